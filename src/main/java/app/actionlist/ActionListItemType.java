/*
 * Kinds an ActionListItem can take: header, sub-header or action.
 */
package app.actionlist;

public enum ActionListItemType {
    HEADER,
    SUB_HEADER,
    ACTION
}
