package app.store.ui;

import androidx.annotation.NonNull;

import com.dradenia.android.library.store.domain.model.profile.UserProfileStore;
import com.dradenia.locus.api.v2.server.data.AStoreData;
import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;
import com.dradenia.locus.api.v2.server.data.StoreDataLabel;
import com.dradenia.locus.api.v2.server.data.StoreDataRegion;

import app.store5.StoreMenuRequest;

import badge.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds data of the store screen.
 * 
 */
public final class StoreScreenState {

	/** All known items */
	public final ArrayList<StoreDataItem> allItems = new ArrayList<>();

	public final ArrayList<StoreDataLabel> mapItems = new ArrayList<>();

	public final ArrayList<StoreDataRegion> searchItems = new ArrayList<>();

	/**
	 * Items added by {@link #addItem(StoreDataItem, boolean)}.
	 */
	public final ArrayList<StoreDataItem> selectedItems;

	/**
	 * Initialized with a random UUID.
	 */
	public String sortOrder;

	public boolean hasMore;

	public StoreMenuRequest locationFilter;

	/** Labels for current screen */
	public LabelSelection labelSelection;

	/** Currently selected item detail */
	public StoreDataItemDetail itemDetail;

	public StoreScreenMode screenMode;

	public String searchText;

	public UserProfileStore userProfileStore;

	public StoreScreenState() {
		selectedItems =
				new ArrayList<StoreDataItem>();
		// Each new state starts with a distinct random sortOrder.
		sortOrder = CommonUtils.randomUuid();
		screenMode = StoreScreenMode.BASIC;
		searchText = "";
	}

	/**
	 * With eliminateDuplicity, at most one earlier entry with the same item id is removed. The new
	 * item is always appended at the end. With [A(1), B(2)], adding C(1) gives [B(2), C(1)].
	 */
	public final void addItem(@NonNull StoreDataItem item, boolean eliminateDuplicity) {
		if (eliminateDuplicity) {
			// remove first item with the same ID
			Iterator<StoreDataItem> it = selectedItems.iterator();
			while (it.hasNext()) {
				StoreDataItem item0 = it.next();

				if (item0.getItemId() == item.getItemId()) {
					// Removing through the list while iterating is allowed only because the loop
					// breaks immediately afterwards.
					selectedItems.remove(item0);
					break;
				}
			}
		}

		// add item
		selectedItems.add(item);
	}
}
