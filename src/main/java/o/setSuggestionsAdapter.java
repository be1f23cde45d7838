/*
 * A per-worker task queue made of a single lastScheduledTask slot plus a 128-slot ring buffer
 * indexed by ever-growing producer and consumer counters. In non-fair mode, adding a task puts it
 * in the slot and pushes the task it displaces into the buffer; taking reads the slot first, then
 * the buffer. Other queues steal through onNavigationEvent(victim) or extraCallback(victim),
 * taking from the victim's buffer or slot and adding the task to their own slot.
 * blockingTasksInBuffer counts buffered tasks whose onPostMessage.extraCallbackWithResult() is 1,
 * so a steal limited to such tasks can stop early.
 */
package o;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class setSuggestionsAdapter {
    private static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(setSuggestionsAdapter.class, Object.class, "lastScheduledTask");
    private static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(setSuggestionsAdapter.class, "producerIndex");
    private static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(setSuggestionsAdapter.class, "consumerIndex");
    private static final AtomicIntegerFieldUpdater blockingTasksUpdater = AtomicIntegerFieldUpdater.newUpdater(setSuggestionsAdapter.class, "blockingTasksInBuffer");
    /**
     * Slot index is the counter & 127, so the int counters can grow and wrap freely.
     */
    private final AtomicReferenceArray<setMaxWidth> buffer = new AtomicReferenceArray<>(128);
    private volatile Object lastScheduledTask = null;
    private volatile int producerIndex = 0;
    private volatile int consumerIndex = 0;
    /**
     * Raised when a task of kind 1 enters the buffer and lowered when one is consumed or stolen.
     */
    private volatile int blockingTasksInBuffer = 0;

    /**
     * The int subtraction stays correct after the counters overflow.
     */
    public final int onMessageChannelReady() {
        return this.producerIndex - this.consumerIndex;
    }

    /**
     * Adds one when the lastScheduledTask slot is occupied.
     */
    public final int onNavigationEvent() {
        return this.lastScheduledTask != null ? this.onMessageChannelReady() + 1 : this.onMessageChannelReady();
    }

    /**
     * The slot is taken atomically with getAndSet, so two callers can never both get the same
     * task.
     */
    public final setMaxWidth extraCallbackWithResult() {
        setMaxWidth task = (setMaxWidth)lastScheduledTaskUpdater.getAndSet(this, null);
        return task != null ? task : this.consume();
    }

    /**
     * Returns the task that could not be stored because the buffer is full, or null.
     */
    public final setMaxWidth extraCallbackWithResult(setMaxWidth task, boolean fair) {
        if (fair) {
            return this.pushToBuffer(task);
        } else {
            // The new task always takes the slot; only the task it displaces goes to the buffer.
            setMaxWidth previous = (setMaxWidth)lastScheduledTaskUpdater.getAndSet(this, task);
            return previous != null ? this.pushToBuffer(previous) : null;
        }
    }

    private final setMaxWidth pushToBuffer(setMaxWidth task) {
        // The counter goes up before the full check, so a rejected task is still counted.
        if (task.onPostMessage.extraCallbackWithResult() == 1) {
            blockingTasksUpdater.incrementAndGet(this);
        }

        // With 127 buffered tasks the buffer counts as full; for example, producer 200 and
        // consumer 73 give 127.
        if (this.onMessageChannelReady() == 127) {
            return task;
        } else {
            int index = this.producerIndex & 127;

            // A consumer advances consumerIndex before clearing the slot with getAndSet, so the
            // slot can still hold an old task briefly; yield until it is cleared.
            while(this.buffer.get(index) != null) {
                Thread.yield();
            }

            // The task is stored before producerIndex is raised, so a consumer that sees the new
            // index finds the task in place.
            this.buffer.lazySet(index, task);
            producerIndexUpdater.incrementAndGet(this);
            return null;
        }
    }

    /** Returns -1 when a task was stolen, -2 when there was none, otherwise the time to wait. */
    public final long onNavigationEvent(setSuggestionsAdapter victim) {
        // Stealing expects this queue's buffer to be empty.
        if (setPresenter.extraCallback() && this.onMessageChannelReady() != 0) {
            throw new AssertionError();
        }

        setMaxWidth task;
        if ((task = victim.consume()) != null) {
            // Flag 2 forces non-fair mode, so the stolen task goes into this queue's slot; with an
            // empty buffer, nothing should be rejected.
            setMaxWidth rejected = onMessageChannelReady(this, task, false, 2, null);
            if (setPresenter.extraCallback() && rejected != null) {
                throw new AssertionError();
            }

            return -1L;
        } else {
            return this.stealFromQueue(victim, false);
        }
    }

    /**
     * Steals only tasks of kind 1, first from the victim's buffer and then from its slot; returns
     * the same codes as onNavigationEvent(victim).
     */
    public final long extraCallback(setSuggestionsAdapter victim) {
        if (setPresenter.extraCallback() && this.onMessageChannelReady() != 0) {
            throw new AssertionError();
        }

        // Indices are read once and may go stale, which is why each slot is taken with
        // compareAndSet.
        int start = victim.consumerIndex;
        int end = victim.producerIndex;
        AtomicReferenceArray<setMaxWidth> victimBuffer = victim.buffer;

        for(int position = start; position != end; ++position) {
            int index = position & 127;
            // Stops scanning as soon as the victim has no counted tasks left in its buffer.
            if (victim.blockingTasksInBuffer == 0) {
                break;
            }

            setMaxWidth task;
            // Taking a task from the middle of the buffer leaves a null hole that consume skips.
            if ((task = victimBuffer.get(index)) != null && task.onPostMessage.extraCallbackWithResult() == 1 && victimBuffer.compareAndSet(index, task, null)) {
                blockingTasksUpdater.decrementAndGet(victim);
                onMessageChannelReady(this, task, false, 2, null);
                return -1L;
            }
        }

        return this.stealFromQueue(victim, true);
    }

    /**
     * Passes the slot task and then every buffered task to the listener until the buffer is empty.
     */
    public final void onNavigationEvent(setOnQueryTextFocusChangeListener listener) {
        setMaxWidth task = (setMaxWidth)lastScheduledTaskUpdater.getAndSet(this, null);
        if (task != null) {
            listener.onMessageChannelReady(task);
        }

        while(this.drainOne(listener)) {
        }

    }

    /**
     * Takes the victim's slot task once it has waited long enough. Returns -1 on success, -2 when
     * there is none (or it is not of kind 1 under blockingOnly), otherwise the remaining wait.
     */
    private final long stealFromQueue(setSuggestionsAdapter victim, boolean blockingOnly) {
        setMaxWidth last;
        while((last = (setMaxWidth)victim.lastScheduledTask) != null) {
            if (blockingOnly && last.onPostMessage.extraCallbackWithResult() != 1) {
                break;
            }

            // For example, an elapsed time of 30 against a delay of 100 returns 70 and leaves the
            // task with the victim.
            long elapsed = setQueryHint.onPostMessage.extraCallbackWithResult() - last.ICustomTabsCallback$Stub;
            long delay = setQueryHint.ICustomTabsCallback$Stub;
            if (elapsed < delay) {
                return delay - elapsed;
            }

            // A failed compareAndSet means the slot changed, so the loop reads it again.
            if (lastScheduledTaskUpdater.compareAndSet(victim, last, null)) {
                onMessageChannelReady(this, last, false, 2, null);
                return -1L;
            }
        }

        return -2L;
    }

    private final boolean drainOne(setOnQueryTextFocusChangeListener listener) {
        setMaxWidth task;
        if ((task = this.consume()) != null) {
            listener.onMessageChannelReady(task);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Claims the next index with compareAndSet and then empties that slot. It returns null only
     * when consumer and producer indices are equal.
     */
    private final setMaxWidth consume() {
        while(true) {
            int index;
            if ((index = this.consumerIndex) - this.producerIndex != 0) {
                if (consumerIndexUpdater.compareAndSet(this, index, index + 1)) {
                    setMaxWidth task;
                    // A null slot was already taken by extraCallback(victim), so the claimed index
                    // is skipped.
                    if ((task = this.buffer.getAndSet(index & 127, null)) == null) {
                        continue;
                    }

                    this.decrementBlocking(task);
                    return task;
                }

                continue;
            }

            return null;
        }
    }

    /**
     * Keeps blockingTasksInBuffer in step when a task of kind 1 leaves the buffer.
     */
    private final void decrementBlocking(setMaxWidth task) {
        if (task != null && task.onPostMessage.extraCallbackWithResult() == 1) {
            int remaining = blockingTasksUpdater.decrementAndGet(this);
            if (setPresenter.extraCallback() && remaining < 0) {
                throw new AssertionError();
            }
        }

    }

    /**
     * Default-argument bridge: bit 2 of mask forces fair to false, and the last parameter is
     * ignored.
     */
    public static setMaxWidth onMessageChannelReady(setSuggestionsAdapter adapter, setMaxWidth task, boolean fair, int mask, Object unused) {
        if ((mask & 2) != 0) {
            fair = false;
        }

        return adapter.extraCallbackWithResult(task, fair);
    }
}
