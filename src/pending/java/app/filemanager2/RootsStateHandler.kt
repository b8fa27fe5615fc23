/*
 * Handles a value from a loading flow or a back action, choosing its work by mode. Mode 0 ignores
 * the input and triggers back navigation. Mode 1 reads a BackupOperationState and, on success,
 * either restarts a saved root move or rebuilds the list of root directories as radio rows and
 * sets up the external-storage checkboxes. Any other mode hands the state to the fragment's own
 * updateLoadingState. All of this work goes through the fragment's views, preferences and
 * loadingSwitcher.
 */
package app.filemanager2

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import app.listitem.RadioButtonListener

import app.list2.FragmentClickListener

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.internal.firebase_auth_api.y8_2

import app.ui4.ViewUtils

import app.store3.RadioGroupClickListener

import java.io.File

import app.common.ResourceUtils

import app.filemanager.RootDirectoryMover

import app.toast.MessageDuration
import app.toast.MessageLevel
import app.toast.ToastMessage

import app.dirs.RootDir
import app.dirs.DirTarget as RootTag

import q50.ViewStateUtils

import app.ui7.StyledText

import app.state.BackupOperationState
import zc.Error
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty

/**
 * Handler for back navigation and predefined states of loading application directory.
 */
class RootsStateHandler(
        val fragment: MoveRootFragment,
        val mode: Int
) : Function1<Any?, Any?> {

    /**
     * The return value is false after back navigation and Unit in every other case, and the input
     * is not read in mode 0.
     */
    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                fragment.requireMain().onBackPressed()
                return false
            }
            1 -> {
                // The input is cast without a check, so a value that is not a BackupOperationState
                // throws ClassCastException, and a subtype not listed below throws
                // NoWhenBranchMatchedException.
                when (val loadingState = input as BackupOperationState) {
                    is SearchEmpty -> {
                        // nothing to do
                    }
                    is LoadSuccess -> {

                        // check if launched with restore state. In that case, restart process and
                        // do not fill user with content.
                        if (fragment.restoreBundle != null && fragment.restoreBundle!!.getBoolean("restoreMoveRoot", false)) {
                            // The preference entry is removed before the move starts, while the
                            // decision to restore is read from restoreBundle rather than from this
                            // entry.
                            fragment.prefs().remove("restoreMoveRoot")
                            // Source, target and both flags come from the restore values kept on
                            // RootDirectoryMover, so those values must already be stored when this
                            // state arrives.
                            fragment.startActionMove(
                                    RootDir(File(RootDirectoryMover.restoreSourceDir.get())),
                                    RootDir(File(RootDirectoryMover.restoreTargetDir.get())),
                                    RootDirectoryMover.restoreFlagFirst.get(),
                                    RootDirectoryMover.restoreFlagSecond.get()
                            )
                            val text = ResourceUtils.getString(R.string.file_manager_restoring_move_root_task)
                            val message = ToastMessage(MessageLevel.INFO, MessageDuration.MEDIUM, null)
                            message.text = text
                            message.show(0L)
                            // Returning here skips all the list and checkbox setup below,
                            // including the loadingSwitcher call at the end of this branch.
                            return Unit
                        }

                        // Only the list itself is cast, so an element that is not a RootDir fails
                        // later where it is used, not here.
                        @Suppress("UNCHECKED_CAST")
                        val rootsAll = loadingState.data as List<RootDir>
                        val layoutRoots = fragment.content.findView(R.id.linear_layout_roots) as LinearLayout
                        ViewUtils.unbindViews(layoutRoots, false)

                        // The first active root counts as current. With none active, no list is
                        // built and a text message is shown instead, but the checkbox setup below
                        // still runs.
                        val rootCurr = rootsAll.firstOrNull {
                            it.isActive
                        }
                        if (rootCurr != null) {

                            // create list used for rendering roots
                            val rootsToRender = rootsAll.filter {
                                // Drops only roots that are inactive, on the SD card and outside
                                // the private folder. For example, an inactive SD root inside the
                                // private folder is kept, and so is an active SD root anywhere.
                                !(!it.isActive && it.isInSdCard() && !it.isInPrivateFolder())
                            }

                            // create separate root groups
                            val rootsInt = rootsToRender.filter { it.isInInternal() }
                            // A root that is neither internal nor on the SD card is not rendered,
                            // and the internal group is always added before the SD group.
                            val rootsSd = rootsToRender.filter { it.isInSdCard() }

                            // render UI
                            val listener = RadioGroupClickListener()
                            // Each sub-header is added only when its group holds at least one
                            // root.
                            if (rootsInt.isNotEmpty()) {
                                ViewUtils.addSubHeader(layoutRoots, R.string.filesystem_root_internal_memory, 8)
                                for (root in rootsInt) {
                                    fragment.addSelectionItem(layoutRoots, rootCurr, listener, root)
                                }
                            }
                            if (rootsSd.isNotEmpty()) {
                                ViewUtils.addSubHeader(layoutRoots, R.string.filesystem_root_sd_card, 12)
                                for (root in rootsSd) {
                                    fragment.addSelectionItem(layoutRoots, rootCurr, listener, root)
                                }
                            }
                            // The click listener is set after all rows exist and keeps rootCurr,
                            // the root that was active at load time.
                            listener.onClickListener = RadioButtonListener(12, fragment, rootCurr)

                            // select button of the currently active root
                            listener.buttons.firstOrNull {
                                (it.tag as RootTag).rootDir.isActive
                            }?.let {
                                // Every button tag must be a RootTag; the button whose root is
                                // active goes through the same onClick path as a user tap.
                                listener.onClick(it)
                            }
                        } else {
                            // progressGroup may be null, and then no message appears.
                            fragment.content.progressGroup?.showTextAsync(
                                    StyledText("T:Unable to detect app root directory", 0)
                            )
                        }

                        // Becomes true when at least one of the two external checkboxes below is
                        // enabled; when no custom maps path is set, it decides the
                        // custom-directories header tint.
                        var uiEnabled = false

                        // register external files previous option changes
                        if (fragment.requireMain().storageInfo().hasExternalStorage) {
                            // The checkbox is enabled and checked only when external storage is
                            // present and this option is not yet set; in both other cases only
                            // applyStyle is called.
                            if (!Prefs.externalFilesOption().isSet()) {

                                // enable option invoked from current state
                                ViewStateUtils.setClickableText(fragment.checkBoxExternalPrimary(), null)
                                // The box is checked before its listener is attached, so this
                                // programmatic change does not call RootCheckListener.
                                fragment.checkBoxExternalPrimary().isChecked = true
                                // The listener gets the unfiltered rootsAll; the filter above
                                // keeps every active root, so the listener sees the same active
                                // root as the rendered list.
                                fragment.checkBoxExternalPrimary().setOnCheckedChangeListener(
                                        RootCheckListener(fragment, rootsAll, 0)
                                )
                                uiEnabled = true
                            } else {
                                // leave option disabled
                                ViewStateUtils.applyStyle(fragment.checkBoxExternalPrimary(), null)
                            }
                        } else {
                            ViewStateUtils.applyStyle(fragment.checkBoxExternalPrimary(), null)
                        }

                        // register external maps files previous option changes
                        if (fragment.requireMain().storageInfo().hasExternalStorage) {
                            if (!Prefs.externalMapsOption().isSet()) {

                                // enable option invoked from current state
                                ViewStateUtils.setClickableText(fragment.checkBoxExternalMaps, null)
                                fragment.checkBoxExternalMaps.isChecked = true
                                // Same pattern as the primary option above, with mode 1 passed to
                                // the listener.
                                fragment.checkBoxExternalMaps.setOnCheckedChangeListener(
                                        RootCheckListener(fragment, rootsAll, 1)
                                )
                                uiEnabled = true
                            } else {
                                // leave option disabled
                                ViewStateUtils.applyStyle(fragment.checkBoxExternalMaps, null)
                            }
                        } else {
                            ViewStateUtils.applyStyle(fragment.checkBoxExternalMaps, null)
                        }

                        val view: View = fragment.content.findView(R.id.image_button_external_maps_paths) as ImageButton
                        var showCustomDirs = true
                        if (fragment.requireMain().storageInfo().hasExternalStorage) {
                            // In case we have path registered to custom maps directory, the option
                            // is shown, but disabled.
                            if (y8_2.prim.M0("", "KEY_S_MISC_DIRS_MAPS").isNotBlank()
                                    || y8_2.prim.M0("", "KEY_S_MISC_FILES_MAPS").isNotBlank()) {
                                ViewStateUtils.setClickableText(fragment.checkBoxInternal, null)
                                fragment.checkBoxInternal.isEnabled = false

                                ViewStateUtils.setClickableText(view, null)
                                view.setOnClickListener(FragmentClickListener(fragment, 20))
                            } else {
                                ViewStateUtils.applyStyle(fragment.checkBoxInternal, null)
                                ViewStateUtils.applyStyle(view, null)
                                // Without a custom maps path, the header is tinted as active only
                                // if one of the external checkboxes was enabled above.
                                showCustomDirs = uiEnabled
                            }
                        } else {
                            ViewStateUtils.applyStyle(fragment.checkBoxInternal, null)
                            ViewStateUtils.applyStyle(view, null)
                            showCustomDirs = uiEnabled
                        }

                        // Tints the custom-directories sub-header from showCustomDirs, only after
                        // both checkboxes and the button have their final state.
                        ViewStateUtils.setTintColor(fragment.content.findView(R.id.subheader_custom_dirs), showCustomDirs, null)
                        // Hints are refreshed once the checkbox states are final, and
                        // RootCheckListener refreshes them again on each toggle.
                        fragment.updateHints()

                        fragment.loadingSwitcher.setContentVisible(false)
                    }
                    is Error -> fragment.loadingSwitcher.showResult(loadingState.error)
                    is RunningState -> fragment.loadingSwitcher.showLoading(false)
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            else -> {
                val loadingState = input as BackupOperationState
                // Any mode other than 0 and 1 leaves all state handling to the fragment, passing
                // false as the last argument.
                fragment.updateLoadingState(fragment.loadingSwitcher, loadingState, false)
                return Unit
            }
        }
    }
}
