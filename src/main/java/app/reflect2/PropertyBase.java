package app.reflect2;

import java.lang.reflect.Field;

import app.descriptors.SourceDescriptor;
import app.kit.PropertyGetter;
import app.kit.PropertyRef;

/** A property of a {@link DeclarationContainer}, read through its accessor. */
public abstract class PropertyBase implements PropertyRef {

    public final DeclarationContainer container;
    public final String name;
    public final Object receiverParameter;
    public final SourceDescriptor source;

    protected PropertyBase(DeclarationContainer container, String name, Object receiverParameter,
            SourceDescriptor source) {
        this.container = container;
        this.name = name;
        this.receiverParameter = receiverParameter;
        this.source = source;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The field of the container class named like the property, or null when there is none. */
    public Field javaField() {
        try {
            return container.getJClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public abstract AccessorBase getAccessor();

    public abstract PropertyGetter getGetter();

    @Override
    public String toString() {
        return "property " + name;
    }
}
