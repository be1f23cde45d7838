package o;

import android.os.Bundle;

/**
 * Performs an accessibility action on an item.
 */
public interface skipToQueueItem {
    boolean onMessageChannelReady(int itemId, Bundle arguments);
}
