package o;

/**
 * Marker parameter of the constructors that are only called by their own class.
 */
public final class setHasDecor {
    private setHasDecor() {
    }
}
