/*
 * Two-step job in two modes: bind does the network work and stores result, and run acts on it
 * afterwards, so run expects bind to have filled result. Mode 0 adds a WMS, WMTS or WFS map
 * through the matching provider manager, then refreshes the fragment's list and shows a toast, or
 * shows an error dialog. Mode 1 checks an OAuth2 access token against the userinfo service, then
 * either saves the account or clears the stored one and warns.
 */
package app.mapmanager;


import net.minidev.json.JSONObject;
import android.os.Handler;
import android.os.Looper;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapManager.old.MapManagerActivity;
import com.dradenia.locus.maps.services.Type;

import java.util.Objects;

import okhttp3.Response;

import app.account4.Account2;
import app.account5.AccountStore;
import app.api.ApiError;
import app.api.ApiResult;
import app.api.ApiSuccess;
import app.coordinate.AppSettings;
import app.dispatch2.DeferredTask;
import app.errors.ErrorReporter;
import app.http.CacheControlInterceptor;
import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.json4.JsonParsing;
import app.locus.handlers.MultiTypeHandler;
import app.log.DialogLambda;
import app.log.ResultInfo;
import app.maps.ProviderManager;
import app.maps.wmts.WmtsMapSource;
import locus.ui.helpers.TrackUiHelpers;
import app.support4.DelegatingHandler;
import app.task4.BackgroundTask;
import app.toast.ToastUtils;
import app.ui.helpers.UiHelpers;
import app.util5.AppHelper;
import app.util5.AppUtils;
import wfs.WfsServiceType;
import wms.WmsProviderFactory;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class LoadTask extends AppUtils {
    /**
     * Set to 0 or 1 by the constructor used; run and bind treat every value other than 0 as mode
     * 1.
     */
    public final int mode;
    /**
     * owner, target and key depend on mode: fragment, service type and key string in mode 0;
     * account store, handler and account in mode 1.
     */
    public final Object owner;
    public final Object target;
    public final Object key;
    /**
     * Not final, because mode 1 starts with null and bind fills it from the response's email
     * field.
     */
    public String email;
    public final String accessToken;
    /**
     * An ApiResult in mode 0 and a parsed JSONObject in mode 1; null until bind sets it.
     */
    public Object result;

    public LoadTask(WebServiceMapsFragment fragment, Type type, String email, String accessToken, String key) {
        super(24);
        this.mode = 0;
        this.owner = fragment;
        this.target = type;
        this.email = email;
        this.accessToken = accessToken;
        this.key = key;
        this.result = null;
    }

    public LoadTask(AccountStore accountStore, String accessToken, MultiTypeHandler multiTypeHandler, Account2 account) {
        super(24);
        this.mode = 1;
        this.owner = accountStore;
        this.accessToken = accessToken;
        this.target = multiTypeHandler;
        this.key = account;
        this.email = null;
    }

    @Override
    public final void run() {
        ToastUtils toastUtils = ToastUtils.INSTANCE;
        switch (this.mode) {
            case 0: {
                WebServiceMapsFragment webServiceMapsFragment = (WebServiceMapsFragment) this.owner;
                Objects.toString((ApiResult) this.result);
                ApiResult result = (ApiResult) this.result;
                if (result instanceof ApiSuccess) {
                    // On success the fragment reloads its list, given a DeferredTask built on this
                    // task, and then the success toast is shown.
                    webServiceMapsFragment.refreshList(true, new DeferredTask(this, 1));
                    ToastUtils.showShortResource(toastUtils, R.string.process_successful);
                } else {
                    // Any result that is not a success is cast to ApiError; its error info feeds a
                    // dialog that runs only if the activity is still alive.
                    ResultInfo info = ((ApiError) result).error;
                    MapManagerActivity context = webServiceMapsFragment.activity;
                    info.getClass();
                    context.getClass();
                    DialogLambda dialog = new DialogLambda(info, 0);
                    TrackUiHelpers.runOnUiThreadIfAlive(context, new ComposableLambdaImpl(1956789343, true, dialog));
                }
                return;
            }
            default: {
                MultiTypeHandler multiTypeHandler = (MultiTypeHandler) this.target;
                AccountStore accountStore = (AccountStore) this.owner;
                Chunk chunk = new Chunk(8);
                // Chunk(8) is posted to the main looper before either outcome is handled.
                new Handler(Looper.getMainLooper()).post(chunk);
                // email has a value only after bind parsed a response with an email key, so the
                // valid branch can read result as a JSONObject.
                boolean validEmail = AppHelper.isValidEmail(this.email);
                String empty = "";
                if (!validEmail) {
                    // On failure the store is cleared, a saved account is kept but with an empty
                    // token, a warning is shown, and applyTextSetting(11306, "") is called.
                    accountStore.store.clear();
                    Account2 stored = AccountStore.readAccount();
                    if (stored != null) {
                        stored.token = "";
                        AccountStore.writeAccount(stored);
                    }
                    toastUtils.showWarningResource(R.string.unable_to_load_your_profile);
                    multiTypeHandler.applyTextSetting(11306, "");
                } else {
                    // A new account of the previous account's type. The picture is copied only if
                    // present, while the name is taken as it is, so a missing name is stored as
                    // the text "null".
                    Account2 account = new Account2(((Account2) this.key).type, this.email);
                    account.token = this.accessToken;
                    String email = this.email;
                    account.email = email != null ? email : empty;
                    if (((JSONObject) this.result).containsKey("picture")) {
                        account.avatarUrl = String.valueOf((Object) ((JSONObject) this.result).get("picture"));
                    }
                    account.name = String.valueOf((Object) ((JSONObject) this.result).get("name"));
                    account.lastUpdated = System.currentTimeMillis();
                    kotlin.Lazy lazyInstance = AppSettings.lazyInstance;
                    AccountStore.writeAccount(account);
                    ((DelegatingHandler) multiTypeHandler.target).clearGoogleDriveAccount(account);
                }
                return;
            }
        }
    }

    @Override
    public final void bind(BackgroundTask task) {
        switch (this.mode) {
            case 0: {
                Type type = (Type) this.target;
                type.getClass();
                ProviderManager providerManager;
                // Each service type has its own provider manager; any other type is reported and
                // result stays null.
                switch (type) {
                    case WMS: {
                        kotlin.Lazy wmsCache = WmsProviderFactory.cache;
                        providerManager = app.collections2.AppHelpers.getFeatureFlags();
                        break;
                    }
                    case WMTS: {
                        kotlin.Lazy wmtsCodec = WmtsMapSource.typeCodec;
                        providerManager = UiHelpers.getGisSingleton();
                        break;
                    }
                    case WFS: {
                        kotlin.Lazy wfsFactory = WfsServiceType.instance;
                        providerManager = app.util4.AppUtils.getInstance();
                        break;
                    }
                    default:
                        ErrorReporter.report();
                        return;
                }
                // email, token and key are passed with two nulls and false; run reads the returned
                // ApiResult.
                this.result = providerManager.addMap2(this.email, this.accessToken, (String) this.key, null, null, false);
                return;
            }
            default:
                try {
                    CacheControlInterceptor interceptor = HttpHelper.userAgentInterceptor;
                    Response response = HttpHelper.fetch("https://www.googleapis.com/oauth2/v1/userinfo?access_token=".concat(this.accessToken));
                    try {
                        // Only a successful response is parsed; otherwise the status code is
                        // logged and result stays null.
                        if (response.isSuccessful()) {
                            kotlin.Lazy lazyInstance = AppSettings.lazyInstance;
                            JSONObject value = (JSONObject) JsonParsing.parseBytes(ResponseUtils.getBodyAsBytes(response));
                            this.result = value;
                            if (value != null && value.containsKey("email")) {
                                this.email = String.valueOf((Object) ((JSONObject) this.result).get("email"));
                            }
                        } else {
                            kotlin.Lazy lazyInstance = AppSettings.lazyInstance;
                            Logger.logWarning("validateGoogleAccountToken(), failed: " + response.code());
                        }
                    } catch (Throwable error) {
                        if (response != null) {
                            try {
                                response.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                    response.close();
                } catch (Exception e) {
                    Logger.logError(e, "validateGoogleAccountToken()");
                }
                return;
        }
    }
}
