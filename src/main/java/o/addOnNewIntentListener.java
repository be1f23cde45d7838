/*
 * Lets a key for subtype E stand beside its base key. Narrowing is left entirely to the cast
 * function passed in, so whatever that function returns is the result, including null for an
 * element of another type.
 */
package o;

import kotlin.jvm.functions.Function1;

/**
 * A key for the elements of type E under a base key of type B: it narrows an element to E with
 * its cast function.
 */
public abstract class addOnNewIntentListener<B extends ensureViewModelStore.extraCallback, E extends B> implements ensureViewModelStore.onMessageChannelReady<E> {
    private final ensureViewModelStore.onMessageChannelReady<B> baseKey;
    private final Function1<ensureViewModelStore.extraCallback, E> safeCast;

    public addOnNewIntentListener(ensureViewModelStore.onMessageChannelReady<B> baseKey, Function1<ensureViewModelStore.extraCallback, E> safeCast) {
        this.baseKey = baseKey;
        this.safeCast = safeCast;
    }

    /** Returns the element as an E, or null when it is of another type. */
    public final E ICustomTabsCallback(ensureViewModelStore.extraCallback element) {
        // No type check happens here; the cast function decides.
        return this.safeCast.invoke(element);
    }
}
