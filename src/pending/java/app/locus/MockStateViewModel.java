package app.locus;

import androidx.lifecycle.v0_2;

import app.dialog.EventViewModel;
import app.prefs.MockLocationPrefs;

import k80.c_2;
import k80.o1_2;
import k80.o_2;
import k80.t0_2;

public final class MockStateViewModel extends EventViewModel {
    public final o1_2 enabledFlow;

    public MockStateViewModel() {
        // enabledFlow starts FALSE. Each new pair of its value and the preference value sends one
        // action.
        o1_2 enabled = o_2.c(Boolean.FALSE);
        this.enabledFlow = enabled;
        c_2 prefFlow = MockLocationPrefs.mockLocationEnabled.asFlow();
        o_2.x(o_2.p(new t0_2(enabled, prefFlow, new MockStateCollector(this, null), 0), 1), v0_2.h(this));
    }
}
