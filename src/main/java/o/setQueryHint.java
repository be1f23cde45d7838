/*
 * Shares one replaceable clock and a steal delay of 100,000 ns (0.1 ms) across all queues. The
 * clock is a public static field, so a test that swaps it must restore it afterward.
 */
package o;

/**
 * Time source of the work queues and the time a task must wait before it can be stolen.
 */
public final class setQueryHint {
    /** Nanoseconds a last scheduled task is kept from thieves. */
    public static final long ICustomTabsCallback$Stub = 100000L;

    /** The time source; the scheduler may replace it. */
    public static ICustomTabsCallback onPostMessage = System::nanoTime;

    private setQueryHint() {
    }

    public interface ICustomTabsCallback {
        /** Current time in nanoseconds. */
        long extraCallbackWithResult();
    }
}
