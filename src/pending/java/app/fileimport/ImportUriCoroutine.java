/*
 * Runs one of two import jobs as a two-argument suspend lambda, chosen by kind: kind 0 imports a
 * URI into an activity host and shows a warning toast when that import reports failure, while kind
 * 1 imports a layer database into the importer's project and returns the ImportResult. Each
 * constructor sets the kind and fills the shared target and source fields. create copies those
 * fields into a fresh instance bound to a new continuation, invoke builds such a copy and runs
 * invokeSuspend on it, and invokeSuspend does the whole job in one pass without suspending.
 */
package app.fileimport;

import android.net.Uri;

import app.classmap.CommonUtils;
import kotlin.ResultKt;
import app.common.ResourceStrings;
import kotlin.coroutines.Continuation;
import app.data.ImportResult;
import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;
import app.dialog.SidePanelActivity;
import app.importer.ImportProgressListener;
import app.importer.LayerImporter;
import app.log.ResultInfo;
import app.request.VoidValue;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.project.layers.LayerDb;

/**
 * Coroutine body used for importing a URI (kind 0) or layer data (kind 1).
 */
public final class ImportUriCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the job: 0 for the URI constructor, 1 for the layer constructor; create, invoke and
     * invokeSuspend treat every value other than 0 as the layer job.
     */
    public final int kind;
    /**
     * Activity host for kind 0, LayerImporter for kind 1; its real type depends on kind, so each
     * branch casts it.
     */
    public final Object target;
    /**
     * Uri for kind 0, LayerDb for kind 1.
     */
    public final Object source;
    /**
     * Name and replace flag are passed unchanged to the import call of either kind.
     */
    public final String name;
    public final boolean replace;

    public ImportUriCoroutine(FragmentActivity fragmentHost, Uri uri, String name, boolean replace,
            Continuation continuation) {
        // Arity 2 matches the Function2 shape, a scope and a continuation.
        super(2, continuation);
        this.kind = 0;
        this.target = fragmentHost;
        this.source = uri;
        this.name = name;
        this.replace = replace;
    }

    public ImportUriCoroutine(String name, LayerImporter layerImporter, LayerDb db, boolean replace,
            Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.name = name;
        this.target = layerImporter;
        this.source = db;
        this.replace = replace;
    }

    /**
     * The first argument is ignored; only the continuation and this job's own fields go into the
     * copy.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int kind = this.kind;
        Object source = this.source;
        Object target = this.target;
        switch (kind) {
            case 0:
                return new ImportUriCoroutine((FragmentActivity) target, (Uri) source, name, this.replace, continuation);
            default: {
                LayerImporter layerImporter = (LayerImporter) target;
                LayerDb db = (LayerDb) source;
                boolean replace = this.replace;
                return new ImportUriCoroutine(name, layerImporter, db, replace, continuation);
            }
        }
    }

    /**
     * Kind 0 discards the value of invokeSuspend and returns the unit instance, while kind 1
     * returns the ImportResult from it.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0: {
                ((ImportUriCoroutine) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            default:
                return ((ImportUriCoroutine) create(scope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0: {
                // Rethrows the exception when the resumed value is a failure result; any other
                // value is unused.
                ResultKt.throwOnFailure(obj);
                FragmentActivity fragmentHost = (FragmentActivity) target;
                Uri uri = (Uri) source;
                String name = this.name;
                boolean replace = this.replace;
                LogCategory category = LogCategory.DEFAULT;
                // The debug message is built only when the category's minimum priority is 3 or
                // lower, and it goes to LoggerDefault when no logger is installed.
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logDebug(Logger.buildTag(category, null),
                                    "importUriAsync(" + fragmentHost + ", " + uri + ", " + name + ", " + replace + ")");
                }
                // A false result from importUri shows a medium-length warning toast naming the
                // URI; a true result shows nothing.
                if (!FileImporter.importUri((SidePanelActivity) target, (Uri) source, this.name, this.replace)) {
                    String str2 = ResourceStrings.getString(R.string.invalid_value) + ": " + (Uri) source;
                    ToastDuration toastDuration = ToastDuration.MEDIUM;
                    ToastPresenter presenter = new ToastPresenter(NotificationLevel.WARNING, toastDuration, null);
                    presenter.text = str2;
                    presenter.show(0L);
                }
                return VoidValue.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                // This preset result is what comes back when importData2 throws, so kind 1 yields
                // an ImportResult instead of an exception; only Exception subclasses are caught
                // and logged.
                ImportResult result = new ImportResult(this.name, ResultInfo.shared.create(), 0);
                try {
                    LayerImporter layerImporter = (LayerImporter) target;
                    result = layerImporter.getProject().importData2((LayerDb) source, this.name,
                            new ImportProgressListener(layerImporter), this.replace);
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logError(Logger.buildTag(category, null), "importData()", e);
                    }
                }
                return result;
            }
        }
    }
}
