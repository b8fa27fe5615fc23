/*
 * Turns a bound function reference into a single Function1 whose behavior is chosen by an integer
 * kind, so one class can serve as the callback for many unrelated call sites. Each call to invoke
 * reads kind and casts the bound receiver and the single argument to the types that branch
 * expects. It then either forwards to one method or runs inline logic: a set walk that launches
 * work for each element, a locked read, a type lookup, a CRC-8 hex checksum, key handling for a
 * text field, or the attachment panel's menu actions. Branches share no state; what they touch
 * lives only in the receivers they cast.
 */
package app.tasks

import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.KeyCharacterMap
import app.attachments.AttachmentType
import audio.AudioRecordingFragment as AudioRecorderDialog
import com.dradenia.locus.gui.custom.attachments.PanelAttachments
import app.helper.FragmentHelper
import app.attachment.gallery.PanelActionCallback
import audio.BundleResultCallback
import events.MenuItemSelectedEvent
import external.ExternalLaunch
import files.FilePickInput
import files.FilePickMode
import java.io.File
import badge.util.KeyUtils
import kotlin.jvm.internal.Ref
import menu.ActionItem
import app.permissions.Permission as AppPermission
import permission.PermissionCheck
import permissions.PermissionRequester as PermissionRequest
import picker.PhotoPickInput
import picker.VideoPickInput
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Every constructor argument except kind goes straight to FunctionReferenceImpl, which stores the
 * bound receiver that invoke reads. kind never changes, so a given instance always takes the same
 * branch.
 */
class ReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val kind: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * Dispatches on kind. Kinds 0 to 15 each have their own branch, and any other value, including
     * negatives, falls to the attachment menu handler. A receiver or argument of the wrong type
     * for the chosen kind fails at its cast, and casting a null argument to a non-null type also
     * throws. Branches with nothing to return yield Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val keepCurrentColor = p1 as Boolean
                val panelActions = receiver as a0.l_2

                val adapter = panelActions.a0_3
                // When the flag is true only Z0 runs; the walk, adapter.a(), clearing c0_3 and a1
                // run only on the false path.
                if (keepCurrentColor) {
                    panelActions.Z0()
                } else {
                    // With M null the launches are skipped, but the adapter and c0_3 are still
                    // reset below.
                    if (panelActions.M != null) {
                        val items: LongArray = adapter.a
                        val iconsSet = adapter.c

                        // Walks the occupied slots recorded in the set's metadata words
                        val length = items.size - 2
                        // length is the index of the last group scanned; when items has fewer than
                        // two words nothing is walked.
                        if (length >= 0) {
                            var i = 0
                            while (true) {
                                var j = items[i]
                                // Shifting the inverted word left by 7 moves each byte's inverted
                                // low bit onto its high bit. The test therefore equals the mask
                                // only when every byte has its high bit set and its low bit clear,
                                // and such a group is skipped without scanning its slots.
                                if (((j.inv() shl 7) and j and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Gives 8 slots for every group before the last and 7 for the
                                    // last, because at i == length, (0).inv() ushr 31 is 1. With
                                    // items.size 3, length is 1, so group 0 scans 8 slots and
                                    // group 1 scans 7.
                                    val slots = 8 - ((i - length).inv() ushr 31)
                                    for (slot in 0 until slots) {
                                        // A control byte below 128 marks an occupied slot; the
                                        // shift at the end of each pass brings down the byte for
                                        // the next slot.
                                        if ((j and 0xffL) < 128L) {
                                            // The element index is group times 8 plus slot, so
                                            // group 1, slot 2 reads index 10.
                                            val interaction = iconsSet[(i shl 3) + slot] as e0.k
                                            h80.e0_2.B(panelActions.C0(), null, null,
                                                a0.j_2(panelActions, interaction, null, 0), 3)
                                        }
                                        j = j shr 8
                                    }
                                    // Only the last group is partial, so the walk stops after it.
                                    if (slots != 8) {
                                        break
                                    }
                                }
                                if (i == length) {
                                    break
                                }
                                i++
                            }
                        }

                        // c0_3 is read into a local before it is nulled below, so the block
                        // launched with mode 1 gets the value current at this point.
                        val set = panelActions.c0_3
                        if (set != null) {
                            h80.e0_2.B(panelActions.C0(), null, null,
                                a0.j_2(panelActions, set, null, 1), 3)
                        }
                    }
                    // These three steps run after all launches have been started, whether or not M
                    // was null.
                    adapter.a()
                    panelActions.c0_3 = null
                    panelActions.a1()
                }
                Unit
            }
            1 -> (receiver as d70.g_2).o(p1 as String)
            2 -> {
                (receiver as h80.l1_2).k(p1 as Throwable?)
                Unit
            }
            3 -> {
                p1 as Set<*>

                val group = receiver as j7.f_2
                val lock = group.d
                // try/finally releases d even if the call on the map values throws; the result is
                // iterated only after unlocking.
                lock.lock()
                val mapValues = try {
                    t40.n_2.J1(group.c.values)
                } finally {
                    lock.unlock()
                }
                val iterator = mapValues.iterator()
                if (iterator.hasNext()) {
                    iterator.next() as j7.l_2
                    throw NullPointerException()
                }
                Unit
            }
            4 -> {
                val group2 = receiver as m60.b_2
                // p1!! throws on a null argument, and a null lookup result makes this branch
                // return null.
                val sktype = m60.b_2.d(p1!!)
                var floodIfSkType: t60.s? = null
                if (sktype != null) {
                    val mutability: t60.e_2
                    // n is checked first, so a type found in both n and o is READ_ONLY. A type in
                    // neither returns null at once.
                    if (m60.x_2.n.contains(sktype)) {
                        mutability = t60.e_2.READ_ONLY
                    } else {
                        if (!m60.x_2.o.contains(sktype)) {
                            return floodIfSkType
                        }
                        mutability = t60.e_2.MUTABLE
                    }

                    val alarm = (group2.a.d as b60.a_2).invoke(sktype) as m60.b0_2
                    // A value is produced only for an alarm that is not IGNORE and whose a() is
                    // false; otherwise the branch returns null.
                    if (alarm != m60.b0_2.IGNORE && !alarm.a()) {
                        floodIfSkType = t60.s(mutability, alarm.a())
                    }
                }
                floodIfSkType
            }
            5 -> {
                val str = p1 as String
                // CRC-8 (polynomial 0x07, initial 0xFF) over bit-reversed bytes, result bit-reversed
                var tempResult = 255
                var i = 0
                // Only the low 8 bits of each char's code are used, so characters above U+00FF
                // count the same as their low byte.
                while (i < str.length) {
                    val result2 = str[i].code and 255
                    var result3 = 0
                    var bitPosition = 0
                    while (bitPosition < 8) {
                        if (((1 shl bitPosition) and result2) != 0) {
                            result3 = result3 or (1 shl (7 - bitPosition))
                        }
                        bitPosition++
                    }
                    tempResult = tempResult xor result3
                    var bitRotate = 0

                    while (bitRotate < 8) {
                        // Each CRC step handles one bit, high bit first: when the top bit is set,
                        // the shifted value is XORed with 7, and the mask keeps it to 8 bits. For
                        // "A": 0x41 reversed is 0x82, 0xFF xor 0x82 is 0x7D, eight steps give
                        // 0x74, and reversing that gives 0x2E, so the result is "2E".
                        tempResult = (if ((tempResult and 128) != 0) (tempResult shl 1) xor 7 else tempResult shl 1) and 255
                        bitRotate++
                    }
                    i++
                }
                val result234 = tempResult and 255
                var result4 = 0
                var bitPosition11 = 0
                while (bitPosition11 < 8) {
                    if (((1 shl bitPosition11) and result234) != 0) {
                        result4 = result4 or (1 shl (7 - bitPosition11))
                    }
                    bitPosition11++
                }
                // Always two uppercase, zero-padded hex digits, since result4 lies in 0..255.
                val format = String.format("%02X", result4)
                format
            }
            6 -> o70.d_2.a(p1 as String)
            7 -> {
                // The returned Boolean tells the caller whether the key was handled. It is set to
                // false on every path that leaves the key alone.
                var consumed = true
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent

                val panelDialogEmojiKeyboardAdapter = receiver as p0.w0_2

                val adapter = panelDialogEmojiKeyboardAdapter.f
                val editable = panelDialogEmojiKeyboardAdapter.d

                val compose: o3.a_2?
                if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeyCombiner = panelDialogEmojiKeyboardAdapter.i
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        // Remember the accent and wait for the next key
                        deadKeyCombiner.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        // A pending accent is cleared on the next printable key even when the two
                        // do not combine. getDeadChar returns 0 in that case, and the plain
                        // character is used alone.
                        val deadChar = deadKeyCombiner.a
                        if (deadChar != null) {
                            deadKeyCombiner.a = null
                            val combined = KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                            codePoint = if (combined == 0) unicodeChar else combined
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    compose = if (codePoint != null) {
                        // appendCodePoint writes a surrogate pair for code points above U+FFFF, so
                        // this text may be two chars long.
                        o3.a_2(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    compose = null
                }

                if (compose != null) {
                    // Text is inserted only when editable is true; otherwise the key is reported
                    // as not consumed, leaving it for other handlers.
                    if (editable) {
                        panelDialogEmojiKeyboardAdapter.a(iy.a_2.i0(compose))
                        adapter.a = null
                    } else {
                        consumed = false
                    }
                } else if (r2.d_2.c(event) == 2) {
                    val indexHoverable = panelDialogEmojiKeyboardAdapter.j.a(event)
                    // A command whose a flag is set runs only when editable is true; any other
                    // found command runs regardless.
                    if (indexHoverable != null && (!indexHoverable.a || editable)) {
                        val ref = Ref.BooleanRef()
                        ref.element = true
                        // ref starts true and is handed to the block, which may change it; its
                        // final value becomes the return value.
                        val invoke = ks.a_2(indexHoverable, panelDialogEmojiKeyboardAdapter, ref, 14)
                        val modState2 = panelDialogEmojiKeyboardAdapter.c
                        val lagomRenderTree = a1.l1_2(modState2,
                            panelDialogEmojiKeyboardAdapter.g,
                            panelDialogEmojiKeyboardAdapter.a.d(),
                            adapter)

                        invoke.invoke(lagomRenderTree)

                        // k is called only when j3.q0_2.b reports f and modState2.b as different,
                        // or g differs from modState2.a. When both match, no new value is sent.
                        if (!j3.q0_2.b(lagomRenderTree.f, modState2.b) || lagomRenderTree.g != modState2.a) {
                            panelDialogEmojiKeyboardAdapter.k.invoke(TextFieldValue.a(modState2,
                                lagomRenderTree.g,
                                lagomRenderTree.f,
                                4))
                        }

                        val state = panelDialogEmojiKeyboardAdapter.h
                        if (state != null) {
                            // h is optional; when present, its e flag is set after every command
                            // that ran.
                            state.e = true
                        }
                        consumed = ref.element
                    } else {
                        consumed = false
                    }
                } else {
                    consumed = false
                }
                consumed
            }
            8 -> (receiver as p70.i_2).v0(p1 as b70.e_2)
            9 -> {
                val iFiskScanOnMultiImageClassifier = p1 as s70.f_2
                p70.g_2(receiver as p70.i_2, iFiskScanOnMultiImageClassifier)
            }
            10 -> (receiver as q60.m_2).N(p1 as b70.e_2)
            11 -> (receiver as q60.m_2).O(p1 as b70.e_2)
            12 -> {
                val iArr = p1 as kotlin.coroutines.Continuation<*>?
                q9.o_2.b(receiver as q9.o_2, iArr)
            }
            13 -> (receiver as s70.e_2).n(p1 as u70.g_2)
            14 -> {
                // The argument's a field is the offset given to both the request and the launched
                // block.
                val offset = (p1 as g2.b_2).a
                val node = receiver as v0.g_2
                val target = y2.l_2.h(node, w0.f_2.a) as w0.e_2?
                if (target != null) {
                    val request = v0.f_2(node, offset)
                    // The block runs as a coroutine in the scope returned by C0, so invoke returns
                    // without waiting for it.
                    node.C0().launch(block = a0.g_2(node, offset, target, request, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                }
                Unit
            }
            15 -> {
                val listener = p1 as kotlin.jvm.functions.Function1<Any?, Any?>?
                (receiver as r0.a_2).b.a(listener)
                Unit
            }
            else -> {
                // Handles the attachment panel's menu. Ids 1 to 7 start a capture, recorder or
                // picker, and any other id is posted as a MenuItemSelectedEvent on the default
                // EventBus.
                val actionNextEvent = p1 as ActionItem
                val panelAttachments = receiver as PanelAttachments
                val actionNext = actionNextEvent.id
                if (actionNext == 1L) {
                    // The photo launcher is given a File for a new temp path with a .jpg suffix.
                    val file_path_capture_name = panelAttachments.createTempPath(AttachmentType.PHOTO, ".jpg")
                    // notifyLaunch is called before each launcher call (ids 1, 2, 4, 6 and 7), but
                    // not for the recorder dialog (3) or the camera permission path (5).
                    ExternalLaunch.notifyLaunch()
                    val library = panelAttachments.takePhotoLauncher
                    library.launch(File(file_path_capture_name))
                } else if (actionNext == 2L) {
                    ExternalLaunch.notifyLaunch()
                    // Id 2 is AttachmentActions.ID_PICK_MEDIA, the panel's picture picker.
                    val library3 = panelAttachments.pickImageLauncher
                    library3.launch(PhotoPickInput(null, 1))
                } else if (actionNext == 3L) {
                    panelAttachments.createTempPath(AttachmentType.AUDIO, ".m4a")
                    val activity = panelAttachments.parentActivity
                    val result_request_key = panelAttachments.viewModel
                    val expected_absolutePath = result_request_key.filePath
                    val onRecorded = PanelActionCallback(panelAttachments, 2)
                    // A fresh key pairs this listener with this one dialog. The listener is
                    // registered before the dialog is shown and is tied to the activity's
                    // lifecycle.
                    val key = KeyUtils.createRequestKey()
                    activity.supportFragmentManager.setFragmentResultListener(key, activity, BundleResultCallback(onRecorded, activity, key, 0))

                    val audioResultFragment = AudioRecorderDialog()
                    val bundle = Bundle()
                    // The key stored here matches the one the listener was registered under, so a
                    // result posted under it reaches BundleResultCallback.
                    bundle.putString("request_key", key)
                    bundle.putString("absolute_path", expected_absolutePath)
                    bundle.putBoolean("auto_start", true)
                    audioResultFragment.arguments = bundle
                    FragmentHelper.showFragment(audioResultFragment, activity)
                } else if (actionNext == 4L) {
                    ExternalLaunch.notifyLaunch()
                    val library4 = panelAttachments.pickAudioLauncher
                    library4.launch(Unit)
                } else if (actionNext == 5L) {
                    val permission = AppPermission.CAMERA
                    // The permission is requested only when PermissionCheck says it is needed;
                    // PanelActionCallback with mode 1 receives the outcome of that request.
                    if (PermissionCheck.isRequestNeeded(permission, panelAttachments.context)) {
                        PermissionRequest.request(panelAttachments.parentActivity, arrayOf(permission),
                            PanelActionCallback(panelAttachments, 1))
                    } else {
                        // Camera is opened directly when no permission request is needed
                        panelAttachments.takeVideo()
                    }
                } else if (actionNext == 6L) {
                    ExternalLaunch.notifyLaunch()
                    val library6 = panelAttachments.pickVideoLauncher
                    library6.launch(app.contentprovider.SelectVideoParams())
                } else if (actionNext == 7L) {
                    ExternalLaunch.notifyLaunch()
                    // Id 7 is AttachmentActions.ID_PICK_FILE, the panel's any-file picker.
                    val library7 = panelAttachments.pickFileLauncher
                    library7.launch(FilePickInput(FilePickMode.DEFAULT, arrayOf<String>(), "FK_ATTACHMENT", null, 16))
                } else {
                    // Unhandled ids are not dropped but broadcast, so subscribers to the default
                    // bus decide what they mean.
                    org.greenrobot.eventbus.EventBus.getDefault().post(MenuItemSelectedEvent(actionNext))
                }
                // true is returned for every id, including those only posted to the bus.
                true
            }
        }
    }
}
