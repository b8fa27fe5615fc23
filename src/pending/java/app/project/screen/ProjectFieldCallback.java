package app.project.screen;

import i50.k;

import k80.o1_2;

import app.listitem.ListItemParams;

import app.request.z_2;

/**
 * Value callbacks from the settings fields. Kind 0 receives the name, kind 1 the description, and
 * any other kind a selected tolerance item.
 */
public final class ProjectFieldCallback implements k {
    public final int kind;
    public final ProjectSettingsFragment host;

    public ProjectFieldCallback(ProjectSettingsFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        z_2 result = z_2.a;
        ProjectSettingsFragment host = this.host;
        switch (kind) {
            case 0: {
                String newName = (String) value;
                // getClass() makes a null value throw NullPointerException before any state is
                // touched.
                newName.getClass();
                host.createViewModel().nameState.setValue(newName);
                return result;
            }
            case 1: {
                String newDescription = (String) value;
                newDescription.getClass();
                o1_2 descriptionFlow = host.createViewModel().descriptionState;
                descriptionFlow.getClass();
                descriptionFlow.n(null, newDescription);
                return result;
            }
            default: {
                ListItemParams item = (ListItemParams) value;
                item.getClass();
                o1_2 toleranceFlow = host.createViewModel().storedValueState;
                // The selected item's id is stored as the tolerance value, cast to int.
                Integer tolerance = (int) item.itemId;
                toleranceFlow.getClass();
                toleranceFlow.n(null, tolerance);
                return result;
            }
        }
    }
}
