/*
 * Migration from 1 to 2 that replaces the notification table's read and archived flags with one
 * state column. It adds the column and fills it per row from the old flags. It then rebuilds the
 * table with state as NOT NULL, copies the rows, drops the old table and renames the new one. The
 * steps must run in this order, since the copy reads the filled state values.
 */
package notification.migration;

import android.database.Cursor;

import notification.ReadState;

import query.NotificationStateQuery;

public final class NotificationStateMigration extends m7.a_2 {

    public NotificationStateMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void b(v7.b_2 connection) {
        // Added as nullable first so existing rows stay valid until each gets a value.
        connection.I("ALTER TABLE notification ADD COLUMN state TEXT");

        Cursor statement = connection.g0(new NotificationStateQuery());
        try {
            // Indices are looked up by name, so the cursor's column order does not matter.
            int COL_ID = statement.getColumnIndex("id");
            int COL_READ = statement.getColumnIndex("read");
            int COL_ARCHIVED = statement.getColumnIndex("archived");

            while (statement.moveToNext()) {
                int id = statement.getInt(COL_ID);
                boolean read = statement.getInt(COL_READ) != 0;
                boolean archived = statement.getInt(COL_ARCHIVED) != 0;

                // Archived takes precedence: archived=1, read=1 gives CANCELED; read=1 alone gives
                // READ; neither gives UNREAD.
                ReadState newState = archived ? ReadState.CANCELED
                        : read ? ReadState.READ : ReadState.UNREAD;

                // Each row is updated by its own id, one statement per cursor row.
                connection.O("UPDATE notification SET state = ? WHERE id = ?", new Object[]{newState, id});
            }
        } catch (Throwable e) {
            ky.e_2.j(statement, e);
            throw e;
        }
        statement.close();

        // SQLite cannot change a column's constraints in place, so the table is recreated with
        // state NOT NULL and without read or archived.
        connection.I("CREATE TABLE notification_new (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    title TEXT NOT NULL,\n    message TEXT NOT NULL,\n    image BLOB,\n    created INTEGER NOT NULL,\n    channel_id TEXT NOT NULL,\n    priority TEXT NOT NULL,\n    appearance TEXT NOT NULL,\n    type TEXT NOT NULL,\n    primary_action TEXT NOT NULL,\n    primary_action_data BLOB,\n    secondary_action_name TEXT,\n    secondary_action TEXT NOT NULL,\n    secondary_action_data BLOB,\n    tertiary_action_name TEXT,\n    tertiary_action TEXT NOT NULL,\n    tertiary_action_data BLOB,\n    state TEXT NOT NULL\n)");

        // Any row still holding a null state would fail the NOT NULL constraint here and abort the
        // copy.
        connection.I("INSERT INTO notification_new (\n    id, title, message, image, created, channel_id, priority, appearance, type,\n    primary_action, primary_action_data,\n    secondary_action_name, secondary_action, secondary_action_data,\n    tertiary_action_name, tertiary_action, tertiary_action_data,\n    state\n)\nSELECT \n    id, title, message, image, created, channel_id, priority, appearance, type,\n    primary_action, primary_action_data,\n    secondary_action_name, secondary_action, secondary_action_data,\n    tertiary_action_name, tertiary_action, tertiary_action_data,\n    state\nFROM notification");

        // The old table is dropped before the rename so the new table can take the original name.
        connection.I("DROP TABLE notification");
        connection.I("ALTER TABLE notification_new RENAME TO notification");
    }
}
