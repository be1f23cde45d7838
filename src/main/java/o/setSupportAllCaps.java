package o;

/**
 * Abstract class that adds no members to setAutoSizeTextTypeWithDefaults.
 */
public abstract class setSupportAllCaps extends setAutoSizeTextTypeWithDefaults {
    public setSupportAllCaps() {
    }
}
