package app.misc;


import kotlin.text.StringsKt;
import app.coordinate.ServiceHelpers;
import app.crypto.UserCipher;
import app.map.layer2.TileLayer;
import app.map.view.MapContent;
import app.strings.StringUtils;
import app.tasks4.DeferredAction;
import app.util5.AppHelper;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;

/**
 * Service token with limited lifetime, refreshed shortly before it expires.
 */
public abstract class RefreshableToken {

    /**
     * Minimum available time for refresh (30 sec).
     */
    private static final long MIN_REFRESH_TIME = 30000L;

    /**
     * Lifetime for token in milliseconds
     */
    public final long lifetimeMs;

    /**
     * Current token, by default initialized with empty string (instead of null).
     */
    public String token;

    /**
     * Timestamp of last refresh process
     */
    public long lastRefreshTime;

    /**
     * Boolean set true if token is already refreshing
     */
    public boolean refreshing;

    /**
     * Main constructor which creates refreshable token with give validity.
     *
     * @param lifetimeMs lifetime for token in milliseconds
     */
    public RefreshableToken(long lifetimeMs) {
        // lastRefreshTime starts at 0, so a new token is already expired and due for refresh.
        this.lifetimeMs = lifetimeMs;

        // initialize token immediately with empty string
        this.token = "";
    }

    public final boolean isTokenValid() {
        // Check expiry time.
        long now = System.currentTimeMillis();
        // Validity depends only on elapsed time and a non-blank token. The initial empty string
        // therefore reads as invalid even within the lifetime.
        if (now - lastRefreshTime > lifetimeMs) {
            return false;
        }

        // Check if a token is even defined.
        return AppHelper.isNotBlank(token);
    }

    /**
     * @return true if the token expires in less than {@link #MIN_REFRESH_TIME} and no refresh
     * is currently running
     */
    public final boolean isRefreshDue() {
        // Due once less than 30 s of lifetime remains, e.g. lifetime 600000 ms makes it due after
        // 570000 ms. A lifetime under 30000 ms is due on every call. The refreshing check keeps a
        // second refresh from starting during a fetch.
        long elapsedTime = System.currentTimeMillis() - lastRefreshTime;
        return (lifetimeMs - elapsedTime < MIN_REFRESH_TIME) && !refreshing;
    }

    /**
     * Refresh token, this method should be called periodically as long
     * as any of the original service calls are called.
     *
     * @param force true if the token should be refreshed synchronously,
     * otherwise it is refreshed in a background thread.
     */
    public final void refreshToken(boolean force) {
        // Ensure that we are currently out of date.
        if (!isRefreshDue())
            return;

        // verify, that we have force to load token immediately
        // and do it if required
        if (force) {
            // Runs on the caller's thread and blocks until fetchToken returns.
            refreshTokenSync();
        } else {
            // check if we can define about refreshing
            if (isRefreshDue()) {
                // first of all, create thread
                Thread t = new Thread(new DeferredAction(this, 3));
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();
            }
        }
    }

    /**
     * Synchronized, so concurrent callers run one after another. Because of that, isRefreshDue is
     * checked again here: a caller that waited behind a successful refresh finds the new
     * lastRefreshTime and returns. Nothing happens without an Android ID.
     */
    public final synchronized void refreshTokenSync() {
        String androidId = UserCipher.getAndroidId();
        if (androidId == null || androidId.length() == 0) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), "refreshToken(), unable to obtain Android ID value", null);
            }
            return;
        }

        if (!isRefreshDue()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logDebug(Logger.buildTag(category, null),
                                "refreshToken(false), refresh canceled, token already refreshed/ing");
            }
            return;
        }

        // set refreshing state
        refreshing = true;

        // load new token
        String bearerToken = fetchToken();

        // blank token is not used
        if (StringsKt.isBlank(bearerToken)) {
            // Blank results count as failure. Token and lastRefreshTime stay unchanged, so the
            // refresh remains due and the next call retries.
            bearerToken = null;
        }
        if (bearerToken != null) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logDebug(Logger.buildTag(category, null), "refreshTokenSync(), new token loaded");
            }

            // set loaded token permanently and refresh time too
            token = bearerToken;
            lastRefreshTime = System.currentTimeMillis();

            // invalidate tiles of all layers
            MapContent map = MapContent.instance;
            if (map == null) {
                // Without a current map, layers of the main task queue's map are invalidated
                // instead.
                map = ServiceHelpers.getMainTaskQueue();
            }
            for (TileLayer layer : (ArrayList<TileLayer>) map.getAllLayers()) {
                // Every layer's tiles are invalidated each time a new token is stored.
                layer.invalidateTiles(true);
            }
        }
        refreshing = false;
    }

    /**
     * Return a blank string or null to signal failure. Called while refreshing is true and under
     * the instance lock.
     */
    public abstract String fetchToken();
}
