/*
 * Holds one int id constant, assigned in a static initializer.
 */
package o;

public final class setSessionImpl {
    public static final class ICustomTabsCallback {
        public static final int view_tree_lifecycle_owner;

        static {
            view_tree_lifecycle_owner = 2131296501;
        }
    }
}
