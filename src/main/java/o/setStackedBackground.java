package o;

public final class setStackedBackground {

    private static setPrimaryBackground instance;

    /**
     * Returns the static field as is, without creating anything.
     */
    public static final setPrimaryBackground onMessageChannelReady() {
        return instance;
    }
}
