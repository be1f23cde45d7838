/*
 * Has one method, so a lambda or a method reference can serve as the global queue.
 */
package o;

/**
 * The global queue that takes the tasks a work queue hands over.
 */
public interface setOnQueryTextFocusChangeListener {
    void onMessageChannelReady(setMaxWidth task);
}
