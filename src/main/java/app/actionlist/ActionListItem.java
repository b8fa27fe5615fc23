/*
 * Immutable entry for an action list, holding a kind, a numeric id and a name. Two items are equal
 * only when all three fields match, and hashCode mixes the same three fields so equal items hash
 * alike.
 */
package app.actionlist;

import badge.util.CommonUtils;
import text.Strings;

public final class ActionListItem {
    public final ActionListItemType type;
    public final long id;
    public final String name;

    public ActionListItem(ActionListItemType type, long id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ActionListItem) {
            ActionListItem actionListItem = (ActionListItem) other;
            // The type is compared by identity, which is enough for enum constants; the name is
            // compared by content and must be non-null on this side.
            if (this.type == actionListItem.type && this.id == actionListItem.id && this.name.equals(actionListItem.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(-1) + Strings.combineHash(CommonUtils.combineLongHash(this.id, this.type.hashCode() * 31, 31), 31, this.name);
    }

    @Override
    public final String toString() {
        return Strings.joinParts(new StringBuilder("ActionListItem(type=").append(this.type).append(", id=").append(this.id), ", name=", this.name, ", icon=-1)");
    }
}
