/*
 * Holds one shared NO_DECISION marker object; the private constructor prevents instances of the
 * holder.
 */
package o;

public final class setDropDownVerticalOffset {
    /**
     * Marks an atomic operation that has not decided yet.
     */
    public static final setShowDividers onMessageChannelReady = new setShowDividers("NO_DECISION");

    private setDropDownVerticalOffset() {
    }
}
