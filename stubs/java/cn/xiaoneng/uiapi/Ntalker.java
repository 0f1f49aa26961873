// Stand-in for the Xiaoneng (Ntalker) chat SDK's UI entry point (outside code, not served by any
// registry). The chat service cannot be had here: the calls are taken, logged and answered with 0
// (success), and no chat window opens.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.util.Log;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {

    private static final String TAG = "Ntalker";
    private static Ntalker sInstance;

    private boolean showCard;

    private Ntalker() {
    }

    public static synchronized Ntalker getInstance() {
        if (sInstance == null) {
            sInstance = new Ntalker();
        }
        return sInstance;
    }

    /** Returns 0. */
    public int enableDebug(boolean enable) {
        return 0;
    }

    /** Returns 0; nothing is contacted. */
    public int initSDK(Context context, String settingId, String sdkKey) {
        Log.d(TAG, "initSDK (stand-in, no chat service): " + settingId);
        return 0;
    }

    /** Whether a goods card would be shown in the chat; kept only. */
    public void setShowCard(boolean showCard) {
        this.showCard = showCard;
    }

    /** Logs the request and returns 0; no chat window opens. */
    public int startChat(Context context, String settingId, String groupName, String kefuId,
                         Class<?> chatActivity, ChatParamsBody chatParams) {
        Log.d(TAG, "startChat (stand-in, no chat service): " + settingId);
        return 0;
    }
}
