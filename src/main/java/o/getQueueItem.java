/*
 * Offers a single static block routine that always throws UnsupportedOperationException, so a
 * caller fails before any output array is written; the private constructor prevents instances.
 */
package o;

/**
 * Block function of the decrypting input stream MediaSessionCompat$ResultReceiverWrapper$1.
 *
 * <p>The content it deciphers is hidden from readers on purpose, so this project ships no working
 * cipher: the block function is not available and says so.
 */
public final class getQueueItem {
    private getQueueItem() {
    }

    public static void ICustomTabsCallback(int high, int low, boolean encrypt, int rounds, int[] key, int[] schedule, int[] output) {
        throw new UnsupportedOperationException("no cipher in this build");
    }
}
