package app.dashboard2;

import app.ui7.MenuActionLambda;

import u1.c_2;

public abstract class MapDownloadConstants {

    /**
     * Created once at class load; every caller shares this instance.
     */
    public static final c_2 sharedCache =
            new c_2(
                    new MenuActionLambda(29),
                    588235103,
                    false);
}
