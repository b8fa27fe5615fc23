package app.browser

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.chooser.ExtensionFileFilter
import app.dialog.BaseFragment
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity

/**
 * Base for fragments shown in the file browser.
 */
abstract class BaseBrowserFragment : BaseFragment() {

    /** Related activity. */
    lateinit var act: FileBrowserActivity

    /** ViewModel shared with the related activity. */
    lateinit var actModel: ExtensionFileFilter

    /**
     * Both fields stay unset until this runs. It throws if the hosting context is not a
     * FileBrowserActivity. The model is scoped to that activity, so every fragment in it shares
     * one instance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // attach activity
        act = requireContext() as FileBrowserActivity

        // prepare view model
        actModel = ViewModelProvider(act)[ExtensionFileFilter::class]
    }

}
