package o;

import android.app.Notification;

public interface setSubtitle {
    /**
     * The single member, returning a platform Notification.Builder.
     */
    Notification.Builder ICustomTabsCallback();
}
