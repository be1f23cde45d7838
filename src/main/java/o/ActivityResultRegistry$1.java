/*
 * Iterates over an array from front to back using a single index, and always rejects remove. The
 * array must not be null.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

final class ActivityResultRegistry$1<T> implements Iterator<T> {
    private final T[] array;
    private int index;

    public ActivityResultRegistry$1(T[] array) {
        Intrinsics.checkNotNullParameter(array, "");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public T next() {
        try {
            // On an out-of-range read the index is moved back, so it stays at the array length.
            // Repeated calls then keep throwing NoSuchElementException instead of pushing the
            // index past the end.
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
