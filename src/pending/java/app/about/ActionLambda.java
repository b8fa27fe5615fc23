package app.about;

import com.dradenia.gis.t4gis.R;

import i6.x_2;

import k1.h0_2;

import app.lambdas.PendingAction;

import app.request.z_2;

import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;

/**
 * One invoke serves four bar buttons, chosen by kind: 0 is the email icon, 1 and 2 the link icon,
 * and any other kind a spacer followed by the coordinates icon. Each branch passes its own number
 * to PendingAction (6, 8, 7, 12).
 */
public final class ActionLambda implements i50.n_2 {
    public final int kind;
    public final x_2 $action;
    public final String $title;

    public ActionLambda(x_2 action, String title, int kind) {
        this.kind = kind;
        this.$action = action;
        this.$title = title;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        z_2 unit = z_2.a;
        k1.d_2 empty = k1.k.a;
        String title = this.$title;
        x_2 action = this.$action;
        switch (this.kind) {
            case 0:
                {
                    int changed = (Integer) o1;
                    h0_2 composer = (h0_2) o;
                    // o1 must be an Integer. When composer.O returns false, the branch only calls
                    // composer.R and draws nothing.
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        ResourceImage icon = new ResourceImage(R.drawable.ic_email, null, 6);
                        // The bitwise | makes both checks run every time; changing it to || would
                        // skip composer.f whenever composer.h returns true.
                        boolean invalid = composer.h(action) | composer.f(title);
                        // The object from composer.L is reused unless a check returns true or the
                        // object is the k1.k.a marker. Only then is a new PendingAction built and
                        // passed to composer.h0.
                        Object onClick = composer.L();
                        if (invalid || onClick == empty) {
                            onClick = new PendingAction(action, title, 6);
                            composer.h0(onClick);
                        }
                        // The object is cast to i50.a_2, so whatever composer.L returns here must
                        // implement it.
                        ComposablesKt.drawBarIcon(icon, null, false, null, (i50.a_2) onClick, composer, 0, 62);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 1:
                {
                    int changed = (Integer) o1;
                    h0_2 composer = (h0_2) o;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        ResourceImage icon = new ResourceImage(R.drawable.ic_link, null, 6);
                        boolean invalid = composer.h(action) | composer.f(title);
                        Object onClick = composer.L();
                        if (invalid || onClick == empty) {
                            onClick = new PendingAction(action, title, 8);
                            composer.h0(onClick);
                        }
                        ComposablesKt.drawBarIcon(icon, null, false, null, (i50.a_2) onClick, composer, 0, 62);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 2:
                {
                    int changed = (Integer) o1;
                    h0_2 composer = (h0_2) o;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        ResourceImage icon = new ResourceImage(R.drawable.ic_link, null, 6);
                        boolean invalid = composer.h(action) | composer.f(title);
                        Object onClick = composer.L();
                        if (invalid || onClick == empty) {
                            onClick = new PendingAction(action, title, 7);
                            composer.h0(onClick);
                        }
                        ComposablesKt.drawBarIcon(icon, null, false, null, (i50.a_2) onClick, composer, 0, 62);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    int changed = (Integer) o1;
                    h0_2 composer = (h0_2) o;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        // Only this branch draws a spacer, and it comes before the icon.
                        ComposablesKt.drawSpacer(0, composer);
                        ResourceImage icon = new ResourceImage(R.drawable.ic_coordinates, null, 6);
                        boolean invalid = composer.h(action) | composer.f(title);
                        Object onClick = composer.L();
                        if (invalid || onClick == empty) {
                            onClick = new PendingAction(action, title, 12);
                            composer.h0(onClick);
                        }
                        ComposablesKt.drawBarIcon(icon, null, false, null, (i50.a_2) onClick, composer, 0, 62);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }
}
