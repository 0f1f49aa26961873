/*
 * Reads share parameters from the launching intent, loads a group buy's product name, price and
 * small pictures, and shows the pictures in a two-column grid with the first one checked. Pressing
 * the share button with at least one picture checked requests the user info. Distributors then
 * fetch a virtual instance id and share groupUrl plus that id; everyone else shares linkUrl. Both
 * paths open a centred ShareSimplePopupWindow, dim the window while it is open, and finish the
 * activity when the popup reports completion. doBusiness needs initView to have run first, since
 * it uses the views that initView looks up.
 */
package welsalor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatro.sharesdksharedemo.R;
import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.recycleviewutils.RecycleUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PhotosShareActivity extends BaseActivity {
    @Override
    public void initPresenter() {
        // An extra missing from the intent makes getStringExtra return null, which replaces the ""
        // default of the matching field.
        patchGrouponId = getIntent().getStringExtra("patchGrouponId");
        groupUrl = getIntent().getStringExtra("groupUrl");
        mpId = getIntent().getStringExtra("mpId");
        linkUrl = getIntent().getStringExtra("linkUrl");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        sharePicUrl = getIntent().getStringExtra("sharePicUrl");
        shareImgUrl = getIntent().getStringExtra("shareImgUrl");
    }

    /**
     * Sent as a query parameter by getPatchGrouponInfoById and getVirtualInstanceId, and passed
     * into every share popup.
     */
    String patchGrouponId = "";

    String mpId = "";
    String groupUrl = "";

    String linkUrl = "";
    String title = "";
    String content = "";
    String sharePicUrl = "";
    String shareImgUrl = "";
    /**
     * Set to "1" or "0" by getUserInfo before either popup is built; it stays "" until the first
     * user info response.
     */
    String isDistributor = "";
    /**
     * Holds the checked picture URLs joined by commas, and is read again from the adapter just
     * before each popup is built.
     */
    String chooseUrl = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_share_photos;
    }

    TextView tv_product_name;
    TextView tv_product_price;
    PhotosShareAdapter adapter;
    RecyclerView recycle_product_pic;
    TextView tv_share;

    @Override
    public void initView(View view) {
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("多图分享");
        view.findViewById(R.id.rl_big_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        tv_product_price = (TextView) view.findViewById(R.id.tv_product_price);
        recycle_product_pic = (RecyclerView) view.findViewById(R.id.recycle_product_pic);

        tv_share = (TextView) view.findViewById(R.id.tv_share);
    }

    @Override
    public void doBusiness(Context context) {
        // The adapter starts with a null list and is filled only when the info response arrives.
        recycle_product_pic.setLayoutManager(RecycleUtils.getGridLayoutManager(getContext(), 2));
        // Assigning the field inline sets it before the info callback and the share click listener
        // can read it.
        recycle_product_pic.setAdapter(adapter = new PhotosShareAdapter(getContext(), null));

        getPatchGrouponInfoById(patchGrouponId, mpId);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is checked here so that no user info request goes out when nothing is
                // checked. getSharaPic and peoShara check again, because the selection can change
                // while the requests run.
                chooseUrl = "";
                chooseUrl = adapter.getCheckedUrl();
                if (!TextUtils.isEmpty(chooseUrl)) {
                    getUserInfo();
                } else {
                    ToastUtils.showShort("请选择图片!");
                }
            }
        });
    }

    /**
     * Sends the login token with both ids. On success it fills the name from the first product
     * only, the price, and the picture list. For example, three small URLs give three
     * PhotosCheckedData, with only the first one checked. A null response or null data shows a
     * failure toast. An empty picture list leaves the adapter's current data in place.
     */
    public void getPatchGrouponInfoById(String patchGrouponId, String mpId) {
        Map<String, String> params = new HashMap<>();
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        params.put("patchGrouponId", patchGrouponId);
        params.put("mpId", mpId);
        // Paired with hideLoading in onFinish, so the spinner clears after success, failure or
        // error.
        showLoading();
        OkHttpManager.getAsyn(Constants.PATCH_GROUPON_INFO, params,
                new OkHttpManager.ResultCallback<PhototsShareBean>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onFailed(String reponseCode, String errorStr) {
                        super.onFailed(reponseCode, errorStr);

                        ToastUtils.showShort(errorStr);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Only prints the stack trace; unlike the other two requests, no toast is
                        // shown.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(PhototsShareBean info) {
                        if (info != null && info.getData() != null) {

                            if (info.getData().getProductInfo() != null && info.getData().getProductInfo().size() > 0) {
                                tv_product_name.setText(info.getData().getProductInfo().get(0).getName());
                            }
                            // Kept in a field so the popup can receive the numeric price later.
                            price = info.getData().getPatchGrouponPrice();
                            tv_product_price.setText(UiUtils.getMoney(getContext(), info.getData().getPatchGrouponPrice()));
                            if (info.getData().getSmallPatchGrouponPicsUrl() != null && info.getData().getSmallPatchGrouponPicsUrl().size() > 0) {
                                List<PhotosCheckedData> listt = new ArrayList<>();
                                for (String list : info.getData().getSmallPatchGrouponPicsUrl()) {
                                    PhotosCheckedData photosCheckedData = new PhotosCheckedData(list, false);
                                    listt.add(photosCheckedData);
                                }
                                // The first picture is selected by default
                                if (listt.size() > 0 && listt.get(0) != null) {
                                    listt.get(0).setChecked(true);
                                }
                                adapter.setDatas(listt);
                            }
                        } else {
                            ToastUtils.showShort("加载失败");
                        }
                    }

                });

    }


    /**
     * Used only on the distributor path. A successful response hands the instance id to
     * getSharaPic; a null response or null data ends the flow with no popup and no message.
     */
    public void getVirtualInstanceId() {
        Map<String, String> params = new HashMap<>();
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        params.put("patchGrouponId", patchGrouponId);
        showLoading();
        OkHttpManager.getAsyn(Constants.GET_VIRTUAL_INSTANCE_ID, params,
                new OkHttpManager.ResultCallback<VirtualInstanceIdBean>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onFailed(String reponseCode, String error) {
                        super.onFailed(reponseCode, error);
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showShort("加载失败");
                    }

                    @Override
                    public void onResponse(VirtualInstanceIdBean response) {
                        if (response != null && response.getData() != null) {
                            getSharaPic(response.getData().getInstanceId());
                        }
                    }
                });
    }

    /**
     * At most one popup is held. getSharaPic and peoShara dismiss the old one before replacing it,
     * and that dismissal restores the window alpha.
     */
    private ShareSimplePopupWindow shareSimplePopupWindow;
    double price;

    /**
     * The share link is groupUrl with the instance id appended directly, with no separator: "abc"
     * and "42" give "abc42".
     */
    public void getSharaPic(String instanceId) {
        if (null != shareSimplePopupWindow) {
            shareSimplePopupWindow.dismiss();
        }
        chooseUrl = adapter.getCheckedUrl();
        if (!TextUtils.isEmpty(chooseUrl)) {
            // The product name is read from the TextView, so it is the info response's name, or
            // the layout's text if that response has not arrived.
            shareSimplePopupWindow = new ShareSimplePopupWindow(getContext(), title,
                    content, sharePicUrl, shareImgUrl, groupUrl + instanceId, isDistributor, tv_product_name.getText().toString(), price, patchGrouponId, chooseUrl);
            setPopupWindowBackgroundBlack(shareSimplePopupWindow);

            shareSimplePopupWindow.setmCallBack(new ShareSimplePopupWindow.shareSimpleCallBack() {

                @Override
                public void onComplete() {
                    // Sharing completion closes the whole activity, not just the popup.
                    finish();
                }
            });
            shareSimplePopupWindow.showAtLocation(
                    getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            ToastUtils.showShort("请选择图片!");
        }
    }


    /**
     * Same as getSharaPic, but it shares linkUrl unchanged; getUserInfo calls it for users who are
     * not distributors.
     */
    public void peoShara() {
        if (null != shareSimplePopupWindow) {
            shareSimplePopupWindow.dismiss();
        }
        chooseUrl = adapter.getCheckedUrl();
        if (!TextUtils.isEmpty(chooseUrl)) {
            shareSimplePopupWindow = new ShareSimplePopupWindow(getContext(), title,
                    content, sharePicUrl, shareImgUrl, linkUrl, isDistributor, tv_product_name.getText().toString(), price, patchGrouponId, chooseUrl);
            setPopupWindowBackgroundBlack(shareSimplePopupWindow);
            shareSimplePopupWindow.setmCallBack(new ShareSimplePopupWindow.shareSimpleCallBack() {

                @Override
                public void onComplete() {
                    finish();
                }
            });
            shareSimplePopupWindow.showAtLocation(
                    getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            ToastUtils.showShort("请选择图片!");
        }
    }

    /**
     * Uses the stored login token.
     */
    public void getUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        OkHttpManager.getAsyn(Constants.USER_INFO, params,
                new OkHttpManager.ResultCallback<UserInfoBean>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showShort("加载失败");
                    }

                    @Override
                    public void onResponse(UserInfoBean response) {
                        // Distributors share a link carrying their virtual instance id
                        if (response != null && response.data != null && "1".equals(response.data.getIsDistributor())) {
                            isDistributor = "1";
                            getVirtualInstanceId();
                        } else {
                            isDistributor = "0";
                            peoShara();
                        }
                    }

                });

    }

    /**
     * Halves the window alpha and registers a dismiss listener that sets it back to 1. This
     * replaces any dismiss listener already set on that popup.
     */
    public void setPopupWindowBackgroundBlack(PopupWindow mPopupWindow) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Left empty; the activity does no work at these points.
     */
    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
