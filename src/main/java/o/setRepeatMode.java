package o;

import android.view.View;

/**
 * Listener of a view animation: start, end and cancel.
 */
public interface setRepeatMode {
    void onNavigationEvent(View view);

    void onMessageChannelReady(View view);

    void ICustomTabsCallback(View view);
}
