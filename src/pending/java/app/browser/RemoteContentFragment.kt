/*
 * Lets the user type a remote file URL and follow its download state. onAttach obtains the
 * RemoteFileDownloader view model, and onCreateView builds the layout and keeps its
 * LoadingSwitcher. onViewCreated wires up the path bar, the URL field with suggestions and the
 * action button, then passes each downloader state to the switcher for as long as the view
 * lifecycle lasts. onPause hands the entered URL, together with earlier suggestions, to Y0 under a
 * single key.
 */
package app.browser

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.HorizontalScrollView
import androidx.lifecycle.ViewModelProvider
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.list2.ActionClickListener
import app.listitem.ListItemParams
import providers.ProviderGroup
import app.ui4.AnalyticsParams
import app.ui4.FocusSelection
import app.ui4.ViewUtils
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import app.ui8.RemoteFileSuggester
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import config.InitAction
import forms.collectWithLifecycle
import kotlin.math.max

/**
 * Fragment for entering a URL of a remote file.
 */
class RemoteContentFragment : BaseBrowserFragment() {

    // download view model
    lateinit var model: RemoteFileDownloader

    internal lateinit var ateRemoteFile: RemoteFileSuggester

    lateinit var remoteBinding: LoadingSwitcher

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Remote content", "RemoteContentFragment", null, null)


    /**
     * The model is fetched here with the fragment as owner, before onViewCreated reads
     * model.downloader.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // initialize view models
        model = ViewModelProvider(this)[RemoteFileDownloader::class]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // inflate content view
        val result = ContainerBuilder(requireContext(), InitAction(11))
            .buildView(R.layout.file_browser_remote_fragment)
        // Kept in a field because the download-state collector in onViewCreated drives this
        // switcher.
        remoteBinding = result.loadingSwitcher as LoadingSwitcher
        return result.root as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // REFRESHABLE PATH
        val hsvPath = view.findViewById<HorizontalScrollView>(R.id.horizontal_scroll_view_path)
        // providerGroup and the grid icon are set only when more than one source is allowed. The
        // remote-file icon item is added in every case.
        val rPath = BrowserEntryListener(hsvPath, this).apply {
            act.model.request.allowedSources.let {
                if (it.size > 1) {
                    providerGroup = ProviderGroup("home", "", ArrayList(), true)
                    iconRes = R.drawable.ic_grid
                }
            }
            val b = IconBuilder().withIcon(R.drawable.ic_remote_file)
            addItem(null, b.build())
        }

        // REMOTE FILE NAME
        val autoCompleteTextViewRemoteFile =
            view.findViewById<AutoCompleteTextView>(R.id.auto_complete_text_view_remote_file)
        val hint = ResourceStrings.getString(R.string.url)
        ateRemoteFile = RemoteFileSuggester(autoCompleteTextViewRemoteFile, hint).apply {
            // bind auto-complete
            autoCompleteTextViewRemoteFile.threshold = 0
            ViewUtils.selectText(textView, FocusSelection.PRESELECT)
            // The prefill is applied only on a fresh start, so text restored after recreation is
            // not overwritten.
            if (savedInstanceState == null) {
                act.model.request.remoteFilePrefill?.let { textView.setText(it) }
            }
        }

        // INITIALIZE ACTION BUTTON
        view.findViewById<Button>(R.id.buttonDisplayRemoteFile)
            .setOnClickListener(ActionClickListener(this, 18))

        // observe state of the remote file download
        model.downloader.collectWithLifecycle(viewLifecycleOwner) {
            remoteBinding.setState(it)
        }
    }

    override fun onPause() {
        super.onPause()

        // save suggestions
        with(ateRemoteFile) {
            with(suggestions) {
                // Saving runs only when y8_2.prim.Q0 passes for the same key that is later passed
                // to Y0, and only when the field holds non-empty text.
                if (y8_2.prim.Q0("KEY_S_IMPORT_REMOTE_FILE")) {
                    val edittextContent = textView.text.toString()
                    if (!TextUtils.isEmpty(edittextContent)) {
                        // add current item
                        if (!containsSuggestion(edittextContent)) {
                            // New text is appended at the end of the list, so it is the first one
                            // written by the loop below.
                            add(ListItemParams(0L).apply { title = edittextContent })
                        }

                        // save last 100 items
                        val s = StringBuilder()
                        // Walks backwards from the newest suggestion and stops after at most 100.
                        // For example, size 130 gives endIndex 30 and indices 129 down to 30. Each
                        // non-empty title is followed by a semicolon, and empty titles are
                        // skipped.
                        val endIndex = max(size - 100, 0)
                        for (index in size - 1 downTo endIndex) {
                            val suggestion = ViewUtils.toCharSequenceDefault(get(index).title)
                            if (suggestion.isNotEmpty()) {
                                s.append(suggestion)
                                s.append(";")
                            }
                        }
                        y8_2.prim.Y0(
                            s.toString(), "KEY_S_IMPORT_REMOTE_FILE")
                    }
                }
            }
        }
    }

    /**
     * Passes the back action to the activity's handleBack and always reports true.
     */
    override fun isCancelable(): Boolean {
        act.handleBack()
        return true
    }

}
