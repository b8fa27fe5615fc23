package app.ui.popup;

import app.ui.popup.n_2;

public abstract class ComposableSingletonsPopup {
    /**
     * Built once at class load and shared by every caller.
     */
    public static final u1.c_2 popupSingleton =
            new u1.c_2(n_2.b, 210148896, false);
}
