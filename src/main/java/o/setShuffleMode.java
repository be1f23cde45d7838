/*
 * A ClickableSpan that, when clicked, performs a fixed accessibility action on the node it was
 * built with.
 */
package o;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class setShuffleMode extends ClickableSpan {
    /**
     * Id passed to the action so the receiving node knows which span was clicked.
     */
    private final int spanId;
    private final AccessibilityNodeInfoCompat nodeInfo;
    /**
     * Action id handed to performAction together with the bundle.
     */
    private final int actionId;

    public setShuffleMode(int spanId, AccessibilityNodeInfoCompat nodeInfo, int actionId) {
        this.spanId = spanId;
        this.nodeInfo = nodeInfo;
        this.actionId = actionId;
    }

    /**
     * Performs the action on the node, with the span id under the ACCESSIBILITY_CLICKABLE_SPAN_ID
     * key.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.nodeInfo.performAction(this.actionId, bundle);
    }
}
