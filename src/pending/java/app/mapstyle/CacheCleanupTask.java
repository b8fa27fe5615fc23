/*
 * Timer task that looks at PageRegistry.pages. It ends early when n_2.e1 gives null for its
 * collected list, and otherwise reaches a MultiHandler call.
 */
package app.mapstyle;

import app.image.MultiHandler;

import java.util.ArrayList;
import java.util.TimerTask;

import registry.PageRegistry;

import app.collections2.n_2;

public final class CacheCleanupTask extends TimerTask {

    @Override
    public final void run() {
        ArrayList pages = PageRegistry.pages;
        ArrayList mostRecent = new ArrayList<>();
        // nothing is collected here, so the list below stays empty
        for (Object page : pages) {}

        if (n_2.e1(mostRecent) == null) {
            return;
        }

        MultiHandler.throwClassCast();
    }
}
