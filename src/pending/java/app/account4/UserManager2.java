/*
 * Resolves the current signed-in user for callers and makes sure the user's store data are loaded.
 * A request enters through getUserWithDefaults or authorize, which fill in defaulted arguments and
 * call fetchUser. fetchUser answers from the cached user when cacheMode allows. Otherwise it saves
 * the request in the static userId, callback, cacheAllowed and loadMode fields and then either
 * loads the store and profile data or starts the sign-in UI. continueLogin re-enters fetchUser
 * with that saved state when its id matches, and notifyUserFailed posts a TaskResult event, hands
 * the error to the saved callback and clears it. Every request shares these static fields, so a
 * newer request replaces the state of an older one.
 */
package app.account4;

import app.account3.AuthManager;
import app.account3.LocusWorldUser;

import app.account2.UserDetails;

import app.actions.ActionItem;

import app.api.ApiError;
import app.api.ApiResult;
import app.api.ApiSuccess;
import app.api.AuthHost;

import org.greenrobot.eventbus.EventBus;

import app.common.AppContext;
import app.common.ResourceStrings;

import app.premium.Restrictions;

import app.coroutines.BlockingRunner;

import app.db.schema.DataImportCoroutine;

import app.dialog.SidePanelActivity;

import app.errors.ErrorReporter;

import app.event.TaskResult;

import app.holder.UserProfileEntry;

import app.lambda.ErrorMessageSupplier;

import app.log.ResultInfo;

import app.random.RandomIdGenerator;

import app.ui.DatabaseQuery;

import app.ui.handlers.AuthErrorHandler;

import badge.util.CommonUtils;

import com.dradenia.android.library.store.domain.model.profile.UserProfileStore;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Loads the current user and the store data of the user. State of the last request is kept
 * so the login may continue later.
 */
public final class UserManager2 {

    /**
     * Single instance used by the static entry points; because the request state lives in static
     * fields, every instance would share it anyway.
     */
    public static final UserManager2 INSTANCE = new UserManager2();

    public static final boolean isDebugBuild;
    static {
        // isDebugBuild is true when the feature export value differs from featureRouting's value;
        // in this class it only gates the extra debug logs inside fetchUser.
        boolean isExport = Restrictions.getFeatureExport().equals(
                Restrictions.featureRouting.getValue());
        isDebugBuild = !isExport;
    }

    /**
     * ID of the last request
     */
    public static int userId;

    /**
     * Callback of the last request
     */
    public static AuthHost callback;

    /**
     * Whether the last request may open login UI
     */
    public static boolean cacheAllowed = true;

    /**
     * Load policy of the last request
     */
    public static LoadPolicy loadMode = LoadPolicy.NOT_NEEDED;

    /**
     * Get user, login user if needed. Arguments marked in [mask] take their default values.
     *
     * @param id unique ID for request, randomly generated when bit 1 of mask is set
     * @param callback callback for handling request
     * @param cacheMode required state of the cached user
     * @param mask bits of arguments replaced by default values
     */
    public static void getUserWithDefaults(int id, AuthHost callback, LoadPolicy cacheMode, int mask) {
        // Each mask bit replaces one argument: 1 gives a random id, 2 drops the callback and 8
        // resets cacheMode to NOT_NEEDED. For example, mask 9 keeps the callback but uses a random
        // id and NOT_NEEDED.
        if ((mask & 1) != 0) {
            id = RandomIdGenerator.source.getRandom().nextInt();
        }
        if ((mask & 2) != 0) {
            callback = null;
        }
        if ((mask & 8) != 0) {
            cacheMode = LoadPolicy.NOT_NEEDED;
        }
        // cacheAllowed is always true from this entry point, so a missing user can lead to the
        // sign-in UI.
        INSTANCE.fetchUser(id, callback, true, cacheMode);
    }

    /** Same as {@link #getUserWithDefaults}: loads the user, authorizing when needed. */
    public static void authorize(int id, AuthHost callback, LoadPolicy cacheMode, int mask) {
        getUserWithDefaults(id, callback, cacheMode, mask);
    }

    /** Same as {@link #getCurrentUser()}. */
    public static LocusWorldUser getUser() {
        return getCurrentUser();
    }

    /* PUBLIC INTERFACE */

    /**
     * Get current user, or null if user is not logged in or has no verified email
     */
    public static LocusWorldUser getCurrentUser() {
        // Requires a verified email, so a signed-in but unverified user counts as absent here.
        return findCurrentUser(true);
    }

    public static LocusWorldUser findCurrentUser(
            boolean requiresVerifiedEmail) {
        // With requiresVerifiedEmail false, any user that AuthManager.getUser2 returns is
        // accepted; with true, only a user whose emailVerified is set is accepted.
        LocusWorldUser user = AuthManager.getUser2();
        if (user != null && (!requiresVerifiedEmail || user.emailVerified)) {
            return user;
        }
        return null;
    }

    /**
     * Runs synchronously: the caller's thread waits in BlockingRunner.runBlocking until the
     * DataImportCoroutine finishes.
     */
    public static ApiResult loadUserStore(UserManager2 self) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategory.DEFAULT;
        // Debug logs are built only when the category's minimum priority is 3 or lower; the
        // warnings below use 5.
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            (current == null ? defaultLogger : current).logDebug(Logger.buildTag(category, null),
                    "getUserStore(" + true + ", " + true + ")");
        }

        // when not logged in any way (including did not verified email) finish here as one
        // cannot receive its current store data
        if (findCurrentUser(false) == null) {
            // findCurrentUser(false) is used, so unverified users can still load store data;
            // without any user, the method returns an ApiError with code 11320 and never runs the
            // coroutine.
            String message = ResourceStrings.getString(R.string.action_can_not_be_done_now_try_again_later);
            String callerTag = com.dradenia.android.library.logger.Logger.callerTag();
            AuthErrorHandler errorHandler = new AuthErrorHandler(2, null, message);
            ResultInfo resultInfo = new ResultInfo(11320, errorHandler, callerTag);
            return new ApiError(resultInfo);
        }
        DataImportCoroutine coroutine = new DataImportCoroutine(2, null, 6);

        // Only ApiSuccess and ApiError are handled; any other result, including null, is reported
        // through ErrorReporter and null is returned.
        ApiResult result = (ApiResult) BlockingRunner.runBlocking(ActionItem.INSTANCE, coroutine);
        if (result instanceof ApiSuccess) {
            if (category.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                (current != null ? current : defaultLogger).logDebug(Logger.buildTag(category, null),
                        "getUserStore(), success: " + result);
            }
            LocusWorldUser user = findCurrentUser(false);
            // The previous store is kept so that the posted UserProfileEntry carries both the
            // updated user and the old store.
            UserProfileStore old = user.store;

            user.store = (UserProfileStore) ((ApiSuccess) result).value;
            // setUser2 saves the changed user before the event is posted, so listeners that read
            // AuthManager see the new store.
            AuthManager.setUser2(user);

            // we need to inform user about changes
            EventBus.getDefault().post(new UserProfileEntry(user, old));

            Object value = ((ApiSuccess) result).value;
            return new ApiSuccess(value);
        } else if (result instanceof ApiError) {
            if (category.minPriority.value <= 5) {
                ILogger current = Logger.logger;
                (current != null ? current : defaultLogger).logWarning(Logger.buildTag(category, null),
                        "getUserStore(), error: " + ((ApiError) result).error, null);
            }
            return result;
        } else {
            ErrorReporter.report();
            return null;
        }
    }

    /**
     * Unlike getCurrentUser, this does not require a verified email; it returns null when there is
     * no user or the user has no store.
     */
    public static UserProfileStore getUserProfileStore() {
        LocusWorldUser user = findCurrentUser(false);
        return user != null ? user.store : null;
    }

    /**
     * Chooses one of three paths on each call: answer from the cached verified user, load store
     * and profile data for that user, or ask for sign-in. The cacheAllowed parameter shadows the
     * static field of the same name until it is saved below.
     */
    public final void fetchUser(int id, AuthHost callback, boolean cacheAllowed, LoadPolicy cacheMode) {
        LoadPolicy localCacheMode = LoadPolicy.CACHED;
        AuthManager manager = AuthManager.INSTANCE;
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategory.DEFAULT;

        // debug logging
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            ILogger logger = current == null ? defaultLogger : current;
            String tag = Logger.getTag(category, null);
            LocusWorldUser currentUser = AuthManager.getUser2();
            logger.logDebug(tag, "getUser(" + id + ", " + callback + ", " + cacheAllowed + ", " + cacheMode +
                    "), current user: " + currentUser);
        }

        // if login can be executed from cached session, finish here
        LocusWorldUser user = findCurrentUser(true);
        // A user with an unverified email is null here and takes the sign-in path below. With
        // NOT_NEEDED, any cached verified user is enough.
        if (user != null) {
            // True cached version without any open operation
            if (cacheMode == LoadPolicy.NOT_NEEDED) {
                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current != null ? current : defaultLogger).logDebug(Logger.buildTag(category, null),
                            "getUser(), cached user used");
                }
                if (callback != null) {
                    callback.onSuccess(user);
                }
                // Clearing the static callback on a cached answer also drops the callback of any
                // earlier request that is still waiting.
                this.callback = null;
                return;
            }

            // Cached version with Store data
            if (user.store != null && cacheMode == localCacheMode) {
                // With CACHED, the cached user is enough only if user.store is already set; FRESH
                // never takes either branch and always reloads.
                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current != null ? current : defaultLogger).logDebug(Logger.buildTag(category, null),
                            "getUser(), cached user with Store data used");
                }
                if (callback != null) {
                    callback.onSuccess(user);
                }
                this.callback = null;
                return;
            }
        }

        // From here the request is saved so continueLogin can resume it; a later fetchUser call
        // overwrites these values.
        this.userId = id;
        this.callback = callback;
        this.cacheAllowed = cacheAllowed;
        this.loadMode = cacheMode;

        // there is cached user, continue with login
        if (user != null) {
            // loadUserStore blocks until the store loads and also saves the store on the stored
            // user.
            ApiResult loginResult = loadUserStore(this);

            if (loginResult instanceof ApiSuccess) {
                if (isDebugBuild && category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current == null ? defaultLogger : current).logDebug(Logger.buildTag(category, null),
                            "  onSuccess, user: " + loginResult);
                }
                // Switching to CACHED matters: continueLogin below re-enters fetchUser with this
                // saved mode, and the second pass reads the user again and is answered from the
                // cache once its store is set. A FRESH mode kept here would reload the store on
                // every pass.
                this.loadMode = localCacheMode;
                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current == null ? defaultLogger : current).logDebug(Logger.buildTag(category, null),
                            "loadProfileMetadata(" + id + ", " + user + ")");
                }

                // loading additional information about profile like photo and name
                PlayProfileRequest profRequest = new PlayProfileRequest(0, user, null);
                // PlayProfileRequest also runs blocking; its ApiSuccess value is used as a
                // UserDetails.
                ApiResult profResult = (ApiResult) BlockingRunner.runBlocking(ActionItem.INSTANCE, profRequest);

                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current != null ? current : defaultLogger).logDebug(Logger.buildTag(category, null),
                            "loadProfileMetadata, result: " + profResult);
                }

                if (profResult instanceof ApiSuccess) {
                    UserDetails userDetails = (UserDetails) ((ApiSuccess) profResult).value;

                    // Name and photo are copied onto the user and stored before continueLogin, so
                    // the re-entered fetchUser reads them.
                    user.displayName = userDetails.getName();
                    user.photoUri = userDetails.getPhotoUrl();
                    AuthManager.setUser2(user);

                    // Worked path: a FRESH request with a verified user saves loadMode FRESH,
                    // loads the store, sets loadMode to CACHED and loads the profile.
                    // continueLogin(id, true) then matches userId and calls fetchUser(id,
                    // callback, cacheAllowed, CACHED), which calls callback.onSuccess when the
                    // store is set.
                    continueLogin(id, true);
                    return;
                } else if (profResult instanceof ApiError) {
                    // A profile failure fails the whole request, although the store was already
                    // loaded and saved.
                    notifyUserFailed(id, ((ApiError) profResult).error);
                    return;
                } else {
                    // Any other result is only reported; on this path the saved callback is
                    // neither called nor cleared.
                    ErrorReporter.report();
                    return;
                }
            } else {
                if (loginResult instanceof ApiError) {
                    if (isDebugBuild && category.minPriority.value <= 3) {
                        ILogger current = Logger.logger;
                        (current != null ? current : defaultLogger).logDebug(Logger.buildTag(category, null),
                                "  onFailed, result: " + ((ApiError) loginResult).error);
                    }

                    // A store failure ends the request through notifyUserFailed, which also clears
                    // the saved callback.
                    notifyUserFailed(id, ((ApiError) loginResult).error);
                    return;
                } else {
                    ErrorReporter.report();
                    return;
                }
            }
        }

        // There is no user, call system UI if allowed
        if (cacheAllowed) {
            // With cacheAllowed, the sign-in UI is started from the current activity with the same
            // id; the request stays saved and the callback is not called here.
            SidePanelActivity activity = AppContext.currentActivity;
            if (activity != null) {
                AuthManager.startAuth2(manager, activity, id, null, null, 12);
                return;
            }

            // There is no activity to host the UI, so the request fails with code 11324.
            String callerTag = com.dradenia.android.library.logger.Logger.callerTag();
            ErrorMessageSupplier message = new ErrorMessageSupplier(23);
            notifyUserFailed(id, new ResultInfo(11324, message, callerTag));
            return;
        }

        // The sign-in UI is not allowed, so the request fails with code 11323.
        String callerTag = com.dradenia.android.library.logger.Logger.callerTag();
        ErrorMessageSupplier message = new ErrorMessageSupplier(21);
        ResultInfo failed = new ResultInfo(11323, message, callerTag);
        notifyUserFailed(id, failed);
    }

    /**
     * Resumes the saved request, and the id guards against stale continuations. Example: a call
     * with id 5 while userId is 8 fails with code 11322, and the failure goes to the callback now
     * saved, because notifyUserFailed uses the static field.
     */
    public final void continueLogin(int id, boolean accountConfirmed) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        int storedId = this.userId;

        // request ID has to match the stored one
        if (id != storedId) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger current = Logger.logger;
                (current != null ? current : defaultLogger).logWarning(Logger.buildTag(category, null),
                        "getUserContinueLogin(" + id + ", " + accountConfirmed
                                + "), ID does not match stored ID: " + this.userId, null);
            }

            String callerSourceInfo = com.dradenia.android.library.logger.Logger.callerTag();
            ErrorMessageSupplier message = new ErrorMessageSupplier(24);
            ResultInfo rInfo = new ResultInfo(11322, message, callerSourceInfo);
            notifyUserFailed(id, rInfo);
        } else if (!accountConfirmed) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger current = Logger.logger;
                (current != null ? current : defaultLogger).logWarning(Logger.buildTag(category, null),
                        CommonUtils.concatStringIntString("getUserContinueLogin(", id, ", false), canceled request"),
                        null);
            }

            // An unconfirmed account fails the saved request with code 10601 and a message built
            // from the string resource.
            String resString = ResourceStrings.getString(R.string.action_can_not_be_done_now_try_again_later);
            String callerTag = com.dradenia.android.library.logger.Logger.callerTag();
            DatabaseQuery data = new DatabaseQuery(resString, 20);
            ResultInfo resultInfo = new ResultInfo(10601, data, callerTag);
            notifyUserFailed(id, resultInfo);
        } else {
            // Passing the saved callback, cacheAllowed and loadMode makes fetchUser run again as
            // the original request did, with loadMode already switched to CACHED if the store load
            // succeeded.
            this.fetchUser(storedId, this.callback, this.cacheAllowed, this.loadMode);
        }
    }

    /**
     * Posts the TaskResult first, so event listeners learn of the failure even when no callback is
     * saved; the callback is cleared afterwards so this call hands the error to it once.
     */
    public static void notifyUserFailed(int id, ResultInfo resultInfo) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            (current == null ? LoggerDefault.INSTANCE : current).logDebug(Logger.buildTag(category, null),
                    "getUserFailed(" + id + ", " + resultInfo + ")");
        }

        EventBus.getDefault().post(new TaskResult(id, resultInfo.code, null));
        AuthHost currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onFailed(resultInfo);
        }
        callback = null;
    }

    /**
     * Reloads the store synchronously, but only for a signed-in user, verified or not; the
     * ApiResult from loadUserStore is discarded here.
     */
    public final void reloadUserStoreSync2() {
        // reloading store is not available when user is not logged
        if (findCurrentUser(false) == null) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger current = Logger.logger;
                (current == null ? LoggerDefault.INSTANCE : current).logWarning(Logger.buildTag(category, null),
                        "reloadUserStoreSync(), user not logged", null);
            }
            return;
        }
        loadUserStore(this);
    }
}
