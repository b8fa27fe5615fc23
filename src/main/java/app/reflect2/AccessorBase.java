package app.reflect2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.kit.PropertyRef;

/** The getter or setter of a property. */
public abstract class AccessorBase {

    public abstract PropertyBase getProperty();

    public abstract PropertyRef getPropertyRef();

    /**
     * Reads the property: from its backing field, or else through its JVM getter
     * ({@code getName}/{@code isName}) in the container class. {@code args} holds the receiver
     * (none for a static property).
     */
    public Object call(Object... args) {
        PropertyBase property = getProperty();
        Object receiver = args.length > 0 ? args[0] : null;
        try {
            Field field = property.javaField();
            if (field != null) {
                field.setAccessible(true);
                return field.get(Modifier.isStatic(field.getModifiers()) ? null : receiver);
            }
            String name = property.getName();
            String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (String getter : new String[]{"get" + suffix, "is" + suffix, name}) {
                try {
                    Method method = property.container.getJClass().getDeclaredMethod(getter);
                    method.setAccessible(true);
                    return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : receiver);
                } catch (NoSuchMethodException ignored) {
                    // try the next getter name
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + property, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot read " + property, e.getCause());
        }
        throw new IllegalStateException("No accessor or field is found for " + property);
    }

    /** Same as {@link #getProperty()}. */
    public PropertyBase property() {
        return getProperty();
    }
}
