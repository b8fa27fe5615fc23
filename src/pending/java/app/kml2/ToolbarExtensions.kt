package app.kml2

import androidx.appcompat.widget.Toolbar
import app.dialog.SidePanelActivity
import app.ui4.ViewUtils2

/**
 * Sets the screen's top toolbar as its action bar with the given title. The screen's layout must
 * hold the toolbar.
 */
fun SidePanelActivity.setupToolbar(title: CharSequence?): Toolbar = ViewUtils2.setupToolbar(this, title)!!

/**
 * Shows [title] on this toolbar.
 */
fun Toolbar.setToolbarTitle(title: CharSequence?) = ViewUtils2.setToolbarTitle(this, title)
