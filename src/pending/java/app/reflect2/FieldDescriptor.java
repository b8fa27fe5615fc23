/*
 * Describes a reflected field as a getter-style signature: the getter name derived from the field
 * name, then "()", then the type descriptor of the field's type.
 */
package app.reflect2;

import java.lang.reflect.Field;

import app.caching.AccessorNames;
import app.gis.GisUtils;
import app.jvmtypes.TypeDescriptors;

/**
 * Represents a field.
 *
 * @param field selected field.
 */
public final class FieldDescriptor extends GisUtils {

    public final Field field;

    public FieldDescriptor(Field field) {
        this.field = field;
    }

    @Override
    public final String describe() {
        Field field = this.field;

        String name = field.getName();

        String getterName = AccessorNames.getterName(name);

        Class type = field.getType();

        return getterName + "()" + TypeDescriptors.descriptorOf(type);
    }
}
