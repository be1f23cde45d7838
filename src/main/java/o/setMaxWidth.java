/*
 * Pairs a runnable with the time it was submitted and a context whose mode the queues read. Both
 * fields are public and mutable.
 */
package o;

/**
 * A task of the work queue, with its submission time and its task context.
 */
public abstract class setMaxWidth implements Runnable {
    /** Submission time, read from setQueryHint.onPostMessage. */
    public long ICustomTabsCallback$Stub;
    /**
     * In the queue tests, a context that returns 1 marks the blocking task that extraCallback
     * steals.
     */
    public ICustomTabsCallback onPostMessage;

    public setMaxWidth(long submissionTime, ICustomTabsCallback taskContext) {
        this.ICustomTabsCallback$Stub = submissionTime;
        this.onPostMessage = taskContext;
    }

    /**
     * Context of a task, handed in by the scheduler.
     */
    public interface ICustomTabsCallback {
        /** The task mode: 0 for a non-blocking task, 1 for a blocking one. */
        int extraCallbackWithResult();
    }
}
