/*
 * Builds a lookup table once, when the class loads. The table maps each AttributeType constant's
 * ordinal to a case number for switch statements: STRING gives 1, INTEGER 2, AUTONUMBERING 3,
 * DOUBLE 4, and any other constant 0.
 */
package attributepanel;

import attributes.AttributeType;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$types$DataType;

    static {
        int[] is = new int[AttributeType.values().length];
        // Each store sits in its own try block, so a constant that is missing at run time
        // (NoSuchFieldError) leaves its slot at 0 instead of failing class loading.
        try {
            is[AttributeType.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AttributeType.INTEGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AttributeType.AUTONUMBERING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[AttributeType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$DataType = is;
        // ActionItem mapping, indexed by ordinal
        int[] is1 = new int[ActionItem.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
