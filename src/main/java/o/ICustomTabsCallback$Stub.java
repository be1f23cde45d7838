/*
 * A Dialog that also owns a lifecycle and an OnBackPressedDispatcher. Back presses go to the
 * dispatcher, which falls back to the normal Dialog back handling when nothing else handles them.
 * The lifecycle registry is created on first use. It moves to CREATED in onCreate and to RESUMED
 * in onStart, then is set to DESTROYED in onStop and dropped. Before any content is set, the
 * window's decor view and this dialog are passed to onStop.onMessageChannelReady and
 * onTransact.extraCallbackWithResult.
 */
package o;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import kotlin.jvm.internal.Intrinsics;

public class ICustomTabsCallback$Stub extends Dialog implements OnBackPressedDispatcherOwner {
    private LifecycleRegistry lifecycleRegistry;
    private final OnBackPressedDispatcher onBackPressedDispatcher;

    public ICustomTabsCallback$Stub(Context context, int themeResId) {
        super(context, themeResId);
        Intrinsics.checkNotNullParameter(context, "");
        // This fallback runs when no enabled callback in the dispatcher handles a back press.
        this.onBackPressedDispatcher = new OnBackPressedDispatcher(() -> performDefaultBackPressed(this));
    }

    // Fallback of the back dispatcher: runs the plain Dialog back handling
    private static final void performDefaultBackPressed(ICustomTabsCallback$Stub dialog) {
        Intrinsics.checkNotNullParameter(dialog, "");
        // Calls through an instance helper because a static method cannot call super.onBackPressed
        // directly.
        dialog.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Created lazily so that, after onStop drops it, the next lifecycle call starts again from a
     * new registry.
     */
    private final LifecycleRegistry getLifecycleRegistry() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
        }
        return this.lifecycleRegistry;
    }

    @Override
    public final Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // TIRAMISU is API 33. On that level and above, system back events are routed into the same
        // dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.onBackPressedDispatcher.setOnBackInvokedDispatcher(getOnBackInvokedDispatcher());
        }
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Moving straight to ON_RESUME takes the registry through STARTED, so observers get
        // ON_START and then ON_RESUME.
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        // The registry is moved to DESTROYED before super.onStop, and observers receive the
        // remaining down events. Clearing the field afterwards means a later onCreate or onStart
        // works on a new registry, not one already DESTROYED.
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        this.lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return this.onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        // Calls the dispatcher instead of super, so registered callbacks run first and the default
        // Dialog handling comes only through the fallback.
        this.onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The decor view is set up before the content is attached, so the content's view tree
        // finds the owners once it is attached.
        updateViewTreeOwners();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "");
        updateViewTreeOwners();
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(view, "");
        updateViewTreeOwners();
        super.setContentView(view, layoutParams);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(view, "");
        updateViewTreeOwners();
        super.addContentView(view, layoutParams);
    }

    private final void updateViewTreeOwners() {
        Window window = getWindow();
        // Throws if the dialog has no window.
        Intrinsics.checkNotNull(window);
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "");
        onStop.onMessageChannelReady(decorView, this);
        onTransact.extraCallbackWithResult(decorView, this);
    }
}
