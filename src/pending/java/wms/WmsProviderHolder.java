package wms;

import e80.n_2;

public final class WmsProviderHolder {

    /**
     * One codec instance is shared by every holder, created at class load.
     */
    public static final n_2 codec = new n_2();

    public final WmsProvider provider;

    public WmsProviderHolder(WmsProvider provider) {
        this.provider = provider;
    }
}
