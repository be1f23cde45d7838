/*
 * Named marker object whose toString wraps its name in angle brackets, so "REMOVE_FROZEN" prints
 * as "<REMOVE_FROZEN>".
 */
package o;

public final class setShowDividers {
    public final String ICustomTabsCallback;

    public setShowDividers(String name) {
        this.ICustomTabsCallback = name;
    }

    @Override
    public String toString() {
        return "<" + this.ICustomTabsCallback + ">";
    }
}
