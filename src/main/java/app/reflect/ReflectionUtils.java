package app.reflect;

import java.lang.reflect.Field;

/**
 * Reflective access to fields that a class does not expose.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * The field of the given name declared by the class of {@code obj} or by one of its super
     * classes, nearest first.
     *
     * @throws NoSuchFieldException when no class of the hierarchy declares it
     */
    public static Field findField(Object obj, String name) throws NoSuchFieldException {
        for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                return cls.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException(name + " in " + obj.getClass());
    }
}
