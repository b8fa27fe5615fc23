/*
 * Each instance pairs a target with a case number. invoke casts the target to the type that case
 * expects and then performs a single action or computation. Depending on the case, it returns
 * Unit, true, a computed value, null or a newly built callback object. Cases cover UI callbacks,
 * split-install status handling, list collection, sharing a backup file, dp-to-pixel conversions
 * and class-loader root discovery. A target of the wrong type throws ClassCastException at the
 * cast.
 */
package app.tasks

import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Bundle
import audio.AudioFocusController
import app.backup.BackupUiUpdater
import app.event.OnFlagChanged
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.Project
import components.ActionSheet
import components.ChartDataSource
import components.DrawerModel
import components.EntryGroup
import app.ui.MapSlider
import components.PathPredicate
import app.common.AppContext
import app.intent2.IntentHelper
import app.common.ResourceStrings
import app.common.Registry
import delegate.DelegateNode
import entries.BackupEntry
import app.errors.ErrorReporter
import app.file.LocusFile
import gestures.ItemPredicate
import app.gis.GisUtils
import app.listeners.AppGlobals
import host.ComponentCallback
import host.ComponentOwner
import com.google.android.play.core.splitinstall.SplitInstallSessionState as InstallState
import app.intent2.IntentHelper.Companion as IntentUtils
import app.layers3.LayersListQuickFragment
import layout.LayoutMarker
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import app.mapmanager.MapListScreen
import app.mapmanager.OfflineMapsModule
import app.map.MapHelper
import nodes.NodeUtils
import observers.StateCallback
import observers.StateOwner
import attributepanel.AttributePanel2
import attributepanel.MediaAttachmentPanel
import pending.PendingAction
import app.pick.PickAppFragment
import app.ui4.ContentProvider2
import app.contentprovider.CacheFileHelper
import runtime.StateHolder
import app.coordinate.ServiceHelpers
import state.MutableState
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.kml2.ActionListener
import androidx.compose.ui.unit.Dp as DpValue
import androidx.compose.ui.unit.Density as UnitConverter
import app.geocache.util.LocusUtils
import java.io.File
import java.net.URI
import java.util.ArrayList
import java.util.Collections

// Runs the no-argument action selected by caseId on the given target.
class TaskDispatcher(val target: Any?, val caseId: Int) : () -> Any? {

    /**
     * The marker is never read; this overload always selects case 17 for the updater.
     */
    constructor(updater: BackupUiUpdater, marker: LayoutMarker) : this(updater, 17)

    /**
     * The result type differs per case, so a caller must know what its case returns.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            (target as ActionNode).onAction?.invoke()
            // Returns true whether or not onAction was set.
            true
        }
        1 -> {
            val host = target as ResourceHost
            // When the lookup finds nothing, both spec and resources become null, so old values
            // are not kept.
            val spec = NodeUtils.lookup(host, ResourceSpecKey.key) as ResourceSpec?
            host.spec = spec
            host.resources = spec?.let { ResourceUtils(it.context, it.converter, it.value, it.style) }
            Unit
        }
        2 -> {
            val state = target as InstallState
            val lastStatus = AppGlobals.lastStatus
            // Updates for any session other than the one stored in lastStatus are ignored, as are
            // all updates while settingsStore is null.
            if (state.sessionId() == lastStatus && AppGlobals.settingsStore != null) {
                // In the Play Core status constants, 5 is INSTALLED; every other status of the
                // watched session is logged as a warning.
                if (state.status() == 5) {
                    ToastUtils.showShortResource(R.string.process_successful)
                    org.greenrobot.eventbus.EventBus.getDefault().post(OnFlagChanged(AppGlobals.settingsStore!!.code, true))
                } else {
                    val category = LogCategory.DEFAULT
                    // The warning is written only when the category's minimum priority is 5 or
                    // lower.
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.tag(category, null),
                            "splitInstallStateUpdatedListener.onStateUpdate(), state: ${state.status()}",
                            null
                        )
                    }
                }
            }
            Unit
        }
        3 -> {
            val adapter = target as ItemListAdapter2
            val items = ArrayList<ListItemParams>()
            var i = 0
            // Null items are skipped, so the list can be shorter than count; for example, a count
            // of 3 with item 1 null yields two items.
            val count = adapter.count
            while (i < count) {
                val item = adapter.getItem(i) as ListItemParams?
                if (item != null) {
                    items += item
                }
                i++
            }
            items
        }
        4 -> {
            val module = target as OfflineMapsModule
            MapHelper.resetMapState()
            val activity = module.activity
            // The map state is reset before the activity is notified, and the activity must
            // implement ActionListener or the cast throws.
            activity as ActionListener
            activity.onAction()
            Unit
        }
        5 -> {
            GisUtils.showUnfinishedDownloadDialog((target as MapListScreen).entry)
            Unit
        }
        6 -> androidx.lifecycle.v0_2.g(target as androidx.lifecycle.j1_2)
        7 -> {
            NodeUtils.refresh(target as DelegateNode)
            Unit
        }
        8 -> {
            val entry = target as BackupEntry
            val helper = Registry.dispatcher
            val activity = AppContext.mainActivity
            // The file type's ordinal picks the route: 0 shares by local path, 1 shares through a
            // provider URI and a chooser, and any other type is reported and returns null. The
            // ordinal-0 route also needs a non-null mainActivity and path3.
            val file = entry.file as LocusFile
            when (file.type.ordinal) {
                0 -> {
                    IntentUtils.shareFile(activity!!, File(file.path3!!), false)
                    Unit
                }
                1 -> {
                    val name = file.getName()
                    val intent = CacheFileHelper.createIntentProvideFile(file.uri, "android.intent.action.SEND", name)
                    // When no intent can be built, the user sees a short warning toast that names
                    // the file instead.
                    if (intent != null) {
                        helper.startActivitySafely(activity, Intent.createChooser(intent, ResourceStrings.getString(R.string.share)))
                    } else {
                        val message = ResourceStrings.getString(R.string.problem_with_file_X, file.getName())
                        val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                        toast.message = message
                        toast.show(0L)
                    }
                    Unit
                }
                else -> {
                    ErrorReporter.report()
                    null
                }
            }
        }
        9 -> {
            val controller = target as AudioFocusController
            run {
                AppContext.activity?.let {
                    // The controller's link is opened only when an activity is available;
                    // otherwise nothing happens.
                    IntentHelper.utils.open(it, controller.details().link().toString())
                }
                Unit
            }
        }
        10 -> {
            val project = target as Project
            val activity = AppContext.mainActivity
            val bundle = Bundle()
            // The side panel receives the project id under the key proj_id; mainActivity must be
            // non-null.
            bundle.putLong("proj_id", project.projectId)
            activity!!.showSidePanel(LayersListQuickFragment::class.java, bundle, false)
            Unit
        }
        11 -> {
            val fragment = target as PickAppFragment
            ServiceHelpers.getPrefs().actions().execute(fragment.act, 76)
            Unit
        }
        // Cases 12 and 13 build and return callback objects instead of running anything.
        12 -> StateCallback(target as StateOwner, 0)
        13 -> ComponentCallback(target as ComponentOwner)
        // Converts 125 dp using the target density; at density 2.0 this gives 250f.
        14 -> with(target as UnitConverter) { DpValue(125.0f).toPx() }
        15 -> {
            val slider = target as MapSlider
            // Only launches case 8 of NodeTask in the slider's scope; invoke returns without
            // waiting for it.
            slider.scope().launch(block = NodeTask(8, slider, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            Unit
        }
        16 -> {
            val drawer = target as DrawerModel
            val converter = (drawer.densityHolder as StateHolder).getValue() as UnitConverter?
            val result = if (converter != null) {
                with(converter) { DpValue(400.0f).toPx() }
            } else {
                ErrorReporter.throwState(
                    drawer,
                    ") was not set. Did you use DrawerState with the ModalNavigationDrawer or DismissibleNavigationDrawer composables?",
                    "The density on DrawerState ("
                )
                // The null is returned only if throwState returns normally.
                null
            }
            result
        }
        17 -> {
            (target as BackupUiUpdater).invoke()
            true
        }
        18 -> {
            (target as ActionSheet).onClose.invoke()
            Unit
        }
        19 -> {
            // Interpolates from 24 toward 16 by the state's value: 0 gives 24 dp, 0.5 gives 20 dp
            // and 1 gives 16 dp.
            val size = androidx.compose.ui.util.lerp(24.0f, 16.0f, (target as MutableState).invoke())
            DpValue(size)
        }
        20 -> (target as ChartDataSource).value
        21 -> {
            val group = target as EntryGroup
            val key = group.key
            // Nothing happens without a key; with a key, the entry is released only when both the
            // entry and its owner exist.
            if (null != key) {
                t40.s.L0(group.items, ItemPredicate(24))
                val entry = group.entry
                if (entry != null) {
                    val owner = entry.owner
                    if (owner != null) {
                        owner.release(entry, null)
                    }
                }
            }
            Unit
        }
        22 -> {
            val fileSystem = target as ca0.h_2
            val loader = fileSystem.c
            val system = fileSystem.d
            val roots = ArrayList<Pair<Any, Any>>()
            // Only file: URLs among the loader's root resources become roots, each paired with the
            // file system; other protocols are dropped.
            for (url in Collections.list(loader.getResources(""))) {
                val root = if (url.protocol != "file") {
                    null
                } else {
                    Pair(system, IntentUtils.toPath(File(url.toURI())))
                }
                if (root != null) {
                    roots.add(root)
                }
            }
            val jarRoots = ArrayList<Pair<Any, Any>>()
            for (url in Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
                val text = url.toString()
                var root: Pair<Any, Any>? = null
                // For a URL such as jar:file:/a/b.jar!/META-INF/MANIFEST.MF, substring(4,
                // separator) removes the jar: prefix and the !-suffix, leaving file:/a/b.jar. Text
                // without a ! is skipped.
                if (text.startsWith("jar:file:", false)) {
                    val separator = text.lastIndexOf("!")
                    if (separator != -1) {
                        val uri = URI.create(text.substring(4, separator))
                        val zip = ca0.b_2.e(IntentUtils.toPath(File(uri)), system, PathPredicate(4))
                        root = Pair(zip, ca0.h_2.f)
                    }
                }
                if (root != null) {
                    jarRoots.add(root)
                }
            }
            t40.n_2.u1(roots, jarRoots)
        }
        23 -> {
            (target as PendingAction).invoke()
            Unit
        }
        24 -> {
            (target as MediaAttachmentPanel).setValue(null)
            Unit
        }
        // Cases 25, 26 and 27 share one action.
        25, 26, 27 -> {
            (target as AttributePanel2).setValue(null)
            Unit
        }
        else -> {
            (target as MediaAttachmentPanel).setValue(null)
            Unit
        }
    }
}
