/*
 * Holds a decision that can be set only once. It starts at the marker value
 * setDropDownVerticalOffset.onMessageChannelReady, and the first compareAndSet to replace it wins.
 * extraCallbackWithResult computes a decision through the one-argument ICustomTabsCallback only
 * while none is set. It then passes whichever decision won to the two-argument
 * ICustomTabsCallback. Callers racing on the same object therefore all see one shared result.
 */
package o;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AppCompatSpinner$SavedState$1<T> extends setGravity {
    /**
     * Targets the volatile field by its name, "consensus". Renaming that field without changing
     * this string breaks the updater.
     */
    private static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(AppCompatSpinner$SavedState$1.class, Object.class, "consensus");
    private volatile Object consensus = setDropDownVerticalOffset.onMessageChannelReady;

    public final Object onNavigationEvent(Object decision) {
        // When setPresenter.extraCallback() returns true, passing the undecided marker in as a
        // decision raises AssertionError.
        if (setPresenter.extraCallback() && decision == setDropDownVerticalOffset.onMessageChannelReady) {
            throw new AssertionError();
        }
        Object current = this.consensus;
        if (current != setDropDownVerticalOffset.onMessageChannelReady) {
            return current;
        }
        // If the compareAndSet fails, another thread set the value first, and that winning value
        // is returned instead of this one.
        return !consensusUpdater.compareAndSet(this, setDropDownVerticalOffset.onMessageChannelReady, decision) ? this.consensus : decision;
    }

    @Override
    public AppCompatSpinner$SavedState$1<?> ICustomTabsCallback() {
        return this;
    }

    public abstract void ICustomTabsCallback(T affected, Object failure);

    public long extraCallback() {
        return 0;
    }

    @Override
    public final Object extraCallbackWithResult(Object affected) {
        Object decision = this.consensus;
        if (decision == setDropDownVerticalOffset.onMessageChannelReady) {
            // Only the first caller to find no decision runs the one-argument ICustomTabsCallback.
            // A later call reuses the stored value.
            decision = onNavigationEvent(ICustomTabsCallback((T) affected));
        }
        ICustomTabsCallback((T) affected, decision);
        return decision;
    }

    public abstract Object ICustomTabsCallback(T affected);
}
