package app.ui.popup;

import app.ui.popup.n_2;

public abstract class ComposableSingletonsDialog {
    /**
     * Built once at class load and shared by every caller.
     */
    public static final u1.c_2 dialogSingleton =
            new u1.c_2(n_2.c, -1131826196, false);
}
