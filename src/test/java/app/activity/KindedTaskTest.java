/*
 * Registers a kind 0 KindedTask with an OnBackPressedDispatcher and presses back once, checking
 * that the task's function receives the task itself and that the dispatcher's fallback runnable
 * does not run.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KindedTaskTest {

    /**
     * SidePanelActivity's back handler (kind 0) is enabled when registered, takes the back press
     * and passes itself to its function.
     */
    @Test
    public void backPressReachesTheKindZeroFunction() {
        List<Object> calls = new ArrayList<>();
        boolean[] fallback = {false};
        // The dispatcher runs this fallback only when no enabled callback takes the press, so it
        // staying false shows the task was enabled on registration.
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(() -> fallback[0] = true);
        KindedTask callback = new KindedTask((kotlin.jvm.functions.Function1<Object, Unit>) c -> {
            calls.add(c);
            return Unit.INSTANCE;
        }, 0);
        dispatcher.addCallback(callback);

        dispatcher.onBackPressed();

        assertEquals(1, calls.size());
        assertSame(callback, calls.get(0));
        assertFalse(fallback[0]);
    }
}
