/*
 * Opens the Xiaoneng customer-service chat window and sets up its SDK through static helpers that
 * all go through the shared Ntalker and XNSDKCore singletons. initSdk turns on debug logging,
 * initializes the SDK with the settingId and the sdkkey field, and sets the unread-message receive
 * time, while login passes the user identity to the core. Each startChat overload turns product
 * cards on, fills a ChatParamsBody in its own way, opens the window on the application context and
 * logs the returned code, treating 0 as success. No method returns or throws the SDK codes, so
 * callers learn of a failure only from the log.
 */
package com.mitenia.xnchatui;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.xiaoneng.chatcore.XNSDKCore;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

/**
 * 小能相关的操作
 */
public class ChatUtils {

    /**
     * 开始聊天
     *
     * @param context  上下文
     * @param settingId 企业id
     * @param eRpParm  扩展字段
     */
    public static void startChat(Context context, String settingId, String eRpParm) {
        String url = "android.resource://" + context.getPackageName() + "/" + R.raw.xnsdkconfig;
        Uri isDefaultConfig = Uri.parse(url);

        // 设置是否显示商品卡片
        boolean isShow = true;
        // Called before startChat so that the card setting is already applied when the window
        // opens.
        Ntalker.getInstance().setShowCard(isShow);

        ChatParamsBody chatParamsBody = new ChatParamsBody();
        // Only the extension field is set here, and itemparams keep whatever a new ChatParamsBody
        // holds.
        chatParamsBody.erpParam = eRpParm;
        // The application context is passed instead of the caller's, so the SDK is not handed a
        // short-lived component such as an Activity; the empty string and the two nulls are the
        // same in all three overloads.
        int startChatReturn = Ntalker.getInstance().startChat(context.getApplicationContext(), settingId, "", null, null, chatParamsBody);
        // A return of 0 is logged as success, and any other value is logged with its code and then
        // dropped.
        if (startChatReturn == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + startChatReturn);
        }
    }

    /**
     * 发送相应商品给客服
     *
     * @param context     上下文
     * @param settingid   企业Id
     * @param goodsName   商品描述
     * @param goodsPrice  商品价格
     * @param goodsImgUrl 商品图片url
     * @param goodsUrl    商品url
     */
    public static void startChat(Context context, String settingid, String goodsName, String goodsPrice, String goodsImgUrl, String goodsUrl) {
        // 设置是否显示商品卡片
        boolean isShow = true;
        Ntalker.getInstance().setShowCard(isShow);


        ChatParamsBody chatParamsBody = new ChatParamsBody();
        // Goods type 3 carries the product's display fields (name, price, image url and page url)
        // directly, with no goods id and no erpParam.
        chatParamsBody.itemparams.appgoodsinfo_type = 3;
        chatParamsBody.itemparams.goods_name = goodsName;
        chatParamsBody.itemparams.goods_price = goodsPrice;
        chatParamsBody.itemparams.goods_image = goodsImgUrl;
        chatParamsBody.itemparams.goods_url = goodsUrl;
        int startChatReturn = Ntalker.getInstance().startChat(
                context.getApplicationContext(),
                settingid,
                "",
                null,
                null,
                chatParamsBody
        );
        if (startChatReturn == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + startChatReturn);
        }
    }

    /**
     * 发送相应商品给客服
     *
     * @param context   上下文
     * @param settingId 企业id
     * @param goodsId   商品id
     * @param eRpParm   扩展字段
     */
    public static void startChat(Context context, String settingId, String goodsId, String eRpParm) {
        // 设置是否显示商品卡片
        boolean isShow = true;
        Ntalker.getInstance().setShowCard(isShow);
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        // This overload identifies the product by its id, with both goods-info types set to 1, and
        // also sends the extension field, which the six-argument overload does not.
        chatParamsBody.itemparams.appgoodsinfo_type = 1;
        chatParamsBody.itemparams.clientgoodsinfo_type = 1;
        chatParamsBody.itemparams.goods_id = goodsId;
        chatParamsBody.erpParam = eRpParm;
        chatParamsBody.itemparams.itemparam = "1";
        int startChatReturn = Ntalker.getInstance().startChat(context.getApplicationContext(), settingId, "", null, null, chatParamsBody);
        if (startChatReturn == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + startChatReturn);
        }
    }


    /**
     * 初始化SDK
     *
     * @param context    上下文
     * @param settingId  企业id
     */
    public static void initSdk(Context context, String settingId) {
        // The key is read from the static field at call time, so a value assigned to sdkkey after
        // initSdk has run is never used.
        String sdkkey = ChatUtils.sdkkey;
        // 设置显示调试日志
        int enableDebugReturn = Ntalker.getInstance().enableDebug(true);
        // Debug logging is requested before initSDK, and its result is only logged, so a failure
        // here does not stop initialization.
        if ( enableDebugReturn == 0) {
            Log.e("enableDebug", "执行成功");
        } else{
            Log.e("enableDebug", "执行失败，错误码:" + enableDebugReturn);
        }
        // 初始化sdk
        int initSdkReturn = Ntalker.getInstance().initSDK(context.getApplicationContext(), settingId,sdkkey);
        if ( initSdkReturn == 0) {
            Log.e("initSDK", "初始化SDK成功");
        } else{
            Log.e("initSDK", "初始化SDK失败，错误码:" + initSdkReturn);
        }

        // Runs after initSDK whatever code initSDK returned.
        XNSDKCore.getInstance().setReceiveUnReadMsgTime(5);

    }


    /**
     * 设置用户信息
     *
     * @param userid  用户id
     * @param token   用户token
     * @param userlevel 用户级别
     */
    public static void login(String userid, String token, int userlevel) {
        // The values go straight to XNSDKCore with no checks of their own.
        XNSDKCore.getInstance().login(userid, token, userlevel);
    }

    /**
     * Public and mutable; initSdk reads it, so any real key has to be assigned before initSdk is
     * called.
     */
    public static String sdkkey = "YOUR_SDK_KEY";
}
