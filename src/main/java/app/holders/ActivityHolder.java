package app.holders;

/**
 * State of one tile while a map layer renders it: the render cache, the tile being drawn and the
 * geometry type of the way or node currently handled.
 */
public class ActivityHolder {

    /** Render cache of the map theme that draws the tile. */
    public Object renderer;

    /** The tile being rendered. */
    public Object tileInfo;

    /** Map state the tile belongs to. */
    public Object value;

    /** Geometry type of the current element. */
    public byte type;

    public void setType(byte type) {
        this.type = type;
    }
}
