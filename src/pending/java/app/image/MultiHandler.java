/*
 * Gathers unrelated callbacks behind one class. The kind value, set at construction, selects the
 * branch in onClick and registerComponents, while the other interface methods ignore it. Each
 * static helper builds a message from its arguments and throws, so none of them returns normally.
 * The other methods read transport contexts from SQLite, convert absolute edge sizes to percent
 * sizes, wrap text values in nodes, and handle the in-app update activity result by clearing and
 * recording update preferences. kind is the only instance state.
 */
package app.image;

import app.ui.actions.LocusAppActions;

import androidx.activity.result.ActivityResultCallback;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.activity.result.ActivityResult;

import builder.MessageBuilder;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity;
import com.dradenia.locus.gis.project.Project;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentCreator;

import app.coordinate.ServiceHelpers;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

import editor.GisModeController;
import editor.InProgress;
import editor.SelectionDefaults;

import errors.ProcessingException;

import app.export2.ExportTaskHelper;

import fragment.FragmentHelper;

import app.activity.ActivityHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import node.NodeDefaults;
import node.ValueNode;
import node.ValueNodeFactory;

import persistence.DatabaseFunction;

import app.notify.BasePreference;

import app.priority.PriorityMapping;

import app.project2.ProjectsManager;

import app.projects.ProjectsFragment;

import app.range.SemanticsTextValue;

import app.selection.MapSelection;
import app.selection.SelectionGeometry;

import app.sensor3.StatusListener;

import service.ServiceModuleProvider;

import app.shape.AbsoluteEdgeSize;
import app.shape.EdgeSize;
import shape.EdgeSizeOperator;
import app.shape.PercentEdgeSize;

import status.StatusEvent;

import transport.ContextBuilders;

import app.update.InAppUpdateNotifier;

public final class MultiHandler implements StatusListener, ServiceModuleProvider, EdgeSizeOperator, ValueNodeFactory, DatabaseFunction, ComponentCreator, ButtonAction, ActivityResultCallback {
    /**
     * Branch selector read only by onClick (25, 26, other) and registerComponents (3, 6, 7,
     * other); any unlisted value falls to the default branch.
     */
    public final int kind;

    public MultiHandler(int i) {
        this.kind = i;
    }

    public static void b() {
        // Throws an unchecked exception with no message.
        throw new ClassCastException();
    }

    /** {@link #b()} under the name LogCategoryContent and CacheCleanupTask call: always throws ClassCastException. */
    public static void throwClassCast() {
        b();
    }

    public static void c(int i, String str) {
        // The message is str followed by i in decimal: str "size " and i 3 give "size 3".
        throw new IllegalStateException(str + i);
    }

    public static void d(Object obj) {
        // The message is obj's toString, so a null obj throws NullPointerException instead.
        throw new IllegalStateException(obj.toString());
    }

    // Same as d: throws IllegalStateException with the message.
    public static void throwIllegalState(String message) {
        d(message);
    }

    public static void throwIllegalStateWithPrefix(Object obj, String str) {
        // Same message shape as s: str, then obj, where a null obj prints as null.
        throw new IllegalStateException(str + obj);
    }

    public static void k(String str) {
        // SQLException is checked, but sneakyThrow lets it escape a method that has no throws
        // clause.
        throw sneakyThrow(new SQLException(str));
    }

    public static void l(String str, int i, Object obj) {
        // i is appended as a character, not as a number: i 65 adds A after obj.
        throw new IllegalArgumentException(str + obj + ((char) i));
    }

    public static void m(String str, Object obj, Object obj2, Object obj3) {
        // The message ends with a single quote after the three objects.
        throw new IllegalStateException(str + obj + obj2 + obj3 + "'");
    }

    public static void n(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        // The message is str followed by the four objects, with no closing quote, unlike m.
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalStateException(sb.toString());
    }

    public static void o(String str, Throwable th) {
        // Keeps th as the cause, with str as the message.
        throw new RuntimeException(str, th);
    }

    public static void p(Throwable th) {
        // With a non-null th, the message becomes th's toString and th is the cause.
        throw new RuntimeException(th);
    }

    public static void wrapRuntime(Throwable th) {
        p(th);
    }

    public static void q(int i, String str) throws IOException {
        // The only helper here that declares its checked exception; the message is str followed by
        // i in decimal.
        throw new IOException(str + i);
    }

    public static void r(Object obj, String str) {
        // The FileNotFoundException leaves without being declared, through sneakyThrow.
        throw sneakyThrow(new FileNotFoundException(str + obj));
    }

    public static void s(Object obj, String str) {
        throw new IllegalStateException(str + obj);
    }

    public static void t(Object obj, String str) {
        // Like r, but throws a plain IOException.
        throw sneakyThrow(new IOException(str + obj));
    }

    public static void u(Object obj, String str) {
        throw new UnsupportedOperationException(str + obj);
    }

    public static void v(Object obj, String str) {
        // AssertionError is an Error, so catch blocks for Exception do not stop it.
        throw new AssertionError(str + obj);
    }

    public static void w(Object obj, String str) {
        throw new ProcessingException(str + obj);
    }

    @Override
    public ValueNode create(SemanticsTextValue semanticsTextValue) {
        // Pairs the text value with the default node settings, and every call uses those same
        // defaults.
        return new ValueNode(semanticsTextValue, NodeDefaults.DEFAULT);
    }

    @Override
    public Object apply(Object obj) {
        // obj must be an SQLiteDatabase; otherwise the cast throws ClassCastException.
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The join keeps only contexts that at least one event refers to, and distinct drops the
        // duplicate rows a context would produce by having several events.
        Cursor rawQuery = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList arrayList = new ArrayList();
            while (rawQuery.moveToNext()) {
                // Each row becomes one built event from its backend name, mapped priority and
                // decoded extras; an empty result yields an empty list.
                ExportTaskHelper contextBuilder = ContextBuilders.newBuilder();
                contextBuilder.setBackendName(rawQuery.getString(1));
                contextBuilder.state = PriorityMapping.toPriority(rawQuery.getInt(2));
                String string = rawQuery.getString(3);
                // Extras are stored as Base64 text, and a null column stays null instead of
                // becoming an empty array.
                contextBuilder.cache = string == null ? null : Base64.decode(string, 0);
                arrayList.add(contextBuilder.buildEvent());
            }
            return arrayList;
        } finally {
            // Closing the cursor in finally releases it even when a row fails to read or decode.
            rawQuery.close();
        }
    }

    @Override
    public void onStatusChanged(StatusEvent statusEvent) {
    }

    @Override
    public EdgeSize convert(EdgeSize edgeSize) {
        int ignored = MaskableFrameLayout.E;
        // Only absolute sizes are converted, and the same number is kept as a percent: absolute 12
        // becomes percent 12. Percent sizes and any other sizes are returned as they are.
        if (edgeSize instanceof AbsoluteEdgeSize) {
            return new PercentEdgeSize(((AbsoluteEdgeSize) edgeSize).size);
        }
        return edgeSize;
    }

    @Override
    public void onActivityResult(Object obj) {
        ILogger customLogger;
        ActivityResult activityResult = (ActivityResult) obj;
        PrefLong preference = InAppUpdateNotifier.lastCheckPref;
        ILogger loggerDefault = LoggerDefault.INSTANCE;
        LogCategory logCategory = LogCategory.DEFAULT;
        // Debug logging runs only when the default category's minimum priority is at most 3, and a
        // null global logger falls back to LoggerDefault.
        if (logCategory.minPriority.value <= 3) {
            customLogger = Logger.logger;
            if (customLogger == null) {
                customLogger = loggerDefault;
            }
            StringBuilder sb = new StringBuilder("handleUpdateResult(), resultCode: ");
            sb.append(activityResult.getResultCode());
            customLogger.logDebug(Logger.buildTag(logCategory, null), sb.toString());
        }
        // -1 and 0 are the platform's RESULT_OK and RESULT_CANCELED. Every branch below sets
        // immediateInProgressPref to false.
        int i = activityResult.getResultCode();
        if (i != -1) {
            if (i != 0) {
                Boolean valueOf = Boolean.FALSE;
                BasePreference.setValueChecked$default(InAppUpdateNotifier.immediateInProgressPref, valueOf, false, false, 14);
                // Any other result code is logged as a warning, but only when the minimum priority
                // is at most 5.
                if (logCategory.minPriority.value <= 5) {
                    customLogger = Logger.logger;
                    if (customLogger != null) {
                        loggerDefault = customLogger;
                    }
                    StringBuilder sb2 = new StringBuilder("update flow failed, resultCode: ");
                    sb2.append(activityResult.getResultCode());
                    loggerDefault.logWarning(Logger.buildTag(logCategory, null), sb2.toString(), null);
                    return;
                }
                return;
            }
            Boolean valueOf2 = Boolean.FALSE;
            BasePreference.setValueChecked$default(InAppUpdateNotifier.immediateInProgressPref, valueOf2, false, false, 14);
            // When the user dismisses the update, the current time is also stored in
            // lastDismissPref.
            BasePreference.setValueChecked$default(InAppUpdateNotifier.lastDismissPref, Long.valueOf(System.currentTimeMillis()), false, false, 14);
            if (logCategory.minPriority.value <= 3) {
                customLogger = Logger.logger;
                if (customLogger != null) {
                    loggerDefault = customLogger;
                }
                loggerDefault.logDebug(Logger.buildTag(logCategory, null), "update dismissed by user");
            }
            return;
        }
        Boolean valueOf3 = Boolean.FALSE;
        // On success, only the in-progress flag is cleared; nothing is logged and no time is
        // stored.
        BasePreference.setValueChecked$default(InAppUpdateNotifier.immediateInProgressPref, valueOf3, false, false, 14);
    }

    @Override
    public boolean onClick(SidePanelDialog dialog, int i) {
        // kind picks the action, and every branch returns true.
        switch (this.kind) {
            case 25:
                GisModeController gisModeController = GisModeController.INSTANCE;
                MainActivityGis gisActivity = GisModeController.getGisActivity();
                // Shows the projects screen on the GIS activity.
                FragmentHelper.show(new ProjectsFragment(), gisActivity);
                return true;
            case 26:
                int i2 = LayerDbDetailsActivity.DEFAULT_RESULT;
                GisModeController gisModeController2 = GisModeController.INSTANCE;
                MainActivityGis gisActivity2 = GisModeController.getGisActivity();
                PrefLong prefLong = ProjectsManager.lastActiveProject;
                Project activeProject = SelectionGeometry.getProjectsManager().getActiveProject();
                // Opens the layer database screen for the currently active project, passing null
                // and 0 for the remaining arguments.
                LocusAppActions.openLayerDbWithTemplate(gisActivity2, activeProject, null, 0);
                return true;
            default:
                SelectionDefaults selectionDefaults = GisModeController.currentState;
                // Only an InProgress state has a created selection to delete; any other state goes
                // straight to the reset.
                InProgress inProgress = selectionDefaults instanceof InProgress ? (InProgress) selectionDefaults : null;
                if (inProgress != null) {
                    PrefLong prefLong2 = ProjectsManager.lastActiveProject;
                    Project project = MessageBuilder.currentProject();
                    // Deletes the in-progress selection from the layer being edited in the current
                    // project.
                    project.getLayerDb(GisModeController.activeEditLayerId).deleteSelectionStateInProgress(project, inProgress.created);
                }
                // The map selection is reset on every pass through the default branch, whether or
                // not anything was deleted.
                MapSelection.reset(ServiceHelpers.getMainTaskQueue().getCurrent());
                return true;
        }
    }

    @Override
    public Object registerComponents(ActivityHolder activityHolder) {
        // kind 3 uses AbtRegistrar; kind 6, kind 7 and any other value use TransportRegistrar's
        // entry points c, b and a respectively.
        switch (this.kind) {
            case 3:
                return AbtRegistrar.a(activityHolder);
            case 6:
                return TransportRegistrar.c(activityHolder);
            case 7:
                return TransportRegistrar.b(activityHolder);
            default:
                return TransportRegistrar.a(activityHolder);
        }
    }

    // Throws a checked exception without declaring it on the caller.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so nothing is checked at run time and the original
        // checked exception is thrown. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
