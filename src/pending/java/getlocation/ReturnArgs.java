/*
 * Reads two required navigation arguments from the SavedStateHandle when the view model is
 * constructed: a request key string and a return-from-any-source flag. If either key is missing,
 * getClass throws NullPointerException. If a value has the wrong type, the cast throws
 * ClassCastException.
 */
package getlocation;

import androidx.lifecycle.SavedStateHandle;

import app.dialog.EventViewModel;

import org.jetbrains.annotations.NotNull;

public final class ReturnArgs extends EventViewModel {

    @NotNull
    public final String requestKey;

    public final boolean returnFromAnySource;

    public ReturnArgs(@NotNull SavedStateHandle savedStateHandle) {
        super();
        Object requestKeyValue = savedStateHandle.get("request_key");
        requestKeyValue.getClass();
        requestKey = (String) requestKeyValue;

        boolean booleanValue;
        Object anySourceValue = savedStateHandle.get("return_from_any_source");
        anySourceValue.getClass();
        booleanValue = (Boolean) anySourceValue;
        returnFromAnySource = booleanValue;
    }
}
