/*
 * Wraps a FieldDefinition so a value can report its string form, offset, scale and size from the
 * definition's field. Each getter falls back to null, 0 or 1 when the definition's field or value
 * type is unset.
 */
package app.dispatch3;

final public class FieldValue extends FieldBase {
    public FieldDefinition definition;

    public FieldValue(FieldDefinition definition) {
        super(0);
        this.definition = definition;
    }

    @Override
    public final String getStringValue() {
        String asString = null;

        if ((this.definition.field != null) && (this.definition.valueType != null)) {
            asString = this.definition.field.getString(3);
        }
        return asString;
    }

    @Override
    public final double getFieldOffset() {
        // Offset comes from byte entry 7 and scale below from short entry 6. A missing or INVALID
        // entry keeps the default, so an unset scale is 1 and an unset offset is 0.
        short offset = 0;
        if ((this.definition.field != null) &&
            (this.definition.valueType != null)) {
            if (definition.field.getByte(7) != null) {
                if (!definition.field.getByte(7).equals(Constants.INVALID_BYTE)) {
                    offset = definition.field.getByte(7);
                }
            }
        }
        return offset;
    }

    @Override
    public final double getFieldScale() {
        short scale = 1;
        if ((this.definition.field != null) &&
            (this.definition.valueType != null)) {
            if (definition.field.getShort(6) != null) {
                if (!definition.field.getShort(6).equals(Constants.INVALID_SHORT)) {
                    scale = definition.field.getShort(6);
                }
            }
        }
        return scale;
    }
    @Override
    public final int getSize() {
        return this.definition.size;
    }

    /**
     * Copying from a FieldValue shares the same definition object. Copying from any other
     * FieldBase leaves definition null, and the getters that read definition then need one
     * assigned first.
     */
    public FieldValue(FieldBase other) {
        super(other);
        if (other instanceof FieldValue) {
            this.definition = ((FieldValue) other).definition;
        }
    }
}
