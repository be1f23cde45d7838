package o;

/**
 * Null checks for parameters and values that must not be null.
 */
public final class Keep {
    private Keep() {
    }

    /** Throws when the named parameter is null. */
    public static void extraCallback(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Throws when the value is null. */
    public static void ICustomTabsCallback(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Throws when the value of the named expression is null. */
    public static void onNavigationEvent(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
