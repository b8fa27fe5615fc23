/*
 * Immutable description of a map warning: its id, point or line geometry, type, icon, severity,
 * the zoom range it applies to and its localization text. Equality compares every field, the hash
 * folds all eight, and toString lists them in declaration order.
 */
package app.track2;

import format.HtmlFormatter;
import app.text.Strings;

import badge.util.CommonUtils;

import java.util.UUID;

public final class Warning {

    public final UUID warningId;
    public final GeometryType geometry;
    public final String type;
    public final String icon;
    public final Severity severity;

    /**
     * Zoom levels bounding where the warning applies, stored exactly as given.
     */
    public final int zoomLevelFrom;
    public final int zoomLevelTo;

    public final String localization;

    public Warning(UUID warningId, GeometryType geometry, String type, String icon,
                   Severity severity, int zoomLevelFrom, int zoomLevelTo,
                   String localization) {

        this.warningId = warningId;
        this.geometry = geometry;
        this.type = type;
        this.icon = icon;
        this.severity = severity;
        this.zoomLevelFrom = zoomLevelFrom;
        this.zoomLevelTo = zoomLevelTo;
        this.localization = localization;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Warning)) {
            return false;
        }
        Warning other = (Warning) o;
        // Reference fields are compared with equals and enums by identity; a null reference field
        // on this object makes equals throw.
        if (!warningId.equals(other.warningId)) {
            return false;
        }
        if (geometry != other.geometry) {
            return false;
        }
        if (!type.equals(other.type)) {
            return false;
        }
        if (!icon.equals(other.icon)) {
            return false;
        }
        if (severity != other.severity) {
            return false;
        }
        if (zoomLevelFrom != other.zoomLevelFrom) {
            return false;
        }
        if (zoomLevelTo != other.zoomLevelTo) {
            return false;
        }
        return localization.equals(other.localization);
    }

    @Override
    public int hashCode() {
        // Folds from the inside out: warningId times 31 plus geometry, times 31, then type and
        // icon through combineHash, plus severity, times 31, then zoomLevelFrom and zoomLevelTo,
        // and finally adds localization's hash.
        return CommonUtils.combineIntHash(zoomLevelTo,
                CommonUtils.combineIntHash(zoomLevelFrom,
                        (text.Strings.combineHash(
                                text.Strings.combineHash(
                                        ((warningId.hashCode() * 31) + geometry.hashCode()) * 31,
                                        31, type),
                                31, icon) + severity.hashCode()) * 31,
                        31), 31)
                + localization.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Warning(id=");
        sb.append(warningId);
        sb.append(", geometry=");
        sb.append(geometry);
        sb.append(", type=");
        // The helper continues the list with the type value, the icon label and value, and the
        // severity label before severity is appended.
        HtmlFormatter.appendFields(sb, type, ", icon=", icon, ", severity=");
        sb.append(severity);
        sb.append(", zoomLevelFrom=");
        sb.append(zoomLevelFrom);
        sb.append(", zoomLevelTo=");
        sb.append(zoomLevelTo);
        sb.append(", localization=");
        sb.append(localization);
        sb.append(")");
        return sb.toString();
    }
}
