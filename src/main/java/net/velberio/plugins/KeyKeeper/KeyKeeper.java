/*
 * Routes three Cordova actions to an EncryptionProvider that is built once in initialize. encrypt,
 * decrypt and decryptRecovery each pass the first argument as text. A string from the provider is
 * sent as success and a null as an error.
 */
package net.velberio.plugins.KeyKeeper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cordova plugin that encrypts and decrypts text through EncryptionProvider.
 */
public class KeyKeeper extends CordovaPlugin {
    private EncryptionProvider encryptionProvider;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.encryptionProvider = new EncryptionProvider(cordova.getActivity().getApplicationContext(), cordova, webView);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        String result;
        if (action.equals("encrypt")) {
            // getString(0) throws JSONException when no argument is given, and execute then ends
            // without any callback.
            result = encryptionProvider.encrypt(args.getString(0));
        } else if (action.equals("decrypt")) {
            result = encryptionProvider.decrypt(args.getString(0));
        } else if (action.equals("decryptRecovery")) {
            result = encryptionProvider.decryptRecovery(args.getString(0));
        } else {
            // Returning false tells Cordova the action is unknown, and no result is sent.
            return false;
        }
        if (result != null) {
            callbackContext.success(result);
        } else {
            // The message names the action, for example "decrypt failed".
            callbackContext.error(action + " failed");
        }
        return true;
    }
}
