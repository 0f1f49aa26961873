/*
 * A popup window of share targets. A tap on one of its five views picks a target number, and
 * shareImg posts the product details and link to the share-image endpoint. When the response
 * arrives, shareUrlRequestSucceed builds ShareSDK parameters for that target with the returned
 * image url and starts the share. The window is also the share-outcome listener: it toasts on
 * success, failure or cancel, and only success notifies the optional shareSimpleCallBack. The
 * constructor's fields hold the share text and link for the window's whole life, and linkUrl may
 * be rewritten in place before the request.
 */
package welsalor;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class ShareSimplePopupWindow extends PopupWindow implements View.OnClickListener, PlatformActionListener {

    private Context mContext;
    private TextView mFriend;
    private TextView mWeChat;
    private TextView mQQ;
    private TextView mQQSpace;
    private TextView mSina;

    private String title;
    private String linkUrl;
    private String content;
    private String isDistributor;
    private String name;
    private String patchGrouponId;
    private String chooseUrl;
    private String sharImgUrl;
    private String sharePicUrl;
    private double price;

    /**
     * Optional listener, told only when a share completes; errors and cancels never reach it. It
     * stays null unless setmCallBack is called.
     */
    shareSimpleCallBack mCallBack;

    /**
     * ShareSDK calls this through the listener registered on each platform before share(). It
     * toasts success, notifies mCallBack if set, then dismisses.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.showShort("分享成功!");
        if (mCallBack != null) {
            mCallBack.onComplete();
        }
        dismiss();
    }

    public void setmCallBack(shareSimpleCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Single-method listener for a completed share, set through setmCallBack.
     */
    public interface shareSimpleCallBack {
        void onComplete();
    }

    /**
     * Only a failure toast. mCallBack is not called, and the popup was already dismissed in
     * shareUrlRequestSucceed.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showShort("分享失败!");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showShort("分享已取消!");
    }

    /**
     * Builds the popup with no content view and every share field left null or zero; only the full
     * constructor inflates and wires the buttons.
     */
    public ShareSimplePopupWindow(Context context) {
        super(context);
    }

    public ShareSimplePopupWindow(Context context, String title, String content, String sharePicUrl, String sharImgUrl,
          String linkUrl, String isDistributor, String name, double price, String patchGrouponId, String chooseUrl) {
        super(context);

        mContext = context;
        this.title = title;
        this.content = content;
        this.sharePicUrl = sharePicUrl;
        this.sharImgUrl = sharImgUrl;
        this.linkUrl = linkUrl;
        this.isDistributor = isDistributor;
        this.name = name;
        this.price = price;
        this.patchGrouponId = patchGrouponId;
        this.chooseUrl = chooseUrl;
        // Inflated with no parent, so the layout root's own params are dropped; the width and
        // height set below decide the popup's size.
        View view = LayoutInflater.from(context).
                inflate(R.layout.share_pics_dialog_layout, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let the user close the popup by tapping outside or pressing
        // back. PopupWindow needs a background drawable to handle those outside touches, and a
        // fully transparent one leaves the layout's own look unchanged.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Each of the five views routes its click to onClick on this window, which holds the
        // id-to-target mapping.
        mFriend = (TextView) view.findViewById(R.id.share_pics_dialog_layout_friend);
        mFriend.setOnClickListener(this);
        mWeChat = (TextView) view.findViewById(R.id.share_pics_dialog_layout_wechat);
        mWeChat.setOnClickListener(this);
        mQQ = (TextView) view.findViewById(R.id.share_pics_dialog_layout_qq);
        mQQ.setOnClickListener(this);
        mQQSpace = (TextView) view.findViewById(R.id.share_pics_dialog_layout_qq_space);
        mQQSpace.setOnClickListener(this);
        mSina = (TextView) view.findViewById(R.id.share_pics_dialog_layout_sina);
        mSina.setOnClickListener(this);
    }

    /**
     * Maps the five ids to targets: friend to 1 (WechatMoments), wechat to 2 (Wechat), qq to 3,
     * qq_space to 4 (QZone), sina to 5. Targets 0, 6 and 7 have branches in shareUrlRequestSucceed
     * but no button, so only direct calls reach them. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_pics_dialog_layout_friend) {
            shareImg(1);
        } else if (v.getId() == R.id.share_pics_dialog_layout_wechat) {
            shareImg(2);
        } else if (v.getId() == R.id.share_pics_dialog_layout_qq) {
            shareImg(3);
        } else if (v.getId() == R.id.share_pics_dialog_layout_qq_space) {
            shareImg(4);
        } else if (v.getId() == R.id.share_pics_dialog_layout_sina) {
            shareImg(5);
        }
    }

    /**
     * Picks the not-installed toast by target: 1 or 2 name WeChat, 3 or 4 name QQ, and every other
     * value names Sina Weibo.
     */
    public void shareErrorBack(int type) {
        if (type == 1 || type == 2) {
            ToastUtils.showShort("您的设备没有安装微信");
        } else if (type == 3 || type == 4) {
            ToastUtils.showShort("您的设备没有安装QQ");
        } else {
            ToastUtils.showShort("您的设备没有安装新浪微博");
        }
    }

    /**
     * Sends the share details as key-value params to Constants.SHARE_IMG and hands the parsed
     * ShareBean and the same target to shareUrlRequestSucceed. The client-installed checks run
     * only after that response, so a missing app is reported after a network round trip.
     */
    public void shareImg(final int target) {
        //获取微信分享图片的url. 这里由于需要联网请求,所以判断是不是安装微信的请求放到后面进行处理
        final Map<String, String> map = new HashMap();
        // ut is the value stored under Constants.USER_LOGIN_UT, or an empty string when none is
        // stored.
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        map.put("type", "4");
        // price is sent as Java's double text, so 20 goes as "20.0" and 19.9 as "19.9".
        map.put("mpPrice", price+"");
        map.put("mpName", name);
        map.put("picList", chooseUrl);
        map.put("patchGrouponId", patchGrouponId);
        map.put("isDistributor", isDistributor);
        if (linkUrl.startsWith("null")) {
            linkUrl = linkUrl.replace("null", "");
        }
        map.put("url", linkUrl);

        OkHttpManager.postAsyn(Constants.SHARE_IMG, new OkHttpManager.ResultCallback<ShareBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // A failed request only toasts; the popup stays open and mCallBack is not called.
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("分享失败");
            }

            // target is the value captured when shareImg was called.
            @Override
            public void onResponse(ShareBean shareBean) {
                shareUrlRequestSucceed(shareBean, target);
            }
        }, map);
    }

    /**
     * Builds platform-specific ShareSDK parameters from shareBean.data.shareImgUrl and starts the
     * share with this window as the outcome listener. A null bean or null data returns at once and
     * leaves the popup open. Every other path, including an unknown target, reaches the dismiss at
     * the end.
     */
    public void shareUrlRequestSucceed(ShareBean shareBean, int target) {
        if (shareBean == null || shareBean.data == null) {
            return;
        }
        // Target 0 sends only the image to WechatMoments, with no title, text or link.
        if (target == 0) {
            Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
            if (weixin.isClientValid()) {
                WechatMoments.ShareParams wechatFriendsShareParam = new WechatMoments.ShareParams();
                wechatFriendsShareParam.setShareType(Platform.SHARE_IMAGE);
                wechatFriendsShareParam.setImageUrl(shareBean.data.shareImgUrl);
                weixin.setPlatformActionListener(this);
                weixin.share(wechatFriendsShareParam);
            } else {
                shareErrorBack(target);
            }
        } else if (target == 1) {
            // Target 1 also goes to WechatMoments, but adds title, text and links.
            Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
            if (weixin.isClientValid()) {
                WechatMoments.ShareParams wechatFriendsShareParam = new WechatMoments.ShareParams();
                wechatFriendsShareParam.setShareType(Platform.SHARE_IMAGE);
                wechatFriendsShareParam.setTitle(title);
                wechatFriendsShareParam.setText(content);
                wechatFriendsShareParam.setImageUrl(shareBean.data.shareImgUrl);
                if (shareBean.data.shareImgUrl != null) {
                    wechatFriendsShareParam.setUrl(linkUrl + "&sharePic=" + URLEncoder.encode(shareBean.data.shareImgUrl));
                } else {
                    wechatFriendsShareParam.setUrl(linkUrl);
                }
                // The title link is the bare linkUrl without sharePic, or an empty string when
                // linkUrl is null.
                wechatFriendsShareParam.setTitleUrl(linkUrl == null ? "" : linkUrl);
                weixin.setPlatformActionListener(this);
                weixin.share(wechatFriendsShareParam);
            } else {
                //没有安装微信
                shareErrorBack(target);
            }
        } else if (target == 2) {
            // Target 2 shares to a WeChat chat through the Wechat platform, with the same
            // parameters as target 1.
            Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
            if (weixin.isClientValid()) {
                Wechat.ShareParams wechatFriendsShareParam = new Wechat.ShareParams();
                wechatFriendsShareParam.setShareType(Platform.SHARE_IMAGE);
                wechatFriendsShareParam.setTitle(title);
                wechatFriendsShareParam.setText(content);
                wechatFriendsShareParam.setImageUrl(shareBean.data.shareImgUrl);
                if (shareBean.data.shareImgUrl != null){
                    wechatFriendsShareParam.setUrl(linkUrl + "&sharePic=" + URLEncoder.encode(shareBean.data.shareImgUrl));
                }else{
                    wechatFriendsShareParam.setUrl(linkUrl);
                }
                wechatFriendsShareParam.setTitleUrl(linkUrl == null ? "" : linkUrl);
                weixin.setPlatformActionListener(this);
                weixin.share(wechatFriendsShareParam);
            } else {
                //没有安装微信
                shareErrorBack(target);
            }
        } else if (target == 3) {
            //QQ
            Platform qqFriendsShareParam = ShareSDK.getPlatform(QQ.NAME);
            // Target 3 sends only the image to QQ; title, text and links are not set.
            if (qqFriendsShareParam.isClientValid()) {
                QQ.ShareParams qqFriends = new QQ.ShareParams();
                qqFriends.setShareType(Platform.SHARE_IMAGE);
                qqFriends.setImageUrl(shareBean.data.shareImgUrl);
                qqFriendsShareParam.setPlatformActionListener(this);
                qqFriendsShareParam.share(qqFriends);
            } else {
                shareErrorBack(target);

            }
        } else if (target == 4) {
            //qq空间
            Platform qqFriendsShareParam = ShareSDK.getPlatform(QZone.NAME);
            // Target 4 sends to QZone with title, text, the sharePic link and a bare title link,
            // built the same way as targets 1 and 2.
            if (qqFriendsShareParam.isClientValid()) {
                QZone.ShareParams qqFriends = new QZone.ShareParams();
                qqFriends.setShareType(Platform.SHARE_IMAGE);
                qqFriends.setTitle(title);
                qqFriends.setText(content);
                qqFriends.setImageUrl(shareBean.data.shareImgUrl);
                if (shareBean.data.shareImgUrl != null){
                    qqFriends.setUrl(linkUrl + "&sharePic=" + URLEncoder.encode(shareBean.data.shareImgUrl));
                }else{
                    qqFriends.setUrl(linkUrl);
                }
                qqFriends.setTitleUrl(linkUrl == null ? "" : linkUrl);
                qqFriendsShareParam.setPlatformActionListener(this);
                qqFriendsShareParam.share(qqFriends);
            } else {
                shareErrorBack(target);
            }
        } else if (target == 5) {
            //新浪微博
            SinaWeibo.ShareParams sina = new SinaWeibo.ShareParams();
            // Target 5 skips the installed-client check and shares with SSOSetting(false). Its
            // title link is linkUrl with no null fallback.
            sina.setShareType(Platform.SHARE_IMAGE);
            sina.setTitle(title);
            sina.setText(content);
            sina.setImageUrl(shareBean.data.shareImgUrl);
            if (shareBean.data.shareImgUrl != null){
                sina.setUrl(linkUrl + "&sharePic=" + URLEncoder.encode(shareBean.data.shareImgUrl));
            }else{
                sina.setUrl(linkUrl);
            }
            sina.setTitleUrl(linkUrl);
            Platform sinaShareParam = ShareSDK.getPlatform(SinaWeibo.NAME);
            sinaShareParam.SSOSetting(false);
            sinaShareParam.setPlatformActionListener(this);
            sinaShareParam.share(sina);
        } else if (target == 6) {
            //短信
            Platform sinaShareParam = ShareSDK.getPlatform(ShortMessage.NAME);
            // Target 6 sends a text message of the title, a comma and the image url, without
            // linkUrl.
            ShortMessage.ShareParams shortMessage = new ShortMessage.ShareParams();
            shortMessage.setText(title + "," + shareBean.data.shareImgUrl);
            sinaShareParam.setPlatformActionListener(this);
            sinaShareParam.share(shortMessage);
        } else if (target == 7){
            //复制链接
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Target 7 copies a fixed prompt plus title and linkUrl to the clipboard through
            // mContext, so it needs the full constructor. No ShareSDK listener is involved, so
            // mCallBack is not told.
            cm.setText("复制这条信息，打开示例App即可看到 " + title + ":" + linkUrl);
            ToastUtils.showShort("内容已复制到剪切板");
        }
        // Dismisses as soon as the share is handed off, before ShareSDK reports an outcome.
        // onComplete's later dismiss then finds the popup already closed and does nothing.
        dismiss();
    }

}
