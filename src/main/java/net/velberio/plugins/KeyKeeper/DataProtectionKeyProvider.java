/*
 * Keeps one app-wide key in private SharedPreferences. The first call that allows creation makes
 * 32 random bytes and stores them Base64-encoded, and later calls read that same string back. Both
 * methods are synchronized on a lazily made singleton, so two callers in one process cannot both
 * find the key missing and store different keys.
 */
package net.velberio.plugins.KeyKeeper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

/**
 * Gives the app's data protection key: a random key created once and kept in the app's private
 * preferences.
 */
class DataProtectionKeyProvider {
    private static final String SHARED_PREFERENCE_NAME = "net.velberio.plugins.KeyKeeper";
    private static final String SHARED_PREFERENCE_KEY = "net.velberio.plugins.KeyKeeper.DataSecurityKey";

    private static DataProtectionKeyProvider instance;

    private DataProtectionKeyProvider() {
    }

    /**
     * The Cordova arguments are ignored, so callers may pass null, as the recovery test does.
     */
    static synchronized DataProtectionKeyProvider GetInstance(CordovaInterface cordova, CordovaWebView webView) {
        if (instance == null) {
            instance = new DataProtectionKeyProvider();
        }
        return instance;
    }

    /**
     * Returns the saved key; when there is none, creates and saves one if create is true, else
     * returns null.
     */
    synchronized String GetDataSecurityKey(Context context, boolean create) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String key = sharedPreferences.getString(SHARED_PREFERENCE_KEY, null);
        if (key == null && create) {
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            // 32 bytes encode to 44 Base64 characters; NO_WRAP keeps the string free of line
            // breaks.
            key = Base64.encodeToString(random, Base64.NO_WRAP);
            // commit() writes synchronously, so the key is stored before it is returned.
            sharedPreferences.edit().putString(SHARED_PREFERENCE_KEY, key).commit();
        }
        return key;
    }
}
