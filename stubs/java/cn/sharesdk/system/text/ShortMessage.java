// Stand-in for ShareSDK's text message (SMS) platform (outside code, not served by any registry): its name and its
// share parameters, used with ShareSDK.getPlatform(NAME).
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage {

    public static final String NAME = "ShortMessage";

    private ShortMessage() {
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
