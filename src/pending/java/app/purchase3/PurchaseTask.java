/*
 * Runs one product-store operation on the ProductRepository obtained at construction, chosen by
 * delegateType and fed the event data. Type 0 downloads products directly; the other types wrap a
 * loader or service lambda and hand it to RetrofitFactory.INSTANCE.execute with the same
 * SuspendTask.
 */
package app.purchase3;

import app.async2.ServiceSuspendLambda;

import app.network.RetrofitFactory;

import app.result.base.AppHelpers;

import app.coroutines4.SuspendTask;

import app.sensors.lazy.SensorLazies;

import app.store2.ProductDetailsLoader;
import app.store2.ProductRepository;

import com.dradenia.android.library.store.domain.model.purchase.PurchasePremiumForLoCoinsParams;
import com.dradenia.android.library.store.domain.model.purchase.SubscriptionPurchaseParams;

import java.util.List;

/**
 * Store tasks handled by the product repository, selected by the delegate type.
 */
public final class PurchaseTask extends AppHelpers {

    public final int delegateType;

    /**
     * The product service.
     */
    public final ProductRepository service;

    public PurchaseTask(int delegateType) {
        super();
        this.delegateType = delegateType;
        this.service = SensorLazies.getProductRepository();
    }

    @Override
    public final Object handleEvent(Object data, SuspendTask suspendTask) {
        // Type 0 ignores data; the other branches cast it, a List for 1 and 3,
        // PurchasePremiumForLoCoinsParams for 2, and SubscriptionPurchaseParams for every value
        // outside 0 to 3, so a mismatched type throws ClassCastException.
        switch (this.delegateType) {
            case 0:
                return this.service.downloadProducts2(suspendTask);
            case 1:
                return RetrofitFactory.INSTANCE.execute(
                        new ProductDetailsLoader(this.service, (List) data, null, 0), suspendTask);
            case 2:
                return RetrofitFactory.INSTANCE.execute(
                        new ServiceSuspendLambda(this.service, (PurchasePremiumForLoCoinsParams) data, null, 3),
                        suspendTask);
            case 3:
                return RetrofitFactory.INSTANCE.execute(
                        new ProductDetailsLoader(this.service, (List) data, null, 1), suspendTask);
            default:
                return RetrofitFactory.INSTANCE.execute(
                        new ServiceSuspendLambda(this.service, (SubscriptionPurchaseParams) data, null, 4),
                        suspendTask);
        }
    }

}
