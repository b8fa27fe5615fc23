package app.feed;

/**
 * Each instance holds two g2.a_2 objects, built with arguments 1 and 2.
 */
public final class ChannelPair {
    public final g2.a_2 primaryQueue = new g2.a_2(1);
    public final g2.a_2 secondaryQueue = new g2.a_2(2);
}
