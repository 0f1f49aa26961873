// Stand-in for ShareSDK's Platform (outside code, not served by any registry). No share service
// can be reached here: a share is recorded (readable through getLastSharePlatform and
// getLastShareParams) and answered with onComplete on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    /** Share type of a picture alone. */
    public static final int SHARE_IMAGE = 2;
    /** The action reported to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private static Platform sLastSharePlatform;
    private static ShareParams sLastShareParams;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether to skip the platform's own app for signing in; taken and ignored. */
    public void SSOSetting(boolean disable) {
    }

    /** The platform's app counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Records the share as the last one, then (posted to the main thread) tells the listener set
     * at this time onComplete(this, action, empty map).
     */
    public void share(ShareParams params) {
        synchronized (Platform.class) {
            sLastSharePlatform = this;
            sLastShareParams = params;
        }
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    /** The platform of the last share, or null. */
    public static synchronized Platform getLastSharePlatform() {
        return sLastSharePlatform;
    }

    /** The parameters of the last share, or null. */
    public static synchronized ShareParams getLastShareParams() {
        return sLastShareParams;
    }

    /** Forgets the last share. */
    public static synchronized void clearLastShare() {
        sLastSharePlatform = null;
        sLastShareParams = null;
    }

    /** What is shared. Each platform's ShareParams extends this one. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
