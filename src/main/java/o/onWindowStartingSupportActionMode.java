package o;

import java.util.Iterator;

/**
 * A sequence of values, read through its iterator.
 */
public interface onWindowStartingSupportActionMode<T> {
    Iterator<T> onMessageChannelReady();
}
