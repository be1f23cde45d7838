/*
 * A Cordova plugin that turns screenshot and screen-recording blocking on or off by setting or
 * clearing FLAG_SECURE on the host activity's window, answering the JavaScript caller through its
 * callback. initialize must run first: it caches the activity and DisplayManager and registers a
 * display listener that records the ids of added displays. onDestroy unregisters that same
 * listener.
 */
package com.plugin;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

public class ScreenCaptureProtection extends CordovaPlugin {

    private Context appContext;
    private Activity activity;
    private DisplayManager displayManager;
    /**
     * Ids of displays reported as added and not yet removed; it is changed only inside UI-thread
     * runnables, so adds and removes are applied one at a time.
     */
    private List<Integer> displayIds;
    Handler handler;
    private ContentObserver contentObserver = null;
    private DisplayManager.DisplayListener displayListener;

    @Override
    public void initialize(CordovaInterface cordovaInterface, CordovaWebView cordovaWebView) {
        super.initialize(cordovaInterface, cordovaWebView);

        this.activity = cordovaInterface.getActivity();
        this.appContext = activity.getApplicationContext();
        this.displayIds  = new ArrayList<Integer>();
        this.displayManager = (DisplayManager) this.appContext.getSystemService(Context.DISPLAY_SERVICE);
        // A main-looper handler whose callback returns false, so messages fall through to default
        // handling; it is passed to registerDisplayListener so listener callbacks arrive on the
        // main thread.
        this.handler = new Handler(this.appContext.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });

        // The listener is stored in the field during registration so onDestroy can unregister the
        // same instance.
        displayManager.registerDisplayListener(displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(final int displayId) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getDisplay returns null if the display is already gone when this runs,
                        // and then the id is not recorded.
                        Display display = displayManager.getDisplay(displayId);
                        if (display != null) {
                            displayIds.add(displayId);
                    }
                        try {
                        Log.d("CaptureProtection", "=> display add event " + displayId);
                    } catch (Exception e) {
                            Log.e("CaptureProtection", "display add event Error with displayId: " + displayId + ", error: "+e.getMessage());
                    }
                    }
                });
            }

            @Override
            public void onDisplayRemoved(final int displayId) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // indexOf autoboxes the int and searches by value, and remove(index) then
                        // drops by position; calling remove(displayId) directly would treat the id
                        // as a position.
                        int index = displayIds.indexOf(displayId);
                        if (index > -1) {
                            displayIds.remove(index);
                        }
                        Log.d("CaptureProtection", "=> display remove event " + displayId);
                    }
                });

            }

            @Override
            public void onDisplayChanged(int displayId) {
                Log.d("CaptureProtection", "=> display change event " + displayId);
            }
        }, handler);
    }

    @Override
    public void onDestroy() {
        // Relies on initialize having set displayManager and displayListener.
        displayManager.unregisterDisplayListener(displayListener);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Each allow/prevent pair of action names shares one handler, because the same window flag
        // governs both screenshots and recording.
        if (action.equals("allowScreenshot") || action.equals("allowScreenRecord")) {
            allowScreenshot(callbackContext);
            return true;
        } else if (action.equals("preventScreenshot") ||  action.equals("preventScreenRecord")) {
            preventScreenshot(callbackContext);
            return true;
        }
        // Returning false tells Cordova the action is unknown.
        return false;
    }

    private void preventScreenshot(final CallbackContext callbackContext) {
        // Window flags must be changed on the UI thread, so execute returns true at once and the
        // callback is answered later from this runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // FLAG_SECURE keeps window content out of screenshots and off non-secure
                    // displays.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    callbackContext.success();
                }catch(Exception e){
                    callbackContext.error("preventScreenshot error");
                }
            }
        });
    }

    private void allowScreenshot(final CallbackContext callbackContext) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    callbackContext.success();
                }catch(Exception e){
                    callbackContext.error("allowScreenshot error");
                }}
            });
    }

}
