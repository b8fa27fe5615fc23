package compass;

import app.compass.CompassSizeAction;
import com.dradenia.locus.features.skyplotScreen.CompassView;
import kotlin.jvm.functions.Function1;

/**
 * SVG render callback that runs CompassSizeAction's mode of the same number: CompassView passes
 * 0 and 1 for the light and dark face and 2 for the arrow; each sizes the render to the view's
 * diameter.
 */
public final class CompassSvgCallback implements Function1 {
    public final CompassSizeAction action;

    public CompassSvgCallback(CompassView view, int mode) {
        this.action = new CompassSizeAction(view, mode);
    }

    @Override
    public final Object invoke(Object state) {
        return action.invoke(state);
    }
}
