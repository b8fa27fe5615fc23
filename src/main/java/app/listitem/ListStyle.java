/*
 * Row style; CARDS also makes RecyclerViewBuilder add vertical list padding.
 */
package app.listitem;

public enum ListStyle {
    STANDARD,
    CARDS;
}
