/*
 * Binds a StoreDataItem to one of two consumers, depending on the kind chosen at construction.
 * Kind 0 attaches the item to a GeometryItem. Any other kind appends price text to an
 * AnnotatedTextBuilder. A detail item with at least one subscription gets the "price from" label
 * followed by a spec built from its first subscription. Every other item, including a non-detail
 * item or one with no subscriptions, gets the plain "subscription" string.
 */
package app.store;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;
import com.dradenia.locus.api.v2.server.data.StoreItemSubscription;
import com.dradenia.locus.maps.items.utils.GeometryItem;

import app.callback.ActionHandler;
import app.common.ResourceStrings;
import kotlin.jvm.functions.Function1;
import app.request.VoidValue;
import app.ui7.AnnotatedTextBuilder;
import app.ui7.ComposablesKt;

import java.util.Collection;

public final class StoreItemAction implements Function1 {
    private final int kind;
    private final StoreDataItem item;

    public StoreItemAction(StoreDataItem storeDataItem, int i) {
        this.kind = i;
        this.item = storeDataItem;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return applyToGeometry((GeometryItem) obj, this.item);
            default:
                return appendSubscriptionPrice((AnnotatedTextBuilder) obj, this.item);
        }
    }

    private final VoidValue applyToGeometry(GeometryItem buildGeomStoreItemKml, StoreDataItem storeItem) {
        buildGeomStoreItemKml.setStoreItem(storeItem);
        return VoidValue.INSTANCE;
    }

    private final VoidValue appendSubscriptionPrice(AnnotatedTextBuilder buildIfSubscription, StoreDataItem storeItem) {
        // Only StoreDataItemDetail carries a subscription list, so a plain StoreDataItem goes
        // straight to the fallback label.
        if (storeItem instanceof StoreDataItemDetail) {
            StoreDataItemDetail storeDataItemDetail = (StoreDataItemDetail) storeItem;
            Collection storeItemSubscriptions = storeDataItemDetail.getStoreItemSubscriptions();
            if (!storeItemSubscriptions.isEmpty()) {
                AnnotatedTextBuilder.appendLine(buildIfSubscription, ResourceStrings.getString(R.string.store_price_from_X, ""), 0L, 0L, null, 510);
                // Only the first subscription in the list is shown, and list order decides which
                // one that is.
                Object obj = storeDataItemDetail.getStoreItemSubscriptions().get(0);
                // The subscription is wrapped in an ActionHandler, built into a spec and appended
                // right after the label.
                buildIfSubscription.appendWithSeparator(ComposablesKt.buildSpec(new ActionHandler((StoreItemSubscription) obj, 19)), "");
                return VoidValue.INSTANCE;
            }
        }
        // Reached both for a non-detail item and for a detail item with an empty subscription
        // list.
        AnnotatedTextBuilder.appendLine(buildIfSubscription, ResourceStrings.getString(R.string.subscription), 0L, 0L, null, 510);
        return VoidValue.INSTANCE;
    }
}
