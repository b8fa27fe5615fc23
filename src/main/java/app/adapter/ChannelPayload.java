/*
 * Pairs a channel name with a byte payload, both fixed at construction.
 */
package app.adapter;

public final class ChannelPayload {

    public final String channel;

    public final byte[] data;

    public ChannelPayload(String channel, byte[] data) {
        this.channel = channel;
        this.data = data;
    }
}
