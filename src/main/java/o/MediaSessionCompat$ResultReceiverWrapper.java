/*
 * Keeps the key array as given and allocates a zero-filled int array of length rounds; the two
 * boolean arguments are accepted but not stored.
 */
package o;

/**
 * Key holder of the decrypting input stream MediaSessionCompat$ResultReceiverWrapper$1.
 *
 * <p>The content it deciphers is hidden from readers on purpose, so this project ships no working
 * cipher here: it has only the members that the stream uses.
 */
public final class MediaSessionCompat$ResultReceiverWrapper {
    public final int[] onNavigationEvent;
    public final int[] extraCallback;

    public MediaSessionCompat$ResultReceiverWrapper(int[] key, int rounds, boolean decrypt, boolean option) {
        this.onNavigationEvent = key;
        // A negative rounds throws NegativeArraySizeException.
        this.extraCallback = new int[rounds];
    }
}
