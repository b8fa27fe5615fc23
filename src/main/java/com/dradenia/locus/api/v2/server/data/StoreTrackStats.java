/*
 * Holds summary statistics of one track, namely shape, distance, difficulty, ascent, descent and
 * time, and converts them to and from JSON. fromJson reads each value only when its key is
 * present, so fields whose keys are missing keep the values they had before, such as the defaults
 * from reset. The track shape travels as its int code and is mapped back to a TrackShape constant
 * on reading, with unknown codes becoming UNDEFINED. Setters return this so calls can be chained.
 */
package com.dradenia.locus.api.v2.server.data;

import net.minidev.json.JSONObject;
import app.json2.JsonModel;

/**
 * Data object which holds basic statistics of a track.
 */
public class StoreTrackStats extends JsonModel {

    private TrackShape trackShape;

    private float distance;

    private int difficultyLevel;

    private float ascent;

    private float descent;

    private long time;

    public StoreTrackStats() {
    }

    public StoreTrackStats(final JSONObject json) {
        super(json);
    }

    @Override
    public void fromJson(final JSONObject json) {
        // The shape starts as UNDEFINED and changes only when a constant's code matches, so a code
        // of 2 gives ROUND_TRIP while a code of 5 stays UNDEFINED.
        if (json.containsKey("trackShape")) {
            final int trackShapeCode = json.getAsNumber("trackShape").intValue();
            trackShape = TrackShape.UNDEFINED;
            for (final TrackShape ts : TrackShape.values()) {
                if (ts.code == trackShapeCode) {
                    trackShape = ts;
                    break;
                }
            }
        }
        if (json.containsKey("distance")) {
            distance = json.getAsNumber("distance").floatValue();
        }
        // The JSON key is the short form "difficLvl", which toJson also writes, so data written
        // here reads back the same way.
        if (json.containsKey("difficLvl")) {
            difficultyLevel = json.getAsNumber("difficLvl").intValue();
        }
        if (json.containsKey("ascent")) {
            ascent = json.getAsNumber("ascent").floatValue();
        }
        if (json.containsKey("descent")) {
            descent = json.getAsNumber("descent").floatValue();
        }
        if (json.containsKey("time")) {
            time = json.getAsNumber("time").longValue();
        }
    }

    public float getAscent() {
        return ascent;
    }

    public float getDescent() {
        return descent;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public float getDistance() {
        return distance;
    }

    public long getTime() {
        return time;
    }

    public TrackShape getTrackShape() {
        return trackShape;
    }

    @Override
    public void reset() {
        trackShape = TrackShape.UNDEFINED;
        distance = 0.0f;
        // -1 is the difficulty of stats with no level set, while the numeric values start at zero.
        difficultyLevel = -1;
        ascent = 0.0f;
        descent = 0.0f;
        time = 0;
    }

    public StoreTrackStats setAscent(final float ascent) {
        this.ascent = ascent;
        return this;
    }

    public StoreTrackStats setDescent(final float descent) {
        this.descent = descent;
        return this;
    }

    public StoreTrackStats setDifficultyLevel(final int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
        return this;
    }

    public StoreTrackStats setDistance(final float distance) {
        this.distance = distance;
        return this;
    }

    public StoreTrackStats setTime(final long time) {
        this.time = time;
        return this;
    }

    /**
     * toJson reads the code of this shape, so it must not be null by the time the stats are
     * serialized.
     */
    public StoreTrackStats setTrackShape(final TrackShape trackShape) {
        this.trackShape = trackShape;
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        // Written as the int code rather than the enum name, matching the code lookup in fromJson.
        json.put("trackShape", trackShape.code);
        json.put("distance", distance);
        json.put("difficLvl", difficultyLevel);
        json.put("ascent", ascent);
        json.put("descent", descent);
        json.put("time", time);
        return json;
    }
}
