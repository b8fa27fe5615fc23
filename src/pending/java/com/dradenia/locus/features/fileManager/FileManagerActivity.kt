/*
 * Runs a file-manager flow in which each screen is a fragment chosen by a numeric page id.
 * onCreate builds the toolbar and content container, and only on a fresh start picks the first
 * page from intent extras and opens it through openPage. FileManagerViewModel holds the shared
 * state: initialized decides whether back navigation passes through or ends the flow, and each
 * page change or exit reports an id through validatePageId. The two success methods fill the
 * content panel with a final restart or exit screen.
 */
package com.dradenia.locus.features.fileManager

import analytics.Analytics
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import app.ui10.BaseActivity
import com.dradenia.gis.t4gis.R
import app.ui8.ContainerBuilder
import container.ContentPanel
import app.dialog.NavigationButton
import app.filemanager.FileManagerViewModel
import app.filemanager.RootDirectoryMover
import app.views.ActivityHolder
import layout.setupToolbar
import manual.ManualHelper
import app.filemanager2.AltAppExistsFragment
import app.filemanager2.MoveCustomDirFragment
import app.filemanager2.MoveRootFragment
import app.filemanager2.PageInfoA11AfterUpdateLimitationFragment
import app.filemanager2.PageInfoA11OfferMergeAltAppFragment
import app.filemanager2.PageInfoA11OfferMergeOldFragment
import app.filemanager2.PageIntroFragment
import app.filemanager2.PageMergeRootFromFragment
import app.filemanager2.PageMoveRootToFragment
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.startup2.FileManagerStartChecker
import app.ui7.StyledText
import app.shape.ToolbarController
import app.ui4.AnalyticsParams
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.kml2.addFragment
import app.kml2.runDelayed
import app.wire.WireException

class FileManagerActivity : BaseActivity() {

    companion object {
        const val DEFAULT_PAGE_ID = 0
    }

    override fun getAnalyticsParams() = AnalyticsParams(12, "File manager", "FileManagerActivity", null, null)

    /**
     * Assigned first thing in onCreate. openPage and handleNavigation both read it, so neither may
     * run before onCreate.
     */
    lateinit var model: FileManagerViewModel
    private lateinit var content: ActivityHolder

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModels() gives an activity-scoped model, so its flags survive configuration changes,
        // unlike the activity's own fields.
        model = viewModels<FileManagerViewModel>().value

        val holder = ContainerBuilder(this) {}.buildView(0)
        setupToolbar(holder, this, R.string.file_manager)
        // Must be set before openPage below, because getContentViewId reads content.root to find
        // the fragment container.
        content = holder

        // On recreation the fragment manager restores the fragments added before, so opening a
        // page again would add a duplicate.
        if (savedInstanceState == null) {
            // The restore path always opens page 1 and passes it only the restore flag, not the
            // other intent extras.
            if (intent.getBooleanExtra("restoreMoveRoot", false)) {
                model.initialized = false
                Analytics.logEvent("lco_file_manager_start", Bundle().apply {
                    putString("item_id", 1L.toString())
                })
                openPage(1L) {
                    putBoolean("restoreMoveRoot", true)
                }
            } else {
                // Without a pageId extra, the intro page 0 opens.
                val givenPageId = intent.getLongExtra("pageId", DEFAULT_PAGE_ID.toLong())
                if (givenPageId == 20L) {
                    model.pendingStart = true
                }
                // Only page 0 counts as initialized. For example, pageId 4 gives false, so a later
                // back press goes through the confirmation branches in handleNavigation.
                model.initialized = (givenPageId == DEFAULT_PAGE_ID.toLong())
                Analytics.logEvent("lco_file_manager_start", Bundle().apply {
                    putString("item_id", givenPageId.toString())
                })
                // All intent extras, pageId included, become the fragment's arguments.
                openPage(givenPageId) {
                    intent.extras?.let { putAll(it) }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Keeps the display awake from the moment the activity becomes visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Returning true consumes the navigation. After the base class, an initialized model reports
     * "B" and returns false so default handling goes on; otherwise the topmost page decides how
     * the flow ends.
     */
    override fun handleNavigation(destination: NavigationButton): Boolean {
        if (super.handleNavigation(destination)) {
            return true
        }
        if (model.initialized) {
            model.validatePageId("B")
            return false
        }
        // The most recently added fragment, or null when none exists, which falls through to the
        // generic dialog below.
        val currentPage = supportFragmentManager.fragments.lastOrNull()
        when {
            currentPage is PageInfoA11AfterUpdateLimitationFragment -> {
                // Clears the migration-offer flag 500 ms later, after finish has already been
                // called.
                runDelayed(500L) {
                    FileManagerStartChecker.offerDataMigrationAfaLost.setValue(false)
                }
                model.validatePageId("B")
                finish()
                return true
            }

            currentPage is PageInfoA11OfferMergeOldFragment -> {
                // Finishing is left to the dialog's callback, and true is returned at once so the
                // back action is consumed meanwhile.
                DialogBuilder(this, DialogType.QUESTION) {
                    model.validatePageId("B")
                    finish()
                }.show()
                return true
            }

            // When canProceed is true this branch is skipped and the generic question dialog below
            // handles it.
            currentPage is PageInfoA11OfferMergeAltAppFragment && !currentPage.canProceed -> {
                model.validatePageId("B")
                finish()
                return true
            }
        }
        DialogBuilder(this, DialogType.QUESTION) {
            model.validatePageId("B")
            finish()
        }.show()
        return true
    }

    /**
     * Reports the id before dispatch, so an unknown id is still reported before WireException is
     * thrown. Each page gets a fresh Bundle that params fills. Page 0 takes addFragment's default
     * for addToBackStack; every other page passes false. For example, openPage(22L) adds
     * PageInfoA11OfferMergeAltAppFragment.
     */
    fun openPage(pageId: Long, params: (Bundle.() -> Unit)? = null) {
        model.validatePageId(pageId.toString())
        when (pageId) {
            0L -> {
                addFragment(getContentViewId(), PageIntroFragment().apply {
                    arguments = Bundle().apply {
                        params?.invoke(this)
                    }
                })
            }

            1L -> {
                addFragment(getContentViewId(), MoveRootFragment().apply {
                    arguments = Bundle().apply {
                        params?.invoke(this)
                    }
                }, addToBackStack = false)
            }

            10L -> {
                addFragment(getContentViewId(), MoveCustomDirFragment().apply {
                    arguments = Bundle().apply {
                        params?.invoke(this)
                    }
                }, addToBackStack = false)
            }

            3L -> {
                addFragment(getContentViewId(), PageMergeRootFromFragment().apply {
                    arguments = Bundle().apply {
                        params?.invoke(this)
                    }
                }, addToBackStack = false)
            }

            4L -> {
                addFragment(getContentViewId(), PageMoveRootToFragment().apply {
                    arguments = Bundle().apply {
                        params?.invoke(this)
                    }
                }, addToBackStack = false)
            }

            20L -> {
                addFragment(getContentViewId(), PageInfoA11AfterUpdateLimitationFragment().apply {
                    arguments = Bundle().apply {
                        params?.invoke(this)
                    }
                }, addToBackStack = false)
            }

            21L -> {
                // Page 21 clears the migration-offer flag before its fragment is added.
                FileManagerStartChecker.offerDataMigrationAfaLost.setValue(false)
                addFragment(getContentViewId(), PageInfoA11OfferMergeOldFragment().apply {
                    arguments = Bundle().apply {
                        params?.invoke(this)
                    }
                }, addToBackStack = false)
            }

            22L -> {
                addFragment(getContentViewId(), PageInfoA11OfferMergeAltAppFragment().apply {
                    arguments = Bundle().apply {
                        params?.invoke(this)
                    }
                }, addToBackStack = false)
            }

            23L -> {
                addFragment(getContentViewId(), AltAppExistsFragment().apply {
                    arguments = Bundle().apply {
                        params?.invoke(this)
                    }
                }, addToBackStack = false)

            }

            else -> throw WireException("T:Not yet implemented for page: ${pageId}")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Manual page 90 matches the page opened in onOptionsItemSelected.
        ManualHelper.addManualMenuItem(ServiceHelpers.getPrefs().prefs, this, menu, 90)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        1365 -> {
            // Item id 1365 opens manual page 90; all other ids go to the base class.
            ServiceHelpers.getPrefs().prefs.showManualPage(this, 90)
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Picks the detailed or the simple restart text and inserts the app name into it. The button
     * starts the package's launch intent, if one exists, and then finishAffinity closes this
     * task's activities.
     */
    fun showMoveSuccessRestart(showResetLabel: Boolean = true) {
        val resId = if (showResetLabel) R.string.file_manager_move_success_restart_desc_X
        else R.string.file_manager_move_success_restart_simple_desc_X
        val message = StyledText(resId, StyledText(RootDirectoryMover.getAppName()))
        // Assumes the container built in onCreate holds a ContentPanel; any other type throws
        // ClassCastException.
        val panel = content.content as ContentPanel
        panel.setContent(
            imageResId = R.drawable.ill_success,
            title = StyledText(R.string.file_manager_move_success_title),
            message = message
        )
        panel.panelButtons.setButton(-1, R.string.restart) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
            finishAffinity()
        }
    }

    /**
     * Same success screen, but its button only closes the task's activities without relaunching.
     */
    fun showMoveSuccessExit() {
        val message = StyledText(
            R.string.file_manager_move_success_exit_desc_X,
            StyledText(RootDirectoryMover.getAppName())
        )
        val panel = content.content as ContentPanel
        panel.setContent(
            imageResId = R.drawable.ill_success,
            title = StyledText(R.string.file_manager_move_success_title),
            message = message
        )
        panel.panelButtons.setButton(-1, R.string.exit) {
            finishAffinity()
        }
    }

    /**
     * Routes the title to the toolbar controller; when there is no toolbar, the title is silently
     * dropped.
     */
    override fun setTitle(title: Int) {
        val toolbar = content.toolbar as ToolbarController?
        toolbar?.setTitle(ResourceStrings.getString(title))
    }

    /**
     * The root view's id is the container that every page fragment is added into.
     */
    private fun getContentViewId() = (content.root as View).id
}
