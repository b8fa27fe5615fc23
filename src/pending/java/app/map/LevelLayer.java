/*
 * Preset map source whose scale is just the stored level field: setScale overwrites it and
 * getScale returns it unchanged.
 */
package app.map;

import app.map.preset.PresetMapSource;

public final class LevelLayer extends PresetMapSource {
    public float level;

    @Override
    public void setScale(float level)
    {
        this.level = level;
    }

    @Override
    public float getScale()
    {
        return this.level;
    }

    public LevelLayer(int id, int apiIndex) {
        super(id, apiIndex);
    }
}
