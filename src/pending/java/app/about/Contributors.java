/*
 * Builds two fixed credit lists as Translator records when the object is constructed: the team and
 * the translators. Each record pairs a StyledText name with an optional avatar image, a text built
 * with AnnotatedTextBuilder, and an optional list of FlaggedSource links. The team entries and the
 * seventh translator are built inline with a five-argument Translator constructor. All other
 * translators go through newContributorDefaults, newContributor and newContributorForLocales,
 * which lead to one path: wrap the name, load the avatar if one is given, append one code line per
 * locale, and create a four-argument Translator. Both lists are assigned once, in the constructor,
 * and this class never reassigns them.
 */
package app.about;

import com.dradenia.gis.t4gis.R;

import app.dialog.EventViewModel;

import java.util.List;

import app.settings2.SwitchSupplier;

import app.ui7.AnnotatedTextBuilder;
import app.ui7.FlaggedSource;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.lang.SettingsStore;
import app.gis.GisUtils;

/**
 * Adds no state to EventViewModel beyond the team and contributors lists, which are filled in the
 * constructor in that order.
 */
public final class Contributors extends EventViewModel {

    /**
     * Holds the translator entries as Translator objects, in the order written in the constructor.
     */
    public final List contributors;

    /**
     * Holds the three team entries as Translator objects, in the order written in the constructor.
     */
    public final List team;


    /**
     * The builder helpers called here read no instance fields, so they can run on this object
     * before either final field has been assigned.
     */
    public Contributors() {
        // The first team member's text is three appends to one builder: a support string resource,
        // a comma separator, then the German locale code.
        AnnotatedTextBuilder firstMemberText = new AnnotatedTextBuilder();
        // The resource form takes an empty StyledText array and the same 0L, null and 508
        // arguments used for every resource append in this class.
        AnnotatedTextBuilder.appendNonStyledTextOptional(firstMemberText, R.string.support, new StyledText[0], 0L, null, 508);
        // The separator must go in before addLocale, so the text reads as the support string, then
        // the comma, then the code.
        AnnotatedTextBuilder.appendLine(firstMemberText, ", ", 0L, 0L, null, 510);
        // addLocale appends the code of SettingsStore.DE through the same appendLine call used for
        // the separator.
        addLocale(firstMemberText, SettingsStore.DE);

        // The same three steps as the first member, with the same resource and locale, so both
        // team texts end up with identical content.
        AnnotatedTextBuilder secondMemberText = new AnnotatedTextBuilder();
        AnnotatedTextBuilder.appendNonStyledTextOptional(secondMemberText, R.string.support, new StyledText[0], 0L, null, 508);
        AnnotatedTextBuilder.appendLine(secondMemberText, ", ", 0L, 0L, null, 510);
        // A different locale passed here would be the only change between the first and second
        // team texts.
        addLocale(secondMemberText, SettingsStore.DE);

        // The third member gets a literal string rather than a string resource, so this text is
        // not looked up through R.string.
        AnnotatedTextBuilder thirdMemberText = new AnnotatedTextBuilder();
        // It has no locale code, unlike the other two team texts, which end with addLocale.
        AnnotatedTextBuilder.appendLine(thirdMemberText, "Excellent graphics", 0L, 0L, null, 510);

        // The three team entries call Translator directly rather than the helpers. The first has no
        // avatar but one link, the second an avatar and no links, and the third both. The first
        // two pass a trailing int (2 and 8) that the third omits.
        team = GisUtils.asList(new Translator[] {
                new Translator(
                        new StyledText("Team Member 1", 0),
                        null,
                        firstMemberText.text,
                        GisUtils.singletonList(
                                new FlaggedSource(
                                        new ResourceImage(R.drawable.ic_web, null, 6),
                                        new StyledText(R.string.donate, new StyledText[0], 0L, 252),
                                        false,
                                        false,
                                        new SwitchSupplier(28),
                                        26
                                )
                        ),
                        2
                ),
                new Translator(
                        new StyledText("Team Member 2", 0),
                        new ResourceImage(R.drawable.var_user_gynta, null, 6),
                        secondMemberText.text,
                        null,
                        8
                ),
                new Translator(
                        new StyledText("Team Member 3", 0),
                        new ResourceImage(R.drawable.var_user_scinkk, null, 6),
                        thirdMemberText.text,
                        GisUtils.singletonList(
                                new FlaggedSource(
                                        new ResourceImage(R.drawable.ic_web, null, 6),
                                        new StyledText(R.string.info, new StyledText[0], 0L, 252),
                                        false,
                                        false,
                                        new SwitchSupplier(29),
                                        26
                                )
                        )
                )
        });

        // The seventh translator lists two locales joined by a comma. newContributorForLocales
        // would append the two codes with no separator, so this text is built by hand and passed
        // straight to Translator.
        AnnotatedTextBuilder seventhContributorText = new AnnotatedTextBuilder();
        // Traced order: the ET_EE code, then ", ", then the FI_FI code. Swapping these calls
        // changes the text shown.
        addLocale(seventhContributorText, SettingsStore.ET_EE);
        AnnotatedTextBuilder.appendLine(seventhContributorText, ", ", 0L, 0L, null, 510);
        addLocale(seventhContributorText, SettingsStore.FI_FI);

        // Builds the 98 translator entries. Most use newContributorDefaults with flags 12 and a
        // null avatar and null labels, which leaves a name and one locale line. Entries 04, 55,
        // 56, 59 and 89 call newContributor directly so that both the avatar and the links are
        // kept. Entry 71 uses newContributorForLocales for two locales. Entry 07 uses Translator
        // inline with a trailing 8, like the team. Each SwitchSupplier value from 20 to 29 and
        // each ServiceProvider2 value, 0 and 1, appears only once in this class.
        contributors = GisUtils.asList(new Translator[] {
        	newContributorDefaults(this, "Translator 01", SettingsStore.AR, null, null, 12),
        	newContributorDefaults(this, "Translator 02", SettingsStore.ZH_CN, null, null, 12),
        	newContributorDefaults(this, "Translator 03", SettingsStore.ZH_TW, null, null, 12),
        	newContributor(
        	    "Translator 04",
        	    SettingsStore.PT_PT,
        	    R.drawable.var_user_ant_madeira,
        	    GisUtils.singletonList(
        	        new FlaggedSource(
        	            new ResourceImage(R.drawable.ic_web, null, 6),
        	            new StyledText("Linked-in", 0),
        	            false,
        	            false,
        	            new ServiceProvider2(0),
        	            26
        	        )
        	    )
        	),
        	newContributorDefaults(this, "Translator 05", SettingsStore.FR, null, null, 12),
        	newContributorDefaults(this, "Translator 06", SettingsStore.IT_IT, R.drawable.var_user_array81, null, 8),
        	new Translator(
        	    new StyledText("Translator 07", 0),
        	    new ResourceImage(R.drawable.var_user_aulo_aasmaa, null, 6),
        	    seventhContributorText.text,
        	    null,
        	    8
        	),
        	newContributorDefaults(this, "Translator 08", SettingsStore.DE, null, null, 12),
        	newContributorDefaults(this, "Translator 09", SettingsStore.ZH_TW, null, null, 12),
        	newContributorDefaults(this, "Translator 10", SettingsStore.NL, null, null, 12),
        	newContributorDefaults(this, "Translator 11", SettingsStore.HU_HU, null, null, 12),
        	newContributorDefaults(this, "Translator 12", SettingsStore.FI_FI, null, null, 12),
        	newContributorDefaults(
        	    this,
        	    "Translator 13",
        	    SettingsStore.IT_IT,
        	    null,
        	    GisUtils.singletonList(
        	        new FlaggedSource(
        	            new ResourceImage(R.drawable.ic_web, null, 6),
        	            new StyledText("Flickr", 0),
        	            false,
        	            false,
        	            new ServiceProvider2(1),
        	            26
        	        )
        	    ),
        	    4
        	),
        	newContributorDefaults(this, "Translator 14", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 15", SettingsStore.ES, null, null, 12),
        	newContributorDefaults(this, "Translator 16", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 17", SettingsStore.IT_IT, null, null, 12),
        	newContributorDefaults(this, "Translator 18", SettingsStore.ES, null, null, 12),
        	newContributorDefaults(this, "Translator 19", SettingsStore.FI_FI, null, null, 12),
        	newContributorDefaults(this, "Translator 20", SettingsStore.ES, null, null, 12),
        	newContributorDefaults(
        	    this,
        	    "Translator 21",
        	    SettingsStore.FR,
        	    null,
        	    GisUtils.singletonList(
        	        new FlaggedSource(
        	            new ResourceImage(R.drawable.ic_web, null, 6),
        	            new StyledText(R.string.web_page, new StyledText[0], 0L, 252),
        	            false,
        	            false,
        	            new SwitchSupplier(21),
        	            26
        	        )
        	    ),
        	    4
        	),
        	newContributorDefaults(this, "Translator 22", SettingsStore.IT_IT, null, null, 12),
        	newContributorDefaults(this, "Translator 23", SettingsStore.PT_BR, null, null, 12),
        	newContributorDefaults(this, "Translator 24", SettingsStore.SK_SK, null, null, 12),
        	newContributorDefaults(this, "Translator 25", SettingsStore.NB_NO, null, null, 12),
        	newContributorDefaults(this, "Translator 26", SettingsStore.FR, null, null, 12),
        	newContributorDefaults(this, "Translator 27", SettingsStore.FR, null, null, 12),
        	newContributorDefaults(this, "Translator 28", SettingsStore.NL, null, null, 12),
        	newContributorDefaults(this, "Translator 29", SettingsStore.IT_IT, null, null, 12),
        	newContributorDefaults(this, "Translator 30", SettingsStore.ZH_TW, null, null, 12),
        	newContributorDefaults(this, "Translator 31", SettingsStore.FR, null, null, 12),
        	newContributorDefaults(this, "Translator 32", SettingsStore.PT_PT, null, null, 12),
        	newContributorDefaults(this, "Translator 33", SettingsStore.ZH_CN, null, null, 12),
        	newContributorDefaults(this, "Translator 34", SettingsStore.RU_RU, null, null, 12),
        	newContributorDefaults(this, "Translator 35", SettingsStore.KO_KR, null, null, 12),
        	newContributorDefaults(this, "Translator 36", SettingsStore.FI_FI, null, null, 12),
        	newContributorDefaults(this, "Translator 37", SettingsStore.HU_HU, null, null, 12),
        	newContributorDefaults(this, "Translator 38", SettingsStore.FI_FI, null, null, 12),
        	newContributorDefaults(this, "Translator 39", SettingsStore.ZH_TW, null, null, 12),
        	newContributorDefaults(this, "Translator 40", SettingsStore.SV_SE, null, null, 12),
        	newContributorDefaults(this, "Translator 41", SettingsStore.DA_DK, null, null, 12),
        	newContributorDefaults(this, "Translator 42", SettingsStore.ES, null, null, 12),
        	newContributorDefaults(this, "Translator 43", SettingsStore.FI_FI, null, null, 12),
        	newContributorDefaults(this, "Translator 44", SettingsStore.KO_KR, null, null, 12),
        	newContributorDefaults(this, "Translator 45", SettingsStore.ZH_TW, null, null, 12),
        	newContributorDefaults(this, "Translator 46", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 47", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 48", SettingsStore.ZH_TW, null, null, 12),
        	newContributorDefaults(this, "Translator 49", SettingsStore.FI_FI, null, null, 12),
        	newContributorDefaults(this, "Translator 50", SettingsStore.ES, null, null, 12),
        	newContributorDefaults(this, "Translator 51", SettingsStore.EL_GR, R.drawable.var_user_makmar, null, 8),
        	newContributorDefaults(this, "Translator 52", SettingsStore.FR, null, null, 12),
        	newContributorDefaults(this, "Translator 53", SettingsStore.KO_KR, null, null, 12),
        	newContributorDefaults(this, "Translator 54", SettingsStore.DA_DK, null, null, 12),
        	newContributor(
        	    "Translator 55",
        	    SettingsStore.NL,
        	    R.drawable.var_user_dibrial,
        	    GisUtils.singletonList(
        	        new FlaggedSource(
        	            new ResourceImage(R.drawable.ic_web, null, 6),
        	            new StyledText(R.string.web_page, new StyledText[0], 0L, 252),
        	            false,
        	            false,
        	            new SwitchSupplier(22),
        	            26
        	        )
        	    )
        	),
        	newContributor(
        	    "Translator 56",
        	    SettingsStore.SK_SK,
        	    R.drawable.var_user_mato,
        	    GisUtils.asList(
        	        new FlaggedSource[] {
        	            new FlaggedSource(
        		            new ResourceImage(R.drawable.ic_web, null, 6),
        		            new StyledText(R.string.web_page, new StyledText[0], 0L, 252),
        		            false,
        		            false,
        		            new SwitchSupplier(20),
        		            26
        	            ),
        	            new FlaggedSource(
        		            new ResourceImage(R.drawable.ic_email, null, 6),
        		            new StyledText(R.string.email, new StyledText[0], 0L, 252),
        		            false,
        		            false,
        		            new SwitchSupplier(23),
        		            26
        	            )
        	        }
        	    )
        	),
        	newContributorDefaults(this, "Translator 57", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 58", SettingsStore.DE, null, null, 12),
        	newContributor(
        	    "Translator 59",
        	    SettingsStore.AR,
        	    R.drawable.var_user_mohamed_alzadjali,
        	    GisUtils.singletonList(
        	        new FlaggedSource(
        	            new ResourceImage(R.drawable.ic_web, null, 6),
        	            new StyledText(R.string.web_page, new StyledText[0], 0L, 252),
        	            false,
        	            false,
        	            new SwitchSupplier(24),
        	            26
        	        )
        	    )
        	),
        	newContributorDefaults(this, "Translator 60", SettingsStore.PT_PT, null, null, 12),
        	newContributorDefaults(
        	    this,
        	    "Translator 61",
        	    SettingsStore.RU_RU,
        	    null,
        	    GisUtils.asList(
        	        new FlaggedSource[] {
        	            new FlaggedSource(
        		            new ResourceImage(R.drawable.ic_email, null, 6),
        		            new StyledText(R.string.email, new StyledText[0], 0L, 252),
        		            false,
        		            false,
        		            new SwitchSupplier(25),
        		            26
        	            ),
        	            new FlaggedSource(
        		            new ResourceImage(R.drawable.ic_web, null, 6),
        		            new StyledText(R.string.web_page, new StyledText[0], 0L, 252),
        		            false,
        		            false,
        		            new SwitchSupplier(26),
        		            26
        	            )
        	        }
        	    ),
        	    4
        	),
        	newContributorDefaults(this, "Translator 62", SettingsStore.ET_EE, null, null, 12),
        	newContributorDefaults(this, "Translator 63", SettingsStore.FI_FI, null, null, 12),
        	newContributorDefaults(this, "Translator 64", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 65", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 66", SettingsStore.SL_SI, null, null, 12),
        	newContributorDefaults(this, "Translator 67", SettingsStore.DA_DK, null, null, 12),
        	newContributorDefaults(this, "Translator 68", SettingsStore.SK_SK, null, null, 12),
        	newContributorDefaults(this, "Translator 69", SettingsStore.FR, null, null, 12),
        	newContributorDefaults(this, "Translator 70", SettingsStore.ZH_CN, null, null, 12),
        	newContributorForLocales(
        	    "Translator 71",
        	    new SettingsStore[] { SettingsStore.ES, SettingsStore.CA_ES },
        	    null,
        	    null
        	),
        	newContributorDefaults(this, "Translator 72", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 73", SettingsStore.FR, null, null, 12),
        	newContributorDefaults(this, "Translator 74", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 75", SettingsStore.ES, R.drawable.var_user_viskovitz, null, 8),
        	newContributorDefaults(this, "Translator 76", SettingsStore.FI_FI, null, null, 12),
        	newContributorDefaults(this, "Translator 77", SettingsStore.ZH_CN, null, null, 12),
        	newContributorDefaults(this, "Translator 78", SettingsStore.ET_EE, null, null, 12),
        	newContributorDefaults(this, "Translator 79", SettingsStore.EN_US, null, null, 12),
        	newContributorDefaults(this, "Translator 80", SettingsStore.ES, null, null, 12),
        	newContributorDefaults(this, "Translator 81", SettingsStore.RU_RU, null, null, 12),
        	newContributorDefaults(this, "Translator 82", SettingsStore.ZH_TW, null, null, 12),
        	newContributorDefaults(this, "Translator 83", SettingsStore.KO_KR, null, null, 12),
        	newContributorDefaults(this, "Translator 84", SettingsStore.IT_IT, R.drawable.var_user_stefano, null, 8),
        	newContributorDefaults(this, "Translator 85", SettingsStore.JA_JP, null, null, 12),
        	newContributorDefaults(this, "Translator 86", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 87", SettingsStore.HU_HU, null, null, 12),
        	newContributorDefaults(this, "Translator 88", SettingsStore.HU_HU, null, null, 12),
        	newContributor(
        	    "Translator 89",
        	    SettingsStore.PL_PL,
        	    R.drawable.var_user_szporwolik,
        	    GisUtils.singletonList(
        	        new FlaggedSource(
        	            new ResourceImage(R.drawable.ic_web, null, 6),
        	            new StyledText(R.string.web_page, new StyledText[0], 0L, 252),
        	            false,
        	            false,
        	            new SwitchSupplier(27),
        	            26
        	        )
        	    )
        	),
        	newContributorDefaults(this, "Translator 90", SettingsStore.PL_PL, null, null, 12),
        	newContributorDefaults(this, "Translator 91", SettingsStore.JA_JP, null, null, 12),
        	newContributorDefaults(this, "Translator 92", SettingsStore.HR_HR, null, null, 12),
        	newContributorDefaults(this, "Translator 93", SettingsStore.KO_KR, null, null, 12),
        	newContributorDefaults(this, "Translator 94", SettingsStore.DA_DK, null, null, 12),
        	newContributorDefaults(this, "Translator 95", SettingsStore.KO_KR, null, null, 12),
        	newContributorDefaults(this, "Translator 96", SettingsStore.DE, null, null, 12),
        	newContributorDefaults(this, "Translator 97", SettingsStore.HU_HU, null, null, 12),
        	newContributorDefaults(this, "Translator 98", SettingsStore.UK_UA, null, null, 12)
        });
    }

    /**
     * Every locale code appended in this class passes through here. The code field is appended
     * with the same fixed 0L, 0L, null and 510 arguments as the literal separators, so codes and
     * separators are appended the same way.
     */
    public static void addLocale(AnnotatedTextBuilder builder, SettingsStore locale) {
        AnnotatedTextBuilder.appendLine(builder, locale.code, 0L, 0L, null, 510);
    }

    // Bit 4 of flags drops the avatar, bit 8 drops the labels.
    public static Translator newContributorDefaults(
		Contributors $this,
		String name,
		SettingsStore locale,
		Integer avatarRes,
		List labels,
		int flags
	) {
		// The method is static and calls newContributor on the instance passed in as $this. Worked
		// cases: flags 12 is 4 plus 8, so both tests are true and both arguments become null.
		// Flags 8, as used for Translator 06, keeps the avatar and clears the labels. Flags 4, as
		// used for Translator 13, clears the avatar and keeps the Flickr link. In every call in
		// this class, each argument the flags clear is already null, so the result matches calling
		// newContributor directly.
		return $this.newContributor(
			name,
			locale,
			(flags & 4) != 0 ? null : avatarRes,
			(flags & 8) != 0 ? null : labels
		);
	}


    /**
     * Wraps the single locale in a one-element array, so single-locale and multi-locale entries
     * share one build path in newContributorForLocales. A null locale would reach addLocale and
     * fail when its code field is read.
     */
    public final Translator newContributor(
	    String name,
	    SettingsStore locale,
	    Integer avatarRes,
	    List labels
    ) {
        return newContributorForLocales(name, new SettingsStore[]{ locale }, avatarRes, labels);
    }

    /**
     * Creates a Translator with four arguments, without the trailing int that the inline calls
     * pass. An empty locales array gives an empty locale text. A null array throws
     * NullPointerException in the for-each loop before any Translator is made.
     */
    public final Translator newContributorForLocales(
	    String name,
	    SettingsStore[] locales,
	    Integer avatarRes,
	    List labels
    ) {
        // The name is wrapped with the same second argument, 0, used for the inline team names.
        StyledText title = new StyledText(name, 0);
        ResourceImage avatar;
        // Only a non-null resource id produces an image. A null avatarRes, including one cleared
        // by flag 4, leaves the avatar null when it is passed to Translator.
        if (avatarRes != null) {
            // The null check above guarantees that intValue() unboxes a real Integer. Avatars
            // built here pass ComposeBlock.instance and 4, while the inline avatars in the
            // constructor pass null and 6.
            avatar = new ResourceImage(avatarRes.intValue(), ComposeBlock.instance, 4);
        } else {
            avatar = null;
        }
        // A new builder for each call keeps one translator's locale lines out of another
        // translator's text.
        AnnotatedTextBuilder builder = new AnnotatedTextBuilder();
        // Codes are appended in array order with no separator between them, so Translator 71 gets
        // the ES code followed directly by the CA_ES code.
        for (SettingsStore locale : locales) {
            addLocale(builder, locale);
        }
        // labels is passed through unchanged from the caller, so entries with no links give
        // Translator a null list rather than an empty one.
        return new Translator(title, avatar, builder.text, labels);
    }
}
