/*
 * Wraps one FieldProperty and returns that same object both as the PropertyBase view and as the
 * PropertyRef view.
 */
package app.reflect2;

import app.kit.PropertyRef;

public final class FieldAccessor extends AccessorBase {
    public final FieldProperty property;

    @Override
    public final PropertyBase getProperty() {
        return this.property;
    }

    @Override
    public final PropertyRef getPropertyRef() {
        return this.property;
    }

    public FieldAccessor(FieldProperty property) {
        this.property = property;
    }

}
