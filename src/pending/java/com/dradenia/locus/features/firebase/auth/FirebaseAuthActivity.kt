/*
 * Runs the account sign-in screen. It checks the launch request, builds a dialog container with a
 * collapsing toolbar, a LoadingSwitcher and a three-page ViewFlipper, and gets an AuthPresenter
 * that holds user and e-mail state. User-state emissions go through bindUser2, which shows one of:
 * provider buttons, progress, a verification message, the terms page, an error, or completes login
 * and finishes. A loaded e-mail state goes through setLayoutSignInEmail, which sets up the e-mail
 * page for login, registration or a provider conflict. setLayoutPage2 switches pages and styles
 * the toolbar header, and the presenter's finishing flag tells onDestroy whether the login manager
 * was already notified.
 */
package com.dradenia.locus.features.firebase.auth

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.ViewModelProvider
import animations.enableAnimations
import app.shape.ToolbarController as ToolbarHolder
import app.account3.AuthActionHandler
import app.account3.AuthClearHandler
import app.account3.AuthClickListener
import app.account3.AuthManager
import app.account3.AuthPresenter
import app.account3.CheckedChangeHandler
import app.account3.EmailLoginValidator
import app.account3.LocusWorldUser
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import app.remoteconfig.RemoteConfigKeys
import theme.AppTheme
import app.common.ResourceStrings
import core.ResourceUtils
import dialogs.DialogUtils
import app.mapmanager.DispatchLambda
import app.errors.ErrorReporter
import app.wire.WireException
import factory.ActivityViewModelFactory
import forms.collectWithLifecycle
import app.colors.ColorUtils
import html.fromHtml
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import app.dispatch6.LambdaHandler
import app.map.util.MapUtils
import app.dialog.NavigationButton as NavigationAction
import notes.NoteActionHandler
import app.log.MessageStyle
import app.log.ResultInfo
import setup.ContainerSetup
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import styling.ChildViewAction
import app.ui7.StyledText
import app.ui10.BaseActivity
import app.account4.UserManager2
import app.ui4.AnalyticsParams
import utils.ViewUtils
import views.ViewUtils as ViewUtilsLegacy

/**
 * Activity used for displaying UI and managing sign-in and sign-up action for LoMO
 * user.
 */
class FirebaseAuthActivity : BaseActivity() {

    /**
     * Indexes of pages in the main view flipper.
     */
    private val MAIN_PAGE = 0
    /**
     * These indexes must match the order of the children in view_flipper_main, because
     * setLayoutPage2 assigns them straight to displayedChild. handleNavigation compares against
     * the literal 1 for the e-mail page, so a reorder must change both places.
     */
    private val EMAIL_PAGE = 1
    private val GDPR_PAGE = 2

    /**
     * View model used for this login activity.
     */
    lateinit var viewModel: AuthPresenter

    /**
     * View of activity toolbar.
     */
    private lateinit var toolbar: ToolbarHolder

    /**
     * View which controls screens state of account part.
     */
    private lateinit var loadingSwitcher: LoadingSwitcher

    /**
     * Main view flipper for whole activity.
     */
    private lateinit var viewFlipper: ViewFlipper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or zero requestId extra aborts creation by throwing, before any view or
        // presenter exists.
        if (intent.getIntExtra("requestId", 0) == 0) {
            throw WireException("Unable to start login system with invalid ID", 14)
        }

        // build dialog
        val dialogHolder = ContainerBuilder(this, ContainerSetup(21))
            .buildView(R.layout.firebase_auth_activity_inner)

        // setup dialog base
        DialogUtils.setupDialog(dialogHolder, this, R.string.locus_account)
        (dialogHolder.toolbar as ToolbarHolder).let {
            // Scroll flags of 0 keep the toolbar from collapsing with the content. The transparent
            // expanded title colour hides the collapsing layout's own large title text.
            it.setScrollFlags(0)
            it.collapsingLayout?.setExpandedTitleColor(Color.TRANSPARENT)
            toolbar = it
        }
        // The cast requires the container built from this ContainerSetup to hold a LoadingSwitcher
        // as its content; any other content type fails here with a ClassCastException.
        loadingSwitcher = dialogHolder.content as LoadingSwitcher
        viewFlipper = dialogHolder.findView(R.id.view_flipper_main) as ViewFlipper

        // The presenter is scoped to this activity's ViewModelStore, so the same instance, its
        // state flows and its finishing flag are returned again after a configuration change.
        val presenter = ViewModelProvider(
            viewModelStore,
            ActivityViewModelFactory(this, 2),
            defaultViewModelCreationExtras
        )[AuthPresenter::class]
        viewModel = presenter

        // In mode 1 the activity only signs out. It clears user state, the global user and the
        // repository session, then finishes before any collector is registered, so no layout is
        // bound.
        if (presenter.mode == 1) {
            presenter.userState.reset()
            AuthManager.setUser2(null)
            presenter.repository.signOut()
            finish()
            return
        }

        // Every user-state emission rebinds the whole screen through bindUser2; this activity is
        // passed as the lifecycle owner of the collection.
        collectWithLifecycle(presenter.userState, this) {
            bindUser2(it)
        }
        // A LoadSuccess carrying an EmailLoginValidator shows the e-mail page. Any other e-mail
        // state falls back to rebinding the current user state, so clearing e-mail state returns
        // the screen to whatever user state dictates.
        collectWithLifecycle(viewModel.emailState, this) {
            val successState = it as? LoadSuccess
            val user = successState?.data as EmailLoginValidator?
            if (user != null) {
                setLayoutSignInEmail(user)
            } else {
                bindUser2(viewModel.userState.value)
            }
        }

        // show e-mail page if e-mail state is already loaded, otherwise bind current user state
        val successState = viewModel.emailState.value as? LoadSuccess
        // The current values are also read once right away, using the same rule as the collector:
        // the e-mail page if a validator is loaded, otherwise the user-state layout.
        val loginValidator = successState?.data as EmailLoginValidator?
        if (loginValidator != null) {
            setLayoutSignInEmail(loginValidator)
        } else {
            bindUser2(viewModel.userState.value)
        }

        // With measureAllChildren off, the flipper measures only the displayed page, so its height
        // follows the current page rather than the tallest one.
        viewFlipper.measureAllChildren = false

        // finalize initialization
        viewFlipper.enableAnimations()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The logout item (id 1, handled in onOptionsItemSelected) is added only for a loaded user
        // who has confirmed the terms. bindUser2 calls invalidateOptionsMenu on every state, so
        // this check runs again after each change.
        if (viewModel.userState.value is LoadSuccess) {
            val user = (viewModel.userState.value as LoadSuccess).data
            // The cast requires LoadSuccess in user state to carry a LocusWorldUser.
            if ((user as LocusWorldUser).isGdprConfirmed()) {
                val item = menu.add(Menu.NONE, 1, Menu.NONE, ResourceUtils.getString(R.string.logout))
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        // notify manager that service finished
        val viewModel = viewModel
        // In mode 0, if the activity is destroyed before the success path in bindUser2 set
        // finishing, the login manager receives continueLogin(userId, false). The success path
        // sets finishing before finish(), so the manager is not told twice.
        if (viewModel.mode == 0 && !viewModel.finishing) {
            UserManager2.INSTANCE.continueLogin(viewModel.userId, false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Logout clears state in the same order as the mode-1 path in onCreate but keeps the
        // activity open; the reset user state then reaches bindUser2 through the collector.
        if (item.itemId == 1) {
            viewModel.userState.reset()
            AuthManager.setUser2(null)
            viewModel.repository.signOut()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Navigate back to the main page if the user hits "back" on the e-mail page.
     */
    override fun handleNavigation(action: NavigationAction): Boolean {
        // While the presenter is busy, navigation is consumed and ignored, so the screen stays
        // where it is until the pending request ends.
        if (viewModel.isBusy) {
            return true
        }
        if (loadingSwitcher.isShowingContent) {
            // Only when content is showing and the e-mail page (child 1) is displayed does
            // navigation go back to the main page. On the main or terms page, or while loading or
            // info is shown, the base handling applies.
            if (viewFlipper.displayedChild == 1) {
                setLayoutPage2(MAIN_PAGE, R.string.locus_account)
                return true
            }
        }
        return super.handleNavigation(action)
    }

    /**
     * Bind basic user to this form.
     * @param state state of the user
     */
    fun bindUser2(state: BackupOperationState) {
        val logCategory = LogCategory.CORE
        // Debug lines are written only when the CORE category's minimum priority value is 3 or
        // lower. Logger.logger falls back to LoggerDefault when it is not set.
        if (logCategory.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                .logDebug(Logger.buildTag(logCategory, null), "bindUser($state)")
        }

        // invalidate menu state
        invalidateOptionsMenu()

        // SearchEmpty means there is no user, so the main page is prepared. Each of the three
        // provider buttons gets its own AuthClickListener selector (0, 1 or 2) and is visible only
        // if the repository enables that provider.
        if (state is SearchEmpty) {
            // find google button
            viewFlipper.findViewById<Button>(R.id.button_google).apply {
                // apply icon
                MapUtils.createIconResource(R.drawable.ic_social_google).applyTo(this)

                // apply click handler
                setOnClickListener(AuthClickListener(this@FirebaseAuthActivity, 0))

                // apply availability of the button
                val isGoogleEnabled = viewModel.repository.isGoogleEnabled()
                ViewUtilsLegacy.setVisible(this, isGoogleEnabled, null)
            }

            // find facebook button
            viewFlipper.findViewById<Button>(R.id.button_facebook).apply {
                // apply icon
                MapUtils.createIconResource(R.drawable.ic_social_facebook).applyTo(this)

                // apply click handler
                setOnClickListener(AuthClickListener(this@FirebaseAuthActivity, 1))

                // apply availability of the button
                val isFacebookEnabled = viewModel.repository.isFacebookEnabled()
                ViewUtilsLegacy.setVisible(this, isFacebookEnabled, null)
            }

            // find email button
            viewFlipper.findViewById<Button>(R.id.button_email).apply {
                // apply icon
                MapUtils.createIconResource(R.drawable.ic_address).also {
                    // Only the e-mail icon is tinted with the accent colour; the Google and
                    // Facebook icons keep their drawable colours.
                    it.tint = ColorPalette.accent
                    it.applyTo(this@apply)
                }

                // apply click handler
                setOnClickListener(AuthClickListener(this@FirebaseAuthActivity, 2))

                // apply availability of the button
                val isEmailEnabled = viewModel.repository.isEmailEnabled()
                ViewUtilsLegacy.setVisible(this, isEmailEnabled, null)
            }

            // try to show keyboard
            ViewUtils.showKeyboardForActivity(this)

            // prepare state of toolbar
            setLayoutPage2(MAIN_PAGE, R.string.locus_account)

            // Each state branch ends with a return, so exactly one layout is applied per call.
            // ErrorReporter at the end is reached only for a state type not matched here.
            return
        }

        if (state is RunningState) {
            if (logCategory.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(logCategory, null), "setLayoutWorking()")
            }
            // RunningState shows the loading view under a plain title, with no expanded header.
            toolbar.setTitle(ResourceUtils.getString(R.string.locus_account))
            toolbar.prepareExpandedContainer2(0, true)
            loadingSwitcher.showLoading(true)

            return
        }

        if (state is LoadSuccess) {
            // we have user object
            val user = state.data as LocusWorldUser
            // An unverified account is held on a message screen with a check button (action 0) and
            // a resend button (action 1), both bound to this user. The terms check below is
            // reached only once the e-mail is verified.
            if (!user.emailVerified) {
                // build verification message
                val rInfo = ResultInfo(10600)
                rInfo.style = MessageStyle.SIMPLE
                rInfo.icon = R.drawable.ill_success
                rInfo.title = ResourceUtils.getString(R.string.auth_creating_in_progress)
                rInfo.message = ResourceStrings.getString(
                    R.string.auth_verify_account_check_email_X,
                    user.email
                )

                // The expanded container is prepared without a layout so the info message replaces
                // the header area.
                toolbar.prepareExpandedContainer2(0, false)
                loadingSwitcher.showInfo(rInfo)

                // re-config buttons from message
                loadingSwitcher.buttons.apply {
                    // The switcher's button panel is reconfigured after showInfo, so these two
                    // handlers take the place of whatever buttons the message set up.
                    setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        ResourceUtils.getString(R.string.check),
                        AuthActionHandler(
                            this@FirebaseAuthActivity, user, 0))
                    setButton(
                        DialogInterface.BUTTON_NEUTRAL,
                        ResourceUtils.getString(R.string.auth_resend_verify_email),
                        AuthActionHandler(
                            this@FirebaseAuthActivity, user, 1))
                }

                return
            }

            // determine if terms acceptance is needed
            if (!user.isGdprConfirmed()) {
                // get main layout to work with
                val linearLayout = viewFlipper.findViewById<ViewGroup>(
                    R.id.linear_layout_gdpr
                )

                // privacy 01
                setLinkText(
                    linearLayout,
                    R.id.text_view_confirm_01_info,
                    R.string.auth_privacy_confirm_01_info,
                    RemoteConfigKeys.PRIVACY_CONFIRM_01_URL.resolve()
                )
                // The terms page pairs two link texts, each built from a remote-config URL, with
                // two checkboxes; Continue acts on the user captured here.
                val cbConfirm01 = linearLayout.findViewById<CheckBox>(
                    R.id.checkbox_gdpr_confirm_01
                )

                // privacy 02
                setLinkText(
                    linearLayout,
                    R.id.text_view_confirm_02_info,
                    R.string.auth_privacy_confirm_02_info,
                    RemoteConfigKeys.PRIVACY_CONFIRM_02_URL.resolve()
                )
                val cbConfirm02 = linearLayout.findViewById<CheckBox>(
                    R.id.checkbox_gdpr_confirm_02
                )

                // setup button panel
                val bpPanel = linearLayout.findViewById<PanelButtons>(
                    R.id.panel_buttons
                )
                // Both checkboxes get a CheckedChangeHandler over the same panel and both boxes,
                // differing only in index 0 or 1, so either box can trigger the recheck of
                // Continue.
                cbConfirm01.setOnCheckedChangeListener(
                    CheckedChangeHandler(
                        bpPanel,
                        cbConfirm01,
                        cbConfirm02,
                        0
                    )
                )
                cbConfirm02.setOnCheckedChangeListener(
                    CheckedChangeHandler(
                        bpPanel,
                        cbConfirm01,
                        cbConfirm02,
                        1
                    )
                )
                bpPanel.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    ResourceUtils.getString(R.string.continu),
                    AuthActionHandler(
                        this@FirebaseAuthActivity,
                        user,
                        2
                    )
                )
                // The initial call sets Continue's state before any click: with zero or one box
                // checked it starts disabled, and only both checked enables it.
                updateButtonEnabled(bpPanel, cbConfirm01, cbConfirm02)

                // prepare state of toolbar
                setLayoutPage2(GDPR_PAGE, R.string.auth_screen_title_terms)

                return
            }

            // when user is returning back, update local manager with user information
            AuthManager.setUser2(user)

            // all OK, finish helper
            UserManager2.INSTANCE.continueLogin(viewModel.userId, true)
            // finishing is set before finish() so onDestroy does not report a failed login after
            // this success report to continueLogin.
            viewModel.finishing = true
            finish()
            return
        }

        if (state is DialogState) {
            // we have problem
            val info = state.info
            // A DialogState carries a prepared info object that the switcher shows as is, under a
            // plain title with no expanded header.
            if (logCategory.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(logCategory, null), "setLayoutProblem($info)")
            }

            // prepare state of toolbar
            toolbar.setTitle(ResourceUtils.getString(R.string.locus_account))
            toolbar.prepareExpandedContainer2(0, true)
            loadingSwitcher.showInfo(info)

            return
        }

        // Any state type not matched by the branches above is reported rather than skipped without
        // notice.
        ErrorReporter.report()
    }

    /**
     * Main and terms pages get a themed expanded header with icon and bold title; every other
     * index, in practice the e-mail page, gets a plain toolbar title. Both paths then set
     * displayedChild and pass false to the switcher's setContentVisible.
     */
    private fun setLayoutPage2(pageIndex: Int, titleResId: Int) {
        val logCategory = LogCategory.CORE
        if (logCategory.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                .logDebug(Logger.buildTag(logCategory, null), "setLayoutPage($pageIndex, $titleResId)")
        }

        // check if extended toolbar should be used
        if (pageIndex == MAIN_PAGE || pageIndex == GDPR_PAGE) {
            // get basic variables
            val title = ResourceUtils.getString(titleResId)
            // isExpanded decides how the header opens. The header styling below runs only when
            // prepareExpandedContainer2 returns true; otherwise the header views and the toolbar
            // title are left unchanged.
            val isWideScreen = isExpanded()
            val toolbar = toolbar
            val expandedContainer = toolbar.expandedContainer as FrameLayout

            if (toolbar.prepareExpandedContainer2(R.layout.toolbar_expanded_info, isWideScreen)) {
                // colorize header by the current theme
                expandedContainer.findViewById<View>(R.id.relative_layout_expanded_info)
                    ?.setBackgroundColor(
                        ColorUtils.toArgb(
                            (if (ResourceUtils.getBoolean(R.bool.isDarkMode, false))
                                AppTheme.get().toolbarColors.dark
                            else AppTheme.get().toolbarColors.light).background
                        )
                    )
                expandedContainer.findViewById<TextView>(R.id.text_view_title)
                    ?.setTextColor(
                        ColorUtils.toArgb(
                            (if (ResourceUtils.getBoolean(R.bool.isDarkMode, false))
                                AppTheme.get().toolbarColors.dark
                            else AppTheme.get().toolbarColors.light).content
                        )
                    )

                // load app icon
                val ivIcon = expandedContainer.findViewById<ImageView>(R.id.image_view_icon)
                if (ivIcon != null) {
                    ViewUtilsLegacy.show(ivIcon, null)
                    val icon = IconBuilder()
                    icon.iconRes = R.drawable.ic_launcher_simple
                    icon.style = ButtonStyle.TOOLBAR

                    // tint icon by the toolbar background
                    val toolbarView = toolbar.toolbar
                    // The launcher icon uses onPrimary only if the toolbar background is a
                    // ColorDrawable whose colour equals the primary colour exactly. Any other
                    // background, including a non-colour drawable, uses the
                    // colorOnPrimaryContainer theme attribute.
                    val background = toolbarView.background as? ColorDrawable
                    icon.tint = if (background != null
                        && background.color == ColorPalette.primary) {
                        ColorPalette.onPrimary
                    } else {
                        ResourceStrings.getAttrColor(
                            toolbarView.context,
                            R.attr.colorOnPrimaryContainer
                        )
                    }
                    icon.applyTo(ivIcon)
                } else if (ivIcon != null) {
                    ViewUtilsLegacy.hide(ivIcon, null)
                }

                // set title
                toolbar.setTitle(title)
                // Unlike the nullable lookups above, the title view is dereferenced directly, so
                // toolbar_expanded_info must contain text_view_title.
                val tvHeaderTitle = expandedContainer.findViewById<TextView>(R.id.text_view_title)
                tvHeaderTitle.typeface = Typeface.DEFAULT_BOLD
                tvHeaderTitle.text = title

                // apply corner promo text to view
                val promoCorner = expandedContainer.findViewById<TextView>(
                    R.id.text_view_corner_promo
                )
                val promoText = ""
                if (!promoText.isNullOrEmpty()) {
                    ViewUtilsLegacy.show(promoCorner, null)
                    val context = promoCorner.context
                    // The condensed bold font is created from assets once and kept in
                    // ViewUtils.typefaceCondensed, so later calls reuse the same Typeface.
                    if (ViewUtils.typefaceCondensed == null) {
                        ViewUtils.typefaceCondensed = Typeface.createFromAsset(
                            context.assets,
                            "fonts/RobotoCondensed-Bold.ttf"
                        )
                    }
                    promoCorner.typeface = ViewUtils.typefaceCondensed!!
                    promoCorner.text = promoText
                } else {
                    ViewUtilsLegacy.hide(promoCorner, null)
                }
            }

            // remove scrolling flags
            toolbar.setScrollFlags(0)
        } else {
            // For non-header pages, prepareExpandedContainer2 is called with 0 instead of an
            // expanded layout, leaving only the plain toolbar title.
            toolbar.setTitle(ResourceUtils.getString(titleResId))
            toolbar.prepareExpandedContainer2(0, true)
        }

        // show correct page
        viewFlipper.displayedChild = pageIndex
        loadingSwitcher.setContentVisible(false)
    }

    /**
     * Prepare the e-mail sign-in page.
     */
    fun setLayoutSignInEmail(loginValidator: EmailLoginValidator?) {
        val logCategory = LogCategory.CORE
        if (logCategory.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                .logDebug(Logger.buildTag(logCategory, null), "setLayoutSingInEmail($loginValidator)")
        }
        val page = EMAIL_PAGE

        // get main viewGroup to work on (many actions)
        val rootView = viewFlipper.findViewById<ViewGroup>(R.id.group_email_pass)
        // A ChildViewAction is attached to the e-mail group before its fields are configured.
        ViewUtilsLegacy.addHandler(rootView, ChildViewAction(16))

        // get view which are necessary for proper working
        val inputTextEmail = rootView.findViewById<InputTextLayout>(R.id.input_text_layout_email)
        val inputTextPass1 = rootView.findViewById<InputTextLayout>(R.id.input_text_layout_pass_1)
        inputTextPass1.apply {
            // Both password fields show a length counter with bounds 6 and 99 and mask input as
            // password text.
            setCounter(6, 99, null)
            editText.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val inputTextPass2 = rootView.findViewById<InputTextLayout>(R.id.input_text_layout_pass_2)
        inputTextPass2.apply {
            setCounter(6, 99, null)
            editText.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // All buttons are hidden first, so only the buttons set by the chosen branch below are
        // visible.
        val panelButtons = rootView.findViewById<PanelButtons>(R.id.panel_buttons).also {
            it.hideAllButtons()
        }

        // title of the page
        var layoutCallbackTitle = R.string.auth_log_in_email

        val providersList = loginValidator?.providers
        // Providers are tested in the order password, Google, Facebook, so an account with both
        // password and Google gets the password login form. A non-null list matching none of the
        // three, including an empty list, falls to registration; a null validator or null list
        // falls to the address-entry form.
        if (loginValidator != null && providersList != null) {
            if (providersList.contains(EmailAuthProvider.PROVIDER_ID)) {
                // account uses password, prepare UI for login
                inputTextEmail.setText(loginValidator.email)
                inputTextEmail.setEnabled(false)
                ViewUtilsLegacy.show(inputTextPass1, null)
                inputTextPass1.setText("", true)
                ViewUtilsLegacy.hide(inputTextPass2, null)

                // setup buttons
                panelButtons.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    ResourceUtils.getString(R.string.auth_button_log_in),
                    LambdaHandler(
                        inputTextPass1,
                        loginValidator,
                        this@FirebaseAuthActivity,
                        26)
                )
                panelButtons.setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    ResourceUtils.getString(R.string.auth_forgot_password),
                    NoteActionHandler(
                        25,
                        this@FirebaseAuthActivity,
                        loginValidator)
                )
            } else if (providersList.contains(GoogleAuthProvider.PROVIDER_ID)) {
                // user used google email and creation should be denied
                val googleText = ResourceUtils.getString(R.string.google)
                // The provider name fills both placeholders of auth_email_used_for_login. The
                // return skips setLayoutPage2, and the switcher later runs an AuthClearHandler
                // with selector 0 for Google or 1 for Facebook.
                loadingSwitcher.showWarning(StyledText(
                    R.string.auth_email_used_for_login,
                    arrayOf(StyledText(googleText, 0), StyledText(googleText, 0)),
                    0L,
                    252
                ))
                loadingSwitcher.runDelayed(
                    AuthClearHandler(this@FirebaseAuthActivity, 0)
                )
                return
            } else if (providersList.contains(FacebookAuthProvider.PROVIDER_ID)) {
                // user used facebook email and creation should be denied
                val facebookText = ResourceUtils.getString(R.string.facebook)
                loadingSwitcher.showWarning(StyledText(
                    R.string.auth_email_used_for_login,
                    arrayOf(StyledText(facebookText, 0), StyledText(facebookText, 0)),
                    0L,
                    252
                ))
                loadingSwitcher.runDelayed(
                    AuthClearHandler(this@FirebaseAuthActivity, 1)
                )
                return
            } else {
                // user is trying register
                inputTextEmail.setText(loginValidator.email)
                inputTextEmail.setEnabled(false)
                ViewUtilsLegacy.show(inputTextPass1, null)
                inputTextPass1.setText("", true)
                ViewUtilsLegacy.show(inputTextPass2, null)

                // setup buttons
                panelButtons.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    ResourceUtils.getString(R.string.auth_button_sign_in),
                    DispatchLambda(
                        inputTextPass1,
                        inputTextPass2,
                        loginValidator,
                        this@FirebaseAuthActivity,
                        17))

                // Only the registration branch changes the title; the password-login branch keeps
                // auth_log_in_email.
                layoutCallbackTitle = R.string.auth_create_account
            }
        } else {
            // no providers known yet, ask for e-mail address
            inputTextEmail.isEnabled = true
            ViewUtilsLegacy.hide(inputTextPass1, null)
            ViewUtilsLegacy.hide(inputTextPass2, null)
            inputTextEmail.setText(loginValidator?.email, true)

            // set rest of buttons
            panelButtons.setButton(
                DialogInterface.BUTTON_POSITIVE,
                ResourceUtils.getString(R.string.auth_button_next),
                NoteActionHandler(
                    24,
                    inputTextEmail,
                    this@FirebaseAuthActivity)
            )
        }

        // render correct layout page
        setLayoutPage2(page, layoutCallbackTitle)
    }

    companion object {

        /**
         * Call this on checkbox change to re-validate state of buttons.
         */
        @JvmStatic
        fun updateButtonEnabled(
            panelButtons: PanelButtons,
            checkBox01: CheckBox,
            checkBox02: CheckBox
        ) {
            // Continue is enabled only when both boxes are checked: checked/checked enables it,
            // and any unchecked box disables it.
            panelButtons.setButtonEnabled(
                DialogInterface.BUTTON_POSITIVE,
                checkBox01.isChecked && checkBox02.isChecked)
        }

        /**
         * Set formatted link text into text view.
         */
        fun setLinkText(
            actLayout: ViewGroup,
            actTextView: Int,
            actTextResId: Int,
            actUrl: String
        ) {
            // The URL is formatted into the string resource and the result is parsed as HTML;
            // LinkMovementMethod makes the embedded links respond to taps.
            actLayout.findViewById<TextView>(actTextView).apply {
                text = ResourceStrings.getString(actTextResId, actUrl).fromHtml()
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    override fun getContent(): AnalyticsParams {
        // Returns fixed analytics parameters naming this screen and its class, leaving the last
        // two values null.
        return AnalyticsParams(
            12,
            "Firebase auth",
            "FirebaseAuthActivity",
            null,
            null
        )
    }
}
