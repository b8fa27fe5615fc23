/*
 * Declares an abstract base joining DismissibleFragment with ContentProvider; it adds no members
 * of its own.
 */
package app.dialog

import app.fragment.DismissibleFragment
import app.ui.ContentProvider

abstract class SidePanelBaseFragment : DismissibleFragment(), ContentProvider
