/*
 * Adapts one billing store to the PayGate contract, with behaviour chosen by the variant given at
 * construction. Variant 0 validates order ids, product ids and SKU sets and consults
 * PurchasingManager.INSTANCE. Before connecting, it checks that a store package is installed. Any
 * other variant serves only products sourced from LOCOIN_PURCHASE or VOUCHER, handing the work to
 * blocking coroutine jobs that receive this adapter. startConnection reports its outcome through
 * the inherited finishConnection rather than a return value.
 */
package app.billing3;

import app.collections2.CollectionUtils;
import app.collections2.ListUtils;


import kotlin.collections.CollectionsKt;
import app.common.AppContext;
import app.common.Registry;
import app.common.ResourceStrings;

import app.concurrent.BlockingRunner;

import app.coroutines.CoroutineBody;

import app.dialog.SidePanelActivity;

import app.dispatch.MultiTypeCallback;

import app.jobs.SuspendJob;

import app.log.ResultInfo;

import app.packages.PackageChecker;

import app.purchasing.PurchasingErrors;
import app.purchasing.PurchasingManager;

import app.sandbox.SandboxConfig;

import app.tasks.SuspendTask;

import app.wire.WireException;

import com.dradenia.android.library.store.domain.model.product.ProductDefinition;
import com.dradenia.android.library.store.domain.model.product.ProductDetail;
import com.dradenia.android.library.store.domain.model.product.ProductSource;
import com.dradenia.android.library.store.domain.model.purchase.ProductPurchaseInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class BillingStoreAdapter extends PayGate {
    /**
     * Selects the store behaviour: 0 for the PurchasingManager path, any other value for locally
     * sourced products. It is final, so it is fixed for the adapter's lifetime.
     */
    public final int variant;

    public BillingStoreAdapter(String storeName, int variant) {
        super(storeName);
        this.variant = variant;
    }

    @Override
    public final void onPurchasesLoaded(List list) {
        int variant = this.variant;
        // The list is null-checked before the variant switch, so both variants reject null.
        list.getClass();
        switch (variant) {
            case 0: {
                Iterator iterator = list.iterator();
                // Only the first purchase is examined; an empty list returns without effect.
                if (iterator.hasNext()) {
                    String orderId = ((ProductPurchaseInfo) iterator.next()).getOrderId();
                    boolean sandbox = SandboxConfig.sandbox;
                    PurchasingManager.INSTANCE.getClass();
                    // A null, empty or whitespace-only order id, e.g. "  ", goes to the
                    // illegalArgument branch; any other id goes to the illegalState one.
                    if (orderId != null && orderId.trim().length() != 0) {
                        MultiTypeCallback.illegalState("You must register a PurchasingListener before invoking this operation");
                    } else {
                        MultiTypeCallback.illegalArgument("Empty receiptId is not allowed");
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void disconnect() {
        int variant = this.variant;
    }

    @Override
    public final void onProductDetailsResponse(ArrayList list) {
        switch (variant) {
            case 0: {
                // Presized to the input's size, since collectionSizeOrDefault falls back to 10
                // only for iterables that are not collections.
                ArrayList productIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (ProductDefinition definition : (ArrayList<ProductDefinition>) list) {
                    productIds.add(definition.getProductId());
                }
                // Turning the ids into a set drops duplicates, so the 100-SKU limit below counts
                // distinct ids: 101 ids with one repeat give 100 and pass.
                Set skus = CollectionsKt.toSet(productIds);
                boolean sandbox = SandboxConfig.sandbox;
                PurchasingManager.INSTANCE.getClass();
                // The checks run in order: empty set, then any blank SKU, then more than 100 SKUs.
                // The first one that fails throws IllegalArgumentException.
                if (skus.isEmpty()) {
                    throw new IllegalArgumentException("skus must not be empty");
                }
                for (String sku : (Set<String>) skus) {
                    if (sku.trim().length() == 0) {
                        throw new IllegalArgumentException("Empty SKU values are not allowed");
                    }
                }
                if (skus.size() > 100) {
                    throw new IllegalArgumentException(skus.size()
                            + " SKUs were provided, but no more than 100 SKUs are allowed");
                }
                throw new IllegalStateException("You must register a PurchasingListener before invoking this operation");
            }
            default: {
                ArrayList localProducts = new ArrayList<>();
                // Keeps only LOCOIN_PURCHASE and VOUCHER definitions; e.g. [GOOGLE_STORE_IN_APP,
                // VOUCHER] leaves one item.
                for (Object item : list) {
                    ProductDefinition definition = (ProductDefinition) item;
                    if (definition.getSource() != ProductSource.LOCOIN_PURCHASE
                            && definition.getSource() != ProductSource.VOUCHER) {
                        continue;
                    }
                    localProducts.add(item);
                }
                // No task runs when nothing matches, so a list holding only other sources is
                // ignored.
                if (!localProducts.isEmpty()) {
                    BlockingRunner.runBlocking(new SuspendTask(localProducts, this, null, 15));
                }
                return;
            }
        }
    }

    @Override
    public final void startConnection() {
        switch (variant) {
            case 0: {
                PackageChecker packageChecker = AppContext.packageChecker;
                // If none of the five store packages is installed, the connection finishes at once
                // with a ResultInfo built from 11364 whose message is a localized string naming
                // storeName.
                if (!PackageChecker.isInstalled("com.amazon.venezia") && !PackageChecker.isInstalled("com.amazon.mShop.android")
                        && !PackageChecker.isInstalled("uk.amazon.mShop.android") && !PackageChecker.isInstalled("de.amazon.mShop.android")
                        && !PackageChecker.isInstalled("cn.amazon.mShop.android")) {
                    ResultInfo result = new ResultInfo(11364);
                    String message = ResourceStrings.getString(R.string.problem_billing_service_not_available_X, storeName);
                    // Throws NullPointerException if the resource lookup yields null, before the
                    // message is stored.
                    message.getClass();
                    result.message = message;
                    finishConnection(result);
                    return;
                }
                LogCategory category = LogCategory.DEFAULT;
                // The debug line is built only when the default category's minimum priority is 3
                // or lower; a null global logger falls back to LoggerDefault.
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logDebug(Logger.buildTag(category, null), "startPrivate(), sandbox: " + SandboxConfig.sandbox);
                }
                Registry.ensureInitialized();
                boolean sandbox = SandboxConfig.sandbox;
                PurchasingManager.INSTANCE.getClass();
                Objects.toString(this);
                PurchasingErrors.fail();
                throw null;
            }
            default:
                // Other variants skip the installation check and report the connection finished
                // straight away with ResultInfo's default result.
                finishConnection(ResultInfo.Companion.createDefault());
                return;
        }
    }

    @Override
    public final boolean isSupported(ProductSource productSource) {
        int variant = this.variant;
        boolean supported = true;
        // A null source throws NullPointerException before the switch.
        productSource.getClass();
        switch (variant) {
            case 0:
                // Variant 0 accepts only GOOGLE_STORE_IN_APP, while other variants accept
                // LOCOIN_PURCHASE and VOUCHER, so no source is supported by both.
                return productSource != ProductSource.GOOGLE_STORE_IN_APP ? false : supported;
            default:
                return productSource != ProductSource.LOCOIN_PURCHASE && productSource != ProductSource.VOUCHER ? false : supported;
        }
    }

    @Override
    public final void purchase(SidePanelActivity sidePanelActivity, ProductDetail productDetail, String extra) throws WireException {
        switch (variant) {
            case 0: {
                sidePanelActivity.getClass();
                extra.getClass();
                String productId = productDetail.getProduct().getProductId();
                boolean sandbox = SandboxConfig.sandbox;
                PurchasingManager.INSTANCE.getClass();
                // A non-null product id reaches the PurchasingManager state check; a null id
                // throws IllegalArgumentException "sku must not be null".
                if (productId != null) {
                    throw new IllegalStateException("You must register a PurchasingListener before invoking this operation");
                }
                throw new IllegalArgumentException("sku".concat(" must not be null"));
            }
            default: {
                sidePanelActivity.getClass();
                extra.getClass();
                ProductSource source = productDetail.getProduct().getSource();
                // Only LOCOIN_PURCHASE is bought, through a blocking SuspendJob given the detail,
                // extra and this adapter. Any other source, VOUCHER included, raises WireException
                // with code 14.
                switch (source) {
                    case LOCOIN_PURCHASE: {
                        BlockingRunner.runBlocking(new SuspendJob(productDetail, extra, this, null, 7));
                        return;
                    }
                    default:
                        throw new WireException("Source " + productDetail.getProduct().getSource() + " not supported", 14);
                }
            }
        }
    }

    @Override
    public final void queryPurchases() {
        switch (variant) {
            case 0: {
                boolean sandbox = SandboxConfig.sandbox;
                PurchasingManager.INSTANCE.getClass();
                throw new IllegalStateException("You must register a PurchasingListener before invoking this operation");
            }
            default: {
                // The purchase lookup for local sources goes through BlockingRunner.runBlocking
                // with a CoroutineBody that receives this adapter.
                BlockingRunner.runBlocking(new CoroutineBody(29, this, null));
                return;
            }
        }
    }
}
