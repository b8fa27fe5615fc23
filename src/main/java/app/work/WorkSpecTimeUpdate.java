/*
 * Writes a timestamp into one workspec row, matched by id, over the SQLite connection passed to
 * invoke. A nonzero kind writes last_enqueue_time and returns VoidValue.INSTANCE. A zero kind
 * writes schedule_requested_at and returns the changed-row count that SQLiteConnectionUtil
 * reports. Any throwable is rethrown unchanged, without being wrapped.
 */
package app.work;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.request.VoidValue;
import app.util.android.AndroidUtils;
import androidx.room.util.SQLiteConnectionUtil;

public final class WorkSpecTimeUpdate implements kotlin.jvm.functions.Function1 {
   /**
    * Selects the column: 0 means schedule_requested_at, and any other value means
    * last_enqueue_time.
    */
   public final int kind;
   public final long timestamp;
   public final String workId;

   /**
    * The timestamp comes before kind here, so callers must pass the arguments in this order and
    * not in field order.
    */
   public WorkSpecTimeUpdate(long timestamp, int kind, String workId) {
      this.kind = kind;
      this.timestamp = timestamp;
      this.workId = workId;
   }

   @Override
   public final Object invoke(Object arg) {
      try {
         int kind = this.kind;
         String workId = this.workId;
         long timestamp = this.timestamp;
         SQLiteConnection connection = (SQLiteConnection) arg;
         SQLiteStatement statement;
         if (kind != 0) {
            statement = connection.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");

            try {
               statement.bindLong(1, timestamp);
               statement.bindText(2, workId);
               statement.step();
            } finally {
               statement.close();
            }

            return VoidValue.INSTANCE;
         } else {
            statement = connection.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");

            int changes;
            try {
               statement.bindLong(1, timestamp);
               statement.bindText(2, workId);
               statement.step();
               // The count is read before the statement is closed, then returned boxed as an
               // Integer.
               changes = SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
               statement.close();
            }

            return changes;
         }
      } catch (Throwable throwable) {
         // The helper throws the original throwable, so the throw statement is never reached.
         throw rethrowUnchecked(throwable);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
