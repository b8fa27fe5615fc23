package app.holder;

import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;

/**
 * Holder class used for storage of [StoreDataItemDetail].
 *
 * @param detail This contains storedDataItemDetail
 */
public final class DetailHolder {
    public final StoreDataItemDetail detail;

    /**
     * The detail is stored as given, without any null check.
     */
    public DetailHolder(StoreDataItemDetail detail) {
        super();
        this.detail = detail;
    }
}
