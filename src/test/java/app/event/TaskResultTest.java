package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskResultTest {

    /**
     * A result posted on the bus reaches every subscriber (ProjectExportViewModel and
     * AddEditProjectViewModel both take request 30005), but its data is handled only once.
     */
    @Test
    public void okResultIsHandledOnlyOnce() {
        Intent data = new Intent("pick");
        TaskResult result = new TaskResult(30005, Activity.RESULT_OK, data);
        List<Intent> handled = new ArrayList<>();

        TaskResult.Companion.handleResult(result, i -> { handled.add(i); return Unit.INSTANCE; });
        TaskResult.Companion.handleResult(result, i -> { handled.add(i); return Unit.INSTANCE; });

        assertEquals(1, handled.size());
        assertSame(data, handled.get(0));
        assertTrue(result.getConsumed());
    }

    /** A cancelled result, any other code, or OK without data never reaches the callback. */
    @Test
    public void onlyOkWithDataReachesTheCallback() {
        List<Intent> handled = new ArrayList<>();
        TaskResult[] results = {
                new TaskResult(30005, Activity.RESULT_CANCELED, new Intent("pick")),
                new TaskResult(30005, 5, new Intent("pick")),
                new TaskResult(30005, Activity.RESULT_OK, null),
        };
        for (TaskResult result : results) {
            TaskResult.Companion.handleResult(result, i -> { handled.add(i); return Unit.INSTANCE; });
            assertFalse(result.getConsumed());
        }
        assertTrue(handled.isEmpty());
    }
}
