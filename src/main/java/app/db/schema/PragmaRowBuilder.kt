/*
 * Writes one element per schema field through ModelHelper.write, with the element kind fixed by
 * the part number given at construction. Called with a field and its position, it writes a field
 * holding an editWidget for part 0, an alias for 1, a constraint for 2 or 3, field flags for 4 and
 * 5, a default for 6, and a column entry for any other part. Several parts single out the rowid
 * column and attachment items.
 */
package app.db.schema

import app.gis.isAttachmentsItem
import app.serial.ModelHelper

class PragmaRowBuilder(
    private val dbBuilder: ModelHelper,
    private val part: Int
) : (Int, SchemaField) -> Unit {

    /**
     * The index is written out only by part 1, as the alias position.
     */
    override fun invoke(index: Int, field: SchemaField) {
        // Any part outside 0 to 6, including negative values, falls to the column branch, which
        // hides virtual fields and attachment items.
        when (part) {
            // with(field) puts the SchemaField in scope so its member extension appendEditWidget
            // runs on dbBuilder, nesting the editWidget inside this field element.
            0 -> {
                // append editWidget
                dbBuilder.write("field", arrayOf("name" to field.id)) {
                    // append edit widget
                    with(field) { dbBuilder.appendEditWidget() }
                }
            }

            1 -> {
                // append alias
                dbBuilder.write("alias", arrayOf(
                    "index" to index.toString(),
                    "field" to field.id,
                    "name" to field.alias
                ))
            }

            // Only rowid gets unique and not-null strength 1 and constraints 3; every other field
            // writes 0 for all three.
            2 -> {
                // append constraint
                dbBuilder.write("constraint", arrayOf(
                    "unique_strength" to if (field.id == "rowid") "1" else "0",
                    "constraints" to if (field.id == "rowid") "3" else "0",
                    "exp_strength" to "0",
                    "field" to field.id,
                    "notnull_strength" to if (field.id == "rowid") "1" else "0"
                ))
            }

            3 -> {
                // append constraint
                dbBuilder.write("constraint",  arrayOf(
                    "exp" to "",
                    "field" to field.id,
                    "desc" to ""
                ))
            }

            // rowid and attachment items are written as not editable ("0"); all other fields are
            // editable ("1").
            4 -> {
                // append field
                dbBuilder.write("field", arrayOf(
                    "editable" to if (field.id.isAttachmentsItem() || field.id == "rowid") "0" else "1",
                    "name" to field.id
                ))
            }

            5 -> {
                // append field
                dbBuilder.write("field", arrayOf(
                    "labelOnTop" to  "0",
                    "name" to  field.id
                ))
            }

            6 -> {
                // append default
                dbBuilder.write("default", arrayOf(
                    "field" to field.id,
                    "expression" to "",
                    "applyOnUpdate" to "0"
                ))
            }

            else -> {
                // append column
                dbBuilder.write("column", arrayOf(
                    "type" to "field",
                    "width" to "-1",
                    "hidden" to if (field.isVirtual || field.id.isAttachmentsItem()) "1" else "0",
                    "name" to field.id
                ))
            }
        }
    }
}
