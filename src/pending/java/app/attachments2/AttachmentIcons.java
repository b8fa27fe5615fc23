/*
 * Holds three composable icon bodies created once when the class loads. Each is a DashboardLambda
 * with its own variant number, wrapped in a ComposableLambdaImpl with a distinct fixed integer and
 * tracking off.
 */
package app.attachments2;

import app.dashboard.ui.DashboardLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class AttachmentIcons {
    public static final ComposableLambda fileIcon;
    public static final ComposableLambda imageIcon;
    public static final ComposableLambda unknownIcon;

    static {
        fileIcon = new ComposableLambdaImpl(1897968028, false, new DashboardLambda(21));
        imageIcon = new ComposableLambdaImpl(1666300472, false, new DashboardLambda(22));
        unknownIcon = new ComposableLambdaImpl(-1206733061, false, new DashboardLambda(23));
    }
}
