/*
 * A bottom-anchored picker dialog that lists the value text of each ReasonForReturnBean in a
 * LoopView and hands the chosen value and id to a ConfirmDelete callback. The list and title
 * travel through the fragment arguments: getInstance stores them, and actionView reads them back
 * once the views are found in onCreateView. initData copies the bean values into the picker and
 * keeps strSelect and id in step with the picker position, starting at the first entry. The
 * confirm button passes that pair to the callback if one is set, and both buttons cancel the
 * dialog.
 */
package com.garlavio.picking.picking.aftersale;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.settings.utils.pickerview.LoopListener;
import com.garlavio.p2p.settings.utils.pickerview.LoopView;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.ReasonForReturnBean;

import java.util.ArrayList;
import java.util.List;

public class TemplateMakeAppointLongDialog extends BaseDialogFragment {

    private LinearLayout mLinearlayout;
    private TextView mBtnSure;
    private TextView mBtnCancel;
    private ConfirmDelete mConfirmDelete;
    /**
     * Display strings in the same order as arrList, so a picker index points at the matching bean
     * in both lists.
     */
    ArrayList<String> list = new ArrayList<>();
    private TextView tv_title;
    private String title;
    /**
     * Current selection; stays null if the list is empty, and confirm would then pass nulls to the
     * callback.
     */
    String strSelect;
    List<ReasonForReturnBean> arrList;
    LoopView loopView;
    String id;

    public static TemplateMakeAppointLongDialog getInstance(List<ReasonForReturnBean> arrList, String title) {
        TemplateMakeAppointLongDialog dialogFragment = new TemplateMakeAppointLongDialog();
        Bundle args = new Bundle();
        // The list has to be parcelable to go into the Bundle, so the same list survives the
        // fragment being re-created from its arguments.
        args.putParcelableArrayList("arrList", (ArrayList<? extends Parcelable>) arrList);
        args.putString("title", title);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_template_makeapp_long, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        assignViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        // Runs on every resume, so tapping outside the dialog cancels it and the window is full
        // width at the bottom of the screen with its height fitted to the content.
        getDialog().setCanceledOnTouchOutside(true);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    private void assignViews(View view) {
        mBtnSure = (TextView) view.findViewById(R.id.mBtnSure);
        mBtnCancel = (TextView) view.findViewById(R.id.mBtnCancel);
        mLinearlayout = (LinearLayout) view.findViewById(R.id.mLinearlayout);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        loopView = (LoopView) view.findViewById(R.id.loopView);
        actionView();
    }

    private void actionView() {
        title = getArguments().getString("title");
        arrList = getArguments().getParcelableArrayList("arrList");
        // With no title argument the layout's own title text is kept.
        if (title != null) {
            tv_title.setText(title);
        }
        initData();

        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on confirm even when no callback was registered.
                if (mConfirmDelete != null) {
                    mConfirmDelete.confirmDeleteResult(strSelect, id);
                }
                getDialog().cancel();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
    }

    private void initData() {
        // With a null or empty list the picker gets no data and no listener, and the selection
        // fields keep their previous values.
        if (arrList == null || arrList.size() == 0) {
            return;
        }
        list.clear();
        for (int i = 0; i < arrList.size(); i++) {
            list.add(arrList.get(i).getValue());
        }
        // Preselects the first entry so confirming without scrolling still returns a value; this
        // matches setInitPosition(0) below.
        strSelect = list.get(0);
        // Concatenating with "" turns the id into text whatever its type.
        id = arrList.get(0).getId() + "";

        loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // The index reported by the picker is applied to arrList directly, which works
                // only because list was built from arrList in the same order.
                strSelect = arrList.get(item).getValue();
                id = arrList.get(item).getId() + "";
            }
        });
        //设置原始数据
        loopView.setArrayList(list);
        // 设置初始位置
        loopView.setInitPosition(0);
        loopView.setNotLoop();
    }


    /**
     * Callback for the confirm button, which receives the selected value text and id as text.
     */
    public interface ConfirmDelete {
        void confirmDeleteResult(String strSelect, String id);
    }

    public ConfirmDelete getConfirmDelete() {
        return mConfirmDelete;
    }

    public void setConfirmDelete(ConfirmDelete mConfirmDelete) {
        this.mConfirmDelete = mConfirmDelete;
    }


}
