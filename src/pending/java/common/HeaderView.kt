package common

import com.dradenia.android.library.androidCore.ui.views.SubHeader

/**
 * The name under which PreferenceCategoryEx imports the sub-header view: the root of
 * styled_subheader_primary, a [SubHeader] (ItemListAdapter2 inflates that layout as one), with its
 * setDrawLine and setText.
 */
typealias HeaderView = SubHeader
