package com.dradenia.locus.api.v2.server;

import com.dradenia.locus.api.v2.client.ClientInAppPurchaseGgl;
import com.dradenia.locus.api.v2.server.admin.StoreAdminAttachment;
import com.dradenia.locus.api.v2.server.admin.StoreAdminFile;
import com.dradenia.locus.api.v2.server.admin.StoreAdminImage;
import com.dradenia.locus.api.v2.server.admin.StoreAdminItem;
import com.dradenia.locus.api.v2.server.admin.StoreAdminRegion;
import com.dradenia.locus.api.v2.server.admin.StoreLocusApk;
import com.dradenia.locus.api.v2.server.admin.StoreObjectStorageUploadPostData;
import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;
import com.dradenia.locus.api.v2.server.data.StoreDataLabel;
import com.dradenia.locus.api.v2.server.data.StoreDataMenuFolder;
import com.dradenia.locus.api.v2.server.data.StoreDataRegion;
import com.dradenia.locus.api.v2.server.data.StoreFileDownload;
import com.dradenia.locus.api.v2.server.data.StoreVoucherDetail;
import com.dradenia.locus.api.v2.server.data.inapp.StoreInAppItem;
import com.dradenia.locus.api.v2.server.myhist.StoreUserLoCoinsIncome;
import com.dradenia.locus.api.v2.server.myhist.StoreUserPurchase;
import com.dradenia.locus.api.v2.server.myhist.StoreUserRecommendation;
import com.dradenia.locus.api.v2.server.myhist.StoreUserSubscription;

import app.json2.JsonModel;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * Data container for all response from data server.
 */
public class DataResponseContainer extends JsonModel {

    /**
     * Each list field gets a fresh empty list in reset(). The list setters ignore null, so after
     * reset() these lists are never null. The add methods and toJson() rely on this.
     */
    private static final String TAG = "DataResponseContainer";

    private List<StoreDataLabel> labels;
    private List<StoreDataRegion> regions;
    private List<StoreDataItem> items;
    private List<StoreDataMenuFolder> menuFolders;
    /**
     * Single-object fields may be null. A null field counts as absent: toJson() leaves its key
     * out.
     */
    private StoreDataItemDetail itemDetail;
    private StoreVoucherDetail voucherDetail;

    private StoreFileDownload storeFileDownload;
    private ClientInAppPurchaseGgl clientInAppPurchaseGgl;

    private List<StoreInAppItem> storeInAppItems;
    private List<StoreUserPurchase> userPurchases;
    private List<StoreUserSubscription> userSubscriptions;
    private List<StoreUserRecommendation> userRecommendations;
    private List<StoreUserLoCoinsIncome> userLoCoinsIncomes;

    private StoreAdminItem storeAdminItem;
    private StoreAdminAttachment storeAdminAttachment;
    private StoreAdminFile storeAdminFile;
    private StoreAdminImage storeAdminImage;
    private StoreLocusApk storeLocusApk;
    private StoreObjectStorageUploadPostData objectStorageUploadData;
    private List<StoreAdminRegion> storeAdminRegions;

    /**
     * toJson() always writes this status. Its setter ignores null, so it keeps the instance
     * reset() created until a non-null one replaces it.
     */
    private ResponseStatus responseStatus;

    /**
     * Default constructor.
     */
    public DataResponseContainer() {
        super();
    }

    /**
     * Constructor for JSON object.
     * @param js the JSON object.
     */
    public DataResponseContainer(JSONObject js) {
        super(js);
    }

    /**
     * Add single item into the container.
     * @param item {@link StoreDataItem}
     */
    public void addItem(StoreDataItem item) {
        // Repeats are found with List.contains, so the equals() of StoreDataItem decides what
        // counts as a duplicate. Every check scans the whole list.
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * Add items into container.
     * @param data list to be added
     */
    public void addItems(List<StoreDataItem> data) {
        // A null list does nothing. Each element is checked against the items gathered so far, so
        // repeats inside data are also dropped. Adding 1,000 distinct items to an empty list costs
        // about 500,000 equals() calls.
        if (data != null) {
            for (StoreDataItem item : data) {
                if (!items.contains(item)) {
                    items.add(item);
                }
            }
        }
    }

    /**
     * Add single label into the container.
     * @param label {@link StoreDataLabel}
     */
    public void addLabel(StoreDataLabel label) {
        // Unlike addItem and addRegion, this has no null or duplicate check: every label passed in
        // is appended. labels must already be non-null.
        labels.add(label);
    }

    /**
     * Add single region into the container.
     * @param region {@link StoreDataRegion}
     */
    public void addRegion(StoreDataRegion region) {
        // Same rule as addItem: null regions and regions already present are skipped.
        if (region != null && !regions.contains(region)) {
            regions.add(region);
        }
    }

    /**
     * Keys missing from jo leave their fields untouched, so earlier values, usually the reset()
     * defaults, survive. A present key whose value is not the expected JsonArray or JsonObject
     * fails with ClassCastException. responseStatus is the only key read without a containsKey
     * check.
     */
    @Override
    public void fromJson(JSONObject jo) {
        // labels
        if (jo.containsKey("labels")) {
            JSONArray array = (JSONArray) jo.get("labels");
            setLabels(fromJsonArray(StoreDataLabel.class, array));
        }

        // regions
        if (jo.containsKey("regions")) {
            JSONArray array = (JSONArray) jo.get("regions");
            setRegions(fromJsonArray(StoreDataRegion.class, array));
        }

        // items
        if (jo.containsKey("items")) {
            JSONArray array = (JSONArray) jo.get("items");
            // setItems copies through addItem, so items read from JSON are de-duplicated. The
            // other lists are stored as fromJsonArray returns them.
            setItems(fromJsonArray(StoreDataItem.class, array));
        }

        // menu folders
        if (jo.containsKey("menuFolders")) {
            JSONArray array = (JSONArray) jo.get("menuFolders");
            setMenuFolders(fromJsonArray(StoreDataMenuFolder.class, array));
        }

        // item detail
        if (jo.containsKey("itemDetail")) {
            setItemDetail(new StoreDataItemDetail((JSONObject) jo.get("itemDetail")));
        }

        // voucher detail
        if (jo.containsKey("voucherDetail")) {
            setVoucherDetail(new StoreVoucherDetail((JSONObject) jo.get("voucherDetail")));
        }

        // storeFileDownload
        if (jo.containsKey("storeFileDownload")) {
            setStoreFileDownload(new StoreFileDownload((JSONObject) jo.get("storeFileDownload")));
        }

        // clientInAppPurchaseGgl
        if (jo.containsKey("clientInAppPurchaseGgl")) {
            setClientInAppPurchaseGgl(new ClientInAppPurchaseGgl(
                    (JSONObject) jo.get("clientInAppPurchaseGgl")));
        }

        // storeInAppItems
        if (jo.containsKey("storeInAppItems")) {
            JSONArray array = (JSONArray) jo.get("storeInAppItems");
            setStoreInAppItems(fromJsonArray(StoreInAppItem.class, array));
        }

        // userPurchases
        if (jo.containsKey("userPurchases")) {
            JSONArray array = (JSONArray) jo.get("userPurchases");
            setUserPurchases(fromJsonArray(StoreUserPurchase.class, array));
        }

        // userSubscriptions
        if (jo.containsKey("userSubscriptions")) {
            JSONArray array = (JSONArray) jo.get("userSubscriptions");
            setUserSubscriptions(fromJsonArray(StoreUserSubscription.class, array));
        }

        // userRecommendations
        if (jo.containsKey("userRecommendations")) {
            JSONArray array = (JSONArray) jo.get("userRecommendations");
            setUserRecommendations(fromJsonArray(StoreUserRecommendation.class, array));
        }

        // userLoCoinsIncomes
        if (jo.containsKey("userLoCoinsIncomes")) {
            JSONArray array = (JSONArray) jo.get("userLoCoinsIncomes");
            setUserLoCoinsIncomes(fromJsonArray(StoreUserLoCoinsIncome.class, array));
        }

        // storeAdminItem
        if (jo.containsKey("storeAdminItem")) {
            setStoreAdminItem(new StoreAdminItem((JSONObject) jo.get("storeAdminItem")));
        }

        // storeAdminAttachment
        if (jo.containsKey("storeAdminAttachment")) {
            setStoreAdminAttachment(new StoreAdminAttachment((JSONObject) jo.get("storeAdminAttachment")));
        }

        // storeAdminFile
        if (jo.containsKey("storeAdminFile")) {
            setStoreAdminFile(new StoreAdminFile((JSONObject) jo.get("storeAdminFile")));
        }

        // storeAdminImage
        if (jo.containsKey("storeAdminImage")) {
            setStoreAdminImage(new StoreAdminImage((JSONObject) jo.get("storeAdminImage")));
        }

        // storeLocusApk
        if (jo.containsKey("storeLocusApk")) {
            setStoreLocusApk(new StoreLocusApk((JSONObject) jo.get("storeLocusApk")));
        }

        // objectStorageUploadData
        if (jo.containsKey("objectStorageUploadData")) {
            setObjectStorageUploadData(new StoreObjectStorageUploadPostData(
                    (JSONObject) jo.get("objectStorageUploadData")));
        }

        // storeAdminRegions
        if (jo.containsKey("storeAdminRegions")) {
            JSONArray array = (JSONArray) jo.get("storeAdminRegions");
            setStoreAdminRegions(fromJsonArray(StoreAdminRegion.class, array));
        }

        // status
        setResponseStatus(new ResponseStatus((JSONObject) jo.get("responseStatus")));
    }

    /**
     * Get {@link #clientInAppPurchaseGgl}.
     * @return value of {@link #clientInAppPurchaseGgl}
     */
    public ClientInAppPurchaseGgl getClientInAppPurchaseGgl() {
        return clientInAppPurchaseGgl;
    }

    /**
     * Get {@link #itemDetail}.
     * @return value of {@link #itemDetail}
     */
    public StoreDataItemDetail getItemDetail() {
        return itemDetail;
    }

    /**
     * Get {@link #items}.
     * @return value of {@link #items}
     */
    public List<StoreDataItem> getItems() {
        return items;
    }

    /**
     * Get {@link #labels}.
     * @return value of {@link #labels}
     */
    public List<StoreDataLabel> getLabels() {
        return labels;
    }

    /**
     * Get {@link #menuFolders}.
     * @return value of {@link #menuFolders}
     */
    public List<StoreDataMenuFolder> getMenuFolders() {
        return menuFolders;
    }

    /**
     * Get {@link #objectStorageUploadData}.
     * @return value of {@link #objectStorageUploadData}
     */
    public StoreObjectStorageUploadPostData getObjectStorageUploadData() {
        return objectStorageUploadData;
    }

    /**
     * Get {@link #regions}.
     * @return value of {@link #regions}
     */
    public List<StoreDataRegion> getRegions() {
        return regions;
    }

    /**
     * Get {@link #responseStatus}.
     * @return value of {@link #responseStatus}
     */
    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    /**
     * Get {@link #storeAdminAttachment}.
     * @return value of {@link #storeAdminAttachment}
     */
    public StoreAdminAttachment getStoreAdminAttachment() {
        return storeAdminAttachment;
    }

    /**
     * Get {@link #storeAdminFile}.
     * @return value of {@link #storeAdminFile}
     */
    public StoreAdminFile getStoreAdminFile() {
        return storeAdminFile;
    }

    /**
     * Get {@link #storeAdminImage}.
     * @return value of {@link #storeAdminImage}
     */
    public StoreAdminImage getStoreAdminImage() {
        return storeAdminImage;
    }

    /**
     * Get {@link #storeAdminItem}.
     * @return value of {@link #storeAdminItem}
     */
    public StoreAdminItem getStoreAdminItem() {
        return storeAdminItem;
    }

    /**
     * Get {@link #storeAdminRegions}.
     * @return value of {@link #storeAdminRegions}
     */
    public List<StoreAdminRegion> getStoreAdminRegions() {
        return storeAdminRegions;
    }

    /**
     * Get {@link #storeFileDownload}.
     * @return value of {@link #storeFileDownload}
     */
    public StoreFileDownload getStoreFileDownload() {
        return storeFileDownload;
    }

    /**
     * Get {@link #storeInAppItems}.
     * @return value of {@link #storeInAppItems}
     */
    public List<StoreInAppItem> getStoreInAppItems() {
        return storeInAppItems;
    }

    /**
     * Get {@link #storeLocusApk}.
     * @return value of {@link #storeLocusApk}
     */
    public StoreLocusApk getStoreLocusApk() {
        return storeLocusApk;
    }

    /**
     * Get {@link #userLoCoinsIncomes}.
     * @return value of {@link #userLoCoinsIncomes}
     */
    public List<StoreUserLoCoinsIncome> getUserLoCoinsIncomes() {
        return userLoCoinsIncomes;
    }

    /**
     * Get {@link #userPurchases}.
     * @return value of {@link #userPurchases}
     */
    public List<StoreUserPurchase> getUserPurchases() {
        return userPurchases;
    }

    /**
     * Get {@link #userRecommendations}.
     * @return value of {@link #userRecommendations}
     */
    public List<StoreUserRecommendation> getUserRecommendations() {
        return userRecommendations;
    }

    /**
     * Get {@link #userSubscriptions}.
     * @return value of {@link #userSubscriptions}
     */
    public List<StoreUserSubscription> getUserSubscriptions() {
        return userSubscriptions;
    }

    /**
     * Get {@link #voucherDetail}.
     * @return value of {@link #voucherDetail}
     */
    public StoreVoucherDetail getVoucherDetail() {
        return voucherDetail;
    }

    /**
     * Lists become empty rather than null, so callers can iterate and add without null checks.
     * Single objects become null, which toJson() treats as absent.
     */
    @Override
    public void reset() {
        items = new ArrayList<>();
        labels = new ArrayList<>();
        regions = new ArrayList<>();
        menuFolders = new ArrayList<>();
        itemDetail = null;
        storeFileDownload = null;
        clientInAppPurchaseGgl = null;
        storeInAppItems = new ArrayList<>();
        userPurchases = new ArrayList<>();
        userSubscriptions = new ArrayList<>();
        userRecommendations = new ArrayList<>();
        userLoCoinsIncomes = new ArrayList<>();
        storeAdminItem = null;
        storeAdminAttachment = null;
        storeAdminFile = null;
        storeAdminImage = null;
        storeLocusApk = null;
        objectStorageUploadData = null;
        storeAdminRegions = new ArrayList<>();
        // A fresh status instance means toJson() always has one to write.
        responseStatus = new ResponseStatus();
    }

    /**
     * Set new {@link #clientInAppPurchaseGgl}.
     * @param clientInAppPurchaseGgl new value of {@link #clientInAppPurchaseGgl}
     */
    public void setClientInAppPurchaseGgl(ClientInAppPurchaseGgl clientInAppPurchaseGgl) {
        this.clientInAppPurchaseGgl = clientInAppPurchaseGgl;
    }

    /**
     * Set new {@link #itemDetail}.
     * @param itemDetail new value of {@link #itemDetail}
     */
    public void setItemDetail(StoreDataItemDetail itemDetail) {
        this.itemDetail = itemDetail;
    }

    /**
     * Set new {@link #items}.
     * @param items new value of {@link #items}
     */
    public void setItems(List<StoreDataItem> items) {
        // This builds a new list instead of keeping the caller's and passes every element through
        // addItem, which drops null and duplicate entries. A null argument leaves items empty, not
        // unchanged.
        this.items = new ArrayList<>();
        if (items != null) {
            for (int i = 0, isize = items.size(); i < isize; i++) {
                addItem(items.get(i));
            }
        }
    }

    /**
     * Set new {@link #labels}.
     * @param labels new value of {@link #labels}
     */
    public void setLabels(List<StoreDataLabel> labels) {
        // null is ignored and the previous list stays. A non-null list is kept by reference, so
        // later changes by the caller show up here, and addLabel appends to the caller's list.
        if (labels != null) {
            this.labels = labels;
        }
    }

    /**
     * Set new {@link #menuFolders}.
     * @param menuFolders new value of {@link #menuFolders}
     */
    public void setMenuFolders(List<StoreDataMenuFolder> menuFolders) {
        // null is ignored. A non-null list is stored by reference, not copied.
        if (menuFolders != null) {
            this.menuFolders = menuFolders;
        }
    }

    /**
     * Set new {@link #objectStorageUploadData}.
     * @param objectStorageUploadData new value of {@link #objectStorageUploadData}
     */
    public void setObjectStorageUploadData(
            StoreObjectStorageUploadPostData objectStorageUploadData) {
        this.objectStorageUploadData = objectStorageUploadData;
    }

    /**
     * Set new {@link #regions}.
     * @param regions new value of {@link #regions}
     */
    public void setRegions(List<StoreDataRegion> regions) {
        // null is ignored. A non-null list is stored by reference, so addRegion later appends to
        // the caller's list.
        if (regions != null) {
            this.regions = regions;
        }
    }

    /**
     * Set new {@link #responseStatus}.
     * @param code response code
     * @param msg response message
     */
    public void setResponseStatus(int code, String msg) {
        // This always replaces the current status. A null msg is ignored by the new instance's
        // setMessage.
        responseStatus = new ResponseStatus(code, msg);
    }

    /**
     * Set new {@link #responseStatus}.
     * @param responseStatus new value of {@link #responseStatus}
     */
    public void setResponseStatus(ResponseStatus responseStatus) {
        // Ignoring null keeps responseStatus non-null for toJson().
        if (responseStatus != null) {
            this.responseStatus = responseStatus;
        }
    }

    /**
     * Set new {@link #storeAdminAttachment}.
     * @param storeAdminAttachment new value of {@link #storeAdminAttachment}
     */
    public void setStoreAdminAttachment(StoreAdminAttachment storeAdminAttachment) {
        this.storeAdminAttachment = storeAdminAttachment;
    }

    /**
     * Set new {@link #storeAdminFile}.
     * @param storeAdminFile new value of {@link #storeAdminFile}
     */
    public void setStoreAdminFile(StoreAdminFile storeAdminFile) {
        this.storeAdminFile = storeAdminFile;
    }

    /**
     * Set new {@link #storeAdminImage}.
     * @param storeAdminImage new value of {@link #storeAdminImage}
     */
    public void setStoreAdminImage(StoreAdminImage storeAdminImage) {
        this.storeAdminImage = storeAdminImage;
    }

    /**
     * Set new {@link #storeAdminItem}.
     * @param storeAdminItem new value of {@link #storeAdminItem}
     */
    public DataResponseContainer setStoreAdminItem(StoreAdminItem storeAdminItem) {
        // Returns this so calls can be chained.
        this.storeAdminItem = storeAdminItem;
        return this;
    }

    /**
     * Set new {@link #storeAdminRegions}.
     * @param storeAdminRegions new value of {@link #storeAdminRegions}
     */
    public DataResponseContainer setStoreAdminRegions(List<StoreAdminRegion> storeAdminRegions) {
        // null is ignored and the previous list stays. Returns this for chaining.
        if (storeAdminRegions != null) {
            this.storeAdminRegions = storeAdminRegions;
        }

        return this;
    }

    /**
     * Set new {@link #storeFileDownload}.
     * @param storeFileDownload new value of {@link #storeFileDownload}
     */
    public void setStoreFileDownload(StoreFileDownload storeFileDownload) {
        this.storeFileDownload = storeFileDownload;
    }

    /**
     * Set new {@link #storeInAppItems}.
     * @param storeInAppItems new value of {@link #storeInAppItems}
     */
    public void setStoreInAppItems(List<StoreInAppItem> storeInAppItems) {
        // null is ignored. A non-null list is stored by reference.
        if (storeInAppItems != null) {
            this.storeInAppItems = storeInAppItems;
        }
    }

    /**
     * Set new {@link #storeLocusApk}.
     * @param storeLocusApk new value of {@link #storeLocusApk}
     */
    public void setStoreLocusApk(StoreLocusApk storeLocusApk) {
        this.storeLocusApk = storeLocusApk;
    }

    /**
     * Set new {@link #userLoCoinsIncomes}.
     * @param userLoCoinsIncomes new value of {@link #userLoCoinsIncomes}
     */
    public void setUserLoCoinsIncomes(
            List<StoreUserLoCoinsIncome> userLoCoinsIncomes) {
        // null is ignored. A non-null list is stored by reference.
        if (userLoCoinsIncomes != null) {
            this.userLoCoinsIncomes = userLoCoinsIncomes;
        }
    }

    /**
     * Set new {@link #userPurchases}.
     * @param userPurchases new value of {@link #userPurchases}
     */
    public void setUserPurchases(List<StoreUserPurchase> userPurchases) {
        // null is ignored. A non-null list is stored by reference.
        if (userPurchases != null) {
            this.userPurchases = userPurchases;
        }
    }

    /**
     * Set new {@link #userRecommendations}.
     * @param userRecommendations new value of {@link #userRecommendations}
     */
    public void setUserRecommendations(List<StoreUserRecommendation> userRecommendations) {
        // null is ignored. A non-null list is stored by reference.
        if (userRecommendations != null) {
            this.userRecommendations = userRecommendations;
        }
    }

    /**
     * Set new {@link #userSubscriptions}.
     * @param userSubscriptions new value of {@link #userSubscriptions}
     */
    public void setUserSubscriptions(List<StoreUserSubscription> userSubscriptions) {
        // null is ignored. A non-null list is stored by reference.
        if (userSubscriptions != null) {
            this.userSubscriptions = userSubscriptions;
        }
    }

    /**
     * Set new {@link #voucherDetail}.
     * @param voucherDetail new value of {@link #voucherDetail}
     */
    public void setVoucherDetail(StoreVoucherDetail voucherDetail) {
        this.voucherDetail = voucherDetail;
    }

    /**
     * Empty lists and null objects are left out instead of being written as [] or null. Reading
     * this output back with fromJson() therefore leaves those fields at whatever they held before.
     * Every list size() call expects non-null lists.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // labels
        if (labels.size() > 0) {
            jo.put("labels", toJsonArray(labels));
        }

        // regions
        if (regions.size() > 0) {
            jo.put("regions", toJsonArray(regions));
        }

        // items
        if (items.size() > 0) {
            jo.put("items", toJsonArray(items));
        }

        // menu folders
        if (menuFolders.size() > 0) {
            jo.put("menuFolders", toJsonArray(menuFolders));
        }

        // item detail
        if (itemDetail != null) {
            jo.put("itemDetail", itemDetail.toJson());
        }

        // voucher detail
        if (voucherDetail != null) {
            jo.put("voucherDetail", voucherDetail.toJson());
        }

        // storeFileDownload
        if (storeFileDownload != null) {
            jo.put("storeFileDownload", storeFileDownload.toJson());
        }

        // clientInAppPurchaseGgl
        if (clientInAppPurchaseGgl != null) {
            jo.put("clientInAppPurchaseGgl", clientInAppPurchaseGgl.toJson());
        }

        // storeInAppItems
        if (storeInAppItems.size() > 0) {
            jo.put("storeInAppItems", toJsonArray(storeInAppItems));
        }

        // userPurchases
        if (userPurchases.size() > 0) {
            jo.put("userPurchases", toJsonArray(userPurchases));
        }

        // userSubscriptions
        if (userSubscriptions.size() > 0) {
            jo.put("userSubscriptions", toJsonArray(userSubscriptions));
        }

        // userRecommendations
        if (userRecommendations.size() > 0) {
            jo.put("userRecommendations", toJsonArray(userRecommendations));
        }

        // userLoCoinsIncomes
        if (userLoCoinsIncomes.size() > 0) {
            jo.put("userLoCoinsIncomes", toJsonArray(userLoCoinsIncomes));
        }

        // storeAdminItem
        if (storeAdminItem != null) {
            jo.put("storeAdminItem", storeAdminItem.toJson());
        }

        // storeAdminAttachment
        if (storeAdminAttachment != null) {
            jo.put("storeAdminAttachment", storeAdminAttachment.toJson());
        }

        // storeAdminFile
        if (storeAdminFile != null) {
            jo.put("storeAdminFile", storeAdminFile.toJson());
        }

        // storeAdminImage
        if (storeAdminImage != null) {
            jo.put("storeAdminImage", storeAdminImage.toJson());
        }

        // storeLocusApk
        if (storeLocusApk != null) {
            jo.put("storeLocusApk", storeLocusApk.toJson());
        }

        // objectStorageUploadData
        if (objectStorageUploadData != null) {
            jo.put("objectStorageUploadData", objectStorageUploadData.toJson());
        }

        // storeAdminRegions
        if (storeAdminRegions.size() > 0) {
            jo.put("storeAdminRegions", toJsonArray(storeAdminRegions));
        }

        // status
        jo.put("responseStatus", getResponseStatus().toJson());

        return jo;
    }
}
