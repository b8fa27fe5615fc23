/*
 * Callback for MoveCustomDirFragment whose kind picks the behaviour: 0 renders a
 * BackupOperationState into the picker, 1 passes the state to the picker's applyState, and any
 * other kind resets the model's progress state and returns true. For a LoadSuccess under kind 0,
 * it builds a list of storage locations from StorageDirectoryInfo and StorageRoots and highlights
 * the ones matching the current preference. It then shows the list in the fragment's RecyclerView,
 * or shows a warning whose back button is wired to a kind-2 instance of this class.
 */
package app.filemanager2

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import app.common.ResourceStrings
import app.dirs.RootDir
import app.filetest.StorageRoots
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.operation.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

class DirectoryPickerCallback(
    private val picker: MoveCustomDirFragment,
    private val kind: Int,
) : (Any) -> Any {

    override fun invoke(arg: Any): Any {
        // Kinds 0 and 1 cast arg to BackupOperationState and return Unit, while other kinds cast
        // arg to Int, so an argument of the wrong type throws ClassCastException.
        when (kind) {
            0 -> {
                val state = arg as BackupOperationState
                val f = picker
                when (state) {
                    is SearchEmpty -> {
                        f.onIdleState()
                    }
                    is RunningState -> {
                        f.loadingSwitcher.showLoadingText(state.message, true)
                    }
                    is LoadSuccess -> {
                        // The LoadSuccess payload is cast to StorageDirectoryInfo, and any other
                        // data type throws here.
                        val info = state.data as StorageDirectoryInfo
                        val currentPref = info.directoryPref
                        val currentPath = info.path
                        // The Logged lookups feed the internal entries (ids 1 and 4), and the
                        // plain lookups feed the external entries (ids 2 and 5).
                        val appDataDir = StorageRoots.findAppDataDirLogged()
                        val mediaDir = StorageRoots.findMediaDirLogged()
                        val appDataPkgDir = StorageRoots.findAppDataDir()
                        val mediaPkgDir = StorageRoots.findMediaDir()
                        // Item ids name each option: 0 default, 1 internal data, 4 internal media,
                        // 2 external data, 5 external media, 3 custom; list order differs from id
                        // order.
                        val items = ArrayList<ListItemParams>()

                        // default directory
                        items.add(
                            ListItemParams(0L).apply {
                                setTitle(R.string.file_manager_custom_dir_app_default)
                                setSubtitle(R.string.file_manager_custom_dir_app_default_desc)
                                extra = R.drawable.ic_folder_root
                                highlighted = currentPref.isBlank
                                // The default entry checks free space against info.infoAppDefault,
                                // while the other storage entries use a RootDir around their
                                // looked-up directory.
                                MoveCustomDirFragment.checkFreeSpace(this, info, info.infoAppDefault)
                            }
                        )

                        // internal directory
                        if (!info.isInternalExternalIdentical) {
                            // The internal data entry is added only when info reports that
                            // internal and external storage are not identical.
                            items.add(
                                ListItemParams(1L).apply {
                                    setTitle(ResourceStrings.getString(R.string.filesystem_root_internal_storage_private))
                                    setSubtitle(R.string.file_manager_custom_dir_int_private_desc)
                                    extra = R.drawable.ic_folder_internal
                                    highlighted = !currentPref.isBlank && info.isAndroidDataPath
                                    MoveCustomDirFragment.checkFreeSpace(
                                        this,
                                        info,
                                        RootDir(appDataDir)
                                    )
                                }
                            )
                        }

                        // media directory for internal storage
                        if (currentPref.useCache && mediaDir != null) {
                            // Each media entry needs both a found media directory and
                            // currentPref.useCache.
                            items.add(
                                ListItemParams(4L).apply {
                                    setTitle(R.string.filesystem_dir_internal_android_media)
                                    setSubtitle(R.string.file_manager_custom_dir_int_private_desc)
                                    extra = R.drawable.ic_folder_internal
                                    highlighted = !currentPref.isBlank && info.isAndroidMediaPath
                                    MoveCustomDirFragment.checkFreeSpace(
                                        this,
                                        info,
                                        RootDir(mediaDir)
                                    )
                                }
                            )
                        }

                        // external directory
                        if (!info.isExternalDefault && appDataPkgDir != null) {
                            // The external data entry needs a non-default external storage and a
                            // non-null package data directory; external entries also run
                            // checkStorageState after the free-space check.
                            items.add(
                                ListItemParams(2L).apply {
                                    setTitle(R.string.filesystem_root_sd_card_private)
                                    setSubtitle(R.string.file_manager_custom_dir_ext_private_desc)
                                    extra = R.drawable.ic_folder_external
                                    // External entries are highlighted from the legacy flags
                                    // alone, without the non-blank preference check that the
                                    // internal entries use.
                                    highlighted = info.isAndroidDataLegacy
                                    MoveCustomDirFragment.checkFreeSpace(
                                        this,
                                        info,
                                        RootDir(appDataPkgDir)
                                    )
                                    MoveCustomDirFragment.checkStorageState(this)
                                }
                            )
                        }

                        // media directory for external storage
                        if (mediaPkgDir != null && currentPref.useCache) {
                            items.add(
                                ListItemParams(5L).apply {
                                    setTitle(R.string.filesystem_dir_sd_card_android_media)
                                    setSubtitle(R.string.file_manager_custom_dir_ext_private_desc)
                                    extra = R.drawable.ic_folder_external
                                    highlighted = info.isAndroidMediaLegacy
                                    MoveCustomDirFragment.checkFreeSpace(
                                        this,
                                        info,
                                        RootDir(mediaPkgDir)
                                    )
                                    MoveCustomDirFragment.checkStorageState(this)
                                }
                            )
                        }

                        // custom directory
                        val checkCustom = currentPref.isBlank.not() && (
                            currentPath.contains("/android/data/") ||
                                currentPath.contains("/android/media/")
                            ).not()
                        // checkCustom holds when a non-blank preference has a path outside
                        // /android/data/ and /android/media/, matched case-sensitively; for
                        // example /storage/x/maps gives true and /storage/x/android/data/pkg gives
                        // false. The custom entry is added when a location is available or the
                        // current path is already custom.
                        if (currentPref.isLocationAvailable() || checkCustom) {
                            items.add(
                                ListItemParams(3L).apply {
                                    setTitle(R.string.file_manager_custom_dir_custom)
                                    setSubtitle(R.string.file_manager_custom_dir_custom_desc)
                                    extra = R.drawable.ic_folder_user
                                    highlighted = checkCustom
                                    // When the path is custom but no location is available, the
                                    // entry is added highlighted yet invisible, and it still
                                    // counts toward items.size.
                                    visible = currentPref.isLocationAvailable()
                                }
                            )
                        }

                        // check if we have selectable some option
                        if (items.size == 1 && info.directoryPref.isBlank) {
                            // post error info
                            f.loadingSwitcher.showMessage(
                                R.drawable.ill_warning,
                                StyledText(currentPref.summary.toString(), 0),
                                StyledText(R.string.file_manager_custom_dir_not_possible)
                            )

                            // define back button
                            f.loadingSwitcher.buttons.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                R.string.back,
                                DirectoryPickerCallback(f, 2)
                            )
                        } else {
                            // The list is shown when there is more than one entry or the
                            // preference is not blank. For example, a blank preference with only
                            // the default entry goes to the warning instead.
                            val builder = RecyclerViewBuilder(f.requireContext()) { adapter ->
                                adapter.submitList(items)
                            }
                            // The fragment's content root is cast to RecyclerView, and the
                            // builder's callback submits the items to its adapter.
                            builder.configureRecyclerView(f.content.root as RecyclerView)

                            // show recycler
                            f.loadingSwitcher.setContentVisible(true)
                        }
                    }
                    is DialogState -> {
                        // Kind 0 does not handle DialogState and throws NotImplementedError.
                        throw NotImplementedError()
                    }
                }
                return Unit
            }

            1 -> {
                val state = arg as BackupOperationState
                // Kind 1 leaves all state rendering to the picker's applyState, using the picker's
                // own loadingSwitcher.
                picker.applyState(loadingSwitcher = picker.loadingSwitcher, state = state, false)
                return Unit
            }

            else -> {
                // This branch serves as the warning's back-button handler: arg is only cast to
                // Int, and every value leads to the same progress reset and a true result.
                arg as Int
                picker.model.progressState.reset()
                return true
            }
        }
    }
}
