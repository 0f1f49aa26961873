/*
 * Shows a share menu whose grid of targets depends on the screen type and the ShareBean given to
 * the constructor, then sends the chosen content to a ShareSDK platform, an SMS or the clipboard.
 * Every constructor stores its inputs first and then calls init, which reads type and shareBean to
 * build the item list, so those fields must be set before init runs. A tapped item either reuses
 * the held shareBean (SHARE_H5 and SHARE_PINTUAN) or, when logged in, posts to one of three server
 * endpoints and shares the returned bean. Platform results come back through the
 * PlatformActionListener methods, which toast and, on success, post a tracking event by screen
 * type and dismiss.
 */
package welsalor;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calvatro.sharesdksharedemo.R;
import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.RecorderEventMessage;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.recycleviewutils.RecycleUtils;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.basepopupwindow.BasePopupWindow;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener for the cancel text and the multi-photo row, and as the action
 * listener handed to each platform before it shares.
 */
public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener, PlatformActionListener {

    //界面的类型
    private int type;
    /**
     * Id sent as id or paramId in the share requests; the constructors taking a ShareBean or raw
     * content leave it null.
     */
    private String mId;
    private LinearLayout ll_multi_photos_friends;
    private LinearLayout ll_whole_multi_photos_friends;
    private TextView tv_cancel;
    private RecyclerView recycle_share_item;
    private View v_divide_line;
    private ShareItemAdapter sAdapter;
    /**
     * Share items in display order; each carries a target code from 1 to 9 that onItemClick and
     * shareUrlRequestSucceed switch on.
     */
    List<ShareAdapterData> datas;
    /**
     * Read from application storage in init; getShareArticle, getShareImg and the multi-photo item
     * rely on that snapshot, while getShareInfo reads it again first.
     */
    public boolean isLogin;
    //分享界面的类型
    public static final int SHARE_HOME = 1;
    public static final int SHARE_DETAIL = 2;
    public static final int SHARE_BRAND = 3;
    public static final int SHARE_ARTICLETOCMS = 4;
    public static final int SHARE_ARTICLE = 5;
    public static final int SHARE_H5 = 6;
    /**
     * Matches neither list branch in init, so only the five platform items appear, and they share
     * straight from shareBean.
     */
    public static final int SHARE_PINTUAN = 7;

    /**
     * Optional; when null the refresh item only dismisses the popup.
     */
    private RefreshUIListener refreshUIListener;


    /**
     * Invoked by the refresh item (code 9), which init adds only for SHARE_DETAIL; it runs before
     * the popup is dismissed.
     */
    public interface RefreshUIListener{
        void refreshUI();
    }

    /**
     * Share content: passed in by one constructor, built by the content constructor, or left null
     * by the id constructors. Server responses arrive as method parameters and never replace this
     * field.
     */
    public ShareBean shareBean;
    /**
     * Used only when sharing a SHARE_ARTICLE screen to WeChat friends, where it is appended to the
     * link.
     */
    public String imgUrl;


    /**
     * Id-based screen: content is fetched later, so shareBean stays null and the Moments item is
     * always listed. The gravity argument is both the base popup's gravity and the screen type
     * compared with the SHARE_ constants.
     */
    public SharePopupWindow(Context context, int gravity,String id) {
        super(context, gravity);
        this.mId = id;
        this.type=gravity;
        init(context,R.layout.popwindow_photo_share);
    }


    public SharePopupWindow(Context context, int gravity, ShareBean shareBean) {
        super(context,gravity);
        this.shareBean=shareBean;
        this.type=gravity;
        init(context,R.layout.popwindow_photo_share);
    }

    /**
     * Same as the id constructor, but also keeps imgUrl for the WeChat article link.
     */
    public SharePopupWindow(Context context, int gravity, String id, String imgUrl) {
        super(context,gravity);
        this.mId = id;
        this.type=gravity;
        this.imgUrl = imgUrl;
        init(context,R.layout.popwindow_photo_share);
    }

    //直接使用传入的分享内容
    public SharePopupWindow(Context context, int gravity,String title, String linkUrl,
                            String sharePicUrl, String content) {
        super(context,gravity);
        this.type=gravity;
        // Wraps the given strings in a new ShareBean, so screens that share from shareBean can do
        // so without a request.
        shareBean = new ShareBean();
        ShareBean.Data data = new ShareBean.Data();
        shareBean.setData(data);
        shareBean.getData().content=content;
        shareBean.getData().title=title;
        shareBean.getData().sharePicUrl=sharePicUrl;
        shareBean.getData().linkUrl=linkUrl;
        // A virtualGroup of 0 keeps the multi-photo item out of the list, because init adds it
        // only when virtualGroup is 1.
        shareBean.setVirtualGroup(0);
        init(context,R.layout.popwindow_photo_share);
    }



    @Override
    public  void init(Context context,int resource){
        super.init(context,resource);
        // The default false means a missing stored value is treated as logged out.
        isLogin = (boolean) OdyApplication.getValueByKey(Constants.LOGIN_STATE,false);
        /* 底部菜单部分 */
        ll_multi_photos_friends= (LinearLayout) mMenuView.findViewById(R.id.ll_multi_photos_friends);
        ll_whole_multi_photos_friends= (LinearLayout) mMenuView.findViewById(R.id.ll_whole_multi_photos_friends);
        v_divide_line=mMenuView.findViewById(R.id.v_divide_line);
        recycle_share_item= (RecyclerView) mMenuView.findViewById(R.id.recycle_share_item);
        // Five columns: for example SHARE_HOME with a bean whose virtualGroup is 1 and whose type
        // is not 1 lists 8 items, giving rows of 5 and 3; SHARE_DETAIL lists 7, giving rows of 5
        // and 2.
        recycle_share_item.setLayoutManager(RecycleUtils.getGridLayoutManager(context,5));
        tv_cancel= (TextView) mMenuView.findViewById(R.id.tv_cancel);
        // Done before the adapter exists, so the SDK is ready before any item can call
        // getPlatform.
        ShareSDK.initSDK(context);

        //加载数据
        datas=new ArrayList<>();
        datas.add(new ShareAdapterData("微信",R.drawable.share_wechat,1));
        //分享类型为1时不显示朋友圈
        if(shareBean==null||(shareBean!=null&&shareBean.getType()!=1)){
            // Reached when there is no bean or when the bean's own type, not the screen type,
            // differs from 1.
            datas.add(new ShareAdapterData("朋友圈",R.drawable.share_friend,2));
        }
        datas.add(new ShareAdapterData("QQ",R.drawable.share_qq,3));
        datas.add(new ShareAdapterData("QQ空间",R.drawable.share_qzone,4));
        datas.add(new ShareAdapterData("新浪微博",R.drawable.share_weibo,5));
        // These five screens hide the multi-photo Moments row and add SMS, the optional
        // multi-photo item and copy link.
        if (type==SHARE_H5||type==SHARE_ARTICLETOCMS||type==SHARE_ARTICLE||type==SHARE_BRAND||type==SHARE_HOME){
            ll_whole_multi_photos_friends.setVisibility(View.GONE);
            v_divide_line.setVisibility(View.GONE);
            datas.add(new ShareAdapterData("短信", R.drawable.share_message, 6));
            // Id-based screens have a null bean here, so they never get the multi-photo item.
            if (shareBean!=null&&shareBean.getVirtualGroup()==1){
                datas.add(new ShareAdapterData("多图分享",R.drawable.share_morepics,7));
            }
            datas.add(new ShareAdapterData("复制链接",R.drawable.share_links,8));
        }else if (type == SHARE_DETAIL) {
            // Only the detail screen shows the multi-photo Moments row, whose click calls
            // getShareImg with target 0.
            ll_whole_multi_photos_friends.setVisibility(View.VISIBLE);
            v_divide_line.setVisibility(View.VISIBLE);
            datas.add(new ShareAdapterData("复制链接", R.drawable.share_links, 8));
            datas.add(new ShareAdapterData("刷新", R.drawable.share_refresh, 9));
        }
        ll_multi_photos_friends.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        sAdapter=new ShareItemAdapter(context,datas);
        recycle_share_item.setAdapter(sAdapter);
        //设置item的点击事件监听
        sAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ShareAdapterData>() {
            @Override
            public void onItemClick(View view, int position, ShareAdapterData data) {
                // Codes come from datas: 1 WeChat, 2 Moments, 3 QQ, 4 QZone, 5 Weibo, 6 SMS, 7
                // multi-photo, 8 copy link, 9 refresh.
                switch (data.getShareType()){
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Articles are fetched by id, SHARE_H5 and SHARE_PINTUAN share the bean
                        // they hold, and every other screen fetches share info by type and id.
                        // With a null shareBean the middle path does nothing and the popup stays
                        // open.
                        if (type==SHARE_ARTICLE){
                            getShareArticle(data.getShareType()) ;
                        }else if (type==SHARE_H5||type==SHARE_PINTUAN){
                            shareUrlRequestSucceed(shareBean,data.getShareType());
                        }else {
                            getShareInfo(data.getShareType());
                        }
                        break;
                    case 7:
                        //多图分享
                        if (isLogin) {//已登录
                            // Carries the bean's group and content fields to the multi-photo
                            // screen; with a null shareBean the bundle goes out empty.
                            Bundle  bundle = new Bundle();
                            if(shareBean!=null){
                                bundle.putString("patchGrouponId", shareBean.getPatchGrouponId());
                                bundle.putString("groupUrl", shareBean.getGroupUrl());
                                bundle.putString("linkUrl", shareBean.data.linkUrl);
                                bundle.putString("mpId", shareBean.data.getMpId());
                                bundle.putString("title", shareBean.data.getTitle());
                                bundle.putString("content", shareBean.data.getContent());
                                bundle.putString("sharePicUrl", shareBean.data.getSharePicUrl());
                                bundle.putString("shareImgUrl", shareBean.data.getShareImgUrl());
                                // Same key as the earlier groupUrl put, so the value from data
                                // replaces the one from the bean.
                                bundle.putString("groupUrl", shareBean.data.getGroupUrl());
                            }
                            JumpUtils.ToActivity("photosShshare",bundle);
                        } else {
                            //跳转登陆页面
                            Bundle bundle = new Bundle();
                            // Logged-out users go to the login screen with the same tag as the
                            // other login redirects.
                            bundle.putString(Constants.LOSINGTAP,"100");
                            JumpUtils.ToActivity("login",bundle);

                        }
                        // Dismisses whether the user went on to the multi-photo screen or to
                        // login.
                        dismiss();
                        break;
                    case 8:
                        //复制链接
                        if (type==SHARE_H5||type==SHARE_PINTUAN){
                            // Copy link picks its content source the same way as the platform
                            // items and ends in the clipboard branch of shareUrlRequestSucceed.
                            shareUrlRequestSucceed(shareBean,data.getShareType());
                        }else {
                            getShareInfo(data.getShareType());
                        }
                        break;

                    case 9:
                        //刷新
                        if (refreshUIListener != null)
                            refreshUIListener.refreshUI();
                        // Dismisses even when no listener is set.
                        dismiss();
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position, ShareAdapterData data) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        // Only these two views are registered with this listener; the multi-photo row fetches an
        // image and shares it to Moments as target 0.
        if(view.equals(tv_cancel)){
            //取消
            dismiss();
        }else if(view.equals(ll_multi_photos_friends)){
            //多图-朋友圈
            getShareImg(0);
        }

    }

    public void setRefreshUIListener(RefreshUIListener refreshUIListener){
        this.refreshUIListener = refreshUIListener;
    }

    /**
     * Posts ut and the article id and shares the returned bean to shareTarget. Uses isLogin as
     * read in init, so a login made after the popup opened still leads to the login screen here.
     */
    public void getShareArticle(int shareTarget){
        if (isLogin) {//已登录
        Map<String ,String> map=new HashMap<>();
        map.put("ut", (String) OdyApplication.getValueByKey(Constants.USER_LOGIN_UT,""));
        map.put("id", mId);
            // Loading appears only once a request is actually made; onFinish hides it again.
            showLoading();
        OkHttpManager.postAsyn(Constants.SHARE_ARTICLE, new OkHttpManager.ResultCallback<ShareBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed request only toasts; the popup stays open.
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onResponse(ShareBean shareBean) {
                // The response parameter shadows the field, so the fetched bean is used for this
                // share only.
                shareUrlRequestSucceed(shareBean,shareTarget);
            }

        },map);
    } else {//未登录
            //跳转登陆页面
            Bundle bundle = new Bundle();
            bundle.putString(Constants.LOSINGTAP,"100");
            JumpUtils.ToActivity("login",bundle);
    }

}

    /**
     * Called from the multi-photo row with target 0, which shareUrlRequestSucceed turns into an
     * image share of shareImgUrl to Moments. Sends the screen type and mId as paramId.
     */
    public void getShareImg(int shareTarget){
        if (isLogin) {//已登录
            Map<String, String> map = new HashMap<>();
            map.put("ut", (String) OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
            map.put("type",String.valueOf(type));
            map.put("paramId", mId);
            showLoading();
            OkHttpManager.postAsyn(Constants.SHARE_IMG, new OkHttpManager.ResultCallback<ShareBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showShort("分享失败");
                }

                @Override
                public void onResponse(ShareBean shareBean) {
                    shareUrlRequestSucceed(shareBean, shareTarget);
                }

            }, map);
        } else {//未登录
            //跳转登陆页面
            Bundle bundle = new Bundle();
            bundle.putString(Constants.LOSINGTAP,"100");
            JumpUtils.ToActivity("login",bundle);
        }
    }

    public void getShareInfo(int shareTarget){
        // Reads login state again before each fetch and stores it, so a login made while the popup
        // was open is picked up.
        isLogin = (boolean) OdyApplication.getValueByKey(Constants.LOGIN_STATE,false);
        if(isLogin){
            Map<String ,String> map=new HashMap<>();
            map.put("ut", (String) OdyApplication.getValueByKey(Constants.USER_LOGIN_UT,""));
            // Unlike the article request, this sends the screen type with mId as paramId, so one
            // endpoint serves home, detail, brand and the other id-based screens.
            map.put("type",String.valueOf(type));
            map.put("paramId", mId);
            showLoading();
            OkHttpManager.postAsyn(Constants.SHARE_INFO, new OkHttpManager.ResultCallback<ShareBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showShort("分享失败");
                }

                @Override
                public void onResponse(ShareBean shareBean) {
                    shareUrlRequestSucceed(shareBean,shareTarget);
                }
            },map);
        }else {
            //跳转登陆页面
            Bundle bundle = new Bundle();
            bundle.putString(Constants.LOSINGTAP,"100");
            JumpUtils.ToActivity("login",bundle);
        }
    }

    //提示用户未安装对应的客户端
    public void shareErrorBack(int shareTargetId){
        // Maps a target code to the missing client: 0 to 2 are WeChat, 3 and 4 are QQ, anything
        // else Weibo. The callers that check isClientValid pass only codes 0 to 4.
        if (shareTargetId==0||shareTargetId==1||shareTargetId==2){
            ToastUtils.showShort("您的设备没有安装微信");
        }else if(shareTargetId==3||shareTargetId==4){
            ToastUtils.showShort("您的设备没有安装QQ");
        }else{
            ToastUtils.showShort("您的设备没有安装新浪微博");
        }
    }
    /**
     * Performs one share of shareBean.data for the target code; a null bean or null data returns
     * without dismissing. Any other input ends in dismiss, even when a missing client produced
     * only a toast or the code matched no branch.
     */
    public void shareUrlRequestSucceed(ShareBean shareBean,int shareTarget){
        if (shareBean != null &&shareBean.data!=null ) {
            Platform.ShareParams sp;
            if (shareTarget == 0) {//图片分享(多图-朋友圈)
                // Target 0 shares just shareImgUrl as an image; title, text and link are not used.
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                if (platform.isClientValid()){//判断用户是否安装了微信
                    sp = new WechatMoments.ShareParams();
                    sp.setShareType(2);
                    sp.setImageUrl(shareBean.data.shareImgUrl);
                    platform.setPlatformActionListener(SharePopupWindow.this);
                    platform.share(sp);
                }else {
                    shareErrorBack(shareTarget);
                }

            }else if(shareTarget==2){//朋友圈
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                if (platform.isClientValid()){//判断用户是否安装了微信
                    WechatMoments.ShareParams wechat = new WechatMoments.ShareParams();
                    wechat.setShareType(4);
                    wechat.setTitle(shareBean.data.title);
                    wechat.setText(shareBean.data.content);
                    wechat.setImageUrl(shareBean.data.sharePicUrl);
                    wechat.setUrl(shareBean.data.linkUrl);
                    // titleUrl falls back to an empty string when linkUrl is null, while url
                    // receives linkUrl as it is.
                    wechat.setTitleUrl(shareBean.data.linkUrl == null ? "" : shareBean.data.linkUrl);
                    platform.setPlatformActionListener(SharePopupWindow.this);
                    platform.share(wechat);
                }else {
                    shareErrorBack(shareTarget);
                }

            }else if(shareTarget==1){//微信
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                if (platform.isClientValid()) {//判断用户是否安装了微信
                    Wechat.ShareParams wechat = new Wechat.ShareParams();
                    wechat.setShareType(4);
                    wechat.setTitle(shareBean.data.title);
                    wechat.setText(shareBean.data.content);
                    wechat.setImageUrl(shareBean.data.sharePicUrl);
                    // Only article screens built with an imgUrl get it appended; URLEncoder
                    // escapes it so it stays one query value, for example '/' becomes %2F and ':'
                    // becomes %3A. Other screens use linkUrl unchanged.
                    if (null != imgUrl && type == SHARE_ARTICLE) {
                        wechat.setUrl(shareBean.data.linkUrl + "&sharePic=" + URLEncoder.encode(imgUrl));
                    } else {
                        wechat.setUrl(shareBean.data.linkUrl);
                    }
                    // The title link stays the plain linkUrl, without the appended picture, even
                    // for articles.
                    wechat.setTitleUrl(shareBean.data.linkUrl == null ? "" : shareBean.data.linkUrl);
                    platform.setPlatformActionListener(SharePopupWindow.this);
                    platform.share(wechat);
                }else {
                    shareErrorBack(shareTarget);
                }

            }else if(shareTarget==3){//QQ
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                if (platform.isClientValid()){
                    QQ.ShareParams qq = new QQ.ShareParams();
                    qq.setShareType(4);
                    qq.setTitle(shareBean.data.title);
                    qq.setText(shareBean.data.content);
                    qq.setImageUrl(shareBean.data.sharePicUrl);
                    qq.setUrl(shareBean.data.linkUrl);
                    qq.setTitleUrl(shareBean.data.linkUrl == null ? "" : shareBean.data.linkUrl);
                    platform.setPlatformActionListener(SharePopupWindow.this);
                    platform.share(qq); // 执行分享
                }else {
                    shareErrorBack(shareTarget);
                }

            }else if(shareTarget==4){//QQ空间
                Platform platform = ShareSDK.getPlatform(QZone.NAME);
                if (platform.isClientValid()) {
                    QZone.ShareParams qz = new QZone.ShareParams();
                    qz.setShareType(4);
                    qz.setTitle(shareBean.data.title);
                    qz.setText(shareBean.data.content);
                    qz.setImageUrl(shareBean.data.sharePicUrl);
                    qz.setUrl(shareBean.data.linkUrl);
                    qz.setTitleUrl(shareBean.data.linkUrl == null ? "" : shareBean.data.linkUrl);
                    platform.setPlatformActionListener(SharePopupWindow.this);
                    platform.share(qz);
                }else {
                    shareErrorBack(shareTarget);
                }
            }else if(shareTarget==5){//新浪微博
                // Weibo is shared without an isClientValid check, so no missing-client toast is
                // shown for it, and its titleUrl gets linkUrl even when null.
                SinaWeibo.ShareParams sina = new SinaWeibo.ShareParams();
                sina.setShareType(4);
                sina.setTitle(shareBean.data.title);
                sina.setText( shareBean.data.content );
                sina.setImageUrl(shareBean.data.sharePicUrl);
                sina.setUrl(shareBean.data.linkUrl);
                sina.setTitleUrl(shareBean.data.linkUrl);
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.SSOSetting(false);
                platform.setPlatformActionListener(SharePopupWindow.this);
                platform.share(sina);
            }else if(shareTarget==6){//短信
                // SMS also skips the client check and uses only title and linkUrl; a null value is
                // joined as the text null.
                Platform platform=ShareSDK.getPlatform(ShortMessage.NAME);
                ShortMessage.ShareParams shortMessage = new ShortMessage.ShareParams();
                // SMS text joins the title and linkUrl with a comma.
                shortMessage.setText( shareBean.data.title+","+shareBean.data.linkUrl);
                platform.setPlatformActionListener(SharePopupWindow.this);
                platform.share(shortMessage);
            } else if (shareTarget == 8) {
                //复制链接
                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is a fixed prompt followed by title, a colon and linkUrl;
                // mContext comes from the base popup.
                cm.setText("复制这条信息，打开示例App即可看到 " +shareBean.data.title+":"+shareBean.data.linkUrl);
                ToastUtils.showShort("内容已复制到剪切板");
            }
            // Dismisses as soon as the share is started; platform results arrive later through the
            // callbacks below.
            dismiss();
        }
    }



    /**
     * Posts a tracking action only for screen types 1 to 4 (SHARE_HOME, SHARE_DETAIL, SHARE_BRAND,
     * SHARE_ARTICLETOCMS); SHARE_ARTICLE, SHARE_H5 and SHARE_PINTUAN post nothing. Every success
     * then toasts and dismisses.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        //分享成功后的回调
        if(SharePopupWindow.this.type==1){
            RecorderEventMessage message= new RecorderEventMessage();
            message.setAction("click_default_share");
            EventBus.getDefault().post(message);
        }else if(SharePopupWindow.this.type==2){
            RecorderEventMessage message= new RecorderEventMessage();
            message.setAction("click_product_share");
            EventBus.getDefault().post(message);
        }else if(SharePopupWindow.this.type==3){
            RecorderEventMessage message= new RecorderEventMessage();
            message.setAction("click_brand_share");
            EventBus.getDefault().post(message);
        }else if(SharePopupWindow.this.type==4){
            RecorderEventMessage message= new RecorderEventMessage();
            message.setAction("click_info_share");
            EventBus.getDefault().post(message);

        }
        ToastUtils.showShort("分享成功!");
        dismiss();
    }

    /**
     * Platform failures only toast and leave the popup as it is, so the user can pick another
     * target.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        //分享失败后的回调
        ToastUtils.showShort("分享失败!");
    }

    /**
     * A cancelled share likewise only toasts without dismissing.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        //取消分享后的回调
        ToastUtils.showShort("分享已取消!");
    }



}
