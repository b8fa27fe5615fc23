package forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.common.ResourceStrings;
import app.log.ResultInfo;
import app.state.DialogState;
import app.state.RunningState;
import app.state.SearchEmpty;
import com.dradenia.gis.t4gis.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormStateHolderTest {

    /**
     * showLoading takes its values unless a mask bit drops one: 1 progress to 0, 2 message to the
     * "loading" text, 4 operation name to none, 8 data to none (the start screen passes 8).
     */
    @Test
    public void loadingMaskDropsOnlyTheMarkedValues() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        FormStateHolder holder = new FormStateHolder();
        Object data = new Object();

        FormStateHolder.showLoading(holder, 40, "Copying", "move", data, 8);
        RunningState kept = (RunningState) holder.getValue();
        assertEquals(40, kept.progress);
        assertEquals("Copying", kept.message);
        assertEquals("move", kept.operationName);
        assertNull(kept.data);

        FormStateHolder.showLoading(holder, 40, "Copying", "move", data, 15);
        RunningState dropped = (RunningState) holder.getValue();
        assertEquals(0, dropped.progress);
        assertEquals(ResourceStrings.getString(R.string.loading), dropped.message);
        assertNull(dropped.operationName);
        assertNull(dropped.data);

        FormStateHolder.showLoading(holder, 7, "Copying", "move", data, 0);
        assertSame(data, ((RunningState) holder.getValue()).data);
    }

    /**
     * A form starts empty; a result dispatched (the root-directory mover reports a missing target
     * so) replaces a running state by a dialog with that result, and reset goes back to empty.
     */
    @Test
    public void dispatchedResultReplacesRunningStateAndResetEmpties() {
        FormStateHolder holder = new FormStateHolder();
        assertTrue(holder.getValue() instanceof SearchEmpty);

        holder.setValue(new RunningState(10, "Moving", null, null));
        ResultInfo info = new ResultInfo(12523, "mover");
        FormStateHolder.dispatch(holder, info);
        DialogState dialog = (DialogState) holder.getValue();
        assertSame(info, dialog.info);
        assertNull(dialog.data);

        holder.reset();
        assertTrue(holder.getValue() instanceof SearchEmpty);
    }
}
