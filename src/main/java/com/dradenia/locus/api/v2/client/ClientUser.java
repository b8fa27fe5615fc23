/*
 * Holds a user's identity and session data (UUID, store user id, email, language code, account
 * type and token) and maps it to and from a flat JSON object with the same six keys. Every setter
 * ignores null, so fromJson leaves a field unchanged when its key is missing and getAsString
 * returns null. isSet reports whether the three values taken by the three-argument constructor are
 * all non-empty.
 */
package com.dradenia.locus.api.v2.client;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

public class ClientUser extends JsonModel {

    /**
     * Sets only these three fields; dradeniaUUID, userId and email are left as they were.
     */
    public ClientUser(String langCode, String accountType, String token) {
        setLangCode(langCode);
        setAccountType(accountType);
        setToken(token);
    }

    public ClientUser(JSONObject json) {
        super(json);
    }

    public ClientUser() {

    }

    @Override
    public void fromJson(JSONObject json) {
        setDradeniaUUID(json.getAsString("dradeniaUUID"));
        setUserId(json.getAsString("userId"));
        setEmail(json.getAsString("email"));
        setLangCode(json.getAsString("langCode"));
        setAccountType(json.getAsString("accountType"));
        setToken(json.getAsString("token"));
    }

    public String getAccountType() {
        return accountType;
    }

    public String getDradeniaUUID() {
        return dradeniaUUID;
    }

    public String getEmail() {
        return email;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Checks only langCode, accountType and token. For example, after reset it returns false
     * because langCode and token are empty, even though accountType is "google".
     */
    public boolean isSet() {
        return langCode.length() > 0 && accountType.length() > 0 && token.length() > 0;
    }

    @Override
    public void reset() {
        dradeniaUUID = "";
        userId = "";
        email = "";
        langCode = "";
        // accountType defaults to "google" instead of an empty string, so a reset user still
        // carries an account type.
        setAccountType("google");
        token = "";
    }

    public ClientUser setAccountType(String accountType) {
        if (accountType != null) {
            this.accountType = accountType;
        }
        return this;
    }

    public ClientUser setDradeniaUUID(String dradeniaUUID) {
        if (dradeniaUUID != null) {
            this.dradeniaUUID = dradeniaUUID;
        }
        return this;
    }

    public ClientUser setEmail(String email) {
        if (email != null) {
            this.email = email;
        }
        return this;
    }

    public ClientUser setLangCode(String langCode) {
        if (langCode != null) {
            this.langCode = langCode;
        }
        return this;
    }

    public ClientUser setToken(String token) {
        if (token != null) {
            this.token = token;
        }
        return this;
    }

    public ClientUser setUserId(String userId) {
        if (userId != null) {
            this.userId = userId;
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        // Writes the same keys that fromJson reads, so feeding this output back through fromJson
        // restores every field.
        JSONObject json = new JSONObject();
        json.put("dradeniaUUID", dradeniaUUID);
        json.put("userId", userId);
        json.put("email", email);
        json.put("langCode", langCode);
        json.put("accountType", accountType);
        json.put("token", token);
        return json;
    }

    /**
     * Current account type.
     */
    private String accountType;
    /**
     * Unique user ID.
     */
    private String dradeniaUUID;
    /**
     * User ID of store.
     */
    private String userId;
    /**
     * Email assigned to current account.
     */
    private String email;
    /**
     * Language code.
     */
    private String langCode;
    /**
     * Valid token for API connection.
     */
    private String token;
}
