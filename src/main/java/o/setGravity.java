/*
 * Subclasses apply themselves to an affected object and expose an AppCompatSpinner$SavedState$1
 * through ICustomTabsCallback().
 */
package o;

/**
 * An operation descriptor that is applied to an affected object.
 */
public abstract class setGravity {
    public abstract Object extraCallbackWithResult(Object affected);

    public abstract AppCompatSpinner$SavedState$1<?> ICustomTabsCallback();
}
