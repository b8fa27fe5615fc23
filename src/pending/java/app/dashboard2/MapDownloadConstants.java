/*
 * Holds one Compose lambda, built when the class loads, that wraps a MenuActionLambda created with
 * argument 29.
 */
package app.dashboard2;

import app.ui7.MenuActionLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class MapDownloadConstants {

    public static final ComposableLambda sharedCache =
            new ComposableLambdaImpl(588235103, false, new MenuActionLambda(29));
}
