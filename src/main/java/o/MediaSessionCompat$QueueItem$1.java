/*
 * Holds one mutable public int and has no behaviour of its own.
 */
package o;

public class MediaSessionCompat$QueueItem$1 {
    public int value;

    public MediaSessionCompat$QueueItem$1() {
    }
}
