/*
 * Wraps one WmsProvider reference, next to a shared static Regex.
 */
package wms;

import kotlin.text.Regex;

public final class WmsProviderHolder {

    public static final Regex codec = new Regex();

    public final WmsProvider provider;

    public WmsProviderHolder(WmsProvider provider) {
        this.provider = provider;
    }
}
