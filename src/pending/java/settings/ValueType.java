/*
 * Four shared value kinds, boolean, double, int and string, are each built once in the static
 * initializer. Each passes its short type name, such as bool, to the AudioFocusController
 * constructor.
 */
package settings;

import audio.AudioFocusController;

import org.jetbrains.annotations.NotNull;

public final class ValueType extends AudioFocusController {
    @NotNull
    public static final ValueType BOOLEAN;
    @NotNull
    public static final ValueType DOUBLE;
    @NotNull
    public static final ValueType INT;
    @NotNull
    public static final ValueType STRING;

    static {
        ValueType booleanType = new ValueType("bool");
        BOOLEAN = booleanType;
        ValueType doubleType = new ValueType("double");
        DOUBLE = doubleType;
        ValueType intType = new ValueType("int");
        INT = intType;
        ValueType stringType = new ValueType("string");
        STRING = stringType;
    }

    /**
     * The constructor is public, so kinds beyond the four constants can also be created.
     */
    public ValueType(Object typeName) {
        super(typeName);
    }
}
