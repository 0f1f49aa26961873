// Stand-in for the JPush SDK's TagAliasCallback (outside code, not served by any registry).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 means success; alias is the alias that was set, tags the tags (empty here). */
    void gotResult(int code, String alias, Set<String> tags);
}
