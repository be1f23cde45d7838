package o;

/**
 * Empty generic interface with five input type parameters and a result type; no methods.
 */
public interface ComponentActivity$4<P1, P2, P3, P4, P5, R> {
}
