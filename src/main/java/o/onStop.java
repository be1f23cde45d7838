/*
 * Stores a lifecycle owner as the view's view_tree_lifecycle_owner tag, replacing any owner set
 * there before.
 */
package o;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public final class onStop {
    private onStop() {
    }

    /** Sets the lifecycle owner of the view tree under the view. */
    public static void onMessageChannelReady(View view, LifecycleOwner owner) {
        view.setTag(setSessionImpl.ICustomTabsCallback.view_tree_lifecycle_owner, owner);
    }
}
