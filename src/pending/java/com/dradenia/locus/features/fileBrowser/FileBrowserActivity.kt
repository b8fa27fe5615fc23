package com.dradenia.locus.features.fileBrowser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.browser.FileBrowserSourcesFragment
import app.browser.RemoteContentFragment
import app.browser.StorageLocalFragment
import app.browser.StorageRemoteFragment
import app.chooser.ExtensionFileFilter
import app.filebrowser.FileBrowserViewModelFactory
import app.intent.AppUtils
import app.ui10.BaseActivity
import com.dradenia.gis.t4gis.R

/**
 * Browser of files on the device and on cloud storages, started for a result (see
 * FileBrowserStartRequest): the chosen entries go back to the caller. With more than one allowed
 * source, the list of sources comes first.
 */
class FileBrowserActivity : BaseActivity() {

    /** Model shared with the fragments; it carries the request this browser was started with. */
    lateinit var model: ExtensionFileFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProvider(this, FileBrowserViewModelFactory(this, 1))[ExtensionFileFilter::class.java]
        setContentView(FrameLayout(this).apply { id = R.id.file_browser_content })

        // after recreation the fragment manager restores the shown page itself
        if (savedInstanceState == null) {
            val sources = model.request.allowedSources
            if (sources.size == 1) {
                selectItem(sources[0])
            } else {
                showPage(FileBrowserSourcesFragment(), false)
            }
        }
    }

    /**
     * Opens the storage of the given source: 0 local storage (the request's local root when set),
     * 11 the whole device (its external storage), 1 Dropbox, 2 Google Drive, 3 OneDrive, 10 a
     * remote file by its URL.
     */
    fun selectItem(source: Int) {
        val fragment = when (source) {
            0, 11 -> StorageLocalFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_DATA_SOURCE, 0)
                    // the root is given as the JSON of its file entry
                    putString(
                        EXTRA_CUSTOM_STORAGE_ROOT,
                        if (source == 11) {
                            AppUtils.createFileInfo(Environment.getExternalStorageDirectory()).toJson()
                        } else {
                            this@FileBrowserActivity.model.request.sourceLocalRoot ?: ""
                        }
                    )
                }
            }
            10 -> RemoteContentFragment()
            else -> StorageRemoteFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_DATA_SOURCE, source)
                }
            }
        }
        // the first page is not put on the back stack, so going back from it closes the browser
        showPage(fragment, supportFragmentManager.findFragmentById(R.id.file_browser_content) != null)
    }

    private fun showPage(fragment: Fragment, addToBackStack: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.file_browser_content, fragment)
            if (addToBackStack) {
                addToBackStack(null)
            }
        }.commit()
    }

    /**
     * Back from a page that has nothing more to go back to: the previous page, or the browser
     * closes without a result.
     */
    fun handleBack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /** Hands the chosen entries back to the caller and closes the browser. */
    fun finishWithResult(data: Intent) {
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        /** Argument of the storage pages: id of the source. */
        private const val EXTRA_DATA_SOURCE = "dataSource"

        /** Argument of the storage pages: directory shown as the storage's root. */
        private const val EXTRA_CUSTOM_STORAGE_ROOT = "customStorageRoot"
    }
}
