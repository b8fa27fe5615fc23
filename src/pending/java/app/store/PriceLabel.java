/*
 * Appends a price label for a store item to an AnnotatedTextBuilder, choosing the form by kind.
 * Kind 3 adds only an info icon, and subscription kinds add nothing. Any other kind with a price
 * of exactly zero shows the "free" string. Otherwise kinds 1 and 5 hand the price and fallback to
 * StoreItemUtils.appendCoinPriceParts, while kind 2 rescales a small price into "price / N"
 * followed by an add-ons icon.
 */
package app.store;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import kotlin.jvm.functions.Function1;
import app.request.VoidValue;
import app.ui7.AnnotatedTextBuilder;
import app.ui7.ResourceImage;

public final class PriceLabel implements Function1 {
    private final float fallbackPrice;
    private final int kind;
    private final float price;

    public PriceLabel(float f, float f2, int i) {
        this.kind = i;
        this.price = f;
        this.fallbackPrice = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        AnnotatedTextBuilder annotatedTextBuilder = (AnnotatedTextBuilder) obj;
        int i2 = this.kind;
        // Kind 3 is tested before the subscription check, so it always gets the info icon.
        if (i2 == 3) {
            AnnotatedTextBuilder.appendStyledSpan(annotatedTextBuilder, new ResourceImage(R.drawable.ic_info, ComposableStyle.accentFrame, 4));
        } else if (!StoreItemUtils.isSubscriptionType(i2)) {
            float f7 = this.price;
            // A zero price wins over every later kind test. A non-subscription kind with no branch
            // of its own and a non-zero price appends nothing.
            if (f7 == 0.0f) {
                AnnotatedTextBuilder.appendLine(annotatedTextBuilder, ResourceStrings.getString(R.string.free), 0L, 0L, null, 510);
            } else if (i2 == 1) {
                StoreItemUtils.appendCoinPriceParts(annotatedTextBuilder, f7, this.fallbackPrice);
            } else if (i2 == 2) {
                // scale the price by powers of ten until it reaches at least one unit
                int i = 1;
                float f = f7;

                // Grows the multiplier by tens until price times multiplier reaches 1. For 0.05:
                // 0.05 is below 1 so the multiplier becomes 10; 0.5 is below 1 so it becomes 100;
                // 5 stops the loop. A price of 1 or more keeps the multiplier at 1.
                while (true) {
                    float f2 = i;
                    if (!(f * f2 < 1.0f)) {
                        break;
                    }
                    i *= 10;
                }
                float f3 = this.fallbackPrice;
                // A fallback of -1 passes through unscaled, and any other fallback is scaled by
                // the same multiplier as the price so the two stay comparable.
                float f4 = f3 == -1.0f ? f3 : f3 * i;
                float f5 = i;
                float f6 = this.price * f5;
                StoreItemUtils.appendCoinPriceParts(annotatedTextBuilder, f6, f4);
                AnnotatedTextBuilder.appendLine(annotatedTextBuilder, " / ", 0L, 0L, null, 510);
                // The multiplier is printed as the unit count, giving, for example, "5 / 100 "
                // before the icon.
                AnnotatedTextBuilder.appendLine(annotatedTextBuilder, String.valueOf(i), 0L, 0L, null, 510);
                AnnotatedTextBuilder.appendLine(annotatedTextBuilder, " ", 0L, 0L, null, 510);
                AnnotatedTextBuilder.appendStyledSpan(annotatedTextBuilder, new ResourceImage(R.drawable.ic_addons, ComposableStyle.wideFrame, 4));
            } else if (i2 == 5) {
                StoreItemUtils.appendCoinPriceParts(annotatedTextBuilder, f7, this.fallbackPrice);
            }
        }
        return VoidValue.INSTANCE;
    }
}
