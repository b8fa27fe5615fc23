/*
 * Handles the page handler's access result for a PageChannel. Once the owner validates it, a fresh
 * PageSetListener with the same owner is put in each of five listener slots, and the matching
 * event number is subscribed.
 */
package app.handler;

import app.sensordefs.CloseReason;
import app.sensordefs.ChannelState;
import app.geocache.GeocachePageHandler;
import app.sensor3.AntPluginService;
import app.sensor3.ResultListener;

public final class PageSetListener implements ResultListener {
    public final PageChannel owner;

    public PageSetListener(PageChannel pageSet) {
        owner = pageSet;
    }

    @Override
    public void notifyResult(AntPluginService antPluginService, CloseReason eventType, ChannelState status) {
        // The cast assumes the service is the GeocachePageHandler that PageChannel.createRequest
        // passed in.
        GeocachePageHandler page = (GeocachePageHandler) antPluginService;
        PageChannel owner = this.owner;
        if (owner.isAccessResultValid(page, eventType, status)) {
            // Each slot is set before its subscription; events 201 to 204 and 208 are covered,
            // while 205 to 207 are not.
            page.listener201 = new PageSetListener(owner);
            page.subscribeEvent(201);
            page.listener202 = new PageSetListener(owner);
            page.subscribeEvent(202);
            page.listener203 = new PageSetListener(owner);
            page.subscribeEvent(203);
            page.listener204 = new PageSetListener(owner);
            page.subscribeEvent(204);
            page.listener208 = new PageSetListener(owner);
            page.subscribeEvent(208);
        }
    }
}
