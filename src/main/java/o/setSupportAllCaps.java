/*
 * Abstract subclass of setAutoSizeTextTypeWithDefaults that adds only a no-argument constructor.
 */
package o;

public abstract class setSupportAllCaps extends setAutoSizeTextTypeWithDefaults {
    public setSupportAllCaps() {
    }
}
