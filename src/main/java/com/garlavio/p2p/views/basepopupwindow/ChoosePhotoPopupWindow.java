/*
 * A full-width popup that offers three choices: take a photo with the camera, pick one from the
 * gallery, or cancel. Both photo actions first dismiss the window and then start an activity for
 * result on the host Activity, using request code 2 for the camera and 1 for the gallery. Each
 * request carries a file Uri that ImageUtils builds from the folder and file name given at
 * construction. The host window is dimmed to half opacity on construction and restored when the
 * popup is dismissed.
 */
package com.garlavio.p2p.views.basepopupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.utils.ImageUtils;

public class ChoosePhotoPopupWindow extends PopupWindow {

    private String fileFolderName;

    private String fileName;


    public ChoosePhotoPopupWindow(final Context context, String fileFolderName, String fileName) {
        super(context);
        this.fileFolderName = fileFolderName;
        this.fileName = fileName;
        // A null or finishing Activity ends construction early, leaving a window with no content
        // view, no listeners and no dimming; the folder and file name are still stored.
        if (context == null || ((Activity)context).isFinishing()){
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.factory_popupwindow_choose_photo, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTakePhoto = (TextView) view.findViewById(R.id.factory_popupwindow_take_photo);
        TextView tvChoosePhoto = (TextView) view.findViewById(R.id.factory_popupwindow_choose_photo);
        view.findViewById(R.id.factory_popupwindow_choose_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the host window's opacity before the camera screen
                // opens.
                dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
                // EXTRA_OUTPUT tells the camera app to write the captured image to the file that
                // ImageUtils resolves, and the result comes back to the host under request code 2.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImageUtils.getFile(ChoosePhotoPopupWindow.this.fileFolderName, ChoosePhotoPopupWindow.this.fileName)));
                ((Activity)context).startActivityForResult(intent, 2);
            }
        });

        tvChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImageUtils.getFile(ChoosePhotoPopupWindow.this.fileFolderName, ChoosePhotoPopupWindow.this.fileName)));
                ((Activity)context).startActivityForResult(intent, 1);

            }
        });

        // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
        // which also runs the opacity restore.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable((Activity.class.cast(context))
                .getBaseContext().getResources()
                .getDrawable(R.drawable.shape_border_whitecorner));
        DarkenBackground(context, this);
    }

    /**
     * Dims the host window to half opacity at once and installs the dismiss listener that restores
     * it, so setting another dismiss listener on this window would replace the restore.
     */
    private void DarkenBackground(final Context context, PopupWindow popupWindow) {
        Window window = Activity.class.cast(context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        Activity.class.cast(context).getWindow().setAttributes(layoutParams);

        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // The attributes are re-read when the popup is dismissed, and alpha is put back to
                // 1 for full opacity.
                WindowManager.LayoutParams layoutParams = Activity.class.cast(
                        context).getWindow().getAttributes();
                layoutParams.alpha = 1f;
                Activity.class.cast(context).getWindow()
                        .setAttributes(layoutParams);

            }
        });
    }
}
