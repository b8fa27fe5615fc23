package app.store.ui;

import androidx.annotation.NonNull;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.api.v2.server.data.StoreDataLabel;

import badge.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Wrapper for all label selection operations
 *
 */
public final class LabelSelection {

    /** All labels */
    public final ArrayList<StoreDataLabel> allLabels = new ArrayList<>();

    /** Active labels */
    public final ArrayList<StoreDataLabel> activeLabels = new ArrayList<>();

    public LabelSelection() {
    }

    /**
     * Copies the elements into a new list, so later changes to the passed list do not affect
     * allLabels. The labels themselves are shared.
     */
    public LabelSelection(@NonNull ArrayList<StoreDataLabel> labels) {
        allLabels.addAll(labels);
    }

    /**
     * Add label and set as active.
     */
    public void addActiveLabel(int labelId) {
        // search in all items if label exists
	    StoreDataLabel label = null;
	    for (StoreDataLabel l : allLabels) {
		    if (l.getLabelId() == labelId) {
			    label = l;
			    break;
		    }
	    }

        if (label == null) {
            // log warning (priority 5) only if category allows it
            LogCategory category = LogCategory.STORE;
            // The warning is built only when the STORE category allows priority 5 or lower, so the
            // message is not concatenated otherwise.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null),
                                CommonUtils.concatStringIntString("addLabelActive(", labelId, "), label does not exists in 'all' container"),
                                null);
            }
            return;
        }

        // add only if does not exists
        if (!activeLabels.contains(label)) {
            activeLabels.add(label);
        }
    }

    /**
     * Filter labels from selection by category code.
     */
    public static ArrayList<StoreDataLabel> filterByCategories(
            @NonNull ArrayList<StoreDataLabel> originalContainer,
            @NonNull int... categoryCodes) {

        // prepare list
        ArrayList<StoreDataLabel> out = new ArrayList<>();
        int[] sortedCodes = categoryCodes.clone();
        Arrays.sort(sortedCodes);

        // iterate over all items and check if item represents wanted category
        for (StoreDataLabel label : originalContainer) {
            if (Arrays.binarySearch(sortedCodes, label.getCategoryCode()) >= 0) {
                out.add(label);
            }
        }

        // return filtered items
        return out;
    }

    /** Same as {@link #allLabels}. */
    public ArrayList<StoreDataLabel> getLabels() {
        return allLabels;
    }

    /** Same as {@link #activeLabels}: the labels the items are filtered by. */
    public ArrayList<StoreDataLabel> getReferenceFilter() {
        return activeLabels;
    }

    /** Same as {@link #addActiveLabel(int)}. */
    public void addReference(int labelId) {
        addActiveLabel(labelId);
    }

    /** The labels of the one category code {@code categoryCode}; see {@link #filterByCategories}. */
    public static ArrayList<StoreDataLabel> filterByType(
            @NonNull ArrayList<StoreDataLabel> originalContainer, int categoryCode) {
        return filterByCategories(originalContainer, categoryCode);
    }
}
