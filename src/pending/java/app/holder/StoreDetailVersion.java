package app.holder;

import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;
import com.dradenia.locus.api.v2.server.data.StoreItemVersion;

/**
 * This class acts simple as a holder for information about item detail and version.
 * @property detail store item detail
 * @property version version of the item
 */
public final class StoreDetailVersion {
    public final StoreDataItemDetail detail;
    public final StoreItemVersion version;

    /**
     * Both fields are final, so the pairing cannot change after construction; neither argument is
     * checked for null.
     */
    public StoreDetailVersion(StoreDataItemDetail detail, StoreItemVersion version) {
        super();
        this.detail = detail;
        this.version = version;
    }
}
