/*
 * Describes a schema column by id, alias, attribute type and virtual flag, and supplies a default
 * way to write that column's editWidget element.
 */
package app.db.schema

import attributes.AttributeType
import app.gis.isAttachmentsItem
import app.serial.ModelHelper
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

interface SchemaField {
    val id: String
    val alias: String
    val type: AttributeType
    val isVirtual: Boolean

    /**
     * A member extension, so it needs both a SchemaField and a ModelHelper in scope. It picks a
     * widget type and writes an editWidget element whose nested content comes from a
     * WidgetConfigBlock built on this helper with 0.
     */
    fun ModelHelper.appendEditWidget() {
        // determine widget name
        val widgetType =  when {
            // Checked first, so rowid, attachment items and virtual fields are hidden whatever
            // their type.
            id.isAttachmentsItem() || id == "rowid" || isVirtual -> WidgetType.HIDDEN
            type == AttributeType.AUTONUMBERING
                    || type == AttributeType.DOUBLE
                    || type == AttributeType.INTEGER
                    || type == AttributeType.STRING -> WidgetType.TEXT_EDIT
            type == AttributeType.DATE || type == AttributeType.DATE_ONLY -> WidgetType.DATE
            type == AttributeType.BOOLEAN || type == AttributeType.ENUM -> WidgetType.ENUMERATION
            type == AttributeType.GEOMETRY -> WidgetType.HIDDEN
            else -> if (type.isText) {
                WidgetType.TEXT_EDIT
            } else {
                // Reached only by types not listed above that are also not text; the error is
                // logged and the field falls back to a hidden widget.
                val category = LogCategory.DEFAULT
                // log only when error level (6) is enabled for the category
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.getTag(category, null),
                        "Failed to recognize type ${type.name}, not implemented yet.",
                        null
                    )
                }
                WidgetType.HIDDEN
            }
        }

        // write it
        write("editWidget", arrayOf("type" to widgetType.widgetName), WidgetConfigBlock(this, 0))
    }
}
