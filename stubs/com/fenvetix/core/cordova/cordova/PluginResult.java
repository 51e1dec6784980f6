package com.fenvetix.core.cordova.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the plug-in host's result (see CordovaInterface): a status and a message that is
 * handed to the page as JSON text.
 */
public class PluginResult {
    /**
     * Only two statuses; Cordova's PluginResult.Status also has NO_RESULT, INVALID_ACTION,
     * JSON_EXCEPTION and more.
     */
    public enum Status { OK, ERROR }

    private final Status status;
    private final String message;

    public PluginResult(Status status) {
        this(status, (String) null);
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message == null ? "null" : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    public PluginResult(Status status, int message) {
        this(status, (long) message);
    }

    public PluginResult(Status status, long message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    public PluginResult(Status status, float message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    public PluginResult(Status status, boolean message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    /**
     * Cordova's getStatus returns the ordinal as an int.
     */
    public Status getStatus() {
        return status;
    }

    /** The message as JSON text. */
    public String getMessage() {
        return message;
    }
}
