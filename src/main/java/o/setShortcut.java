package o;

/**
 * Package-private subclass that adds nothing to setPopupCallback.
 */
class setShortcut extends setPopupCallback {
    public setShortcut() {
    }
}
