/*
 * Fragment version of BaseActivity: onCreateView inflates bindLayout and runs initPresenter and
 * then initView, and onViewCreated runs doBusiness with the host activity as context. The loading
 * dialog is created when first needed, dropped on hide, and closed when the view is destroyed.
 */
package com.garlavio.p2p.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlavio.p2p.R;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.ProgressDialog.ProgressDialog;

/**
 * Base of the app's fragments: inflates bindLayout, runs initPresenter and initView on it, then
 * doBusiness once the view is created; offers the loading and error display of BaseView.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    private ProgressDialog mProgressDialog;

    public abstract int bindLayout();

    public abstract void initView(View view);

    public abstract void initPresenter();

    public abstract void doBusiness(android.content.Context mContext);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(bindLayout(), container, false);
        initPresenter();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so it runs again when the fragment returns from the
        // back stack with a new view.
        doBusiness(getActivity());
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }

    /**
     * The hosting activity.
     */
    @Override
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public String getNetTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity(), getString(R.string.base_loading));
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showNetWorkError() {
        ToastUtils.showShort(getString(R.string.network_failure));
    }

    @Override
    public void finishActivity() {
        // getActivity returns null once the fragment is detached, and then nothing is closed.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
