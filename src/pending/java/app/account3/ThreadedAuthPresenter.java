/*
 * Carries out authentication without the Firebase SDK by starting a new plain Thread for each
 * network operation. Login, sign-up and email validation run AuthRequestTask in modes 1, 2 and 0,
 * while the other operations run their own runnables. Only email sign-in is enabled. Signing out
 * just resets the form state, and unregister has nothing to undo.
 */
package app.account3;

import audio.AudioFocusController;

import app.mapmanager.BackgroundTask;

import workers.WorkerRunnable;

/**
 * Presenter mode for working without Firebase SDK.
 */
public final class ThreadedAuthPresenter extends AuthRepository {

    public final boolean emailEnabled;

    public ThreadedAuthPresenter(AuthPresenter host) {
        super(host);

        // check version presence
        if (host.mode != 1) {
            // Loads the stored user only when the host's mode is not 1, as the Firebase presenter
            // does.
            loadUserDetails(AuthManager.getUser2());
        }

        // set user interface
        emailEnabled = true;
    }

    @Override
    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    @Override
    public void signOut() {
        // reset form state
        host.formState.reset();
    }

    @Override
    public void loadUserDetails(LocusWorldUser item) {
        // A null user is skipped, so the constructor's load does nothing when no user is stored.
        if (item == null){
            return;
        }
        new Thread(new WorkerRunnable(this, item, item, 6)).start();
    }

    @Override
    public void sendVerificationEmail(final LocusWorldUser item) {
        new Thread(new TaskRunnable(0, this, item)).start();
    }

    @Override
    public void logInWithPassword(EmailLoginValidator item) {
        // Mode 1 selects the password-login branch of AuthRequestTask.
        new Thread(new AuthRequestTask(this, item, 1)).start();
    }

    @Override
    public void createAccount(EmailLoginValidator item) {
        new Thread(new AuthRequestTask(this, item, 2)).start();
    }

    @Override
    public void sendPasswordResetEmail(final String item) {
        new Thread(new BackgroundTask(29, this, item)).start();
    }

    @Override
    public void validateEmail(EmailLoginValidator item) {
        // validation online can be done in background
        new Thread(new AuthRequestTask(item, this)).start();
    }

    @Override
    public void unregister() {
        //do nothing
    }
}
