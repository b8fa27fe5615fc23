/*
 * Implements a Kotlin Function1 whose invoke runs one branch of a switch on the kind fixed at
 * construction. Kinds 0 and 2 to 5 prepare a SELECT on the connection passed in, map each row to a
 * NotificationEntity (or just an id) using the EnumConverters parsers, and close the statement in
 * a finally block; kind 1 marks unread rows as read. The remaining kinds cast the argument to the
 * type they expect and then read a field, configure a request or settings object in place, or
 * append preferences to a caller's list. The class keeps no state but kind, so calls are
 * independent, but the caller must pass the argument type that its kind expects.
 */
package app.converters;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.animation2.AnimationDuration;
import app.animation2.LocationAction;
import attributepanel.AttributePanel;
import app.chooser.FileBrowserStartRequest;
import app.gnss.settings.GnssClickPrefs;
import app.gnss.settings.GnssPrefs;
import app.lambda.ListItem;
import app.lambda.ListItemType;
import app.listitem.ListItemParams;
import app.location2.GnssManager;
import app.location3.FileExtensions;
import app.map.layer.GeometryOverlay;
import app.model.FileEntry;
import app.sensors2.SensorPrefs;
import app.sheet.AttachmentsPanelBuilder;
import app.project.DispatchFunction;


import com.dradenia.android.library.androidCore.settings.values.PrefList;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.data.dataStorage.oneDrive.entity.UploadSessionEntity;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.AutoNumberingAttribute;
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.SettingsSection;

import g0.TextBuilder;

import kotlin.jvm.functions.Function1;

import notification.LinkType;
import notification.LogLevel;
import notification.NotificationEntity;
import notification.Priority;
import notification.ReadState;
import notification.SourceType;

import oa0.Geometry2;

import kotlin.Unit;

import app.collections2.s;

import zc.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Set of small functions, the one run is selected by {@link #kind}.
 * Kinds 0 to 5 query or update the notification table.
 */
public final class DatabaseQueryFunction implements Function1 {

    /**
     * Fixed at construction and never reassigned, so an instance always runs the same branch of
     * invoke; values outside 0 to 28, negative ones included, reach the default branch.
     */
    public final int kind;

    /**
     * Accepts any int without a range check; a value with no matching case is not rejected here
     * but runs the default branch on each call.
     */
    public DatabaseQueryFunction(int kind) {
        this.kind = kind;
    }

    /**
     * Sets kind exactly as the single-argument constructor does.
     */
    public DatabaseQueryFunction(EnumConverters converters, int kind) {
        this.kind = kind;
    }

    /**
     * Each branch first casts p to the type its kind expects, so a wrong argument type fails with
     * ClassCastException before any other work; the result is a List, Unit.INSTANCE, a boxed Long,
     * String or Boolean, or a newly built object, depending on kind.
     */
    @Override
    public final Object invoke(Object p) {
        // Every case returns from inside its own block, so no case falls through into the next; a
        // new kind needs its own return.
        switch (kind) {
            case 0: {
                // Expects an open connection; the statement it prepares must be closed, which the
                // finally block below does even when a column lookup or a row mapping throws.
                SQLiteConnection p0 = (SQLiteConnection) p;
                // Keeps only SYSTEM notifications that are still UNREAD. The CASE turns priority
                // into a rank (LOWEST -2, LOW -1, HIGH 1, HIGHEST 2, any other value 0) sorted
                // high first, and ties go oldest first by created. Example: HIGH created 50, an
                // unlisted priority created 10 and HIGHEST created 90 come back as HIGHEST, HIGH,
                // then the unlisted one.
                String sql = "SELECT * FROM notification WHERE appearance = 'SYSTEM' AND state = 'UNREAD' ORDER BY CASE priority WHEN 'LOWEST' THEN -2 WHEN 'LOW' THEN -1 WHEN 'HIGH' THEN 1 WHEN 'HIGHEST' THEN 2 ELSE 0 END DESC, created";
                // prepare runs before try, so if it throws there is no statement to close; once it
                // succeeds, the finally below always closes it.
                SQLiteStatement stmt = p0.prepare(sql);
                try {
                    // Column positions are looked up by name once, before any row is read, and
                    // reused for every row; getColumnIndexOrThrow throws when a name is absent
                    // from the result, so a renamed column makes this branch fail before the loop
                    // starts.
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                    int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                    int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "message");
                    int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "image");
                    int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "created");
                    int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "channel_id");
                    int _columnIndexOfPriority = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "priority");
                    // This index is for the appearance column, and the following ones are for type
                    // and the action columns; the string literal, not the variable name, decides
                    // which column is read.
                    int _columnIndexOfSyncMode = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "appearance");
                    int _columnIndexOfLogLevel = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
                    int _columnIndexOfAccessMode = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "primary_action");
                    int _columnIndexOfAccessData = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "primary_action_data");
                    int _columnIndexOfAltLabel1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action_name");
                    int _columnIndexOfAltAccessMode1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action");
                    int _columnIndexOfAltAccessData1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action_data");
                    int _columnIndexOfAltLabel2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action_name");
                    int _columnIndexOfAltAccessMode2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action");
                    int _columnIndexOfAltAccessData2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action_data");
                    int _columnIndexOfReadState = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "state");
                    // Rows are added in the order the ORDER BY produces, so callers see that
                    // order; when no row matches, an empty list is returned rather than null.
                    ArrayList _itResult = new ArrayList();
                    // The loop runs once per row until step() returns false.
                    while (stmt.step()) {
                        NotificationEntity tmp;
                        final int _tmpId;
                        // The id is read as a long and narrowed to int, which keeps only the low
                        // 32 bits, so an id outside the int range wraps to a different value.
                        _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                        final String _tmpTitle;
                        _tmpTitle = stmt.getText(_columnIndexOfTitle);
                        final String _tmpMessage;
                        _tmpMessage = stmt.getText(_columnIndexOfMessage);
                        final byte[] _tmpImage;
                        // Only image, the three action data blobs and the secondary and tertiary
                        // action names are tested with isNull first; the other columns are read
                        // directly.
                        if (stmt.isNull(_columnIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = stmt.getBlob(_columnIndexOfImage);
                        }
                        final long _tmpCreated;
                        _tmpCreated = stmt.getLong(_columnIndexOfCreated);
                        final String _tmpChannelId;
                        _tmpChannelId = stmt.getText(_columnIndexOfChannelId);
                        final Priority _tmpPriority;
                        // Stored text is turned back into enum values by the static EnumConverters
                        // parsers; parseAccessMode serves all three action columns.
                        _tmpPriority = EnumConverters.parsePriority(stmt.getText(_columnIndexOfPriority));
                        final SourceType _tmpAppearance;
                        _tmpAppearance = EnumConverters.parseSyncMode(stmt.getText(_columnIndexOfSyncMode));
                        final LogLevel _tmpType;
                        _tmpType = EnumConverters.parseLogLevel(stmt.getText(_columnIndexOfLogLevel));
                        final LinkType _tmpPrimaryAction;
                        _tmpPrimaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAccessMode));
                        final byte[] _tmpPrimaryActionData;
                        if (stmt.isNull(_columnIndexOfAccessData)) {
                            _tmpPrimaryActionData = null;
                        } else {
                            _tmpPrimaryActionData = stmt.getBlob(_columnIndexOfAccessData);
                        }
                        final String _tmpSecondaryActionName;
                        if (stmt.isNull(_columnIndexOfAltLabel1)) {
                            _tmpSecondaryActionName = null;
                        } else {
                            _tmpSecondaryActionName = stmt.getText(_columnIndexOfAltLabel1);
                        }
                        final LinkType _tmpSecondaryAction;
                        _tmpSecondaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAltAccessMode1));
                        final byte[] _tmpSecondaryActionData;
                        if (stmt.isNull(_columnIndexOfAltAccessData1)) {
                            _tmpSecondaryActionData = null;
                        } else {
                            _tmpSecondaryActionData = stmt.getBlob(_columnIndexOfAltAccessData1);
                        }
                        final String _tmpTertiaryActionName;
                        if (stmt.isNull(_columnIndexOfAltLabel2)) {
                            _tmpTertiaryActionName = null;
                        } else {
                            _tmpTertiaryActionName = stmt.getText(_columnIndexOfAltLabel2);
                        }
                        final LinkType _tmpTertiaryAction;
                        _tmpTertiaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAltAccessMode2));
                        final byte[] _tmpTertiaryActionData;
                        if (stmt.isNull(_columnIndexOfAltAccessData2)) {
                            _tmpTertiaryActionData = null;
                        } else {
                            _tmpTertiaryActionData = stmt.getBlob(_columnIndexOfAltAccessData2);
                        }
                        final ReadState _tmpState;
                        _tmpState = EnumConverters.parseReadState(stmt.getText(_columnIndexOfReadState));
                        // The constructor takes eighteen values by position, and several share a
                        // type (String, byte[], LinkType), so two values swapped here would still
                        // compile and fill the wrong fields.
                        tmp = new NotificationEntity(_tmpId,_tmpTitle,_tmpMessage,_tmpImage,_tmpCreated,_tmpChannelId,_tmpPriority,_tmpAppearance,_tmpType,_tmpPrimaryAction,_tmpPrimaryActionData,_tmpSecondaryActionName,_tmpSecondaryAction,_tmpSecondaryActionData,_tmpTertiaryActionName,_tmpTertiaryAction,_tmpTertiaryActionData,_tmpState);
                        _itResult.add(tmp);
                    }
                    final List _result = _itResult;
                    // The list is returned from inside try, so the finally block closes the
                    // statement after the result is complete and before control leaves invoke.
                    return (List)_result;
                } finally {
                    stmt.close();
                }
            }
            case 1: {
                SQLiteConnection p0 = (SQLiteConnection) p;
                // Marks every UNREAD notification READ whatever its appearance, so SYSTEM and MAP
                // rows alike change; rows in any other state are left as they are.
                String sql = "UPDATE notification SET state = 'READ' WHERE state = 'UNREAD'";
                SQLiteStatement stmt = p0.prepare(sql);
                try {
                    // A single step runs the UPDATE. There are no rows to read, so the result of
                    // step() is ignored.
                    stmt.step();
                    // Returns Unit.INSTANCE because invoke must return an object even though the
                    // UPDATE yields nothing.
                    return Unit.INSTANCE;
                } finally {
                    // Runs after the step whether the UPDATE completed or threw.
                    stmt.close();
                }
            }
            case 2: {
                SQLiteConnection p0 = (SQLiteConnection) p;
                // Only the id column is selected, which is why the loop reads column index 0
                // rather than looking the column up by name.
                String sql = "SELECT id FROM notification WHERE state = 'CANCELED'";
                SQLiteStatement stmt = p0.prepare(sql);
                try {
                    // With no canceled rows the loop never runs and an empty list is returned.
                    ArrayList _itResult = new ArrayList();
                    while (stmt.step()) {
                        final int _item;
                        // Narrowed to int like the id in the full-row branches, then autoboxed
                        // when added, so the list holds Integer values; no ORDER BY is given, so
                        // their order is whatever the database returns.
                        _item = (int) (stmt.getLong(0));
                        _itResult.add(_item);
                    }
                    final List _result = _itResult;
                    return (List)_result;
                } finally {
                    stmt.close();
                }
            }
            case 3: {
                SQLiteConnection p0 = (SQLiteConnection) p;
                // Same ranking and tie order as kind 0, but for unread notifications whose
                // appearance is MAP.
                String sql = "SELECT * FROM notification WHERE appearance = 'MAP' AND state = 'UNREAD' ORDER BY CASE priority WHEN 'LOWEST' THEN -2 WHEN 'LOW' THEN -1 WHEN 'HIGH' THEN 1 WHEN 'HIGHEST' THEN 2 ELSE 0 END DESC, created";
                SQLiteStatement stmt = p0.prepare(sql);
                try {
                    // This branch repeats kind 0's column lookups and row mapping line for line; a
                    // change to the notification columns has to be made in kinds 0, 3, 4 and 5
                    // alike and in NotificationInsertAdapter.
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                    int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                    int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "message");
                    int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "image");
                    int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "created");
                    int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "channel_id");
                    int _columnIndexOfPriority = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "priority");
                    int _columnIndexOfSyncMode = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "appearance");
                    int _columnIndexOfLogLevel = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
                    int _columnIndexOfAccessMode = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "primary_action");
                    int _columnIndexOfAccessData = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "primary_action_data");
                    int _columnIndexOfAltLabel1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action_name");
                    int _columnIndexOfAltAccessMode1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action");
                    int _columnIndexOfAltAccessData1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action_data");
                    int _columnIndexOfAltLabel2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action_name");
                    int _columnIndexOfAltAccessMode2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action");
                    int _columnIndexOfAltAccessData2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action_data");
                    int _columnIndexOfReadState = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "state");
                    // Filled in ORDER BY order and left empty when no MAP notification is unread.
                    ArrayList _itResult = new ArrayList();
                    while (stmt.step()) {
                        NotificationEntity tmp;
                        final int _tmpId;
                        _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                        final String _tmpTitle;
                        _tmpTitle = stmt.getText(_columnIndexOfTitle);
                        final String _tmpMessage;
                        _tmpMessage = stmt.getText(_columnIndexOfMessage);
                        final byte[] _tmpImage;
                        if (stmt.isNull(_columnIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = stmt.getBlob(_columnIndexOfImage);
                        }
                        final long _tmpCreated;
                        _tmpCreated = stmt.getLong(_columnIndexOfCreated);
                        final String _tmpChannelId;
                        _tmpChannelId = stmt.getText(_columnIndexOfChannelId);
                        final Priority _tmpPriority;
                        _tmpPriority = EnumConverters.parsePriority(stmt.getText(_columnIndexOfPriority));
                        final SourceType _tmpAppearance;
                        _tmpAppearance = EnumConverters.parseSyncMode(stmt.getText(_columnIndexOfSyncMode));
                        final LogLevel _tmpType;
                        _tmpType = EnumConverters.parseLogLevel(stmt.getText(_columnIndexOfLogLevel));
                        final LinkType _tmpPrimaryAction;
                        _tmpPrimaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAccessMode));
                        final byte[] _tmpPrimaryActionData;
                        if (stmt.isNull(_columnIndexOfAccessData)) {
                            _tmpPrimaryActionData = null;
                        } else {
                            _tmpPrimaryActionData = stmt.getBlob(_columnIndexOfAccessData);
                        }
                        final String _tmpSecondaryActionName;
                        if (stmt.isNull(_columnIndexOfAltLabel1)) {
                            _tmpSecondaryActionName = null;
                        } else {
                            _tmpSecondaryActionName = stmt.getText(_columnIndexOfAltLabel1);
                        }
                        final LinkType _tmpSecondaryAction;
                        _tmpSecondaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAltAccessMode1));
                        final byte[] _tmpSecondaryActionData;
                        if (stmt.isNull(_columnIndexOfAltAccessData1)) {
                            _tmpSecondaryActionData = null;
                        } else {
                            _tmpSecondaryActionData = stmt.getBlob(_columnIndexOfAltAccessData1);
                        }
                        final String _tmpTertiaryActionName;
                        if (stmt.isNull(_columnIndexOfAltLabel2)) {
                            _tmpTertiaryActionName = null;
                        } else {
                            _tmpTertiaryActionName = stmt.getText(_columnIndexOfAltLabel2);
                        }
                        final LinkType _tmpTertiaryAction;
                        _tmpTertiaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAltAccessMode2));
                        final byte[] _tmpTertiaryActionData;
                        if (stmt.isNull(_columnIndexOfAltAccessData2)) {
                            _tmpTertiaryActionData = null;
                        } else {
                            _tmpTertiaryActionData = stmt.getBlob(_columnIndexOfAltAccessData2);
                        }
                        final ReadState _tmpState;
                        _tmpState = EnumConverters.parseReadState(stmt.getText(_columnIndexOfReadState));
                        tmp = new NotificationEntity(_tmpId,_tmpTitle,_tmpMessage,_tmpImage,_tmpCreated,_tmpChannelId,_tmpPriority,_tmpAppearance,_tmpType,_tmpPrimaryAction,_tmpPrimaryActionData,_tmpSecondaryActionName,_tmpSecondaryAction,_tmpSecondaryActionData,_tmpTertiaryActionName,_tmpTertiaryAction,_tmpTertiaryActionData,_tmpState);
                        _itResult.add(tmp);
                    }
                    final List _result = _itResult;
                    return (List)_result;
                } finally {
                    stmt.close();
                }
            }
            case 4: {
                SQLiteConnection p0 = (SQLiteConnection) p;
                // Lists every notification that is neither SYSTEM nor CANCELED, sorted by state
                // rank (UNREAD 2, READ 1, anything else 0), then priority rank, then newest first.
                // Example: a READ HIGHEST row and an UNREAD LOW row give the UNREAD one first,
                // since state is compared before priority. A NULL appearance or state fails the !=
                // tests in SQL, so such rows are left out.
                String sql = "SELECT * FROM notification WHERE appearance != 'SYSTEM' AND state != 'CANCELED' ORDER BY CASE state WHEN 'READ' THEN 1 WHEN 'UNREAD' THEN 2 ELSE 0 END DESC, CASE priority WHEN 'LOWEST' THEN -2 WHEN 'LOW' THEN -1 WHEN 'HIGH' THEN 1 WHEN 'HIGHEST' THEN 2 ELSE 0 END DESC, created DESC";
                SQLiteStatement stmt = p0.prepare(sql);
                try {
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                    int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                    int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "message");
                    int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "image");
                    int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "created");
                    int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "channel_id");
                    int _columnIndexOfPriority = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "priority");
                    int _columnIndexOfSyncMode = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "appearance");
                    int _columnIndexOfLogLevel = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
                    int _columnIndexOfAccessMode = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "primary_action");
                    int _columnIndexOfAccessData = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "primary_action_data");
                    int _columnIndexOfAltLabel1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action_name");
                    int _columnIndexOfAltAccessMode1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action");
                    int _columnIndexOfAltAccessData1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action_data");
                    int _columnIndexOfAltLabel2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action_name");
                    int _columnIndexOfAltAccessMode2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action");
                    int _columnIndexOfAltAccessData2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action_data");
                    int _columnIndexOfReadState = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "state");
                    ArrayList _itResult = new ArrayList();
                    // Row mapping matches kind 0; only the WHERE and ORDER BY of the query differ.
                    while (stmt.step()) {
                        NotificationEntity tmp;
                        final int _tmpId;
                        _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                        final String _tmpTitle;
                        _tmpTitle = stmt.getText(_columnIndexOfTitle);
                        final String _tmpMessage;
                        _tmpMessage = stmt.getText(_columnIndexOfMessage);
                        final byte[] _tmpImage;
                        if (stmt.isNull(_columnIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = stmt.getBlob(_columnIndexOfImage);
                        }
                        final long _tmpCreated;
                        _tmpCreated = stmt.getLong(_columnIndexOfCreated);
                        final String _tmpChannelId;
                        _tmpChannelId = stmt.getText(_columnIndexOfChannelId);
                        final Priority _tmpPriority;
                        _tmpPriority = EnumConverters.parsePriority(stmt.getText(_columnIndexOfPriority));
                        final SourceType _tmpAppearance;
                        _tmpAppearance = EnumConverters.parseSyncMode(stmt.getText(_columnIndexOfSyncMode));
                        final LogLevel _tmpType;
                        _tmpType = EnumConverters.parseLogLevel(stmt.getText(_columnIndexOfLogLevel));
                        final LinkType _tmpPrimaryAction;
                        _tmpPrimaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAccessMode));
                        final byte[] _tmpPrimaryActionData;
                        if (stmt.isNull(_columnIndexOfAccessData)) {
                            _tmpPrimaryActionData = null;
                        } else {
                            _tmpPrimaryActionData = stmt.getBlob(_columnIndexOfAccessData);
                        }
                        final String _tmpSecondaryActionName;
                        if (stmt.isNull(_columnIndexOfAltLabel1)) {
                            _tmpSecondaryActionName = null;
                        } else {
                            _tmpSecondaryActionName = stmt.getText(_columnIndexOfAltLabel1);
                        }
                        final LinkType _tmpSecondaryAction;
                        _tmpSecondaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAltAccessMode1));
                        final byte[] _tmpSecondaryActionData;
                        if (stmt.isNull(_columnIndexOfAltAccessData1)) {
                            _tmpSecondaryActionData = null;
                        } else {
                            _tmpSecondaryActionData = stmt.getBlob(_columnIndexOfAltAccessData1);
                        }
                        final String _tmpTertiaryActionName;
                        if (stmt.isNull(_columnIndexOfAltLabel2)) {
                            _tmpTertiaryActionName = null;
                        } else {
                            _tmpTertiaryActionName = stmt.getText(_columnIndexOfAltLabel2);
                        }
                        final LinkType _tmpTertiaryAction;
                        _tmpTertiaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAltAccessMode2));
                        final byte[] _tmpTertiaryActionData;
                        if (stmt.isNull(_columnIndexOfAltAccessData2)) {
                            _tmpTertiaryActionData = null;
                        } else {
                            _tmpTertiaryActionData = stmt.getBlob(_columnIndexOfAltAccessData2);
                        }
                        final ReadState _tmpState;
                        _tmpState = EnumConverters.parseReadState(stmt.getText(_columnIndexOfReadState));
                        tmp = new NotificationEntity(_tmpId,_tmpTitle,_tmpMessage,_tmpImage,_tmpCreated,_tmpChannelId,_tmpPriority,_tmpAppearance,_tmpType,_tmpPrimaryAction,_tmpPrimaryActionData,_tmpSecondaryActionName,_tmpSecondaryAction,_tmpSecondaryActionData,_tmpTertiaryActionName,_tmpTertiaryAction,_tmpTertiaryActionData,_tmpState);
                        _itResult.add(tmp);
                    }
                    final List _result = _itResult;
                    return (List)_result;
                } finally {
                    stmt.close();
                }
            }
            case 5: {
                SQLiteConnection p0 = (SQLiteConnection) p;
                // Returns all canceled notifications, newest first by created, whatever their
                // appearance or priority; kind 2 reads the same rows but only their ids and
                // without an ORDER BY.
                String sql = "SELECT * FROM notification WHERE state = 'CANCELED' ORDER BY created DESC";
                SQLiteStatement stmt = p0.prepare(sql);
                try {
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                    int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                    int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "message");
                    int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "image");
                    int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "created");
                    int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "channel_id");
                    int _columnIndexOfPriority = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "priority");
                    int _columnIndexOfSyncMode = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "appearance");
                    int _columnIndexOfLogLevel = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
                    int _columnIndexOfAccessMode = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "primary_action");
                    int _columnIndexOfAccessData = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "primary_action_data");
                    int _columnIndexOfAltLabel1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action_name");
                    int _columnIndexOfAltAccessMode1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action");
                    int _columnIndexOfAltAccessData1 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "secondary_action_data");
                    int _columnIndexOfAltLabel2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action_name");
                    int _columnIndexOfAltAccessMode2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action");
                    int _columnIndexOfAltAccessData2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tertiary_action_data");
                    int _columnIndexOfReadState = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "state");
                    ArrayList _itResult = new ArrayList();
                    while (stmt.step()) {
                        NotificationEntity tmp;
                        final int _tmpId;
                        _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                        final String _tmpTitle;
                        _tmpTitle = stmt.getText(_columnIndexOfTitle);
                        final String _tmpMessage;
                        _tmpMessage = stmt.getText(_columnIndexOfMessage);
                        final byte[] _tmpImage;
                        if (stmt.isNull(_columnIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = stmt.getBlob(_columnIndexOfImage);
                        }
                        final long _tmpCreated;
                        _tmpCreated = stmt.getLong(_columnIndexOfCreated);
                        final String _tmpChannelId;
                        _tmpChannelId = stmt.getText(_columnIndexOfChannelId);
                        final Priority _tmpPriority;
                        _tmpPriority = EnumConverters.parsePriority(stmt.getText(_columnIndexOfPriority));
                        final SourceType _tmpAppearance;
                        _tmpAppearance = EnumConverters.parseSyncMode(stmt.getText(_columnIndexOfSyncMode));
                        final LogLevel _tmpType;
                        _tmpType = EnumConverters.parseLogLevel(stmt.getText(_columnIndexOfLogLevel));
                        final LinkType _tmpPrimaryAction;
                        _tmpPrimaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAccessMode));
                        final byte[] _tmpPrimaryActionData;
                        if (stmt.isNull(_columnIndexOfAccessData)) {
                            _tmpPrimaryActionData = null;
                        } else {
                            _tmpPrimaryActionData = stmt.getBlob(_columnIndexOfAccessData);
                        }
                        final String _tmpSecondaryActionName;
                        if (stmt.isNull(_columnIndexOfAltLabel1)) {
                            _tmpSecondaryActionName = null;
                        } else {
                            _tmpSecondaryActionName = stmt.getText(_columnIndexOfAltLabel1);
                        }
                        final LinkType _tmpSecondaryAction;
                        _tmpSecondaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAltAccessMode1));
                        final byte[] _tmpSecondaryActionData;
                        if (stmt.isNull(_columnIndexOfAltAccessData1)) {
                            _tmpSecondaryActionData = null;
                        } else {
                            _tmpSecondaryActionData = stmt.getBlob(_columnIndexOfAltAccessData1);
                        }
                        final String _tmpTertiaryActionName;
                        if (stmt.isNull(_columnIndexOfAltLabel2)) {
                            _tmpTertiaryActionName = null;
                        } else {
                            _tmpTertiaryActionName = stmt.getText(_columnIndexOfAltLabel2);
                        }
                        final LinkType _tmpTertiaryAction;
                        _tmpTertiaryAction = EnumConverters.parseAccessMode(stmt.getText(_columnIndexOfAltAccessMode2));
                        final byte[] _tmpTertiaryActionData;
                        if (stmt.isNull(_columnIndexOfAltAccessData2)) {
                            _tmpTertiaryActionData = null;
                        } else {
                            _tmpTertiaryActionData = stmt.getBlob(_columnIndexOfAltAccessData2);
                        }
                        final ReadState _tmpState;
                        _tmpState = EnumConverters.parseReadState(stmt.getText(_columnIndexOfReadState));
                        tmp = new NotificationEntity(_tmpId,_tmpTitle,_tmpMessage,_tmpImage,_tmpCreated,_tmpChannelId,_tmpPriority,_tmpAppearance,_tmpType,_tmpPrimaryAction,_tmpPrimaryActionData,_tmpSecondaryActionName,_tmpSecondaryAction,_tmpSecondaryActionData,_tmpTertiaryActionName,_tmpTertiaryAction,_tmpTertiaryActionData,_tmpState);
                        _itResult.add(tmp);
                    }
                    final List _result = _itResult;
                    return (List)_result;
                } finally {
                    stmt.close();
                }
            }
            case 6: {
                UploadSessionEntity p0 = (UploadSessionEntity) p;
                // Wraps the session's upload URL in a new ActionItem, passing on unchanged
                // whatever getUploadUrl returns.
                String _it = p0.getUploadUrl();
                ActionItem tmp = new ActionItem(_it);
                return tmp;
            }
            case 7: {
                FileBrowserStartRequest p0 = (FileBrowserStartRequest) p;
                // The new list is handed to s.K0 with each extension group in turn, routing then
                // database then map, before its contents become the request's supportedFormats.
                ArrayList tmp = new ArrayList();
                s.K0(tmp, FileExtensions.routingExtensions);
                s.K0(tmp, FileExtensions.databaseExtensions);
                s.K0(tmp, FileExtensions.mapExtensions);
                // A zero-length String array makes toArray allocate a String[] of the right size,
                // which is why the cast to String[] holds; a plain Object[] here would make the
                // cast throw.
                final Object[] tmp_1 = new String[0];
                String[] i = (String[]) tmp.toArray((Object[]) tmp_1);
                // The request is changed in place and Unit returned: files from the three groups
                // may be picked, several at once, and the SK_IMPORT key is attached.
                p0.supportedFormats = i;
                p0.allowMultiSelect = true;
                p0.specialKey = "SK_IMPORT";
                return Unit.INSTANCE;
            }
            case 8: {
                FileEntry p0 = (FileEntry) p;
                // Returns the entry's id autoboxed to Long; kinds 10 and 11 behave exactly the
                // same.
                long tmp = p0.id;
                return tmp;
            }
            case 9: {
                FileBrowserStartRequest p0 = (FileBrowserStartRequest) p;
                ArrayList tmp = new ArrayList();
                // Unlike kind 7, the routing extensions are left out, and the settings below allow
                // exactly one file and no directory.
                s.K0(tmp, FileExtensions.databaseExtensions);
                s.K0(tmp, FileExtensions.mapExtensions);
                final Object[] tmp_1 = new String[0];
                String[] i = (String[]) tmp.toArray((Object[]) tmp_1);
                p0.supportedFormats = i;
                p0.allowMultiSelect = false;
                // canSelectFile and canSelectDir are set explicitly here, while kind 7 leaves them
                // at whatever the request already held.
                p0.canSelectFile = true;
                p0.canSelectDir = false;
                p0.specialKey = "SK_IMPORT";
                // A fixed list of 23 names (info, gemf-1 to gemf-20, osm.db and osm.poi); the
                // array itself is assigned to the request, not a copy of it.
                String[] array = {"info", "gemf-1", "gemf-2", "gemf-3", "gemf-4", "gemf-5", "gemf-6", "gemf-7", "gemf-8", "gemf-9", "gemf-10", "gemf-11", "gemf-12", "gemf-13", "gemf-14", "gemf-15", "gemf-16", "gemf-17", "gemf-18", "gemf-19", "gemf-20", "osm.db", "osm.poi"};
                String[] strings = array;
                p0.autoAcceptAcoFiles = strings;
                return Unit.INSTANCE;
            }
            case 10: {
                FileEntry p0 = (FileEntry) p;
                // Same as kind 8: the entry's id boxed as Long.
                long tmp = p0.id;
                return tmp;
            }
            case 11: {
                FileEntry p0 = (FileEntry) p;
                // Same as kind 8: the entry's id boxed as Long.
                long tmp = p0.id;
                return tmp;
            }
            case 12: {
                AttachmentsPanelBuilder p0 = (AttachmentsPanelBuilder) p;
                Geometry2 geom = ItemDbDetailsActivity.savedGeometry;
                // Adds one entry to the builder through the static addItem with the draw_sketch
                // label and brush icon, the other arguments passed as written; only that side
                // effect matters, as the branch returns Unit.
                AttachmentsPanelBuilder.addItem(p0, 512L, R.string.draw_sketch, R.drawable.ic_brush, null, 8);
                return Unit.INSTANCE;
            }
            case 13: {
                AttributePanel p0 = (AttributePanel) p;
                Geometry2 geom = ItemDbDetailsActivity.savedGeometry;
                // Returns the attribute's id when both the attribute and its id are present; if
                // either is null the fixed text <null> is returned, so the result is never null.
                Attribute tmp = p0.attribute;
                if (tmp != null) {
                    String r5 = tmp.getId();
                    if (r5 != null) {
                        return r5;
                    }
                }
                String r52 = "<null>";
                return r52;
            }
            case 14: {
                kotlin.Pair p0 = (kotlin.Pair) p;
                Geometry2 geom = ItemDbDetailsActivity.savedGeometry;
                // The pair must hold an AutoNumberingAttribute first and an AttributePanel second;
                // other types throw ClassCastException, and a null in either slot throws
                // NullPointerException on the method calls below.
                AutoNumberingAttribute attr = (AutoNumberingAttribute) p0.getFirst();
                AttributePanel attrValue = (AttributePanel) p0.getSecond();
                String r6 = attr.getLabel();
                String r3 = attrValue.getDisplayValue(false).text;
                // Joins label and display text with a colon and a space, so label Count and text 7
                // give Count: 7; string concatenation writes a null part as the word null.
                String tmp = r6 + ": " + r3;
                return tmp;
            }
            case 15: {
                LocationAction p0 = (LocationAction) p;
                // Changes the action in place to use the MEDIUM animation and returns Unit.
                p0.animation = AnimationDuration.MEDIUM;
                return Unit.INSTANCE;
            }
            case 16: {
                // Kinds 16 to 19 ignore the number's value and return the same comma-and-space
                // separator; the cast still runs, so a value of another boxed type throws, while
                // null passes and gets the separator too.
                Double p0 = (Double) p;
                return ", ";
            }
            case 17: {
                Float p0 = (Float) p;
                return ", ";
            }
            case 18: {
                Integer p0 = (Integer) p;
                return ", ";
            }
            case 19: {
                Long p0 = (Long) p;
                return ", ";
            }
            case 20: {
                TextBuilder p0 = (TextBuilder) p;
                // Returns the builder's primaryText field as stored; kind 21 returns secondaryText
                // the same way.
                return p0.primaryText;
            }
            case 21: {
                TextBuilder p0 = (TextBuilder) p;
                return p0.secondaryText;
            }
            case 22: {
                List p0 = (List) p;
                // Element 0 must be a ListItemType and element 1 may be any object, null included;
                // a list of fewer than two elements throws IndexOutOfBoundsException, and any
                // further elements are ignored.
                Object _it = p0.get(0);
                ListItemType r5 = (ListItemType) _it;
                Object r3 = p0.get(1);
                // A new ListItem is built from the two values; the input list is left unchanged.
                ListItem tmp = new ListItem(r5, r3);
                return tmp;
            }
            case 23: {
                GeometryOverlay p0 = (GeometryOverlay) p;
                // Enables collection on the overlay in place and returns Unit.
                p0.collectEnabled = true;
                return Unit.INSTANCE;
            }
            case 24: {
                ListItemParams p0 = (ListItemParams) p;
                GnssManager manager = GnssManager.INSTANCE;
                // The ListItemParams argument is only cast; the branch calls the static
                // setDefaultSource(true) and returns a boxed true.
                GnssManager.setDefaultSource(true);
                return true;
            }
            case 25: {
                ListItemParams p0 = (ListItemParams) p;
                GnssManager manager = GnssManager.INSTANCE;
                // Unlike kind 24, this calls setSourceGnss on the INSTANCE object, and it also
                // returns true whatever that call does.
                manager.setSourceGnss();
                return true;
            }
            case 26: {
                List p0 = (List) p;
                // Appends to the caller's list in a fixed order in which each Integer string id is
                // followed by the preference objects added after it until the next Integer, giving
                // five runs: global, orientation, notification, disable location and advanced. The
                // add results are ignored, and the list must accept additions or add throws.
                Integer tmp = Integer.valueOf(R.string.pref_global);
                boolean r4 = p0.add(tmp);
                boolean r5 = p0.add(GnssClickPrefs.mockLocationPref);
                boolean r6 = p0.add(GnssClickPrefs.deviceManagerPref);
                boolean r62 = p0.add(GnssClickPrefs.ntripManagerPref);
                boolean r63 = p0.add(GnssClickPrefs.tolerancesManagerPref);
                // Unlike the neighbouring entries, this one comes from a getter call each time the
                // branch runs rather than from a field.
                boolean r52 = p0.add(SensorPrefs.getClickSensorsPref());
                Integer tmp_7 = Integer.valueOf(R.string.sensor_orientation_title);
                boolean r53 = p0.add(tmp_7);
                boolean r54 = p0.add(Prefs.orientationSource);
                boolean r55 = p0.add(Prefs.bearingTrue);
                Integer tmp_10 = Integer.valueOf(R.string.notification_settings);
                boolean r56 = p0.add(tmp_10);
                boolean r57 = p0.add(Prefs.notifyGuidancePoint);
                Integer tmp_12 = Integer.valueOf(R.string.disable_location);
                boolean r58 = p0.add(tmp_12);
                boolean r221 = p0.add(Prefs.gpsDisable);
                boolean r222 = p0.add(Prefs.gpsKeepOnTrackRecord);
                Integer tmp_15 = Integer.valueOf(R.string.pref_advanced_settings);
                boolean r223 = p0.add(tmp_15);
                boolean r224 = p0.add(Prefs.gpsSkyplot3dMode);
                boolean r225 = p0.add(GnssClickPrefs.nmeaLoggerPref);
                boolean r226 = p0.add(Prefs.clickGpsDownloadAgpsData);
                boolean r227 = p0.add(Prefs.gpsAccuracyCircle);
                return Unit.INSTANCE;
            }
            case 27: {
                List p0 = (List) p;
                // Appends the default CRS preference and then the lazily created PrefList;
                // getValue builds that value on first use and returns the same one afterwards.
                boolean r4 = p0.add(GnssPrefs.getDefaultCrs());
                Prefs tmp_2 = Prefs.instance;
                PrefList tmp_3 = (PrefList) Prefs.prefListLazy.getValue();
                boolean r42 = p0.add(tmp_3);
                return Unit.INSTANCE;
            }
            case 28: {
                List p0 = (List) p;
                // Builds two sections, each with its own DispatchFunction of kind 3 or 4, and
                // appends them in that order; the numeric arguments are passed as written.
                DispatchFunction tmp = new DispatchFunction(3);
                SettingsSection sect = new SettingsSection(1003L,R.string.maps,0,tmp,12);
                boolean r3 = p0.add(sect);
                DispatchFunction tmp_2 = new DispatchFunction(4);
                SettingsSection sect_2 = new SettingsSection(1004L,R.string.pref_display,0,tmp_2,12);
                boolean r32 = p0.add(sect_2);
                return Unit.INSTANCE;
            }
            default: {
                List p0 = (List) p;
                // Any kind not listed above, including negatives and values above 28, lands here
                // and appends the track-recording-profiles string id, so a mistyped kind does this
                // instead of throwing.
                boolean tmp = p0.add(Integer.valueOf(R.string.pref_track_rec_profiles));
                return Unit.INSTANCE;
            }
        }
    }
}
