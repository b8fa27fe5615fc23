/*
 * Draws one icon entry of a dropdown menu, chosen by kind, whose click runs a PendingAction bound
 * to the activity and title captured at construction. Kinds 0, 1 and 2 use the email, link and
 * link icons with action codes 6, 8 and 7; any other kind draws a spacer and then the coordinates
 * icon with code 12. Every branch follows the same pattern: skip when allowed, otherwise remember
 * the click action and pass it to showDropdownMenu.
 */
package app.about;

import com.dradenia.gis.t4gis.R;

import androidx.fragment.app.FragmentActivity;


import app.lambdas.PendingAction;

import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final FragmentActivity $action;
    public final String $title;

    public ActionLambda(FragmentActivity action, String title, int kind) {
        this.kind = kind;
        this.$action = action;
        this.$title = title;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Unit unit = Unit.INSTANCE;
        Object empty = Composer.Companion.getEmpty();
        String title = this.$title;
        FragmentActivity action = this.$action;
        switch (this.kind) {
            case 0:
                {
                    // invoke expects a ComposerImpl and a boxed Integer of change flags; any other
                    // composer type fails the cast with ClassCastException, and a null flags
                    // object fails unboxing.
                    int changed = (Integer) o1;
                    ComposerImpl composer = (ComposerImpl) o;
                    // Work is skipped only when the low two flag bits equal 2 and the composer
                    // reports it may skip; for example flags 6 (binary 110) give 2 and, while
                    // skipping, jump to the group end, while flags 1 always draw.
                    if ((changed & 3) != 2 || !composer.getSkipping()) {
                        ResourceImage icon = new ResourceImage(R.drawable.ic_email, null, 6);
                        // Bitwise | runs both checks on every pass so each records its current
                        // value in the composer; || would skip the title check whenever the
                        // activity changed.
                        boolean invalid = composer.changedInstance(action) | composer.changed(title);
                        Object onClick = composer.rememberedValue();
                        // The click action is rebuilt when the activity instance or title changed,
                        // or when the slot still holds the empty marker on first composition;
                        // otherwise the remembered instance is reused.
                        if (invalid || onClick == empty) {
                            onClick = new PendingAction(action, title, 6);
                            composer.updateRememberedValue(onClick);
                        }
                        ComposablesKt.showDropdownMenu(icon, null, false, null, (kotlin.jvm.functions.Function0) onClick, composer, 0, 62);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    int changed = (Integer) o1;
                    ComposerImpl composer = (ComposerImpl) o;
                    if ((changed & 3) != 2 || !composer.getSkipping()) {
                        ResourceImage icon = new ResourceImage(R.drawable.ic_link, null, 6);
                        boolean invalid = composer.changedInstance(action) | composer.changed(title);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            // Shares the link icon with kind 2 and differs from it only in the
                            // action code passed to PendingAction.
                            onClick = new PendingAction(action, title, 8);
                            composer.updateRememberedValue(onClick);
                        }
                        ComposablesKt.showDropdownMenu(icon, null, false, null, (kotlin.jvm.functions.Function0) onClick, composer, 0, 62);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    int changed = (Integer) o1;
                    ComposerImpl composer = (ComposerImpl) o;
                    if ((changed & 3) != 2 || !composer.getSkipping()) {
                        ResourceImage icon = new ResourceImage(R.drawable.ic_link, null, 6);
                        boolean invalid = composer.changedInstance(action) | composer.changed(title);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new PendingAction(action, title, 7);
                            composer.updateRememberedValue(onClick);
                        }
                        ComposablesKt.showDropdownMenu(icon, null, false, null, (kotlin.jvm.functions.Function0) onClick, composer, 0, 62);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    int changed = (Integer) o1;
                    ComposerImpl composer = (ComposerImpl) o;
                    if ((changed & 3) != 2 || !composer.getSkipping()) {
                        // drawSpacer is called inside the non-skipping block, so a skipped pass
                        // draws neither spacer nor icon.
                        ComposablesKt.drawSpacer(0, composer);
                        ResourceImage icon = new ResourceImage(R.drawable.ic_coordinates, null, 6);
                        boolean invalid = composer.changedInstance(action) | composer.changed(title);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new PendingAction(action, title, 12);
                            composer.updateRememberedValue(onClick);
                        }
                        ComposablesKt.showDropdownMenu(icon, null, false, null, (kotlin.jvm.functions.Function0) onClick, composer, 0, 62);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
