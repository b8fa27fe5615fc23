/*
 * Handles several app actions from one object, with the integer given at construction choosing
 * what onItemAction does: open the NTRIP manager, open the compass, or start picking a line on the
 * map. The same object serves a file-browser side panel whose login state comes from the account
 * manager's access token. isActive3 drives the refresh in setSelection, attachButtons adds a login
 * button, setListener starts the login and reset logs out. composeContent emits the account panel
 * through direct Composer calls and registers itself again for recomposition. The companion holds
 * separate static helpers for attribute lookup, Base64 and hex decoding, byte wrappers, file
 * export and opening LayerDb details.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.ui.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.account3.LocusWorldUser
import app.action.ActionId
import app.actions5.ActionListener
import app.attr.editor.LayerDbOpenMode
import app.attribute.Attribute2
import app.browser.FileBrowserFragment
import app.classmap.CommonUtils
import app.common.AppContext
import app.common.ResourceStrings
import app.compass2.BitUtils
import app.coordinate.AppSettings
import app.coordinate.ServiceHelpers
import app.dialog.SidePanelActivity
import app.dispatch3.Message2
import app.dispatch3.MessageDefinition
import app.dispatch5.DispatchLambda
import app.export5.ExportFilesFragment
import app.file.LocusFile as AppFileTools
import app.fragment.FragmentHelper
import app.gis.actions.PickMode
import app.json.Callback2
import app.login.LoginCallback
import app.model.BrowserPanelHandler
import app.ntrip.ui.NtripManagerFragment
import app.selection.GeometryType
import app.store.CreditAmountLabel
import app.store3.ItemContentLambda
import app.store3.PurchaseLambda
import app.ui7.Composables
import app.ui.compose.LabelSpec
import app.ui.delegate.MultiRoleDelegate
import app.ui.helpers.UiHelpers
import styles.DistanceUnit
import app.wire.WireException
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.internal.measurement.kf_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import editor.GisModeController
import locus.api.objects.styles.LineStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.columnMeasurePolicy
import components.composeWith
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

open class LocusAppActions(@JvmField val actionType: Int) : BrowserPanelHandler,
    SuccessContinuation<Void, Boolean>, ActionListener, Callback2, i5.y_2, ky.c_2 {

    override fun onItemAction(activity: SidePanelActivity, action: ActionId, args: Bundle?) {
        // 1 opens the NTRIP manager and 19 opens the compass; every other value falls through to
        // the map line-pick branch.
        when (actionType) {
            ACTION_NTRIP -> FragmentHelper.showFragment(NtripManagerFragment(), activity)
            ACTION_COMPASS -> CommonUtils.openCompass(activity)
            else -> {
                val mainActivity = AppContext.fallbackActivity
                (mainActivity as MainActivityGis).presenter
                // The selection is configured only when setMode2(13) returns true; on false
                // nothing else in this branch runs.
                if (GisModeController.setMode2(13)) {
                    val ms = ServiceHelpers.getMainTaskQueue().mapSelection
                    // The line width comes from the default track line style preference and is
                    // applied in pixels.
                    val w = (Prefs.trackDefLineStyle.getValue() as LineStyle).D
                    ms.setMode(GeometryType.LINE, 30001, Int.MAX_VALUE)
                    ms.setLineWidth(
                        w,
                        DistanceUnit.PIXELS
                    )
                    // Clearing comes after the mode and width are set, so the new pick starts with
                    // no leftover geometry.
                    ms.clear()
                    val pickMode = GisModeController.getGisActivity().getViewModel().pickModeFlow
                    // compareAndSet only installs ADD_PICK_SOURCE when no pick mode is set; an
                    // existing mode is left as it is.
                    pickMode.compareAndSet(
                        null,
                        PickMode.ADD_PICK_SOURCE
                    )
                }
            }
        }
    }

    override fun isActive3(): Boolean {
        // An empty access token counts as inactive; any non-empty token counts as active.
        return BitUtils.getAccountManager().getAccessToken().length > 0
    }

    /**
     * Shows a login prompt when no user is available, otherwise the user's account row.
     */
    fun composeContent(
        context: LocusWorldUser?,
        composer: Composer?,
        changed: Int
    ) {
        val composerImpl = composer as Composer
        // Each path must close this restart group: the null-user path closes it early and returns,
        // the other path closes it at the end.
        composerImpl.startRestartGroup(688359639)
        // The dirty mask has 4 when the user instance changed and 2 when it did not, ORed with the
        // caller's bits.
        val dirty = (if (composerImpl.changedInstance(context)) 4 else 2) or changed
        // Work is skipped only when the composer is skipping and the masked bits equal 18.
        // Example: user unchanged gives 2, and with changed = 16 that is 18, masked by 0x13 it
        // stays 18, so the panel can be skipped. A changed user gives 20, which masks to 16 and
        // forces the body to run.
        if ((dirty and 0x13) != 18 || !composerImpl.skipping) {
            if (context == null) {
                composerImpl.startReplaceGroup(-1546704392)
                UiHelpers.ComposeIconCard(
                    null,
                    LabelSpec(R.string.login_required, emptyArray<LabelSpec>(), 0L, 252),
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    null,
                    composerImpl,
                    64,
                    509
                )
                composerImpl.endReplaceGroup()
                // This early return never reaches the shared end below, so it registers its own
                // restart lambda (variant 0), which calls back with the same user and flags.
                val scope = composerImpl.endRestartGroup()
                if (scope != null) {
                    scope.d = PurchaseLambda(this, context, changed, 0)
                    return
                }
                return
            }
            // This empty group keeps the group layout of the non-null path balanced against the
            // group the null path opens.
            composerImpl.startReplaceGroup(-1546563125)
            composerImpl.endReplaceGroup()
            // column layout node
            val measurePolicy = composeWith(composerImpl) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            // These values are pushed into the column node by the Updater calls that follow.
            val compositeKeyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap
            val modifier = composerImpl.materialize(Modifier)
            val factory = ComposeUiNode.Constructor
            composerImpl.startReusableNode()
            // A new node is created only while inserting, as on first composition; later passes
            // reuse the existing node.
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composerImpl).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            k1.r_2.u(composerImpl, y2.g_2.h)
            Updater<ComposeUiNode>(composerImpl).set(modifier, ComposeUiNode.SetModifier)
            // The credit amount row is emitted only when isKeepScreenOn returns true.
            if (AppSettings.isKeepScreenOn()) {
                composerImpl.startReplaceGroup(1717072138)
                val s = context.store
                // A user with no store shows 0.0 credits rather than failing.
                val v = if (s != null) s.loCoins else 0.0f
                val label = Composables.buildSpec(CreditAmountLabel(0, v))
                val alignment = Alignment.End
                Composables.LabelText(
                    label,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    androidx.compose.foundation.layout.HorizontalAlignElement(alignment).padding(top = Dp(16.0f), end = Dp(16.0f)),
                    composerImpl,
                    8,
                    0,
                    262142
                )
                composerImpl.endReplaceGroup()
            } else {
                // The empty group in the else branch gives both branches a group of their own with
                // distinct keys.
                composerImpl.startReplaceGroup(1717371009)
                composerImpl.endReplaceGroup()
            }
            // Each of the three slots gets ItemContentLambda for the same user with index 0, 1 or
            // 2, wrapped under a fixed key so it stays stable across recompositions.
            UiHelpers.ComposeListItemLayout(
                null,
                composableLambda(composerImpl, 431999138, true, ItemContentLambda(context, 0)),
                composableLambda(composerImpl, -52946111, true, ItemContentLambda(context, 1)),
                composableLambda(composerImpl, -537891360, true, ItemContentLambda(context, 2)),
                null,
                false,
                0.0f,
                null,
                false,
                false,
                null,
                composerImpl,
                3504,
                0,
                2033
            )
            // Closes the column node started by startReusableNode above.
            composerImpl.endNode()
        } else {
            composerImpl.skipToGroupEnd()
        }
        // Registers restart lambda variant 1 for the normal path so recomposition calls
        // composeContent again with the same arguments.
        val endRestartGroup = composerImpl.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.d = PurchaseLambda(
                this,
                context,
                changed,
                1
            )
        }
    }

    override fun getTitle(): String? {
        return null
    }

    override fun setSelection(selection: MultiRoleDelegate) {
        // The target is cast to FileBrowserFragment, so a selection with any other target throws
        // ClassCastException.
        val active = isActive3()
        val browser = selection.target as FileBrowserFragment
        if (active) {
            // When logged in, entries refresh with true and the fragment's own lastEntry is passed
            // back; when logged out, they refresh with false and no entry.
            browser.refreshEntries(true, browser.lastEntry)
            return
        }
        browser.refreshEntries(false, null)
    }

    override fun k(context: Context, moduleId: String, versions: ky.b_2): kf_2 {
        val result = kf_2()
        // Field a holds the value from versions.f and b the value from versions.e with true. c
        // becomes 0 when both are 0, -1 when a >= b, and 1 otherwise. Example: a = 3 and b = 5
        // gives 1; a = b = 5 gives -1; a = b = 0 gives 0.
        result.a = versions.f(context, moduleId)
        val remoteVersion = versions.e(context, moduleId, true)
        result.b = remoteVersion
        val localVersion = result.a
        if (localVersion == 0 && remoteVersion == 0) {
            result.c = 0
            return result
        }
        result.c = if (localVersion >= remoteVersion) -1 else 1
        return result
    }

    override fun then(variable: Void?): Task<Boolean> {
        // The incoming value is ignored and an already-completed task with true is returned.
        return Tasks.forResult(true)
    }

    override fun reset() {
        BitUtils.getAccountManager().logout()
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun onResult(i: Int, o: Any?) {}

    fun scaleFactor(i: Float): Float {
        // The argument is ignored; the factor is 1 for every input.
        return 1f
    }

    /**
     * Attaches the login button to the panel.
     *
     * @param buttons
     * Panel buttons
     */
    override fun attachButtons(activity: FileBrowserActivity, buttons: PanelButtons) {
        // prepare login button
        val s = ResourceStrings.getString(R.string.login)
        // Slot -1 gets the login label, and the click is handled by DispatchLambda with kind 1,
        // this handler and the activity.
        buttons.setButton(-1, s, DispatchLambda(1, this, activity))
    }

    override fun onScrollProgress(i: Int, i2: Int, i3: Int, i4: Int) {}

    fun isSupported(
        f: Message2?
    ): Boolean {
        return true
    }

    override fun onScrollLimit(i: Int, i2: Int, i3: Int, z: Boolean) {}

    fun canOpen(m: MessageDefinition?): Boolean {
        return true
    }

    override fun setListener(d: SidePanelActivity) {
        // open login
        val accountManager = BitUtils.getAccountManager()
        // The callback is set before requestLogin, so the login result is delivered to this
        // LoginCallback.
        accountManager.callback = LoginCallback(13)
        accountManager.requestLogin(2, null)
    }

    companion object {
        private val ACTION_COMPASS = 19
        private val ACTION_NTRIP = 1

        /**
         * Finds the only attribute with the given name; none or more than one match is an error.
         */
        @JvmStatic
        @Throws(WireException::class)
        fun findAttributeById(value: String?): Attribute2 {
            // Scans every Attribute2 entry; the loop stops at a second match, which marks the name
            // as ambiguous. A null or unmatched name leaves the result null. Both cases end in the
            // WireException below.
            var singleResult: Attribute2? = null
            var foundDuplicate = false

            for (attribute in Attribute2.entries) {
                if (attribute.name == value) {
                    if (singleResult != null) {
                        foundDuplicate = true
                        break
                    }
                    singleResult = attribute
                }
            }
            if (foundDuplicate) {
                singleResult = null
            }
            return singleResult
                ?: throw WireException("getAttributeById($value), unknown attribute", 14)
        }

        @JvmStatic
        fun decodeBase64(s: String): ba0.i_2? {
            // ignore trailing padding and whitespace
            var limit = s.length
            // Strips trailing '=' padding and whitespace, so "TWE=" is decoded as the three
            // characters "TWE".
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // The size is an upper bound of 6 bits per remaining character, computed in Long so
            // limit * 6 cannot overflow Int. Example: 3 characters give 18 / 8 = 2 bytes.
            var out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0

            var word = 0
            // Whitespace inside the input is skipped and not counted, so it still takes up space
            // in the estimated array size.
            for (pos in 0 until limit) {
                val c = s[pos].code

                val bits: Int
                bits = when {
                    c in 'A'.code..'Z'.code -> c - 'A'.code
                    c in 'a'.code..'z'.code -> c - 'a'.code + 26
                    c in '0'.code..'9'.code -> c - '0'.code + 52
                    // Both the standard alphabet ('+', '/') and the URL-safe alphabet ('-', '_')
                    // are accepted for values 62 and 63.
                    c == '+'.code || c == '-'.code -> 62
                    c == '/'.code || c == '_'.code -> 63
                    c == '\n'.code || c == '\r'.code || c == ' '.code || c == '\t'.code -> continue
                    else -> return null // Invalid character.
                }

                // Each character adds 6 bits at the bottom of word; toByte later keeps only 8
                // bits, so higher leftover bits do not matter.
                word = word shl 6 or bits
                inCount++

                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            // Leftover characters are handled here. Example with "TWE": word = 19<<12 | 22<<6 | 4
            // = 79236; shifting it left by 6 gives 5071104, which yields bytes 77 and 97.
            val lastWordChars = inCount % 4
            when (lastWordChars) {
                1 -> {
                    // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
                    return null
                }

                2 -> {
                    // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
                    word = word shl 12
                    out[outCount++] = (word shr 16).toByte()
                }

                3 -> {
                    // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our out array perfectly, we're done.
            if (outCount == out.size) return ba0.i_2(out)

            // Copy the decoded bytes to a new, right-sized array.
            out = out.copyOf(outCount)
            return ba0.i_2(out)
        }

        @JvmStatic
        fun decodeHex(s: String): ba0.i_2? {
            // An odd length cannot form whole bytes, so it is logged and null is returned.
            if (s.length % 2 == 0) {
                val result = ByteArray(s.length / 2)
                for (i in result.indices) {
                    val d1 = ca0.b_2.a(s[i * 2])
                    val d2 = ca0.b_2.a(s[i * 2 + 1])
                    // The first digit of each pair becomes the high four bits and the second digit
                    // is added as the low four bits.
                    result[i] = ((d1 shl 4) + d2).toByte()
                }
                return ba0.i_2(result)
            }
            a1.e0_2.o("Unexpected hex string: $s")
            return null
        }

        @JvmStatic
        fun fromText(s: String): ba0.i_2 {
            val result = ba0.i_2(s.toByteArray(e80.a_2.a))
            result.c = s
            return result
        }

        @JvmStatic
        fun fromBytes(data: ByteArray): ba0.i_2 {
            // An offset of 0 and a count equal to the array size select the whole input for both
            // the range check and the copy.
            val offset = 0
            val byteCount = data.size

            u8.r_2.f(data.size.toLong(), offset.toLong(), byteCount.toLong())

            return ba0.i_2(t40.l_2.d0(offset, byteCount, data))
        }

        /**
         * Opens export of the given files. Method expects absolute paths of the files.
         *
         * @param files
         * Absolute list of files.
         */
        @JvmStatic
        fun shareFiles(activity: androidx.fragment.app.FragmentActivity, files: List<String>, flags: Int) {
            // default name for multiple files
            var mapName: String? = null
            // When bit 8 of flags is clear, the export gets the default name "nmea_logs"; when it
            // is set, no default-name argument is added.
            if ((flags and 8) == 0) {
                mapName = "nmea_logs"
            }

            // prepare fragment
            val fragment = ExportFilesFragment()

            // set arguments
            val bundle = Bundle()
            // The list is copied into an ArrayList because putStringArrayList accepts only that
            // type.
            bundle.putStringArrayList(
                "files_absolute_paths", ArrayList(files)
            )
            mapName?.let {
                bundle.putString("multiple_files_default_name", it)
            }
            // share is false, so the fragment opens in export mode.
            bundle.putBoolean("share", false)
            fragment.arguments = bundle

            // show
            FragmentHelper.showFragment(fragment, activity)
        }

        /**
         * Opens LayerDb details for a new empty layer, optionally based on a template.
         *
         * @param fBase
         * Base activity
         * @param proj
         * Active project of the LayerDB.
         * @param file
         * Template file, used only if valid.
         * @param layerIndex
         * Index of the template layer.
         */
        @JvmStatic
        fun openLayerDbWithTemplate(
            fBase: Activity,
            proj: Project,
            file: AppFileTools?,
            layerIndex: Int
        ) {
            val intent = Intent(fBase, LayerDbDetailsActivity::class.java)
            // The LayerDb details screen opens in NEW_EMPTY mode for the given project.
            intent.putExtra("mode", LayerDbOpenMode.NEW_EMPTY)
            intent.putExtra("proj_id", proj.projectId)
            // Template extras are added only for a non-null file whose exists(false) returns true;
            // otherwise the new layer has no template.
            if (file != null && file.exists(false)) {
                intent.putExtra(
                    "templateFile", file.uri.toString()
                )
                intent.putExtra("templateLayerIndex", layerIndex)
            }
            fBase.startActivity(intent)
        }

        @JvmStatic
        fun openLayerDbDetails(fBase: Activity, proj: Project, layerName: String) {
            val intent = Intent(fBase, LayerDbDetailsActivity::class.java)
            // DISPLAY mode with layer_name opens an existing layer of the project rather than
            // creating one.
            intent.putExtra("mode", LayerDbOpenMode.DISPLAY)
            intent.putExtra("proj_id", proj.projectId)
            intent.putExtra("layer_name", layerName)
            fBase.startActivity(intent)
        }
    }
}
