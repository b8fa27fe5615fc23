package com.dradenia.locus.api.v2.client;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

/**
 * Device description exchanged as JSON. The setters never store empty text for manufacturer, name
 * or model, and "undefined" marks a value not given.
 */
public class ClientDevice extends JsonModel {

    private static final long DEFAULT_USAGE_TIME = -1;

    private static final String VALUE_UNDEFINED = "undefined";

    public ClientDevice() {

    }

    public ClientDevice(JSONObject json) {
        super(json);
    }

    /**
     * Upper-cases the first letter after the start or any whitespace and keeps every other
     * character, even if digits come first. For example, "nexus 5x" gives "Nexus 5X". Null and
     * empty input come back unchanged.
     */
    private String capitalize(String source) {
        if (source == null || source.length() == 0) {
            return source;
        }
        StringBuilder res = new StringBuilder();
        boolean nextTitleCase = true;
        for (char c : source.toCharArray()) {
            if (nextTitleCase && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
                nextTitleCase = false;
            } else if (Character.isWhitespace(c)) {
                nextTitleCase = true;
            }

            res.append(c);
        }
        return res.toString();
    }

    @Override
    public void fromJson(JSONObject json) {
        // Setters skip null, and for the three spec parts also empty text, so these fields keep
        // their current values in that case.
        setDeviceId(json.getAsString("deviceId"));
        setNickName(json.getAsString("nickName"));

        // Usage times change only when their key is present.
        if (json.containsKey("lastUsage")) {
            lastUsage = json.getAsNumber("lastUsage").longValue();
        }

        if (json.containsKey("firstUsage")) {
            firstUsage = json.getAsNumber("firstUsage").longValue();
        }

        setDeviceManufacturer(json.getAsString("deviceManufacturer"));
        setDeviceName(json.getAsString("deviceName"));
        setDeviceModel(json.getAsString("deviceModel"));
    }

    /**
     * Return user installation id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Return manufacturer of device
     */
    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    /**
     * Return model of device
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Return name of device
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Get device specification as defined as: deviceManufacturer|deviceName|deviceModel.
     *
     * @return device specification as defined as: deviceManufacturer|deviceName|deviceModel.
     */
    public String getDeviceSpec() {
        return deviceManufacturer + "|" + deviceName + "|" + deviceModel;
    }

    /**
     * Return timestamp of first usage
     */
    public long getFirstUsage() {
        return firstUsage;
    }

    /**
     * Return timestamp of last usage
     */
    public long getLastUsage() {
        return lastUsage;
    }

    /**
     * Return nickname of device.
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * Get more readable name to reassume device model and device name together.
     *
     * @return readable name
     */
    public String getReadableName() {
        // The prefix test is case-sensitive. Manufacturer "samsung" with model "samsung SM-G"
        // gives "Samsung SM-G", while manufacturer "Samsung" with model "SM-G" gives "Samsung
        // SM-G".
        if (deviceModel.startsWith(deviceManufacturer)) {
            return capitalize(deviceModel);
        } else if (deviceManufacturer.equalsIgnoreCase("HTC")) {
            return "HTC " + deviceModel;
        } else {
            return capitalize(deviceManufacturer) + " " + deviceModel;
        }
    }

    /**
     * Check if all device values are valid, or not.
     *
     * @return <code>false</code> if some value is not defined.
     */
    public boolean isValid() {
        // deviceId only has to be non-empty. The other three must differ from "undefined", which
        // is the reset value and what the setters keep when given empty text.
        return deviceId.length() > 0
                && !deviceManufacturer.equals(VALUE_UNDEFINED)
                && !deviceName.equals(VALUE_UNDEFINED)
                && !deviceModel.equals(VALUE_UNDEFINED);
    }

    @Override
    public void reset() {
        deviceId = "";
        nickName = "";
        // -1 marks usage times that are not known yet.
        lastUsage = DEFAULT_USAGE_TIME;
        firstUsage = DEFAULT_USAGE_TIME;
        deviceManufacturer = VALUE_UNDEFINED;
        deviceName = VALUE_UNDEFINED;
        deviceModel = VALUE_UNDEFINED;
    }

    /**
     * Set device ID to current item.
     * @param deviceId ID of device.
     */
    public ClientDevice setDeviceId(String deviceId) {
        if (deviceId != null) {
            this.deviceId = deviceId;
        }
        return this;
    }

    /**
     * Set device manufacturer.
     * @param deviceManufacturer device manufacturer to required value.
     */
    public ClientDevice setDeviceManufacturer(String deviceManufacturer) {
        if (deviceManufacturer != null && deviceManufacturer.length() > 0) {
            this.deviceManufacturer = deviceManufacturer;
        }
        return this;
    }

    /**
     * Set device model.
     * @param deviceModel model of device to required value.
     */
    public ClientDevice setDeviceModel(String deviceModel) {
        if (deviceModel != null && deviceModel.length() > 0) {
            this.deviceModel = deviceModel;
        }
        return this;
    }

    /**
     * Set device name.
     *
     * @param deviceName name of device to required value.
     */
    public ClientDevice setDeviceName(String deviceName) {
        if (deviceName != null && deviceName.length() > 0) {
            this.deviceName = deviceName;
        }
        return this;
    }

    /**
     * Set device specification, as defined as: deviceManufacturer|deviceName|deviceModel.
     *
     * @param deviceSpec device specification, as defined as: deviceManufacturer|deviceName|deviceModel.
     */
    public ClientDevice setDeviceSpecification(String deviceSpec) {
        // check device specification
        if (deviceSpec != null && deviceSpec.length() > 0) {
            // The regex split needs the escaped pipe. Only exactly three parts are applied, and
            // trailing empty parts are dropped, so "a|b|" gives two parts and is ignored.
            String[] deviceSpecData = deviceSpec.split("\\|");
            if (deviceSpecData.length == 3) {
                // An empty part in the middle, as in "a||c", is skipped by its setter, and that
                // field keeps its previous value.
                setDeviceManufacturer(deviceSpecData[0]);
                setDeviceName(deviceSpecData[1]);
                setDeviceModel(deviceSpecData[2]);
            }
        }
        return this;
    }

    /**
     * Set first usage into required value.
     * @param firstUsage first usage in milliseconds.
     */
    public ClientDevice setFirstUsage(long firstUsage) {
        this.firstUsage = firstUsage;
        return this;
    }

    /**
     * Set last usage into required value
     * @param lastUsage last usage in milliseconds.
     */
    public ClientDevice setLastUsage(long lastUsage) {
        this.lastUsage = lastUsage;
        return this;
    }

    /**
     * Set nickname into required value
     * @param nickName nickname of user to  device
     */
    public ClientDevice setNickName(String nickName) {
        if (nickName != null) {
            this.nickName = nickName;
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("deviceId", deviceId);
        json.put("nickName", nickName);
        json.put("lastUsage", lastUsage);
        json.put("firstUsage", firstUsage);
        json.put("deviceManufacturer", deviceManufacturer);
        json.put("deviceName", deviceName);
        json.put("deviceModel", deviceModel);
        return json;
    }

    /**
     * User installation id
     */
    private String deviceId;

    /**
     * Manufacturer of device
     */
    private String deviceManufacturer;

    /**
     * Model of device
     */
    private String deviceModel;

    /**
     * Name of device
     */
    private String deviceName;

    /**
     * Timestamp of first usage
     */
    private long firstUsage;

    /**
     * Timestamp of last usage
     */
    private long lastUsage;

    /**
     * Nickname of device.
     */
    private String nickName;
}
