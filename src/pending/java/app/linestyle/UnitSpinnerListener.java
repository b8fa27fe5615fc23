/*
 * Spinner selection handler for LineStyleEditDialog; kind decides which line style field the
 * picked item sets. Kind 0 casts the item's tag to n90.c_2 and sets lineStyle.f. Kind 1 looks up
 * n90.e_2.d by the item's itemId and sets lineStyle.E. Any other kind looks up n90.d_2.J by itemId
 * and sets lineStyle.e. Kind 1 then calls updateOverview; the other kinds call onAction.
 */
package app.linestyle;

import app.listitem.ListItemParams;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import locus.api.objects.styles.LineStyle;

public final class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final LineStyleEditDialog owner;
    /**
     * Read by spinner position, so its order must match the adapter's, or the wrong item is
     * applied.
     */
    public final ArrayList items;

    public UnitSpinnerListener(LineStyleEditDialog owner, ArrayList items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    private final void onSelectionCleared(AdapterView view) {
    }

    private final void onSelectionReset(AdapterView view) {
    }

    private final void onSelectionNoop(AdapterView view) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int index, long id) {
        int kind = this.kind;
        ArrayList items = this.items;
        LineStyleEditDialog holder = this.owner;
        switch(kind) {
            case 0:
                LineStyle lineStyle = holder.lineStyle;
                lineStyle.getClass();
                // Kind 0 uses the item's tag, not its itemId; a null tag throws on the next line
                // before the style changes.
                n90.c_2 type = (n90.c_2)((ListItemParams)items.get(index)).tag;
                type.getClass();
                lineStyle.f = type;
                // Called only after the new value is stored, so the dialog sees the updated style.
                holder.onAction();
                break;
            case 1:
                LineStyle unitStyle = holder.lineStyle;
                unitStyle.getClass();
                // The long itemId is cast to int and used as a list index, not the spinner
                // position. For example, position 2 with itemId 0 picks the first entry.
                int unitIndex = (int)((ListItemParams)items.get(index)).itemId;
                n90.e_2 unit = (n90.e_2)n90.e_2.d.get(unitIndex);
                unit.getClass();
                unitStyle.E = unit;
                holder.updateOverview();
                break;
            default:
                LineStyle style2 = holder.lineStyle;
                style2.getClass();
                int styleIndex = (int)((ListItemParams)items.get(index)).itemId;
                // Works like kind 1, but uses n90.d_2.J and assigns the result to e.
                n90.d_2 style = (n90.d_2)n90.d_2.J.get(styleIndex);
                style.getClass();
                style2.e = style;
                holder.onAction();
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView view) {
        // Nothing is cleared, so the style keeps its last selection.
        int kind = this.kind;
    }
}
