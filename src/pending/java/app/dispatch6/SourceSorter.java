package app.dispatch6;

import app.geom.Geometry2;

import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

/**
 * Orders two sources relative to a location. A negative result puts a first.
 */
public abstract class SourceSorter {

    public abstract int compare(MapSourceInfo a, MapSourceInfo b, Geometry2 location);
}
