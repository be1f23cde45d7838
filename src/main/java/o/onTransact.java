package o;

import android.view.View;

public final class onTransact {
    private onTransact() {
    }

    /** Sets the back-press dispatcher owner of the view tree under the view. */
    public static void extraCallbackWithResult(View view, extraCommand owner) {
        view.setTag(ICustomTabsCallback$Stub$Proxy.extraCallbackWithResult.view_tree_on_back_pressed_dispatcher_owner, owner);
    }
}
