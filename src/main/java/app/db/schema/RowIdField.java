/*
 * A constant SchemaField for the rowid column: id and alias are both "rowid", the type is STRING,
 * it is never virtual and it keeps the default edit widget.
 */
package app.db.schema;

import attributes.AttributeType;

public final class RowIdField implements SchemaField {
    @Override // app.db.schema.SchemaField
    public String getAlias() {
        return "rowid";
    }

    @Override // app.db.schema.SchemaField
    public String getId() {
        return "rowid";
    }

    @Override // app.db.schema.SchemaField
    public AttributeType getType() {
        return AttributeType.STRING;
    }

    @Override // app.db.schema.SchemaField
    public boolean isVirtual() {
        return false;
    }
}
