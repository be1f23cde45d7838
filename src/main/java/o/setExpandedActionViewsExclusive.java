/*
 * Gives every dispatcher one shared key, an empty anonymous object that differs from other keys
 * only by identity.
 */
package o;

/**
 * A dispatcher: a context element found under the key extraCallbackWithResult.
 */
public abstract class setExpandedActionViewsExclusive implements ensureViewModelStore.extraCallback {
    public static final ensureViewModelStore.onMessageChannelReady<setExpandedActionViewsExclusive> extraCallbackWithResult = new ensureViewModelStore.onMessageChannelReady<setExpandedActionViewsExclusive>() {
    };

    public setExpandedActionViewsExclusive() {
    }
}
