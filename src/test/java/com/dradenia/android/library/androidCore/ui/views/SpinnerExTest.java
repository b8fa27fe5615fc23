package com.dradenia.android.library.androidCore.ui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinnerExTest {

    /** Lays the spinner out and runs the main looper, so its own first selection report is done. */
    private static void settle(SpinnerEx spinner) {
        spinner.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 300, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the position that is already selected still reports it to the item listener,
     * once. MapDownloadConfigActivity resets the source spinner to its default after a refused
     * supplementary file; when the default is still the selected row, this is what makes the
     * activity react to the reset. (Checked through setSelection(int, boolean), which has the
     * same rule: Robolectric's AbsSpinner shadow reports every setSelection(int) by itself.)
     */
    @Test
    public void reselectingTheSamePositionStillNotifiesTheListener() {
        SpinnerEx spinner = new SpinnerEx(RuntimeEnvironment.getApplication());
        spinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_spinner_item, new String[] {"online", "file", "sql"}));
        List<Integer> reported = new ArrayList<>();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reported.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        settle(spinner);
        reported.clear();

        int current = spinner.getSelectedItemPosition();
        spinner.setSelection(current, false);
        settle(spinner);

        List<Integer> expected = new ArrayList<>();
        expected.add(current);
        assertEquals(expected, reported);
    }
}
