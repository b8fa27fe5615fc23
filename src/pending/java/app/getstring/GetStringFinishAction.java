/*
 * Closes the get-string screen by handing a result to its fragment. With id 1 it reads the current
 * title, description and URL texts from the fragment's view model into a GetStringResult. Any
 * other id returns null, which means no entered values are passed back.
 */
package app.getstring;

import kotlin.jvm.functions.Function0;

import app.request.VoidValue;

import com.dradenia.locus.gui.screens.getString.GetStringResult;

public final class GetStringFinishAction implements Function0 {
    // Selects which action this instance performs: 1 returns the entered values, others cancel.
    public final int classId;
    public final GetStringFragment owner;

    public GetStringFinishAction(GetStringFragment getStringFragment, int i) {
        this.classId = i;
        this.owner = getStringFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        VoidValue voidValue = VoidValue.INSTANCE;
        GetStringFragment getStringFragment = this.owner;
        switch (i) {
            case 0:
                getStringFragment.returnResult(null);
                break;
            case 1:
                GetStringResult getStringResult = new GetStringResult();
                // The view model is fetched again for each field, and each current state value is
                // read at the moment of the call.
                String title = (String) getStringFragment.createViewModel().titleState.holder.state.getValue();
                // A null field state throws here before returnResult is called, so no partial
                // result is returned.
                title.getClass();
                getStringResult.title = title;
                String description = (String) getStringFragment.createViewModel().descState.holder.state.getValue();
                description.getClass();
                getStringResult.description = description;
                String url = (String) getStringFragment.createViewModel().urlState.holder.state.getValue();
                url.getClass();
                getStringResult.url = url;
                getStringFragment.returnResult(getStringResult);
                break;
            default:
                // Ids other than 0 and 1 act like id 0.
                getStringFragment.returnResult(null);
                break;
        }
        return voidValue;
    }
}
