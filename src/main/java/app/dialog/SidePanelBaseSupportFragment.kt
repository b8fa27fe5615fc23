/*
 * Declares an abstract base joining the AndroidX Fragment with ContentProvider; it adds no members
 * of its own.
 */
package app.dialog

import androidx.fragment.app.Fragment

import app.ui.ContentProvider

abstract class SidePanelBaseSupportFragment : Fragment(), ContentProvider
