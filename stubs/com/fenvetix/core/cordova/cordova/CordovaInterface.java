package com.fenvetix.core.cordova.cordova;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the web-view plug-in host (a Cordova fork that no registry serves): what a plug-in
 * reaches of its host screen.
 */
public interface CordovaInterface {
    Activity getActivity();

    /** Starts an activity whose result goes to the plug-in's onActivityResult. */
    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    /** A message from the web view (e.g. "spinner" "start"/"stop" around a page load). */
    Object onMessage(String id, Object data);
}
