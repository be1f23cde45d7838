/*
 * Holds one int constant, view_tree_on_back_pressed_dispatcher_owner, inside a nested static
 * class.
 */
package o;

public final class ICustomTabsCallback$Stub$Proxy {

    public static final class extraCallbackWithResult {
        public static final int view_tree_on_back_pressed_dispatcher_owner = 2131296502;
    }
}
