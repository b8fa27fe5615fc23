package app.attr.editor;

import java.util.List;

/**
 * Routes one of several editor calls on the fragment, picked by index; each instance always takes
 * the same branch.
 */
public final class ActionDispatcher implements i50.n_2 {

    public final int index;
    public final AddEditAttributeFragment fragment;

    /**
     * This constructor always selects branch 0, the default-item-ids update.
     */
    public ActionDispatcher(AddEditAttributeFragment fragment) {
        this.index = 0;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any index from 17 up, or a negative one, falls through to aliasField.
        switch (this.index) {
            case 0: {
                // The first argument may be null; the list is stored only when it is not.
                Integer index = (Integer) p1;
                List<Long> enumState = (List) p2;
                if (index != null) {
                    // A fresh view model is requested on every call rather than kept in a field.
                    fragment.createViewModel().defaultItemIdsState.setValue(enumState);
                }
                return s40.z_2.a;
            }
            case 1: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.nameAndAliasFields(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 2: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                // Branches 2 and 3 pass 7 to k1.r_2.y, where every other field branch passes 1;
                // keep that difference when editing them.
                fragment.enumCoordinateFields(k1.r_2.y(7), composer);
                return s40.z_2.a;
            }
            case 3: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.typeOptions(k1.r_2.y(7), composer);
                return s40.z_2.a;
            }
            case 4: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.nameField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 5: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.initialValueField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 6: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.defaultTextField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 7: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.coordinateSystemField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 8: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.minimumField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 9: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.requiredField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 10: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.maximumField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 11: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.enumerationsField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 12: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.defaultNumberField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 13: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.noteField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 14: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.unitField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 15: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.defaultEnumField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            case 16: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.precisionField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
            default: {
                k1.l_2 composer = (k1.l_2) p1;
                int mask = (Integer) p2;
                fragment.aliasField(k1.r_2.y(1), composer);
                return s40.z_2.a;
            }
        }
    }

    /**
     * The middle argument is not stored; only index and fragment are kept.
     */
    public ActionDispatcher(AddEditAttributeFragment fragment, int ignored, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
