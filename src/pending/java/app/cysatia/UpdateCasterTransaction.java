/*
 * Rewrites one caster row inside a Room transaction: invoke receives the open SQLiteConnection,
 * binds the nine captured values to an UPDATE and steps it once. The row is matched by its old
 * name, so the same call can rename a caster and change its connection settings together. If no
 * row has that name, the UPDATE changes nothing and invoke still returns Unit without error.
 */
package app.cysatia;

import com.dradenia.android.library.ntrip.service.model.Protocol;
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.ui.support.MapAppHelper;

import lf.MapUtils;

public final class UpdateCasterTransaction implements Function1 {
    public final String $name;
    public final CasterRepository this$0;
    public final Protocol $protocol;
    public final String $hostName;
    public final int $port;
    public final MountPointStr $mountPoint;
    public final String $username;
    public final String $password;
    /**
     * Name the row has before the update; it is bound to the WHERE clause, while $name is the
     * value written.
     */
    public final String $oldName;

    public UpdateCasterTransaction(String name, CasterRepository casterRepository, Protocol protocol, String hostName, int port, MountPointStr mountPoint, String username, String password, String oldName) {
        this.$name = name;
        this.this$0 = casterRepository;
        this.$protocol = protocol;
        this.$hostName = hostName;
        this.$port = port;
        this.$mountPoint = mountPoint;
        this.$username = username;
        this.$password = password;
        this.$oldName = oldName;
    }

    @Override
    public final Object invoke(Object obj) {
        androidx.sqlite.SQLiteConnection runInTransaction = (androidx.sqlite.SQLiteConnection) obj;
        androidx.sqlite.SQLiteStatement _statement = runInTransaction.prepare("UPDATE caster SET name = ?, protocol = ?, host_name = ?, port = ?, mount_point = ?, authorization_required = ?, username = ?, password = ? WHERE name = ?");
        try {
            _statement.bindText(1, this.$name);
            MapUtils mapUtils = this.this$0.cache;
            // The protocol is stored as its enum constant name, so renaming a Protocol constant
            // changes what gets written.
            _statement.bindText(2, this.$protocol.name());
            _statement.bindText(3, this.$hostName);
            _statement.bindLong(4, this.$port);
            MountPointStr mountPointStr = this.$mountPoint;
            // A null mount point, or one that serializes to null, is stored as SQL NULL instead of
            // text.
            String string = mountPointStr == null ? null : MapAppHelper.serializeMountPoint(mountPointStr);
            if (string == null) {
                _statement.bindNull(5);
            } else {
                _statement.bindText(5, string);
            }
            // authorization_required is always written as 0
            _statement.bindLong(6, 0L);
            _statement.bindText(7, this.$username);
            _statement.bindText(8, this.$password);
            _statement.bindText(9, this.$oldName);
            _statement.step();
        } finally {
            // Closing in finally releases the statement even when a bind or step throws.
            _statement.close();
        }
        return Unit.INSTANCE;
    }
}
