package app.enumeration;

import app.request.VoidValue;

import flow.StateHolder;

import kotlin.jvm.functions.Function0;

/**
 * Click actions of the enumeration selection dialog.
 * <p>
 * Mode 0 returns the view state to browsing, mode 1 sends an empty result, mode 2 submits
 * the selection and any other mode starts a search with an empty query.
 */
public final class AttributePickerActions implements Function0 {

    public final int mode;
    public final EnumerationsSelectionFragment picker;

    public AttributePickerActions(EnumerationsSelectionFragment fragment, int mode) {
        this.mode = mode;
        this.picker = fragment;
    }

    @Override
    public final Object invoke() {
        VoidValue unit = VoidValue.INSTANCE;
        EnumerationsSelectionFragment picker = this.picker;
        switch (mode) {
            case 0: {
                // Mode 0 leaves search or any other mode by putting BrowseMode back into the view
                // state.
                StateHolder viewState = picker.createViewModel().viewState;
                viewState.update(null, BrowseMode.INSTANCE);
                return unit;
            }
            case 1:
                // Mode 1 sends a result with no attribute index and no ids.
                picker.sendResult(null, null);
                return unit;
            case 2:
                picker.createViewModel().submit();
                return unit;
            // Mode 3, used by the search button, and every other unknown mode land here.
            default: {
                StateHolder viewState = picker.createViewModel().viewState;
                // Search opens with an empty query.
                SearchMode searchMode = new SearchMode("");
                viewState.update(null, searchMode);
                return unit;
            }
        }
    }

}
