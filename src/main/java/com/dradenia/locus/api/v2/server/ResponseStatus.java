package com.dradenia.locus.api.v2.server;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

/**
 * Container for response from the server.
 */
public class ResponseStatus extends JsonModel {

    /** Response code */
    private int responseCode;
    /** Response message */
    private String message;

    /**
     * Empty constructor.
     */
    public ResponseStatus() {
        super();
    }

    /**
     * Constructor of main components.
     */
    public ResponseStatus(int responseCode, String message) {
        // setMessage ignores null, so a null message leaves the field as super() initialized it.
        this.responseCode = responseCode;
        setMessage(message);
    }

    /**
     * Constructor for JSON object.
     * @param jo JSON object.
     */
    public ResponseStatus(JSONObject jo) {
        super(jo);
    }

    /**
     * Create basic "OK" response status with empty message.
     * @return Basic OK response status
     */
    public static ResponseStatus createBasicOKStatus() {
        // The message is empty rather than null, so toJson() writes "".
        return new ResponseStatus(20001, "");
    }

    /**
     * Get {@link #message}.
     * @return value of {@link #message}
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get {@link #responseCode}.
     * @return value of {@link #responseCode}
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Set new {@link #message}.
     * @param message new value of {@link #message}
     */
    public void setMessage(String message) {
        // null is ignored and the previous message is kept.
        if (message != null) {
            this.message = message;
        }
    }

    /**
     * Set new {@link #responseCode}.
     * @param responseCode new value of {@link #responseCode}
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "ServerResponseStatus [code: " + this.responseCode + ", "
                + "message: " + this.message + "]";
    }


    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        jo.put("code", responseCode);
        jo.put("message", message);
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        // The cast requires "code" to be stored as an Integer, and unboxing fails if the value is
        // null.
        responseCode = (Integer) jo.get("code");
        setMessage(jo.getAsString("message"));
    }

    @Override
    public void reset() {
        // These are the values in place before any code or message is read.
        responseCode = -1;
        message = "";
    }
}
