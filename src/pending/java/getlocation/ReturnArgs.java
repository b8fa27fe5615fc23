package getlocation;

import androidx.lifecycle.s0_2;

import app.dialog.EventViewModel;

import org.jetbrains.annotations.NotNull;

public final class ReturnArgs extends EventViewModel {

    @NotNull
    public final String requestKey;

    public final boolean returnFromAnySource;

    /**
     * Both keys must be present and non-null; getClass() throws NullPointerException otherwise,
     * and a value of another type fails the cast.
     */
    public ReturnArgs(@NotNull s0_2 savedStateHandle) {
        super();
        Object requestKeyValue = savedStateHandle.a("request_key");
        requestKeyValue.getClass();
        requestKey = (String) requestKeyValue;

        boolean booleanValue;
        Object anySourceValue = savedStateHandle.a("return_from_any_source");
        anySourceValue.getClass();
        booleanValue = (Boolean) anySourceValue;
        returnFromAnySource = booleanValue;
    }
}
