/*
 * Drives the two task-queue layers on a single thread. setSelector is a bounded FIFO segment that
 * can be closed, or frozen into a larger successor. setSuggestionsAdapter is a per-worker queue
 * with a ring, a last-task slot, stealing and offloading. Stealing depends on task age, so tests
 * replace the shared clock and restore it after each test.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class TaskQueuesTest {
    private final setQueryHint.ICustomTabsCallback timeSource = setQueryHint.onPostMessage;

    @After
    public void restoreTimeSource() {
        setQueryHint.onPostMessage = timeSource;
    }

    private static setMaxWidth task(long submissionTime, int mode) {
        // The context lambda reports the mode, 0 for an ordinary task and 1 for a blocking one;
        // run does nothing because no task executes here.
        return new setMaxWidth(submissionTime, () -> mode) {
            @Override
            public void run() {
            }
        };
    }

    // setSelector: lock-free segment

    @Test
    public void segmentKeepsFifoOrderAndIsFullTwoSlotsEarly() {
        setSelector<Integer> segment = new setSelector<>(8, false);
        assertTrue(segment.ICustomTabsCallback());
        for (int i = 1; i <= 6; i++) {
            assertEquals(0, segment.ICustomTabsCallback(i));
        }
        // Adds return 0 up to six elements and then 1: a segment of capacity 8 reports full at 8 -
        // 2 = 6 elements.
        assertEquals(1, segment.ICustomTabsCallback(7));
        assertEquals(6, segment.onMessageChannelReady());
        for (int i = 1; i <= 6; i++) {
            assertEquals(i, segment.extraCallback());
        }
        assertNull(segment.extraCallback());
        assertTrue(segment.ICustomTabsCallback());
    }

    @Test
    public void closedSegmentRefusesWithTwo() {
        setSelector<String> segment = new setSelector<>(4, true);
        // A segment created closed reports that it is closed and refuses every add with 2.
        assertTrue(segment.extraCallbackWithResult());
        assertEquals(2, segment.ICustomTabsCallback("a"));
    }

    @Test
    public void frozenSegmentMovesToADoubledSuccessor() {
        setSelector<Integer> segment = new setSelector<>(8, false);
        for (int i = 1; i <= 6; i++) {
            segment.ICustomTabsCallback(i);
        }
        // Freezing creates one successor, and a second call returns that same object.
        setSelector<Integer> next = segment.onNavigationEvent();
        assertSame(next, segment.onNavigationEvent());
        // A frozen segment hands out the REMOVE_FROZEN marker instead of elements, refuses adds
        // with 1, and still does not report itself closed.
        assertSame(setSelector.extraCallbackWithResult, segment.extraCallback());
        assertEquals("<REMOVE_FROZEN>", setSelector.extraCallbackWithResult.toString());
        assertEquals(1, segment.ICustomTabsCallback(7));
        assertFalse(segment.extraCallbackWithResult());

        // The successor received all six elements and has a doubled capacity of 16, so it takes 8
        // more up to 16 - 2 = 14 and refuses the fifteenth with 1.
        assertEquals(6, next.onMessageChannelReady());
        for (int i = 7; i <= 14; i++) {
            assertEquals(0, next.ICustomTabsCallback(i));
        }
        assertEquals(1, next.ICustomTabsCallback(15));
        for (int i = 1; i <= 14; i++) {
            assertEquals(i, next.extraCallback());
        }
    }

    // setSuggestionsAdapter: work-stealing queue

    @Test
    public void nonFairAddTakesTheLastSlotAndPollTakesItFirst() {
        setSuggestionsAdapter queue = new setSuggestionsAdapter();
        setMaxWidth fair = task(0, 0), first = task(0, 0), second = task(0, 0);
        // An accepted add returns null; fair adds go to the ring and non-fair adds go to the
        // last-task slot.
        assertNull(queue.extraCallbackWithResult(fair, true));
        assertNull(queue.extraCallbackWithResult(first, false));
        // Putting second into the slot pushes first into the ring, so the ring holds fair and
        // first, for a total of 3.
        assertNull(queue.extraCallbackWithResult(second, false));
        assertEquals(3, queue.onNavigationEvent());
        assertEquals(2, queue.onMessageChannelReady());
        // Polling takes the slot first, then the ring in FIFO order.
        assertSame(second, queue.extraCallbackWithResult());
        assertSame(fair, queue.extraCallbackWithResult());
        assertSame(first, queue.extraCallbackWithResult());
        assertNull(queue.extraCallbackWithResult());
    }

    @Test
    public void the128thTaskIsHandedBack() {
        setSuggestionsAdapter queue = new setSuggestionsAdapter();
        for (int i = 0; i < 127; i++) {
            assertNull(queue.extraCallbackWithResult(task(0, 0), true));
        }
        setMaxWidth overflow = task(0, 0);
        // The ring holds 127 tasks; the 128th is handed back, and the ring size stays at 127.
        assertSame(overflow, queue.extraCallbackWithResult(overflow, true));
        assertEquals(127, queue.onMessageChannelReady());
    }

    @Test
    public void stealingTakesFromTheRingThenTheAgedLastTask() {
        setQueryHint.onPostMessage = () -> 1_000_000L;
        setSuggestionsAdapter victim = new setSuggestionsAdapter();
        setSuggestionsAdapter thief = new setSuggestionsAdapter();
        // -2 means there is nothing to steal; -1 means a task moved to the thief, which then polls
        // it.
        assertEquals(-2L, thief.onNavigationEvent(victim));

        setMaxWidth inRing = task(0, 0);
        victim.extraCallbackWithResult(inRing, true);
        assertEquals(-1L, thief.onNavigationEvent(victim));
        assertSame(inRing, thief.extraCallbackWithResult());

        // Submitted 30 ns before now, this task is refused and the wait left is returned: 100,000
        // - 30 = 99,970 ns.
        setMaxWidth young = task(1_000_000L - 30, 0);
        victim.extraCallbackWithResult(young, false);
        assertEquals(setQueryHint.ICustomTabsCallback$Stub - 30, thief.onNavigationEvent(victim));
        // Moving the clock 100,000 ns ahead makes the task 100,030 ns old, past the delay, so it
        // is stolen and the victim is left empty.
        setQueryHint.onPostMessage = () -> 1_000_000L + setQueryHint.ICustomTabsCallback$Stub;
        assertEquals(-1L, thief.onNavigationEvent(victim));
        assertSame(young, thief.extraCallbackWithResult());
        assertEquals(0, victim.onNavigationEvent());
    }

    @Test
    public void blockingOnlyStealLeavesOtherTasks() {
        setSuggestionsAdapter victim = new setSuggestionsAdapter();
        setSuggestionsAdapter thief = new setSuggestionsAdapter();
        setMaxWidth plain = task(0, 0), blocking = task(0, 1);
        victim.extraCallbackWithResult(plain, true);
        victim.extraCallbackWithResult(blocking, true);
        victim.extraCallbackWithResult(task(0, 0), false);

        // extraCallback steals only mode-1 tasks, so blocking goes, and the next attempt gives -2
        // because both mode-0 tasks remain.
        assertEquals(-1L, thief.extraCallback(victim));
        assertSame(blocking, thief.extraCallbackWithResult());
        assertEquals(-2L, thief.extraCallback(victim));
        // Polling the victim first removes its last-slot task, which leaves plain from the ring.
        victim.extraCallbackWithResult();
        assertSame(plain, victim.extraCallbackWithResult());
        assertNull(victim.extraCallbackWithResult());
    }

    @Test
    public void offloadHandsEveryTaskToTheGlobalQueue() {
        setSuggestionsAdapter queue = new setSuggestionsAdapter();
        setMaxWidth a = task(0, 0), b = task(0, 1), last = task(0, 0);
        queue.extraCallbackWithResult(a, true);
        queue.extraCallbackWithResult(b, true);
        queue.extraCallbackWithResult(last, false);
        List<setMaxWidth> global = new ArrayList<>();
        // Offloading passes the slot task first and then the ring in order, whatever the mode, and
        // leaves the queue empty.
        queue.onNavigationEvent(global::add);
        assertEquals(List.of(last, a, b), global);
        assertEquals(0, queue.onNavigationEvent());
    }
}
