package app.reflect2;

import kotlin.jvm.functions.Function0;

/**
 * Computes, on first use, a part of a {@link PropertyDescriptorImpl}: index 0 its getter
 * ({@link PropertyAccessor}), index 1 its backing field in the container class (null when the
 * class declares no field of that name).
 */
public final class AccessorInitializer implements Function0<Object> {

    public final PropertyDescriptorImpl property;
    public final int index;

    public AccessorInitializer(PropertyDescriptorImpl property, int index) {
        this.property = property;
        this.index = index;
    }

    @Override
    public Object invoke() {
        if (index == 0) {
            return new PropertyAccessor(property);
        }
        try {
            return property.container.getJClass().getDeclaredField(property.name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
