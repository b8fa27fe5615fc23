/*
 * Opens the enumeration selection fragment for one attribute. show packs the request key,
 * attribute index, optional preselected ids, the required, last-used and multiple-choice flags and
 * the enumeration list into one arguments Bundle. It attaches that Bundle to a new fragment and
 * hands the fragment to FragmentHelper with the host activity. A static initializer also builds
 * the public ComposableBlock held in pickerContent.
 */
package app.enumeration;

import android.os.Bundle;

import compose.ComposableBlock;

import app.dashboard.DispatchFunction;

import androidx.fragment.app.FragmentActivity;

import app.coordinate.ServiceHelpers;

import java.util.ArrayList;
import java.util.List;

import app.helper.FragmentHelper;

/**
 * A utility object to present the [EnumerationsSelectionFragment] to the user.
 */
public abstract class AttributePicker {

    public static final ComposableBlock pickerContent;

    public static void show(FragmentActivity host, String requestKey, int attributeIndex,
                                 List enumerations, List preselectedIds, boolean required, boolean isLastUsed, boolean allowMultiple) {
        EnumerationsSelectionFragment enumerationsSelectionFragment = new EnumerationsSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("request_key", requestKey);
        bundle.putInt("attribute_index", attributeIndex);
        // Without preselected ids the key is left out of the Bundle altogether rather than stored
        // as an empty list.
        if (preselectedIds != null) {
            bundle.putStringArrayList("selected_enumerations_ids", new ArrayList(preselectedIds));
        }
        bundle.putBoolean("is_required", required);
        bundle.putBoolean("last_used_visible", isLastUsed);
        bundle.putBoolean("multiple_choice", allowMultiple);
        ServiceHelpers.putEnumerations(bundle, enumerations);
        enumerationsSelectionFragment.setArguments(bundle);
        FragmentHelper.showFragment(enumerationsSelectionFragment, host);

    }

    static {
        DispatchFunction dispatchFunction = new DispatchFunction(26);
        pickerContent = new ComposableBlock(dispatchFunction, -1160544610, false);
    }

}
