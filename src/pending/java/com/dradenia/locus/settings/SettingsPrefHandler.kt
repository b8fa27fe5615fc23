/*
 * Implements three callback interfaces in one class whose four untyped slots, first through
 * fourth, are cast to different objects depending on type. A preference click either opens a
 * coordinate-format picker (type 0) or hands a LambdaTask to Logger2.runIfEnabled. A dialog button
 * click removes a file list item (type 2), starts a DispatchTask on an IO thread (type 3), or
 * validates and stores an orientation-source setting. The caller must pair each type with slots of
 * the expected classes, because a mismatch only surfaces as ClassCastException when the callback
 * fires.
 */
package com.dradenia.locus.settings

import android.widget.CheckBox
import android.widget.EditText
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.dialogs.PrefOrientationSource
import com.dradenia.locus.settings.gui.PreferenceCategoryEx
import kotlin.jvm.internal.Ref
import locus.api.objects.geoData.Track
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import async.runOnIOThread
import app.backup.DispatchTask
import app.browser.FileListAdapter
import app.browser.StorageLocalFragment
import app.colors.ColorPalette
import common.AccessLevel
import app.common.AppFormatter
import coordinate.CoordinateFormats
import app.dashboard.ui.LambdaTask
import app.dialog.ButtonAction
import app.dialog.DialogBuilder
import app.dialog.SidePanelActivity
import app.dialog.SidePanelDialog
import app.FunctionSwitch
import app.autofill.TaggedHolder
import app.util5.AppHelper
import androidx.preference.Preference.OnPreferenceClickListener as PreferenceClickListener
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.map.control.setItems
import app.model.FileEntry
import com.dradenia.android.library.androidCore.settings.values.BasePreference
import profiles.OnChangeListener
import app.store3.RadioGroupClickListener
import app.range.LambdaDispatcher
import app.tasks4.DeferredAction
import app.intent.AppUtils
import tools.Logger2
import app.ui10.BaseActivity
import app.util.getTextValue

class SettingsPrefHandler(
        val first: Any,
        val second: Any,
        val third: Any,
        val fourth: Any,
        val type: Int)
    : PreferenceClickListener, ButtonAction, x10.d_2<Any> {

    /*-----------------------------------------------
        FRAGMENT CUSTOM LISTENERS
      -----------------------------------------------*/

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (type) {
            0 -> {
                val activity = first as SidePanelActivity
                val pref = second as BasePreference<*>
                val prefEx = third as PreferenceEx
                val preferenceCategory = fourth as PreferenceCategory

                // prepare data array
                val itemsAll = CoordinateFormats.getInstance().getItems()
                // The selection listener is created before the dialog exists, so it receives this
                // holder, and the dialog is placed into it once built.
                val dialog2 = Ref.ObjectRef<SidePanelDialog>()

                // build RecyclerView
                val recyclerView = RecyclerViewBuilder(activity).apply {
                    // ArrayList(itemsAll) copies references, so a title highlighted in the loop
                    // below changes the same items the list shows.
                    setItems(ArrayList(itemsAll), 0)
                    selectListener = TaggedHolder(pref, prefEx, preferenceCategory, dialog2, 5)
                }.createRecyclerView()

                // build dialog
                val builder = DialogBuilder(activity, true)
                builder.setTitle(pref.summaryRes, R.drawable.ic_coordinates)
                builder.setCustomView(recyclerView)
                // This must fill dialog2 before show() is called below, otherwise the cast there
                // fails.
                dialog2.element = builder.build(builder.size)

                // mark current item as selected
                for (item in itemsAll) {
                    // pref.value2 must be a Number, and its int value is matched against itemId.
                    // Only the first match is highlighted, and with no match nothing is
                    // highlighted.
                    if ((pref.value2 as Number).toInt() == item.itemId) {
                        item.title = AppUtils.buildStyledText(
                                item.title.toString(),
                                ColorPalette.highlight,
                                55
                        )
                        break
                    }
                }

                // show dialog
                (dialog2.element as SidePanelDialog).show()
            }

            else -> {
                val context = first as SidePanelActivity
                val onChangeListener = second as OnChangeListener
                val categoryDelete = third as PreferenceScreen
                val category = fourth as PreferenceCategoryEx

                // Whether the task runs is decided inside runIfEnabled from the key and access
                // level, and this handler returns true either way.
                Logger2.instance.runIfEnabled(
                        "track_record_profiles",
                        AccessLevel.STANDARD,
                        LambdaTask(context, onChangeListener, categoryDelete, category, 5)
                )
            }
        }

        // event was handled
        return true
    }

    /*-----------------------------------------------
        SETTINGS DIALOG LISTENERS
      -----------------------------------------------*/

    override fun onClick(dialog: SidePanelDialog, which: Int): Boolean {
        // Types 2 and 3 have their own branches; every other type, including 0 and 1, is treated
        // as the orientation-source dialog.
        when (type) {
            // remove item
            2 -> {
                val fragment = first as StorageLocalFragment
                val mapItem = second as FileEntry
                val adapter = third as FileListAdapter
                val item = fourth as ListItemParams

                fragment.factory.findById(mapItem.id)
                adapter.removeItem(item)
                return true
            }

            // dispatch task
            3 -> {
                val activity = first as BaseActivity
                val cbSync = second as CheckBox
                val track = third as Track
                val onSyncListener = fourth as DeferredAction
                // runOnIOThread moves the work off the calling thread, so true is returned without
                // waiting for the task.
                activity.runOnIOThread(DispatchTask(
                        cbSync,
                        track,
                        onSyncListener,
                        29))
                return true
            }

            // orientation source
            else -> {
                val editText = first as EditText
                val pref = second as PrefOrientationSource
                val listener = third as RadioGroupClickListener
                val fragment = fourth as PrefOrientationSource.OrientationSourceFragment

                // check validity of values
                val value = if (editText.isEnabled) {
                    val inValue = getTextValue(
                            editText,
                            AppFormatter.durationFormats,
                            FunctionSwitch(10))
                    // NaN or infinite input returns false before either pref field is written, so
                    // the previous orientation settings stay.
                    if (!AppHelper.isFiniteDouble(inValue)) {
                        return false
                    } else {
                        inValue
                    }
                } else {
                    AppFormatter.readNumber(
                            editText,
                            AppFormatter.durationFormats,
                            LambdaDispatcher(13))
                }

                // set new source
                pref.orientationSource = listener.checkedIndex
                // The source index and value are written together only after validation, so
                // rejected input never leaves one updated without the other.
                pref.autoChangeValue = value

                // notify that refresh is needed
                fragment.refreshPending = true
            }
        }

        // everything should be finished
        return true
    }

    /*-----------------------------------------------
        SERVICE FACTORY
      -----------------------------------------------*/

    override fun j(container: yv.y1_2): Any {
        // The casts are unchecked for the generic argument, so a provider of the wrong executor
        // type passes here and fails only where the executor is used.
        val backgroundDispatcher = first as x10.p_2<Executor>
        val lightweightDispatcher = second as x10.p_2<Executor>
        val blockingDispatcher = third as x10.p_2<Executor>
        val timeoutDispatcher = fourth as x10.p_2<ScheduledExecutorService>

        // Arguments go in a fixed order; swapping two dispatcher slots at construction silently
        // swaps which executor each position receives.
        return s10.b_2(
                container.a(k10.g_2::class.java),
                container.e(u20.e_2::class.java),
                container.p(backgroundDispatcher),
                container.p(lightweightDispatcher),
                container.p(blockingDispatcher),
                container.p(timeoutDispatcher)
        )
    }
}
