/*
 * Starts StoreActivity with an Intent that carries only the filters set in the StoreOpenRequest.
 */
package app.store;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dradenia.locus.features.store.gui.StoreActivity;

import app.storeopen.StoreOpenRequest;

public final class StoreLauncher {

	public static void openStore(@NonNull Activity activity, @NonNull StoreOpenRequest openRequest) {
		final Intent intent = new Intent(activity, StoreActivity.class);

		// pass only the selection filters that are set
		Object tmpObj = openRequest.itemId;
		// A negative itemId counts as unset, while 0 is still sent.
		if ((long) tmpObj >= 0) {
			intent.putExtra("item_id", (long) tmpObj);
		}
		tmpObj = openRequest.labelIds;
		// An empty labelIds array is omitted.
		if (((int[]) tmpObj).length != 0) {
			intent.putExtra("label_ids", (int[]) tmpObj);
		}
		tmpObj = openRequest.regionId;
		// As with itemId, only a non-negative regionId is sent.
		if ((int) tmpObj >= 0) {
			intent.putExtra("region_id", (int) tmpObj);
		}

		activity.startActivity(intent);
	}

}
