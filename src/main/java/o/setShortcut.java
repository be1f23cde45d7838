/*
 * Empty subclass of setPopupCallback with only a no-argument constructor.
 */
package o;

class setShortcut extends setPopupCallback {
    public setShortcut() {
    }
}
