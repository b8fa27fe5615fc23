package app.zendevo

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.dialog.BaseFragment
import app.ui4.AnalyticsParams
import app.ui7.LabelSpec
import callbacks.ViewCallbacks
import com.dradenia.android.library.androidCore.ui.views.PanelInfoView
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapManager.old.MapManagerActivity
import com.google.android.gms.internal.firebase_auth_api.y8_2
import views.ViewUtils

/**
 * Fragment that shows a list on the left side and the detail of a selected item on the right
 * side (dual pane) or as a separate page (single pane).
 */
abstract class ZendeVoFragment : BaseFragment() {
    /**
     * Current tab Id.
     */
    var tabId: Long = 0

    /**
     * Layout container for left screen.
     */
    lateinit var leftContainer: LinearLayout

    /**
     * Layout container for right screen.
     */
    lateinit var rightContainer: LinearLayout

    /**
     * Main activity instance.
     */
    lateinit var mainActivity: MapManagerActivity

    /**
     * Key for storing id of the last item shown on the right side.
     */
    lateinit var lastRightDetailKey: String

    /**
     * Key for storing last set of expanded groups.
     */
    lateinit var expandedGroupsKey: String

    /**
     * Key for storing index of last item visible on screen.
     */
    lateinit var lastScrollIndexKey: String

    /**
     * Key for storing index of last scrolled offset.
     */
    lateinit var lastScrollOffsetKey: String

    /**
     * Panel width for group - children list.
     */
    @JvmField
    val panelWidth: Int = ScreenMetrics.dpToPixels(400f).toInt()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host must be a MapManagerActivity, otherwise attaching fails with a
        // ClassCastException.
        mainActivity = activity as MapManagerActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // basic setting
        K0(false)

        // restore tab Id
        tabId = arguments!!.getLong("tabId")

        // update keys names
        lastRightDetailKey = "KEY_S_" + getTabName() + "_LAST_RIGHT_DETAIL"
        // These keys, like lastRightDetailKey above, are namespaced by getTabName(), so each tab
        // keeps separate state. For example, tab "X" gives "KEY_S_X_EXPANDED_GROUPS". getTabName()
        // must therefore work in onCreate.
        expandedGroupsKey = "KEY_S_" + getTabName() + "_EXPANDED_GROUPS"
        lastScrollIndexKey = "KEY_I_" + getTabName() + "_LAST_SCROLL_INDEX"
        lastScrollOffsetKey = "KEY_I_" + getTabName() + "_LAST_SCROLL_OFFSET"
        I0()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate basic layout structure
        @SuppressLint("InflateParams")
        val llMain = inflater.inflate(R.layout.dual_screen_fragment, null) as LinearLayout
        leftContainer =
            llMain.findViewById(R.id.linear_layout_left)
        rightContainer =
            llMain.findViewById(R.id.linear_layout_right)
        // The right pane stays hidden until showItemDetail2 places a detail in it in dual mode.
        rightContainer.setVisibility(View.GONE)
        ViewUtils.handleInsets(llMain, ViewCallbacks(27))

        // attach left fragment
        val fragment = createLeftFragment()
        // An existing arguments bundle is reused, so values the subclass set are kept and tabId is
        // added to them.
        if (fragment.arguments == null) {
            fragment.arguments = Bundle()
        }
        fragment.arguments!!.putLong("tabId", tabId)
        val dataLeft = fragment.arguments!!
        // This is false on first creation. After recreation it carries the flag stored by
        // onSaveInstanceState.
        dataLeft.putBoolean(
            "restoreLastDetail",
            savedInstanceState?.getBoolean("restoreLastDetail", false) ?: false
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(leftContainer.id, fragment, TAG_FRAGMENT_LEFT)
        transaction.commitAllowingStateLoss()

        // complete
        return llMain
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (!isDualPane(mainActivity)) {
            val activity = mainActivity
            if (activity.displayMode == 2) {
                val viewPager = activity.viewPager
                val pagerAdapter = activity.pagerAdapter
                // -1 stands for "no current page" when the pager or its adapter is missing.
                val itemId = if (viewPager != null && pagerAdapter != null) {
                    pagerAdapter.getItemId(viewPager.currentItem)
                } else {
                    -1L
                }
                val adapter = activity.pagerAdapter
                // Restore is requested only in single-pane mode, with displayMode 2, when this
                // fragment is the pager's current page.
                if ((adapter?.findFragmentByItemId(itemId) as ZendeVoFragment?) === this) {
                    outState.putBoolean("restoreLastDetail", true)
                    return
                }
            }
        }
        // Every other case stores false, so a later recreation does not reopen the detail.
        outState.putBoolean("restoreLastDetail", false)
    }


    abstract fun createLeftFragment(): ExpandableListFragment


    abstract fun createRightFragment(item: DualAdapterChild): Fragment?

    /** Same as [showItemDetailAdaptive] (the name the long-click listener calls). */
    fun openDetail(item: DualAdapterChild?, actionId: Int) = showItemDetailAdaptive(item, actionId)

    /**
     * Show item content.
     *
     * @param item     item that should be shown
     * @param actionId last action
     */
    fun showItemDetailAdaptive(item: DualAdapterChild?, actionId: Int) {
        // check, which behavior we'll use
        if (isDualPane(mainActivity)) {
            showItemDetail2(item, actionId, 2)
        } else {
            showItemDetail2(item, actionId, 1)
        }
    }

    /**
     * Show item content.
     *
     * @param item     item that should be shown
     * @param actionId last action
     * @param screenMode display mode that would be used for showing item (1 single page, 2 dual page)
     */
    fun showItemDetail2(item: DualAdapterChild?, actionId: Int, screenMode: Int) {
        // check input params
        if (I || Y || item == null) {
            Logger.e("showItemDetail($item, $actionId, ${if (screenMode == 1) "SINGLE" else if (screenMode == 2) "DUAL" else "null"}), invalid state, removing:$I")
            return
        }

        // destroy previously shown right fragment
        try {
            // Failures while closing the previous detail are only logged, so the new detail is
            // still shown.
            mainActivity.closeDetail()
            childFragmentManager.U(-1, 1, null)
        } catch (e: Exception) {
            Logger.logException(e, "destroyLastZendeVoRight()")
        }

        // prepare and update last item detail to be shown next time
        y8_2.prim.Y0(item.id, lastRightDetailKey)

        // create right fragment
        var fragment = createRightFragment(item)
        if (fragment == null) {
            // A subclass may return null; the empty placeholder keeps the right side consistent.
            fragment = ZendeVoEmptyFragment()
        }

        // prepare data info
        if (fragment.arguments == null) {
            fragment.arguments = Bundle()
        }
        // These arguments are set on every fragment, including the placeholder, and overwrite
        // equal keys already set by createRightFragment.
        fragment.arguments!!.putInt("actionId", actionId)
        fragment.arguments!!.putLong("tabId", tabId)
        fragment.arguments!!.putString("itemId", item.id)
        fragment.arguments!!.putCharSequence("itemName", item.name)


        // update view for right screen
        when (screenMode) {
            // Mode 2 places the fragment in the right container, mode 1 hands it to the activity.
            // Any other value only updates arguments and the left selection.
            2 -> {
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(rightContainer.id, fragment, TAG_FRAGMENT_RIGHT)
                transaction.commitAllowingStateLoss()
                rightContainer.visibility = View.VISIBLE

                // color
                rightContainer.setBackgroundColor(ResourceStrings.getAttrColor(android.R.attr.colorBackground))
            }

            1 -> {
                mainActivity.showFragment(actionId, fragment)
            }
        }

        // update selection in left fragment
        val leftFragment = getLeftFragment()
        // Selection is updated in both modes. It is skipped when the left fragment or its adapter
        // is not available.
        if (leftFragment != null) {
            val adapter = leftFragment.adapter
            if (adapter != null) {
                adapter.selectedItemId = item.id
                adapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Get fragment which is shown on the right side.
     *
     * @return instance of [ActionItemFragment]
     */
    val rightFragment: ActionItemFragment?
        get() {
            // check for state
            if (!isAdded) {
                return null
            }

            // read right fragment
            val fragment = childFragmentManager.findFragmentByTag(TAG_FRAGMENT_RIGHT)
            // A tagged fragment of another type is treated as absent.
            return if (fragment is ActionItemFragment) {
                fragment
            } else null
        }

    /**
     * Load last or first detail in list and show it on right side.
     *
     * @param groups current groups (node list) as presented on the screen
     */
    fun showLastOrFirstDetail(
        groups: List<DualAdapterGroup?>?
    ) {
        // try to restore last shown item
        val lastItem = y8_2.prim.M0("", lastRightDetailKey) as String?

        // search for last shown or for first possible
        var firstItem: DualAdapterChild? = null
        // groups and each group must be non-null, since the !! operators throw otherwise. The last
        // shown item wins; failing that, the first child across all groups is used.
        for (group in groups!!) {
            for (item in group!!.children) {
                // check last item
                if (item.id == lastItem) {
                    showItemDetailAdaptive(
                        item,
                        2
                    )
                    return
                }

                // memorize first item
                if (firstItem == null) {
                    firstItem = item
                }
            }
        }

        // show at least first item
        showItemDetailAdaptive(firstItem, 2)
    }

    /**
     * Get current left fragment presented on the screen.
     */
    fun getLeftFragment(): ExpandableListFragment? {
        // ensure that fragment is ready for working with
        if (!isAdded) {
            return null
        }

        // load fragment
        return childFragmentManager.findFragmentByTag(TAG_FRAGMENT_LEFT) as ExpandableListFragment?
    }

    /**
     * Get name of tab that this dual screen represents.
     */
    abstract fun getTabName(): String


    /**
     * Panel for dual screen when no item is selected.
     */
    open class ZendeVoEmptyFragment : ActionItemFragment() {
        public override fun getItemName(): CharSequence? {
            return ResourceStrings.getString(R.string.empty_item)
        }

        public override fun createView2(
            inflater: LayoutInflater,
            container: ViewGroup?
        ): View? {
            val layout = LinearLayout(attachedContext)
            val label = LabelSpec(R.string.nothing_here_yet)
            val emptyView = PanelInfoView(layout.context)
            emptyView.setContent(R.drawable.ill_empty, label, null)
            layout.addView(emptyView, -1, -1)
            return layout
        }

        public override fun getContent(): AnalyticsParams {
            return AnalyticsParams("Dual screen, right empty", "ZendeVoRightEmpty", null, null)
        }
    }

    companion object {
        // TAGs for fragments
        private const val TAG_FRAGMENT_LEFT = "TAG_FRAGMENT_LEFT"
        private const val TAG_FRAGMENT_RIGHT = "TAG_FRAGMENT_RIGHT"

        /**
         * Check if app should run in dual pane mode.
         *
         * @return `true` if app should run in dual pane mode
         */
        @JvmStatic
        fun isDualPane(act: MapManagerActivity): Boolean {
            // Dual pane requires the resource flag, which defaults to false, and an activity
            // without sub-item types.
            return ResourceStrings.getBoolean(
                R.bool.has_two_panes,
                false
            ) && !act.hasSubItemTypes()
        }
    }
}
