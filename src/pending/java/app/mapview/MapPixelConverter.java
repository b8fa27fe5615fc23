package app.mapview;

import app.store3.RingGraph;

import com.dradenia.locus.maps.core.MapConfig;

/** Converts the pixels of a map (its local plane) to WGS84 locations; RingGraph does the work. */
public class MapPixelConverter extends RingGraph {

   public MapPixelConverter(MapConfig config) {
      super(config);
   }
}
