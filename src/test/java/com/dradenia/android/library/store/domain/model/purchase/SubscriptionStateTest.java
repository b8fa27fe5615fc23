package com.dradenia.android.library.store.domain.model.purchase;

import static org.junit.Assert.assertEquals;

import com.dradenia.android.library.store.data.network.model.dto.purchase.PremiumSubsStateDto;
import org.junit.Test;

public class SubscriptionStateTest {

    /**
     * The store server's subscription state code (PremiumSubsStateDto, read by the DTO mapper with
     * fromCode) gives the domain state of the same name; codes in the gaps (1, 4, 7) and unknown
     * codes give UNDEFINED.
     */
    @Test
    public void serverStateCodeMapsToDomainStateOfSameName() {
        for (PremiumSubsStateDto dto : PremiumSubsStateDto.values()) {
            assertEquals(dto.name(), SubscriptionState.Companion.fromCode(dto.getCode()).name());
        }
        assertEquals(SubscriptionState.UNDEFINED, SubscriptionState.Companion.fromCode(1));
        assertEquals(SubscriptionState.UNDEFINED, SubscriptionState.Companion.fromCode(4));
        assertEquals(SubscriptionState.UNDEFINED, SubscriptionState.Companion.fromCode(99));
    }
}
