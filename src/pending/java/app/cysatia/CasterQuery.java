/*
 * Turns rows of the caster table into CasterEntity objects for a caller that runs it inside a Room
 * transaction and hands it the open SQLiteConnection. The id given at construction picks the
 * query: 0 reads every row into a list, and any other id reads only the first row and returns it
 * alone. Every branch finds its columns by name, converts the protocol and mount point text,
 * narrows the port and the authorization flag, and closes its statement before it returns or
 * throws.
 */
package app.cysatia;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import ntrip.entity.CasterEntity;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import app.ui.support.MapAppHelper;

import lf.MapUtils;

public final class CasterQuery implements Function1 {
    /**
     * Chooses the branch in invoke; it is fixed at construction, so one instance always runs the
     * same query.
     */
    public final int $r8$classId;
    /**
     * Repository that created this query; invoke reads its cache field, while the protocol and
     * mount point conversions it calls are static.
     */
    public final CasterRepository this$0;

    public CasterQuery(CasterRepository casterRepository, int i) {
        this.$r8$classId = i;
        this.this$0 = casterRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 0 and 1 are handled explicitly; every other id falls to the default branch, which
        // behaves like id 1.
        switch (this.$r8$classId) {
            case 0: {
                SQLiteConnection runInTransaction = (SQLiteConnection) obj;
                // Without ORDER BY, the list follows whatever order SQLite returns the rows in.
                SQLiteStatement _statement = runInTransaction.prepare("SELECT * FROM caster");
                try {
                    // Column positions are looked up by name once, before stepping, so a renamed
                    // or missing column throws here rather than while a row is read.
                    int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "name");
                    int protocolIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "protocol");
                    int hostNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "host_name");
                    int portIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "port");
                    int mountPointIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "mount_point");
                    int authorizationRequiredIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "authorization_required");
                    int usernameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "username");
                    int passwordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "password");
                    ArrayList _result = new ArrayList();
                    // step returns false once the rows run out; on an empty table the loop never
                    // runs and an empty list is returned instead of an error.
                    while (_statement.step()) {
                        String name = _statement.getText(nameIndex);
                        CasterRepository casterRepository = this.this$0;
                        String protocol = _statement.getText(protocolIndex);
                        MapUtils mapUtils = casterRepository.cache;
                        // Port is read as a long and cast to int, so 2101 stays 2101;
                        // authorization_required becomes true for any non-zero value, so 1 gives
                        // true and 0 gives false. The mount point text goes through
                        // MapAppHelper.parseMountPoint and the protocol text through
                        // MapUtils.valueOfProtocol.
                        _result.add(new CasterEntity(name, MapUtils.valueOfProtocol(protocol), _statement.getText(hostNameIndex), (int) _statement.getLong(portIndex), MapAppHelper.parseMountPoint(_statement.getText(mountPointIndex)), ((int) _statement.getLong(authorizationRequiredIndex)) != 0, _statement.getText(usernameIndex), _statement.getText(passwordIndex)));
                    }
                    return _result;
                } finally {
                    // Runs on every path, including a throw from a conversion, so the prepared
                    // statement is not left open on the connection.
                    _statement.close();
                }
            }
            case 1: {
                SQLiteConnection runInTransaction = (SQLiteConnection) obj;
                // LIMIT 1 without ORDER BY means that when several rows exist, SQLite decides
                // which caster comes back.
                SQLiteStatement _statement = runInTransaction.prepare("SELECT * FROM caster LIMIT 1");
                try {
                    int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "name");
                    int protocolIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "protocol");
                    int hostNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "host_name");
                    int portIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "port");
                    int mountPointIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "mount_point");
                    int authorizationRequiredIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "authorization_required");
                    int usernameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "username");
                    int passwordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "password");
                    // An empty table throws IllegalStateException instead of returning null, so
                    // callers must either know a caster exists or catch this.
                    if (!_statement.step()) {
                        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.dradenia.android.library.ntrip.database.entity.CasterEntity'.");
                    }
                    String name = _statement.getText(nameIndex);
                    CasterRepository casterRepository = this.this$0;
                    String protocol = _statement.getText(protocolIndex);
                    MapUtils mapUtils = casterRepository.cache;
                    return new CasterEntity(name, MapUtils.valueOfProtocol(protocol), _statement.getText(hostNameIndex), (int) _statement.getLong(portIndex), MapAppHelper.parseMountPoint(_statement.getText(mountPointIndex)), ((int) _statement.getLong(authorizationRequiredIndex)) != 0, _statement.getText(usernameIndex), _statement.getText(passwordIndex));
                } finally {
                    _statement.close();
                }
            }
            // Same single-row query and mapping as id 1, reached by any id other than 0 and 1.
            default: {
                SQLiteConnection runInTransaction = (SQLiteConnection) obj;
                SQLiteStatement _statement = runInTransaction.prepare("SELECT * FROM caster LIMIT 1");
                try {
                    int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "name");
                    int protocolIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "protocol");
                    int hostNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "host_name");
                    int portIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "port");
                    int mountPointIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "mount_point");
                    int authorizationRequiredIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "authorization_required");
                    int usernameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "username");
                    int passwordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "password");
                    if (!_statement.step()) {
                        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.dradenia.android.library.ntrip.database.entity.CasterEntity'.");
                    }
                    String name = _statement.getText(nameIndex);
                    CasterRepository casterRepository = this.this$0;
                    String protocol = _statement.getText(protocolIndex);
                    MapUtils mapUtils = casterRepository.cache;
                    return new CasterEntity(name, MapUtils.valueOfProtocol(protocol), _statement.getText(hostNameIndex), (int) _statement.getLong(portIndex), MapAppHelper.parseMountPoint(_statement.getText(mountPointIndex)), ((int) _statement.getLong(authorizationRequiredIndex)) != 0, _statement.getText(usernameIndex), _statement.getText(passwordIndex));
                } finally {
                    _statement.close();
                }
            }
        }
    }
}
