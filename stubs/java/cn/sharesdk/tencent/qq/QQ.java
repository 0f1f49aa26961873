// Stand-in for ShareSDK's QQ platform (outside code, not served by any registry): its name and its
// share parameters, used with ShareSDK.getPlatform(NAME).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
