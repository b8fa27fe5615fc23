/*
 * Single-argument callbacks that copy an edited value from the project settings screen into the
 * view model's state flows. The kind selects the target: the name, the description, or the
 * selected list item's id.
 */
package app.project.screen;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.listitem.ListItemParams;

import kotlin.Unit;

public final class ProjectFieldCallback implements Function1 {
    public final int kind;
    /**
     * The view model is fetched again through createViewModel on every call, not stored here.
     */
    public final ProjectSettingsFragment host;

    public ProjectFieldCallback(ProjectSettingsFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit result = Unit.INSTANCE;
        ProjectSettingsFragment host = this.host;
        switch (kind) {
            case 0: {
                String newName = (String) value;
                // getClass acts as a null check, so a null value throws NullPointerException
                // before anything is written.
                newName.getClass();
                host.createViewModel().nameState.setValue(newName);
                return result;
            }
            case 1: {
                String newDescription = (String) value;
                newDescription.getClass();
                MutableStateFlow descriptionFlow = host.createViewModel().descriptionState;
                descriptionFlow.getClass();
                descriptionFlow.setValue(newDescription);
                return result;
            }
            default: {
                // The default kind expects a ListItemParams. Its itemId is cast to int and stored
                // as an Integer in indexState.
                ListItemParams item = (ListItemParams) value;
                item.getClass();
                MutableStateFlow toleranceFlow = host.createViewModel().indexState;
                Integer tolerance = (int) item.itemId;
                toleranceFlow.getClass();
                toleranceFlow.setValue(tolerance);
                return result;
            }
        }
    }
}
