package app.cysatia;

import entity.CasterEntity;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import app.ui.support.MapAppHelper;

import lf.MapUtils;

/**
 * Reads caster rows. The id passed in picks the query: 0 loads every row, and any other value
 * loads a single row.
 */
public final class CasterQuery implements Function1 {
    public final int $r8$classId;
    public final CasterRepository this$0;

    public CasterQuery(CasterRepository casterRepository, int i) {
        this.$r8$classId = i;
        this.this$0 = casterRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0: {
                t7.a_2 runInTransaction = (t7.a_2) obj;
                t7.c_2 _statement = runInTransaction.e0("SELECT * FROM caster");
                try {
                    // Column positions are looked up by name once, before any row is read, so the
                    // column order of SELECT * doesn't matter.
                    int nameIndex = ca.e_2.u(_statement, "name");
                    int protocolIndex = ca.e_2.u(_statement, "protocol");
                    int hostNameIndex = ca.e_2.u(_statement, "host_name");
                    int portIndex = ca.e_2.u(_statement, "port");
                    int mountPointIndex = ca.e_2.u(_statement, "mount_point");
                    int authorizationRequiredIndex = ca.e_2.u(_statement, "authorization_required");
                    int usernameIndex = ca.e_2.u(_statement, "username");
                    int passwordIndex = ca.e_2.u(_statement, "password");
                    // An empty table yields an empty list, not an error.
                    ArrayList _result = new ArrayList();
                    while (_statement.Z()) {
                        String name = _statement.K(nameIndex);
                        CasterRepository casterRepository = this.this$0;
                        String protocol = _statement.K(protocolIndex);
                        MapUtils mapUtils = casterRepository.cache;
                        // Port is narrowed to int here, and authorization_required becomes true
                        // for any non-zero value.
                        _result.add(new CasterEntity(name, MapUtils.valueOfProtocol(protocol), _statement.K(hostNameIndex), (int) _statement.getLong(portIndex), MapAppHelper.parseMountPoint(_statement.K(mountPointIndex)), ((int) _statement.getLong(authorizationRequiredIndex)) != 0, _statement.K(usernameIndex), _statement.K(passwordIndex)));
                    }
                    return _result;
                } finally {
                    // The statement is closed even when building an entity throws.
                    _statement.close();
                }
            }
            case 1: {
                t7.a_2 runInTransaction = (t7.a_2) obj;
                // LIMIT 1 without ORDER BY leaves it to the database which row comes back.
                t7.c_2 _statement = runInTransaction.e0("SELECT * FROM caster LIMIT 1");
                try {
                    int nameIndex = ca.e_2.u(_statement, "name");
                    int protocolIndex = ca.e_2.u(_statement, "protocol");
                    int hostNameIndex = ca.e_2.u(_statement, "host_name");
                    int portIndex = ca.e_2.u(_statement, "port");
                    int mountPointIndex = ca.e_2.u(_statement, "mount_point");
                    int authorizationRequiredIndex = ca.e_2.u(_statement, "authorization_required");
                    int usernameIndex = ca.e_2.u(_statement, "username");
                    int passwordIndex = ca.e_2.u(_statement, "password");
                    // Unlike case 0, an empty table is an error here, because a non-null entity
                    // must be returned.
                    if (!_statement.Z()) {
                        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.dradenia.android.library.ntrip.database.entity.CasterEntity'.");
                    }
                    String name = _statement.K(nameIndex);
                    CasterRepository casterRepository = this.this$0;
                    String protocol = _statement.K(protocolIndex);
                    MapUtils mapUtils = casterRepository.cache;
                    return new CasterEntity(name, MapUtils.valueOfProtocol(protocol), _statement.K(hostNameIndex), (int) _statement.getLong(portIndex), MapAppHelper.parseMountPoint(_statement.K(mountPointIndex)), ((int) _statement.getLong(authorizationRequiredIndex)) != 0, _statement.K(usernameIndex), _statement.K(passwordIndex));
                } finally {
                    _statement.close();
                }
            }
            // Every id other than 0 and 1 lands here and behaves exactly like case 1, so the two
            // branches must be kept in step.
            default: {
                t7.a_2 runInTransaction = (t7.a_2) obj;
                t7.c_2 _statement = runInTransaction.e0("SELECT * FROM caster LIMIT 1");
                try {
                    int nameIndex = ca.e_2.u(_statement, "name");
                    int protocolIndex = ca.e_2.u(_statement, "protocol");
                    int hostNameIndex = ca.e_2.u(_statement, "host_name");
                    int portIndex = ca.e_2.u(_statement, "port");
                    int mountPointIndex = ca.e_2.u(_statement, "mount_point");
                    int authorizationRequiredIndex = ca.e_2.u(_statement, "authorization_required");
                    int usernameIndex = ca.e_2.u(_statement, "username");
                    int passwordIndex = ca.e_2.u(_statement, "password");
                    if (!_statement.Z()) {
                        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.dradenia.android.library.ntrip.database.entity.CasterEntity'.");
                    }
                    String name = _statement.K(nameIndex);
                    CasterRepository casterRepository = this.this$0;
                    String protocol = _statement.K(protocolIndex);
                    MapUtils mapUtils = casterRepository.cache;
                    return new CasterEntity(name, MapUtils.valueOfProtocol(protocol), _statement.K(hostNameIndex), (int) _statement.getLong(portIndex), MapAppHelper.parseMountPoint(_statement.K(mountPointIndex)), ((int) _statement.getLong(authorizationRequiredIndex)) != 0, _statement.K(usernameIndex), _statement.K(passwordIndex));
                } finally {
                    _statement.close();
                }
            }
        }
    }
}
