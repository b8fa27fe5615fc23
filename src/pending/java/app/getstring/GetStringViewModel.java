/*
 * Holds the text inputs for the get-string screen. It reads its request parameters from the saved
 * state. The title input starts with the request's text and input type, while description and URL
 * start empty. The config, value, name and password fields point to the same objects as params and
 * the title, description and URL states, so a change made through one name is seen through the
 * other. createResult returns only the value text.
 */
package app.getstring;

import androidx.lifecycle.SavedStateHandle;

import app.dialog.EventViewModel;

import serialization.ObjectLoader;
import serialization.SerializableObject;

import app.util8.ObjectReader;

import com.dradenia.locus.gui.screens.getString.GetStringRequestParams;
import com.dradenia.locus.gui.screens.getString.GetStringResult;

import forms.TextLengthValidator;

public final class GetStringViewModel extends EventViewModel {
    public final GetStringRequestParams params;
    public final TextLengthValidator descState;
    public final TextLengthValidator titleState;
    public final TextLengthValidator urlState;
    public final GetStringRequestParams config;
    public final TextLengthValidator valueState;
    public final TextLengthValidator nameState;
    public final TextLengthValidator passwordState;

    public GetStringViewModel(SavedStateHandle savedStateHandle) {
        SerializableObject serializableObject;
        savedStateHandle.getClass();
        // The request must be stored under the "params" key as serialized bytes.
        byte[] bArr = (byte[]) savedStateHandle.get("params");
        if (bArr != null) {
            ObjectReader reader = new ObjectReader(bArr);
            SerializableObject.Companion.getClass();
            serializableObject = ObjectLoader.read(GetStringRequestParams.class, reader);
        } else {
            serializableObject = null;
        }
        // If the key is missing, serializableObject is null and this throws, so construction fails
        // without params.
        serializableObject.getClass();
        this.params = (GetStringRequestParams) serializableObject;
        // The numeric arguments 116 and 124 are passed through as given; only the title state
        // takes the request's type.
        this.titleState = new TextLengthValidator(this.params.getInputText(), 0, this.params.getInputType(), 116);
        this.descState = new TextLengthValidator("", 0, 0, 124);
        this.urlState = new TextLengthValidator("", 0, 0, 124);
        this.config = this.params;
        // These are aliases, not copies: valueState is titleState, nameState is descState, and
        // passwordState is urlState.
        this.valueState = this.titleState;
        this.nameState = this.descState;
        this.passwordState = this.urlState;
    }

    public final GetStringResult createResult() {
        GetStringResult result = new GetStringResult();
        // Only the title text, reached through valueState, goes into the result; description and
        // URL are left out.
        result.setText(this.valueState.getText());
        return result;
    }
}
