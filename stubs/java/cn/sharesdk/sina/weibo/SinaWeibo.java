// Stand-in for ShareSDK's Sina Weibo platform (outside code, not served by any registry): its name and its
// share parameters, used with ShareSDK.getPlatform(NAME).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
