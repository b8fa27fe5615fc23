/*
 * Holds composable lambdas created once at class initialization and shared by renderers such as
 * MountPointRenderer, which passes keyPortGroup to a list item. Each wraps a DispatchingFunction
 * with its own int tag (20, 21, 22), a fixed group key and the tracked flag off; every int
 * constant here is zero.
 */
package app.ntrip.ui;

import app.ui11.DispatchingFunction;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeKeys {
    public static final int $stable = 0;
    public static final int keyAux1 = 0;
    public static final int keyAux2 = 0;
    public static final int keyAux3 = 0;
    public static final int keyAux4 = 0;
    public static final int keyAux5 = 0;
    public static final int keyAux6 = 0;
    public static final int keyAux7 = 0;
    public static final int keyAux8 = 0;
    public static final int keyAux9 = 0;
    public static final int keyAux10;
    public static final ComposableLambda keyMountPointGroup;
    public static final ComposableLambda keyPortGroup;
    public static final ComposableLambda keyYourDeviceGroup;

    static {
        keyAux10 = 0;
        ComposableLambda composableLambdaC = new ComposableLambdaImpl(-846069503, false, new DispatchingFunction(20));
        keyMountPointGroup = composableLambdaC;
        ComposableLambda composableLambdaC2 = new ComposableLambdaImpl(869552719, false, new DispatchingFunction(21));
        keyPortGroup = composableLambdaC2;
        keyYourDeviceGroup = new ComposableLambdaImpl(-2013409822, false, new DispatchingFunction(22));
    }
}
