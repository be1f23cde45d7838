package o;

/**
 * A lifecycle: the state it is in, moved on by lifecycle events.
 */
public abstract class onCommand {
    /** The current state. */
    public abstract extraCallback onNavigationEvent();

    /** Lifecycle states. */
    public enum extraCallback {
        DESTROYED,
        INITIALIZED,
        CREATED,
        RESUMED
    }

    /** Lifecycle events, each with the state it leads to. */
    public enum ICustomTabsCallback {
        ON_CREATE(extraCallback.CREATED),
        ON_RESUME(extraCallback.RESUMED),
        ON_DESTROY(extraCallback.DESTROYED);

        final extraCallback targetState;

        ICustomTabsCallback(extraCallback targetState) {
            this.targetState = targetState;
        }
    }
}
