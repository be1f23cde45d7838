package o;

/**
 * A function of one argument.
 */
public interface onPreparePanel<P1, R> {
    R onNavigationEvent(P1 argument);
}
