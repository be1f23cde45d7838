/*
 * Declares an empty abstract base class whose only member is a public no-argument constructor.
 */
package o;

public abstract class setAutoSizeTextTypeWithDefaults {
    public setAutoSizeTextTypeWithDefaults() {
    }
}
