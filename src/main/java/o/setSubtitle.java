/*
 * Interface with one method that supplies a Notification.Builder.
 */
package o;

import android.app.Notification;

public interface setSubtitle {
    Notification.Builder ICustomTabsCallback();
}
