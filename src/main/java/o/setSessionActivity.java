package o;

/**
 * Declares no members. It only names a subtype of onAddQueueItem.
 */
public interface setSessionActivity extends onAddQueueItem {
}
