/*
 * Declares an empty concrete class with only a public no-argument constructor.
 */
package o;

public class setPopupCallback {
    public setPopupCallback() {
    }
}
