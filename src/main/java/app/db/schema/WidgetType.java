/*
 * Each constant carries a fixed widget name string, for example ENUMERATION stores "ValueMap".
 */
package app.db.schema;

public enum WidgetType {
    TEXT_EDIT("TextEdit"),
    CHECK_BOX("CheckBox"),
    DATE("DateTime"),
    ENUMERATION("ValueMap"),
    HIDDEN("Hidden");

    public final String widgetName;

    WidgetType(String str) {
        this.widgetName = str;
    }
}
