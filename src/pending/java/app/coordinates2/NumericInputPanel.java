/*
 * Abstract base for panels that edit one or two numeric values. Subclasses build the view, read
 * values back and set them, while the shared helpers prepare text fields and spinners and register
 * change listeners that point back at this panel. firstValue, secondValue and hasValue hold the
 * state the subclasses share.
 */
package app.coordinates2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import attributepanel.SearchTextWatcher;
import app.listitem.ListItemParams;
import app.ui4.ViewUtils;
import app.ui4.ViewUtils2;
import app.widget.SpinnerSelectionListener;

public abstract class NumericInputPanel {

    public final SelectAllOnFocusListener focusListener = new SelectAllOnFocusListener();
    public double firstValue;
    public double secondValue;
    public boolean hasValue;

    public static CharSequence getSpinnerValue(Spinner spinner) {
        spinner.getClass();
        Object selectedItem = spinner.getSelectedItem();
        // A spinner with no selection fails here with a NullPointerException, and the selected
        // item must also be a ListItemParams or the cast fails.
        selectedItem.getClass();
        return ViewUtils.toCharSequenceDefault(((ListItemParams) selectedItem).title);
    }

    public abstract View createView(Context ctx);

    public abstract double[] getValues();

    public abstract void setValues(double val1, double val2, boolean hasVal2);

    public final void setupTextField(EditText editText, CharSequence text, int field) {
        editText.getClass();
        editText.setText(text);
        // Field codes outside 0 to 4 leave the input type the field already had.
        switch (field) {
            case 0:
                editText.setInputType(12290);
                break;
            case 1:
                editText.setInputType(8194);
                break;
            case 2:
                editText.setInputType(4098);
                break;
            case 3:
                editText.setInputType(2);
                break;
            case 4:
                editText.setInputType(4096);
                break;
        }
        // A new watcher is added on every call, so setting up the same field twice registers two
        // watchers.
        editText.addTextChangedListener(new SearchTextWatcher(this, 2));
    }

    public final void setupSpinner(Spinner spinner, CharSequence[] charSequenceArray, int index) {
        spinner.getClass();
        charSequenceArray.getClass();
        ViewUtils2.setupSpinner(spinner, charSequenceArray, charSequenceArray[index], new SpinnerSelectionListener(this, 5));
    }
}
