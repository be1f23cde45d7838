/*
 * Reads the assertion status once, when the class initializes, and returns that cached value on
 * every call.
 */
package o;

/**
 * Tells whether the internal assertions are checked: they are when Java assertions are enabled
 * for this package.
 */
public final class setPresenter {
    private static final boolean ASSERTIONS_ENABLED = setPresenter.class.desiredAssertionStatus();

    private setPresenter() {
    }

    public static boolean extraCallback() {
        return ASSERTIONS_ENABLED;
    }
}
