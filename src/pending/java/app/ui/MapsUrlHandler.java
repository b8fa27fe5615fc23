/*
 * One-argument callback that carries two strings and performs one of six actions chosen by kind.
 * Kind 0 records the pair in an event. Kind 1 resolves decoded location text, either as a grid
 * locator or through address lookup, then saves and centres it as a point. Kinds 2 and 3 follow
 * short links by reading the HTTP redirect and passing its target to GoogleMapsUriParser. Kind 4
 * fills a ResultInfo, and any other kind deletes a database row. Every branch returns Unit, and
 * any throwable is passed up unchanged through rethrow.
 */
package app.ui;


import kotlin.text.StringsKt;
import android.location.Address;

import app.actions.ActionDispatcher;
import app.autofill2.EventTracker;
import app.autofill2.MapEvent;
import app.common.DefaultProvider;
import app.common.ResourceStrings;
import app.db.QueryCursor;
import app.db.QueryDatabase;
import grid.GridLocator;
import app.geo3.GoogleMapsUriParser;
import app.geo3.IntentRouter;
import app.http.HttpHelper;
import app.log.ResultInfo;
import app.strings.StringUtils;
import app.support2.MapUtils;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.ui4.ViewUtils;
import app.util5.AppHelper;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import geo.geocode.AddressLookup;

import java.net.URLDecoder;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import locus.api.objects.extra.Location;

import okhttp3.Request;
import okhttp3.Response;

public final class MapsUrlHandler implements Function1 {

    public final int kind;

    /**
     * The meaning depends on kind. For kinds 1 to 3 this is a point name and second is the
     * original link text used in messages and logs. For kind 4 this is a title, and for the delete
     * it is the row name.
     */
    public final String first;
    public final String second;

    public MapsUrlHandler(String str, String str2, int i) {
        this.kind = i;
        this.first = str;
        this.second = str2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    String str = this.first;
                    String str2 = this.second;
                    MapEvent track = (MapEvent) obj;
                    // The two strings are joined with a comma and a space; for example, first A
                    // and second B give A, B.
                    EventTracker.put(track, str + ", " + str2);
                    return Unit.INSTANCE;
                case 1:
                    String str3 = this.first;
                    String str4 = this.second;
                    Matcher groups = (Matcher) obj;
                    Unit voidValue = Unit.INSTANCE;
                    IntentRouter intentRouter = IntentRouter.INSTANCE;
                    // Group 1 is percent-decoded as UTF-8 before parsing, and any plus sign in it
                    // becomes a space.
                    String encode_utf8 = URLDecoder.decode(groups.group(1), "utf-8");
                    Unit unit = null;
                    // A grid locator is tried first. Only when that fails to parse is the same
                    // text geocoded as an address name.
                    GridLocator locusLatlon = MapUtils.parseGridLocator(encode_utf8);
                    if (locusLatlon != null) {
                        IntentRouter.saveLocationAsPoint(str3, MapUtils.toLocation(locusLatlon));
                        IntentRouter.centerMapDelayed2$default(intentRouter, MapUtils.toLocation(locusLatlon), null, 6);
                    } else {
                        String encode_utf82 = URLDecoder.decode(groups.group(1), "utf-8");
                        Address address = AddressLookup.getAddressFromName(encode_utf82);
                        if (address != null) {
                            Location location = new Location(address.getLatitude(), address.getLongitude());
                            IntentRouter.saveLocationAsPoint(str3, location);
                            IntentRouter.centerMapDelayed2$default(intentRouter, location, null, 6);
                        } else {
                            // A blank or null name counts as absent. A present name is scheduled
                            // with zero delay through DefaultProvider instead of the warning. The
                            // toast therefore appears only when the text neither parsed nor
                            // geocoded and no name was given.
                            String str5 = str3;
                            if (str5 == null || StringsKt.isBlank(str5)) {
                                str5 = null;
                            }
                            if (str5 != null) {
                                ViewUtils.runDelayed(0L, new DefaultProvider(str5));
                                unit = Unit.INSTANCE;
                            }
                            if (unit == null) {
                                // The warning text is the string resource formatted with second,
                                // the original link text.
                                String format = ResourceStrings.getString(R.string.google_url_format_not_known, str4);
                                ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
                                toastPresenter.text = format;
                                toastPresenter.show(0L);
                            }
                        }
                    }
                    return voidValue;
                case 2:
                    String str6 = this.first;
                    String str7 = this.second;
                    Matcher groups2 = (Matcher) obj;
                    Unit voidValue2 = Unit.INSTANCE;
                    // Group 2 holds the short-link token. A blank or missing token skips the
                    // network step and goes straight to the group 1 fallback below.
                    String group = groups2.group(2);
                    if (!AppHelper.isNotBlankString(group)) {
                        group = null;
                    }
                    if (group == null) {
                        group = null;
                    }
                    if (group != null) {
                        Request build = HttpHelper.newRequestBuilder("https://goo.gl/maps/" + group).build();
                        // The response is used directly, so this branch waits for it before
                        // deciding what to do.
                        Response response = HttpHelper.executeOrDefault(build, new ActionDispatcher(8), 4);
                        // When isRedirect() is true, the redirect target is parsed and group 1 is never read.
                        if (response.isRedirect()) {
                            String header = response.header("Location");
                            // A missing Location header is passed on as an empty string.
                            GoogleMapsUriParser.parseGoogleMapsUri(header != null ? header : "", str6);
                            return voidValue2;
                        } else {
                            LogCategory logCategory = LogCategory.DEFAULT;
                            // The warning is written only when the category's minimum priority
                            // value is 5 or lower. LoggerDefault is used when no logger is
                            // installed.
                            if (logCategory.minPriority.value <= 5) {
                                ILogger iLogger = Logger.logger;
                                if (iLogger == null) {
                                    iLogger = LoggerDefault.INSTANCE;
                                }
                                iLogger.logWarning(Logger.buildTag(logCategory, null), "processGoogleUriShort(" + str7 + "), problem with getting redirected url", null);
                            }
                        }
                    }
                    // Reached when there was no token or the redirect was not returned. A
                    // non-blank group 1 is then scheduled through DefaultProvider; otherwise
                    // nothing happens.
                    String str8 = null;
                    String group2 = groups2.group(1);
                    if (!AppHelper.isNotBlankString(group2)) {
                        group2 = null;
                    }
                    if (group2 != null) {
                        str8 = group2;
                    }
                    if (str8 != null) {
                        ViewUtils.runDelayed(0L, new DefaultProvider(str8));
                    }
                    return voidValue2;
                case 3:
                    String str9 = this.first;
                    String str10 = this.second;
                    Matcher groups3 = (Matcher) obj;
                    // Unlike kind 2, there is no fallback to group 1 here: a response without a
                    // redirect only logs a warning.
                    Request build2 = HttpHelper.newRequestBuilder("https://maps.app.goo.gl/" + groups3.group(2)).build();
                    Response response2 = HttpHelper.executeOrDefault(build2, new ActionDispatcher(9), 4);
                    if (response2.isRedirect()) {
                        String header2 = response2.header("Location");
                        GoogleMapsUriParser.parseGoogleMapsUri(header2 != null ? header2 : "", str9);
                    } else {
                        LogCategory logCategory2 = LogCategory.DEFAULT;
                        if (logCategory2.minPriority.value <= 5) {
                            ILogger iLogger2 = Logger.logger;
                            if (iLogger2 == null) {
                                iLogger2 = LoggerDefault.INSTANCE;
                            }
                            iLogger2.logWarning(Logger.buildTag(logCategory2, null), "processGoogleUriShort2(" + str10 + "), problem with getting redirected url", null);
                        }
                    }
                    return Unit.INSTANCE;
                case 4:
                    String str11 = this.first;
                    String str12 = this.second;
                    // Mutates the given ResultInfo in place. Title and message are overwritten
                    // even when the stored strings are null.
                    ResultInfo copy = (ResultInfo) obj;
                    copy.title = str11;
                    copy.message = str12;
                    return Unit.INSTANCE;
                default:
                    String str13 = this.first;
                    String str14 = this.second;
                    QueryDatabase queryDatabase = (QueryDatabase) obj;
                    // Both columns must match, so only rows with that name under that caster are
                    // removed. The statement is closed in finally even if binding or execution
                    // throws.
                    QueryCursor compileStatement = queryDatabase.compileStatement("DELETE FROM mount_point WHERE name = ? AND caster_name = ?");
                    try {
                        compileStatement.bindString(1, str13);
                        compileStatement.bindString(2, str14);
                        compileStatement.execute();
                    } finally {
                        compileStatement.close();
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable (e.g. from URLDecoder) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
