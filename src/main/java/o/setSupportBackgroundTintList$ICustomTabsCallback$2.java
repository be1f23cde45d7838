/*
 * Function that casts an element to setSupportBackgroundTintList when it is one, and otherwise
 * returns null. It is a stateless singleton, and setSupportBackgroundTintList.ICustomTabsCallback
 * passes it to its superclass constructor.
 */
package o;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class setSupportBackgroundTintList$ICustomTabsCallback$2 extends Lambda<setSupportBackgroundTintList> implements Function1<ensureViewModelStore.extraCallback, setSupportBackgroundTintList> {
    public static final setSupportBackgroundTintList$ICustomTabsCallback$2 extraCallbackWithResult = new setSupportBackgroundTintList$ICustomTabsCallback$2();

    setSupportBackgroundTintList$ICustomTabsCallback$2() {
        super(1);
    }

    @Override
    public final setSupportBackgroundTintList invoke(ensureViewModelStore.extraCallback element) {
        return element instanceof setSupportBackgroundTintList ? (setSupportBackgroundTintList)element : null;
    }
}
