/*
 * Holds two static tables that map enum ordinals to case numbers, one for GeometryType and one for
 * AttributeType, each sized to its enum's current value count. The GeometryType table uses the
 * same positions and numbers as ModeSwitchMaps, so both tables give the same case for a given
 * geometry type.
 */
package app.attr.editor;

import attributes.AttributeType;
import app.data.GeometryType;

public abstract class TypeSwitchMaps {
    public static final int[] $SwitchMap$app$data$GeometryType;
    public static final int[] $SwitchMap$app$attr$AttributeType;

    static {
        int[] iArr = new int[GeometryType.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[2] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$data$GeometryType = iArr;
        // Attribute entries are located through each constant's ordinal() rather than a fixed
        // index, so they follow any reordering of the enum. A constant missing at run time raises
        // NoSuchFieldError, which is caught so that the remaining entries are still filled.
        // INTEGER gets 1, DOUBLE 2, and so on up to ENUM at 7.
        int[] typeArr = new int[AttributeType.values().length];
        try {
            typeArr[AttributeType.INTEGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeArr[AttributeType.DOUBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeArr[AttributeType.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeArr[AttributeType.BOOLEAN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeArr[AttributeType.DATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeArr[AttributeType.DATE_ONLY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeArr[AttributeType.ENUM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$attr$AttributeType = typeArr;
    }
}
