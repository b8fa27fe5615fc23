package com.dradenia.locus.api.v2.server.data;

import app.ui.Utils;
import app.download.DownloadStateUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * Representation of data related to some entity in the store.
 */
public class StoreDataItem extends AStoreData {

    /**
     * Constant determining default store provider.
     */
    private final static String DEFAULT_PROVIDER = "";

    /**
     * Optional implementation specific parameters of the item.
     */
    private JSONObject customParams;

    /**
     * If there is an image available to present this item.
     */
    private boolean isFeatureImage;

    /**
     * Set of flags (special item's characteristics), each paired with the value of a given flag.
     */
    private Set<IntPair> itemFlags;

    /**
     * Optional geographic extent of the item's data represented by the this instance of
     * {@link StoreDataItem}.
     */
    private String geom;

    /**
     * Object's id in store.
     */
    private long itemId;

    /**
     * Object's item price.
     */
    private RenderOptions itemPrice;

    /**
     * Defines generic item type.
     */
    private int itemType;

    /**
     * Defines string representation of provider.
     */
    private String providerName;

    /**
     * Optional id of a version of the item's data represented by the this instance of {@link StoreDataItem} that is
     * set as active.
     */
    private long activeVersionId;

    /**
     * Statistics related to the given item.
     */
    private StoreTrackStats trackStats;

    /**
     * List of labels associated with some item. Labels represent a methodology of grouping/marking similar
     * items.
     */
    private List<StoreDataLabel> labels;

    /**
     * Main constructor.
     *
     * @param name      object's name
     * @param iconUrl   object's icon URL
     * @param itemId    id of this item in database
     * @param itemPrice item price
     * @param itemType  represents item type
     */
    public StoreDataItem(String name, String iconUrl, long itemId, RenderOptions itemPrice, int itemType,
            String providerName, long activeVersionId, List<StoreDataLabel> labels, boolean isFeatureImage,
            String geom) {
        // Unlike the setters, the constructor stores every argument as given, without null checks.
        // The labels list is kept by reference, so addLabel appends to the caller's list.
        super(name, iconUrl);
        this.itemId = itemId;
        this.itemPrice = itemPrice;
        this.itemType = itemType;
        this.providerName = providerName;
        this.activeVersionId = activeVersionId;
        this.labels = labels;
        setFeatureImage(isFeatureImage);
        this.geom = geom;
    }

    /**
     * Adds a label to the list of labels related to this item.
     *
     * @param label object to add
     */
    @SuppressWarnings("unused")
    public void addLabel(StoreDataLabel label) {
        // A null list is replaced by a fresh one, so labels can still be added after construction
        // with null labels.
        if (labels == null) {
            labels = new ArrayList<>();
        }
        labels.add(label);
    }

    /**
     * Adds a flag to the set of flags related to this item.
     *
     * @param pair {@link IntPair}-structure of two {@link Integer}-flags, representing the flag and it's
     *             interpretation
     */
    @SuppressWarnings("unused")
    public void addStoreItemFlag(IntPair pair) {
        // Null pairs are dropped. Whether a duplicate pair is kept depends on IntPair equality in
        // the set.
        if (pair != null)
            itemFlags.add(pair);
    }

    @Override
    public void fromJson(JSONObject externalJson) {
        if (externalJson.containsKey("name")) {
            setName((String) externalJson.get("name"));
        }
        if (externalJson.containsKey("iconUrl")) {
            setIconUrl((String) externalJson.get("iconUrl"));
        }
        if (externalJson.containsKey("itemId")) {
            setItemId(externalJson.getAsNumber("itemId").longValue());
        }
        // The price is kept in a RenderOptions. loCoins maps to startValue, discountLC to
        // endValue, the two discount ratios to minValue and maxValue, and the two booleans to
        // enabled and visible. These lines write into the existing itemPrice, so it must already
        // be non-null, as reset makes it.
        if (externalJson.containsKey("loCoins")) {
            itemPrice.startValue = externalJson.getAsNumber("loCoins").floatValue();
        }
        if (externalJson.containsKey("discountLC")) {
            itemPrice.endValue = externalJson.getAsNumber("discountLC").floatValue();
        }
        if (externalJson.containsKey("firstPurchaseDiscountRatio")) {
            itemPrice.minValue = externalJson.getAsNumber("firstPurchaseDiscountRatio").floatValue();
        }
        if (externalJson.containsKey("updateDiscountRatio")) {
            itemPrice.maxValue = externalJson.getAsNumber("updateDiscountRatio").floatValue();
        }
        if (externalJson.containsKey("canBeWelcomePresent")) {
            itemPrice.enabled = (Boolean) externalJson.get("canBeWelcomePresent");
        }
        if (externalJson.containsKey("gpSubscriptionBenefit")) {
            itemPrice.visible = (Boolean) externalJson.get("gpSubscriptionBenefit");
        }
        if (externalJson.containsKey("itemType")) {
            setItemType(externalJson.getAsNumber("itemType").intValue());
        }
        if (externalJson.containsKey("providerName")) {
            setProviderName((String) externalJson.get("providerName"));
        }
        if (externalJson.containsKey("actVerId")) {
            setActiveVersionId(externalJson.getAsNumber("actVerId").longValue());
        }
        if (externalJson.containsKey("labels")) {
            // The raw List cast lets the converted array be stored as a list of labels.
            setLabels((List) fromJsonArray(StoreDataLabel.class, (JSONArray) externalJson.get("labels")));
        }
        if (externalJson.containsKey("isFeatImg")) {
            setFeatureImage((Boolean) externalJson.get("isFeatImg"));
        }
        if (externalJson.containsKey("trackStats")) {
            // trackStats is replaced by a new object built from the nested JSON.
            setTrackStats(new StoreTrackStats((JSONObject) externalJson.get("trackStats")));
        }
        if (externalJson.containsKey("itemFlags")) {
            // Flags arrive as an object that maps flag names to value names and are converted to
            // pairs.
            setItemFlags(itemFlagsFromJSON((JSONObject) externalJson.get("itemFlags")));
        }
        if (externalJson.containsKey("customParams")) {
            setCustomParams((JSONObject) externalJson.get("customParams"));
        }
        if (externalJson.containsKey("geom")) {
            setGeom((String) externalJson.get("geom"));
        }
    }

    /**
     * Optional id of a version of the item's data represented by the this instance of {@link StoreDataItem} that is
     * set as active.
     */
    @SuppressWarnings("unused")
    public long getActiveVersionId() {
        return activeVersionId;
    }

    /**
     * Optional implementation specific parameters of the item.
     */
    public JSONObject getCustomParams() {
        return customParams;
    }

    /**
     * Optional geographic extent of the item's data represented by the this instance of
     * {@link StoreDataItem}.
     */
    @SuppressWarnings("unused")
    public String getGeom() {
        return geom;
    }

    /**
     * Set of flags (special item's characteristics), each paired with the value of a given flag.
     */
    public Set<IntPair> getItemFlags() {
        return itemFlags;
    }

    /**
     * Get id of current item. This is unique representation of store item in database.
     *
     * @return this item's id
     */
    public long getItemId() {
        return itemId;
    }

    /**
     * Get price of current item.
     *
     * @return {@link RenderOptions} for this item
     */
    @SuppressWarnings("unused")
    public RenderOptions getItemPrice() {
        return itemPrice;
    }

    /**
     * Defines generic item type.
     */
    @SuppressWarnings("unused")
    public int getItemType() {
        return itemType;
    }

    /**
     * List of labels associated with some item. Labels represent a methodology of grouping/marking similar
     * items.
     */
    @SuppressWarnings("unused")
    public List<StoreDataLabel> getLabels() {
        return labels;
    }

    /**
     * Defines string representation of provider.
     */
    @SuppressWarnings("unused")
    public String getProviderName() {
        return providerName;
    }

    /**
     * Statistics related to the given item.
     */
    @SuppressWarnings("unused")
    public StoreTrackStats getTrackStats() {
        return trackStats;
    }

    /**
     * Method determines if there is an image available to present given offer.
     */
    public boolean isFeatureImage() {
        return isFeatureImage;
    }

    /**
     * Keys are matched to flags case-sensitively, and values are matched ignoring case. An
     * unmatched name falls back to 1 or 3 instead of being skipped, so every key produces a pair.
     * Two unknown keys would both give the pair (1, 3).
     */
    public Set<IntPair> itemFlagsFromJSON(JSONObject json) {
        final HashSet<IntPair> result = new HashSet<>();

        for (String stringFlag : (Set<String>) json.keySet()) {
            String stringValue = json.getAsString(stringFlag);
            // defaults used when no known name matches
            int flag = 1;
            int signedFlag = 3;

            // The first match wins, because each loop stops at break.
            for (int item : DownloadStateUtils.values(4)) {
                if (Utils.transportName(item).equals(stringFlag)) {
                    flag = item;
                    break;
                }
            }

            for (int item : DownloadStateUtils.values(3)) {
                if (Utils.signName(item).equalsIgnoreCase(stringValue)) {
                    signedFlag = item;
                    break;
                }
            }

            IntPair pair = new IntPair(flag, signedFlag);

            result.add(pair);
        }

        return result;
    }

    /**
     * This is the inverse of itemFlagsFromJSON. A flag that fell back to a default is written
     * under the default's name, not its original key.
     */
    public JSONObject itemFlagsToJSON() {
        final JSONObject json = new JSONObject();

        for (IntPair pair : itemFlags) {
            json.put(Utils.transportName(pair.first), Utils.signName(pair.second));
        }

        return json;
    }

    /**
     * itemType 1 equals StoreItemType.UNIT_WITH_FILE.value. The price starts with -1 for both coin
     * values and 0 for both ratios. Collections and customParams start empty rather than null,
     * which toJson relies on when it checks their sizes.
     */
    @Override
    public void reset() {
        super.reset();

        itemId = -1;
        RenderOptions renderOptions = new RenderOptions();
        renderOptions.startValue = -1;
        renderOptions.endValue = -1;
        renderOptions.minValue = 0;
        renderOptions.maxValue = 0;
        renderOptions.enabled = false;
        renderOptions.visible = false;
        itemPrice = renderOptions;
        itemType = 1;
        providerName = "";
        activeVersionId = 0;
        labels = new ArrayList<>();
        isFeatureImage = false;
        itemFlags = new HashSet<>();
        customParams = new JSONObject();
        geom = "";
    }

    /**
     * Any value is accepted. 0 is the reset default.
     */
    public void setActiveVersionId(long activeVersionId) {
        this.activeVersionId = activeVersionId;
    }

    /**
     * Implementation specific parameters of the item.
     */
    public void setCustomParams(JSONObject customParams) {
        // Null is ignored, so customParams stays as it was and is not cleared.
        if (customParams != null) {
            this.customParams = customParams;
        }
    }

    /**
     * Method determines if there is an image available to present given offer.
     */
    public void setFeatureImage(boolean featureImage) {
        isFeatureImage = featureImage;
    }

    /**
     * Optional geographic extent of the item's data represented by the this instance of
     * {@link StoreDataItem}.
     */
    public void setGeom(String wkt) {
        if (wkt != null) {
            geom = wkt;
        }
    }

    /**
     * Set of flags (special item's characteristics), each paired with the value of a given flag.
     */
    public void setItemFlags(Set<IntPair> itemFlags) {
        // Null is ignored, keeping the existing set in place.
        if (itemFlags != null) {
            this.itemFlags = itemFlags;
        }
    }

    /**
     * Sets the store item's id in database.
     *
     * @param itemId new id of this item
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * Sets price of current item.
     *
     * @param itemPrice price for this item
     */
    public void setItemPrice(RenderOptions itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * Defines generic item type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * List of labels associated with some item. Labels represent a methodology of grouping/marking similar
     * items.
     *
     * @param labels list of labels to set
     */
    public void setLabels(List<StoreDataLabel> labels) {
        // Null is ignored, keeping the existing list in place.
        if (labels != null) {
            this.labels = labels;
        }
    }

    /**
     * Defines string representation of provider.
     */
    public void setProviderName(String providerName) {
        // Unlike the other setters, null is replaced by DEFAULT_PROVIDER instead of being ignored,
        // so a null argument does overwrite the existing name.
        if (providerName == null) {
            this.providerName = DEFAULT_PROVIDER;
        } else {
            this.providerName = providerName;
        }
    }

    /**
     * Sets a reference to a statistics information related to the given item.
     *
     * @param object a representation of statistics related to the given item
     */
    @SuppressWarnings("unused")
    public void setTrackStats(StoreTrackStats object) {
        trackStats = object;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject out = new JSONObject();
        out.put("name", getName());
        out.put("iconUrl", getIconUrl());
        out.put("itemId", itemId);
        // All price fields are always written, including the -1 defaults from reset.
        out.put("loCoins", itemPrice.startValue);
        out.put("discountLC", itemPrice.endValue);
        out.put("firstPurchaseDiscountRatio", itemPrice.minValue);
        out.put("updateDiscountRatio", itemPrice.maxValue);
        out.put("canBeWelcomePresent", itemPrice.enabled);
        out.put("gpSubscriptionBenefit", itemPrice.visible);
        out.put("itemType", itemType);
        out.put("providerName", providerName);
        out.put("actVerId", activeVersionId);
        // Empty labels, itemFlags and customParams are left out, and so is a null trackStats.
        // Reading this output back then leaves those fields at their current values.
        if (labels.size() > 0) {
            out.put("labels", toJsonArray(labels));
        }
        out.put("isFeatImg", isFeatureImage());
        if (trackStats != null) {
            out.put("trackStats", trackStats.toJson());
        }
        if (itemFlags.size() > 0) {
            out.put("itemFlags", itemFlagsToJSON());
        }
        if (customParams.size() > 0) {
            out.put("customParams", customParams);
        }
        // geom is always written, as an empty string when no extent was set.
        out.put("geom", getGeom());

        return out;
    }

    /**
     * Create object from given {@link JsonObject}.
     */
    public StoreDataItem(JSONObject json) {
        super(json);
    }

    /**
     * Create object with name and icon URL.
     */
    public StoreDataItem(String name, String iconUrl) {
        super(name, iconUrl);
    }

    /**
     * Empty constructor.
     */
    public StoreDataItem() {}
}
