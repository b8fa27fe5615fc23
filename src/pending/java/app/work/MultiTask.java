/*
 * Bundles eighteen unrelated actions behind one function: kind picks a switch branch, and value is
 * fed to that branch as an id, limit, index or number. Kinds 0, 6, 7, 12 and 13 run SQL on the
 * SQLiteConnection passed as the argument and close each statement in a finally block. The other
 * branches adjust map zoom, fill dashboard items and list rows with an icon and title, inflate a
 * layout, build fade transitions, render indices or set a track scale. Branches with nothing to
 * return give VoidValue.INSTANCE, and any throwable is rethrown unchanged.
 */
package app.work;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import android.content.Context;
import android.view.LayoutInflater;

import app.actions5.ActionRegistry;
import app.actions5.MenuAction;
import app.autofill2.MapEvent;
import app.autofill2.MapEventUtils;
import app.calibration.TrackState;
import app.colors.ButtonStyle;
import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.compose.lambda.SvgRoot;
import app.compose.lazy.Colors;
import app.crs3.CrsEntity;
import app.dashboard.DashboardHelper;
import app.dashboard3.VariableDefinition;
import app.gis.GisUtils;
import app.listitem.ListItemParams;
import app.request.VoidValue;
import app.reflect2.MathUtils;
import app.units.UnitDistance;
import app.util2.AppUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.dashboard.items.DashboardItemBasic;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import locus.ui.helpers.TrackUiHelpers;

public final class MultiTask implements kotlin.jvm.functions.Function1 {
   /**
    * Branch selector: 0 to 16 have their own case, and any other value falls to the default
    * branch, which expects a TrackState argument.
    */
   public final int kind;
   public final int value;

   /**
    * The Colors argument is ignored; this constructor always fixes kind at 8, the rendering
    * branch.
    */
   public MultiTask(Colors colors, int value) {
      this.kind = 8;
      this.value = value;
   }

   /**
    * The value comes first and kind second.
    */
   public MultiTask(int value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Object invoke(Object arg) {
      try {
         VoidValue done = VoidValue.INSTANCE;
         int value = this.value;
         switch (this.kind) {
            // Returns an ArrayList of WorkSpecEntry, which is empty when the computed limit is 0
            // or no row matches.
            case 0: {
               // loads enqueued work specs that may still be scheduled, limited by the given slot count
               SQLiteConnection connection = (SQLiteConnection) arg;
               // Rows with state 0 and schedule_requested_at -1 are taken, oldest
               // last_enqueue_time first. The limit is value minus the rows already marked
               // scheduled that have no content URI triggers and a state outside 2, 3 and 5,
               // floored at 0. For example, value 20 with 15 such rows gives at most 5 rows, and
               // with 25 such rows MAX yields 0.
               SQLiteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))");
               long limit = value;
               ArrayList workSpecs;
               try {
                  statement.bindLong(1, limit);
                  // Each column index is looked up by name once, before the loop, so the column
                  // order of SELECT * does not matter; a missing column throws before any row is
                  // read.
                  int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                  int stateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "state");
                  int workerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "worker_class_name");
                  int inputMergerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "input_merger_class_name");
                  int inputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "input");
                  int outputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "output");
                  int initialDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "initial_delay");
                  int intervalDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "interval_duration");
                  int flexDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "flex_duration");
                  int runAttemptCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "run_attempt_count");
                  int backoffPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_policy");
                  int backoffDelayDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_delay_duration");
                  int lastEnqueueTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_enqueue_time");
                  int minimumRetentionDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "minimum_retention_duration");
                  int scheduleRequestedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "schedule_requested_at");
                  int runInForegroundColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "run_in_foreground");
                  int outOfQuotaPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "out_of_quota_policy");
                  int periodCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "period_count");
                  int generationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "generation");
                  int nextScheduleOverrideColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override");
                  int nextScheduleOverrideGenerationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
                  int stopReasonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stop_reason");
                  int traceTagColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trace_tag");
                  int backoffOnInterruptionsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
                  int networkTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "required_network_type");
                  int networkRequestColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "required_network_request");
                  int chargingColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_charging");
                  int deviceIdleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_device_idle");
                  int batteryNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_battery_not_low");
                  int storageNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_storage_not_low");
                  int contentUpdateDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
                  int maxContentDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
                  int contentUriTriggersColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content_uri_triggers");
                  workSpecs = new ArrayList();

                  while (statement.step()) {
                     String id = statement.getText(idColumn);
                     WorkInfo.State state = MathUtils.toState((int) statement.getLong(stateColumn));
                     String workerClassName = statement.getText(workerClassNameColumn);
                     String inputMergerClassName = statement.getText(inputMergerClassNameColumn);
                     byte[] inputBytes = statement.getBlob(inputColumn);
                     Data emptyData = Data.EMPTY;
                     Data input = Data.fromByteArray(inputBytes);
                     Data output = Data.fromByteArray(statement.getBlob(outputColumn));
                     long initialDelay = statement.getLong(initialDelayColumn);
                     long intervalDuration = statement.getLong(intervalDurationColumn);
                     long flexDuration = statement.getLong(flexDurationColumn);
                     int runAttemptCount = (int) statement.getLong(runAttemptCountColumn);
                     BackoffPolicy backoffPolicy = MathUtils.toBackoffPolicy((int) statement.getLong(backoffPolicyColumn));
                     long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
                     long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
                     long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
                     long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
                     // Integer flag columns become booleans by comparing with zero, so any nonzero
                     // stored value means true.
                     boolean runInForeground = (int) statement.getLong(runInForegroundColumn) != 0;
                     OutOfQuotaPolicy outOfQuotaPolicy = MathUtils.toQuotaPolicy((int) statement.getLong(outOfQuotaPolicyColumn));
                     int periodCount = (int) statement.getLong(periodCountColumn);
                     int generation = (int) statement.getLong(generationColumn);
                     long nextScheduleOverride = statement.getLong(nextScheduleOverrideColumn);
                     int nextScheduleOverrideGeneration = (int) statement.getLong(nextScheduleOverrideGenerationColumn);
                     int stopReason = (int) statement.getLong(stopReasonColumn);
                     // Only trace_tag and backoff_on_system_interruptions are checked with isNull;
                     // both stay null instead of defaulting to empty text or false.
                     String traceTag = statement.isNull(traceTagColumn) ? null : statement.getText(traceTagColumn);
                     Number backoffOnInterruptionsValue;
                     if (statement.isNull(backoffOnInterruptionsColumn)) {
                        backoffOnInterruptionsValue = null;
                     } else {
                        backoffOnInterruptionsValue = (int) statement.getLong(backoffOnInterruptionsColumn);
                     }

                     // This yields three states: null when the column is NULL, otherwise true for
                     // any nonzero value and false for 0.
                     Boolean backoffOnInterruptions = backoffOnInterruptionsValue != null ? Boolean.valueOf(backoffOnInterruptionsValue.intValue() != 0) : null;
                     NetworkType networkType = MathUtils.toNetworkType((int) statement.getLong(networkTypeColumn));
                     c9.e_2 networkRequest = MathUtils.toNetworkRequest(statement.getBlob(networkRequestColumn));
                     boolean requiresCharging = (int) statement.getLong(chargingColumn) != 0;
                     boolean requiresDeviceIdle = (int) statement.getLong(deviceIdleColumn) != 0;
                     boolean requiresBatteryNotLow = (int) statement.getLong(batteryNotLowColumn) != 0;
                     boolean requiresStorageNotLow = (int) statement.getLong(storageNotLowColumn) != 0;
                     long contentUpdateDelay = statement.getLong(contentUpdateDelayColumn);
                     long maxContentDelay = statement.getLong(maxContentDelayColumn);
                     LinkedHashSet contentUriTriggers = MathUtils.toTriggerSet(statement.getBlob(contentUriTriggersColumn));
                     t8.f_2 constraints = new t8.f_2(networkRequest, networkType, requiresCharging, requiresDeviceIdle,
                           requiresBatteryNotLow, requiresStorageNotLow, contentUpdateDelay, maxContentDelay, contentUriTriggers);
                     // The entry takes the values in the same order they were read, with the
                     // requirement columns bundled into one constraints argument.
                     workSpecs.add(new WorkSpecEntry(id, state, workerClassName, inputMergerClassName, input, output,
                           initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                           backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                           runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleOverride,
                           nextScheduleOverrideGeneration, stopReason, traceTag, backoffOnInterruptions));
                  }
               } finally {
                  statement.close();
               }

               return workSpecs;
            }
            case 1:
               // Hands back the stored value as is, boxed.
               return value;
            case 2:
               // Zoom is value plus one, so value 3 zooms to 4.0.
               MapEventUtils.applyZoom((MapEvent) arg, value + 1.0F);
               return done;
            case 3:
               // Zoom is offset from 12, so value 3 zooms to 15.0 and value -2 to 10.0.
               MapEventUtils.applyZoom((MapEvent) arg, 12.0F + value);
               return done;
            case 4: {
               DashboardItemBasic item = (DashboardItemBasic) arg;
               UnitDistance unitDistance = DashboardHelper.unitDistance;
               ArrayList variables = VariableDefinition.allVariables;
               // Icon lookup order: the variable definition with this id first, then the
               // registered action, then the var_empty drawable.
               VariableDefinition definition = TrackUiHelpers.getEnumById(value);
               int iconRes;
               if (definition != null) {
                  iconRes = definition.dataType.iconRes;
               } else {
                  Object lock = ActionRegistry.lock;
                  MenuAction action = ActionRegistry.getAction(value);
                  if (action != null) {
                     iconRes = action.iconRes;
                  } else {
                     iconRes = R.drawable.var_empty;
                  }
               }

               IconBuilder builder = new IconBuilder();
               // The -1 is always overwritten two lines below.
               builder.iconRes = -1;
               Integer icon = iconRes;
               // A resolved icon of 0 counts as missing, so it becomes var_empty instead of being
               // set as resource 0.
               if (iconRes == 0) {
                  icon = null;
               }

               builder.iconRes = icon != null ? icon.intValue() : R.drawable.var_empty;
               builder.style = ButtonStyle.DEFAULT;
               // Unlike kind 5, colours and icon building are left to DashboardHelper.bindItem.
               DashboardHelper.bindItem(item, builder, null);
               return done;
            }
            // Uses the same icon lookup as kind 4, but sets the item's colours and built icon
            // directly.
            case 5: {
               DashboardItemBasic item = (DashboardItemBasic) arg;
               ArrayList variables = VariableDefinition.allVariables;
               VariableDefinition definition = TrackUiHelpers.getEnumById(value);
               int iconRes;
               if (definition != null) {
                  iconRes = definition.dataType.iconRes;
               } else {
                  Object lock = ActionRegistry.lock;
                  MenuAction action = ActionRegistry.getAction(value);
                  if (action != null) {
                     iconRes = action.iconRes;
                  } else {
                     iconRes = R.drawable.var_empty;
                  }
               }

               IconBuilder builder = new IconBuilder();
               builder.iconRes = -1;
               Integer icon = null;
               if (iconRes != 0) {
                  icon = iconRes;
               }

               builder.iconRes = icon != null ? icon.intValue() : R.drawable.var_empty;
               builder.style = ButtonStyle.DEFAULT;
               // Text and title take the primary colour, stroke and shadow the secondary colour,
               // and the icon is tinted primary.
               int primaryColor = ColorPalette.primary;
               item.textColor = primaryColor;
               int secondaryColor = ColorPalette.secondary;
               item.strokeColor = secondaryColor;
               item.titleColor = primaryColor;
               item.shadowColor = secondaryColor;
               builder.tint = primaryColor;
               // build() runs after the tint is set, so the tint is part of the icon stored on the
               // item.
               item.icon = builder.build();
               return done;
            }
            // Marks one notification row CANCELED by id; if no row has that id, nothing changes
            // and no count is reported.
            case 6: {
               SQLiteConnection connection = (SQLiteConnection) arg;
               SQLiteStatement statement = connection.prepare("UPDATE notification SET state = 'CANCELED' WHERE id = ?");
               long notificationId = value;
               try {
                  statement.bindLong(1, notificationId);
                  statement.step();
               } finally {
                  statement.close();
               }

               return done;
            }
            // Same as kind 6, but the state written is READ.
            case 7: {
               SQLiteConnection connection = (SQLiteConnection) arg;
               SQLiteStatement statement = connection.prepare("UPDATE notification SET state = 'READ' WHERE id = ?");
               long notificationId = value;
               try {
                  statement.bindLong(1, notificationId);
                  statement.step();
               } finally {
                  statement.close();
               }

               return done;
            }
            case 8: {
               SvgRoot scope = (SvgRoot) arg;
               y1.f_2 snapshot = y1.o_2.e();
               kotlin.jvm.functions.Function1 observer = null;
               if (snapshot != null) {
                  observer = snapshot.e();
               }

               // These calls run before any rendering, and the observer passed on is null when no
               // snapshot is returned.
               y1.o_2.k(snapshot, y1.o_2.h(snapshot), observer);
               // -1 stands for the default count of two
               int count = scope.size;
               if (count == -1) {
                  count = 2;
               }

               // Renders count consecutive indices starting at value; with value 5 and size -1 it
               // renders 5 and 6, and with size 0 it renders nothing.
               for (int offset = 0; offset < count; ++offset) {
                  scope.render(value + offset);
               }

               return done;
            }
            case 9:
               // True only for the values 101 and 103.
               return GisUtils.asList(new Integer[]{101, 103}).contains(value);
            case 10: {
               Context context = (Context) arg;
               // The value is used as a layout resource id and inflated with no parent, so the
               // view comes back unattached.
               return LayoutInflater.from(context).inflate(value, null);
            }
            case 11: {
               x.q_2 scope = (x.q_2) arg;
               // Enter and exit get the same flag, computed by comparing the number read from the
               // argument with value.
               x.p0_2 enter = app.media.AppUtils.fadeInSpec(((Number) scope.a()).intValue() < value);
               x.q0_2 exit = app.media.AppUtils.fadeOutSpec(((Number) scope.a()).intValue() < value);
               return new x.z_2(enter, exit);
            }
            case 12: {
               SQLiteConnection connection = (SQLiteConnection) arg;
               // Only the first row is read, so the result is null when no row has this srid.
               SQLiteStatement statement = connection.prepare("SELECT * FROM spatial_ref_sys WHERE srid = (?)");
               long srid = value;
               CrsEntity entity = null;
               try {
                  statement.bindLong(1, srid);
                  int sridColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "srid");
                  int refSysNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ref_sys_name");
                  int authNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auth_name");
                  int authSridColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auth_srid");
                  int srTextColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "srtext");
                  int proj4TextColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "proj4text");
                  if (statement.step()) {
                     // Only srid is read without a null check; every other column keeps NULL as a
                     // Java null.
                     int rowSrid = (int) statement.getLong(sridColumn);
                     String refSysName = statement.isNull(refSysNameColumn) ? null : statement.getText(refSysNameColumn);
                     String authName = statement.isNull(authNameColumn) ? null : statement.getText(authNameColumn);
                     Integer authSrid = statement.isNull(authSridColumn) ? null : Integer.valueOf((int) statement.getLong(authSridColumn));
                     String srText = statement.isNull(srTextColumn) ? null : statement.getText(srTextColumn);
                     String proj4Text = null;
                     if (!statement.isNull(proj4TextColumn)) {
                        proj4Text = statement.getText(proj4TextColumn);
                     }

                     entity = new CrsEntity(rowSrid, refSysName, authName, authSrid, srText, proj4Text);
                  }
               } finally {
                  statement.close();
               }

               return entity;
            }
            case 13: {
               SQLiteConnection connection = (SQLiteConnection) arg;
               SQLiteStatement statement = connection.prepare("SELECT proj4text FROM spatial_ref_sys WHERE srid = (?)");
               long srid = value;
               try {
                  statement.bindLong(1, srid);
                  // Returns null both when no row matches and when proj4text is NULL; the finally
                  // block still closes the statement after the result is computed.
                  return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
               } finally {
                  statement.close();
               }
            }
            case 14: {
               String text = (String) arg;
               // True when value is not a valid index into the text: for "abc" (length 3), a value
               // of 3 gives true and 2 gives false.
               return value >= text.length();
            }
            case 15:
               // Always throws, with value in the message; no value is ever returned.
               throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + value + ".");
            // Sets a list row's title and icon from the definition or action with this id.
            case 16: {
               ListItemParams params = (ListItemParams) arg;
               ArrayList variables = VariableDefinition.allVariables;
               VariableDefinition definition = TrackUiHelpers.getEnumById(value);
               String title;
               if (definition != null) {
                  // The title comes from the variable definition when one exists; otherwise from
                  // the action, or the "T:Missing!" placeholder when neither exists.
                  title = definition.descriptor.info.text;
               } else {
                  Object lock = ActionRegistry.lock;
                  MenuAction action = ActionRegistry.getAction(value);
                  if (action != null) {
                     title = action.getTitle().toString();
                     if (title == null) {
                        title = "T:Missing!";
                     }
                  } else {
                     title = "T:Missing!";
                  }
               }

               params.setTitle(title);
               int iconRes = R.drawable.var_empty;
               // The icon is looked up again, separately from the title. Unlike kinds 4 and 5, a
               // resolved icon of 0 is kept here, and var_empty is used only when neither a
               // definition nor an action is found.
               VariableDefinition iconDefinition = TrackUiHelpers.getEnumById(value);
               if (iconDefinition != null) {
                  iconRes = iconDefinition.dataType.iconRes;
               } else {
                  Object lock = ActionRegistry.lock;
                  MenuAction action = ActionRegistry.getAction(value);
                  if (action != null) {
                     iconRes = action.iconRes;
                  }
               }

               // The icon resource id goes into params.extra.
               params.extra = iconRes;
               return done;
            }
            default: {
               TrackState state = (TrackState) arg;
               // A value of zero or less falls back to 96, so 0 gives 96.0 and 120 gives 120.0.
               state.scaleX = value <= 0 ? 96.0F : value;
               return done;
            }
         }
      } catch (Throwable throwable) {
         // The helper throws the original throwable, so checked exceptions from the SQL branches
         // reach the caller undeclared.
         throw rethrowUnchecked(throwable);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
