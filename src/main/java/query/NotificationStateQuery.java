package query;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The rows that NotificationStateMigration turns into one state column: each notification's id
 * with its old read and archived flags. It takes no arguments.
 */
public final class NotificationStateQuery implements SupportSQLiteQuery {

    @Override
    public String getSql() {
        return "SELECT id, read, archived FROM notification";
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
    }

    @Override
    public int getArgCount() {
        return 0;
    }
}
