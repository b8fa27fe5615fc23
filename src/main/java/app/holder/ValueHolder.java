/*
 * Carries one ChannelHolder in a final field assigned only by the constructor.
 */
package app.holder;

import app.navigation2.ChannelHolder;

public final class ValueHolder {
    public final ChannelHolder value;

    public ValueHolder(ChannelHolder value) {
        super();
        this.value = value;
    }
}
