/*
 * Lists three view choices for an import; a new ImportSession starts with NO.
 */
package app.gis.imports2;

public enum ViewCenterMode {
    NO,
    ONLY_VIEW,
    VIEW_AND_CENTER
}
