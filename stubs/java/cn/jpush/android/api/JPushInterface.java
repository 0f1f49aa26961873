// Stand-in for the JPush SDK's entry point (outside code, not served by any registry). The push
// service cannot be had here: setting an alias always succeeds at once.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;

public class JPushInterface {

    private JPushInterface() {
    }

    /**
     * Answers callback.gotResult(0, alias, empty set) on the main thread (posted, so after this
     * call returns). A null callback is allowed.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, Collections.<String>emptySet());
            }
        });
    }
}
