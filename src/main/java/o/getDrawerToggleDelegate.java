package o;

/**
 * Base of function objects, holding the number of their arguments.
 */
public abstract class getDrawerToggleDelegate {
    private final int arity;

    public getDrawerToggleDelegate(int arity) {
        this.arity = arity;
    }
}
