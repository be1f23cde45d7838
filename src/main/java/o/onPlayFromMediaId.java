package o;

/**
 * The lifecycle of an owner: starts INITIALIZED and moves to each event's state.
 */
public class onPlayFromMediaId extends onCommand {
    private extraCallback state = extraCallback.INITIALIZED;

    public onPlayFromMediaId(onPause owner) {
    }

    @Override
    public extraCallback onNavigationEvent() {
        return this.state;
    }

    /** Handles a lifecycle event. */
    public void extraCallback(onCommand.ICustomTabsCallback event) {
        this.state = event.targetState;
    }
}
