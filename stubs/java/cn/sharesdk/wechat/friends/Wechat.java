// Stand-in for ShareSDK's WeChat (friends) platform (outside code, not served by any registry): its name and its
// share parameters, used with ShareSDK.getPlatform(NAME).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
