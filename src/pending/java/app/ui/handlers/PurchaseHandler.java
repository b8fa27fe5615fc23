/*
 * Builds text and dialog records for a purchase that needs more coins, and also steps a transition
 * once per frame, choosing the job by the kind code. Kinds 0, 2 and 3 append a string resource to
 * an AnnotatedTextBuilder, using the item name and a price label built from the float. Kind 1
 * fills a ResultInfo whose action wraps a kind-0 PurchaseHandler and whose initializer is
 * PurchaseDialogHandler kind 0. Any other kind treats the float as a time scale and the argument
 * as an o1_2 transition.
 */
package app.ui.handlers;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

import kotlin.jvm.functions.Function1;

import k1.a2_2;

import app.log.ResultInfo;

import kotlin.Unit;

import app.store.PriceLabel;

import app.collections2.e0_2;

import app.ui7.AnnotatedTextBuilder;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import app.route2.o1_2;
import androidx.compose.runtime.MutableState;

public final class PurchaseHandler implements Function1 {

    public final int kind;
    /**
     * Holds a price for kinds 0 to 3 and a time scale for the default kind.
     */
    public final float value;
    /**
     * Holds a String item name for kinds 0 to 3 and an o1_2 transition for other kinds.
     */
    public final Object argument;

    public PurchaseHandler(float f, int i, String s) {
        this.kind = i;
        this.value = f;
        this.argument = s;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit voidValue = Unit.INSTANCE;
        float f = this.value;
        Object obj2 = this.argument;
        switch (i) {
            case 0: {
                StyledText[] parts = new StyledText[2];
                String itemName = (String) obj2;
                AnnotatedTextBuilder builder = (AnnotatedTextBuilder) obj;
                // The order of parts matches the resource's placeholders: kind 0 puts the price
                // first and the item second, while kinds 2 and 3 reverse that order.
                parts[0] = ComposablesKt.buildSpec(new PriceLabel(f, -1.0F, 1));
                parts[1] = new StyledText(itemName, 0);
                AnnotatedTextBuilder.appendStringResource$default(builder, R.string.purchase_item_X_require_more_locoins, parts, 0L, null, 508);
                return voidValue;
            }
            case 1: {
                String itemName = (String) obj2;
                ResultInfo resultInfo = (ResultInfo) obj;
                String title = ResourceStrings.getString(R.string.not_enough_locoins);
                resultInfo.title = title;
                // The action wraps a new kind-0 handler with the same price and item, so it
                // renders the price-first resource.
                resultInfo.action = ComposablesKt.buildSpec(new PurchaseHandler(f, 0, itemName));
                String string = ResourceStrings.getString(R.string.purchase_locoins);
                resultInfo.extra = string;
                // The initializer receives this same record, and PurchaseDialogHandler kind 0
                // reads the record's action to find the product text.
                resultInfo.initializer = new PurchaseDialogHandler(0, resultInfo);
                return voidValue;
            }
            case 2: {
                StyledText[] parts = new StyledText[2];
                String itemName = (String) obj2;
                AnnotatedTextBuilder builder = (AnnotatedTextBuilder) obj;
                parts[0] = new StyledText(itemName, 0);
                parts[1] = ComposablesKt.buildSpec(new PriceLabel(f, -1.0F, 1));
                AnnotatedTextBuilder.appendStringResource$default(builder, R.string.purchase_updates_confirmation2_X, parts, 0L, null, 508);
                return voidValue;
            }
            case 3: {
                StyledText[] parts = new StyledText[2];
                String itemName = (String) obj2;
                AnnotatedTextBuilder builder = (AnnotatedTextBuilder) obj;
                parts[0] = new StyledText(itemName, 0);
                parts[1] = ComposablesKt.buildSpec(new PriceLabel(f, -1.0F, 1));
                AnnotatedTextBuilder.appendStringResource$default(builder, R.string.purchase_updates_confirmation_X, parts, 0L, null, 508);
                return voidValue;
            }
            default: {
                o1_2 transition = (o1_2) obj2;
                long frameTime = (Long) obj;
                // The frame time is used only when transition.h() returns false; otherwise nothing
                // changes.
                boolean seeking = transition.h();
                a2_2 startTime = transition.g;
                if (!seeking) {
                    // Long.MIN_VALUE in g marks an unset start: the first frame stores its own
                    // time as the start and sets the running state to true, so that frame's play
                    // time is 0.
                    if (startTime.g() == Long.MIN_VALUE) {
                        startTime.h(frameTime);
                        MutableState running = (MutableState) transition.a.a_3;
                        ((MutableState) running).setValue(Boolean.TRUE);
                    }
                    long playTime = frameTime - startTime.g();
                    // a zero scale means the frame time is used unscaled
                    if (f != 0.0F) {
                        // Example: 100 elapsed with f = 2.0 passes 50.0 to e0_2.Z, so a larger f
                        // gives a smaller play time.
                        playTime = e0_2.Z((double) playTime / f);
                    }
                    // transition.f receives the play time only while transition.b is null.
                    if (transition.b == null) {
                        transition.f.h(playTime);
                    }
                    // The second argument is true exactly when f is zero.
                    transition.i(playTime, f == 0.0F);
                }
                return voidValue;
            }
        }
    }

    /**
     * Second constructor, taking the argument as any Object, as the default kind needs for its
     * transition; it sets the same fields as the first, in a different parameter order.
     */
    public PurchaseHandler(Object obj, float f, int i) {
        this.kind = i;
        this.argument = obj;
        this.value = f;
    }
}
