package app.holder;

import com.dradenia.locus.maps.services.ProviderSimple;

/**
 * Holder class used for storage of [ProviderSimple]
 * @param provider Carries the storedProvider
 */
public final class ProviderHolder {
    public final ProviderSimple provider;

    /**
     * The provider is stored as given; null is accepted.
     */
    public ProviderHolder(ProviderSimple provider) {
        super();
        this.provider = provider;
    }
}
