/*
 * Three map sources, NONE, SYSTEM and MAP, in declaration order.
 */
package app.map.util;

public enum MapSource
{
  NONE,  SYSTEM,  MAP;
  
  private MapSource() {}
}
