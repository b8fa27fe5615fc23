package com.dradenia.android.library.store.data.network.model.dto.purchase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PremiumSubsStateDtoTest {

    /**
     * A state code is matched by value, not by position (the codes have gaps): 5 is ON_HOLD and 13
     * EXPIRED, while 4, 7 and unknown codes fall back to UNDEFINED.
     */
    @Test
    public void codeIsMatchedByValueWithUndefinedFallback() {
        assertEquals(PremiumSubsStateDto.ACTIVE, PremiumSubsStateDto.Companion.fromCode(2));
        assertEquals(PremiumSubsStateDto.ON_HOLD, PremiumSubsStateDto.Companion.fromCode(5));
        assertEquals(PremiumSubsStateDto.EXPIRED, PremiumSubsStateDto.Companion.fromCode(13));
        assertEquals(PremiumSubsStateDto.UNDEFINED, PremiumSubsStateDto.Companion.fromCode(4));
        assertEquals(PremiumSubsStateDto.UNDEFINED, PremiumSubsStateDto.Companion.fromCode(7));
        assertEquals(PremiumSubsStateDto.UNDEFINED, PremiumSubsStateDto.Companion.fromCode(-5));
    }
}
