/*
 * Models a store item for admin editing and maps it to and from a JSONObject. It holds scalar
 * settings, an enum-coded type, visibility and availability, a nested StoreAdminItemVersion, image
 * data, id lists and per-language StoreAdminItemListing entries. fromJson reads only the keys that
 * are present and passes many values through setters that ignore null. reset gives every list and
 * the item area a fresh empty instance, and the add methods and toJson rely on those instances
 * existing. toJson writes the reverse mapping, leaving out id when it is zero, version when it is
 * null and contentLangCodes when the list is empty.
 */
package com.dradenia.locus.api.v2.server.admin;

import app.json2.JsonModel;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StoreAdminItem extends JsonModel {

    /**
     * Zero means the item has no id yet, and toJson then leaves the "id" key out.
     */
    private long id;
    private String providerProductId;
    private ValidityPeriod itemAvailablePeriod;
    private StoreItemType itemType;
    private StoreVisibility itemVisibility;
    private boolean welcomePresent;
    /**
     * Read through getAsNumber().floatValue(), so a JSON integer such as 150 is stored as 150.0f.
     */
    private float loCoins;
    private StoreAdminItemVersion version;
    private List<Long> imageIds;
    private List<StoreAdminImage> images;
    private long iconId;
    private long featuredImageId;
    private String promoVideoUrl;
    /**
     * Read and written under the JSON key "regionIds", not under this field's name.
     */
    private List<String> regionDatastoreIds;
    private List<String> usageIds;
    private List<Integer> labelIds;
    private String providerId;
    private List<StoreAdminItemListing> listings;
    /**
     * Kept as a raw JSONObject with no parsing, and toJson puts this same object back into the
     * output.
     */
    private JSONObject itemArea;
    private List<String> contentLangCodes;

    @SuppressWarnings("unused")
    public StoreAdminItem() {}

    public StoreAdminItem(JSONObject json) {
        super(json);
    }

    /**
     * Appends without checking for duplicates and ignores null. It needs contentLangCodes to be
     * non-null, which reset ensures.
     */
    public StoreAdminItem addContentLangCode(String contentLangCode) {
        if (contentLangCode != null) {
            this.contentLangCodes.add(contentLangCode);
        }
        return this;
    }

    /**
     * Uses List.contains, which compares with equals, so an image equal to one already held is not
     * added a second time. addImageIds and addListing do no such check and append on every call.
     */
    public StoreAdminItem addImage(StoreAdminImage image) {
        if (!this.images.contains(image)) {
            this.images.add(image);
        }
        return this;
    }

    public StoreAdminItem addImageIds(long id) {
        this.imageIds.add(id);
        return this;
    }

    /**
     * Neither null nor an existing listing with the same language is checked, so if two listings
     * share a language, getListing returns the one added first.
     */
    public StoreAdminItem addListing(StoreAdminItemListing storeAdminItemListing) {
        this.listings.add(storeAdminItemListing);
        return this;
    }

    @Override
    public void fromJson(JSONObject json) {
        // Each block runs only when its key is present, so absent keys leave the fields as they
        // were.
        if (json.containsKey("id")) {
            id = json.getAsNumber("id").longValue();
        }
        if (json.containsKey("providerProductId")) {
            setProviderProductId(json.getAsString("providerProductId"));
        }
        // The number is compared with each constant's value field, and when none matches the
        // result is NOT_DEFINED instead of an error. itemType and itemVisibility below follow the
        // same pattern, with UNDEFINED as the fallback.
        if (json.containsKey("availableFor")) {
            int availableFor = json.getAsNumber("availableFor").intValue();
            ValidityPeriod validityPeriod = ValidityPeriod.NOT_DEFINED;
            for (ValidityPeriod period : ValidityPeriod.values()) {
                if (period.value == availableFor) {
                    validityPeriod = period;
                    break;
                }
            }
            itemAvailablePeriod = validityPeriod;
        }
        if (json.containsKey("itemType")) {
            int intValue = json.getAsNumber("itemType").intValue();
            StoreItemType itemType = StoreItemType.UNDEFINED;
            for (StoreItemType oItemType : StoreItemType.values()) {
                if (oItemType.value == intValue) {
                    itemType = oItemType;
                    break;
                }
            }
            this.itemType = itemType;
        }
        if (json.containsKey("itemVisibility")) {
            int intValue = json.getAsNumber("itemVisibility").intValue();
            StoreVisibility itemVisibility = StoreVisibility.UNDEFINED;
            for (StoreVisibility oItemVisibility : StoreVisibility.values()) {
                if (oItemVisibility.value == intValue) {
                    itemVisibility = oItemVisibility;
                    break;
                }
            }
            this.itemVisibility = itemVisibility;
        }
        if (json.containsKey("canBeWelcomePresent")) {
            // The cast needs a JSON boolean, and any other type makes it throw ClassCastException.
            welcomePresent = (boolean) json.get("canBeWelcomePresent");
        }
        if (json.containsKey("loCoins")) {
            loCoins = json.getAsNumber("loCoins").floatValue();
        }
        if (json.containsKey("version")) {
            // The nested object is parsed into a new StoreAdminItemVersion, which replaces any
            // version held before.
            version = new StoreAdminItemVersion((JSONObject) json.get("version"));
        }
        if (json.containsKey("imageIds")) {
            setImageIds((List<Long>) json.get("imageIds"));
        }
        if (json.containsKey("iconId")) {
            iconId = json.getAsNumber("iconId").longValue();
        }
        if (json.containsKey("images")) {
            // The list built by JsonModel.fromJsonArray replaces the whole images list instead of
            // being merged into it.
            images = (List<StoreAdminImage>) JsonModel.fromJsonArray(StoreAdminImage.class, (JSONArray) json.get("images"));
        }
        if (json.containsKey("featuredImageId")) {
            featuredImageId = json.getAsNumber("featuredImageId").longValue();
        }
        if (json.containsKey("promoVideoUrl")) {
            setPromoVideoUrl(json.getAsString("promoVideoUrl"));
        }
        if (json.containsKey("regionIds")) {
            setRegionDatastoreIds((List<String>) json.get("regionIds"));
        }
        if (json.containsKey("usageIds")) {
            setUsageIds((List<String>) json.get("usageIds"));
        }
        if (json.containsKey("labelIds")) {
            setLabelIds((List<Integer>) json.get("labelIds"));
        }
        if (json.containsKey("providerId")) {
            setProviderId(json.getAsString("providerId"));
        }
        if (json.containsKey("listings")) {
            setListings((List) JsonModel.fromJsonArray(StoreAdminItemListing.class, (JSONArray) json.get("listings")));
        }
        if (json.containsKey("itemArea")) {
            setItemArea((JSONObject) json.get("itemArea"));
        }
        if (json.containsKey("contentLangCodes")) {
            // Appends to the current list instead of replacing it. Each element is converted with
            // String.valueOf, so a JSON number 5 is stored as the string "5".
            for (Object langCode : (JSONArray) json.get("contentLangCodes")) {
                addContentLangCode(String.valueOf(langCode));
            }
        }
    }

    public List<String> getContentLangCodes() {
        return contentLangCodes;
    }

    public long getFeaturedImageId() {
        return featuredImageId;
    }

    public long getIconId() {
        return iconId;
    }

    public long getId() {
        return id;
    }

    public List<Long> getImageIds() {
        return imageIds;
    }

    public List<StoreAdminImage> getImages() {
        return images;
    }

    public JSONObject getItemArea() {
        return itemArea;
    }

    public ValidityPeriod getItemAvailablePeriod() {
        return itemAvailablePeriod;
    }

    public StoreItemType getItemType() {
        return itemType;
    }

    public StoreVisibility getItemVisibility() {
        return itemVisibility;
    }

    public List<Integer> getLabelIds() {
        return labelIds;
    }

    /**
     * Scans the listings in order and compares language codes case-insensitively, so "EN" finds a
     * listing stored as "en". Returns the first match, or null when no listing matches.
     */
    public StoreAdminItemListing getListing(String langCode) {
        for (StoreAdminItemListing listing : listings) {
            if (listing.getLangCode().equalsIgnoreCase(langCode)) {
                return listing;
            }
        }
        return null;
    }

    public List<StoreAdminItemListing> getListings() {
        return listings;
    }

    public float getLoCoins() {
        return loCoins;
    }

    public String getPromoVideoUrl() {
        return promoVideoUrl;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderProductId() {
        return providerProductId;
    }

    public List<String> getRegionDatastoreIds() {
        return regionDatastoreIds;
    }

    public List<String> getUsageIds() {
        return usageIds;
    }

    public StoreAdminItemVersion getVersion() {
        return version;
    }

    public boolean isWelcomePresent() {
        return welcomePresent;
    }

    /**
     * Gives each list and itemArea a new empty instance, which the add methods and toJson use
     * without null checks.
     */
    @Override
    public void reset() {
        id = 0;
        providerProductId = "";
        itemAvailablePeriod = ValidityPeriod.NOT_DEFINED;
        itemType = StoreItemType.UNDEFINED;
        // Visibility defaults to HIDDEN here, but a visibility code in fromJson that matches no
        // constant becomes UNDEFINED.
        itemVisibility = StoreVisibility.HIDDEN;
        welcomePresent = false;
        loCoins = 0f;
        version = null;
        imageIds = new ArrayList<>();
        images = new ArrayList<>();
        iconId = 0;
        featuredImageId = 0;
        promoVideoUrl = "";
        regionDatastoreIds = new ArrayList<>();
        usageIds = new ArrayList<>();
        labelIds = new ArrayList<>();
        providerId = "";
        listings = new ArrayList<>();
        itemArea = new JSONObject();
        contentLangCodes = new ArrayList<>();
    }

    /**
     * Like the other list setters, this stores the given list itself rather than a copy, so later
     * changes the caller makes to it show up in this item. A null argument is ignored.
     */
    public StoreAdminItem setContentLangCodes(List<String> contentLangCodes) {
        if (contentLangCodes != null) {
            this.contentLangCodes = contentLangCodes;
        }
        return this;
    }

    public StoreAdminItem setFeaturedImageId(long featuredImageId) {
        this.featuredImageId = featuredImageId;
        return this;
    }

    public StoreAdminItem setIconId(long iconId) {
        this.iconId = iconId;
        return this;
    }

    public StoreAdminItem setId(long id) {
        this.id = id;
        return this;
    }

    public StoreAdminItem setImageIds(List<Long> imageIds) {
        if (imageIds != null) {
            this.imageIds = imageIds;
        }
        return this;
    }

    public StoreAdminItem setImages(List<StoreAdminImage> images) {
        if (images != null) {
            this.images = images;
        }
        return this;
    }

    public StoreAdminItem setItemArea(JSONObject itemArea) {
        if (itemArea != null) {
            this.itemArea = itemArea;
        }
        return this;
    }

    public StoreAdminItem setItemAvailablePeriod(ValidityPeriod itemAvailablePeriod) {
        if (itemAvailablePeriod != null) {
            this.itemAvailablePeriod = itemAvailablePeriod;
        }
        return this;
    }

    public StoreAdminItem setItemType(StoreItemType itemType) {
        if (itemType != null) {
            this.itemType = itemType;
        }
        return this;
    }

    public StoreAdminItem setItemVisibility(StoreVisibility itemVisibility) {
        if (itemVisibility != null) {
            this.itemVisibility = itemVisibility;
        }
        return this;
    }

    public StoreAdminItem setLabelIds(List<Integer> labelIds) {
        if (labelIds != null) {
            this.labelIds = labelIds;
        }
        return this;
    }

    public StoreAdminItem setListings(List<StoreAdminItemListing> listings) {
        if (listings != null) {
            this.listings = listings;
        }
        return this;
    }

    public StoreAdminItem setLoCoins(float loCoins) {
        this.loCoins = loCoins;
        return this;
    }

    public StoreAdminItem setPromoVideoUrl(String promoVideoUrl) {
        if (promoVideoUrl != null) {
            this.promoVideoUrl = promoVideoUrl;
        }
        return this;
    }

    public StoreAdminItem setProviderId(String providerId) {
        if (providerId != null) {
            this.providerId = providerId;
        }
        return this;
    }

    public StoreAdminItem setProviderProductId(String providerProductId) {
        if (providerProductId != null) {
            this.providerProductId = providerProductId;
        }
        return this;
    }

    public StoreAdminItem setRegionDatastoreIds(List<String> regionDatastoreIds) {
        if (regionDatastoreIds != null) {
            this.regionDatastoreIds = regionDatastoreIds;
        }
        return this;
    }

    public StoreAdminItem setUsageIds(List<String> usageIds) {
        if (usageIds != null) {
            this.usageIds = usageIds;
        }
        return this;
    }

    /**
     * Unlike the other object setters, this one accepts null, and a null version makes toJson omit
     * the "version" key.
     */
    public StoreAdminItem setVersions(StoreAdminItemVersion version) {
        this.version = version;
        return this;
    }

    public StoreAdminItem setWelcomePresent(boolean welcomePresent) {
        this.welcomePresent = welcomePresent;
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // An id of 0 is left out, so an item without an id produces JSON with no "id" key.
        if (id != 0) {
            json.put("id", id);
        }
        json.put("providerProductId", providerProductId);
        // Enums are written as their integer value fields, which are the same numbers fromJson
        // matches against.
        json.put("availableFor", itemAvailablePeriod.value);
        json.put("itemType", itemType.value);
        json.put("itemVisibility", itemVisibility.value);
        json.put("canBeWelcomePresent", welcomePresent);
        json.put("loCoins", loCoins);
        if (version != null) {
            json.put("version", version.toJson());
        }
        json.put("imageIds", imageIds);
        // images and listings go through toJsonArray so that each element is serialized, while the
        // id lists are put in as plain Java lists.
        json.put("images", toJsonArray(images));
        json.put("iconId", iconId);
        json.put("featuredImageId", featuredImageId);
        json.put("promoVideoUrl", promoVideoUrl);
        json.put("regionIds", regionDatastoreIds);
        json.put("usageIds", usageIds);
        json.put("labelIds", labelIds);
        json.put("providerId", providerId);
        json.put("listings", toJsonArray(listings));
        json.put("itemArea", itemArea);
        // When contentLangCodes is empty the key is omitted instead of being written as an empty
        // array.
        if (contentLangCodes.size() > 0) {
            json.put("contentLangCodes", contentLangCodes);
        }
        return json;
    }
}
