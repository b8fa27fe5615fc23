/*
 * Three read states for an item: UNREAD, READ, CANCELED.
 */
package app.map.util;

public enum ReadStatus
{
  UNREAD,  READ,  CANCELED;
  
  private ReadStatus() {}
}
