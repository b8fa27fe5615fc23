package app.license;

import androidx.lifecycle.s0_2;

import app.dialog.EventViewModel;

import k80.o1_2;
import k80.o_2;

public final class CountdownViewModel extends EventViewModel {
    public final long millis;
    public final o1_2 running;

    public CountdownViewModel(s0_2 savedStateHandle) {
        // The "millis" entry must be present and numeric, or the cast or unboxing throws.
        Object objB = savedStateHandle.a("millis");
        this.millis = ((Number) objB).longValue();
        this.running = o_2.c(Boolean.FALSE);
    }
}
