// Stand-in for the Xiaoneng chat SDK's core (outside code, not served by any registry). The chat
// service cannot be had here, so this only takes the calls and keeps what it was given.
package cn.xiaoneng.chatcore;

import android.util.Log;

public class XNSDKCore {

    private static final String TAG = "XNSDKCore";
    private static XNSDKCore sInstance;

    private String userId;
    private int receiveUnReadMsgTime;

    private XNSDKCore() {
    }

    public static synchronized XNSDKCore getInstance() {
        if (sInstance == null) {
            sInstance = new XNSDKCore();
        }
        return sInstance;
    }

    /** Records the signed-in user; no chat server is reached. */
    public void login(String userId, String token, int userLevel) {
        this.userId = userId;
        Log.d(TAG, "login (stand-in, no chat service): " + userId + " level " + userLevel);
    }

    /** How often (seconds) unread messages would be polled; kept only. */
    public void setReceiveUnReadMsgTime(int seconds) {
        this.receiveUnReadMsgTime = seconds;
    }
}
