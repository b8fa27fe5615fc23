/*
 * Implements one Kotlin Function1 whose behavior is fixed at construction by an integer selector,
 * bundling many unrelated one-argument callbacks into a single class. Cases 0 to 11 fill a license
 * entry with a license kind, the path of its text file and source links, while cases 12, 20 and 21
 * run SQL queries and turn the rows into lists. The remaining cases adjust map overlays, show a
 * side panel, start track recording, compute display scale factors, switch location sources or
 * rebuild saved state. Each call casts its argument to the type its case expects, so the caller
 * must pair the selector with a matching argument or a ClassCastException follows. Beyond the
 * final selector the object holds no state, so one instance can serve any number of calls.
 */
package app.licenses;

import app.dispatch.e0_2;

import android.content.Context;

import app.action.ActionId;
import app.core.CoreInstance;
import app.flow.BaseMainActivity;
import app.listitem.ListItemParams;
import app.location2.GnssManager;
import app.map.layer.GeometryOverlay;
import app.map.layer.LabelPlacement;
import app.map.layer.RouteOverlay;
import app.menu.TrackRecordingFragment;
import app.navigation2.PointNavigation;
import app.sheet.AttachmentsPanelBuilder;
import app.track3.TrackRecordActions;

import androidx.room.util.SQLiteStatementUtil;

import com.dradenia.android.library.androidCore.settings.values.PrefColor;
import com.dradenia.android.library.androidCore.settings.values.PrefList;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.android.library.atlas.data.local.model.CountryEntity;
import com.dradenia.locus.features.getLocation.GetLocationValue;
import com.dradenia.locus.settings.PrefsExpert;

import config.LicenseSection;
import config.LicenseType;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;



import kotlin.Unit;

import y1.m_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

/**
 * Group of small lambdas, the one to run is picked by {@link #variant}.
 */
public final class SwitchLambda implements Function1 {
    /**
     * Chooses which case of invoke runs and, being final, keeps an instance doing the same thing
     * for its whole life. Values 0 to 28 reach a dedicated case; every other value, negative ones
     * included, goes to the default branch.
     */
    public final int variant;

    /**
     * Stores the selector without checking it, so a value with no dedicated case is only noticed
     * when invoke reaches the default branch and its cast.
     */
    public SwitchLambda(int variant) {
        this.variant = variant;
    }

    /**
     * Dispatches on variant. Side-effect cases return Unit.INSTANCE, value cases return a Boolean,
     * Float, list or state object, and case 28 returns its argument. Nothing is caught here, so a
     * wrong argument type or a failing query reaches the caller.
     */
    @Override
    public final Object invoke(Object it) {
        // Shared license kind for the Apache cases; cases with another license declare their own
        // local instead of reassigning this one.
        LicenseType type = LicenseType.APACHE_2;
        // Returned by every case that only changes its argument, which is what a Kotlin lambda
        // with a Unit result yields.
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                // Cases 0 to 11 share one pattern: cast to LicenseSection, set the license kind,
                // point licenseText at a path under license/, then attach a source link. Only the
                // kind, file and link differ, so adding another library means copying one case
                // under a new selector value.
                LicenseSection addLicenseSection = (LicenseSection) it;
                addLicenseSection.licenseType = type;
                // Every Apache case points at this same path, so all of them show the same license
                // text.
                String fileResStringName = "license/lic_apache_2.0.txt";
                addLicenseSection.licenseText = fileResStringName;
                String webLink = "https://code.example/json-simple";
                // addWebLink is a static helper that takes the section as its first parameter;
                // case 5 instead calls the instance method addLink, which also takes a label.
                LicenseSection.addWebLink(addLicenseSection, webLink);
                return unit;
            case 1:
                LicenseSection addLicenseSection2 = (LicenseSection) it;
                addLicenseSection2.licenseType = type;
                String fileResStringName2 = "license/lic_apache_2.0.txt";
                addLicenseSection2.licenseText = fileResStringName2;
                String webLink2 = "https://github.com/netplex/json-smart-v1";
                LicenseSection.addWebLink(addLicenseSection2, webLink2);
                return unit;
            case 2:
                LicenseSection addLicenseSection3 = (LicenseSection) it;
                // The BSD kind is paired with the BSD text path here and in case 4; changing one
                // without the other leaves the stated kind and the text out of step.
                LicenseType licenseType = LicenseType.BSD;
                addLicenseSection3.licenseType = licenseType;
                String fileResStringName3 = "license/lic_bsd.txt";
                addLicenseSection3.licenseText = fileResStringName3;
                String webLink3 = "https://github.com/facebook/shimmer-android";
                LicenseSection.addWebLink(addLicenseSection3, webLink3);
                return unit;
            case 3:
                LicenseSection addLicenseSection4 = (LicenseSection) it;
                addLicenseSection4.licenseType = type;
                String fileResStringName4 = "license/lic_apache_2.0.txt";
                addLicenseSection4.licenseText = fileResStringName4;
                String webLink4 = "https://code.example/PhotoView";
                LicenseSection.addWebLink(addLicenseSection4, webLink4);
                return unit;
            case 4:
                LicenseSection addLicenseSection5 = (LicenseSection) it;
                LicenseType licenseType2 = LicenseType.BSD;
                addLicenseSection5.licenseType = licenseType2;
                String fileResStringName5 = "license/lic_bsd.txt";
                addLicenseSection5.licenseText = fileResStringName5;
                String webLink5 = "https://sourceforge.net/projects/garmin-img/";
                LicenseSection.addWebLink(addLicenseSection5, webLink5);
                return unit;
            case 5:
                LicenseSection addLicenseSection6 = (LicenseSection) it;
                LicenseType licenseType3 = LicenseType.MIT;
                addLicenseSection6.licenseType = licenseType3;
                String fileResStringName6 = "license/lic_mit_common.txt";
                addLicenseSection6.licenseText = fileResStringName6;
                // The MIT text file is shared between libraries, so this case fills the attributes
                // map under the <<name>> and <<year>> keys, and case 7 fills the same keys with
                // its own values. put replaces an existing value, so running the case twice on one
                // section still leaves one entry per key.
                HashMap hashMap = addLicenseSection6.attributes;
                hashMap.put("<<name>>", "Alex Sample");
                hashMap.put("<<year>>", "2009");
                // Two labeled links are added in this order, one for the original and one for the
                // Java port, instead of a single web link.
                addLicenseSection6.addLink("https://code.example/ikalman", "Original");
                addLicenseSection6.addLink("https://code.example/GeoTrackFilter", "Java port");
                return unit;
            case 6:
                LicenseSection addLicenseSection7 = (LicenseSection) it;
                addLicenseSection7.licenseType = type;
                String fileResStringName7 = "license/lic_apache_2.0.txt";
                addLicenseSection7.licenseText = fileResStringName7;
                String webLink6 = "https://code.example/MPAndroidChart";
                LicenseSection.addWebLink(addLicenseSection7, webLink6);
                return unit;
            case 7:
                LicenseSection addLicenseSection8 = (LicenseSection) it;
                LicenseType licenseType4 = LicenseType.MIT;
                addLicenseSection8.licenseType = licenseType4;
                String fileResStringName8 = "license/lic_mit_common.txt";
                addLicenseSection8.licenseText = fileResStringName8;
                HashMap hashMap2 = addLicenseSection8.attributes;
                hashMap2.put("<<name>>", "Chris Demo");
                hashMap2.put("<<year>>", "2000");
                // The link is passed inline rather than through a local, with the same effect as
                // in the other cases.
                LicenseSection.addWebLink(addLicenseSection8, "https://trac.osgeo.org/proj/");
                return unit;
            case 8:
                LicenseSection addLicenseSection9 = (LicenseSection) it;
                addLicenseSection9.licenseType = type;
                String fileResStringName9 = "license/lic_apache_2.0.txt";
                addLicenseSection9.licenseText = fileResStringName9;
                String webLink7 = "https://commons.apache.org/";
                LicenseSection.addWebLink(addLicenseSection9, webLink7);
                return unit;
            case 9:
                LicenseSection addLicenseSection10 = (LicenseSection) it;
                addLicenseSection10.licenseType = type;
                String fileResStringName10 = "license/lic_apache_2.0.txt";
                addLicenseSection10.licenseText = fileResStringName10;
                String webLink8 = "http://www.unbescape.org/index.html";
                LicenseSection.addWebLink(addLicenseSection10, webLink8);
                return unit;
            case 10:
                LicenseSection addLicenseSection11 = (LicenseSection) it;
                addLicenseSection11.licenseType = type;
                String fileResStringName11 = "license/lic_apache_2.0.txt";
                addLicenseSection11.licenseText = fileResStringName11;
                String webLink9 = "https://github.com/lyft/Kronos-Android";
                LicenseSection.addWebLink(addLicenseSection11, webLink9);
                return unit;
            case 11:
                LicenseSection addLicenseSection12 = (LicenseSection) it;
                // The only LGPL entry; its kind and its text path both name version 3.0.
                LicenseType licenseType5 = LicenseType.LGPL_30;
                addLicenseSection12.licenseType = licenseType5;
                String fileResStringName12 = "license/lic_lgpl_3.0.txt";
                addLicenseSection12.licenseText = fileResStringName12;
                String webLink10 = "http://www.vividsolutions.com/jts/JTSHome.htm";
                LicenseSection.addWebLink(addLicenseSection12, webLink10);
                return unit;
            case 12:
                // Reads the name column of every row in the caster table into a new list, in
                // whatever order the query yields, since it has no ORDER BY. An empty table gives
                // an empty list, not null.
                androidx.sqlite.SQLiteConnection applicationDatabaseCallback = (androidx.sqlite.SQLiteConnection) it;
                androidx.sqlite.SQLiteStatement casterStatement = applicationDatabaseCallback.prepare("SELECT name FROM caster");
                try {
                    ArrayList arrayList = new ArrayList();
                    // step() advances to the next row. The loop ends when it returns false.
                    while (casterStatement.step()) {
                        // Index 0 is the name column because the SELECT lists only that column.
                        arrayList.add(casterStatement.getText(0));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the prepared statement both on the normal return
                    // and when step or getText throws.
                    casterStatement.close();
                }
            case 13:
                // Unboxing means a null argument throws NullPointerException. The test is strict:
                // 1.0 gives false, while 1.0001 and 2.5 give true.
                double doubleValue = (Double) it;
                return Boolean.valueOf(doubleValue > 1.0d);
            case 14:
                GeometryOverlay startNewGeometry = (GeometryOverlay) it;
                // The three fields are set together so that collecting, the new-geometry flag and
                // a point count of zero start in step.
                startNewGeometry.collectEnabled = true;
                startNewGeometry.newGeometry = true;
                startNewGeometry.pointCount = 0;
                return unit;
            case 15:
                BaseMainActivity showDetailPanel = (BaseMainActivity) it;
                // throws when the track recorder is not available
                CoreInstance.getInstance().getTrackRecorder().getClass();
                // Reached only after the recorder check above returns normally, so the panel is
                // not shown when that check throws.
                showDetailPanel.showSidePanel(TrackRecordingFragment.class, null, true);
                return unit;
            case 16:
                BaseMainActivity it2 = (BaseMainActivity) it;
                ActionId actionId = ActionId.NOTIFICATION;
                // Starts recording for this activity and tags the request with the NOTIFICATION
                // action id.
                TrackRecordActions.start(it2, actionId);
                return unit;
            case 17:
                // Configures a route overlay from expert preferences. Label position and curve are
                // set before reset(true). The outline is switched on only when it is off, followed
                // by reset(false), so an overlay that already has an outline skips that extra
                // reset.
                RouteOverlay route = (RouteOverlay) it;
                LabelPlacement labelPlacement = LabelPlacement.CENTER;
                route.labelPosition = labelPlacement;
                route.useCurve = true;
                route.reset(true);
                if (!route.hasOutline) {
                    route.hasOutline = true;
                    route.reset(false);
                }
                // Both colors are read from PrefColor values and unboxed through Number to int, so
                // the stored color object must be numeric or the cast fails.
                route.lineColor = ((Number) ((PrefColor) PrefsExpert.prefRouteLineColor.getValue()).getColor()).intValue();
                route.outlineColor = ((Number) ((PrefColor) PrefsExpert.prefRouteOutlineColor.getValue()).getColor()).intValue();
                // Each label type is followed by its own reset(false), so the start and end label
                // changes are applied one at a time. textSize and firstUse change afterwards with
                // no further reset.
                route.labelTypeStart = ((PrefList) PrefsExpert.prefRouteLabelTypeStart.getValue()).getListIndexAsObject();
                route.reset(false);
                route.labelTypeEnd = ((PrefList) PrefsExpert.prefRouteLabelTypeEnd.getValue()).getListIndexAsObject();
                route.reset(false);
                // The text size is taken as the preference's string, with no conversion here.
                route.textSize = ((PrefString) PrefsExpert.prefRouteTextSize.getValue()).getText();
                // Cleared last, once all preference values are in place.
                route.firstUse = false;
                return unit;
            case 18:
                // Returns a constant factor of 1.0 regardless of the screen; compare case 19,
                // which applies the display density.
                Context to = (Context) it;
                return Float.valueOf(1.0f);
            case 19:
                Context to2 = (Context) it;
                // Multiplying 1.0 by the density gives the density itself: a screen with density
                // 2.0 yields 2.0, one with 0.75 yields 0.75.
                return Float.valueOf(1.0f * to2.getResources().getDisplayMetrics().density);
            case 20: {
                androidx.sqlite.SQLiteConnection applicationDatabaseCallback2 = (androidx.sqlite.SQLiteConnection) it;
                // Loads every country sorted by name ascending and maps each row to a
                // CountryEntity, keeping that order in the returned list; with no rows the list is
                // empty.
                androidx.sqlite.SQLiteStatement countriesStatement = applicationDatabaseCallback2.prepare("SELECT * FROM countries ORDER BY name ASC");
                try {
                    // Every column position is looked up by name once, before the loop, so the
                    // code does not depend on the column order SELECT * returns. A missing column
                    // throws here, before any row is read.
                    int code2Index = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code2");
                    int code3Index = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code3");
                    int codeNumericIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code_numeric");
                    int codeOlympicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code_olympic");
                    int codeFifaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code_fifa");
                    int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "name");
                    int nameOfficialIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "name_official");
                    int regionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "region");
                    int subregionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "subregion");
                    int capitalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "capital");
                    int populationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "population");
                    int areaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "area");
                    int landlockedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "landlocked");
                    int unMemberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "un_member");
                    int independentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "independent");
                    int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "status");
                    int startOfWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "start_of_week");
                    int flagEmojiIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "flag_emoji");
                    int timezonesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "timezones");
                    int bordersIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "borders");
                    int tldIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "tld");
                    int callingCodesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "calling_codes");
                    int currencyCodesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "currency_codes");
                    int translationsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "translations");
                    int bboxMinLonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "bbox_min_lon");
                    int bboxMinLatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "bbox_min_lat");
                    int bboxMaxLonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "bbox_max_lon");
                    int bboxMaxLatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "bbox_max_lat");
                    int geometryWkbIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "geometry_wkb");
                    ArrayList countries = new ArrayList();
                    // Every row becomes exactly one entity, so the list has as many elements as
                    // the query returned rows.
                    while (countriesStatement.step()) {
                        String code2 = countriesStatement.getText(code2Index);
                        String code3 = countriesStatement.getText(code3Index);
                        // Nullable columns are checked with isNull before reading, which turns SQL
                        // NULL into Java null. Columns read without that check, such as code2,
                        // name or tld, are treated as always present.
                        String codeNumeric = countriesStatement.isNull(codeNumericIndex) ? null : countriesStatement.getText(codeNumericIndex);
                        String codeOlympic = countriesStatement.isNull(codeOlympicIndex) ? null : countriesStatement.getText(codeOlympicIndex);
                        String codeFifa = countriesStatement.isNull(codeFifaIndex) ? null : countriesStatement.getText(codeFifaIndex);
                        String name = countriesStatement.getText(nameIndex);
                        String nameOfficial = countriesStatement.getText(nameOfficialIndex);
                        String region = countriesStatement.getText(regionIndex);
                        String subregion = countriesStatement.isNull(subregionIndex) ? null : countriesStatement.getText(subregionIndex);
                        String capital = countriesStatement.isNull(capitalIndex) ? null : countriesStatement.getText(capitalIndex);
                        // Boxed as Long so that NULL stays null instead of becoming 0.
                        Long population = countriesStatement.isNull(populationIndex) ? null : Long.valueOf(countriesStatement.getLong(populationIndex));
                        // area and the four bounding-box values are read as plain doubles with no
                        // NULL check.
                        double area = countriesStatement.getDouble(areaIndex);
                        // Booleans are stored as integers: 0 gives false and any other value, such
                        // as 1, gives true.
                        boolean landlocked = (int) countriesStatement.getLong(landlockedIndex) != 0;
                        boolean unMember = (int) countriesStatement.getLong(unMemberIndex) != 0;
                        // Three-valued: NULL gives null, 0 gives false and a nonzero value gives
                        // true.
                        Boolean independent = countriesStatement.isNull(independentIndex) ? null : Boolean.valueOf((int) countriesStatement.getLong(independentIndex) != 0);
                        String status = countriesStatement.getText(statusIndex);
                        String startOfWeek = countriesStatement.isNull(startOfWeekIndex) ? null : countriesStatement.getText(startOfWeekIndex);
                        String flagEmoji = countriesStatement.isNull(flagEmojiIndex) ? null : countriesStatement.getText(flagEmojiIndex);
                        String timezones = countriesStatement.isNull(timezonesIndex) ? null : countriesStatement.getText(timezonesIndex);
                        String borders = countriesStatement.isNull(bordersIndex) ? null : countriesStatement.getText(bordersIndex);
                        String tld = countriesStatement.getText(tldIndex);
                        String callingCodes = countriesStatement.isNull(callingCodesIndex) ? null : countriesStatement.getText(callingCodesIndex);
                        String currencyCodes = countriesStatement.isNull(currencyCodesIndex) ? null : countriesStatement.getText(currencyCodesIndex);
                        String translations = countriesStatement.getText(translationsIndex);
                        double bboxMinLon = countriesStatement.getDouble(bboxMinLonIndex);
                        double bboxMinLat = countriesStatement.getDouble(bboxMinLatIndex);
                        double bboxMaxLon = countriesStatement.getDouble(bboxMaxLonIndex);
                        double bboxMaxLat = countriesStatement.getDouble(bboxMaxLatIndex);
                        // The geometry is kept as raw bytes; nothing parses it here.
                        byte[] geometryWkb = countriesStatement.isNull(geometryWkbIndex) ? null : countriesStatement.getBlob(geometryWkbIndex);
                        // The arguments follow the order of the lookups above. Adding or moving a
                        // column means changing the index lookup, the read and this argument list
                        // together.
                        countries.add(new CountryEntity(code2, code3, codeNumeric, codeOlympic, codeFifa, name, nameOfficial, region, subregion, capital, population, area, landlocked, unMember, independent, status, startOfWeek, flagEmoji, timezones, borders, tld, callingCodes, currencyCodes, translations, bboxMinLon, bboxMinLat, bboxMaxLon, bboxMaxLat, geometryWkb));
                    }
                    return countries;
                } finally {
                    // Closed in finally so the statement is released whether the loop finishes or
                    // a read or the constructor throws.
                    countriesStatement.close();
                }
            }
            case 21: {
                // Runs the same query and builds the same CountryEntity list as case 20, but
                // through the t7 types and their own methods instead of the androidx.sqlite ones.
                // The column names, null checks and argument order are identical, so a schema
                // change must be made in both cases.
                t7.a_2 applicationDatabaseCallback3 = (t7.a_2) it;
                t7.c_2 countriesStatement = applicationDatabaseCallback3.e0("SELECT * FROM countries ORDER BY name ASC");
                try {
                    int code2Index = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code2");
                    int code3Index = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code3");
                    int codeNumericIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code_numeric");
                    int codeOlympicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code_olympic");
                    int codeFifaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "code_fifa");
                    int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "name");
                    int nameOfficialIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "name_official");
                    int regionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "region");
                    int subregionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "subregion");
                    int capitalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "capital");
                    int populationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "population");
                    int areaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "area");
                    int landlockedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "landlocked");
                    int unMemberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "un_member");
                    int independentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "independent");
                    int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "status");
                    int startOfWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "start_of_week");
                    int flagEmojiIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "flag_emoji");
                    int timezonesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "timezones");
                    int bordersIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "borders");
                    int tldIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "tld");
                    int callingCodesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "calling_codes");
                    int currencyCodesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "currency_codes");
                    int translationsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "translations");
                    int bboxMinLonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "bbox_min_lon");
                    int bboxMinLatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "bbox_min_lat");
                    int bboxMaxLonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "bbox_max_lon");
                    int bboxMaxLatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "bbox_max_lat");
                    int geometryWkbIndex = SQLiteStatementUtil.getColumnIndexOrThrow(countriesStatement, "geometry_wkb");
                    ArrayList countries = new ArrayList();
                    while (countriesStatement.Z()) {
                        String code2 = countriesStatement.K(code2Index);
                        String code3 = countriesStatement.K(code3Index);
                        String codeNumeric = countriesStatement.isNull(codeNumericIndex) ? null : countriesStatement.K(codeNumericIndex);
                        String codeOlympic = countriesStatement.isNull(codeOlympicIndex) ? null : countriesStatement.K(codeOlympicIndex);
                        String codeFifa = countriesStatement.isNull(codeFifaIndex) ? null : countriesStatement.K(codeFifaIndex);
                        String name = countriesStatement.K(nameIndex);
                        String nameOfficial = countriesStatement.K(nameOfficialIndex);
                        String region = countriesStatement.K(regionIndex);
                        String subregion = countriesStatement.isNull(subregionIndex) ? null : countriesStatement.K(subregionIndex);
                        String capital = countriesStatement.isNull(capitalIndex) ? null : countriesStatement.K(capitalIndex);
                        Long population = countriesStatement.isNull(populationIndex) ? null : Long.valueOf(countriesStatement.getLong(populationIndex));
                        double area = countriesStatement.getDouble(areaIndex);
                        boolean landlocked = (int) countriesStatement.getLong(landlockedIndex) != 0;
                        boolean unMember = (int) countriesStatement.getLong(unMemberIndex) != 0;
                        Boolean independent = countriesStatement.isNull(independentIndex) ? null : Boolean.valueOf((int) countriesStatement.getLong(independentIndex) != 0);
                        String status = countriesStatement.K(statusIndex);
                        String startOfWeek = countriesStatement.isNull(startOfWeekIndex) ? null : countriesStatement.K(startOfWeekIndex);
                        String flagEmoji = countriesStatement.isNull(flagEmojiIndex) ? null : countriesStatement.K(flagEmojiIndex);
                        String timezones = countriesStatement.isNull(timezonesIndex) ? null : countriesStatement.K(timezonesIndex);
                        String borders = countriesStatement.isNull(bordersIndex) ? null : countriesStatement.K(bordersIndex);
                        String tld = countriesStatement.K(tldIndex);
                        String callingCodes = countriesStatement.isNull(callingCodesIndex) ? null : countriesStatement.K(callingCodesIndex);
                        String currencyCodes = countriesStatement.isNull(currencyCodesIndex) ? null : countriesStatement.K(currencyCodesIndex);
                        String translations = countriesStatement.K(translationsIndex);
                        double bboxMinLon = countriesStatement.getDouble(bboxMinLonIndex);
                        double bboxMinLat = countriesStatement.getDouble(bboxMinLatIndex);
                        double bboxMaxLon = countriesStatement.getDouble(bboxMaxLonIndex);
                        double bboxMaxLat = countriesStatement.getDouble(bboxMaxLatIndex);
                        byte[] geometryWkb = countriesStatement.isNull(geometryWkbIndex) ? null : countriesStatement.getBlob(geometryWkbIndex);
                        countries.add(new CountryEntity(code2, code3, codeNumeric, codeOlympic, codeFifa, name, nameOfficial, region, subregion, capital, population, area, landlocked, unMember, independent, status, startOfWeek, flagEmoji, timezones, borders, tld, callingCodes, currencyCodes, translations, bboxMinLon, bboxMinLat, bboxMaxLon, bboxMaxLat, geometryWkb));
                    }
                    return countries;
                } finally {
                    // As in case 20, the statement is closed whether the row mapping finishes or
                    // throws.
                    countriesStatement.close();
                }
            }
            case 22:
                // A null value is accepted and skipped, and only a non-null one leads to guidance
                // toward its point. Either way the case returns Unit.
                GetLocationValue getLocationValue = (GetLocationValue) it;
                if (getLocationValue != null) {
                    app.util5.AppUtils.guideToPoint(getLocationValue.getPoint(), null, false);
                }
                return unit;
            case 23:
                ListItemParams it3 = (ListItemParams) it;
                // Switches GnssManager to its default source with the flag true, and the case
                // returns true on every call.
                GnssManager.setDefaultSource(true);
                return Boolean.TRUE;
            case 24:
                ListItemParams it4 = (ListItemParams) it;
                // Same shape as case 23, but selects the GNSS source through the singleton
                // instance.
                GnssManager.INSTANCE.setSourceGnss();
                return Boolean.TRUE;
            case 25:
                AttachmentsPanelBuilder bindPanelAttachments = (AttachmentsPanelBuilder) it;
                return unit;
            case 26:
                // Accepts only m_2 instances. For one, a non-null value goes through the
                // TextFieldValue saver's restore, and the result is placed in a fresh MutableState
                // built with snapshotState.a(). A null value skips restore, and the new state
                // holds null.
                MutableState mapState = (MutableState) it;
                if (mapState instanceof m_2) {
                    m_2 snapshotState = (m_2) mapState;
                    Object restored = snapshotState.getValue() != null ? TextFieldValue.Companion.getSaver().restore(snapshotState.getValue()) : null;
                    MutableState state = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(restored, snapshotState.a());
                    return state;
                }
                // Any other MutableState reaches this call with the message, after which the case
                // returns null.
                e0_2.m("Failed requirement.");
                return null;
            case 27:
                Map mapDB = (Map) it;
                return new x1.c_2(mapDB);
            case 28:
                // Returns the argument unchanged, null included, with no cast.
                return it;
            default:
                // Every selector outside 0 to 28 lands here. The simple name comes from the
                // runtime class, so a subtype instance gives the subtype's name. A null argument
                // passes the cast but throws NullPointerException at getClass.
                y8.d_2 it5 = (y8.d_2) it;
                return it5.getClass().getSimpleName();
        }
    }
}
