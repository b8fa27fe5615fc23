/*
 * Keeps the signed-in user session and sends sign-in, account and token requests to an
 * ApiRequester, returning each result as a Task. The constructor restores a saved user from
 * UserStorage and, if a saved token response exists, installs it through setCurrentUser without
 * writing it back. setCurrentUser updates currentUser in place, optionally persists it, and queues
 * listener notifications on the executor. signOutUser clears storage and queues notifications with
 * no user. The sign-in and reauthentication callbacks receive this instance, and tenantId and
 * languageCode are read into outgoing requests.
 */
package com.google.firebase.auth;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzzy;
import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import o.ActionCodeUrl;
import o.ApiExceptions;
import o.ApiRequester;
import o.AuthResultCallback;
import o.AuthStateNotifier;
import o.AuthStateNotifyTask;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import o.AuthTokenStore;
import o.ComponentProvider;
import o.IdGenerator;
import o.IdTokenData;
import o.IdTokenNotifyTask;
import o.InternalAuthProvider;
import com.google.android.gms.common.internal.Preconditions;
import o.ProfileChangeRequest;
import o.ReauthResultCallback;
import o.RequestCounter;
import o.SignInMethodQueryResult;
import o.TaskExecutor;
import o.TokenRefresher;
import o.TokenResultCallback;
import o.TokenResultFactory;
import o.UserStorage;

/**
 * Instances come from getInstance, which asks a FirebaseApp for its FirebaseAuth component.
 */
public abstract class FirebaseAuth implements InternalAuthProvider {
    private final UserStorage userStorage;
    private final AuthTokenStore tokenStore;
    private FirebaseApp app;
    private final ComponentProvider componentProvider;
    private TaskExecutor executor;
    private ApiRequester apiRequester;
    private TokenRefresher tokenRefresher;
    private RequestCounter requestCounter;
    /**
     * Copy-on-write lists, so notification tasks can iterate them while listeners are added or
     * removed; the static getters below hand out these same list objects.
     */
    private final List authStateListeners = new CopyOnWriteArrayList();
    private final List idTokenListeners = new CopyOnWriteArrayList();
    private final AuthStateNotifier authStateNotifier;
    private FirebaseUser currentUser;
    private List internalListeners = new CopyOnWriteArrayList();
    /**
     * setTenantId and useAppLanguage write under their lock, and getLanguageCode also reads
     * languageCode under languageLock.
     */
    private final Object languageLock = new Object();
    private String languageCode;
    private final Object tenantLock = new Object();
    private String tenantId;

    /**
     * Needs userStorage to be set. When a user exists, its per-user key is removed and currentUser
     * is cleared. The fixed user key is removed and both listener kinds are notified with null
     * even if no one was signed in.
     */
    public final void signOutUser() {
        Preconditions.checkNotNull(this.userStorage);
        if (this.currentUser != null) {
            UserStorage userStorage = this.userStorage;
            FirebaseUser firebaseUser = this.currentUser;
            Preconditions.checkNotNull(firebaseUser);
            // Example: if MediaBrowserCompat$MediaItem() returns "abc", the removed key is
            // "com.google.firebase.auth.GET_TOKEN_RESPONSE.abc".
            userStorage.RemoteActionCompatParcelizer(String.format("com.google.firebase.auth.GET_TOKEN_RESPONSE.%s", new Object[] {firebaseUser.MediaBrowserCompat$MediaItem()}));
            this.currentUser = null;
        }
        this.userStorage.RemoteActionCompatParcelizer("com.google.firebase.auth.FIREBASE_USER");
        // Both notifications are queued on the executor, not run on the calling thread.
        notifyIdTokenListeners(this, null);
        notifyAuthStateListeners(this, null);
    }

    /**
     * True only when the URL parses and its tenant differs from tenantId. An unparseable URL gives
     * false, so the request goes ahead; TextUtils.equals counts two nulls as equal.
     */
    private final boolean isTenantMismatch(String url) {
        ActionCodeUrl actionCodeUrl = ActionCodeUrl.parseUrl(url);
        return ((actionCodeUrl == null || TextUtils.equals(this.tenantId, actionCodeUrl.getTenantId())) ? false : true);
    }

    public FirebaseAuth(FirebaseApp app, ComponentProvider componentProvider) {
        zzzy tokenResponse;
        ApiRequester apiRequester = new ApiRequester(app);
        UserStorage storage = new UserStorage(app.read(), app.MediaBrowserCompat$SearchResultReceiver());
        AuthStateNotifier authStateService = AuthStateNotifier.write();
        AuthTokenStore tokenStore = AuthTokenStore.write();
        this.executor = TaskExecutor.read();
        this.app = Preconditions.checkNotNull(app);
        this.apiRequester = Preconditions.checkNotNull(apiRequester);
        this.userStorage = Preconditions.checkNotNull(storage);
        this.requestCounter = new RequestCounter();
        this.authStateNotifier = Preconditions.checkNotNull(authStateService);
        this.tokenStore = Preconditions.checkNotNull(tokenStore);
        this.componentProvider = componentProvider;
        // Restores the saved user. setCurrentUser runs only when both the user and its stored
        // token response are non-null, with persist false so nothing is written back. Because
        // currentUser is already that user, isSameUser is true there and auth-state listeners are
        // not notified by it.
        this.currentUser = this.userStorage.write();
        FirebaseUser firebaseUser = this.currentUser;
        if (!(firebaseUser == null || (tokenResponse = this.userStorage.write(firebaseUser)) == null)) {
            setCurrentUser(this, this.currentUser, tokenResponse, false, false);
        }
        this.authStateNotifier.read(this);
    }

    /**
     * The refresher is null unless getTokenRefresher has run; if it exists, it is stopped after
     * the user is cleared.
     */
    public void signOut() {
        signOutUser();
        TokenRefresher tokenRefresher = this.tokenRefresher;
        if (tokenRefresher != null) {
            tokenRefresher.stop();
        }
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        // checkNotEmpty rejects a null or empty email before any request is made.
        Preconditions.checkNotEmpty(email);
        return this.apiRequester.fetchSignInMethods(this.app, email, this.tenantId);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        // The tenantId is read at call time; AuthResultCallback gets this instance to handle the
        // result.
        return this.apiRequester.createUser(this.app, email, password, this.tenantId, new AuthResultCallback(this));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        return this.apiRequester.signInWithEmailAndPassword(this.app, email, password, this.tenantId, new AuthResultCallback(this));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential authCredential) {
        Preconditions.checkNotNull(authCredential);
        // The credential is first passed through write(), and its runtime type then picks the API
        // call.
        AuthCredential credential = authCredential.write();
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential emailAuthCredential = (EmailAuthCredential) credential;
            // Email credentials whose MediaBrowserCompat$ItemReceiver() is false use read() plus a
            // non-empty MediaDescriptionCompat(). All other email credentials must carry a
            // non-empty MediaBrowserCompat$SearchResultReceiver() value, which is checked against
            // the tenant.
            if (!emailAuthCredential.MediaBrowserCompat$ItemReceiver()) {
                return this.apiRequester.read(this.app, emailAuthCredential.read(), Preconditions.checkNotEmpty(emailAuthCredential.MediaDescriptionCompat()), this.tenantId, new AuthResultCallback(this));
            } else if (isTenantMismatch(Preconditions.checkNotEmpty(emailAuthCredential.MediaBrowserCompat$SearchResultReceiver()))) {
                // On a tenant mismatch an already-failed Task is returned and no request is sent.
                return Tasks.forException(ApiExceptions.fromStatus(new Status(17072)));
            } else {
                return this.apiRequester.RemoteActionCompatParcelizer(this.app, emailAuthCredential, new AuthResultCallback(this));
            }
        } else if (credential instanceof PhoneAuthCredential) {
            return this.apiRequester.write(this.app, (PhoneAuthCredential) credential, this.tenantId, new AuthResultCallback(this));
        } else {
            return this.apiRequester.write(this.app, credential, this.tenantId, new AuthResultCallback(this));
        }
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        Preconditions.checkNotEmpty(email);
        // Passes null settings, which the two-argument overload replaces with a fresh
        // ActionCodeSettings.
        return sendPasswordResetEmail(email, null);
    }

    public Task<Void> sendPasswordResetEmail(String email, ActionCodeSettings actionCodeSettings) {
        Preconditions.checkNotEmpty(email);
        if (actionCodeSettings == null) {
            actionCodeSettings = ActionCodeSettings.IconCompatParcelizer();
        }
        String language = this.languageCode;
        if (language != null) {
            // The language is applied only when languageCode is set.
            actionCodeSettings.MediaBrowserCompat$CustomActionResultReceiver(language);
        }
        // Called on every request, including on settings objects supplied by the caller.
        actionCodeSettings.IconCompatParcelizer(1);
        return this.apiRequester.sendPasswordResetEmail(this.app, email, actionCodeSettings, this.tenantId);
    }

    public final Task<GetTokenResult> getAccessToken(boolean forceRefresh) {
        // With no signed-in user, fetchAccessToken returns a failed Task.
        return fetchAccessToken(this.currentUser, forceRefresh);
    }

    public final ComponentProvider getComponentProvider() {
        return this.componentProvider;
    }

    public FirebaseApp getApp() {
        return this.app;
    }

    public FirebaseUser getCurrentUser() {
        return this.currentUser;
    }

    public String getLanguageCode() {
        String language;
        synchronized (this.languageLock) {
            language = this.languageCode;
        }
        return language;
    }

    public void setTenantId(String tenantId) {
        Preconditions.checkNotEmpty(tenantId);
        synchronized (this.tenantLock) {
            this.tenantId = tenantId;
        }
    }

    public void useAppLanguage() {
        synchronized (this.languageLock) {
            // Replaces languageCode with IdGenerator.generate(), which later email requests attach
            // to their ActionCodeSettings.
            this.languageCode = IdGenerator.generate();
        }
    }

    public static FirebaseAuth getInstance(FirebaseApp firebaseApp) {
        return firebaseApp.write(FirebaseAuth.class);
    }

    public static FirebaseAuth getInstance() {
        return FirebaseApp.write().write(FirebaseAuth.class);
    }

    /**
     * Created on the first call and reused after that; signOut stops it only if it exists.
     */
    public static TokenRefresher getTokenRefresher(FirebaseAuth firebaseAuth) {
        if (firebaseAuth.tokenRefresher == null) {
            firebaseAuth.tokenRefresher = new TokenRefresher(Preconditions.checkNotNull(firebaseAuth.app));
        }
        return firebaseAuth.tokenRefresher;
    }

    public static void notifyAuthStateListeners(FirebaseAuth firebaseAuth, FirebaseUser firebaseUser) {
        if (firebaseUser != null) {
            firebaseUser.MediaBrowserCompat$MediaItem();
        }
        // The task gets only the instance, not the user passed in.
        firebaseAuth.executor.execute(new AuthStateNotifyTask(firebaseAuth));
    }

    /**
     * persist controls storage writes, and onlyIfSameUser makes the call do nothing unless the
     * incoming user matches the current one.
     */
    public static void setCurrentUser(FirebaseAuth firebaseAuth, FirebaseUser firebaseUser, zzzy tokenResponse, boolean persist, boolean onlyIfSameUser) {
        boolean isSameUser;
        boolean tokenChanged = true;
        boolean userChanged;
        Preconditions.checkNotNull(firebaseUser);
        Preconditions.checkNotNull(tokenResponse);
        FirebaseUser previousUser = firebaseAuth.currentUser;
        // isSameUser needs an existing user whose MediaBrowserCompat$MediaItem() equals the
        // incoming one. Example: with no current user and onlyIfSameUser true, the method returns
        // without any change.
        if (!(previousUser == null || !firebaseUser.MediaBrowserCompat$MediaItem().equals(firebaseAuth.currentUser.MediaBrowserCompat$MediaItem()))) {
            isSameUser = true;
        } else {
            isSameUser = false;
        }
        if (!isSameUser && onlyIfSameUser) {
            return;
        }
        // listeners are notified only when the signed-in user or its access token changes
        if (previousUser == null) {
            userChanged = true;
        } else {
            // Example: same user with an equal token value gives userChanged false and
            // tokenChanged false, so no listeners fire, but the refresher is still scheduled. With
            // no previous user, both flags are true.
            boolean sameToken = previousUser.MediaSessionCompat$Token().MediaBrowserCompat$CustomActionResultReceiver().equals(tokenResponse.MediaBrowserCompat$CustomActionResultReceiver());
            userChanged = !isSameUser;
            tokenChanged = !isSameUser || !sameToken;
        }
        Preconditions.checkNotNull(firebaseUser);
        FirebaseUser storedUser = firebaseAuth.currentUser;
        // The first user becomes currentUser. After that, the existing object keeps its identity
        // and takes values copied from the incoming user.
        if (storedUser == null) {
            firebaseAuth.currentUser = firebaseUser;
        } else {
            storedUser.MediaBrowserCompat$CustomActionResultReceiver(firebaseUser.MediaMetadataCompat());
            if (!firebaseUser.MediaBrowserCompat$ItemReceiver()) {
                firebaseAuth.currentUser.MediaSessionCompat$QueueItem();
            }
            firebaseAuth.currentUser.IconCompatParcelizer(firebaseUser.IconCompatParcelizer().RemoteActionCompatParcelizer());
        }

        if (persist) {
            // The user is saved before listeners are queued; the token response is saved
            // afterwards, at the second persist step.
            firebaseAuth.userStorage.RemoteActionCompatParcelizer(firebaseAuth.currentUser);
        }
        if (tokenChanged) {
            FirebaseUser updatedUser = firebaseAuth.currentUser;
            if (updatedUser != null) {
                // The token response is attached to the current user only when it changed.
                updatedUser.MediaBrowserCompat$CustomActionResultReceiver(tokenResponse);
            }
            notifyIdTokenListeners(firebaseAuth, firebaseAuth.currentUser);
        }
        if (userChanged) {
            notifyAuthStateListeners(firebaseAuth, firebaseAuth.currentUser);
        }
        if (persist) {
            firebaseAuth.userStorage.MediaBrowserCompat$CustomActionResultReceiver(firebaseUser, tokenResponse);
        }
        FirebaseUser refreshedUser = firebaseAuth.currentUser;
        if (refreshedUser != null) {
            // Runs whenever a current user remains, scheduling the refresher with that user's
            // token.
            getTokenRefresher(firebaseAuth).MediaBrowserCompat$CustomActionResultReceiver(refreshedUser.MediaSessionCompat$Token());
        }
    }

    public static void notifyIdTokenListeners(FirebaseAuth firebaseAuth, FirebaseUser firebaseUser) {
        if (firebaseUser != null) {
            firebaseUser.MediaBrowserCompat$MediaItem();
        }
        // Listeners receive IdTokenData built from PlaybackStateCompat(), or from null after
        // sign-out.
        firebaseAuth.executor.execute(new IdTokenNotifyTask(firebaseAuth, new IdTokenData(firebaseUser != null ? firebaseUser.PlaybackStateCompat() : null)));
    }

    public final Task<GetTokenResult> fetchAccessToken(FirebaseUser firebaseUser, boolean forceRefresh) {
        if (firebaseUser == null) {
            return Tasks.forException(ApiExceptions.fromStatus(new Status(17495)));
        }
        zzzy tokenResponse = firebaseUser.MediaSessionCompat$Token();
        // A request is sent when MediaBrowserCompat$ItemReceiver() is false or a refresh is
        // forced. Example: forceRefresh false with the flag true returns a completed Task built
        // from the cached value, with no request.
        if (!tokenResponse.MediaBrowserCompat$ItemReceiver() || forceRefresh) {
            return this.apiRequester.getAccessTokenForUser(this.app, firebaseUser, tokenResponse.write(), new TokenResultCallback(this));
        }
        return Tasks.forResult(TokenResultFactory.MediaBrowserCompat$CustomActionResultReceiver(tokenResponse.MediaBrowserCompat$CustomActionResultReceiver()));
    }

    public final void setCurrentUser(FirebaseUser firebaseUser, zzzy tokenResponse, boolean persist) {
        // Delegates to the static setCurrentUser for this instance with onlyIfSameUser false.
        setCurrentUser(this, firebaseUser, tokenResponse, true, false);
    }

    public final Task<Void> sendSignInLinkToEmail(ActionCodeSettings actionCodeSettings, String email) {
        Preconditions.checkNotEmpty(email);
        String language = this.languageCode;
        // Settings are only created when a language code exists; with no language and null
        // settings, null goes to the requester.
        if (language != null) {
            if (actionCodeSettings == null) {
                actionCodeSettings = ActionCodeSettings.IconCompatParcelizer();
            }
            actionCodeSettings.MediaBrowserCompat$CustomActionResultReceiver(language);
        }
        return this.apiRequester.sendSignInLink(this.app, actionCodeSettings, email);
    }

    public final Task<Void> updateProfile(FirebaseUser firebaseUser, ProfileChangeRequest profileChangeRequest) {
        // Only the user is null-checked; the change request is passed on as it is.
        Preconditions.checkNotNull(firebaseUser);
        return this.apiRequester.updateProfile(this.app, firebaseUser, profileChangeRequest);
    }

    public final Task<AuthResult> linkWithCredential(FirebaseUser firebaseUser, AuthCredential authCredential) {
        Preconditions.checkNotNull(authCredential);
        Preconditions.checkNotNull(firebaseUser);
        // Results are handled by ReauthResultCallback, the same callback type reauthentication
        // uses.
        return this.apiRequester.MediaBrowserCompat$CustomActionResultReceiver(this.app, firebaseUser, authCredential.write(), new ReauthResultCallback(this));
    }

    public final Task<AuthResult> reauthenticateWithCredential(FirebaseUser firebaseUser, AuthCredential authCredential) {
        Preconditions.checkNotNull(firebaseUser);
        Preconditions.checkNotNull(authCredential);
        AuthCredential credential = authCredential.write();
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential emailAuthCredential = (EmailAuthCredential) credential;
            // Unlike sign-in, the password branch is chosen by the provider string from
            // IconCompatParcelizer(), and the user's MediaDescriptionCompat() is passed with it.
            if ("password".equals(emailAuthCredential.IconCompatParcelizer())) {
                return this.apiRequester.reauthenticatePassword(this.app, firebaseUser, emailAuthCredential.read(), Preconditions.checkNotEmpty(emailAuthCredential.MediaDescriptionCompat()), firebaseUser.MediaDescriptionCompat(), new ReauthResultCallback(this));
            } else if (isTenantMismatch(Preconditions.checkNotEmpty(emailAuthCredential.MediaBrowserCompat$SearchResultReceiver()))) {
                return Tasks.forException(ApiExceptions.fromStatus(new Status(17072)));
            } else {
                return this.apiRequester.reauthenticateEmail(this.app, firebaseUser, emailAuthCredential, new ReauthResultCallback(this));
            }
        }
        if (credential instanceof PhoneAuthCredential) {
            return this.apiRequester.reauthenticatePhone(this.app, firebaseUser, (PhoneAuthCredential) credential, this.tenantId, new ReauthResultCallback(this));
        }
        // Credentials that are neither email nor phone go to reauthenticateCredential without
        // tenantId.
        return this.apiRequester.reauthenticateCredential(this.app, firebaseUser, credential, firebaseUser.MediaDescriptionCompat(), new ReauthResultCallback(this));
    }

    public static List getAuthStateListeners(FirebaseAuth firebaseAuth) {
        // Returns the live list, so changes made by callers affect later notifications.
        return firebaseAuth.authStateListeners;
    }

    public static List getIdTokenListeners(FirebaseAuth firebaseAuth) {
        return firebaseAuth.idTokenListeners;
    }

    public static List getInternalListeners(FirebaseAuth firebaseAuth) {
        return firebaseAuth.internalListeners;
    }
}
