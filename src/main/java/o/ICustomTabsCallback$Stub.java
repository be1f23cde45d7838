package o;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.internal.Intrinsics;

public class ICustomTabsCallback$Stub extends Dialog implements extraCommand {
    private onPlayFromMediaId lifecycleRegistry;
    private final OnBackPressedDispatcher onBackPressedDispatcher;

    public ICustomTabsCallback$Stub(Context context, int i) {
        super(context, i);
        Intrinsics.checkNotNullParameter(context, "");
        ICustomTabsCallback$Stub dialog = this;
        this.onBackPressedDispatcher = new OnBackPressedDispatcher(() -> performDefaultBackPressed(dialog));
    }

    // Fallback of the back dispatcher: runs the plain Dialog back handling
    private static final void performDefaultBackPressed(ICustomTabsCallback$Stub dialog) {
        Intrinsics.checkNotNullParameter(dialog, "");
        dialog.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    private final onPlayFromMediaId getLifecycleRegistry() {
        onPlayFromMediaId registry = this.lifecycleRegistry;
        if (registry != null) {
            return registry;
        }
        onPlayFromMediaId newRegistry = new onPlayFromMediaId((onPause) this);
        this.lifecycleRegistry = newRegistry;
        return newRegistry;
    }

    @Override
    public final onCommand getLifecycle() {
        return (onCommand) getLifecycleRegistry();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 33) {
            this.onBackPressedDispatcher.setOnBackInvokedDispatcher(getOnBackInvokedDispatcher());
        }
        getLifecycleRegistry().extraCallback(onCommand.ICustomTabsCallback.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getLifecycleRegistry().extraCallback(onCommand.ICustomTabsCallback.ON_RESUME);
    }

    @Override
    public void onStop() {
        getLifecycleRegistry().extraCallback(onCommand.ICustomTabsCallback.ON_DESTROY);
        this.lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return this.onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        this.onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public void setContentView(int i) {
        updateViewTreeOwners();
        super.setContentView(i);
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
        Intrinsics.checkNotNull(window);
        onStop.onMessageChannelReady(window.getDecorView(), (onPause) this);
        Window window2 = getWindow();
        Intrinsics.checkNotNull(window2);
        View decorView = window2.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "");
        onTransact.extraCallbackWithResult(decorView, this);
    }
}
