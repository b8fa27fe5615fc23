/*
 * Saves one account as a JSON string in an encrypted string preference and reads it back.
 * createPrefs builds a new preference object on each call, always on the key from keyName(1), so
 * writeAccount and readAccount reach the same entry. writeAccount stores the account's fields
 * under fixed keys; readAccount parses them with JsonParsing.parseObject, rebuilds an Account2 and
 * clears its token when lastUpdated is more than 365 days old. The constructor creates the shared
 * provider instance at most once, using a check, a lock and a second check.
 */
package app.account5;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.locus.settings.values.PrefStringEncrypt;

import app.notify.BasePreference;

import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.HashMap;

import app.request.SynchronizedLazy;

import net.minidev.json.JSONStyle;
import net.minidev.json.JSONObject;

import app.coordinate.AppSettings;

import app.oauth.GoogleOAuthProvider;

import app.account4.Account2;
import app.account4.AccountType;

import app.util5.AppHelper;

import app.json4.JsonParsing;

import app.parse.ValueParser;

/**
 * Store account information to storage
 */
public final class AccountStore {

    /**
     * Index 0 gives the base key; any other index adds "_" and the number, so 1 gives the base key
     * followed by "_1".
     */
    public static String keyName(int nIndex) {
        String baseKey = "KEY_S_TYPE_GOOGLE_EXTERNAL_ACCOUNT";
        if (nIndex != 0) {
            return baseKey + "_" + nIndex;
        }
        return baseKey;
    }

    public static PrefStringEncrypt createPrefs() {
        String keyName = keyName(1);
        String keySeed = "ACCOUNTS_SEED_PARAM";
        HashMap<String, String> defaultProcess = new HashMap<>();
        defaultProcess.put("peso", keySeed);
        return new PrefStringEncrypt(keyName, defaultProcess, null, 32);
    }

    /**
     * Load account from settings
     *
     * @return loaded account
     */
    public static Account2 readAccount() {
        // The cast expects the stored value to be a String.
        String json = (String) createPrefs().getValue();

        Account2 profile = null;

        if (AppHelper.hasContent(json)) {
            // -8193 are the reader mode flags
            AbstractMap map = JsonParsing.parseObject(-8193, json);
            // String.valueOf turns a missing key into the text "null", and AccountType.valueOf
            // throws IllegalArgumentException when the stored name matches no constant.
            profile = new Account2(AccountType.valueOf(String.valueOf(map.get("accountType"))),
                    String.valueOf(map.get("accountId")));
            profile.token = String.valueOf(map.get("token"));
            profile.email = String.valueOf(map.get("email"));
            profile.name = String.valueOf(map.get("name"));
            profile.avatarUrl = String.valueOf(map.get("avatarUrl"));
            // A missing or unreadable time leaves 0, which makes the age check below clear the
            // token.
            profile.lastUpdated = ValueParser.toLongOrDefault(map.get("time"), 0L);
        } else {
            Logger.e("readFromJSON(" + json + "), cannot read empty JSON object");
        }
        // if it's older then 1 year, remove token
        if (profile != null && (System.currentTimeMillis() - profile.lastUpdated) > 31536000000L) {
            // Only the returned object loses its token; the stored JSON keeps it until it is
            // written again.
            profile.token = "";
        }
        // return profile
        return profile;
    }

    /**
     * Store loaded account to preferences
     * @param account account to store
     */
    public static void writeAccount(Account2 account) {
        // access settings holder
        SynchronizedLazy settings = AppSettings.lazySettings;
        // edit provider
        BasePreference pref = createPrefs();
        // A null account clears the entry by storing an empty string.
        if (account == null) {
            pref.setValue("");
            return;
        }

        // These keys must match the ones readAccount looks up, or the fields read back as "null".
        JSONObject json = new JSONObject();
        json.put("accountType", account.type.name());
        json.put("accountId", account.accountId);
        json.put("token", account.token);
        json.put("email", account.email);
        json.put("name", account.name);
        json.put("avatarUrl", account.avatarUrl);
        json.put("time", account.lastUpdated);

        StringWriter writer = new StringWriter();
        // The JSON text is built in full by toJSONString; the writer only holds a copy of it.
        writer.write(JSONObject.toJSONString(json, JSONStyle.NO_COMPRESS));
        pref.setValue(writer.getBuffer().toString());

    }

    public final GoogleOAuthProvider store;

    public AccountStore() {
        // lazily create shared provider
        if (GoogleOAuthProvider.instance == null) {
            // A string literal is interned, so every constructor locks the same object; the second
            // null check inside stops two threads from both creating a provider.
            synchronized ("OAuthGoogleExternal") {
                if (GoogleOAuthProvider.instance == null) {
                    GoogleOAuthProvider.instance = new GoogleOAuthProvider();
                }
            }
        }
        this.store = GoogleOAuthProvider.instance;
    }
}
