/*
 * Builds store-server URLs and sends store requests, delivering results or failures through a
 * TaggedDispatcher. requestData wraps the listener and calls handleRequest2, which stops after
 * three attempts. Otherwise it builds an HTTP request whose Authorization header carries the JSON
 * from createClientInfo, runs it, and hands successful responses to parseResponse. parseResponse
 * reads responseStatus and then returns the request's own parsed result, resets the user or its
 * idToken and calls handleRequest2 again with a higher attempt, or reports a failure. baseUrl is
 * read from a string resource once in the static initializer, and every URL here is derived from
 * it.
 */
package app.store5;

import app.account3.AuthManager;
import app.account3.LocusWorldUser;
import app.account4.LoadPolicy;
import app.account4.UserManager2;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.coordinate.CoordinateDefaults;
import app.crypto.DeviceIdStore;
import app.dispatch.MultiTypeCallback;
import app.core.TaggedDispatcher;
import app.fragment.FragmentUtils;
import app.http.CacheControlInterceptor;
import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.json4.JsonParsing;
import app.lang.AppLanguage;
import app.log.ResultInfo;
import app.net.HttpUtils;
import app.store.ui.StoreScreenState;
import app.store3.RingGraph;
import app.ui.support.MapAppHelper;
import app.util.android.AndroidUtils;
import app.util5.AppHelper;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.api.v2.client.ClientApplication;
import com.dradenia.locus.api.v2.client.ClientDevice;
import com.dradenia.locus.api.v2.client.ClientInfoContainer;
import com.dradenia.locus.api.v2.server.ResponseStatus;
import com.google.android.gms.internal.firebase_auth_api.gg_2;

import holder.ValueHolder;

import net.minidev.json.JSONStyle;
import net.minidev.json.JSONObject;

import listeners.StateListener;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import app.io.StreamCloser;

import strings.MessageBuilder;

import text.Encodings;

import views.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class StoreServerUtils {

	public static final boolean isDevStore;

	static {
		String storeUri = ResourceStrings.getString(R.string.los_uri_store);
		storeUri.getClass();
		// baseUrl is assigned first because getBaseUrl, called on the next line, reads it.
		baseUrl = storeUri;
		// The test is case-sensitive and runs on the full getBaseUrl result, including the
		// "/store/" suffix or a custom host.
		isDevStore = kotlin.text.StringsKt.contains(getBaseUrl(), "locus-store-dev", false);
	}

	public static final String baseUrl;


	@NotNull
	public static final String getBaseUrl() {
		// a custom store host, when set, replaces the default store address
		ValueHolder storeHost = new ValueHolder(1);
		if (AppHelper.isValid((String) storeHost.value)) {
			return MessageBuilder.concat("https://", (String) storeHost.value, "/store/");
		}
		return FragmentUtils.concatStrings(baseUrl, "/store/");
	}

	/**
	 * The path comes from buildUrl, which also adds langcode and locustype. The Authorization
	 * query parameter is the uncompressed client-info JSON, encoded as UTF-8 and then Base64 with
	 * default flags. No dispatcher is passed to createClientInfo here.
	 */
	@NotNull public static final String getProfileUrl() {
		HttpUrl.Builder builder = StoreServerUtils.buildUrl("user", "history");
		JSONObject json = createClientInfo(null).toJson();
		json.getClass();
		byte[] bytes = JSONObject.toJSONString(json, JSONStyle.NO_COMPRESS).getBytes(kotlin.text.Charsets.UTF_8);
		bytes.getClass();
		builder.addQueryParameter("Authorization", Base64.encodeToString(bytes, 0));
		return builder.build().toString();
	}

	/**
	 * Same as getProfileUrl, with an extra "subscriptions" segment.
	 */
	@NotNull public static final String getSubscriptionUrl() {
		HttpUrl.Builder builder = StoreServerUtils.buildUrl("user", "history", "subscriptions");
		JSONObject json = createClientInfo(null).toJson();
		json.getClass();
		byte[] bytes = JSONObject.toJSONString(json, JSONStyle.NO_COMPRESS).getBytes(kotlin.text.Charsets.UTF_8);
		bytes.getClass();
		// The token is built the same way as in getProfileUrl, so a change to its format must be
		// made in both methods.
		builder.addQueryParameter("Authorization", Base64.encodeToString(bytes, 0));
		return builder.build().toString();
	}

	/**
	 * The first call uses attempt 0, so with retries at most three requests are sent: attempts 0,
	 * 1 and 2.
	 */
	public static void requestData(@NotNull StoreRequest request, @NotNull StateListener listener) {
		request.getClass();
		handleRequest2(request, 0, new TaggedDispatcher(request, listener, false, 27));
	}

	/**
	 * Sends the request to the store server (see {@link #requestData}).
	 */
	public static void execute(@NotNull StoreRequest request, @NotNull StateListener listener) {
		requestData(request, listener);
	}

	/**
	 * Returns a value only for codes 20001 and 50301. A null return means the dispatcher has
	 * already been told of a failure, a retry was started, or the login path took over. The body
	 * must parse to a JSON object, because it is cast without a check.
	 */
	public static Object parseResponse(StoreRequest storeRequest, Response response, int attempt, TaggedDispatcher taggedDispatcher) {
		LogCategory logCategory = LogCategory.DEFAULT;
		ILogger defaultLogger = LoggerDefault.INSTANCE;
		byte[] body = ResponseUtils.getBodyAsBytes(response);
		if (body == null || body.length == 0) {
			taggedDispatcher.onFailed(new ResultInfo(10105, "StoreServerUtils"));
			return null;
		}
		Object parsed = JsonParsing.parseBytes(body);
		parsed.getClass();
		JSONObject jsonObject = (JSONObject) parsed;
		if (!jsonObject.containsKey("responseStatus")) {
			taggedDispatcher.onFailed(new ResultInfo(10106, "StoreServerUtils"));
			return null;
		}
		Object statusObject = jsonObject.get("responseStatus");
		statusObject.getClass();
		ResponseStatus responseStatus = new ResponseStatus((JSONObject) statusObject);
		// Logs at debug level only when the category allows priority 3, and uses LoggerDefault
		// when no logger is set.
		if (logCategory.minPriority.value <= 3) {
			ILogger logger = Logger.logger;
			if (logger == null) {
				logger = defaultLogger;
			}
			logger.logDebug(Logger.buildTag(logCategory, null), "getValidResponse(" + response + ", " + taggedDispatcher + "), received: " + jsonObject + ", status: " + responseStatus);
		}
		switch (responseStatus.getResponseCode()) {
			case 20001:
				return storeRequest.parseResponse(jsonObject);
			// The stored user is cleared and the request is sent again with attempt + 1, so a
			// repeated answer ends in the 10104 failure from handleRequest2.
			case 20031:
			case 50034:
				AuthManager.setUser2(null);
				handleRequest2(storeRequest, attempt + 1, taggedDispatcher);
				return null;
			case 40033:
				if (logCategory.minPriority.value <= 3) {
					ILogger logger = Logger.logger;
					(logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(logCategory, null), "  invalid idToken, refreshing");
				}
				// The token is emptied before the resend, so the retried request's client info is
				// built after the change.
				LocusWorldUser currentUser = UserManager2.findCurrentUser(true);
				if (currentUser != null) {
					currentUser.idToken = "";
				}
				handleRequest2(storeRequest, attempt + 1, taggedDispatcher);
				return null;
			// The request is not resent here. gg_2 receives the attempt, the request, the
			// dispatcher and the status, and UserManager2 is queried with the CACHED policy.
			case 40131:
				if (logCategory.minPriority.value <= 3) {
					ILogger logger = Logger.logger;
					(logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(logCategory, null), "  requesting login");
				}
				UserManager2 userManager2 = UserManager2.INSTANCE;
				UserManager2.getUserWithDefaults(0, new gg_2(attempt, 11, storeRequest, taggedDispatcher, responseStatus), LoadPolicy.CACHED, 5);
				return null;
			// Reports the maintenance failure and still returns the parsed body. handleRequest2
			// then also calls onSuccess when that body is non-null, so both callbacks can fire.
			case 50301:
				ResultInfo resultInfo = new ResultInfo(responseStatus.getResponseCode(), "StoreServerUtils");
				String maintenanceMessage = ResourceStrings.getString(R.string.server_maintenance);
				maintenanceMessage.getClass();
				resultInfo.message = maintenanceMessage;
				taggedDispatcher.onFailed(resultInfo);
				return storeRequest.parseResponse(jsonObject);
			// Any other code is passed to the dispatcher together with the server's own message.
			default:
				ResultInfo errorInfo = new ResultInfo(responseStatus.getResponseCode(), "StoreServerUtils");
				String message = responseStatus.getMessage();
				message.getClass();
				errorInfo.message = message;
				taggedDispatcher.onFailed(errorInfo);
				return null;
		}
	}

	/**
	 * Recursive entry point shared by the first send and every retry. Attempt 3 or higher fails
	 * with 10104 "Too many requests" without sending anything.
	 */
	public static void handleRequest2(StoreRequest storeRequest, int attempt, TaggedDispatcher taggedDispatcher) {
		if (attempt >= 3) {
			LogCategory logCategory = LogCategory.DEFAULT;
			if (logCategory.minPriority.value <= 5) {
				ILogger logger = Logger.logger;
				if (logger == null) {
					logger = LoggerDefault.INSTANCE;
				}
				logger.logWarning(Logger.buildTag(logCategory, null), "handleRequest(" + storeRequest + ", " + attempt + ", " + taggedDispatcher + "), too many requests without valid response", null);
			}
			ResultInfo resultInfo = new ResultInfo(10104, "StoreServerUtils");
			resultInfo.message = "Too many requests";
			taggedDispatcher.onFailed(resultInfo);
			return;
		}
		CacheControlInterceptor cacheControlInterceptor = HttpHelper.userAgentInterceptor;
		Request.Builder builder = new Request.Builder();
		builder.url(storeRequest.buildUrl());
		// The User-Agent always ends with " (gzip)".
		builder.header("User-Agent", HttpUtils.INSTANCE.getUserAgent() + " (gzip)");
		JSONObject json = createClientInfo(taggedDispatcher).toJson();
		json.getClass();
		// Unlike the profile URLs, the client info here goes into a header as raw uncompressed
		// JSON behind the "Locus " prefix, and it receives the dispatcher.
		builder.header("Authorization", "Locus ".concat(JSONObject.toJSONString(json, JSONStyle.NO_COMPRESS)));
		// Runs after the common headers are set, so the request can add to the builder last.
		storeRequest.decorateRequest(builder);
		Response response = HttpHelper.execute2(builder.build(), null, null);
		// The finally block closes the response on every path. For a retry, the nested call
		// finishes before this response is closed.
		try {
			if (!response.isSuccessful()) {
				// this status is retried, any other failure is reported
				if (response.code() == 10102) {
					handleRequest2(storeRequest, attempt + 1, taggedDispatcher);
					return;
				} else {
					taggedDispatcher.onFailed(ResponseUtils.buildErrorInfo(null, response));
					return;
				}
			}
			// null means parseResponse has already notified the dispatcher or handed control
			// elsewhere, so nothing more is done.
			Object result = parseResponse(storeRequest, response, attempt, taggedDispatcher);
			if (result == null) {
				return;
			}
			// Screen states keep a form of the request URL with every lonlat query parameter
			// removed, stored in sortOrder.
			if (result instanceof StoreScreenState) {
				StoreScreenState storeScreenState = (StoreScreenState) result;
				HttpUrl httpUrl = response.request().url();
				httpUrl.getClass();
				HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
				urlBuilder.removeAllQueryParameters("lonlat");
				String string = urlBuilder.d().l().toString();
				string.getClass();
				storeScreenState.sortOrder = string;
			}
			taggedDispatcher.onSuccess(result);
		} finally {
			StreamCloser.closeQuietly(response);
		}
	}

	/**
	 * Appends each segment to the parsed base URL, then langcode and locustype. For example, a
	 * base ending in "/store/" plus ("user", "history") gives a path ending in
	 * "/store/user/history".
	 */
	public static HttpUrl.Builder buildUrl(String ... pathSegments) {
		HttpUrl httpUrl = null;
		String storeUrl = getBaseUrl();
		try {
			httpUrl = HttpUrl.Companion.get(storeUrl);
		} catch (IllegalArgumentException ignored) {
		}
		if (httpUrl != null) {
			HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
			for (String segment : pathSegments) {
				urlBuilder.addPathSegment(segment);
			}
			urlBuilder.addQueryParameter("langcode", AppLanguage.getCurrentLanguageCode());
			CoordinateDefaults.instance.getClass();
			urlBuilder.addQueryParameter("locustype", String.valueOf(MapAppHelper.getLazyInstance().typeId));
			return urlBuilder;
		}
		// Throws IllegalArgumentException when the base URL cannot be parsed, so the return below
		// is never reached.
		Intrinsics.throwIllegalArgument("Invalid url: ".concat(getBaseUrl()));
		return null;
	}

	/**
	 * taggedDispatcher may be null, as the profile URL methods pass.
	 */
	public static ClientInfoContainer createClientInfo(TaggedDispatcher taggedDispatcher) {
		ClientInfoContainer clientInfoContainer = new ClientInfoContainer();
		CoordinateDefaults.instance.getClass();
		int appType = MapAppHelper.getLazyInstance().typeId;
		int versionCode;
		try {
			Context context = AppContext.getApp();
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			LogCategory logCategory = LogCategory.DEFAULT;
			ILogger logger = LoggerDefault.INSTANCE;
			if (logCategory.minPriority.value <= 6) {
				ILogger currentLogger = Logger.logger;
				if (currentLogger != null) {
					logger = currentLogger;
				}
				logger.logError(Logger.buildTag(logCategory, null), "versionCurrent", e);
			}
			// If the package info cannot be read, the error is logged and version 0 is sent
			// instead.
			versionCode = 0;
		}
		Signature signature = AndroidUtils.getAppSignature();
		// A missing signature is sent as 0; otherwise its hashCode is sent, alongside the APK CRC.
		clientInfoContainer.setClientApplication(new ClientApplication(appType, versionCode, signature != null ? signature.hashCode() : 0, AndroidUtils.getApkCrc()));
		ClientDevice clientDevice = new ClientDevice();
		clientDevice.setDeviceId(DeviceIdStore.getShortDeviceId());
		clientDevice.setDeviceManufacturer(Build.MANUFACTURER);
		clientDevice.setDeviceName(Build.DEVICE);
		clientDevice.setDeviceModel(Build.MODEL);
		clientInfoContainer.setClientDevice(clientDevice);
		LocusWorldUser currentUser = UserManager2.findCurrentUser(true);
		if (currentUser != null) {
			// User data is added through RingGraph only when a current user exists; without one
			// the container holds just application and device info.
			ViewUtils.execute(currentUser, new RingGraph(clientInfoContainer, currentUser, taggedDispatcher, 13));
		}
		return clientInfoContainer;
	}

}
