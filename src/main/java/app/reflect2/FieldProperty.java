/*
 * Wraps one reflected field as a property: the constructor makes the field accessible once, then
 * both the accessor and the getter lambda read it directly, with no getter method looked up.
 */
package app.reflect2;

import java.lang.reflect.Field;

import app.descriptors.SourceDescriptor;
import app.kit.PropertyGetter;

/** A property backed by a Java field of its container class; read straight from the field. */
public final class FieldProperty extends PropertyBase {

    public final Field field;
    private final FieldAccessor accessor = new FieldAccessor(this);

    public FieldProperty(DeclarationContainer container, Field field, SourceDescriptor source) {
        // A null receiverParameter makes AccessorUtils.isBound report this property as unbound.
        super(container, field.getName(), null, source);
        this.field = field;
        field.setAccessible(true);
    }

    @Override
    public AccessorBase getAccessor() {
        return accessor;
    }

    @Override
    public PropertyGetter getGetter() {
        return receiver -> {
            try {
                // For a static field, Field.get ignores the receiver, so null works there.
                return field.get(receiver);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot read " + field, e);
            }
        };
    }
}
