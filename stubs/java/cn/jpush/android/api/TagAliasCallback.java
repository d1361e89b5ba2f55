// Stand-in for the JPush SDK's tag/alias result callback (cn.jpush.android.api.TagAliasCallback).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means the push service accepted the alias/tags; anything else failed. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
