/*
 * Stores a back-press dispatcher owner as the view's view_tree_on_back_pressed_dispatcher_owner
 * tag, replacing any earlier one; the dialog test reads it back from the decor view.
 */
package o;

import android.view.View;

import androidx.activity.OnBackPressedDispatcherOwner;

public final class onTransact {
    private onTransact() {
    }

    /** Sets the back-press dispatcher owner of the view tree under the view. */
    public static void extraCallbackWithResult(View view, OnBackPressedDispatcherOwner owner) {
        view.setTag(ICustomTabsCallback$Stub$Proxy.extraCallbackWithResult.view_tree_on_back_pressed_dispatcher_owner, owner);
    }
}
