/*
 * Turns a click into one of two actions, chosen by the action code given at construction.
 * ACTION_OPEN_SETTINGS opens the system all-files-access page for this app. Every other code,
 * including ACTION_OPEN_BROWSER and ACTION_ADD_DIR, opens the folder picker of
 * ExternalMapsFragment.
 */
package app.map.screen

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/**
 * Click listener for actions of the external maps screen.
 */
class ActionClickListener(val fragment: ExternalMapsFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            ACTION_OPEN_SETTINGS -> {
                val activity = fragment.act
                val appPackage = activity.packageName
                // The page is started from the activity, not the fragment, so its result does not
                // reach the fragment's onActivityResult. ExternalMapsFragment.onEvent watches for
                // this same request code in a TaskResult instead.
                activity.startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                Uri.parse("package:$appPackage")), 11016)
            }

            else -> fragment.openFolderPicker()
        }
    }

    companion object {
        const val ACTION_OPEN_SETTINGS = 0

        const val ACTION_OPEN_BROWSER = 1

        const val ACTION_ADD_DIR = 2
    }
}
