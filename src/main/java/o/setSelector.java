/*
 * A bounded lock-free ring buffer segment whose head, tail and two flag bits live in one long,
 * changed only by compareAndSet so every reader sees one consistent snapshot. Offer reserves a
 * slot by moving the tail and then writes the element; poll reads the head slot, moves the head
 * and then clears the slot. onNavigationEvent freezes the segment and builds one successor twice
 * as large that keeps the same indices. Threads still working on the frozen segment then repeat
 * their write or head move in the successor through helpOffer and helpPoll. Closing sets a bit
 * that makes later offers return 2.
 */
package o;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * State layout: bits 0-29 hold the head index, bits 30-59 the tail index,
 * bit 60 marks the segment as frozen and bit 61 as closed.
 */
public final class setSelector<E> {
    /**
     * Stateless helper that packs fields into the state long and reads flags from it.
     */
    public static final setSelector.ICustomTabsCallback extraCallback = new setSelector.ICustomTabsCallback(null);
    /**
     * Returned by poll instead of an element once this segment is frozen, because the remaining
     * elements have been copied to the successor.
     */
    public static final setShowDividers extraCallbackWithResult = new setShowDividers("REMOVE_FROZEN");
    /**
     * Field updaters give compareAndSet on the volatile _next and _state fields without a separate
     * atomic object per segment.
     */
    private static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(setSelector.class, Object.class, "_next");
    private static final AtomicLongFieldUpdater stateUpdater = AtomicLongFieldUpdater.newUpdater(setSelector.class, "_state");
    private final int capacity;
    private final boolean singleProducer;
    private final int mask;
    /**
     * Successor segment, set at most once through compareAndSet in getOrCreateNext.
     */
    private volatile Object _next;
    private volatile long _state;
    /**
     * A null slot is either reserved by an offer that has not written yet or already taken by a
     * poll.
     */
    private AtomicReferenceArray buffer;

    public setSelector(int capacity, boolean singleProducer) {
        this.capacity = capacity;
        this.singleProducer = singleProducer;
        // Turns a 30-bit counter into a slot; for example, with capacity 8 index 13 maps to 13 & 7
        // = 5.
        this.mask = this.capacity - 1;
        this._next = null;
        this._state = 0L;
        this.buffer = new AtomicReferenceArray(this.capacity);
        // The mask must fit in the 30 bits that hold an index.
        if (this.mask > 1073741823) {
            throw new IllegalStateException("Check failed.");
        } else if ((this.capacity & this.mask) != 0) {
            // capacity must be a power of two
            throw new IllegalStateException("Check failed.");
        }
    }

    /**
     * Compares head and tail as full 30-bit counters, so the segment is empty only when both
     * counters match.
     */
    public final boolean ICustomTabsCallback() {
        long state = this._state;
        return (int) (state & 0x3fffffffL) == (int) ((state & 0xfffffffc0000000L) >> 30);
    }

    /**
     * The masked difference survives wrap-around: head 0x3ffffffe and tail 1 give (1 - 0x3ffffffe)
     * & 0x3fffffff = 3.
     */
    public final int onMessageChannelReady() {
        long state = this._state;
        return ((int) ((state & 0xfffffffc0000000L) >> 30) - (int) (state & 0x3fffffffL)) & 0x3fffffff;
    }

    /**
     * Returns 0 when the element is stored, 1 when no slot is free or the segment is frozen, and 2
     * when the segment is closed.
     */
    public final int ICustomTabsCallback(E element) {
        while(true) {
            long state = this._state;
            // Either flag stops the offer; extraCallback maps a set closed bit to 2 and a
            // frozen-only state to 1.
            if ((0x3000000000000000L & state) != 0L) {
                return extraCallback.extraCallback(state);
            }

            int head = (int) (state & 0x3fffffffL);
            int tail = (int) ((state & 0xfffffffc0000000L) >> 30);
            // Refuses when only two slots stay unused, so capacity 8 with head 0 and tail 6
            // already reports full with six elements stored.
            if (((tail + 2) & this.mask) == (head & this.mask)) {
                return 1;
            }

            // The slot can still hold an element whose poll has moved the head but not yet cleared
            // the slot. A buffer of 1024 or more that is at most half full spins waiting for that
            // clear instead of reporting full.
            if (!this.singleProducer && this.buffer.get(tail & this.mask) != null) {
                if (this.capacity >= 1024 && ((tail - head) & 0x3fffffff) <= (this.capacity >> 1)) {
                    continue;
                }

                return 1;
            }

            // The tail moves before the element is written, which is why poll can find a null slot
            // between head and tail.
            if (stateUpdater.compareAndSet(this, state, extraCallback.onNavigationEvent(state, (tail + 1) & 0x3fffffff))) {
                this.buffer.set(tail & this.mask, element);
                setSelector<E> queue = this;

                // a frozen segment gets the element copied into its successor as well
                while ((queue._state & 0x1000000000000000L) != 0L) {
                    // If resize ran between the reservation and the write, the successor holds a
                    // placeholder carrying tail at that slot. helpOffer swaps in the element and
                    // moves on through successors that are frozen too; a null result ends the
                    // loop.
                    queue = queue.onNavigationEvent().helpOffer(tail, element);
                    if (queue == null) {
                        break;
                    }
                }

                return 0;
            }
        }
    }

    /**
     * Writes the element only where the slot still holds the placeholder for this exact index;
     * otherwise returns null so the caller stops walking successors.
     */
    private final setSelector<E> helpOffer(int index, E element) {
        Object value = this.buffer.get(index & this.mask);
        if (value instanceof setSelector.extraCallback && ((setSelector.extraCallback)value).ICustomTabsCallback == index) {
            this.buffer.set(index & this.mask, element);
            return this;
        }

        return null;
    }

    /**
     * Returns the head element, null when nothing is ready, or the REMOVE_FROZEN marker when this
     * segment is frozen.
     */
    public final Object extraCallback() {
        int head;
        Object element;
        int newHead;
        while(true) {
            long state = this._state;
            // Only the frozen bit stops polling; a closed segment can still be drained.
            if ((0x1000000000000000L & state) != 0L) {
                return extraCallbackWithResult;
            }

            head = (int) (state & 0x3fffffffL);
            if (((int) ((state & 0xfffffffc0000000L) >> 30) & this.mask) == (head & this.mask)) {
                return null;
            }

            element = this.buffer.get(head & this.mask);
            // Null means an offer reserved this slot but has not written it yet, so the code
            // either returns or retries depending on singleProducer.
            if (element == null) {
                if (this.singleProducer) {
                    return null;
                }
                continue;
            }

            // A placeholder marks an element still owed by a late offer on the frozen predecessor,
            // so nothing can be taken yet.
            if (element instanceof setSelector.extraCallback) {
                return null;
            }

            newHead = (head + 1) & 0x3fffffff;
            // Claims the element by moving the head first; clearing the slot afterwards lets offer
            // detect slots not yet released.
            if (stateUpdater.compareAndSet(this, state, extraCallback.extraCallbackWithResult(state, newHead))) {
                this.buffer.set(head & this.mask, null);
                return element;
            }

            // When singleProducer is set, helpPoll asserts that the head has not moved, so the
            // element stays claimed and only the head update is repeated, here or in successors.
            if (this.singleProducer) {
                break;
            }
        }

        // Each frozen segment returns its successor, where the same head index must also advance;
        // the loop ends once an update lands on a segment that is not frozen.
        setSelector<E> queue = this;
        do {
            queue = queue.helpPoll(head, newHead);
        } while (queue != null);

        return element;
    }

    /**
     * Sets the head to newHead, retrying while the state changes under the compareAndSet, or hands
     * back the successor if the segment becomes frozen first.
     */
    private final setSelector<E> helpPoll(int oldHead, int newHead) {
        long state;
        int head;
        do {
            state = this._state;
            head = (int) (state & 0x3fffffffL);
            if (setPresenter.extraCallback() && head != oldHead) {
                throw new AssertionError();
            }

            if ((0x1000000000000000L & state) != 0L) {
                return this.onNavigationEvent();
            }
        } while (!stateUpdater.compareAndSet(this, state, extraCallback.extraCallbackWithResult(state, newHead)));

        // Clears the slot of the removed element in the segment where the head update succeeded.
        this.buffer.set(head & this.mask, null);
        return null;
    }

    /**
     * Freezes this segment and returns its successor; repeated calls return the same successor.
     */
    public final setSelector<E> onNavigationEvent() {
        return this.getOrCreateNext(this.freezeAndGetState());
    }

    private final setSelector<E> getOrCreateNext(long state) {
        while(true) {
            setSelector<E> next;
            if ((next = (setSelector<E>)this._next) != null) {
                return next;
            }

            // Several threads may build a copy, but only the first compareAndSet installs one, and
            // the loop then returns that winner.
            nextUpdater.compareAndSet(this, null, this.resize(state));
        }
    }

    /**
     * Copies the live slots to the same indices in a segment of double capacity. With capacity 8,
     * head 5 and tail 11, slots 5 to 10 land at indices 5 to 10 under mask 15.
     */
    private final setSelector<E> resize(long state) {
        setSelector<E> next = new setSelector<>(this.capacity * 2, this.singleProducer);
        int head = (int) (state & 0x3fffffffL);
        int tail = (int) ((state & 0xfffffffc0000000L) >> 30);

        while((head & this.mask) != (tail & this.mask)) {
            Object value;
            if ((value = this.buffer.get(head & this.mask)) == null) {
                // A reserved but unwritten slot becomes a placeholder holding its index, so the
                // late offer can fill it through helpOffer.
                value = new setSelector.extraCallback(head);
            }

            next.buffer.set(head & next.mask, value);
            ++head;
        }

        // The successor keeps head, tail and the closed bit, with the frozen bit cleared.
        next._state = extraCallback.onNavigationEvent(state, 1152921504606846976L);
        return next;
    }

    /**
     * Sets the closed bit and returns true, or returns false when the segment is already frozen
     * and cannot be closed here.
     */
    public final boolean extraCallbackWithResult() {
        while(true) {
            long state = this._state;
            if ((state & 2305843009213693952L) != 0L) {
                return true;
            }

            if ((state & 1152921504606846976L) != 0L) {
                return false;
            }

            if (stateUpdater.compareAndSet(this, state, state | 2305843009213693952L)) {
                return true;
            }
        }
    }

    /**
     * Sets the frozen bit once and returns the state that carries it; later calls return the
     * current state unchanged.
     */
    private final long freezeAndGetState() {
        while(true) {
            long state;
            long frozenState;
            if (((state = this._state) & 1152921504606846976L) != 0L) {
                return state;
            }

            if (stateUpdater.compareAndSet(this, state, frozenState = state | 1152921504606846976L)) {
                return frozenState;
            }
        }
    }

    public static final class ICustomTabsCallback {
        private ICustomTabsCallback() {
        }

        /**
         * Replaces the 30 head bits with head.
         */
        public final long extraCallbackWithResult(long state, int head) {
            return this.onNavigationEvent(state, 1073741823L) | (long)head;
        }

        /**
         * Replaces bits 30 to 59 with tail shifted left by 30.
         */
        public final long onNavigationEvent(long state, int tail) {
            return this.onNavigationEvent(state, 1152921503533105152L) | (long)tail << 30;
        }

        public ICustomTabsCallback(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Result code for a rejected offer: 2 when the closed bit is set, otherwise 1.
         */
        public final int extraCallback(long state) {
            return (state & 2305843009213693952L) != 0L ? 2 : 1;
        }

        public final long onNavigationEvent(long state, long bits) {
            return state & ~bits;
        }
    }

    /**
     * Placeholder left in a successor slot whose element is still to be written, tagged with the
     * slot's full counter index.
     */
    public static final class extraCallback {
        public final int ICustomTabsCallback;

        public extraCallback(int index) {
            this.ICustomTabsCallback = index;
        }
    }
}
