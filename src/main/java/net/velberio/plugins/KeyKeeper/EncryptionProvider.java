/*
 * Encrypts and decrypts strings with AES-GCM under a key built from two parts: the data security
 * key from DataProtectionKeyProvider, followed by a hashed identifier from DeviceIdProvider.
 * encrypt and decrypt use the installation identifier. decryptRecovery uses the device identifier,
 * read live when possible and otherwise taken from shared preferences. The combined text is hashed
 * with SHA-1 and cut to 16 bytes to make an AES-128 key. Ciphertext is Base64 of the IV followed
 * by the encrypted data and tag. Any failure is logged and gives a null result instead of an
 * exception.
 */
package net.velberio.plugins.KeyKeeper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.velberio.plugins.DeviceInformation.DeviceIdProvider;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

class EncryptionProvider {
    private final String TAG = "EncryptionProvider";

    private final Context mContext;
    private final CordovaInterface cordova;
    private final CordovaWebView webView;

    private final Charset UTF8_CHARSET = StandardCharsets.UTF_8;
    private final String AES = "AES";
    private final String AES_GCM = "AES/GCM/NoPadding";
    /**
     * 12-byte IV and 128-bit (16-byte) authentication tag. Encrypted output is therefore 28 bytes
     * longer than the plaintext before Base64.
     */
    private final int GCM_IV_LENGTH = 12;
    private final int GCM_TAG_BITS = 128;

    /**
     * These are final Strings with literal values, which makes them compile-time constants. That
     * is what allows buildKey to use them as switch case labels.
     */
    private final String MODE_FROM_INSTANCE_ID = "net.velberio.plugins.KeyKeeper.ModeFromInstanceId";
    private final String MODE_FROM_DEVICE_ID = "net.velberio.plugins.KeyKeeper.ModeFromDeviceId";
    private final String MODE_FROM_SHARED_PREFERENCES = "net.velberio.plugins.KeyKeeper.ModeFromSharedPreferences";

    EncryptionProvider (Context context, CordovaInterface cordova, CordovaWebView webView){
        mContext = context;
        this.cordova = cordova;
        this.webView = webView;
    }

    /**
     * Returns null if anything fails. A fresh random IV is drawn on every call, so the same input
     * encrypts to different text each time.
     */
    String encrypt(String data){
        String encryptedData = null;
        try {
            String secret = buildKey(MODE_FROM_INSTANCE_ID);

            Cipher cipher = Cipher.getInstance(AES_GCM);
            SecretKeySpec secretKeySpec = buildAes128Key(secret);
            byte iv[] = new byte[GCM_IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new GCMParameterSpec(GCM_TAG_BITS, iv));

            byte plainText[] = data.getBytes(UTF8_CHARSET);
            // The random IV goes before the ciphertext and its tag, where decryptDataWithKey reads it.
            byte cipherText[] = Arrays.copyOf(iv, GCM_IV_LENGTH + cipher.getOutputSize(plainText.length));
            // The ciphertext plus tag is written starting at offset 12, after the IV. For a 5-byte
            // plaintext, getOutputSize gives 21, so the array holds 33 bytes before Base64
            // encoding.
            cipher.doFinal(plainText, 0, plainText.length, cipherText, GCM_IV_LENGTH);
            encryptedData = Base64.encodeToString(cipherText, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(TAG, "Exception in encrypt(): " + e.getMessage());
        }

        return encryptedData;
    }

    /**
     * Returns null on any failure, including bad Base64, a null key spec or input too short to
     * hold an IV.
     */
    private String decryptDataWithKey(String data, String keyString) {
        String decryptedData = null;
        try {
            SecretKeySpec secretKeySpec = buildAes128Key(keyString);
            byte encdata[] = Base64.decode(data,Base64.DEFAULT);
            byte decrypted[];
            try {
                Cipher cipher = Cipher.getInstance(AES_GCM);
                // The first 12 bytes are read as the IV, and the rest is ciphertext plus tag.
                // Input shorter than 12 bytes throws IllegalArgumentException here. That is not a
                // GeneralSecurityException, so it skips the fallback and ends in the outer catch.
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(GCM_TAG_BITS, encdata, 0, GCM_IV_LENGTH));
                // A wrong key or altered data fails the tag check with a GeneralSecurityException,
                // which also sends the input to the fallback below.
                decrypted = cipher.doFinal(encdata, GCM_IV_LENGTH, encdata.length - GCM_IV_LENGTH);
            } catch (GeneralSecurityException e) {
                // Text saved before encrypt() added IV and tag is plain AES, read as it was written.
                Cipher cipher = Cipher.getInstance(AES);
                // Any error from the fallback goes to the outer catch, so a failed GCM attempt
                // followed by a failed fallback returns null.
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                decrypted = cipher.doFinal(encdata);
            }
            decryptedData = new String(decrypted, UTF8_CHARSET);
        } catch (Exception e) {
            Log.e(TAG, "Exception in decryptDataWithKey(): " + e.getMessage());
        }

        return decryptedData;
    }

    /**
     * Uses the same installation-based key as encrypt. Only text encrypted with the same
     * installation identifier and data security key can be read back.
     */
    String decrypt(String data) {
        String decryptedString = null;
        try {
            String keyString = buildKey(MODE_FROM_INSTANCE_ID);
            decryptedString = decryptDataWithKey(data, keyString);
        } catch (Exception e) {
            Log.w(TAG, "Exception in decrypt()" + e.getMessage());
        }
        return decryptedString;
    }

    /**
     * Starts from an empty string for its own exceptions, but decryptDataWithKey returns null on
     * failure, so callers can get either value.
     */
    String decryptRecovery(String data) {
        String decryptedData = "";
        String keyString;
        try {
            boolean isReadPhonePermissionGranted = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean isLowAndroidVersion = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;

            // Same condition as DeviceIdProvider.getDeviceID, so the live identifier is asked for
            // only when it can actually be built.
            if(isLowAndroidVersion && isReadPhonePermissionGranted) {
                // Usa il DeviceId del dispositivo per decriptare
                Log.i(TAG, "Provo a generare la key mediante deviceId");
                keyString = buildKey(MODE_FROM_DEVICE_ID);
            } else {
                // Usa il DeviceId salvato nelle shared preferences per decriptare
                Log.i(TAG, "DeviceId non accessibile. Provo a ricostruire la key mediante shared preferences");
                // If nothing was saved, the identifier part is null, and buildKey appends it as
                // the text "null".
                keyString = buildKey(MODE_FROM_SHARED_PREFERENCES);
            }
            decryptedData = decryptDataWithKey(data, keyString);
        } catch (Exception e) {
            Log.e(TAG, "Exception in decryptRecovery(): " + e.getMessage());
        }
        return decryptedData;
    }

    /**
     * SHA-1 gives 20 bytes, and copyOf keeps the first 16 to form an AES-128 key. Returns null on
     * failure, which makes cipher.init throw in the caller.
     */
    private SecretKeySpec buildAes128Key(String secretKeyString){
        SecretKeySpec secretKey = null;
        try {
            byte[] key = secretKeyString.getBytes(UTF8_CHARSET);
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16);
            secretKey = new SecretKeySpec(key, AES);
        } catch (Exception e) {
            Log.e(TAG, "Exception inside EncryptionProvider");
        }

        return secretKey;
    }

    /**
     * Either part can end up null: the data security key on InstantiationException, or the
     * identifier when the lookup fails or throws. Concatenation writes a null part as the text
     * "null", so a key string is always returned.
     */
    private String buildKey(String mode) {
        String dataSecurityKey = null;
        try {
            dataSecurityKey = GetKeyProvider().GetDataSecurityKey(mContext, true);
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        String UUIDString = null;
        try {
            switch(mode)
            {
                case MODE_FROM_INSTANCE_ID:
                    UUIDString = DeviceIdProvider.getHashedInstanceID();
                    break;

                case MODE_FROM_DEVICE_ID:
                    UUIDString = DeviceIdProvider.getHashedDeviceID(mContext);
                    break;

                case MODE_FROM_SHARED_PREFERENCES:
                    UUIDString = DeviceIdProvider.getHashedDeviceIDFromPreferences(mContext);
                    break;

                default:
                    // Caught by the generic handler below, so an unknown mode only logs and leaves
                    // the identifier null.
                    throw new Exception("Mode non valido: impossibile generare chiave");
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Impossibile recuperare Instance ID: " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Impossibile recuperare Instance ID: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return dataSecurityKey + UUIDString;
    }

    /**
     * Called again on every buildKey call, passing the stored Cordova interface and web view.
     */
    private DataProtectionKeyProvider GetKeyProvider() throws InstantiationException {
        return DataProtectionKeyProvider.GetInstance(this.cordova, this.webView);
    }
}
