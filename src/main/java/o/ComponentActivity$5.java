package o;

/**
 * Empty generic interface with four input type parameters and a result type; no methods.
 */
public interface ComponentActivity$5<P1, P2, P3, P4, R> {
}
