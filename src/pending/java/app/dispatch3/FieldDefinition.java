/*
 * Holds one value field's layout: its source field, value type, size, base type and offset. The
 * base type and offset come from entries 1 and 2 of the field when setFieldInfo is called. getType
 * returns entry 0, or INVALID_SHORT when the field, value type or entry is missing.
 */
package app.dispatch3;

final public class FieldDefinition extends RecordBase {
    public Field2 field;
    public ValueType valueType;
    public int size; 

    public int offset; 
    public short baseType; 

    @Override
    public final int getSize() {
        return this.size;
    }

    public final short getType() {
        if (this.field == null || this.valueType == null) {
            return Constants.INVALID_SHORT;
        }
        Short number = this.field.getShort(0);
        if(number == null){
            return Constants.INVALID_SHORT;
        }
        return number;
    }

    public final void setFieldInfo(Field2 field) {
        this.field = field;
        baseType = this.field.getShort(1).shortValue();
        offset = this.field.getShort(2).shortValue();
    }
}
