package app.holder;

import com.dradenia.locus.maps.services.ProviderSimple;

/**
 * Holder class used for storage of not null [ProviderSimple]
 * @param provider Carries the storedProvider which can't be null
 */
public final class NonNullProviderHolder {
    public final ProviderSimple provider;

    /**
     * No null check is made here, so callers must keep the non-null rule themselves.
     */
    public NonNullProviderHolder(ProviderSimple provider) {
        super();
        this.provider = provider;
    }
}
