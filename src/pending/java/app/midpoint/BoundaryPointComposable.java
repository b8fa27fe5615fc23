/*
 * Draws two parts of the boundary-point UI as Compose lambdas that share a fragment and a State
 * holding a nullable Location. Kind 0 renders a text button whose enabled flag follows whether a
 * location is set, and its click lambda is remembered across recompositions. Kind 1 renders a
 * full-width text surface that shows the formatted location with an optional distance, or a prompt
 * when no location exists. Both read the state during composition, so a new Location recomposes
 * them.
 */
package app.midpoint;

import com.dradenia.gis.t4gis.R;

import app.common.AppFormatter;
import app.export5.ActionLambda;
import app.net.HtmlTextUtils;
import app.request.SynchronizedLazy;
import app.request.VoidValue;
import app.units.UnitFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import layout.ColorDefaults;

import locus.api.objects.extra.Location;


import text.TextAlignment;

import app.kml2.Alignment;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;

public final class BoundaryPointComposable implements Function2 {
    public final int kind;
    public final MiddlePointFragment fragment;
    public final State state;

    /**
     * Argument order selects the kind: fragment first gives kind 0, the button.
     */
    public BoundaryPointComposable(MiddlePointFragment middlePointFragment, State composeState) {
        this.kind = 0;
        this.fragment = middlePointFragment;
        this.state = composeState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        MiddlePointFragment middlePointFragment = this.fragment;
        State composeState = this.state;
        switch (i) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // The low two bits of the changed flags decide skipping. A masked value of 2
                    // lets the body skip when the composer is skipping; for example 6 gives 6 & 3
                    // = 2, while 5 gives 1 and forces the body to run.
                    boolean changed = (intValue & 3) != 2;
                    int flags = intValue & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (changed || !composerImpl.getSkipping()) {
                        StyledText styledText = new StyledText(R.string.use, new StyledText[0], 0L, 252);
                        // The button is enabled only once a location is set, and a null value
                        // disables it.
                        boolean z = ((Location) composeState.getValue()) != null;
                        // The non-short-circuit OR evaluates both checks, so the composer records
                        // each input on every pass; a new fragment instance or a changed state
                        // rebuilds the ActionLambda.
                        boolean h = composerImpl.changedInstance(middlePointFragment) | composerImpl.changed(composeState);
                        Object L = composerImpl.rememberedValue();
                        // the click action is remembered until its inputs change
                        if (h || L == Composer.Companion.getEmpty()) {
                            L = new ActionLambda(27, middlePointFragment, composeState);
                            composerImpl.updateRememberedValue(L);
                        }
                        Function0 onClick = (Function0) L;
                        ComposablesKt.StyledButton(ButtonVariant.TEXT, null, styledText, null, false, z, null, 0.0f, 0, null, onClick, composerImpl, 518, 0, 986);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue2 = (Integer) obj2;
                    boolean changed2 = (intValue2 & 3) != 2;
                    int flags2 = 1 & intValue2;
                    ComposerImpl composerImpl2 = (ComposerImpl) composer;
                    if (changed2 || !composerImpl2.getSkipping()) {
                        Location location = (Location) composeState.getValue();
                        StyledText styledText2;
                        if (location != null) {
                            SynchronizedLazy synchronizedLazy = HtmlTextUtils.lazy;
                            // The view model's formatter builds the coordinates from F and E with
                            // a false flag, and the result is parsed as HTML into a spanned string
                            // before it is joined with the distance suffix.
                            CharSequence charSequence = HtmlTextUtils.toSpanned(middlePointFragment.createViewModel().coordinates.format(location.F, location.E, false).toString());
                            Number b = location.b((byte) 10);
                            String str;
                            // When location.b(10) returns a number, it is formatted with the app's
                            // distance formats and appended in parentheses after a space; a null
                            // gives an empty suffix, so only the coordinates show.
                            if (b != null) {
                                double doubleValue = b.doubleValue();
                                AppFormatter appFormatter = AppFormatter.instance;
                                str = " (" + UnitFormatter.formatSpannable(AppFormatter.getDistanceFormats(), doubleValue) + ")";
                            } else {
                                str = "";
                            }
                            String text = charSequence + str;
                            styledText2 = new StyledText(text, 0);
                        } else {
                            // Without a location, the surface shows the prompt string instead.
                            styledText2 = new StyledText(R.string.first_enter_the_location_of_the_boundary_points, new StyledText[0], 0L, 252);
                        }
                        ComposablesKt.configurableSurface(styledText2, 0L, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, null, androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0f), composerImpl2, 8, 24576, 16318);
                    } else {
                        composerImpl2.skipToGroupEnd();
                    }
                    return voidValue;
                }
        }
    }

    /**
     * State first gives kind 1, the location text surface.
     */
    public BoundaryPointComposable(State composeState, MiddlePointFragment middlePointFragment) {
        this.kind = 1;
        this.state = composeState;
        this.fragment = middlePointFragment;
    }
}
