/*
 * Shows a fixed error screen whose only dynamic part is the application name inserted into the
 * schema-loading problem message. It keeps no state and reports itself to analytics through
 * getContent.
 */
package app.attr.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.ResourceStrings
import app.dialog.BaseFragment
import app.ui4.AnalyticsParams
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger

/**
 * Basic fragment to inform user about problem with missing / wrong attributes file.
 */
class ErrorProblemFragment : BaseFragment() {

    /**
     * The two strings identify this screen for analytics; the last two parameters are left null.
     */
    override fun getContent(): AnalyticsParams
        = AnalyticsParams(
            12,
            "Error problem",
            "ErrorProblemFragment",
            null,
            null
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ll = inflater.inflate(R.layout.layer_error_text_fragment, container, false)

        val textViewMessage = ll.findViewById<TextView>(R.id.text_view_text_message)
        textViewMessage.text = ResourceStrings.getString(
            R.string.problem_with_loading_schema_X,
            // this should never fail...
            try {
                // If the name lookup throws, the failure is logged and "App" is used, so the
                // message still renders.
                ResourceStrings.getString(R.string._app_name)
            } catch (re: Exception) {
                Logger.e("appName", re)
                "App"
            }
        )

        return ll
    }
}
