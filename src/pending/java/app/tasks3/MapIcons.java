/*
 * Holds composable lambdas that are created once, when the class initialises, and shared by every
 * caller. Each one wraps a body object, either a FormFieldValidator or an IconLambdas of a given
 * kind, in a ComposableLambdaImpl with a fixed integer key and tracking turned off. The kind
 * passed to the body, not the field name, decides what each lambda renders. The class is abstract
 * and declares only static members.
 */
package app.tasks3;

import app.range.FormFieldValidator;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class MapIcons {
    public static final int noFlags = 0;
    public static final int noOptions = 0;
    /**
     * The FormFieldValidator kinds 21 to 29 supply the bodies not taken from IconLambdas; what
     * they render is decided in that class.
     */
    public static final ComposableLambda pinIcon = new ComposableLambdaImpl(-506782050, false, new FormFieldValidator(21));
    public static final ComposableLambda layersIcon = new ComposableLambdaImpl(2002781984, false, new FormFieldValidator(26));
    public static final ComposableLambda zoomIcon = new ComposableLambdaImpl(-733658297, false, new FormFieldValidator(27));
    public static final ComposableLambda gridIcon = new ComposableLambdaImpl(-2081791867, false, new FormFieldValidator(28));
    public static final ComposableLambda compassIcon = new ComposableLambdaImpl(130923030, false, new FormFieldValidator(29));
    /**
     * IconLambdas kind 0 draws the ic_ntrip_client drawable through the shared skip test.
     */
    public static final ComposableLambda ntripIcon = new ComposableLambdaImpl(603262676, false, new IconLambdas(0));
    /**
     * IconLambdas kind 1 shows the sen_antenna_settings string rather than a drawable, so this
     * field renders text.
     */
    public static final ComposableLambda antennaIcon = new ComposableLambdaImpl(1911632515, false, new IconLambdas(1));
    /**
     * IconLambdas kind 2 draws the ic_pole_tilt_calibrate drawable.
     */
    public static final ComposableLambda poleTiltIcon = new ComposableLambdaImpl(1438396865, false, new IconLambdas(2));
    public static final ComposableLambda visibilityIcon = new ComposableLambdaImpl(-1641895710, false, new FormFieldValidator(22));
    public static final ComposableLambda addItemIcon = new ComposableLambdaImpl(-1154821984, false, new FormFieldValidator(23));
    public static final ComposableLambda dragIcon = new ComposableLambdaImpl(-1974588160, false, new FormFieldValidator(24));
    public static final ComposableLambda addIcon = new ComposableLambdaImpl(-1982587134, false, new FormFieldValidator(25));
}
