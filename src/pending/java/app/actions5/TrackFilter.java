/*
 * Contract: attach to a requesting action, then accept or reject tracks by id.
 */
package app.actions5;

public interface TrackFilter {
   void attach(MenuAction requester);

   boolean accept(long pid);
}
