/*
 * Runs one of many zero-argument actions on the receiver held by a Kotlin function reference, with
 * the kind given at construction choosing the action. Most kinds cast the receiver to a screen or
 * activity type and close it through finish, dismiss or removeFromHost. Kinds 11 to 13 test the
 * current thread. Kind 14 pushes focus states to pending nodes, kind 16 dismisses a popup dialog,
 * and kind 20 cancels a coroutine scope and closes connection handles. Every kind casts the
 * receiver first, so a receiver of another type, or null, makes the cast throw.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.tasks

import android.app.Activity
import android.os.Looper
import app.attr.editor.AddEditAttributeFragment
import app.attr.editor.AddEditEnumerationsFragment
import app.attributetable.AttributeTableFragment
import app.filter.FilterSettingsFragment
import app.filters.ActiveFiltersFragment
import app.gis.imports.GdalImportFragment
import app.layers2.AddEditRuleFragment
import app.license.LicenseExpirationFragment
import app.license.ManageLicenseFragment
import app.sheet.AttachmentsPanelBuilder
import app.sheet.BottomSheetFragment
import audio.AudioRecordingFragment
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.backup.BackupManagerActivity
import e20.c_2
import androidx.compose.ui.focus.FocusStateImpl as b0_2
import app.state.keyed.d0_2
import app.state.keyed.g_2
import app.state.keyed.i_2
import app.ui.helpers.t_2
import kotlin.jvm.internal.FunctionReferenceImpl
import v2.a_2
import y2.a2_2
import y2.g0_2
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import androidx.compose.ui.Modifier.Node

// One bound function reference per kind, called on the stored receiver.
class ReceiverCallAction(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    val kind: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * Unit comes back for kinds 14, 16 and 20 and a Boolean for 11 to 13; the other kinds return
     * the called method's result.
     */
    override fun invoke(): Any? {
        return when(kind){
            0 -> {
                d0_2.W0((this.receiver as ProfileSource).target)
            }
            1 -> {
                (this.receiver as AudioRecordingFragment).removeFromHost()
            }
            2 -> {
                (this.receiver as AudioRecordingFragment).removeFromHost()
            }
            // Kinds 3 to 10 all finish the same receiver type; in the same way kinds 1 and 2 share
            // one action, as do kinds 25 to 27.
            3 -> {
                (this.receiver as BackupManagerActivity).finish()
            }
            4 -> {
                (this.receiver as BackupManagerActivity).finish()
            }
            5 -> {
                (this.receiver as BackupManagerActivity).finish()
            }
            6 -> {
                (this.receiver as BackupManagerActivity).finish()
            }
            7 -> {
                (this.receiver as BackupManagerActivity).finish()
            }
            8 -> {
                (this.receiver as BackupManagerActivity).finish()
            }
            9 -> {
                (this.receiver as BackupManagerActivity).finish()
            }
            10 -> {
                (this.receiver as BackupManagerActivity).finish()
            }
            11 -> {
                // the receiver is only checked, the test reads the current thread
                this.receiver as c_2
                val name = Thread.currentThread().name
                // ignoreCase is false, so the case must match: a thread named "Firebase Background
                // Thread #2" gives true.
                name.contains("Firebase Background Thread #", false)
            }
            12 -> {
                this.receiver as c_2
                val name = Thread.currentThread().name
                name.contains("Firebase Blocking Thread #", false)
            }
            13 -> {
                this.receiver as c_2;
                !Looper.getMainLooper().isCurrentThread
            }
            14 -> {
                // Focus states go to the nodes gathered in pendingEvents, measured from the
                // owner's active target.
                val inactive = b0_2.Inactive
                val receiver = this.receiver as i_2
                val pendingTargets = receiver.c
                val pendingEvents = receiver.d
                val owner = receiver.a
                val activeTarget = owner.f()
                // With no active target, every node still in pendingEvents is set Inactive by this
                // scan.
                if (activeTarget == null) {
                    // walks the occupied slots of the set, eight per metadata group
                    val elements = pendingEvents.b
                    val metadata: LongArray = pendingEvents.a
                    // A metadata array of length 1 gives lastIndex -1, and the scan is skipped.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // A group is visited unless all eight of its control bytes pass this
                            // mask test; inside a visited group, a byte below 128 marks an
                            // occupied slot.
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // count is 8 before lastIndex and 7 on it: for group 1 with
                                // lastIndex 1, (0).inv() is -1, and -1 ushr 31 is 1.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // Slot s of group g is element g*8+s, so slot 2 of group 1
                                    // reads element 10; shifting right by 8 brings the next
                                    // control byte down.
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as g_2).v(inactive)
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                } else if (activeTarget.J) {
                    // U0 runs only when pendingTargets holds the target; T0 is then read once and
                    // reused for every node on the walk.
                    if (pendingTargets.c(activeTarget)) {
                        activeTarget.U0()
                    }
                    val state = activeTarget.T0()
                    // The walk needs J set on the target's a_3 node; otherwise a_2.c gets the
                    // unattached-node message.
                    if (!activeTarget.a_3.J) {
                        a_2.c("visitAncestors called on an unattached node")
                    }
                    // Walks up from the target's own node, following e links within a layout node
                    // and restarting at the f node of each parent from v().
                    var node: Node? = activeTarget.a_3
                    var layoutNode: g0_2? = y2.l_2.v(activeTarget)
                    var focusTargets = 0
                    while (layoutNode != null) {
                        // A layout node whose head aggregate kind set has none of the 0x1400 bits
                        // is passed over without visiting its nodes.
                        if (((layoutNode.c0.g as Node).aggregateChildKindSet and 0x1400) != 0) {
                            while (node != null) {
                                val kinds = node.c
                                if ((kinds and 0x1400) != 0) {
                                    if ((kinds and 0x400) != 0) {
                                        focusTargets++
                                    }
                                    if (node is g_2 && pendingEvents.c(node)) {
                                        // The first 0x400 node raises focusTargets to 1, so it and
                                        // any earlier g_2 nodes get state; from the second such
                                        // node on, g_2 nodes get ActiveParent.
                                        if (focusTargets <= 1) {
                                            node.v(state)
                                        } else {
                                            node.v(b0_2.ActiveParent)
                                        }
                                        // Removal keeps a node reached here from being set
                                        // Inactive again by the scan below.
                                        pendingEvents.l(node)
                                    }
                                }
                                node = node.e
                            }
                        }
                        layoutNode = layoutNode.v()
                        if (layoutNode != null) {
                            val nodes = layoutNode.c0
                            if (nodes != null) {
                                node = nodes.f as a2_2
                                continue
                            }
                        }
                        node = null
                    }
                    // nodes left in the set were not reached from the active target
                    val elements = pendingEvents.b
                    val metadata: LongArray = pendingEvents.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as g_2).v(inactive)
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
                // When J is false on the active target, neither scan runs. owner.c() is called
                // when there is no active target or the owner's c node reads Inactive.
                if (owner.f() == null || owner.c.T0() == inactive) {
                    owner.c()
                }
                // Whichever branch ran, b() is called on both sets and e is reset to false only
                // after all updates.
                pendingTargets.b()
                pendingEvents.b()
                receiver.e = false
                Unit
            }
            15 -> {
                (this.receiver as BottomSheetFragment).dismiss()
            }
            16 -> {
                // The popup value is read once, so both calls act on the same dialog.
                val value = (this.receiver as AttachmentsPanelBuilder).popup.value
                try {
                    value.dialog.dismiss()
                    value.dialog.setContentView(null)
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    // 6 is the error priority
                    if (category.minPriority.value <= 6) {
                        // When Logger.logger is null, LoggerDefault receives the error under a tag
                        // built from the DEFAULT category.
                        val logger: ILogger? = Logger.logger
                        (logger ?: LoggerDefault).error(Logger.createTag(category, null), "dismiss()", e)
                    }
                }
                Unit
            }
            17 -> {
                (this.receiver as ActiveFiltersFragment).removeFromHost()
            }
            18 -> {
                (this.receiver as FilterSettingsFragment).submitFilter(null)
            }
            19 -> {
                (this.receiver as AttributeTableFragment).removeFromHost()
            }
            20 -> {
                // The t_2 receiver is shut down in a fixed order: cancel the scope, call g(),
                // close the manager's g handle, then close its h handle if one is set.
                val database = this.receiver as t_2
                val scope = database.a_3
                // An unset a_3 throws UninitializedPropertyAccessException naming coroutineScope.
                if (scope == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("coroutineScope")
                    throw NullPointerException()
                }
                (scope as CoroutineScope).cancel(null)
                database.g()
                val manager = database.e
                // An unset e fails the same way before anything is closed, but by then the scope
                // is already cancelled and g() has run.
                if (manager == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("connectionManager")
                    throw NullPointerException()
                }
                (manager.g as l7.b_2).close()
                val handle: Closeable? = manager.h as u7.b_2?
                if (handle != null) {
                    handle.close()
                }
                Unit
            }
            21 -> {
                (this.receiver as AddEditAttributeFragment).removeFromHost()
            }
            22 -> {
                (this.receiver as AddEditEnumerationsFragment).removeFromHost()
            }
            // Kind 23 accepts any Activity, not one specific screen.
            23 -> {
                (this.receiver as Activity).finish()
            }
            24 -> {
                (this.receiver as GdalImportFragment).removeFromHost()
            }
            25 -> {
                (this.receiver as AddEditRuleFragment).removeFromHost()
            }
            26 -> {
                (this.receiver as AddEditRuleFragment).removeFromHost()
            }
            27 -> {
                (this.receiver as AddEditRuleFragment).removeFromHost()
            }
            // Every kind not matched above, negative numbers included, falls to the
            // ManageLicenseFragment branch after this one.
            28 -> {
                (this.receiver as LicenseExpirationFragment).removeFromHost()
            }
            else -> {(this.receiver as ManageLicenseFragment).removeFromHost()}
        }
    }
}
