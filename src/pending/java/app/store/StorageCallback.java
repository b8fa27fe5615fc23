/*
 * Handles storage callbacks in two modes, with the meaning of the payload depending on the mode.
 * In mode 0 the payload is an ItemStateChangedContainer: a status change appends it to the stored
 * item list when its ids and state are positive, and a received payload is ignored. In any other
 * mode the payload is a StoreItemDetailFragment: a received payload is logged at debug level and
 * then asks the fragment to find and show its active task, and a status change only logs
 * "onFailed()". The mode and payload are fixed at construction, so each instance serves one of
 * these two roles.
 */
package app.store;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.store.utils.ItemStateChangedContainer;

import app.message.MessageBuilder;
import app.store3.StoreItemDetailFragment;
import app.util2.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

public final class StorageCallback extends AppUtils<Object> {
    private final int mode;
    private final Object payload;

    public StorageCallback(Object obj, int i) {
        super();
        this.mode = i;
        this.payload = obj;
    }

    @Override
    public final void onPayloadReceived(Object receive) {
        int i = this.mode;
        switch (i) {
            case 0:
                break;
            default: {
                LogCategory category = LogCategory.GENERAL;
                // Debug output needs the category minimum at 3 or lower and never blocks the call
                // to the fragment.
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), MessageBuilder.concat("onSuccess(", ")", receive));
                }
                // The cast assumes this non-zero mode was built with a StoreItemDetailFragment
                // payload, and any other payload throws ClassCastException.
                StoreItemDetailFragment.findAndShowActiveTask((StoreItemDetailFragment) this.payload);
                break;
            }
        }
    }

    @Override
    public final void onStatusChanged(int status) {
        int i = this.mode;
        switch (i) {
            case 0: {
                ItemStateChangedContainer container = (ItemStateChangedContainer) this.payload;
                ILogger defaultLogger = LoggerDefault.INSTANCE;
                // A null container, a non-positive item or tile id, or a non-positive state code
                // is rejected with a warning and nothing is stored.
                if (container != null && container.itemId > 0L && container.tileId > 0L && container.stateCode > 0) {
                    try {
                        // keeps the IOException catch valid for callees without a throws clause
                        if (false) {
                            throw (IOException) null;
                        }
                        // Loads the stored list, appends the new entry and saves the whole list
                        // back, so the save includes every earlier entry.
                        ArrayList list = StoreItemUtils.loadStoredItems();
                        list.add(container);
                        StoreItemUtils.saveStoredItems(list);
                    } catch (IOException e) {
                        LogCategory category = LogCategory.GENERAL;
                        if (category.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null), "addItemTileOrItemToStorage(" + container + ")", e);
                        }
                    }
                } else {
                    LogCategory category = LogCategory.GENERAL;
                    // The warning needs the category minimum at 5 or lower.
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        (logger != null ? logger : defaultLogger).logWarning(Logger.buildTag(category, null), "addItemTileOrItemToStorage(" + container + "), object is not valid", null);
                    }
                }
                return;
            }
            default: {
                LogCategory category = LogCategory.GENERAL;
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "onFailed()");
                }
                return;
            }
        }
    }
}
