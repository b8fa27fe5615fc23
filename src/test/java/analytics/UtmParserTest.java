package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtmParserTest {

    /**
     * A link with utm_campaign gives campaign, medium and source, a missing one as ""; a link
     * without a campaign counts as a referral from its host; a link with neither gives nothing
     * (BaseActivity reads the three keys from the start intent's data).
     */
    @Test
    public void campaignParametersOrReferralFromHost() {
        assertEquals(Map.of("utm_campaign", "spring", "utm_medium", "", "utm_source", "news"),
                UtmParser.parse(Uri.parse("https://example.org/app?utm_source=news&utm_campaign=spring")));
        assertEquals(Map.of("utm_medium", "referral", "utm_source", "example.org"),
                UtmParser.parse(Uri.parse("https://example.org/app?utm_source=news")));
        assertTrue(UtmParser.parse(Uri.parse("mailto:someone@example.org")).isEmpty());
        assertTrue(UtmParser.parse(null).isEmpty());
    }
}
