package snackbar;

/** A bar made for one message: shown once, then dismissed by its timer or by the caller. */
public interface SnackbarHandle {

    /** Puts the bar on screen. */
    void show();

    /** Takes the bar off screen; nothing happens when it is not shown. */
    void dismiss();
}
