/*
 * A Sequence wrapper that can be iterated once.
 */
package o;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class setSupportActionBar<T> implements Sequence<T> {
    private final AtomicReference<Sequence<T>> source;

    public setSupportActionBar(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "");
        this.source = new AtomicReference<>((Sequence<T>)sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet hands the source to the first caller only, even across threads; any later call
        // finds null and throws.
        Sequence<T> sequence = this.source.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        } else {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
    }
}
