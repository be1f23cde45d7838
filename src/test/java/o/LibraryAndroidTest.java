/*
 * Exercises library classes in a Robolectric Android environment: routing of local web requests to
 * path handlers, a dialog's view-tree tags and lifecycle, a clickable span's accessibility action,
 * and a drawable cache's size limit.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebResourceResponse;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.internal.base.zak;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryAndroidTest {

    @Test
    public void localContentIsRoutedToItsHandler() {
        List<String> paths = new ArrayList<>();
        // The handler records the path it receives and returns an empty text response, so a
        // non-null result means the request was intercepted.
        MediaSessionCompat$OnActiveChangeListener.PathHandler handler = path -> {
            paths.add(path);
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        };
        MediaSessionCompat$OnActiveChangeListener https = new MediaSessionCompat$OnActiveChangeListener.Builder()
                .setDomain("app.local").addPathHandler("/assets/", handler).build();
        // The two routers differ only in whether http requests are accepted.
        MediaSessionCompat$OnActiveChangeListener http = new MediaSessionCompat$OnActiveChangeListener.Builder()
                .setDomain("app.local").setHttpAllowed(true).addPathHandler("/assets/", handler).build();

        assertTrue(https.shouldInterceptRequest(Uri.parse("https://app.local/assets/www/index.html")) != null);
        assertNull(https.shouldInterceptRequest(Uri.parse("http://app.local/assets/a.js")));
        assertTrue(http.shouldInterceptRequest(Uri.parse("http://app.local/assets/a.js")) != null);
        assertNull(http.shouldInterceptRequest(Uri.parse("https://other.local/assets/a.js")));
        assertNull(http.shouldInterceptRequest(Uri.parse("file://app.local/assets/a.js")));
        assertNull(http.shouldInterceptRequest(Uri.parse("https://app.local/res/a.js")));
        // Only the two accepted requests reached the handler, and in this order.
        assertEquals(List.of("www/index.html", "a.js"), paths);

        // A prefix must start and end with a slash; "assets/" and "/assets" both throw
        // IllegalArgumentException somewhere in the builder chain.
        assertThrows(IllegalArgumentException.class, () -> new MediaSessionCompat$OnActiveChangeListener.Builder()
                .addPathHandler("assets/", handler).build());
        assertThrows(IllegalArgumentException.class, () -> new MediaSessionCompat$OnActiveChangeListener.Builder()
                .addPathHandler("/assets", handler).build());
    }

    @Test
    public void dialogFollowsItsLifecycleAndBackPress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ICustomTabsCallback$Stub dialog = new ICustomTabsCallback$Stub(activity, 0);
        View content = new View(activity);
        // After setContentView the decor view holds the dialog under both view-tree tags, the same
        // ids that onStop and onTransact use.
        dialog.setContentView(content);
        View decor = dialog.getWindow().getDecorView();
        assertSame(dialog, decor.getTag(setSessionImpl.ICustomTabsCallback.view_tree_lifecycle_owner));
        assertSame(dialog, decor.getTag(ICustomTabsCallback$Stub$Proxy.extraCallbackWithResult.view_tree_on_back_pressed_dispatcher_owner));

        Lifecycle lifecycle = dialog.getLifecycle();
        // The lifecycle moves from INITIALIZED to RESUMED on show, and a back press dismisses the
        // dialog and destroys it.
        assertEquals(Lifecycle.State.INITIALIZED, lifecycle.getCurrentState());
        dialog.show();
        assertEquals(Lifecycle.State.RESUMED, lifecycle.getCurrentState());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertEquals(Lifecycle.State.DESTROYED, lifecycle.getCurrentState());
    }

    @Test
    public void clickableSpanReportsItsIds() {
        List<Object> clicks = new ArrayList<>();
        // The node records each action as action/spanId instead of performing it; add returns
        // true, and that becomes the result of performAction.
        AccessibilityNodeInfoCompat node = new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain()) {
            @Override
            public boolean performAction(int action, Bundle arguments) {
                return clicks.add(action + "/" + arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
            }
        };
        // On click, setShuffleMode(7, node, 3) must perform action 3 with span id 7 in the
        // arguments, recorded as "3/7"; the view is not needed, so null is passed.
        new setShuffleMode(7, node, 3).onClick(null);
        assertEquals(List.of("3/7"), clicks);
    }

    @Test
    public void drawableCacheKeepsTheTenNewest() {
        zak cache = new zak();
        List<Drawable> drawables = new ArrayList<>();
        // Eleven puts into a cache that holds ten evict the oldest entry, key 0, and keep keys 1
        // to 10.
        for (int i = 0; i < 11; i++) {
            drawables.add(new ColorDrawable(i));
            cache.put(i, drawables.get(i));
        }
        assertNull(cache.get(0));
        assertSame(drawables.get(1), cache.get(1));
        assertSame(drawables.get(10), cache.get(10));
        assertEquals(10, cache.size());
    }
}
