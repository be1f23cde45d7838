/*
 * Builds identifiers for the device and for the app installation, turns each into a UUID string,
 * and returns it hashed with AeSimpleSHA1.SHA1. The device identifier is built only on Android 9
 * or lower with READ_PHONE_STATE granted, from ANDROID_ID and the telephony device id. Every
 * device identifier it builds is written to private shared preferences, so
 * getHashedDeviceIDFromPreferences can give the same hash later when the live values can no longer
 * be read. The installation identifier comes from the Firebase Instance ID. Hashing errors are
 * logged and rethrown to the caller.
 */
package net.velberio.plugins.DeviceInformation;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceIdProvider {
    private static final String TAG = "DeviceIdProvider";

    private static final String SHARED_PREFERENCE_NAME = "net.velberio.plugins.DeviceInformation";
    private static final String SHARED_PREFERENCE_DEVICE_ID_KEY = "net.velberio.plugins.DeviceInformation.DeviceID";

    /**
     * Overwrites any earlier stored id. apply() updates the in-memory preferences at once and
     * writes to disk in the background, so a later read in the same process sees the new value.
     */
    private static void saveDeviceIdInPreferences(Context context, String deviceId)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREFERENCE_DEVICE_ID_KEY,deviceId);
        editor.apply();
    }

    /**
     * Returns null only when the key was never written. A stored empty string comes back as it is,
     * because contains() is checked first and the "" default is never used.
     */
    private static String getDeviceIdFromPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

        if (sharedPreferences.contains(SHARED_PREFERENCE_DEVICE_ID_KEY)) {
            return sharedPreferences.getString(SHARED_PREFERENCE_DEVICE_ID_KEY, "");
        } else return null;
    }

    // Rapresenta l'UUID associato all'installazione dell'app.
    private static String getInstanceId()
    {
        String instance_id = FirebaseInstanceId.getInstance().getId();
        // Both halves come from the same 32-bit hash: the high half is the hash sign-extended, the
        // low half is the hash moved to the upper 32 bits. For a hash of 1 this gives
        // 00000000-0000-0001-0000-000100000000.
        UUID uuid = new UUID(instance_id.hashCode(), ((long)instance_id.hashCode() << 32));
        return uuid.toString();
    }

    /**
     * Returns an empty string, and saves nothing, when the version or permission check fails. In
     * that case the stored id keeps whatever value was last built.
     */
    private static String getDeviceID(Context context) {
        boolean isReadPhonePermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        // VERSION_CODES.P is API 28, so any later release skips the device identifier.
        boolean isLowAndroidVersion = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;

        String deviceId = "";
        if(isLowAndroidVersion && isReadPhonePermissionGranted){
            try
            {
                // Concatenating with "" turns a null result into the text "null" instead of a
                // NullPointerException, so the UUID is still built.
                String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String deviceNumber = "" + ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                // The high bits come from the ANDROID_ID hash and the low bits from the telephony
                // id hash, shifted left by 32.
                UUID deviceUUID = new UUID(androidId.hashCode(), ((long)deviceNumber.hashCode() << 32));
                deviceId = deviceUUID.toString();
                // Saved on every successful build, so getHashedDeviceIDFromPreferences can match
                // the key used here after permission or version conditions change.
                saveDeviceIdInPreferences(context, deviceId);
            }
            catch (SecurityException e) {
                Log.e(TAG, "Need READ_PHONE_STATE permission to get deviceId: " + e.getMessage());
                // Rethrown after logging. getHashedDeviceID does not catch SecurityException, so
                // it reaches that method's caller.
                throw e;
            }
        }

        return deviceId;
    }

    public static String getHashedInstanceID() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String hashedInstanceId = null;
        try {
            hashedInstanceId = AeSimpleSHA1.SHA1(getInstanceId());
        }catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Cannot create SHA1 hash of UUID: " + e.getMessage());
            throw e;

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Cannot create SHA1 hash of UUID: " + e.getMessage());
            throw e;
        }
        return hashedInstanceId;
    }

    /**
     * An empty id from getDeviceID is hashed as it is, not turned into null.
     */
    public static String getHashedDeviceID(Context context) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String hashedDeviceId = "";
        try {
            String rawDeviceId = getDeviceID(context);
            hashedDeviceId = AeSimpleSHA1.SHA1(rawDeviceId);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Cannot create SHA1 hash of UUID: " + e.getMessage());
            throw e;

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Cannot create SHA1 hash of UUID: " + e.getMessage());
            throw e;
        }
        return hashedDeviceId;
    }

    public static String getHashedDeviceIDFromPreferences(Context context) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String hashedDeviceId = "";
        try {
            String rawDeviceIdFromPreferences = getDeviceIdFromPreferences(context);
            // A missing or empty stored id gives null instead of a hash, unlike getHashedDeviceID.
            if (rawDeviceIdFromPreferences != null && !rawDeviceIdFromPreferences.isEmpty())
                hashedDeviceId = AeSimpleSHA1.SHA1(rawDeviceIdFromPreferences);
            else
                hashedDeviceId = null;

        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Cannot create SHA1 hash of UUID: " + e.getMessage());
            throw e;

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Cannot create SHA1 hash of UUID: " + e.getMessage());
            throw e;
        }
        return hashedDeviceId;
    }
}
