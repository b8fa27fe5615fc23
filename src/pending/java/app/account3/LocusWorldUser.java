/*
 * Keeps one signed-in user's account data, tokens, provider list, meta values and store profile,
 * and moves them between a Firebase user and a JSON map. The constructor seeds meta with the
 * current language and the GDPR confirmation value. fromFirebaseUser copies identity and provider
 * fields from a Firebase user. fromMap merges a stored JSON map over whatever the instance already
 * holds. toMap writes the keys fromMap reads, using the suffixed time keys and the storeV2 JSON,
 * so a map it produces can be read back by fromMap. isGdprConfirmed answers from meta, so it
 * reflects values that fromMap merged in.
 */
package app.account3;



import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import android.net.Uri;
import android.util.Base64;

import com.dradenia.android.library.store.StoreMoshiFactory;
import com.dradenia.android.library.store.domain.model.product.ProductSource;
import com.dradenia.android.library.store.domain.model.product.SubscriptionPlan;
import com.dradenia.android.library.store.domain.model.profile.AvailableItem;
import com.dradenia.android.library.store.domain.model.profile.UserProfileStore;
import com.dradenia.android.library.store.domain.model.purchase.ActiveSubscriptionParams;
import com.dradenia.android.library.store.domain.model.purchase.SubscriptionState;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.api.v1.server.data.StoreLocusUser;
import com.dradenia.locus.api.v1.server.data.StorePremiumSubscription;
import com.dradenia.locus.settings.values.PrefStringEncrypt;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzad;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzz;

import app.coordinate.AppSettings;
import app.coordinate.AppVariant;
import app.archive2.Compression;
import app.archive2.CompressionType;
import app.collections2.CollectionUtils;
import app.jsonutil.FragmentHelper;
import app.errors.ErrorReporter;
import app.firebase.AccountInfo;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONStyle;
import app.jsonmapping.JsonMapper;
import app.lang.AppLanguage;
import app.request.SynchronizedLazy;
import app.parse.ValueParser;
import app.purchase.StorePurchasedData;
import app.serialization.JsonFactory;
import app.download.DownloadStateUtils;
import kotlin.text.StringsKt;
import app.text.MessageBuilder;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * Locus World user storage for all used data.
 */
public final class LocusWorldUser {

    /**
     * Local ID of the user.
     */
    public String localId = "";

    /**
     * UID for newly created account.
     */
    public String uidAs = "";

    /**
     * ID token of the user.
     */
    public String idToken = "";

    /**
     * The email of the user.
     */
    public String email = "";

    /**
     * A refresh token; useful so you don't need the password again.
     */
    public String refreshToken = "";

    /**
     * Time (in milliseconds since the epoch) when the ID token expires.
     */
    public long expiresAt;

    /**
     * Whether or not the account's email has been verified.
     */
    public boolean emailVerified;

    /**
     * User's full name as displayed.
     */
    public String displayName = "";

    /**
     * Photo url.
     */
    public Uri photoUri;

    /**
     * Whether the account is disabled
     */
    public boolean disabled;

    /**
     * Timestamp (in milliseconds since the epoch) of when the user was created.
     */
    public long createdAt;

    /**
     * Timestamp (in milliseconds since the epoch) of the last time the user logged in.
     */
    public long lastLoginAt;

    /**
     * Provider details for each user
     */
    public ArrayList<ProviderInfo> providerInfos;

    /**
     * Provider ID.
     */
    public String providerId = "";

    /**
     * Firebase user this instance was filled from.
     */
    public FirebaseUser firebaseUser;

    /**
     * Parsed user store profile.
     */
    public UserProfileStore store;

    /**
     * Map of meta values for specific user.
     */
    public final HashMap<String, Object> meta;

    /**
     * Public constructor that fills the default meta values.
     */
    public LocusWorldUser() {
        // meta is created and seeded before any other call can read it. Stored meta read later by
        // fromMap overwrites these defaults key by key, so locale and gdpr_confirm keep the values
        // set here only when the stored map lacks them.
        meta = new HashMap<>();
        meta.put("locale", AppLanguage.getCurrentLanguageCode());
        PrefStringEncrypt value = (PrefStringEncrypt) AppSettings.gdprConfirm.getValue();
        // parse and cache the stored value on first use
        if (value.cachedValue == Long.MAX_VALUE) {
            value.cachedValue = ValueParser.toLongOrDefault(value.getRawValue(), 0L);
        }
        meta.put("gdpr_confirm", value.cachedValue);
    }

    public final String getUidAs() {
        return uidAs;
    }

    /**
     * Each app variant checks its own confirmation timestamp in meta. Locus GIS needs
     * gdpr_locus_gis_confirmed_at to parse above zero. Locus Map needs gdpr_locus_map_confirmed_at
     * above zero. Any other variant counts as confirmed without checking meta.
     */
    public boolean isGdprConfirmed() {
        // check Locus GIS separately
        if (((Boolean) AppVariant.isLocusGis.getValue())) {
            return ValueParser.toLongOrDefault(meta.get("gdpr_locus_gis_confirmed_at"), 0L) > 0L;
        }

        // check main confirmation keys
        boolean isLocusMap = (Boolean) AppVariant.isLocusMap.getValue();
        if (isLocusMap && ValueParser.toLongOrDefault(meta.get("gdpr_locus_map_confirmed_at"), 0L) <= 0L) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Initialization of this instance from given Firebase user.
     *
     * @param firebaseUser Firebase user to store here.
     */
    public void fromFirebaseUser(FirebaseUser firebaseUser, boolean attachProviderInfo) {
        // The cast to zzad throws ClassCastException for any other FirebaseUser type. Every value
        // below is read from that object and its user.b record.
        zzad user = (zzad) firebaseUser;

        // update base value
        this.localId = user.b.a;
        zzz userInfo = user.b;
        String email_ = userInfo.f;
        // A null email is stored as an empty string, so email stays non-null like its initial
        // value.
        this.email = email_ == null ? "" : email_;
        this.emailVerified = userInfo.D;
        zzaf uMetadata = user.E;
        // When user.E is null, both timestamps are reset to 0 rather than keeping earlier values.
        this.createdAt = uMetadata != null ? uMetadata.b : 0L;
        this.lastLoginAt = uMetadata != null ? uMetadata.a : 0L;
        this.providerId = userInfo.b;

        // convert list of providers
        providerInfos = new ArrayList<>();
        for (AccountInfo p : (ArrayList<AccountInfo>) user.e) {
            ProviderInfo pi = new ProviderInfo();
            pi.providerId = p.getProviderId();
            String displayName_ = p.getDisplayName();
            if (displayName_ == null) {
                displayName_ = "";
            }
            pi.displayName = displayName_;
            pi.photoUri = p.getPhotoUri();
            String l = p.getEmail();
            if (l == null) {
                l = "";
            }
            pi.email = l;
            providerInfos.add(pi);
        }

        this.firebaseUser = firebaseUser;

        // get main user data from provider info that is not Firebase it self
        if (attachProviderInfo) {
            // The name and photo start from user.b, then are replaced by the first provider whose
            // id is "google.com". That provider wins even with an empty name or a null photo, so a
            // Google entry without a photo clears photoUri. When attachProviderInfo is false,
            // displayName and photoUri keep their previous values.
            zzz p = user.b;
            String displayName_ = p.c;
            if (displayName_ == null) {
                displayName_ = "";
            }
            this.displayName = displayName_;
            this.photoUri = p.b();
            ProviderInfo googleInfo = null;
            Iterator<ProviderInfo> iterator = this.providerInfos.iterator();

            while (iterator.hasNext()) {
                ProviderInfo info = iterator.next();
                if (info.providerId.equals("google.com")) {
                    googleInfo = info;
                    break;
                }
            }

            if (googleInfo != null) {
                this.displayName = googleInfo.displayName;
                this.photoUri = googleInfo.photoUri;
            }
        }
    }

    /**
     * Fill data from HashMap. Current values that are not contained in HashMap will remain same.
     *
     * @param data map with all user data
     */
    public void fromMap(JSONObject data) {
        // Each read passes the current field as its default, which is how keys missing from the
        // map leave values unchanged.
        localId = FragmentHelper.getString(data, "localId", localId);
        uidAs = FragmentHelper.getString(data, "uidAs", uidAs);

        // read token and refresh token
        if (data.containsKey("idToken")) {
            // The camel-case key is preferred. The snake-case form is read only when the
            // camel-case key is absent, and the same order applies to the refresh token.
            idToken = FragmentHelper.getString(data, "idToken", idToken);
        } else if (data.containsKey("id_token")) {
            idToken = FragmentHelper.getString(data, "id_token", idToken);
        }
        email = FragmentHelper.getString(data, "email", email);
        if (data.containsKey("refreshToken")) {
            refreshToken = FragmentHelper.getString(data, "refreshToken", refreshToken);
        } else if (data.containsKey("refresh_token")) {
            refreshToken = FragmentHelper.getString(data, "refresh_token", refreshToken);
        }

        // read validation time
        if (data.containsKey("expiresIn")) {
            // expiresIn is a lifetime in seconds, turned into an absolute time in milliseconds.
            // For example, expiresIn 3600 read at now = 1,000,000 ms gives 1,000,000 + 3,600,000 =
            // 4,600,000 ms. The value 3600 is the fallback passed to getLong.
            expiresAt = System.currentTimeMillis() + 1_000 * FragmentHelper.getLong(data, "expiresIn", 3600);
        } else if (data.containsKey("expires_in")) {
            expiresAt = System.currentTimeMillis() + 1_000 * FragmentHelper.getLong(data, "expires_in", 3600);
        }
        if (data.containsKey("expiresAt")) {
            // Absolute times override a relative lifetime, and expiresAt2 is read last, so it wins
            // over expiresAt. toMap writes only expiresAt2, so a map it produced restores the time
            // through this branch.
            expiresAt = FragmentHelper.getLong(data, "expiresAt", expiresAt);
        }
        if (data.containsKey("expiresAt2")) {
            expiresAt = FragmentHelper.getLong(data, "expiresAt2", expiresAt);
        }

        // read additional user specific data
        emailVerified = FragmentHelper.getBoolean(data, "emailVerified", emailVerified);
        displayName = FragmentHelper.getString(data, "displayName", displayName);
        if (data.containsKey("photoUrl")) {
            // An empty photoUrl sets photoUri to null, while a map without the key leaves photoUri
            // as it was.
            String _pu = FragmentHelper.getString(data, "photoUrl", "");
            if (!(_pu.length() > 0)) {
                _pu = null;
            }
            photoUri = _pu != null ? Uri.parse(_pu) : null;
        }
        disabled = FragmentHelper.getBoolean(data, "disabled", disabled);
        if (data.containsKey("createdAt")) {
            createdAt = FragmentHelper.getLong(data, "createdAt", createdAt);
        }
        // As with expiresAt, the suffixed createdAt2 and lastLoginAt2 keys are read after the
        // plain ones and take precedence over them.
        if (data.containsKey("createdAt2")) {
            createdAt = FragmentHelper.getLong(data, "createdAt2", createdAt);
        }
        if (data.containsKey("lastLoginAt")) {
            lastLoginAt = FragmentHelper.getLong(data, "lastLoginAt", lastLoginAt);
        }
        if (data.containsKey("lastLoginAt2")) {
            lastLoginAt = FragmentHelper.getLong(data, "lastLoginAt2", lastLoginAt);
        }
        // Unlike the other strings, providerId does not keep its current value: a map without the
        // key resets it to "firebase".
        providerId = FragmentHelper.getString(data, "providerId", "firebase");

        // read list of provider data if available
        if (data.containsKey("providerUserInfo")) {
            // The list is replaced only when providerUserInfo is present. A map without that key
            // keeps the current providers. If getArray returns null, the list stays empty.
            providerInfos = new ArrayList<>();

            AbstractCollection intent = FragmentHelper.getArray("providerUserInfo", data);
            if (intent != null) {
                Iterator iterator = intent.iterator();
                iterator.getClass();

                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    if (providerInfos != null) {
                        ProviderInfo providerInfo = new ProviderInfo();
                        o.getClass();
                        // Each array element is cast to a JSON object. Here photoUrl goes to
                        // Uri.parse even when empty, unlike the top-level photoUrl above, which
                        // maps an empty value to null.
                        JSONObject pi = (JSONObject) o;
                        providerInfo.providerId = FragmentHelper.getString(pi, "providerId", "");
                        providerInfo.displayName = FragmentHelper.getString(pi, "displayName", "");
                        providerInfo.photoUri = Uri.parse(FragmentHelper.getString(pi, "photoUrl", ""));
                        providerInfo.email = FragmentHelper.getString(pi, "email", "");

                        providerInfos.add(providerInfo);
                    }
                }
            }
        }

        // read meta from user
        AbstractMap userMeta = FragmentHelper.getObject("meta", data);
        // Stored meta entries are merged into the constructor defaults, overwriting keys present
        // in both. MapsKt.getValue cannot miss a key because every key comes from the map's own
        // keySet.
        if (userMeta != null) {
            Set iterator = userMeta.keySet();
            for (Object key : iterator) {
                meta.put((String) key, MapsKt.getValue(userMeta, (String) key));
            }
        }

        // load user store
        String storePlain = FragmentHelper.getString(data, "store", "");
        // The legacy store value is Base64 text of DEFLATE-compressed data that
        // StoreLocusUser.read parses. An empty or missing value skips this whole block.
        if (!(storePlain.length() > 0)) {
            storePlain = null;
        }
        if (storePlain != null) {
            StoreLocusUser userStore = new StoreLocusUser();
            byte[] storeDecompress = Base64.decode(storePlain, Base64.DEFAULT);
            storeDecompress.getClass();
            userStore.read(Compression.inflate(storeDecompress, CompressionType.DEFLATE));

            // A fresh random UUID becomes the profile's userId on every load, so two reads of the
            // same map give profiles with different ids.
            UUID userId = UUID.randomUUID();
            userId.getClass();
            float loCoins = userStore.loCoins;
            int appLevel = userStore.premiumLevel;
            String gdprRegion = userStore.accountType;
            gdprRegion.getClass();
            Iterable available = userStore.purchases;
            available.getClass();
            ArrayList availableItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(available, 10));
            for (StorePurchasedData purchase : (Iterable<StorePurchasedData>) available) {
                AvailableItem item;
                // A negative subsPeriod marks a one-time purchase, which keeps its versionId. Zero
                // or more becomes a subscription that carries that period.
                if (purchase.subsPeriod < 0) {
                    item = new AvailableItem.Purchase(purchase.itemId, purchase.versionId, purchase.itemValidUntil);
                } else {
                    item = new AvailableItem.Subscription(purchase.itemId, purchase.subsPeriod, purchase.itemValidUntil);
                }
                availableItems.add(item);
            }

            AvailableItem[] items = (AvailableItem[]) availableItems.toArray(new AvailableItem[0]);
            ArrayList subscriptions = userStore.subscriptions;
            subscriptions.getClass();
            ArrayList subscriptionList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subscriptions, 10));

            for (StorePremiumSubscription subscription : (ArrayList<StorePremiumSubscription>) subscriptions) {
                ProductSource source;
                // paymentState ordinals 0 to 5 map to product sources in the order listed, and
                // store ordinals 0 to 3 map to plans. Any other ordinal reports an error and
                // returns from fromMap at once. That leaves store unchanged and the storeV2 key
                // unread.
                switch (subscription.paymentState.ordinal()) {
                    case 0:
                        source = ProductSource.UNDEFINED;
                        break;
                    case 1:
                        source = ProductSource.GOOGLE_STORE_SUBSCRIPTION;
                        break;
                    case 2:
                        source = ProductSource.GOOGLE_STORE_IN_APP;
                        break;
                    case 3:
                        source = ProductSource.LOCOIN_PURCHASE;
                        break;
                    case 4:
                        source = ProductSource.VOUCHER;
                        break;
                    case 5:
                        source = ProductSource.APPLE_STORE_SUBSCRIPTION;
                        break;
                    default:
                        ErrorReporter.report();
                        return;
                }

                SubscriptionPlan plan;
                switch (subscription.store.ordinal()) {
                    case 0:
                        plan = SubscriptionPlan.NONE;
                        break;
                    case 1:
                        plan = SubscriptionPlan.LOCUS_MAP_SILVER;
                        break;
                    case 2:
                        plan = SubscriptionPlan.LOCUS_MAP_GOLD;
                        break;
                    case 3:
                        plan = SubscriptionPlan.LOCUS_GIS_PREMIUM;
                        break;
                    default:
                        ErrorReporter.report();
                        return;
                }

                // period is mapped through DownloadStateUtils.ordinal to one of nine subscription
                // states, numbered 0 to 8. Any other result takes the same report-and-return path.
                int stateValue = subscription.period;
                if (stateValue == 0) {
                    throw null;
                }
                SubscriptionState state;
                switch (DownloadStateUtils.ordinal(stateValue)) {
                    case 0:
                        state = SubscriptionState.UNDEFINED;
                        break;
                    case 1:
                        state = SubscriptionState.ACTIVE;
                        break;
                    case 2:
                        state = SubscriptionState.CANCELED;
                        break;
                    case 3:
                        state = SubscriptionState.ON_HOLD;
                        break;
                    case 4:
                        state = SubscriptionState.IN_GRACE_PERIOD;
                        break;
                    case 5:
                        state = SubscriptionState.PAUSED;
                        break;
                    case 6:
                        state = SubscriptionState.PAUSE_SCHEDULE_CHANGED;
                        break;
                    case 7:
                        state = SubscriptionState.REVOKED;
                        break;
                    case 8:
                        state = SubscriptionState.EXPIRED;
                        break;
                    default:
                        ErrorReporter.report();
                        return;
                }

                subscriptionList.add(new ActiveSubscriptionParams(subscription.state, subscription.sku, source, plan, state, subscription.startTime, subscription.expiryTime, subscription.autoRenewing, subscription.lastUpdate));
            }

            ActiveSubscriptionParams[] subscriptionParams = (ActiveSubscriptionParams[]) subscriptionList.toArray(new ActiveSubscriptionParams[0]);
            // The profile is assigned only after every purchase and subscription has converted, so
            // an early return above keeps whatever store the instance had before.
            store = new UserProfileStore(userId, loCoins, appLevel, gdprRegion, items, subscriptionParams);
        }

        // load user store v2 if available
        String storeV2Plan = FragmentHelper.getString(data, "storeV2", "");
        if (!(storeV2Plan.length() > 0)) {
            storeV2Plan = null;
        }
        // storeV2 is read after the legacy store, so when both keys are present the storeV2
        // profile replaces the one built above. Before parsing, the source values
        // STORE_SUBSCRIPTION and STORE_IN_APP are renamed to their GOOGLE_ prefixed forms, so JSON
        // written with the older names still matches the current ProductSource constants.
        if (storeV2Plan != null) {
            // migrate old names of store sources
            String storeV2Json = StringsKt.replace(StringsKt.replace(storeV2Plan, "\"source\":\"STORE_SUBSCRIPTION\"",
                    "\"source\":\"GOOGLE_STORE_SUBSCRIPTION\"", false), "\"source\":\"STORE_IN_APP\"",
                    "\"source\":\"GOOGLE_STORE_IN_APP\"", false);
            SynchronizedLazy lazyMapper = JsonFactory.lazyMapper;
            JsonMapper mapper = StoreMoshiFactory.get();
            Object parsed;
            // If parsing throws, a warning is logged with the full JSON, but only when the default
            // category allows priority 5. store then becomes null, dropping any profile built from
            // the legacy store key.
            try {
                parsed = mapper.adapter(UserProfileStore.class).fromJson(storeV2Json);
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logWarn(Logger.buildTag(category, null), MessageBuilder.concat("fromJson(", storeV2Json, ")"), e);
                }
                parsed = null;
            }
            store = (UserProfileStore) parsed;
        }
    }

    /**
     * Convert stored data to map instance.
     *
     * @return map of all data stored in this instance.
     */
    public JSONObject toMap() {
        // store base data
        JSONObject data = new JSONObject();
        // The keys mirror those that fromMap reads. Tokens are written only under camel-case
        // names, and times only under the suffixed names that fromMap reads last.
        data.put("localId", localId);
        data.put("uidAs", uidAs);
        data.put("idToken", idToken);
        data.put("email", email);
        data.put("refreshToken", refreshToken);
        // expiresAt is stored as an absolute time in milliseconds, not as a remaining lifetime, so
        // reading it back does not shift it by the current time.
        data.put("expiresAt2", expiresAt);

        // store additional user data
        data.put("emailVerified", emailVerified);
        data.put("displayName", displayName);
        // A null photoUri writes no photoUrl, so reading the map back leaves the reader's photoUri
        // unchanged rather than clearing it.
        if (photoUri != null) {
            data.put("photoUrl", photoUri.toString());
        }
        data.put("disabled", disabled);
        data.put("createdAt2", createdAt);
        data.put("lastLoginAt2", lastLoginAt);
        data.put("providerId", providerId);

        // store additional provider info data
        if (providerInfos != null && !providerInfos.isEmpty()) {
            // A null or empty provider list writes no providerUserInfo, so fromMap keeps whatever
            // list the reading instance already has.
            JSONArray array = (new JSONArray());

            for (ProviderInfo providerInfo : providerInfos) {
                JSONObject infoData = new JSONObject();

                infoData.put("providerId", providerInfo.providerId);
                infoData.put("displayName", providerInfo.displayName);
                if (providerInfo.photoUri != null) {
                    String photoUriStr = providerInfo.photoUri.toString();
                    infoData.put("photoUrl", photoUriStr);
                }
                infoData.put("email", providerInfo.email);

                array.add(infoData);
            }

            data.put("providerUserInfo", array);
        }

        // The constructor puts two keys and no code here removes any, so this block writes at
        // least locale and gdpr_confirm.
        if (!meta.isEmpty()) {
            JSONObject metaData = new JSONObject();

            // set parsed user data
            for (Object key : meta.keySet()) {
                key.getClass();
                metaData.put((String) key, MapsKt.getValue(meta, (String) key));
            }

            data.put("meta", metaData);
        }

        // store user store
        if (store != null) {
            SynchronizedLazy lazyMapper = JsonFactory.lazyMapper;
            // The profile is written only as storeV2 JSON, through the adapter from
            // StoreMoshiFactory. The legacy compressed store key is never written here; only
            // fromMap reads it.
            data.put("storeV2", StoreMoshiFactory.get().adapter(UserProfileStore.class).toJson(store));
        }
        return data;
    }

    @Override
    public String toString() {
        // Renders toMap as uncompressed JSON, so the text includes every stored field, tokens
        // among them.
        return "LocusWorldUser: ".concat(JSONObject.toJSONString(toMap(), JSONStyle.NO_COMPRESS));
    }
}
