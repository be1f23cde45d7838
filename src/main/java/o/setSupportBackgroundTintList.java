/*
 * Abstract Closeable subtype of setExpandedActionViewsExclusive with a static
 * onMessageChannelReady instance of its nested ICustomTabsCallback. That nested class hands
 * addOnNewIntentListener two values: setExpandedActionViewsExclusive.extraCallbackWithResult, and
 * the function that casts an element to setSupportBackgroundTintList or returns null.
 */
package o;

import java.io.Closeable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class setSupportBackgroundTintList extends setExpandedActionViewsExclusive implements Closeable {
    public static final setSupportBackgroundTintList.ICustomTabsCallback onMessageChannelReady = new setSupportBackgroundTintList.ICustomTabsCallback(null);

    public setSupportBackgroundTintList() {
    }

    public static final class ICustomTabsCallback extends addOnNewIntentListener<setExpandedActionViewsExclusive, setSupportBackgroundTintList> {
        private ICustomTabsCallback() {
            super(setExpandedActionViewsExclusive.extraCallbackWithResult, setSupportBackgroundTintList$ICustomTabsCallback$2.extraCallbackWithResult);
        }

        public ICustomTabsCallback(DefaultConstructorMarker marker) {
            this();
        }
    }
}
