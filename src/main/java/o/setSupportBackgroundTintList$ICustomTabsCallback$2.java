package o;

final class setSupportBackgroundTintList$ICustomTabsCallback$2 extends getDrawerToggleDelegate implements onPreparePanel<ensureViewModelStore.extraCallback, setSupportBackgroundTintList> {
    /**
     * One stateless shared instance serves every key lookup.
     */
    public static final setSupportBackgroundTintList$ICustomTabsCallback$2 extraCallbackWithResult = new setSupportBackgroundTintList$ICustomTabsCallback$2();

    setSupportBackgroundTintList$ICustomTabsCallback$2() {
        super(1);
    }

    @Override
    public final setSupportBackgroundTintList onNavigationEvent(ensureViewModelStore.extraCallback element) {
        // Narrows the element to setSupportBackgroundTintList, or returns null for any other
        // element type.
        return element instanceof setSupportBackgroundTintList ? (setSupportBackgroundTintList)element : null;
    }
}
