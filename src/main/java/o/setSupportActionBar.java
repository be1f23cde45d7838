package o;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * A sequence that can be iterated only once.
 */
public final class setSupportActionBar<T> implements onWindowStartingSupportActionMode<T> {
    private final AtomicReference<onWindowStartingSupportActionMode<T>> source;

    public setSupportActionBar(onWindowStartingSupportActionMode<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "");
        this.source = new AtomicReference<>((onWindowStartingSupportActionMode<T>)sequence);
    }

    @Override
    public Iterator<T> onMessageChannelReady() {
        // getAndSet makes exactly one caller receive the iterator, even under concurrent calls.
        // Every later call throws.
        onWindowStartingSupportActionMode<T> sequence = this.source.getAndSet(null);
        if (sequence != null) {
            return sequence.onMessageChannelReady();
        } else {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
    }
}
