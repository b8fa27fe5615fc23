/*
 * Declares one factory method that maps a Shape to a MapStyle.
 */
package app.render3;

import app.geo6.Shape;
import app.map.style.MapStyle;

public interface RendererFactory {
   public MapStyle createRenderer(Shape shape);
}
