/*
 * Self-typed interface for Throwable subtypes; onNavigationEvent returns another instance of that
 * type.
 */
package o;

public interface setShowingForActionMode<T extends Throwable & setShowingForActionMode<T>> {
    T onNavigationEvent();
}
