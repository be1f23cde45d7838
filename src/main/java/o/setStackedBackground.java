/*
 * Static accessor for a shared setPrimaryBackground, which is null unless the field has been set.
 */
package o;

public final class setStackedBackground {

    private static setPrimaryBackground instance;

    public static final setPrimaryBackground onMessageChannelReady() {
        return instance;
    }
}
