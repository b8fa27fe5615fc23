@file:JvmName("ViewPagers")

package app.util.android

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.pager.PageSelectionCallback
import app.pager.PagerLayoutListener
import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx
import com.dradenia.gis.t4gis.R
import com.google.android.material.tabs.TabLayout

/**
 * Sets up the pager of a screen built on the base_screen_view_pager layouts: the [ViewPagerEx]
 * under R.id.view_pager gets [adapter], and the tab strip under R.id.tab_layout_view_pager (where
 * the layout has one) follows it. On each page change the options menu is rebuilt and [listener]
 * gets the new position; once the pager has been laid out, [listener] gets onPagerReady.
 */
fun Activity.findViewPager(adapter: PagerAdapter, listener: PageSelectionCallback): ViewPagerEx {
    val viewPager = findViewById<ViewPagerEx>(R.id.view_pager)
    viewPager.adapter = adapter
    viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            invalidateOptionsMenu()
            listener.onPageChanged(position)
        }
    })
    viewPager.viewTreeObserver.addOnGlobalLayoutListener(PagerLayoutListener(viewPager, listener))

    // tabs only for more than one page; with more than 3 they scroll
    val tabLayout = findViewById<TabLayout>(R.id.tab_layout_view_pager)
    if (tabLayout != null) {
        if (adapter.count > 1) {
            tabLayout.visibility = View.VISIBLE
            tabLayout.setupWithViewPager(viewPager)
            if (adapter.count > 3) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
        } else {
            tabLayout.visibility = View.GONE
        }
    }
    return viewPager
}
