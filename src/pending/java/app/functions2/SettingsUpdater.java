/*
 * Value-change callbacks for the grid-in-polygon form, chosen by kind. Kind 0 sets the lower bound
 * and kind 1 the upper bound from a Double. Kind 2 sets the layer name and any other kind sets the
 * segment index text, both from a String. Each null-checks the value and writes it straight into
 * the view model. The blank-name check runs later, in FormSaver.
 */
package app.functions2;

import kotlin.jvm.functions.Function1;

import app.request.VoidValue;

public final class SettingsUpdater implements Function1 {
    public final int kind;
    public final GridInPolygonFragment owner;

    public SettingsUpdater(GridInPolygonFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        GridInPolygonFragment fragment = this.owner;
        switch (kind) {
            case 0:
                Double d = (Double) value;
                d.getClass();
                FeatureViewModel vm = fragment.createViewModel();
                vm.lowerBound.setValue(d);
                return voidValue;
            case 1:
                Double d2 = (Double) value;
                d2.getClass();
                FeatureViewModel vm2 = fragment.createViewModel();
                vm2.upperBound.setValue(d2);
                return voidValue;
            case 2:
                String name = (String) value;
                name.getClass();
                FeatureViewModel vm3 = fragment.createViewModel();
                vm3.nameText.setValue(name);
                return voidValue;
            default:
                String indexValue = (String) value;
                indexValue.getClass();
                FeatureViewModel vm4 = fragment.createViewModel();
                vm4.indexInput.setValue(indexValue);
                return voidValue;
        }
    }
}
