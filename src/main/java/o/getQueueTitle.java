package o;

/**
 * A pair of two values.
 */
public final class getQueueTitle<F, S> {
    public final F onNavigationEvent;
    public final S extraCallback;

    public getQueueTitle(F first, S second) {
        this.onNavigationEvent = first;
        this.extraCallback = second;
    }

    public static <A, B> getQueueTitle<A, B> extraCallbackWithResult(A first, B second) {
        return new getQueueTitle<>(first, second);
    }
}
