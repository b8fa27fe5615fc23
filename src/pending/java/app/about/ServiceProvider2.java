/*
 * Implements a Kotlin no-argument function whose result depends on the case index fixed at
 * construction. Each invoke switches on that index and opens a web link, builds an AccountService
 * client, creates a login manager or profile repository, returns a CSV export preference or a map
 * theme source, or looks up a color resource. The Worker constructor selects index 12, which
 * throws on every invoke. Any index outside 0 to 28 falls to the default branch and yields the
 * purple_medium color. No state is kept between calls, and cases 3 to 11 construct a new object
 * each time.
 */
package app.about;

import androidx.work.Worker;

import app.account.AccountService;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.common.WebLinks;
import install.InstallException;
import app.export7.CoordinateFormat;
import app.http.ClientSetup;
import app.json.JsonFactory;
import app.login.LoginManager;
import app.network.RetrofitFactory;
import app.profile.ProfileRepository;
import app.dialog.SidePanelActivity;
import app.util4.AssetMapSource;
import app.web.UrlOpener;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.android.library.androidCore.utils.data.UtilsJsonAco;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import retrofit2.Converter;

/**
 * Supplies one of several values, chosen by {@link #caseIndex}.
 */
public final class ServiceProvider2 implements Function0 {
    /**
     * Final and set once, so an instance always returns the same kind of value; 12 marks an
     * instance made by the Worker constructor.
     */
    public final int caseIndex;

    // Used for a Worker that does not provide its own foreground info
    public ServiceProvider2(Worker worker) {
        // The worker is not stored; the instance exists only to raise the expedited-work error
        // when invoked.
        caseIndex = 12;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                {
                    UrlOpener opener = WebLinks.opener;
                    SidePanelActivity activity = AppContext.getActivity();
                    // Both link cases pass null and 28 to UrlOpener.open and return Unit, because
                    // only the side effect matters.
                    UrlOpener.open(opener, activity, "https://profiles.example/in/contributor-one/", null, 28);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    UrlOpener opener = WebLinks.opener;
                    SidePanelActivity activity = AppContext.getActivity();
                    UrlOpener.open(opener, activity, "https://photos.example/photos/contributor-two", null, 28);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    String uri = ResourceStrings.getString(R.string.wsl_uri_wsl);
                    // A blank resource string is treated as missing, so a whitespace-only value
                    // also reaches the exception below.
                    if (StringsKt.isBlank(uri)) {
                        uri = null;
                    }
                    if (uri == null) {
                        throw new InstallException("Incorrect Uri defined for AccountService", 14);
                    }
                    Lazy moshi = JsonFactory.moshi;
                    // The Moshi date adapter is given the yyyy-MM-dd pattern, so date fields
                    // handled by this converter use that form.
                    Converter.Factory converterFactory = JsonFactory.createConverterFactory(6,
                            new Object[]{new UtilsJsonAco.MoshiAdapterDate(new String[]{"yyyy-MM-dd"}, null)});
                    LogCategory category = LogCategory.DEFAULT;
                    // The debug message is only built when the default category's minimum priority
                    // value is at most 3; with no logger installed, LoggerDefault.INSTANCE
                    // receives it.
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "AccountService, creating client, uri: ".concat(uri));
                    }
                    // Retrofit's create returns a proxy implementing AccountService against the
                    // resolved uri; each invoke of case 2 calls createRetrofit again.
                    return (AccountService) RetrofitFactory.createRetrofit(uri, converterFactory, new ClientSetup(24))
                            .create(AccountService.class);
                }
            case 3:
                return new LoginManager();
            case 4:
                return new ProfileRepository();
            case 5:
                // Cases 5 to 10 return CSV export preference holders, each pairing a storage key
                // with its default, such as format CSV or an included header defaulting to true.
                return new PrefString("KEY_S_CSV_FORMAT", "CSV");
            case 6:
                return new PrefString("KEY_S_CSV_SEPARATOR", "COMMA");
            case 7:
                // The stored default is the id of the XYZ_CENTROID coordinate format.
                return new PrefLong("KEY_L_CSV_GEOM_FORMAT_LAST_SELECTION", CoordinateFormat.XYZ_CENTROID.id, com.google.android.gms.internal.firebase_auth_api.y8_2.prim);
            case 8:
                return new PrefBoolean("KEY_B_CSV_INCLUDE_HEADER", true);
            case 9:
                return new PrefBoolean("KEY_B_CSV_INCLUDE_ATTRIBUTES", true);
            case 10:
                return new PrefBoolean("KEY_B_CSV_SINGLE_FILE", false);
            case 11:
                // Reads the theme_world map theme from the themes/mapsforgeV4/ asset folder.
                return new AssetMapSource("themes/mapsforgeV4/", "theme_world", "");
            case 12:
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
            case 13:
                // Cases 13 to 28 map each index to a fixed color resource, for example 13 gives
                // blue_dark and 20 gives green_medium.
                return ResourceStrings.getColor(R.color.blue_dark);
            case 14:
                return ResourceStrings.getColor(R.color.yellow_dark);
            case 15:
                return ResourceStrings.getColor(R.color.blue_light);
            case 16:
                return ResourceStrings.getColor(R.color.blue_medium);
            case 17:
                return ResourceStrings.getColor(R.color.brown_medium);
            case 18:
                return ResourceStrings.getColor(R.color.green_dark);
            case 19:
                return ResourceStrings.getColor(R.color.green_light);
            case 20:
                return ResourceStrings.getColor(R.color.green_medium);
            case 21:
                return ResourceStrings.getColor(R.color.grey_dark);
            case 22:
                return ResourceStrings.getColor(R.color.grey_light);
            case 23:
                return ResourceStrings.getColor(R.color.grey_medium);
            case 24:
                return ResourceStrings.getColor(R.color.orange_dark);
            case 25:
                return ResourceStrings.getColor(R.color.orange_light);
            case 26:
                return ResourceStrings.getColor(R.color.orange_medium);
            case 27:
                return ResourceStrings.getColor(R.color.purple_dark);
            case 28:
                return ResourceStrings.getColor(R.color.purple_light);
            default:
                // A negative index or one of 29 or more lands here and yields purple_medium
                // instead of failing.
                return ResourceStrings.getColor(R.color.purple_medium);
        }
    }

    /**
     * Any int is accepted without a range check; values outside 0 to 28 reach the default branch.
     */
    public ServiceProvider2(int caseIndex) {
        this.caseIndex = caseIndex;
    }
}
