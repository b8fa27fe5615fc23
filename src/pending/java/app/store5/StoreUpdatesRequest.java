/*
 * Update check for installed store items. buildUrl first runs the handler's cleanupStoreItems,
 * then reads every row of the store_items table into a map from item id to version id. It sends
 * the ids and the versions as two comma-separated lists. parseResponse turns the items array of
 * the reply into StoreDataItem objects. Each buildUrl call does this database work synchronously
 * on the calling thread.
 */
package app.store5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.handler.AppTaskHandler;
import app.io.StreamCloser;
import app.json.FragmentHelper;

import com.dradenia.locus.api.v2.server.data.StoreDataItem;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

import net.minidev.json.JSONObject;

public final class StoreUpdatesRequest implements StoreRequest {
    @Override
    public final HttpUrl buildUrl() {
        String str = StoreServerUtils.baseUrl;
        HttpUrl.Builder buildUrl = StoreServerUtils.buildUrl("rest", "products", "updates");
        AppTaskHandler sharedInstance = AppTaskHandler.getSharedInstance();
        sharedInstance.cleanupStoreItems();
        HashMap hashMap = new HashMap();
        SQLiteDatabase database = sharedInstance.getDatabase();
        Cursor cursor = null;
        try {
            // Columns are fetched as id, item_id, version_id, so indexes 1 and 2 below are item_id
            // and version_id.
            cursor = database.query(false, "store_items", new String[]{"id", "item_id", "version_id"}, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                // A repeated item_id keeps the version from the last row read.
                hashMap.put(Long.valueOf(cursor.getLong(1)), Long.valueOf(cursor.getLong(2)));
            }
        } catch (Throwable th) {
            // On failure, the cursor is closed if one was opened and the error is rethrown.
            if (cursor != null) {
                StreamCloser.close(cursor);
            }
            throw th;
        }
        StreamCloser.close(cursor);
        // With no rows, no itemIds or versionIds are added, which gives the bare updates URL.
        if (hashMap.isEmpty()) {
            hashMap = null;
        }
        if (hashMap != null) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            // Both lists follow the same map iteration order, so position n in one matches
            // position n in the other. For example, {5→2, 9→1} gives itemIds 5,9 and versionIds
            // 2,1, though HashMap does not define the order of the pairs.
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                Long l = (Long) entry.getKey();
                Long l2 = (Long) entry.getValue();
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(l.longValue());
                if (sb2.length() > 0) {
                    sb2.append(",");
                }
                sb2.append(l2.longValue());
            }
            buildUrl.a("itemIds", sb.toString());
            buildUrl.a("versionIds", sb2.toString());
        }
        return buildUrl.build();
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        ArrayList arrayList = new ArrayList();
        AbstractCollection collection = FragmentHelper.getCollection("items", jsonObject);
        // A missing items collection gives an empty list rather than null.
        if (collection != null) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                arrayList.add(new StoreDataItem((JSONObject) it.next()));
            }
        }
        return arrayList;
    }
}
