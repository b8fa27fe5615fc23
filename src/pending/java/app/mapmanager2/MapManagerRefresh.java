/*
 * Implements a Kotlin one-argument function that makes a MapManagerViewStructureFragment show a
 * provider group path. Variant 0 shows the ProviderGroup it is given. Every other variant receives
 * a Boolean, ignores its value, and shows the model's current group again. The result is always
 * Unit.INSTANCE.
 */
package app.mapmanager2;

import providers.ProviderGroup;

import kotlin.Unit;

// Shared callback; variant selects how the shown path is refreshed.
public final class MapManagerRefresh implements kotlin.jvm.functions.Function1 {

    public final int variant;
    public final MapManagerViewStructureFragment fragment;

    public MapManagerRefresh(MapManagerViewStructureFragment mapManagerViewStructureFragment, int i) {
        this.variant = i;
        this.fragment = mapManagerViewStructureFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result;
        Unit unit = Unit.INSTANCE;
        MapManagerViewStructureFragment mapManagerViewStructureFragment = this.fragment;
        switch (this.variant) {
            case 0:
                // A null argument fails getClass, and a non-ProviderGroup argument fails the cast.
                ProviderGroup providerGroup = (ProviderGroup) obj;
                providerGroup.getClass();
                mapManagerViewStructureFragment.showPath(providerGroup);
                result = unit;
                break;
            case 1:
                ((Boolean) obj).getClass();
                // The current group is read when the callback runs, not when the callback is
                // created.
                mapManagerViewStructureFragment.showPath(mapManagerViewStructureFragment.getModel().getCurrentGroup());
                result = unit;
                break;
            case 2:
                ((Boolean) obj).getClass();
                mapManagerViewStructureFragment.showPath(mapManagerViewStructureFragment.getModel().getCurrentGroup());
                result = unit;
                break;
            default:
                ((Boolean) obj).getClass();
                mapManagerViewStructureFragment.showPath(mapManagerViewStructureFragment.getModel().getCurrentGroup());
                result = unit;
                break;
        }
        return result;
    }
}
