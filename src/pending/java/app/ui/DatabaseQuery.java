/*
 * Implements one Function1 whose behaviour is chosen by an integer variant fixed at construction,
 * with one captured string as its only other input. invoke casts its argument to the type that
 * variant expects, then fills it with the string, tests it against the string, opens the string as
 * a URI, or uses the string in database work. Variant 12 splits the string as an SQL script and
 * runs each statement; variants 16, 27 and the default look up one row by the string and map it to
 * an entity or null. An argument of the wrong type for the variant fails with ClassCastException.
 */
package app.ui;


import kotlin.text.StringsKt;
import android.os.Bundle;

import com.dradenia.android.library.atlas.data.local.model.CountryEntity;
import com.dradenia.gis.t4gis.R;

import java.io.File;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.actions.SqlDatabase;
import app.autofill2.MapEvent;
import app.autofill2.MapEventUtils;
import app.autofill2.NodeKeys;
import app.cysatia.CasterRepository;
import app.chooser.FileBrowserStartRequest;
import app.common.AppContext;
import app.common.Registry;
import app.common.ResourceStrings;
import app.crs3.CrsEntity;
import app.dialog.SidePanelActivity;
import app.dialogs2.CloseDialogFragment;
import app.intent2.IntentHelper;
import app.lifecycle4.SecondaryDestroyer;
import app.log.ResultInfo;
import lf.MapUtils;
import app.mapstyle.MapStyleInfo;
import app.parse.ValueParser;
import app.state.AdapterDescriptor;
import app.ui.support.MapAppHelper;
import app.util2.AppUtils;
import app.request.VoidValue;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;
import ntrip.entity.CasterEntity;
import props.NodeKey;
import storage.QueryCursor;
import storage.QueryDatabase;

/**
 * Instances hold no state beyond the two final fields, so one can be invoked repeatedly; each call
 * works only on its argument and the captured value.
 */
public final class DatabaseQuery implements Function1 {

    /**
     * Picks the branch of invoke: the first constructor fixes 27, the third fixes 12, the second
     * accepts any value, and any value outside 0 to 27 falls through to the country lookup in the
     * default branch.
     */
    public final int variant;

    /**
     * The one string each branch works with, serving as target or label, message, SQL script,
     * query parameter, URI, folder path or file-name suffix depending on the variant; variants 17
     * and 18 look only at this and ignore the argument.
     */
    public final String value;

    /**
     * Selects variant 27, the caster lookup by name, so invoke must then be given a QueryDatabase.
     */
    public DatabaseQuery(String str, CasterRepository databaseWrapper) {
        this.variant = 27;
        this.value = str;
    }

    /**
     * Lets the caller choose the variant directly; the value must suit what that branch casts and
     * reads.
     */
    public DatabaseQuery(String str, int variant) {
        this.variant = variant;
        this.value = str;
    }

    /**
     * Selects variant 12, so value is an SQL script and invoke must be given a java.sql.Statement.
     */
    public DatabaseQuery(SqlDatabase database, String str) {
        this.variant = 12;
        this.value = str;
    }

    /**
     * Returns VoidValue.INSTANCE for branches that only change their argument, a Boolean for
     * predicates, a String for variant 4, and an entity or null for the lookups; the argument is
     * cast without a type check, so its runtime type must match the variant.
     */
    @Override 
    public final Object invoke(Object obj) {
        Object entity;
        VoidValue voidValue = VoidValue.INSTANCE;
        String str = this.value;
        switch (this.variant) {
            case 0:
                // Variants 0, 1, 2, 10 and 11 fill a MapEvent: variant 0 sets priority 3 before
                // the target, while 1 and 2 set only the target.
                MapEvent bundle = (MapEvent) obj;
                MapEventUtils.setPriority(bundle, 3);
                MapEventUtils.setTarget(bundle, str);
                return voidValue;
            case 1:
                MapEventUtils.setTarget((MapEvent) obj, str);
                return voidValue;
            case 2:
                MapEventUtils.setTarget((MapEvent) obj, str);
                return voidValue;
            case 3:
                AdapterDescriptor descriptor = (AdapterDescriptor) obj;
                // Calls to getClass() on an argument here and below serve only to throw
                // NullPointerException at once when it is null.
                descriptor.getClass();
                // Exact, case-sensitive comparison of the package name with value.
                return Boolean.valueOf(descriptor.getPackageName().equals(str));
            case 4:
                String str2 = (String) obj;
                str2.getClass();
                String str3;
                if (StringsKt.isBlank(str2)) {
                    str3 = str2.length() >= str.length() ? str2 : str;
                } else {
                    str3 = str.concat(str2);
                }
                return str3;
            case 5:
                // Variants 5 to 8 and 19 to 21 write value as the message of a ResultInfo.
                ResultInfo resultInfo = (ResultInfo) obj;
                resultInfo.getClass();
                // Variant 5 alone takes its title from the auth_unsuccessful string resource
                // instead of leaving it empty.
                String string = ResourceStrings.getString(R.string.auth_unsuccessful);
                string.getClass();
                resultInfo.title = string;
                resultInfo.message = str;
                // Only variants 5 and 8 clear the throwable; variants 6, 7, 19, 20 and 21 keep
                // whatever throwable the object already held.
                resultInfo.throwable = null;
                return voidValue;
            case 6:
                ResultInfo resultInfo2 = (ResultInfo) obj;
                resultInfo2.getClass();
                resultInfo2.title = "";
                resultInfo2.message = str;
                return voidValue;
            case 7:
                ResultInfo resultInfo3 = (ResultInfo) obj;
                resultInfo3.getClass();
                resultInfo3.title = "";
                resultInfo3.message = str;
                return voidValue;
            case 8:
                ResultInfo resultInfo4 = (ResultInfo) obj;
                resultInfo4.getClass();
                resultInfo4.title = "";
                resultInfo4.message = str;
                resultInfo4.throwable = null;
                return voidValue;
            case 9:
                FileBrowserStartRequest request = (FileBrowserStartRequest) obj;
                request.getClass();
                request.remoteFilePrefill = str;
                // Puts value in the remote-file prefill and tags the request with the fixed
                // special key SK_IMPORT.
                request.specialKey = "SK_IMPORT";
                return voidValue;
            case 10:
                MapEvent bundle2 = (MapEvent) obj;
                // Sets mode 1 and uses value as the label.
                MapEventUtils.setMode(bundle2, 1);
                MapEventUtils.setLabel(bundle2, str);
                return voidValue;
            case 11:
                MapEvent bundle3 = (MapEvent) obj;
                NodeKey[] keys = MapEventUtils.keys;
                // Stores value straight under NodeKeys.NODE_KEY instead of going through a
                // MapEventUtils setter.
                bundle3.put(NodeKeys.NODE_KEY, str);
                return voidValue;
            case 12:
                // The script is cut into statements by a single left-to-right scan, then each is
                // run on this same Statement in source order.
                Statement statement = (Statement) obj;
                statement.getClass();
                str.getClass();
                // arrayList gathers finished statements, sb accumulates the current one including
                // its comments, and i2 counts open BEGIN or CASE blocks; a semicolon ends a
                // statement only while i2 is zero.
                ArrayList arrayList = new ArrayList();
                StringBuilder sb = new StringBuilder();
                int length = str.length();
                int i = 0;
                int i2 = 0;
                // Split the script into single statements, skipping separators inside comments,
                // quoted text and BEGIN/CASE ... END blocks
                while (i < length) {
                    String str4 = str;
                    char charAt = str4.charAt(i);
                    int i3 = i + 1;
                    // A -- comment is copied up to but not including the newline, so any semicolon
                    // inside it stays text; the newline is then handled by the plain-character
                    // branch on the next pass.
                    if (charAt == '-' && i3 < length && str4.charAt(i3) == '-') {
                        while (i < length && str4.charAt(i) != '\n') {
                            sb.append(str4.charAt(i));
                            i++;
                        }
                        str = str4;
                    } else {
                        if (charAt == '/' && i3 < length && str4.charAt(i3) == '*') {
                            sb.append(charAt);
                            sb.append(str4.charAt(i3));
                            int i4 = i + 2;
                            int i5;
                            while (true) {
                                i5 = i4 + 1;
                                if (i5 >= length) {
                                    break;
                                } else if (str4.charAt(i4) != '*' || str4.charAt(i5) != '/') {
                                    sb.append(str4.charAt(i4));
                                    i4 = i5;
                                } else {
                                    break;
                                }
                            }
                            if (i5 < length) {
                                sb.append(str4.charAt(i4));
                                sb.append(str4.charAt(i5));
                                i = i4 + 2;
                            } else {
                                i = i4;
                            }
                            str = str4;
                        } else if (charAt == '\'') {
                            sb.append(charAt);
                            i++;
                            while (true) {
                                if (i >= length) {
                                    str = str4;
                                    break;
                                }
                                char charAt2 = str4.charAt(i);
                                sb.append(charAt2);
                                int i6 = i + 1;
                                if (charAt2 == '\'' && i6 < length && str4.charAt(i6) == '\'') {
                                    sb.append(str4.charAt(i6));
                                    i = i6 + 1;
                                } else if (charAt2 == '\'') {
                                    i = i6;
                                    break;
                                } else {
                                    i = i6;
                                }
                            }
                        } else if (charAt == '\"') {
                            sb.append(charAt);
                            i++;
                            while (true) {
                                if (i >= length) {
                                    str = str4;
                                    break;
                                }
                                char charAt3 = str4.charAt(i);
                                sb.append(charAt3);
                                int i7 = i + 1;
                                if (charAt3 == '\"' && i7 < length && str4.charAt(i7) == '\"') {
                                    sb.append(str4.charAt(i7));
                                    i = i7 + 1;
                                } else if (charAt3 == '\"') {
                                    i = i7;
                                    break;
                                } else {
                                    i = i7;
                                }
                            }
                        } else if (Character.isLetter(charAt)) {
                            int i8 = i;
                            while (i8 < length && (Character.isLetterOrDigit(str4.charAt(i8)) || str4.charAt(i8) == '_')) {
                                i8++;
                            }
                            String substring = str4.substring(i, i8);
                            sb.append(substring);
                            // Locale.ROOT makes the uppercase comparison independent of the device
                            // language, so begin, Begin and BEGIN all match.
                            String upperCase = substring.toUpperCase(Locale.ROOT);
                            upperCase.getClass();
                            // BEGIN and CASE open a level; END, COMMIT and ROLLBACK close one but
                            // never push the count below zero. In a trigger body BEGIN UPDATE t
                            // SET x=1; END; the inner semicolon is seen at depth 1 and kept, and
                            // only the final one splits. Because COMMIT also closes a level,
                            // BEGIN; INSERT ...; COMMIT; stays one chunk.
                            switch (upperCase) {
                                case "BEGIN":
                                case "CASE":
                                    i2++;
                                    break;
                                case "END":
                                case "COMMIT":
                                case "ROLLBACK":
                                    if (i2 > 0) {
                                        i2--;
                                    }
                                    break;
                            }
                            i = i8;
                            str = str4;
                        } else {
                            sb.append(charAt);
                            // A top-level semicolon is kept at the end of its statement, the
                            // buffer is trimmed, and empty results such as those from ;; are
                            // dropped before the buffer is reset.
                            if (charAt == ';' && i2 == 0) {
                                String obj2 = StringsKt.trim(sb.toString()).toString();
                                if (obj2.length() > 0) {
                                    arrayList.add(obj2);
                                }
                                sb.setLength(0);
                            }
                            i++;
                            str = str4;
                        }
                    }
                }
                // Text after the last top-level semicolon still forms a statement, so a script
                // without a trailing semicolon loses nothing; a whitespace-only script yields no
                // statements and runs nothing.
                String obj3 = StringsKt.trim(sb.toString()).toString();
                if (obj3.length() > 0) {
                    arrayList.add(obj3);
                }
                Iterator it = arrayList.iterator();
                try {
                    while (it.hasNext()) {
                        statement.execute((String) it.next());
                    }
                } catch (SQLException e) {
                    // The SQLException leaves invoke unwrapped even though invoke declares no
                    // checked exceptions; statements after the failing one are not run.
                    throw sneakyThrow(e);
                }
                return voidValue;
            case 13:
                // Opens value as a URI from the host activity, then finishes it through
                // handleFinishType with type 2; the host must be a SidePanelActivity, and that
                // cast happens only after the URI has been opened.
                FragmentActivity fragmentHost = (FragmentActivity) obj;
                fragmentHost.getClass();
                Registry.dispatcher.openUri(fragmentHost, str, null);
                SecondaryDestroyer serviceDestroyer = AppContext.getApp().getServiceDestroyer();
                SidePanelActivity sidePanelActivity = (SidePanelActivity) fragmentHost;
                serviceDestroyer.getClass();
                CloseDialogFragment.handleFinishType(2, sidePanelActivity);
                return voidValue;
            case 14:
                FragmentActivity fragmentHost2 = (FragmentActivity) obj;
                fragmentHost2.getClass();
                // Same URI opening as variant 13 but with a one-element package list and no
                // finishing step.
                Registry.dispatcher.openUri(fragmentHost2, str, new String[]{"com.android.chrome"});
                return voidValue;
            case 15:
                Bundle bundle4 = (Bundle) obj;
                bundle4.getClass();
                // Fills a Bundle of arguments: nextPageId 3, value as mergeRootFromPath, and both
                // copy and move allowed.
                bundle4.putLong("nextPageId", 3);
                bundle4.putString("mergeRootFromPath", str);
                bundle4.putBoolean("copyActionAllowed", true);
                bundle4.putBoolean("moveActionAllowed", true);
                return voidValue;
            case 16:
                QueryDatabase database = (QueryDatabase) obj;
                database.getClass();
                // Finds a spatial reference whose srtext equals value, bound as the single
                // parameter.
                QueryCursor cursor = database.query("SELECT * FROM spatial_ref_sys WHERE srtext = (?)");
                try {
                    cursor.bindString(1, str);
                    // Column indexes are looked up by name once, before moving to the row.
                    int columnIndexOrThrow = AppUtils.getColumnIndexOrThrow(cursor, "srid");
                    int columnIndexOrThrow2 = AppUtils.getColumnIndexOrThrow(cursor, "ref_sys_name");
                    int columnIndexOrThrow3 = AppUtils.getColumnIndexOrThrow(cursor, "auth_name");
                    int columnIndexOrThrow4 = AppUtils.getColumnIndexOrThrow(cursor, "auth_srid");
                    int columnIndexOrThrow5 = AppUtils.getColumnIndexOrThrow(cursor, "srtext");
                    int columnIndexOrThrow6 = AppUtils.getColumnIndexOrThrow(cursor, "proj4text");
                    if (cursor.moveToFirst()) {
                        // Only the first row is used; srid is read as a long and cast to int, and
                        // the other five columns become null when the database value is NULL. No
                        // row gives null.
                        entity = new CrsEntity(
                                (int) cursor.getLong(columnIndexOrThrow),
                                cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2),
                                cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3),
                                cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf((int) cursor.getLong(columnIndexOrThrow4)),
                                cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5),
                                cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                    } else {
                        entity = null;
                    }
                    return entity;
                } finally {
                    // The cursor is closed on every path, including after an exception while
                    // reading.
                    cursor.close();
                }
            case 17:
                // Variants 17 and 18 ignore the argument: 17 is true when value is empty or only
                // whitespace, 18 is true when ValueParser.parseDoubleOrNull returns null for
                // value.
                return Boolean.valueOf(StringsKt.isBlank(str));
            case 18:
                return Boolean.valueOf(ValueParser.parseDoubleOrNull(str) == null);
            case 19:
                ResultInfo resultInfo5 = (ResultInfo) obj;
                resultInfo5.getClass();
                resultInfo5.title = "";
                resultInfo5.message = str;
                return voidValue;
            case 20:
                ResultInfo resultInfo6 = (ResultInfo) obj;
                resultInfo6.getClass();
                resultInfo6.title = "";
                resultInfo6.message = str;
                return voidValue;
            case 21:
                ResultInfo resultInfo7 = (ResultInfo) obj;
                resultInfo7.getClass();
                resultInfo7.title = "";
                resultInfo7.message = str;
                return voidValue;
            case 22:
                MapStyleInfo styleInfo = (MapStyleInfo) obj;
                styleInfo.getClass();
                // Variants 22, 23 and 24 are identical: value is passed to fromText on the given
                // MapStyleInfo.
                styleInfo.fromText(str);
                return voidValue;
            case 23:
                MapStyleInfo styleInfo2 = (MapStyleInfo) obj;
                styleInfo2.getClass();
                styleInfo2.fromText(str);
                return voidValue;
            case 24:
                MapStyleInfo styleInfo3 = (MapStyleInfo) obj;
                styleInfo3.getClass();
                styleInfo3.fromText(str);
                return voidValue;
            case 25:
                File file = (File) obj;
                file.getClass();
                String name = file.getName();
                name.getClass();
                // Case-insensitive suffix test on the file name only, not the path: with value
                // .gpkg, a file named roads.GPKG matches and roads.gpkg.bak does not.
                return Boolean.valueOf(StringsKt.endsWith(name, str, true));
            case 26:
                QueryDatabase database2 = (QueryDatabase) obj;
                database2.getClass();
                // Runs the delete through the same query-and-cursor path as the lookups, binding
                // value as its only parameter, and closes the cursor in finally.
                QueryCursor cursor2 = database2.query("DELETE FROM caster WHERE name = ?");
                try {
                    cursor2.bindString(1, str);
                    cursor2.moveToFirst();
                    return voidValue;
                } finally {
                    cursor2.close();
                }
            case 27:
                QueryDatabase db = (QueryDatabase) obj;
                db.getClass();
                // Looks up a caster by name and maps the first row to a CasterEntity, or returns
                // null when none matches.
                QueryCursor query = db.query("SELECT * FROM caster WHERE name = ?");
                try {
                    query.bindString(1, str);
                    int columnIndexOrThrow7 = AppUtils.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow8 = AppUtils.getColumnIndexOrThrow(query, "protocol");
                    int columnIndexOrThrow9 = AppUtils.getColumnIndexOrThrow(query, "host_name");
                    int columnIndexOrThrow10 = AppUtils.getColumnIndexOrThrow(query, "port");
                    int columnIndexOrThrow11 = AppUtils.getColumnIndexOrThrow(query, "mount_point");
                    int columnIndexOrThrow12 = AppUtils.getColumnIndexOrThrow(query, "authorization_required");
                    int columnIndexOrThrow13 = AppUtils.getColumnIndexOrThrow(query, "username");
                    int columnIndexOrThrow14 = AppUtils.getColumnIndexOrThrow(query, "password");
                    // authorization_required is stored as an integer and any nonzero value means
                    // true; protocol and mount_point are converted from their stored strings by
                    // MapUtils and MapAppHelper, and port is narrowed from long to int.
                    if (query.moveToFirst()) {
                        return new CasterEntity(
                                query.getString(columnIndexOrThrow7),
                                MapUtils.valueOfProtocol(query.getString(columnIndexOrThrow8)),
                                query.getString(columnIndexOrThrow9),
                                (int) query.getLong(columnIndexOrThrow10),
                                MapAppHelper.parseMountPoint(query.getString(columnIndexOrThrow11)),
                                ((int) query.getLong(columnIndexOrThrow12)) != 0,
                                query.getString(columnIndexOrThrow13),
                                query.getString(columnIndexOrThrow14));
                    }
                    return null;
                } finally {
                    query.close();
                }
            // Reached for every variant not handled above, including 28 or a negative one: looks
            // up a country by any of its names or codes.
            default:
                QueryDatabase db2 = (QueryDatabase) obj;
                db2.getClass();
                // The LEFT JOIN lets countries with no alternative names still match on their own
                // columns; code2, code3 and alt_name match ignoring case, name and name_official
                // compare without COLLATE NOCASE, and LIMIT 1 keeps at most one row even when
                // several alternative names match.
                QueryCursor query2 = db2.query(
                        "\n        SELECT c.* FROM countries c\n        LEFT JOIN country_alt_names a ON c.code2 = a.code2\n        WHERE c.code2 = ? COLLATE NOCASE\n           OR c.code3 = ? COLLATE NOCASE\n           OR c.name = ?\n           OR c.name_official = ?\n           OR a.alt_name = ? COLLATE NOCASE\n        LIMIT 1\n        ");
                try {
                    // The same value fills all five placeholders, so one input is tried as code2,
                    // code3, name, official name and alt_name at once.
                    query2.bindString(1, str);
                    query2.bindString(2, str);
                    query2.bindString(3, str);
                    query2.bindString(4, str);
                    query2.bindString(5, str);
                    int columnIndexOrThrow15 = AppUtils.getColumnIndexOrThrow(query2, "code2");
                    int columnIndexOrThrow16 = AppUtils.getColumnIndexOrThrow(query2, "code3");
                    int columnIndexOrThrow17 = AppUtils.getColumnIndexOrThrow(query2, "code_numeric");
                    int columnIndexOrThrow18 = AppUtils.getColumnIndexOrThrow(query2, "code_olympic");
                    int columnIndexOrThrow19 = AppUtils.getColumnIndexOrThrow(query2, "code_fifa");
                    int columnIndexOrThrow20 = AppUtils.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow21 = AppUtils.getColumnIndexOrThrow(query2, "name_official");
                    int columnIndexOrThrow22 = AppUtils.getColumnIndexOrThrow(query2, "region");
                    int columnIndexOrThrow23 = AppUtils.getColumnIndexOrThrow(query2, "subregion");
                    int columnIndexOrThrow24 = AppUtils.getColumnIndexOrThrow(query2, "capital");
                    int columnIndexOrThrow25 = AppUtils.getColumnIndexOrThrow(query2, "population");
                    int columnIndexOrThrow26 = AppUtils.getColumnIndexOrThrow(query2, "area");
                    int columnIndexOrThrow27 = AppUtils.getColumnIndexOrThrow(query2, "landlocked");
                    int columnIndexOrThrow28 = AppUtils.getColumnIndexOrThrow(query2, "un_member");
                    int columnIndexOrThrow29 = AppUtils.getColumnIndexOrThrow(query2, "independent");
                    int columnIndexOrThrow30 = AppUtils.getColumnIndexOrThrow(query2, "status");
                    int columnIndexOrThrow31 = AppUtils.getColumnIndexOrThrow(query2, "start_of_week");
                    int columnIndexOrThrow32 = AppUtils.getColumnIndexOrThrow(query2, "flag_emoji");
                    int columnIndexOrThrow33 = AppUtils.getColumnIndexOrThrow(query2, "timezones");
                    int columnIndexOrThrow34 = AppUtils.getColumnIndexOrThrow(query2, "borders");
                    int columnIndexOrThrow35 = AppUtils.getColumnIndexOrThrow(query2, "tld");
                    int columnIndexOrThrow36 = AppUtils.getColumnIndexOrThrow(query2, "calling_codes");
                    int columnIndexOrThrow37 = AppUtils.getColumnIndexOrThrow(query2, "currency_codes");
                    int columnIndexOrThrow38 = AppUtils.getColumnIndexOrThrow(query2, "translations");
                    int columnIndexOrThrow39 = AppUtils.getColumnIndexOrThrow(query2, "bbox_min_lon");
                    int columnIndexOrThrow40 = AppUtils.getColumnIndexOrThrow(query2, "bbox_min_lat");
                    int columnIndexOrThrow41 = AppUtils.getColumnIndexOrThrow(query2, "bbox_max_lon");
                    int columnIndexOrThrow42 = AppUtils.getColumnIndexOrThrow(query2, "bbox_max_lat");
                    int columnIndexOrThrow43 = AppUtils.getColumnIndexOrThrow(query2, "geometry_wkb");
                    if (query2.moveToFirst()) {
                        // Columns read without an isNull check are taken as non-null by this
                        // mapping; the others become null when the database holds NULL.
                        String string3 = query2.getString(columnIndexOrThrow15);
                        String string4 = query2.getString(columnIndexOrThrow16);
                        String string5 = query2.isNull(columnIndexOrThrow17) ? null : query2.getString(columnIndexOrThrow17);
                        String string6 = query2.isNull(columnIndexOrThrow18) ? null : query2.getString(columnIndexOrThrow18);
                        String string7 = query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19);
                        String string8 = query2.getString(columnIndexOrThrow20);
                        String string9 = query2.getString(columnIndexOrThrow21);
                        String string10 = query2.getString(columnIndexOrThrow22);
                        String string11 = query2.isNull(columnIndexOrThrow23) ? null : query2.getString(columnIndexOrThrow23);
                        String string12 = query2.isNull(columnIndexOrThrow24) ? null : query2.getString(columnIndexOrThrow24);
                        Long valueOf = query2.isNull(columnIndexOrThrow25) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow25));
                        double d = query2.getDouble(columnIndexOrThrow26);
                        // landlocked and un_member are integers where any nonzero value is true.
                        boolean z = ((int) query2.getLong(columnIndexOrThrow27)) != 0;
                        boolean z2 = ((int) query2.getLong(columnIndexOrThrow28)) != 0;
                        Number number = null;
                        if (!query2.isNull(columnIndexOrThrow29)) {
                            number = Integer.valueOf((int) query2.getLong(columnIndexOrThrow29));
                        }
                        // independent is three-state: NULL gives a null Boolean, 0 gives false,
                        // and any other value gives true.
                        Boolean valueOf2 = number != null ? Boolean.valueOf(number.intValue() != 0) : null;
                        String string13 = query2.getString(columnIndexOrThrow30);
                        String string14 = query2.isNull(columnIndexOrThrow31) ? null : query2.getString(columnIndexOrThrow31);
                        String string15 = query2.isNull(columnIndexOrThrow32) ? null : query2.getString(columnIndexOrThrow32);
                        String string16 = query2.isNull(columnIndexOrThrow33) ? null : query2.getString(columnIndexOrThrow33);
                        String string17 = query2.isNull(columnIndexOrThrow34) ? null : query2.getString(columnIndexOrThrow34);
                        String string18 = query2.getString(columnIndexOrThrow35);
                        String string19 = query2.isNull(columnIndexOrThrow36) ? null : query2.getString(columnIndexOrThrow36);
                        String string20 = query2.isNull(columnIndexOrThrow37) ? null : query2.getString(columnIndexOrThrow37);
                        String string21 = query2.getString(columnIndexOrThrow38);
                        double d2 = query2.getDouble(columnIndexOrThrow39);
                        double d3 = query2.getDouble(columnIndexOrThrow40);
                        double d4 = query2.getDouble(columnIndexOrThrow41);
                        double d5 = query2.getDouble(columnIndexOrThrow42);
                        // geometry_wkb stays as raw bytes, or null when the column is NULL.
                        return new CountryEntity(string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, valueOf, d, z, z2, valueOf2, string13, string14, string15, string16, string17, string18, string19, string20, string21, d2, d3, d4, d5, query2.isNull(columnIndexOrThrow43) ? null : query2.getBlob(columnIndexOrThrow43));
                    }
                    // No matching row gives null.
                    return null;
                } finally {
                    query2.close();
                }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown as is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
