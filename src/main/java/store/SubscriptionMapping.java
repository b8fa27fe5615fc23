/*
 * Translation tables from the ordinals of two enums to small consecutive case numbers starting at
 * 1, filled once when the class loads and read by switch statements elsewhere. Each array has one
 * slot per constant present at runtime, and slots for constants not listed keep 0.
 */
package store;

import com.dradenia.android.library.store.data.network.model.dto.product.SubscriptionPlanDto;
import com.dradenia.android.library.store.data.network.model.dto.product.SubscriptionSourceDto;

public abstract class SubscriptionMapping {
    public static final int[] $SwitchMap$com$dradenia$android$library$store$data$network$model$dto$product$SubscriptionPlanDto;
    public static final int[] $SwitchMap$com$dradenia$android$library$store$data$network$model$dto$product$SubscriptionSourceDto;

    static {
        int[] plans = new int[SubscriptionPlanDto.values().length];
        // Each assignment sits in its own try, so a constant missing from the runtime enum raises
        // NoSuchFieldError only for that entry; the rest of the table still fills and the class
        // still loads.
        try {
            plans[SubscriptionPlanDto.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            plans[SubscriptionPlanDto.LOCUS_MAP_SILVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            plans[SubscriptionPlanDto.LOCUS_MAP_GOLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            plans[SubscriptionPlanDto.LOCUS_GIS_PREMIUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dradenia$android$library$store$data$network$model$dto$product$SubscriptionPlanDto = plans;
        // Sources map to 1 through 6 in listing order; e.g. the ordinal slot of the second listed
        // constant holds 2.
        int[] sources = new int[SubscriptionSourceDto.values().length];
        try {
            sources[SubscriptionSourceDto.UNDEFINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sources[SubscriptionSourceDto.GOOGLE_PLAY_SUBSCRIPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sources[SubscriptionSourceDto.GOOGLE_PLAY_IN_APP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sources[SubscriptionSourceDto.LOCOIN_PURCHASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sources[SubscriptionSourceDto.VOUCHER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sources[SubscriptionSourceDto.APPLE_APP_STORE_SUBSCRIPTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dradenia$android$library$store$data$network$model$dto$product$SubscriptionSourceDto = sources;
    }
}
