/*
 * Five priority levels, ordered from LOWEST up to HIGHEST.
 */
package app.map.util;

public enum Priority
{
  LOWEST,  LOW,  NORMAL,  HIGH,  HIGHEST;
  
  private Priority() {}
}
