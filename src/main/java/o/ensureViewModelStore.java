package o;

/**
 * A context made of elements, each found under its key.
 */
public interface ensureViewModelStore {
    /** An element of a context. */
    interface extraCallback {
    }

    /** The key of an element of type E. */
    interface onMessageChannelReady<E extends extraCallback> {
    }
}
