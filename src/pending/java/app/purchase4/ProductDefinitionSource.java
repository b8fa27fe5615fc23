/*
 * Supplies product definitions built from app resources instead of from a store query. handleEvent
 * reads pipe-separated product IDs from two string resources, one for in-app items and one for
 * subscriptions. It wraps the resulting definitions in a ValueResult, with in-app items first.
 * getInventory ignores the requested set and always returns the result of ResultInfo.emptyLock.
 */
package app.purchase4;

import androidx.lifecycle.o0_2;

import com.dradenia.android.library.store.domain.model.product.ProductDefinition;
import com.dradenia.android.library.store.domain.model.product.ProductSource;
import com.dradenia.android.library.store.domain.model.product.ProductType;
import com.dradenia.android.library.store.domain.model.product.SubscriptionPlan;
import com.dradenia.android.library.store.domain.model.product.TimePeriod;
import com.dradenia.gis.t4gis.R;

import app.billing.ProductProvider;
import app.common.ResourceStrings;
import app.log.ResultInfo;
import app.purchase2.InitContinuation;
import app.state.ValueResult;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import kotlin.text.StringsKt;

/**
 * Very simple product definitions source representation.
 */
public final class ProductDefinitionSource extends ProductProvider {
    @Override
    public final Object getInventory(HashSet set, o0_2 continuation) {
        return ResultInfo.emptyLock.toResult();
    }
    @Override
    public final Object handleEvent(InitContinuation continuation) {
        final var items = new ArrayList<ProductDefinition>();

        // parse in-app items
        var inAppString = ResourceStrings.getString(R.string.param_billing_base_in_app_skuid);
        // A blank resource is treated as absent, so it adds no products.
        if (StringsKt.isBlank(inAppString)) {
            inAppString = null;
        }
        if (inAppString != null) {
            // Splitting on "|" case-sensitively with no limit turns a value such as a|b into two
            // in-app products, a and b.
            for (String productId : (List<String>) StringsKt.split(inAppString, new String[]{"|"}, false, 0)) {
                items.add(new ProductDefinition(productId, ProductType.IN_APP, ProductSource.GOOGLE_STORE_IN_APP, null, TimePeriod.MONTH_12, false, false, 104, null));
            }
        }

        // parse subscription
        var subsString = ResourceStrings.getString(R.string.param_billing_base_subs_skuid);
        if (StringsKt.isBlank(subsString)) {
            subsString = null;
        }
        if (subsString != null) {
            for (String productId : (List<String>) StringsKt.split(subsString, new String[]{"|"}, false, 0)) {
                // Each subscription's plan is derived from its product ID by SubscriptionPlan,
                // while in-app items get no plan.
                items.add(new ProductDefinition(productId, ProductType.SUBSCRIPTION, ProductSource.GOOGLE_STORE_SUBSCRIPTION, SubscriptionPlan.Companion.getPlanFromProductId(productId), TimePeriod.MONTH_12, false, false, 96, null));
            }
        }

        // wrap defined products
        return new ValueResult(items);
    }
}
