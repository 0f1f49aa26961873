// Stand-in for ShareSDK's WeChat Moments platform (outside code, not served by any registry): its name and its
// share parameters, used with ShareSDK.getPlatform(NAME).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
