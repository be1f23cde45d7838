/*
 * Starts a real Cordova web view on a Robolectric activity with the plug-ins listed in config.xml
 * and calls them by service name through exec, whose callback collects each PluginResult in
 * results. Screen-capture tests check the window's FLAG_SECURE bit and the display log lines.
 * KeyKeeper tests round-trip text and build ciphertext locally with encryptUnder. Tests that set
 * SDK_INT by reflection rely on stopHost to restore it.
 */
package net.velberio.plugins.KeyKeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.velberio.plugins.DeviceInformation.DeviceIdProvider;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs both plug-ins in the Cordova host, registered by the app's res/xml/config.xml.
 */
@RunWith(ProvidersTestRunner.class)
public class CordovaPluginsTest {
    /**
     * Captured when JUnit creates the instance for each test, before that test changes SDK_INT, so
     * stopHost can put the real value back.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    /**
     * Holds every result sent through exec's callbacks, in order; call reads the newest entry.
     */
    private final List<PluginResult> results = new ArrayList<>();
    private AppCompatActivity activity;
    private CordovaWebViewImpl webView;

    @Before
    public void startHost() {
        // setup() takes the activity through create, start and resume, so it has a window for the
        // FLAG_SECURE checks.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(activity);
        // The engine is chosen from preferences parsed out of config.xml, and init registers the
        // plug-in entries that getPlugin later finds by service name.
        webView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, parser.getPreferences()));
        webView.init(new CordovaInterfaceImpl(activity), parser.getPluginEntries(), parser.getPreferences());
    }

    @After
    public void stopHost() {
        // SDK_INT is static, so a value of 28 set by a test would otherwise carry into later tests
        // in the same sandbox.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Drops the FirebaseApp instances so that the next test's startup can initialize Firebase
        // again.
        FirebaseApp.clearInstancesForTest();
    }

    private boolean exec(String service, String action, String... args) throws Exception {
        CallbackContext callback = new CallbackContext("callback", webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        // Returns the plug-in's own answer; false means it did not recognize the action.
        return webView.getPluginManager().getPlugin(service).execute(action, new JSONArray(Arrays.asList(args)), callback);
    }

    /** Runs the action and returns its answer, or null when it answered with an error. */
    private String call(String action, String text) throws Exception {
        assertTrue(exec("KeyKeeper", action, text));
        // Reads the newest result, which KeyKeeper sends before execute returns; getStatus gives
        // an int, so it is compared with the ordinal.
        PluginResult result = results.get(results.size() - 1);
        return result.getStatus() == PluginResult.Status.OK.ordinal() ? result.getStrMessage() : null;
    }

    private boolean isSecure() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void screenCaptureActionsSetAndClearFlagSecure() throws Exception {
        assertTrue(exec("ScreenCaptureProtection", "preventScreenshot"));
        assertTrue(isSecure());
        assertTrue(exec("ScreenCaptureProtection", "allowScreenshot"));
        assertFalse(isSecure());
        assertTrue(exec("ScreenCaptureProtection", "preventScreenRecord"));
        assertTrue(isSecure());
        assertTrue(exec("ScreenCaptureProtection", "allowScreenRecord"));
        assertFalse(isSecure());
        assertEquals(4, results.size());
        for (PluginResult result : results) {
            assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        }
        // An unknown action returns false and sends nothing, so the count stays at four.
        assertFalse(exec("ScreenCaptureProtection", "takeScreenshot"));
        assertEquals(4, results.size());
    }

    @Test
    public void displayEventsReachTheListener() {
        // Only forces the plug-in to be created and initialized before any display changes.
        webView.getPluginManager().getPlugin("ScreenCaptureProtection");
        int id = ShadowDisplayManager.addDisplay("w100dp-h200dp");
        ShadowDisplayManager.changeDisplay(id, "w200dp-h100dp");
        ShadowDisplayManager.removeDisplay(id);
        // Runs the tasks queued on the main looper, so the display callbacks have logged before
        // the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Keeping only the lines that end in this display's id ignores messages about other
        // displays.
        List<String> logged = ShadowLog.getLogsForTag("CaptureProtection").stream()
                .map(log -> log.msg).filter(msg -> msg.endsWith(" " + id)).collect(Collectors.toList());
        assertEquals(Arrays.asList("=> display add event " + id, "=> display change event " + id,
                "=> display remove event " + id), logged);
    }

    @Test
    public void encryptThenDecryptGivesTheTextBack() throws Exception {
        String encrypted = call("encrypt", "biglietto 42");
        assertNotEquals("biglietto 42", encrypted);
        // Encrypting the same text twice must give different results.
        assertNotEquals(encrypted, call("encrypt", "biglietto 42"));
        assertEquals("biglietto 42", call("decrypt", encrypted));
        // Ciphertext made under a different key text must come back as an error, which call turns
        // into null.
        assertNull(call("decrypt", encryptUnder("another key", "biglietto 42")));
    }

    @Test
    public void decryptRecoveryUsesTheDeviceIdOrTheSavedOne() throws Exception {
        // The first part runs at API level 28 with READ_PHONE_STATE granted, and getHashedDeviceID
        // is called under these settings.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The recovery key text is the data security key followed by the hashed device id.
        // create=true ensures that a key exists first.
        String key = DataProtectionKeyProvider.GetInstance(null, null).GetDataSecurityKey(activity, true)
                + DeviceIdProvider.getHashedDeviceID(activity);
        String encrypted = encryptUnder(key, "abbonamento");

        assertEquals("abbonamento", call("decryptRecovery", encrypted));
        // After SDK_INT is restored, decryptRecovery must still rebuild the key, here from the
        // device id that getHashedDeviceID saved above.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        assertEquals("abbonamento", call("decryptRecovery", encrypted));
        assertNull(call("decryptRecovery", encryptUnder("another key", "abbonamento")));
    }

    @Test
    public void hashedIdsAreStableAndTheDeviceIdIsSaved() throws Exception {
        String instanceId = DeviceIdProvider.getHashedInstanceID();
        assertTrue(instanceId.matches("[0-9a-f]{40}"));
        assertEquals(instanceId, DeviceIdProvider.getHashedInstanceID());

        assertNull(DeviceIdProvider.getHashedDeviceIDFromPreferences(activity));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String deviceId = DeviceIdProvider.getHashedDeviceID(activity);
        assertTrue(deviceId.matches("[0-9a-f]{40}"));
        assertEquals(deviceId, DeviceIdProvider.getHashedDeviceIDFromPreferences(activity));
    }

    /** AES under the key that EncryptionProvider derives from the key text. */
    private static String encryptUnder(String keyText, String text) throws Exception {
        // SHA-1 gives 20 bytes, and keeping the first 16 gives an AES-128 key, so any key text
        // maps to a valid key length.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(keyText.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Base64.DEFAULT inserts line breaks, including a trailing newline, so this form differs
        // from NO_WRAP output.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }
}
