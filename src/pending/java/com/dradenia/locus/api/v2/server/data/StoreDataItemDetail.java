package com.dradenia.locus.api.v2.server.data;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * Class describes extended item. This item is base representation of standard product
 * requested directly by item detail item.
 */
public class StoreDataItemDetail extends StoreDataItem {

    /**
     * Managed item
     */
    private boolean managed;

    /**
     * Featured item
     */
    private boolean featured;

    /**
     * Item description
     */
    private String description;

    /**
     * Item terms
     */
    private String terms;

    /**
     * List of all available item versions
     */
    private List<StoreItemVersion> storeItemVersions;

    /**
     * Collection of images to preview item in more details
     */
    private List<String> imgUrls;

    /**
     * Main featured image
     */
    private String featuredImgUrl;

    /**
     * Url of promo video
     */
    private String promoVideoUrl;

    /**
     * List of possible subscription definitions, which are connected to define item
     */
    private List<StoreItemSubscription> storeItemSubscriptions;

    /**
     * List of all languages this product can be used
     */
    private List<String> contentLangCodes;

    public StoreDataItemDetail(final String name,
                        final String iconUrl,
                        final long itemId,
                        final RenderOptions itemPrice,
                        final int itemType,
                        final String providerName,
                        final long activeVersionId,
                        final List<StoreDataLabel> labels,
                        final String geom,
                        final boolean managed,
                        final boolean featured,
                        final String description,
                        final String terms,
                        final List<StoreItemVersion> storeItemVersions,
                        final List<String> imgUrls,
                        final String featuredImgUrl,
                        final String promoVideoUrl,
                        final List<StoreItemSubscription> storeItemSubscriptions) {
        // The base featureImage flag is derived here: true only for a non-null, non-empty
        // featuredImgUrl. For example, "" gives false and "a.png" gives true.
        super(name, iconUrl, itemId, itemPrice, itemType, providerName, activeVersionId, labels, featuredImgUrl != null && featuredImgUrl.length() > 0, geom);

        this.managed = managed;
        this.featured = featured;
        // Description, terms, image urls and subscriptions go through setters that ignore null, so
        // a null argument keeps the current value. Promo video and featured image urls are stored
        // as given.
        setDescription(description);
        setTerms(terms);
        // Assigned as given, null included, and the caller's list becomes this item's list.
        this.storeItemVersions = storeItemVersions;
        setImgUrls(imgUrls);
        setFeaturedImgUrl(featuredImgUrl);
        setPromoVideoUrl(promoVideoUrl);
        setStoreItemSubscriptions(storeItemSubscriptions);
    }

    public StoreDataItemDetail() {
        super();
    }

    public StoreDataItemDetail(JSONObject jo) {
        super(jo);
    }

    /**
     * Copies only the base-item fields. Description, versions, urls, subscriptions and language
     * codes are not taken from si.
     */
    public StoreDataItemDetail(StoreDataItem si) {
        super(si.getName(), si.getIconUrl(), si.getItemId(), si.getItemPrice(), si.getItemType(), si.getProviderName(), si.getActiveVersionId(), si.getLabels(), si.isFeatureImage(), si.getGeom());
    }

    /**
     * Add new content language to this item
     *
     * @param langCode
     *            language to add
     * @return
     *            reference to this instance
     */
    public StoreDataItemDetail addContentLangCode(String langCode) {
        // Null codes are skipped. Duplicates are not checked, so the same code can be added twice.
        if (langCode != null) {
            this.contentLangCodes.add(langCode);
        }
        return this;
    }

    /**
     * Add a url of image for preview to collection
     *
     * @param url
     *            url of image
     */
    public void addImgUrl(final String url) {
        // Null and empty urls are skipped. The list is created on the first accepted add if it is
        // still null.
        if (url == null || url.length() == 0) return;
        if (this.imgUrls == null) this.imgUrls = new ArrayList<>();
        this.imgUrls.add(url);
    }

    /**
     * Add a StoreItemVersion to collection
     *
     * @param sitVer
     *            StoreItemVersion which new instance should be added to the collection
     */
    public void addStoreItemVersion(StoreItemVersion sitVer) {
        // The version is added without a null check.
        if (this.storeItemVersions == null) this.storeItemVersions = new ArrayList<>();
        this.storeItemVersions.add(sitVer);
    }

    /**
     * Only keys present in jo are applied; absent keys leave current values untouched. Key names
     * and price mapping must stay in step with toJson.
     */
    @Override
    public void fromJson(final JSONObject jo) {
        if (jo.containsKey("name")) setName((String) jo.get("name"));
        if (jo.containsKey("iconUrl")) setIconUrl((String) jo.get("iconUrl"));
        if (jo.containsKey("itemId")) setItemId(jo.getAsNumber("itemId").longValue());
        // Price fields map onto RenderOptions: loCoins to startValue, discountLC to endValue,
        // firstPurchaseDiscountRatio to minValue and updateDiscountRatio to maxValue.
        // getItemPrice() must be non-null.
        if (jo.containsKey("loCoins")) getItemPrice().startValue = jo.getAsNumber("loCoins").floatValue();
        if (jo.containsKey("discountLC")) getItemPrice().endValue = jo.getAsNumber("discountLC").floatValue();
        if (jo.containsKey("firstPurchaseDiscountRatio")) getItemPrice().minValue = jo.getAsNumber("firstPurchaseDiscountRatio").floatValue();
        if (jo.containsKey("updateDiscountRatio")) getItemPrice().maxValue = jo.getAsNumber("updateDiscountRatio").floatValue();
        // Boolean values are cast and unboxed, so a present key holding null throws
        // NullPointerException.
        if (jo.containsKey("canBeWelcomePresent")) getItemPrice().enabled = (Boolean) jo.get("canBeWelcomePresent");
        if (jo.containsKey("gpSubscriptionBenefit")) getItemPrice().visible = (Boolean) jo.get("gpSubscriptionBenefit");
        if (jo.containsKey("itemType")) setItemType(jo.getAsNumber("itemType").intValue());
        if (jo.containsKey("providerName")) setProviderName(jo.getAsString("providerName"));
        if (jo.containsKey("actVerId")) setActiveVersionId(jo.getAsNumber("actVerId").longValue());
        if (jo.containsKey("labels")) setLabels(
                (List<StoreDataLabel>) fromJsonArray(StoreDataLabel.class, (JSONArray) jo.get("labels")));
        // The flag is taken from JSON as sent. It is not re-derived from featuredImgUrl as the
        // full constructor does.
        if (jo.containsKey("isFeatImg")) setFeatureImage((Boolean) jo.get("isFeatImg"));
        if (jo.containsKey("trackStats")) setTrackStats(new StoreTrackStats((JSONObject) jo.get("trackStats")));
        if (jo.containsKey("itemFlags")) setItemFlags(itemFlagsFromJSON((JSONObject) jo.get("itemFlags")));
        if (jo.containsKey("customParams")) setCustomParams((JSONObject) jo.get("customParams"));
        if (jo.containsKey("geom")) setGeom((String) jo.get("geom"));
        if (jo.containsKey("managed")) this.managed = (Boolean) jo.get("managed");
        if (jo.containsKey("featured")) this.featured = (Boolean) jo.get("featured");
        if (jo.containsKey("description")) setDescription((String) jo.get("description"));
        if (jo.containsKey("terms")) setTerms((String) jo.get("terms"));
        if (jo.containsKey("storeItemVersions")) setStoreItemVersions((List<StoreItemVersion>) fromJsonArray(StoreItemVersion.class, (JSONArray) jo.get("storeItemVersions")));
        if (jo.containsKey("imgUrls")) setImgUrls((List<String>) jo.get("imgUrls"));
        if (jo.containsKey("featuredImgUrl")) setFeaturedImgUrl(jo.getAsString("featuredImgUrl"));
        if (jo.containsKey("promoVideoUrl")) setPromoVideoUrl(jo.getAsString("promoVideoUrl"));
        if (jo.containsKey("storeItemSubscriptions")) setStoreItemSubscriptions((List<StoreItemSubscription>) fromJsonArray(StoreItemSubscription.class, (JSONArray) jo.get("storeItemSubscriptions")));
        // Codes are appended to the existing list rather than replacing it, so repeated fromJson
        // calls accumulate entries.
        if (jo.containsKey("contentLangCodes")) {
            for (Object o : (JSONArray) jo.get("contentLangCodes")) {
                // String.valueOf turns numbers into their text and a JSON null into the text
                // "null", which then passes the null check.
                addContentLangCode(String.valueOf(o));
            }
        }
    }

    /**
     * Get currently active version of this item
     *
     * @return
     *            instance of StoreItemVersion or null if active version does not exists
     */
    public StoreItemVersion getActiveVersion() {
        // Returns the first version whose id equals the active version id, or null when none
        // matches or the list is empty.
        int count = this.storeItemVersions.size();
        for (int i = 0; i < count; i++) {
            StoreItemVersion activeVersion = this.storeItemVersions.get(i);
            if (activeVersion.getVersionId() == getActiveVersionId()) {
                return activeVersion;
            }
        }
        return null;
    }

    /**
     * Get all languages this product can be used in
     *
     * @return
     *            list of language code
     */
    public List<String> getContentLangCodes() { return this.contentLangCodes; }

    /**
     * Get item description
     *
     * @return
     *            text description of item
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get direct url of featured image
     *
     * @return
     *            direct url of featured image
     */
    public String getFeaturedImgUrl() {
        return featuredImgUrl;
    }

    /**
     * Get list of all image previews
     *
     * @return
     *            list of urls for item image preview
     */
    public List<String> getImgUrls() {
        return imgUrls;
    }

    /**
     * Get url for promo video
     *
     * @return
     *            url of promo video
     */
    public String getPromoVideoUrl() {
        return promoVideoUrl;
    }

    /**
     * Get all possible subscription definitions, which are connected to define item
     *
     * @return
     *            list of all subscriptions used in item
     */
    public List<StoreItemSubscription> getStoreItemSubscriptions() {
        return storeItemSubscriptions;
    }

    /**
     * Get collection of all item versions
     *
     * @return
     *            collection of versions
     */
    public List<StoreItemVersion> getStoreItemVersions() {
        return storeItemVersions;
    }

    /**
     * Get item terms
     *
     * @return
     *            text description of terms of item
     */
    public String getTerms() {
        return this.terms;
    }

    /**
     * Check if this item was set as featured
     *
     * @return
     *            <code>true</code> if item was set as featured one
     */
    public boolean isFeatured() {
        return this.featured;
    }

    /**
     * Check if this item was set as managed
     *
     * @return
     *            <code>true</code> if item was set as managed one
     */
    public boolean isManaged() {
        return this.managed;
    }

    /**
     * Strings become empty and lists become new empty lists, so the getters never return null
     * straight after reset.
     */
    @Override
    public void reset() {
        super.reset();
        this.managed = false;
        this.featured = false;
        this.description = "";
        this.terms = "";
        this.storeItemVersions = new ArrayList<>();
        this.imgUrls = new ArrayList<>();
        this.featuredImgUrl = "";
        this.promoVideoUrl = "";
        this.storeItemSubscriptions = new ArrayList<>();
        this.contentLangCodes = new ArrayList<>();
    }

    /**
     * Replace current content language codes with new list
     *
     * @param langCodes
     *            replace current content language codes with new list
     * @return
     *            reference to this instance
     */
    public StoreDataItemDetail setContentLangCodes(List<String> langCodes) {
        // Null is ignored. The given list is stored by reference, so addContentLangCode later
        // modifies the caller's list.
        if (langCodes != null) {
            this.contentLangCodes = langCodes;
        }
        return this;
    }

    /**
     * Set item description
     *
     * @param description
     *            text description of item
     */
    public void setDescription(final String description) {
        if (description == null) return;
        this.description = description;
    }

    /**
     * Set item as featured
     *
     * @param featured
     *            set item as featured one
     */
    public void setFeatured(final boolean featured) {
        this.featured = featured;
    }

    /**
     * Set featured image url to item
     *
     * @param featuredImgUrl
     *            direct url of featured image
     */
    public void setFeaturedImgUrl(final String featuredImgUrl) {
        // Null and empty are both accepted here. toJson omits the key in either case.
        this.featuredImgUrl = featuredImgUrl;
    }

    /**
     * Set collection of image urls
     *
     * @param imgUrls
     *            collection of image urls
     */
    public void setImgUrls(final List<String> imgUrls) {
        if (imgUrls == null) return;
        this.imgUrls = imgUrls;
    }

    /**
     * Set item as managed
     *
     * @param managed
     *            set item as managed one
     */
    public void setManaged(final boolean managed) {
        this.managed = managed;
    }

    /**
     * Set promotional video url
     *
     * @param promoVideoUrl
     *            promotional video url
     */
    public void setPromoVideoUrl(final String promoVideoUrl) {
        this.promoVideoUrl = promoVideoUrl;
    }

    /**
     * Set new list of all attached subscriptions
     *
     * @param storeItemSubscriptions
     *            new list of subscriptions to set
     */
    public void setStoreItemSubscriptions(List<StoreItemSubscription> storeItemSubscriptions) {
        if (storeItemSubscriptions != null) {
            this.storeItemSubscriptions = storeItemSubscriptions;
        }
    }

    /**
     * Replace collection of item versions
     *
     * @param storeItemVersions
     *            collection of item versions
     */
    public void setStoreItemVersions(List<StoreItemVersion> storeItemVersions) {
        if (storeItemVersions != null) {
            this.storeItemVersions = storeItemVersions;
        }
    }

    /**
     * Set item terms
     *
     * @param terms
     *            text description of item terms
     */
    public void setTerms(final String terms) {
        if (terms == null) return;
        this.terms = terms;
    }

    /**
     * The output must mirror fromJson's keys so that a round trip restores the item.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        jo.put("name", getName());
        jo.put("iconUrl", getIconUrl());
        jo.put("itemId", getItemId());
        jo.put("loCoins", getItemPrice().startValue);
        jo.put("discountLC", getItemPrice().endValue);
        jo.put("firstPurchaseDiscountRatio", getItemPrice().minValue);
        jo.put("updateDiscountRatio", getItemPrice().maxValue);
        jo.put("canBeWelcomePresent", getItemPrice().enabled);
        jo.put("gpSubscriptionBenefit", getItemPrice().visible);
        jo.put("itemType", getItemType());
        jo.put("providerName", getProviderName());
        jo.put("actVerId", getActiveVersionId());
        jo.put("labels", toJsonArray(getLabels()));
        jo.put("isFeatImg", isFeatureImage());
        if (getTrackStats() != null) jo.put("trackStats", getTrackStats().toJson());
        // itemFlags and customParams are written only when non-empty. Both getters must return
        // non-null.
        if (getItemFlags().size() > 0) jo.put("itemFlags", itemFlagsToJSON());
        if (getCustomParams().size() > 0) jo.put("customParams", getCustomParams());
        jo.put("geom", getGeom());
        // votes is always written as -1, and fromJson never reads it back.
        jo.put("votes", -1);
        jo.put("managed", this.managed);
        jo.put("featured", this.featured);
        jo.put("description", description);
        jo.put("terms", this.terms);
        jo.put("storeItemVersions", toJsonArray(this.storeItemVersions));
        jo.put("imgUrls", this.imgUrls);
        // Empty or null urls are omitted rather than written as "".
        if (this.featuredImgUrl != null && this.featuredImgUrl.length() > 0) jo.put("featuredImgUrl", this.featuredImgUrl);
        if (this.promoVideoUrl != null && this.promoVideoUrl.length() > 0) jo.put("promoVideoUrl", this.promoVideoUrl);
        jo.put("storeItemSubscriptions", toJsonArray(this.storeItemSubscriptions));
        // Omitted when empty. The list must be non-null here.
        if (contentLangCodes.size() > 0) {
            jo.put("contentLangCodes", this.contentLangCodes);
        }
        return jo;
    }

    /**
     * Lists only the detail-level fields; none of the base-item fields appear.
     */
    @Override
    public String toString() {
        return "StoreDataItemDetail [description=" + description + ", terms=" + terms
                + ", storeItemVersions=" + storeItemVersions + ", imgUrls=" + imgUrls
                + ", featuredImgUrl=" + featuredImgUrl + ", promoVideoUrl=" + promoVideoUrl
                + ", storeItemSubscriptions=" + storeItemSubscriptions + "]";
    }
}
