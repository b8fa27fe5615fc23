/*
 * Handles icon-pack choices from a spinner. It clears the preview button, saves the chosen
 * position into the fragment's iconPackPref and, when the item at that position tags an IconSet,
 * puts that set's adapter into the recycler and lets the set style the button. The items list must
 * line up with the spinner positions.
 */
package app.icons;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.android.library.androidCore.settings.values.PrefInteger;

import java.util.ArrayList;

import app.ActionDispatcher;
import androidx.fragment.app.FragmentActivity;
import app.listitem.ListItemParams;
import app.notify.BasePreference;
import app.ui.ViewUtils;

public final class IconSetSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ImageButton button;
    public final ChooseIconFragment owner;
    /**
     * Indexed by spinner position, so it must match the spinner's entries one to one.
     */
    public final ArrayList items;
    public final RecyclerView recycler;

    public IconSetSpinnerListener(ImageButton imageButton, ChooseIconFragment fragment, ArrayList arrayList, RecyclerView recyclerView) {
        button = imageButton;
        owner = fragment;
        items = arrayList;
        recycler = recyclerView;
    }

    @Override
    public final void onItemSelected(AdapterView adapter, View view, int position, long id) {
        ImageButton button = this.button;
        button.getClass();
        ViewUtils.setImageIcon(button, null);

        ChooseIconFragment fragment = this.owner;
        PrefInteger pref = fragment.iconPackPref;
        if (pref != null) {
            // The position is saved even when the selected item turns out not to carry an IconSet.
            BasePreference.setValueChecked(pref, position, false, false, 14);
        }

        // Throws ClassCastException if the entry is not a ListItemParams.
        Object item = items.get(position);
        item = ((ListItemParams) item).tag;
        IconSet iconSet = (item instanceof IconSet) ? (IconSet) item : null;
        if (iconSet == null) {
            return;
        }

        Context context = fragment.requireContext();
        // A fresh adapter and dispatcher are built on every selection, replacing whatever the
        // recycler showed before.
        IconAdapter iconAdapter = iconSet.createAdapter(context, new ActionDispatcher(fragment, 26));
        recycler.setAdapter(iconAdapter);

        // getActivity returns null once the fragment is detached; the base applyToButton ignores
        // this argument.
        FragmentActivity host = fragment.getActivity();
        iconSet.applyToButton(host, button);
    }
    @Override
    public final void onNothingSelected(AdapterView adapter) {
    }
}
