/*
 * A filter that accepts every map item: isPresent returns true whatever item it is given.
 */
package app.map.download;

import app.actions.AppHelpers;

import app.map.layer.MapItem;

public final class AllowAllFilter extends AppHelpers {
   @Override
   public final boolean isPresent(MapItem item) {
      return true;
   }
}
