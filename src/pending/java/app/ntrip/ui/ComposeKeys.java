package app.ntrip.ui;

import app.ui11.DispatchingFunction;

public abstract class ComposeKeys {
    public static final int keyAux1 = 0;
    public static final int keyAux2 = 0;
    public static final int keyAux3 = 0;
    public static final int keyAux4 = 0;
    public static final int keyAux5 = 0;
    public static final int keyAux6 = 0;
    public static final int keyAux7 = 0;
    public static final int keyAux8 = 0;
    public static final int keyAux9 = 0;
    /**
     * keyAux10 is set in the static block but, like every other keyAux, holds 0.
     */
    public static final int keyAux10;
    public static final u1.c_2 keyMountPointGroup;
    public static final u1.c_2 keyPortGroup;
    public static final u1.c_2 keyYourDeviceGroup;

    static {
        keyAux10 = 0;
        // All three groups are built once at class load, so every use shares the same instances
        // and keys.
        u1.c_2 composableLambdaC = new u1.c_2(new DispatchingFunction(20), -846069503, false);
        keyMountPointGroup = composableLambdaC;
        u1.c_2 composableLambdaC2 = new u1.c_2(new DispatchingFunction(21), 869552719, false);
        keyPortGroup = composableLambdaC2;
        keyYourDeviceGroup = new u1.c_2(new DispatchingFunction(22), -2013409822, false);
    }
}
