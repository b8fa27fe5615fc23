package app.offline;

import app.dispatch6.OfflineMapManager;
import app.map.FileMapSource;

import java.io.File;

/** Reads what kind of map a file holds; hands on to OfflineMapManager. */
public final class MapFileParser {

   private MapFileParser() {
   }

   /**
    * The map source of the map at mapFile (a file or directory), or null when none can be read.
    * isInit drops the parsed map's cache; firstOnly initializes and validates the source.
    */
   public static FileMapSource parseMap(File mapFile, boolean isInit, boolean firstOnly) {
      return OfflineMapManager.parseMap2(mapFile, isInit, firstOnly);
   }
}
