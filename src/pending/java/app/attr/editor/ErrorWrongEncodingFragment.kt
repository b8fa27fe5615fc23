/*
 * Shows the wrong-encoding error screen and lets the user pick another charset and retry through
 * the host LayerDbDetailsActivity. onAttach stores the activity, and onCreateView inflates the
 * layout, keeps the spinner and wires the retry button. onActivityCreated then fills the spinner
 * with the activity's last encoding preselected. That lifecycle order is required, because the
 * spinner setup reads both lateinit fields.
 */
package app.attr.editor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import app.dialog.BaseFragment
import app.ui4.AnalyticsParams
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity

/**
 * Fragment to inform the user about problem with wrong character-encoding in given file.
 */
class ErrorWrongEncodingFragment : BaseFragment() {

    lateinit var act: LayerDbDetailsActivity
        private set

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var spCharsetEncoding: Spinner
        private set

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(
            12,
            "Error wrong encoding",
            "ErrorWrongEncodingFragment",
            null, null
        )

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        act.populateEncodingSpinner(
            spinner = spCharsetEncoding,
            defaultEncoding = act.lastEncoding
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        act = context as LayerDbDetailsActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ll = inflater.inflate(R.layout.layer_error_encoding_fragment, container, false)

        // get charset spinner
        spCharsetEncoding = ll.findViewById(R.id.spinner_charset_encoding)

        // setup button to reload with new charset
        ll.findViewById<Button>(R.id.button_ignore).setOnClickListener {
            // notify activity that new encoding has been selected
            act.performRetryWithNewEncoding()
        }

        return ll
    }
}
