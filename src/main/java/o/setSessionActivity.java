/*
 * Marker interface that adds nothing to onAddQueueItem.
 */
package o;

public interface setSessionActivity extends onAddQueueItem {
}
