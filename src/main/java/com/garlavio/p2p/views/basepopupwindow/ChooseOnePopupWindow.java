/*
 * A full-width popup that lists items by name under a title and has a cancel control that
 * dismisses it. A tap on a row travels from ChooseOneListAdapter through this window's own
 * listener to the caller and does not by itself dismiss the window. The host Activity window is
 * dimmed to half opacity as soon as the popup is constructed, and a dismiss listener restores full
 * opacity.
 */
package com.garlavio.p2p.views.basepopupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.R;

import java.util.List;

public class ChooseOnePopupWindow<T extends NameItem> extends PopupWindow {

    private List<T> mData;

    private ChooseOneListAdapter<T> mAdapter;

    private OnItemClickListener<T> mOnItemClickListener;


    public ChooseOnePopupWindow(final Context context, String title, List<T> itemNames) {

        mData = itemNames;

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_one, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = (TextView) view.findViewById(R.id.popupwindow_choose_one_title);
        tvTitle.setText(title);
        ListView lvItem = (ListView) view.findViewById(R.id.popupwindow_choose_one_list);
        mAdapter = new ChooseOneListAdapter<>(mData);
        lvItem.setAdapter(mAdapter);
        // This bridges the adapter's listener type to this window's own type. The field is read at
        // tap time, so a listener set after construction is still used.
        mAdapter.setOnItemClickListener(new ChooseOneListAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(T item) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });

        view.findViewById(R.id.popupwindow_choose_one_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Touchable, outside-touchable and focusable together let an outside tap or the back key
        // close the window, which triggers the opacity restore.
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The context is cast to Activity here and in DarkenBackground, so passing a non-Activity
        // context throws ClassCastException.
        this.setBackgroundDrawable((Activity.class.cast(context))
                .getBaseContext().getResources()
                .getDrawable(R.drawable.shape_border_whitecorner));
        DarkenBackground(context, this);
    }

    /**
     * The dismiss listener is installed here, so a caller who sets another one replaces it and the
     * host window stays at half opacity after dismiss.
     */
    private void DarkenBackground(final Context context, PopupWindow popupWindow) {
        Window window = Activity.class.cast(context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        Activity.class.cast(context).getWindow().setAttributes(layoutParams);

        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // The attributes are read again at dismiss time rather than reusing the object
                // captured above, and alpha is set back to 1.
                WindowManager.LayoutParams layoutParams = Activity.class.cast(
                        context).getWindow().getAttributes();
                layoutParams.alpha = 1f;
                Activity.class.cast(context).getWindow()
                        .setAttributes(layoutParams);

            }
        });
    }

    public interface OnItemClickListener<R> {

        void onItemClick(R itemName);
    }

    public void setOnItemClickListener(OnItemClickListener<T> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
