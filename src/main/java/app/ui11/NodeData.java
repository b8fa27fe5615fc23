/*
 * Immutable value that holds a longitude, a latitude and an offset, with equality and hashing over
 * all three doubles.
 */
package app.ui11;

public final class NodeData {
    public final double lat;
    public final double lon;
    public final double offset;

    /**
     * The arguments come longitude first, although the fields are declared latitude first.
     */
    public NodeData(double lon, double lat, double offset) {
        this.lon = lon;
        this.lat = lat;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NodeData)) {
            return false;
        }
        NodeData nodeData = (NodeData) obj;
        // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==, so
        // equals stays consistent with hashCode.
        return Double.compare(this.lon, nodeData.lon) == 0 && Double.compare(this.lat, nodeData.lat) == 0 && Double.compare(this.offset, nodeData.offset) == 0;
    }

    @Override
    public int hashCode() {
        int lonHash = Double.hashCode(this.lon);
        int latHash = Double.hashCode(this.lat);
        int offsetHash = Double.hashCode(this.offset);
        // Computes ((lon*31)+lat)*31+offset, the same field order equals uses.
        return offsetHash + ((latHash + (lonHash * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("NodeData(lon=");
        sb.append(this.lon);
        sb.append(", lat=");
        sb.append(this.lat);
        sb.append(", offset=");
        sb.append(this.offset);
        sb.append(")");
        return sb.toString();
    }
}
