/*
 * Turns integer screen ids into user guide pages and opens them. getManualPage builds a fresh
 * ManualPage for each known id from the remote config value uriManual and a page path, then adds
 * language pairs; the menu item, the list item and the availability checks all go through it, so
 * an id it does not know gets no guide entry anywhere. openManual picks the language key matching
 * the app's current language, fills "{lang}" in the page's template, adds an anchor, and either
 * hands the URL to the dispatcher or logs and reports the page as missing. The mode given to the
 * constructor gates it all: mode 0 yields no pages.
 */
package manual;

import android.content.Context;
import android.view.Menu;

import app.common.Registry;
import app.lang.AppLanguage;
import app.layout2.ValueFactory;
import app.remoteconfig.RemoteConfigKeys;
import app.toast.ToastUtils;
import app.ui10.BaseActivity;
import app.ui4.ViewUtils2;
import app.ui7.FlaggedSource;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.util5.AppHelper;

import app.ui.j3_2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.fragment.j_2;


import guide.ManualPage;

import java.util.HashMap;
import kotlin.text.StringsKt;

/**
 * Maps screen ids to pages of the user guide and opens them.
 */
public final class ManualHelper {
    /**
     * Czech and Slovak users get the Czech version of the page.
     */
    public static void addCzechSlovakAliases(ManualPage manualPage) {
        // Both codes receive the same value, so a Czech and a Slovak language setting cannot lead
        // to different entries.
        manualPage.put("cs", "cz:");
        manualPage.put("sk", "cz:");
    }

    /**
     * Static form taking the helper explicitly; the item is added only when hasManualPage is true,
     * so in mode 0 or for an unknown id nothing is added.
     */
    public static void addManualMenuItem(ManualHelper helper, BaseActivity activity, Menu menu, int pageId) {
        // Throws NullPointerException at once on a null menu, even when no item would be added.
        menu.getClass();
        if (helper.hasManualPage(pageId)) {
            ViewUtils2.addMenuItemWithIcon(menu, activity, 1365, R.string.user_guide, R.drawable.ic_manual, 0, 0, 0x20);
        }
    }

    /** Adds the user guide item for pageId to menu, see the static form. */
    public void addManualMenuItem(BaseActivity activity, Menu menu, int pageId) {
        addManualMenuItem(this, activity, menu, pageId);
    }

    /**
     * Builds a list entry with the guide icon and the user guide text, carrying pageId in the
     * ValueFactory; callers must handle the null returned when the id has no page.
     */
    public final FlaggedSource createManualItem(final int pageId) {
        if (hasManualPage(pageId)) {
            return new FlaggedSource(new ResourceImage(R.drawable.ic_manual, null, 0x6),
                    new StyledText(R.string.user_guide, new StyledText[0], 0L, 0xFC),
                    false, false,
                    new ValueFactory(pageId, 0x3), 0x1A
            );
        }
        return null;
    }

    /** The guide page with this id (as getManualPage), null when the guide has none. */
    public final ManualPage find(final int id) {
        return getManualPage(id);
    }

    /**
     * Every call builds a new ManualPage, so pages are never cached or shared between calls. Some
     * ids share a path: 7 and 8 both give the GPS tools page, and 62, 64 and 65 all give the map
     * settings page.
     */
    public final ManualPage getManualPage(final int id) {
        // Any mode other than 0 uses the full id table.
        switch (mode){
            case 0:{
                return null;
            }
            default:{
                final ManualPage page2;
                switch (id) {
                    case 1:
                        // uriManual is read again on every call, so a changed remote config value
                        // shows up in the next page built.
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "main"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    case 2:
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:maps_mmanager"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    case 6:
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:maps_download"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    case 7: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tools:gps"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 8: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tools:gps"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 11: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:functions:search"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 18: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tools:altitude"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 23: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tools:backup"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    // Unlike every other id, 103 gets no language pairs here.
                    case 103:
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:advanced:customization:icons"));
                        break;
                    case 200:{
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:faq:problems_points_tracks_database"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 13: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tracks:recording"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 14: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tracks:planning"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 29: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tools:bluetooth"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 30: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tools:ant"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 34:{
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:functions:data_import"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 35:{
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:functions:weather"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 74:{
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:settings:lang_units"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 75:{
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:settings:misc"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 203: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:faq:gps_lost_fix_android6"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 204: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:about:permissions"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 205: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:faq:disappearing_data"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 60: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:settings"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 70: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:settings:gps"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 72: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:settings:sensors"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 61: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:settings:display"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 62: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:maps_settings"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 68: {
                        // Like 69, 66, 67 and 63, this id gets the Czech and Slovak aliases but no
                        // "de" pair.
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:functions:navigation:settings"));
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 69: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:functions:guidance#guidance_settings"));
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 64: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:maps_settings"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 65: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:maps_settings"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 66: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tracks:recording:settings"));
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 67: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:tracks:recording:profiles_settings"));
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 63: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:functions:panel"));
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    case 71: {
                        page2 = new ManualPage(j_2.k(RemoteConfigKeys.uriManual.getValue(),
                                "manual:user_guide:settings:gps#internal_gps_auto-off"));
                        page2.put("de", "de:");
                        addCzechSlovakAliases(page2);
                        break;
                    }
                    // Any other id, including 0 and negative ones, has no page, so hasManualPage
                    // is false for it.
                    default: {
                        page2 = null;
                        break;
                    }
                }
                return page2;
            }
        }
    }

    /**
     * Builds a whole ManualPage only to test it against null; the page is then dropped.
     */
    public final boolean hasManualPage(final int pageId) {
        return getManualPage(pageId) != null;
    }

    /** Same as hasManualPage. */
    public final boolean isAvailable(final int pageId) {
        return hasManualPage(pageId);
    }

    /** Same as openManual. */
    public final void open(final Context context, final ManualPage manualPage) {
        openManual(context, manualPage);
    }

    /**
     * An unknown id passes null to openManual, which then goes through its validity check with the
     * initial url instead of a page URL.
     */
    public final void showManualPage(Context context, final int pageId) {
        // Throws NullPointerException on a null context before any lookup.
        context.getClass();
        openManual(context, getManualPage(pageId));
    }

    /**
     * Opens the given manual page in the current language of the app,
     * or reports that the page does not exist.
     */
    public static void openManual(final Context context, final ManualPage manualPage) {
        context.getClass();
        String url = "";
        if (manualPage != null) {
            final HashMap anchors = manualPage.anchors;
            // The current code may differ in case from the keys, e.g. "DE" against "de"; the match
            // below ignores case.
            final String pageName = AppLanguage.getCurrentLanguageCode();
            final HashMap languages = manualPage.languageNames;
            String language = "";
            // Without a match, the lookups below use language "" and path "def".
            String path = "def";
            // Compares every key; should two keys differ only in case, the one iterated last wins,
            // and HashMap gives no fixed order.
            for (final Object p : languages.keySet()) {
                // Throws NullPointerException if languageNames holds a null key.
                p.getClass();
                final String k = (String) p;
                if (k.equalsIgnoreCase(pageName)) {
                    path = k;
                    language = k;
                }
            }
            final String baseUrl = manualPage.template;
            final String serverCode = (String) languages.get(language);
            // If languageNames maps "de" to "de:" and the current code is "DE", every "{lang}" in
            // the template becomes "de:"; when no value is found, "{lang}" is replaced with
            // nothing.
            final String page = StringsKt.replace(baseUrl, "{lang}", serverCode == null ? "" : serverCode, false);
            // The anchor is looked up under the matched key, then under "def", and is left empty
            // when neither exists.
            String anchor = (String) anchors.get(path);
            if (anchor == null) {
                final String defaultAnchor = (String) anchors.get("def");
                if (defaultAnchor != null){
                    anchor = defaultAnchor;
                }
                else{
                    anchor = "";
                }
            }
            // An anchor of only spaces counts as none and the filled template is used as it is;
            // otherwise page, "#" and anchor are passed to j3_2.s.
            if (!StringsKt.isBlank(anchor)){
                url = j3_2.s(page, "#", anchor);
            }
            else{
                url = page;
            }
        }
        // Only a URL that AppHelper.isValidUrl accepts reaches Registry.dispatcher; every other
        // value is logged and reported.
        if (AppHelper.isValidUrl(url)) {
            Registry.dispatcher.openUrl(context, url);
        } else {
            final LogCategory category = LogCategory.DEFAULT;
            // The warning is written only when the default category's minimum priority is 5 or
            // lower; with no logger installed, LoggerDefault.INSTANCE receives it.
            if (category.minPriority.value <= 5) {
                final ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), "sendView(" + context + ", " + manualPage + "), manual does not exists", null);
            }
            // The report is made whatever the log threshold, with code 11218 and the page object's
            // string form.
            ToastUtils.reportException(
                    11218,
                    null, "Unable to find manual page " + manualPage
            );
        }
    }

    /**
     * Fixed at construction: 0 turns off every guide page, and any other value enables the id
     * table.
     */
    public final int mode;

    public ManualHelper(final int mode){
        this.mode = mode;
    }
}
