package app.intent2;

import java.io.Serializable;
import java.util.ArrayList;

/** Fast custom made poly list - non-growable so keep below size! */
public final class VisibilityList implements Serializable {

	/** Frame timestamp */
	public long frameId = -1;

	/** Poly group/stack index max */
	public int maxDepthIndex = 0;

	/** Pivot index */
	public int pivotIndex;

	/** Index of the last item */
	public int count;

	/** No. of dropped polys */
	public int overflowCount = 0;

	/** Highest usable index */
	public final int capacity;

	/** Array of instances */
	public final Renderable[] items;

	/** Array of polygons */
	public final int[] itemIds;

	/** Array of polygon group/stack indices */
	public final int[] itemDepths;

	/** Array of group values passed on adding */
	public final int[] itemGroups;

	/** Array of polygon depths */
	public final float[] depthKeys;

	/** Bucket sizes used by the bucket sort */
	public int[] bucketCounts = new int[30];

	/** Instances in this list needing a refresh */
	public final ArrayList dirtyList=new ArrayList();

	/**
	 * Construct an poly list with a given size.
	 *
	 * @param capacity The overall size.
	 */
	public VisibilityList(int capacity) {
		// One extra slot: valid indices run from 0 to capacity, so a capacity of 10 holds 11
		// items.
		capacity++;
		items = new Renderable[capacity];
		itemIds = new int[capacity];
		itemGroups = new int[capacity];
		depthKeys = new float[capacity];
		itemDepths = new int[capacity];
		this.capacity = capacity - 1;
		// count is the index of the last item, so -1 means the list is empty.
		count=-1;
	}

	/**
	 * Adds a poly to the list with a given depth.
	 *
	 * @param depth  The depth to use.
	 * @param group  The stack/group index to use.
	 */
	public final void add(Renderable instance, float depth, int group, Polygon polygon) {
		//Check there's room
		if (count<capacity) {
			// Bump up the pointer
			count++;

			// The item's depth index is depthLevels - 1. maxDepthIndex keeps the largest one seen
			// since construction.
			int depthGroups=polygon.depthLevels;
			int id = polygon.depthBase;
			int depth2 = depthGroups - 1;

			//Keep track of depth
			if(depth2>this.maxDepthIndex)maxDepthIndex=depth2;

			//And depth
			this.itemDepths[count] = depth2;

			//Set the instance
			this.items[count]=instance;

			//Also its polygon
			this.itemIds[count] = id;

			//With its depth
			float depth3=0.0f;
			depth3 += depth;
			
			//Check if it's front facing or not
			if (instance.inverted) depth3 = 1000000f - depth3;
			// Inverted instances store 1000000 - depth, which reverses their order in the sort.
			// For example, depth 10 is stored as 999990.
			this.depthKeys[count] = depth3;
			this.itemGroups[count] = group;
			return;
		}
		// Only the first dropped poly is logged; later ones are just counted.
		if(overflowCount==0)Config.log(1,
				"You've exceeded the configured instance limit for the visibility list. Consider adjusting Config.maxPolysVisible!");
		overflowCount+=1;
	}

	/**
	 * Refreshes the polygons of all the instances listed as dirty.
	 */
	public final void flushDirty() {
		// Locks on the list itself. Code that adds to dirtyList must hold the same lock for this
		// to exclude it.
		synchronized (this) {
			int limiti = dirtyList.size();
			for (int i = 0; i < limiti; i++) {
				Renderable object = (Renderable)dirtyList.get(i);

				// An instance listed more than once is refreshed only once, because dirty is
				// cleared after the first pass.
				if (object.dirty) {
					int limitj = object.polygons.size();
					for (int j = 0; j < limitj; j++) {
						((Polygon)(object.polygons.get(j))).refresh();
					}
					object.dirty = false;
				}
			}

			/* Clear old member references */
			dirtyList.clear();
		}
	}

	/**
	 * A tiny partition and quick sort implementation for lists under 150
	 * entries.
	 *
	 * @param low  The low-end index to use.
	 * @param high The high-end index to use.
	 */
	public final void quickSort(int low, int high) {
		{
			int i = low;
			int j = high;
			pivotIndex = -1;

			// The pivot is the first key greater than keys[low], or low itself if a smaller key
			// shows up first. If all keys are equal, the pivot stays -1 and the recursion ends.
			for (int k = low; (pivotIndex == -1) && (k <= j); k++) {
				if (this.depthKeys[k] > this.depthKeys[low]) pivotIndex = k;
				else if (this.depthKeys[k] < this.depthKeys[low]) pivotIndex = low;
			}

			if (pivotIndex != -1) {
				float v = this.depthKeys[pivotIndex];

				while (i <= j) {
					while (this.depthKeys[i] < v) {
						i++;
					}
					// Keys below v go left and keys at or above v go right. Because v is the
					// larger of two distinct keys, both halves get at least one item, so the
					// recursion shrinks.
					while (this.depthKeys[j] >= v) {
						j--;
					}
					// All five parallel arrays must swap together, or an item's fields would come
					// apart.
					if (i <= j) {
						// Exchange
						float x = this.depthKeys[j];
						this.depthKeys[j] = this.depthKeys[i];
						this.depthKeys[i] = x;
						Renderable e = this.items[j];
						this.items[j] = this.items[i];
						this.items[i] = e;
						int g = this.itemIds[j];
						this.itemIds[j] = this.itemIds[i];
						this.itemIds[i] = g;
						g = this.itemGroups[j];
						this.itemGroups[j] = this.itemGroups[i];
						this.itemGroups[i] = g;
						g = this.itemDepths[j];
						this.itemDepths[j] = this.itemDepths[i];
						this.itemDepths[i] = g;
						i = i + 1;
						j = j - 1;
					}
				}
				quickSort(low, i -1);
				quickSort(i, high);
			}
		}
	}

	/**
	 * Sorts the polygon list using a bucket sorter with a customised insertion
	 * sort fallback.
	 *
	 * @param limit The index of the last item.
	 */
	public final void bucketSort(int limit) {
		// Lists of under 150 items skip the buckets and use the quick sort at the end.
		if(limit>=150){
		int size = limit + 1;
		float[] keys = this.depthKeys;
		float min = keys[0];
		// One bucket per 20 items, with at least 30. For example, 1000 items give 50 buckets.
		int buckets = size / 20;
		buckets = buckets < 30 ? 30 : buckets;
		// bucketCounts only ever grows. Any slots beyond buckets are zeroed but not used.
		if (buckets > this.bucketCounts.length) this.bucketCounts = new int[buckets];
		int[] bins = this.bucketCounts;
		int q = bins.length;

		for (int i = 0; i < q; i++) {
			bins[i] = 0;
		}

		// First find the limits
		int maxIndex = 0;
		for (int i = 1; i < size; i++) {
			float key = keys[i];
			if (key < min) min = key;
			if (key > keys[maxIndex]) {
				maxIndex = i;
			}
		}
		float max = keys[maxIndex];
		Renderable[] items = this.items;
		int[] ids = this.itemIds;
		int[] depths = this.itemDepths;
		int[] groups = this.itemGroups;

		// Is list already sorted (equal?)
		if (min != max) {
			// No, sort it!
			float scale = (buckets - 1.0f) / (max - min);

			// Determine the size of each bin
			for (int i = 0; i < size; i++) {
				// Maps min to bucket 0 and max to the last bucket. For example, keys 0..100 with
				// 30 buckets give a scale of 0.29, so key 50 goes to bucket 14.
				bins[(int) ((keys[i] - min) * scale)]++;
			}

			// Accumulate bins
			for (int i = 1; i < buckets; i++) {
				// After this, bins[k] is one past the last slot of bucket k. The placement loop
				// lowers it as it fills the bucket from the end.
				bins[i] += bins[i - 1];
			}

			// Move the largest element to the front
			float depth = keys[0];
			// The max belongs in the last bucket, and the walk below starts with k on that bucket.
			keys[0] = keys[maxIndex];
			keys[maxIndex] = depth;

			Renderable k3 = items[0];
			items[0] = items[maxIndex];
			items[maxIndex] = k3;

			int h = ids[0];
			ids[0] = ids[maxIndex];
			ids[maxIndex] = h;

			h = depths[0];
			depths[0] = depths[maxIndex];
			depths[maxIndex] = h;

			h = groups[0];
			groups[0] = groups[maxIndex];
			groups[maxIndex] = h;

			/*
			 * Now shuffle each element into its correct bin. All of this
			 * is done in-place to keep memory usage down
			 */
			int count = 0;
			int moved = 0;
			int k = buckets - 1;
			// Cycle placement: the carried item is dropped into the top free slot of its bucket,
			// and the item it displaces is carried on until the cycle closes back at count.
			while (moved < limit) {
				// Next if already here
				while (count > bins[k] - 1) {
					// Skips slots whose bucket is already filled.
					k = (int) ((keys[++count] - min) * scale);
				}

				// Pick up the element to cycle through the bins
				depth = keys[count];
				int off = ids[count];
				int j = depths[count];
				int g = groups[count];
				k3 = items[count];

				while (count != bins[k]) {
					k = (int) ((depth - min) * scale);

					int c2 = bins[k] - 1;
					float hold = keys[c2];
					keys[c2] = depth;

					int l = ids[c2];
					ids[c2] = off;

					int idx = depths[c2];
					depths[c2] = j;

					int index = groups[c2];
					groups[c2] = g;

					Renderable buf2 = items[c2];
					items[c2] = k3;

					bins[k] = bins[k] - 1;

					moved = moved + 1;

					k3 = buf2;
					g = index;
					j = idx;
					off = l;
					depth = hold;
				}
			}
		}

		// Final run to sort each bucket using a slightly optimized
		// insertion sort
		for (int k = limit - 2; k >= 0; k--) {
			float buf = keys[k];
			// Buckets leave items close to their final place, so each item slides right only a
			// short way, until the next key is not smaller.
			if (keys[k + 1] < buf) {
				Renderable buf6 = items[k];
				int buf3 = ids[k];
				int buf4 = depths[k];
				int buf5 = groups[k];
				int g = k;
				while (true) {
					int next = g + 1;
					float nextKey = keys[next];
					if (!(nextKey < buf)) {
						keys[g] = buf;
						items[g] = buf6;
						ids[g] = buf3;
						depths[g] = buf4;
						groups[g] = buf5;
						break;
					}
					keys[g] = nextKey;
					items[g] = items[next];
					ids[g] = ids[next];
					depths[g] = depths[next];
					groups[g] = groups[next];
					g = next;
				}
			}
		}
		// Keeps the large-list path from also running the quick sort.
		return;
	}
	quickSort(0, limit);}
	}
