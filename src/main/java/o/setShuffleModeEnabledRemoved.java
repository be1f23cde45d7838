package o;

import android.view.View;

/**
 * All three callbacks do nothing. The class is not final, so a subclass may override any subset.
 */
public class setShuffleModeEnabledRemoved implements setRepeatMode {
    @Override
    public void onNavigationEvent(View view) {
    }

    @Override
    public void onMessageChannelReady(View view) {
    }

    @Override
    public void ICustomTabsCallback(View view) {
    }
}
