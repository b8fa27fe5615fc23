package app.fx;

import app.collection.ReservedKeys;

/**
 * Overlay description of a preset online map under the name the Java map sources use: a kind code
 * and the reserved map keys (values) that the overlay carries.
 */
public final class ChannelMap extends ReservedKeys {

    public ChannelMap(int kind) {
        super(kind);
    }
}
