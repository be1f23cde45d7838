package o;

/**
 * Something that has a lifecycle.
 */
public interface onPause {
    onCommand getLifecycle();
}
