package app.reflect2;

import java.lang.reflect.Method;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

/** A class (or file facade) whose declared members are looked up by name and JVM descriptor. */
public abstract class DeclarationContainer {

    /** Signature of a local (in-function) property: "<v#" + its index + ">". */
    private static final Regex LOCAL_PROPERTY_SIGNATURE = new Regex("<v#(\\d+)>");

    /** The match of a local property's signature (group 1 = its index), or null for any other. */
    public static MatchResult matchLocalProperty(String signature) {
        return LOCAL_PROPERTY_SIGNATURE.matchEntire(signature);
    }

    public static boolean isLocalSignature(String signature) {
        return matchLocalProperty(signature) != null;
    }

    public abstract Class<?> getJClass();

    /** The method declared in {@link #getJClass()} with this name and descriptor, or null. */
    public Method findMethod(String name, String descriptor) {
        for (Method method : getJClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && methodDescriptor(method).equals(descriptor)) {
                return method;
            }
        }
        return null;
    }

    /** The JVM descriptor of a method, e.g. "(ILjava/lang/String;)V". */
    public static String methodDescriptor(Method method) {
        StringBuilder sb = new StringBuilder("(");
        for (Class<?> type : method.getParameterTypes()) {
            sb.append(typeDescriptor(type));
        }
        return sb.append(')').append(typeDescriptor(method.getReturnType())).toString();
    }

    private static String typeDescriptor(Class<?> type) {
        if (type.isArray()) {
            return "[" + typeDescriptor(type.getComponentType());
        }
        if (type.isPrimitive()) {
            if (type == int.class) return "I";
            if (type == long.class) return "J";
            if (type == boolean.class) return "Z";
            if (type == byte.class) return "B";
            if (type == char.class) return "C";
            if (type == short.class) return "S";
            if (type == float.class) return "F";
            if (type == double.class) return "D";
            return "V";
        }
        return "L" + type.getName().replace('.', '/') + ";";
    }
}
