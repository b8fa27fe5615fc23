package app.ui4

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AbsSpinner
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout
import app.build.BuildFlags
import app.colors.Badge as BadgeBuilder
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.colors.IconStyle
import app.colors.ButtonStyle
import app.colors.LoadingDrawables
import app.common.AppContext
import app.util3.AppHelpers
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.compose.ComposeUtils
import app.dialog.BaseFragment
import app.dialog.SidePanelActivity
import imaging.AppUtils as DrawableUtils
import app.location3.FileUtils
import android.text.Html
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import app.net.HtmlTextUtils
import app.project2.ProjectsManager
import app.text.AsyncImageDrawable
import theme.AppTheme
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui10.BaseActivity
import app.util.StringUtils
import android.webkit.URLUtil
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.dradenia.locus.gis.app.ApplicationGisT4g
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import androidx.compose.foundation.layout.WindowInsets as r2_2
import coroutine.CoroutineBuilders

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import java.io.File

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

import androidx.appcompat.app.ActionBar

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.luminance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.windowInsetsStartWidth
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.windowInsetsEndWidth
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import theme.LocalColors

/**
 * Visual/UI utilities for Android views and activities.
 *
 * These methods are specific for systems that tie to Android system and work
 * for Android activities or views. If method do not have mentioned requirement,
 * they should be placed in [ViewUtils].
 */
object ViewUtils2 {

    // Sides of the window for the inset helpers, valued as the sides of Compose's WindowInsetsSides
    // (top 16 and bottom 32 are written as numbers by the callers).
    private const val SIDE_LEFT = 10
    private const val SIDE_RIGHT = 5
    private const val SIDE_HORIZONTAL = 15
    private const val SIDE_VERTICAL = 48

    // Inset types used for dialog padding: status bars, navigation bars, display cutout, caption bar.
    @JvmField
    val insetTypes: IntArray = intArrayOf(1, 2, 128, 4)

    /** Add replaceable content fragment into UI */
    @JvmStatic
    fun addFragment(d: BaseActivity, i: Int, b: BaseFragment, i2: Int) {
        replaceFragment(
            d, i, b, true, (i2 and 0x10) == 0
        )
    }

    /** Setup newly inflated container. */
    @JvmStatic
    fun setupFloatingButton(
        button: FloatingActionButton,
        i: Int,
        clickListener: View.OnClickListener?,
        longClickListener: View.OnLongClickListener?
    ) {
        views.ViewUtils.show(button, null)

        // setup icon
        val integer: Int? = i.takeIf { it != 0 }
        val builder = IconBuilder().apply {
            this.iconRes = integer ?: R.drawable.var_empty
        }
        builder.applyTo(button)

        // Add listener
        button.setOnClickListener(clickListener)

        // Check support for long press listener
        if (longClickListener != null) {
            button.setOnLongClickListener(longClickListener)
        } else {
            button.isLongClickable = false
        }
    }

    /** Setup web view with correct options. */
    @JvmStatic
    fun setupWebView(view: WebView) {
        val settings = view.settings
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        applyForceDark(view)
        view.webChromeClient = ConsoleLogChromeClient()
    }

    /** Setup main activity layout. */
    @JvmStatic
    fun setupActivityLayout(
        d: BaseActivity,
        layoutId: Int,
        titleName: String?
    ) {
        if (layoutId != 0) {
            d.setContentView(layoutId)
        }
        setupToolbar(d, titleName)
    }

    /**
     * Adjust dialog window height, so it fits between system bars.
     *
     * @param window window to be adjusted
     */
    @JvmStatic
    fun adjustWindowHeight(window: Window) {
        // default (maximal) height of dialog window
        val maxHeight = ScreenMetrics.dpToPixels(720f).toInt()

        // padding from top and bottom screen border
        val context = window.context
        var paddingTop = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_double)
        var paddingBottom = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_double)
        if (context is SidePanelActivity) {
            // use system bar insets, if they are bigger than default padding
            val safeInsets = ViewCompat.getRootWindowInsets(context.window.decorView) ?: WindowInsetsCompat.CONSUMED
            paddingTop = Math.max(
                getTopInset(safeInsets, *insetTypes),
                ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_double)
            )
            paddingBottom = Math.max(
                getBottomInset(safeInsets, *insetTypes),
                ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_double)
            )
        }

        // apply final height
        val lp = window.attributes
        lp.height = Math.min(
            ScreenMetrics.screenHeight - paddingTop - paddingBottom,
            maxHeight
        )
        window.attributes = lp
    }

    /**
     * Set correct window width to proper window.
     *
     * @param window    window to be changed
     * @param maxWidth  maximum allowed width in pixels, values <= 0 mean no limit
     */
    @JvmStatic
    fun setWindowWidth(window: Window, maxWidth: Int) {
        // get available width
        val availWidth = Math.min(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight)
        val widthLimit = if (maxWidth <= 0) Int.MAX_VALUE else maxWidth

        // apply final width
        val lp = window.attributes
        lp.width = if (availWidth < DialogDefaults.width) {
            Math.min(availWidth, widthLimit)
        } else {
            Math.min(DialogDefaults.width, widthLimit)
        }
        window.attributes = lp
    }

    /** Force dialog to use default width. */
    @JvmStatic
    fun setWindowWidthDefault(window: Window) {
        setWindowWidth(window, DialogDefaults.width)
    }

    /** Set dialog width to 400dp. */
    @JvmStatic
    fun setNarrowDialogWidth(window: Window) {
        setWindowWidth(window, ScreenMetrics.dpToPixels(400f).toInt())
    }

    /**
     * Add error to text input, preferring [TextInputLayout] approach over simple
     * [TextView] adding.
     *
     * @param v Views
     * @param error Error text
     */
    @JvmStatic
    fun setTextInputError(v: TextView, error: String?) {
        // find parent input layout
        var parent: ViewParent? = v.parent
        var tf: TextInputLayout? = null
        while (parent != null) {
            if (parent is TextInputLayout) {
                tf = parent
                break
            }
            parent = parent.parent
        }
        if (tf != null) {
            tf.isErrorEnabled = !error.isNullOrEmpty()
            tf.error = error
        } else {
            v.error = error
        }
    }

    /**
     * Set visibility of leading loading icon for given [TextView].
     *
     * @param v Affected text view
     * @param isVisible Whether icon is shown or not
     */
    @JvmStatic
    fun setLeadingIconVisible(v: TextView, isVisible: Boolean) {
        var loadingIcon = v.compoundDrawables[0] as? CircularProgressDrawable

        if (isVisible) {
            if (loadingIcon == null) {
                loadingIcon = LoadingDrawables.create(
                    v.context,
                    intArrayOf(ColorPalette.primary),
                    ScreenMetrics.dpToPixels(12f)
                )
                loadingIcon.start()
            }
            v.setCompoundDrawables(loadingIcon, null, null, null)
        } else {
            if (loadingIcon != null) {
                v.setCompoundDrawables(
                    null,
                    v.compoundDrawables[1],
                    v.compoundDrawables[2],
                    v.compoundDrawables[3]
                )
            }
        }
    }

    /**
     * Update 'action bar' layout with given title and contextual approach.
     *
     * @param d     activity to be used and updated
     * @param title title to be set
     */
    @JvmStatic
    fun setStyleContextual2(d: BaseActivity, title: String?) {
        // get action bar (and check access)
        val actionBar = d.supportActionBar
        if (actionBar == null) {
            // no action bar communication
            Logger.logWarning("setStyleContextual(), activity do not have action bar")
            return
        }

        // update title of action bar
        if (title == null || title.isEmpty()) {
            setActionBarTitle(actionBar, "")
        } else {
            setActionBarTitle(actionBar, title)
        }

        // apply correct style
        actionBar.setDisplayOptions(10)
        actionBar.setHomeAsUpIndicator(null as Drawable?)
        actionBar.setHomeButtonEnabled(true)

        // create simple separator
        val separator = IconBuilder().apply {
            this.iconRes = R.drawable.var_panel_bg_cab_bottom_line
        }.build()
        actionBar.setBackgroundDrawable(separator)
    }

    /**
     * Update 'action bar' layout with given title and top level approach.
     *
     * @param d      activity to be used and updated
     * @param title  title to be set
     */
    @JvmStatic
    fun setStyleNormal2(d: SidePanelActivity, title: CharSequence?) {
        // get action bar (and check access)
        val actionBar = d.supportActionBar
        val toolbar = d.findViewById<Toolbar>(R.id.toolbar_top)
        if (actionBar == null || toolbar == null) {
            Logger.logWarning("setStyleNormal(), activity do not have correct views: $actionBar, $toolbar")
            return
        }

        // screen background
        val screenBackground = ((if (ResourceStrings.getBoolean(R.bool.isDarkMode, false)) {
                AppContext.get().getColorSchemes().dark
            } else {
                AppContext.get().getColorSchemes().light
            }).primaryContainer).toArgb()

        // get icon color
        val iconColor = ResourceStrings.getAttrColor(actionBar.themedContext, R.attr.colorOnPrimaryContainer)

        // update title
        if (title == null || title.isEmpty()) {
            setActionBarTitle(actionBar, "")
        } else {
            setActionBarTitle(
                actionBar,
                ViewUtils.toCharSequence(title, AppContext.get().getImageGetter())
            )
        }

        // apply correct style
        actionBar.setDisplayOptions(14)
        actionBar.setHomeAsUpIndicator(null as Drawable?)

        // set up up/back navigation icon
        val drawableUp = IconBuilder().apply {
            this.iconRes = R.drawable.ic_arrow_complex_left
            this.tint = iconColor
        }.build()
        actionBar.setHomeAsUpIndicator(drawableUp)
        actionBar.setBackgroundDrawable(ColorDrawable(screenBackground))
    }

    /**
     * Update/set system bar colors to specific activity window.
     *
     * @param window Window to be updated
     */
    @JvmStatic
    fun applySystemBarColors(window: Window, insets: WindowInsetsCompat, x: SystemBarsColors) {
        val topColor = x.statusBarColor
        val topLight = x.statusBarDarkIcons
        var bottomColor = x.gestureNavigationBarColor
        val buttonsBottomColor = x.bottomNavigationBarColor
        val bottomLight = x.bottomNavigationBarDarkIcons
        val sideColor = x.sideNavigationBarColor
        val sideLight = x.sideNavigationBarDarkIcons
        // try to find top coloring view
        run {
            val view = window.decorView.findViewById<View>(R.id.status_bar)
            if (view != null) {
                views.ViewUtils.setHeight(getTopInset(insets, 1), view)
                view.setBackgroundColor(topColor)
            } else {
                val vg = window.decorView as ViewGroup
                val statusBar = View(window.context)
                statusBar.id = R.id.status_bar
                statusBar.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getTopInset(insets, 1),
                    Gravity.TOP
                )
                statusBar.setBackgroundColor(topColor)
                vg.addView(statusBar)
            }
        }
        // try to find left coloring view
        run {
            val view = window.decorView.findViewById<View>(R.id.left_navigation_bar)
            if (view != null) {
                views.ViewUtils.setWidth(getLeftInset(insets, 2), view)
                if (topColor == sideColor) {
                    // keep side bar below the status bar of the same color
                    view.translationY = getTopInset(insets, 1).toFloat()
                }
                view.setBackgroundColor(sideColor)
            } else {
                val vg = window.decorView as ViewGroup
                val leftNavigationBar = View(window.context)
                leftNavigationBar.id = R.id.left_navigation_bar
                leftNavigationBar.layoutParams = FrameLayout.LayoutParams(
                    getLeftInset(insets, 2),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.LEFT
                )
                if (topColor == sideColor) {
                    // keep side bar below the status bar of the same color
                    leftNavigationBar.translationY = getTopInset(insets, 1).toFloat()
                }
                leftNavigationBar.setBackgroundColor(sideColor)
                vg.addView(leftNavigationBar)
            }
        }
        // try to find right coloring view
        run {
            val view = window.decorView.findViewById<View>(R.id.right_navigation_bar)
            if (view != null) {
                views.ViewUtils.setWidth(getRightInset(insets, 2), view)
                if (topColor == sideColor) {
                    // keep side bar below the status bar of the same color
                    view.translationY = getTopInset(insets, 1).toFloat()
                }
                view.setBackgroundColor(sideColor)
            } else {
                val vg = window.decorView as ViewGroup
                val rightNavigationBar = View(window.context)
                rightNavigationBar.id = R.id.right_navigation_bar
                rightNavigationBar.layoutParams = FrameLayout.LayoutParams(
                    getRightInset(insets, 2),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.RIGHT
                )
                if (topColor == sideColor) {
                    // keep side bar below the status bar of the same color
                    rightNavigationBar.translationY = getTopInset(insets, 1).toFloat()
                }
                rightNavigationBar.setBackgroundColor(sideColor)
                vg.addView(rightNavigationBar)
            }
        }
        // detect system navigation mode
        val context = window.context
        val identifier = context.resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
        val navigationMode = NavigationMode.entries.firstOrNull {
            it.ordinal == (if (identifier > 0) context.resources.getInteger(identifier) else 0)
        } ?: NavigationMode.THREE_BUTTONS
        if (navigationMode != NavigationMode.GESTURES) {
            bottomColor = buttonsBottomColor
        }
        // try to find bottom coloring view
        run {
            val view = window.decorView.findViewById<View>(R.id.bottom_navigation_bar)
            if (view != null) {
                views.ViewUtils.setHeight(getBottomInset(insets, 2), view)
                view.setBackgroundColor(bottomColor)
            } else {
                val vg = window.decorView as ViewGroup
                val navigationBar = View(window.context)
                navigationBar.setId(R.id.bottom_navigation_bar)
                navigationBar.setLayoutParams(
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getBottomInset(insets, 2),
                        Gravity.BOTTOM
                    )
                )
                navigationBar.setBackgroundColor(bottomColor)
                vg.addView(navigationBar)
            }
        }
        // set appearance of status and navigation bar icons
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = topLight
        val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        controller.isAppearanceLightNavigationBars = if ((navInsets.left + navInsets.right) > 0) sideLight else bottomLight
    }

    /**
     * Set text (optionally with HTML formatting) to the view.
     *
     * @param view Text view to be set
     * @param txt Text to set to view
     */
    @JvmStatic
    fun setMarkdownText(
        view: TextView,
        txt: CharSequence
    ) = setRichText(
        view,
        txt,
        AppContext.get().getImageGetter(),
        false
    )

    /**
     * Set rich text to the view and apply basic features like movement method and image drawables.
     *
     * @param b1 View to render text into
     * @param o1 Input value as supplied by UI/string
     * @param a_ loader used for images within the text
     * @param z1 whether links found in the text should be clickable
     */
    @JvmStatic
    fun setRichText(
        b1: TextView,
        o1: Any,
        a_: Html.ImageGetter?,
        z1: Boolean
    ) {

        // render text
        val sequence = ViewUtils.toCharSequence(o1, a_)
        b1.text = sequence

        // set movement method
        b1.movementMethod = if (z1) {
            if (HtmlTextUtils.findUrls(sequence.toString()).isNotEmpty())
                LinkMovementMethod.getInstance()
            else null
        } else null

        // check if we have ImageSpans
        if (sequence is Spanned) {
            sequence.getSpans(0, sequence.length, ImageSpan::class.java)?.let { spans ->
                if (spans.isNotEmpty()) {
                    for (i in spans.indices) {
                        spans[i].drawable.let { d ->
                            if (d is AsyncImageDrawable) {
                                d.hostView = b1
                                b1.text = b1.text
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get correct localized HTML content and apply to given [TextView].
     *
     * @param view     target view
     * @param content HTML content of this view
     * @param flags    flags to change behavior during parsing of help content
     */
    @JvmStatic
    fun setLocalizedHtmlText(
        view: TextView,
        content: String,
        flags: Int
    ) {
        val fitText: Boolean? = if ((flags and 4) != 0) null else true

        // check if we are in lifecycle registered view
        val owner = view.findViewTreeLifecycleOwner()
        if (owner == null) {
            // just load text into view
            view.text = HtmlTextUtils.parseHtml(content)
            return
        }

        // load text in lifecycle scope
        val contextHost = owner.lifecycleScope
        CoroutineBuilders.launch(
            contextHost,
            null,
            null,
            LocalizedTextLoader(view, false, fitText, content, null),
            3
        )
    }

    /**
     * Set title to the action bar of given activity.
     *
     * @param d     activity to be used and updated
     * @param title title to be set
     */
    @JvmStatic
    fun setTitle2(d: BaseActivity, title: CharSequence?) {
        val actionBar = d.supportActionBar
        if (actionBar == null) {
            Logger.logWarning("setTitle(), activity do not have action bar")
            return
        }

        val faTitle = title ?: ""
        actionBar.setDisplayShowTitleEnabled(true)
        setActionBarTitle(actionBar, faTitle)
    }

    /**
     * Setup toolbar title
     *
     * @param toolbar toolbar
     * @param title target title
     */
    @JvmStatic
    fun setToolbarTitle(toolbar: Toolbar, title: CharSequence?) {
        toolbar.title = "  $title"
    }

    /**
     * Setup action bar title
     *
     * @param actionBar action bar
     * @param title target title
     */
    @JvmStatic
    fun setActionBarTitle(actionBar: ActionBar, title: CharSequence) {
        actionBar.title = "  $title"
    }

    /**
     * Load HTML content to given web view element.
     *
     * @param context  current context (for starting applications/open links)
     * @param wv       web view to display content
     * @param htmlText information to be shown
     * @param path     path of file, used in resolving relative links
     * @param padding  padding of content to external borders (in pixels)
     */
    @JvmStatic
    fun loadHtmlContent(
        context: Context, wv: WebView, htmlText: String?, path: String?, padding: Int
    ) {
        // display content
        var html = htmlText ?: ""

        // setup web view
        val basePath = path ?: ""
        views.ViewUtils.show(wv, null)
        wv.setBackgroundColor(Color.TRANSPARENT)
        setupWebView(wv)
        wv.webViewClient = UrlWebViewClient(context, basePath)

        val isHtmlContent = HtmlTextUtils.isHtml(html)
        val isRawFile = HtmlTextUtils.hasPlainLinks(html)
        if (!isHtmlContent || isRawFile) {
            // insert <br/> tag as new lines
            if (!isHtmlContent) {
                html = html.replace("\n", "<br />")
            }

            // try to detect web links
            html = Regex(
                "(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]"
            ).replace(html, "<a href=\"\$0\">\$0</a>")
        }

        // Fix for PRE tag
        html = html.replace(
            "<pre>",
            "<pre style=\"white-space: pre-wrap;\">"
        )

        // we modify HTML text if not containing proper tags
        if (!html.contains("<html>") && !html.contains("<body>")) {
            html = "<!doctype html><html>\n" +
                "\t<head>\n" +
                "\t\t<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">\n" +
                "\t\t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\" />\n" +
                "\t</head>\n" +
                "\t<body>\n" +
                "\t\t<div style=\"padding: " + padding + "px;\">" +
                html +
                "\t\t</div>\n" +
                "\t</body>\n" +
                "</html>\n"
        }
        // load data into web view
        loadHtml(wv, basePath, html)
    }

    @JvmStatic
    fun setupSpinner(
        spinner: AbsSpinner,
        originalList: Array<CharSequence>,
        selectedText: CharSequence?,
        listener: AdapterView.OnItemSelectedListener?
    ) {
        // create adapter
        val items = ArrayList<ListItemParams>(originalList.size)
        originalList.forEachIndexed { iteration, element ->
            items.add(ListItemParams(iteration.toLong()).apply { setTitle(element) })
        }
        spinner.adapter = ItemListAdapter2(
            spinner.context,
            items
        )

        // set selected position
        if (selectedText != null) {
            for (i in originalList.indices) {
                if (originalList[i].toString() == selectedText.toString()) {
                    spinner.setSelection(i)
                    break
                }
            }
        }

        // set selection listener
        spinner.onItemSelectedListener = listener
    }

    /**
     * [setupSpinner] that tells [onSelected] the position of each item the user selects (as the
     * no-go place's radius spinner takes it).
     */
    @JvmStatic
    fun setupSpinner(
        spinner: AbsSpinner,
        originalList: Array<CharSequence>,
        selectedText: CharSequence?,
        onSelected: (Int) -> Unit
    ) {
        setupSpinner(spinner, originalList, selectedText, object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
    }

    /**
     * Handle correct web view URL.
     *
     * @param context current context (for starting applications/open links)
     * @param url     target url
     * @param basePath path of file, used in resolving relative links
     * @param internalNavigation force block of internal navigation
     * @return returns `true` if [WebView] should not handle this URL
     */
    @JvmStatic
    fun shouldOverrideUrl(context: Context, url: String, basePath: String, internalNavigation: Boolean): Boolean {
        val defaultLogger = LoggerDefault
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (KmpLogger.logger ?: defaultLogger).logDebug(
                KmpLogger.createTag(category, null),
                "shouldOverrideUrlLoading($context, $url, $basePath)",
            )
        }
        if (url.isEmpty()) {
            return false
        }

        // handle external applications
        if (url.startsWith("external:")) {
            AppHelpers.intents.openUrl(context, url.substring(9))

            // link handled
            return true
        } else if (url.startsWith("image:")) {

            // handle external image link
            val urlExtImg = url.substring(6)
            AppHelpers.intents.openUrl(context, urlExtImg)
            return true
        } else if (url.startsWith("file://")) {

            // 1) handle links, where base path is prepended to a complete URL
            val idx = url.indexOf(basePath)
            if (idx >= 0) {
                val brutalPath = url.substring(basePath.length + idx)
                if (URLUtil.isValidUrl(brutalPath)) {
                    if (category.minPriority.value <= 3) {
                        (KmpLogger.logger ?: defaultLogger).logDebug(
                            KmpLogger.createTag(category, null),
                            "shouldOverrideUrlLoading(), url '$brutalPath' incorrectly supplied as '$url'",
                        )
                    }
                    AppHelpers.intents.openUrl(context, brutalPath)
                    return true
                }
            }

            // 2) launch other application
            try {
                if (category.minPriority.value <= 3) {
                    (KmpLogger.logger ?: defaultLogger).logDebug(
                        KmpLogger.createTag(category, null),
                        "handleLocalFile($context, $url, $basePath)",
                    )
                }
                val path = url.substring(7)
                if (FileUtils.safeExists(File(path))) {
                    // process absolute path
                    if (category.minPriority.value <= 3) {
                        (KmpLogger.logger ?: defaultLogger).logDebug(
                            KmpLogger.createTag(category, null),
                            "  found absolute path: $path",
                        )
                    }
                    AppHelpers.intents.openFile(context, File(path), false)
                    return true
                }

                // possible to use registered application folders for processing
                // local paths in HTML files
                val application = AppContext.get() as ApplicationGisT4g
                val listUserDirs = ArrayList<File>()
                val rootDir = application.getRootDir()
                if (rootDir != null) {
                    listUserDirs.add(rootDir)
                }
                val listOfFolders = ArrayList<File>(listUserDirs)
                val project = ProjectsManager.getInstance().getActiveProject()
                if (project != null) {
                    listOfFolders.add(project.getDirectory())
                }

                // loop all folders
                for (baseFile in listOfFolders) {
                    // process relative path to application folder
                    var relativeTo = File(baseFile, path)
                    if (relativeTo.exists()) {
                        val folderCategory = LogCategory.DEFAULT
                        if (folderCategory.minPriority.value <= 3) {
                            (KmpLogger.logger ?: defaultLogger).logDebug(
                                KmpLogger.createTag(folderCategory, null),
                                "  found relative path (to app dir): $relativeTo",
                            )
                        }
                        AppHelpers.intents.openFile(context, relativeTo, false)
                        return true
                    }

                    // process relative path to application folder and base path
                    relativeTo = File(baseFile.toString() + basePath, path)
                    if (relativeTo.exists()) {
                        val folderCategory = LogCategory.DEFAULT
                        if (folderCategory.minPriority.value <= 3) {
                            (KmpLogger.logger ?: defaultLogger).logDebug(
                                KmpLogger.createTag(folderCategory, null),
                                "  found relative path (to app dir, baseUrl): $relativeTo",
                            )
                        }
                        AppHelpers.intents.openFile(context, relativeTo, false)
                        return true
                    }
                }

                // check if base path is not set to some file
                val base = File(basePath.substring(7), path)
                if (base.exists()) {
                    val baseCategory = LogCategory.DEFAULT
                    if (baseCategory.minPriority.value <= 3) {
                        (KmpLogger.logger ?: defaultLogger).logDebug(
                            KmpLogger.createTag(baseCategory, null),
                            "  found absolute path (baseUrl): $base",
                        )
                    }
                    AppHelpers.intents.openFile(context, base, false)
                    return true
                }

                // show notification about missing file
                val message = ResourceStrings.getString(R.string.problem_with_file_X, path)
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                toast.text = message
                toast.show(0L)
                return true
            } catch (e: Exception) {
                val errorCategory = LogCategory.DEFAULT
                if (errorCategory.minPriority.value <= 6) {
                    (KmpLogger.logger ?: defaultLogger).logError(
                        KmpLogger.createTag(errorCategory, null),
                        "handleLocalFile($context, $url, $basePath)",
                        e
                    )
                }
                return false
            }
        } else {

            // handle 'other' links
            val urlLowerCase = url.lowercase()
            if (urlLowerCase.endsWith(".pdf")) {
                // handle PDF files
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(url), "application/pdf")
                    if (AppHelpers.intents.canHandle(context, intent)) {
                        context.startActivity(intent)
                        return true
                    }
                    val fileUrl = "http://docs.google.com/gview?embedded=true&url=$url"
                    intent.data = Uri.parse(fileUrl)
                    if (AppHelpers.intents.canHandle(context, intent)) {
                        context.startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    val errorCategory = LogCategory.DEFAULT
                    if (errorCategory.minPriority.value <= 6) {
                        (KmpLogger.logger ?: defaultLogger).logError(
                            KmpLogger.createTag(errorCategory, null),
                            "handlePdfFiles($url)",
                            e
                        )
                    }
                }
            } else {
                val shouldHandleInternally = if (url.contains("www.wherigo.com/cartridge/")) {
                    false
                } else {
                    internalNavigation
                }

                // links that are always opened by this application
                if (url.contains("share-links.example")
                    || url.contains("https://app-store.example/store")
                ) {
                    AppHelpers.intents.openUrl(context, url, arrayOf(context.packageName))
                    return true
                }

                if (!shouldHandleInternally) {
                    AppHelpers.intents.openUrl(context, url)
                    return true
                }
            }
        }

        // link not handled
        return false
    }

    /** Apply force dark behavior for given [WebView]. */
    @JvmStatic
    fun applyForceDark(view: WebView) {
        // ensure that device is in dark mode and force dark is supported by WebView
        if (!ResourceStrings.getBoolean(R.bool.isDarkMode, false)) {
            // not in dark mode
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }

        if (BuildFlags.algorithmicDarkening) {
            view.settings.isAlgorithmicDarkeningAllowed = true
            return
        }

        // force dark of the framework (Android 10 to 12; later versions darken algorithmically)
        val settings = view.settings
        @Suppress("DEPRECATION")
        settings.forceDark = WebSettings.FORCE_DARK_ON
    }

    /**
     * Add item to menu of [SidePanelActivity].
     *
     * @param menu Menu instance.
     * @param id Menu ID value.
     * @param o1 Value for item text.
     * @param iconRes Resource ID of item icon.
     * @param showAsAction Show as action flags.
     */
    @JvmStatic
    fun addMenuItem(
        menu: Menu,
        context: SidePanelActivity,
        id: Int,
        o1: Int?,
        iconRes: Int,
        showAsAction: Int
    ) {
        addMenuItemWithIcon(menu, context, id, o1!!, iconRes, showAsAction, 0, 32)
    }

    /** Menu item with the default show-as-action flags (none) and its [id] as order. */
    @JvmStatic
    fun addMenuItemWithIcon(menu: Menu, d: SidePanelActivity, id: Int, o1: Any, iconRes: Int): MenuItem =
        addMenuItemWithIcon(menu, d, id, o1, iconRes, 0, 0, 0x30)

    // --- maps: form with show-as-action flags ---
    /** Menu item with the given [showAsAction] flags and its [id] as order (defaults mask 0x20). */
    @JvmStatic
    fun addMenuItemWithIcon(menu: Menu, d: SidePanelActivity, id: Int, o1: Any, iconRes: Int, showAsAction: Int): MenuItem =
        addMenuItemWithIcon(menu, d, id, o1, iconRes, showAsAction, 0, 0x20)

    /**
     * Add item to menu of [SidePanelActivity].
     *
     * @param menu Menu instance.
     * @param id Menu ID value.
     * @param o1 Value for item text.
     * @param iconRes Resource ID of item icon.
     * @param showAsAction Show as action flags.
     * @param order Order of item.
     * @param defaults Flags of parameters that use their default values.
     */
    @JvmStatic
    fun addMenuItemWithIcon(
        menu: Menu,
        d: SidePanelActivity,
        id: Int,
        o1: Any,
        iconRes: Int,
        showAsAction: Int,
        order: Int,
        defaults: Int
    ): MenuItem {
        val icon = if ((defaults and 8) != 0) 0 else iconRes
        val show = if ((defaults and 0x10) != 0) 0 else showAsAction
        val itemOrder = if ((defaults and 0x20) != 0) id else order

        var context: Context = d
        // prepare add item
        val mi = menu.add(
            Menu.NONE,
            id,
            itemOrder,
            " " + ViewUtils.toCharSequenceDefault(o1) + "  "
        )
        if (icon != 0) {
            d.supportActionBar?.themedContext?.let { context = it }
            mi.icon = IconBuilder().apply {
                this.iconRes = icon
                this.style = ButtonStyle.TOOLBAR
                this.tint = ResourceStrings.getAttrColor(context, R.attr.colorOnPrimaryContainer)
            }.build()
        }
        mi.setShowAsAction(show)
        return mi
    }

    /** Add simple 'button' to menu. */
    @JvmStatic
    fun addMenuButton(menu: Menu, context: Context, textId: String): Button {
        menu.add(Menu.NONE, Menu.FIRST + 1400, Menu.FIRST + 1400, ViewUtils.toCharSequenceDefault(textId))
            .apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                        or MenuItem.SHOW_AS_ACTION_WITH_TEXT
                )
                View.inflate(context, R.layout.toolbar_button_text, null)
                    .let { view ->
                        (view as Button).run {
                            setTextColor(
                                ResourceStrings.getAttrColor(context, R.attr.colorOnPrimaryContainer)
                            )
                            text = ViewUtils.toCharSequenceDefault(textId)
                        }
                        actionView = view
                    }
            }.actionView.let {
                return it as Button
            }
    }

    /**
     * Append some additional text to current one. Text will be separated by comma.
     */
    @JvmStatic
    fun appendText(v: TextView, appendText: String) {
        val builder = SpannableStringBuilder()
        builder.append(v.text)
        if (v.length() > 0) {
            builder.append(", ")
        }
        builder.append(appendText)
        v.text = builder
    }

    /**
     * Create new instance of [WebView].
     *
     * @param context current context
     */
    @JvmStatic
    fun createWebView(context: Context): WebView? {
        return try {
            View.inflate(context, R.layout.layout_webview, null) as WebView
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (KmpLogger.logger ?: LoggerDefault).logError(
                    KmpLogger.createTag(category, null),
                    "create($context)",
                    e
                )
            }
            null
        }
    }

    /** Create new sort icon. */
    @JvmStatic
    fun createSortIcon(actionBar: ActionBar, color: Int): Drawable {
        val context = actionBar.themedContext

        // create drawable
        val drawable = createSortIcon(context, R.drawable.ic_sort)

        // add badge to icon
        val badge = BadgeBuilder().apply {
            this.textColor = color
            this.backgroundColor = ColorPalette.background
        }
        val badgeDraw = BadgeBuilder.renderBitmap(badge, DrawableUtils.drawableToBitmapWithSize(drawable, null))
        return DrawableUtils.bitmapToDrawable(badgeDraw, null)
    }

    /**
     * Sort icon without a badge: [iconRes] (the sort icon, or the one of the active sort, such as
     * favourites) in the toolbar style of the themed [context], as menu items draw their icons.
     */
    @JvmStatic
    fun createSortIcon(context: Context, iconRes: Int): Drawable =
        IconBuilder().apply {
            this.iconRes = iconRes
            this.style = ButtonStyle.TOOLBAR
            this.tint = ResourceStrings.getAttrColor(context, R.attr.colorOnPrimaryContainer)
        }.build()

    @JvmStatic
    fun consumeInsets(h: WindowInsetsCompat, side: Int, vararg types: Int): WindowInsetsCompat {
        // create compat
        val compat = WindowInsetsCompat.Builder(h)
        for (type in types) {
            val insets1 = h.getInsets(type)
            val newValue = androidx.core.graphics.Insets.of(
                if (listOf(SIDE_LEFT, SIDE_HORIZONTAL).contains(side)) 0 else insets1.left,
                if (listOf(16, SIDE_VERTICAL).contains(side)) 0 else insets1.top,
                if (listOf(SIDE_RIGHT, SIDE_HORIZONTAL).contains(side)) 0 else insets1.right,
                if (listOf(32, SIDE_VERTICAL).contains(side)) 0 else insets1.bottom
            )
            if (!BuildFlags.directInsets && type == 128 && newValue == androidx.core.graphics.Insets.NONE) {
                compat.setDisplayCutout(null)
            } else {
                compat.setInsets(type, newValue)
            }
        }
        return compat.build()
    }

    @JvmStatic
    fun getInset(h2: WindowInsetsCompat, type: Int, vararg types: Int): Int {
        if (BuildFlags.directInsets) {
            if (type == SIDE_LEFT) {
                return h2.getInsets(types.single()).left
            }
            if (type == 16) {
                return h2.getInsets(types.single()).top
            }
            if (type == SIDE_RIGHT) {
                return h2.getInsets(types.single()).right
            }
            if (type == 32) {
                return h2.getInsets(types.single()).bottom
            }
            throw UnsupportedOperationException("Not supported")
            return 0
        }

        // side covered by display cutout
        val impl = h2
        val cutout = impl.getInsets(128)
        val side: Int? = if (impl.displayCutout != null) {
            when {
                cutout.left > 0 -> SIDE_LEFT
                cutout.top > 0 -> 16
                cutout.right > 0 -> SIDE_RIGHT
                cutout.bottom > 0 -> 32
                else -> null
            }
        } else {
            null
        }
        val singleType: Int? = if (types.size == 1) types[0] else null
        if (singleType == null || singleType != 2
            || !listOf(SIDE_LEFT, SIDE_RIGHT).contains(type)
            || !listOf<Int?>(SIDE_LEFT, SIDE_RIGHT).contains(side)
        ) {
            val newTypes: List<Int> =
                if (side == null && types.contains(128)) {
                    types.filter { it != 128 }
                } else {
                    types.toList()
                }
            var combinedTypes = 0
            for (item in newTypes) {
                combinedTypes += item
            }
            val combined = impl.getInsets(combinedTypes)
            if (type == SIDE_LEFT) {
                return combined.left
            }
            if (type == 16) {
                return combined.top
            }
            if (type == SIDE_RIGHT) {
                return combined.right
            }
            if (type == 32) {
                return combined.bottom
            }
            throw UnsupportedOperationException("Not supported")
            return 0
        }

        // navigation bar on the side, that is not covered by cutout
        val navInsets = impl.getInsets(2)
        if (side == null || type != side) {
            if (type == SIDE_LEFT) {
                return navInsets.left
            }
            if (type == SIDE_RIGHT) {
                return navInsets.right
            }
        }
        return 0
    }

    @JvmStatic
    fun getBottomInset(h: WindowInsetsCompat, vararg types: Int): Int = getInset(h, 32, *types.copyOf())

    /**
     * Create default system colors to be applied than to such action bar.
     *
     * @return Default 'typical' system bar colors
     */
    @JvmStatic
    fun createDefaultSystemBarStyle(): SystemBarsColors {
        // check top background colors
        val topColor = ((if (ResourceStrings.getBoolean(R.bool.isDarkMode, false)) {
                AppContext.get().getColorSchemes().dark
            } else {
                AppContext.get().getColorSchemes().light
            }).primaryContainer).toArgb()

        // resolve top icon color
        val topIsLight = androidx.core.graphics.ColorUtils.calculateLuminance(
            (if (ResourceStrings.getBoolean(R.bool.isDarkMode, false)) {
                AppContext.get().getColorSchemes().dark
            } else {
                AppContext.get().getColorSchemes().light
            }).primaryContainer.toArgb()
        ) > 0.5f

        // check navigation background colors
        val gestureBottomColor = android.graphics.Color.TRANSPARENT
        val bottomColor = ResourceStrings.getColor(R.color.color_navigation_bar_immersive)
        val sideColor = ResourceStrings.getColor(R.color.color_navigation_bar_immersive)

        // create final object
        return SystemBarsColors(
            topColor,
            topIsLight,
            gestureBottomColor,
            bottomColor,
            false,
            sideColor,
            false
        )
    }

    @Composable
    @JvmStatic
    fun createSystemBarStyle(): SystemBarsColors {
        val colors = LocalColors.current
        val primaryContainer = androidx.compose.ui.graphics.Color(colors.colors.primaryContainer.toULong())
        return SystemBarsColors(
            primaryContainer.toArgb(),
            primaryContainer.luminance() > 0.5f,
            colors.surface.toArgb(),
            colors.surface.toArgb(),
            colors.surface.luminance() > 0.5f,
            ResourceStrings.getColor(R.color.color_navigation_bar_immersive),
            false
        )
    }

    // --- ui: the composer form of createSystemBarStyle that merged lambdas call ---
    /**
     * [createSystemBarStyle] in the form that merged lambdas call, with their composer: the
     * composable is run in [composer] (change flags 0, so it is composed anew) and its colours returned.
     */
    @JvmStatic
    fun createSystemBarStyle(composer: androidx.compose.runtime.Composer): SystemBarsColors =
        components.composeWith(composer) { createSystemBarStyle() }

    /** [createSystemBarStyle] under the name the menu lambdas call: the current system bar colours. */
    @JvmStatic
    fun currentBarsColors(composer: androidx.compose.runtime.Composer): SystemBarsColors =
        createSystemBarStyle(composer)

    @Composable
    @JvmStatic
    fun getLocalContentAlpha() = run {
        val insets = g0.q_2.g().l
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        ComposeUtils.pxToDp(
            if (32 == SIDE_LEFT) {
                insets.c(density, layoutDirection)
            } else if (32 == SIDE_RIGHT) {
                insets.b(density, layoutDirection)
            } else {
                insets.d(density)
            }
        )
    }

    /**
     * Create new flow for provided [Window].
     *
     * @param window Target window
     */
    @JvmStatic
    fun createWindowFlow(window: Window) =
        window.createWindowFlow()

    @JvmStatic
    fun getLeftInset(h: WindowInsetsCompat, vararg types: Int): Int = getInset(h, SIDE_LEFT, *types.copyOf())

    @JvmStatic
    fun getRightInset(h2: WindowInsetsCompat, vararg types: Int): Int = getInset(h2, SIDE_RIGHT, *types.copyOf())

    @JvmStatic
    fun getTopInset(h: WindowInsetsCompat, vararg types: Int): Int = getInset(h, 16, *types.copyOf())

    @Composable
    @JvmStatic
    fun rememberInsetsPadding(
        windowInsets: r2_2 = g0.q_2.g().l
    ): g0.s1_2 {
        // prepare final states for 4 sides, that we can change if required
        val leftScope = remember { mutableIntStateOf(0) }
        val topScope = remember { mutableIntStateOf(0) }
        val rightScope = remember { mutableIntStateOf(0) }
        val bottomScope = remember { mutableIntStateOf(0) }

        // measure start and top insets
        Layout(
            content = { Spacer(Modifier.windowInsetsStartWidth(windowInsets).windowInsetsTopHeight(windowInsets)) },
            measurePolicy = remember { InsetsMeasurePolicy(leftScope, topScope, 0) }
        )

        // measure end and bottom insets
        Layout(
            content = { Spacer(Modifier.windowInsetsEndWidth(windowInsets).windowInsetsBottomHeight(windowInsets)) },
            measurePolicy = remember { InsetsMeasurePolicy(rightScope, bottomScope, 1) }
        )

        return g0.s1_2(
            ComposeUtils.pxToDp(leftScope.intValue),
            ComposeUtils.pxToDp(topScope.intValue),
            ComposeUtils.pxToDp(rightScope.intValue),
            ComposeUtils.pxToDp(bottomScope.intValue)
        )
    }

    /** Setup top toolbar as action bar of given activity. */
    @JvmStatic
    fun setupToolbar(context: SidePanelActivity, s1: CharSequence?): Toolbar? {
        val toolbar = context.findViewById<Toolbar>(R.id.toolbar_top)
        if (toolbar != null) {
            // now set action bar
            context.setSupportActionBar(toolbar)

            // set text
            setStyleNormal2(context, s1)

            q50.c_2.c(toolbar, h80.w_2(1))
        }

        return toolbar
    }

    /**
     * Add an inset modifier to this modifier with a side and given window insets.
     */
    @JvmStatic
    fun withInsets(r: Modifier, side: Int, windowInsets: r2_2?): Modifier =
        a2.a_2.a(r, WindowInsetsModifierFactory(windowInsets, side))

    /**
     * Add an inset modifier to this modifier with a side from [t2_2].
     */
    @JvmStatic
    fun withDefaultInsets(r: Modifier, side: Int, defaults: Int): Modifier = withInsets(
        r,
        if ((defaults and 1) != 0) t2_2.f or t2_2.g else side,
        null
    )

    /** [withDefaultInsets] under the name the status panels call. */
    @JvmStatic
    fun insetsPadding(r: Modifier, side: Int, defaults: Int): Modifier = withDefaultInsets(r, side, defaults)

    @JvmStatic
    fun withPadding(r: Modifier, r0: ContentPadding): Modifier =
        r.then(f2_2.p(withDefaultInsets(Modifier, t2_2.f, 2), r0.values))

    /**
     * Load HTML content into [WebView] and pass correct "baseUrl".
     *
     * @param wv      target web view
     * @param baseUrl base URL as basic included in HTML content
     * @param content HTML content to be loaded
     */
    @JvmStatic
    fun loadHtml(wv: WebView, baseUrl: String?, content: String) {
        // adjust base URL here
        val baseUrl2 = baseUrl ?: ""
        if (baseUrl2.startsWith("file://")) {
            wv.loadDataWithBaseURL(baseUrl2, content, "text/html", "utf-8", null)
            return
        }

        if (AppContext.get().getRootDir() != null) {
            val absolutePath = File(AppContext.get().getRootDir(), baseUrl2).absolutePath
            wv.loadDataWithBaseURL(
                "file://"
                        + (if (!absolutePath.startsWith("/")) "/" else "")
                        + absolutePath
                        + "/",
                content,
                "text/html",
                "utf-8",
                null,
            )
            return
        }

        wv.loadDataWithBaseURL(
            null,
            content,
            "text/html",
            "utf-8",
            null,
        )
    }

    /**
     * Tint the background of the view by [color]; a text view gets a readable text color on it.
     */
    @JvmStatic
    fun setTintColor(color: Int, view: View) = ViewUtils.setTintColor(color, view)

    /**
     * Clear the listeners of the views under [view] (see [ViewUtils.unbindViews2]).
     */
    @JvmStatic
    fun unbindViews(view: View, recursive: Boolean) = ViewUtils.unbindViews2(view, recursive)

    @JvmStatic
    fun updateViewAccessibility(
        q: ResultCallback, root: ViewGroup, idPrev: Int, idNext: Int
    ) {
        if (idPrev != -1 && root.parent is ViewGroup) {
            val vg = root.parent as ViewGroup
            vg.findViewById<View>(idPrev)?.let {
                q.onResult(ScrollFadeListener(1, it))
            }
        }
        if (idNext != -1 && root.parent is ViewGroup) {
            val vg = root.parent as ViewGroup
            vg.findViewById<View>(idNext)?.let {
                q.onResult(ScrollFadeListener(0, it))
            }
        }
    }

    /**
     * Remove all fragments from given container view.
     *
     * @param fm activity holding the fragments
     * @param containerId target id of container
     */
    @JvmStatic
    fun removeFragments2(fm: androidx.fragment.app.FragmentActivity, containerId: Int) {
        val defaultLogger = LoggerDefault
        // just pop to this container (if appropriate)
        try {
            val hasPoped = fm.supportFragmentManager.popBackStackImmediate(containerId.toString(), 1)
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (KmpLogger.logger ?: defaultLogger).logDebug(
                    KmpLogger.createTag(category, null),
                    "removeFragment($containerId), poped: $hasPoped",
                )
            }
        } catch (e: IllegalStateException) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (KmpLogger.logger ?: defaultLogger).logError(
                    KmpLogger.createTag(category, null),
                    "removeFragments($containerId), removing is done when activity is "
                        + "no longer in foreground",
                    e
                )
            }
        }

        // make sure that everything was removed
        val remove = ArrayList<androidx.fragment.app.Fragment>()
        for (fragment in fm.supportFragmentManager.fragments) {
            if (fragment.id == containerId) {
                remove.add(fragment)
            }
        }

        // process removing loop
        for (f in remove) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (KmpLogger.logger ?: defaultLogger).logDebug(
                    KmpLogger.createTag(category, null),
                    "removeFragment($f)",
                )
            }
            val transaction = fm.supportFragmentManager.beginTransaction()
            transaction.remove(f)
            transaction.commitAllowingStateLoss()
        }
    }

    /** Add replaceable content fragment into UI */
    @JvmStatic
    fun replaceFragment(
        d: SidePanelActivity,
        i: Int,
        b: androidx.fragment.app.Fragment,
        z1: Boolean,
        z2: Boolean
    ) {
        // remove all fragments (if needed)
        if (!z2) {
            removeFragments2(d, i)
        }

        // and switch to the latest one
        val transaction = d.supportFragmentManager.beginTransaction()
        if (z1) {
            o3_2.s0(transaction)
        }
        transaction.replace(i, b, null)
        if (z2) {
            transaction.addToBackStack(i.toString())
        }
        transaction.commitAllowingStateLoss()
    }
}
