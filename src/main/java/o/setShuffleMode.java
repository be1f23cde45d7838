package o;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class setShuffleMode extends ClickableSpan {
    private final int spanId;
    private final skipToQueueItem callback;
    private final int itemId;

    public setShuffleMode(int spanId, skipToQueueItem callback, int itemId) {
        this.spanId = spanId;
        this.callback = callback;
        this.itemId = itemId;
    }

    /**
     * Reports the span id to the callback under the ACCESSIBILITY_CLICKABLE_SPAN_ID key, together
     * with itemId.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.callback.onMessageChannelReady(this.itemId, bundle);
    }
}
