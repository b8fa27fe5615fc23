/*
 * Reads a property through its PropertyDescriptorImpl: invoke forwards the receiver to
 * property.get, and both property views return the same object.
 */
package app.reflect2;

import app.kit.PropertyGetter;
import app.kit.PropertyRef;

public final class PropertyAccessor extends AccessorBase implements PropertyGetter {
    public final PropertyDescriptorImpl property;

    @Override
    public final PropertyBase getProperty() {
        return this.property;
    }

    @Override
    public final PropertyRef getPropertyRef() {
        return this.property;
    }

    /**
     * No conversion happens here; whatever get returns or throws reaches the caller.
     */
    @Override
    public final Object invoke(Object receiver) {
        return this.property.get(receiver);
    }

    /** The property this accessor reads, in the form that Kotlin callers call. */
    public final PropertyDescriptorImpl property() {
        return this.property;
    }

    public PropertyAccessor(PropertyDescriptorImpl property) {
        this.property = property;
    }

}
