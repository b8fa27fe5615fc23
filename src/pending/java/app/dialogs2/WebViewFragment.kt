/*
 * Shows a web page or an HTML payload from the fragment arguments in a WebView, either embedded in
 * the host activity's layout (INLINE) or inside a built dialog sized fullscreen or to the maximum
 * size. createView builds the view, configures zoom, clients and listeners, then reads the
 * arguments: it unpacks compressed HTML, optionally splices in JavaScript, loads the content, and
 * finds or creates a PageVisibleState in the shared pageStates list. goBack2 walks back through
 * WebView history until the first loaded URL is current, then closes the fragment. onPause saves
 * the scroll fraction and zoomScale into that state. scheduleDelayedCheck hides the controls bar
 * 2.5 seconds after its last call.
 */
package app.dialogs2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.archive2.Compression
import app.common.ResourceStrings
import app.dashboard2.LongClickHandler
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.MapDialogHeadActions
import app.dialog.PresentationMode
import app.listitem.TouchDispatcher
import views.ViewUtils as ViewAnimations
import app.ui.listeners.DispatchHandler
import app.ui10.BaseActivity
import app.ui4.AnalyticsParams
import app.ui4.ViewTask
import app.ui4.ViewUtils
import app.ui4.ViewUtils2
import app.util5.AppHelper.Companion.isNotBlankString
import app.util5.AppHelper.Companion.isNotBlankText
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Objects
import java.util.TimerTask

/**
 * Fragment that shows a web page or HTML content in a WebView.
 */
class WebViewFragment : BaseDialogFragment() {

    /* Main activity host. */
    private var host: BaseActivity? = null

    /* Root views. */
    lateinit var webView: WebView
    /**
     * Assigned only in createView after inflation succeeds, so it stays uninitialised when the
     * fallback info view is used.
     */
    lateinit var progressBar: ProgressBar
    private lateinit var controlsLayout: LinearLayout
    /**
     * Read-only access to the controls bar, which createView assigns.
     */
    val llControls: LinearLayout get() = controlsLayout
    lateinit var backButton: ImageButton

    /* Auto-load flag, taken from the "autoLoad" argument. */
    var autoLoad = false

    /* Image auto-loading mode taken from settings. */
    var loadMode = 0

    /**
     * Copied into pageState.pageScale by onPause; stays 0 unless something assigns it.
     */
    var zoomScale:Float = 0f

    /**
     * Filled from the "title" argument in onCreate and passed to the dialog header.
     */
    val titleState = MutableStateFlow("")


    /**
     * INLINE mode returns a bare Dialog on the host activity, because the content then comes from
     * onCreateView. Other modes build a dialog whose header close button dismisses the fragment
     * and whose back action runs goBack2.
     */
    override fun createDialog2(
        savedInstanceState: Bundle?,
    ): Dialog = when (displayStyle) {
        PresentationMode.INLINE -> {
            // Throws if host is null; onCreate sets host before the dialog is created.
            Dialog(Objects.requireNonNull(host))
        }

        else -> {
            DialogBuilder(requireContext(), true).apply {
                title = {
                    MapDialogHeadActions(title = titleState, onClose = {
                        dismiss()
                    })
                }
                onBack = { goBack2() }
                // The view is built here with no container, because onCreateView returns null
                // outside INLINE mode.
                customView = createView(LayoutInflater.from(this@WebViewFragment.context), null)
                fullscreen = true
            }.build(if (displayStyle == PresentationMode.FULLSCREEN) DialogSize.FULLSCREEN else DialogSize.MAX_WH)

        }
    }

    override fun usesDialogTheme(): Boolean {
        return false
    }

    /**
     * If set, web view will start loading from this url
     */
    private var url: String? = null

    /**
     * If set, web view will first show this html
     */
    private var html: String? = null

    /**
     * If set, this code will be used to construct the id of the page state object
     */
    var cacheCode: String? = null

    /**
     * Entry from pageStates for the current page; null when there are no arguments or no
     * cacheCode, url or html to build an id from.
     */
    var pageState: PageVisibleState? = null

    /**
     * Kept across createView calls so an existing client is reused; onDestroyView clears it.
     */
    private var webViewClient: BrowserWebViewClient? = null

    private fun createView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        val viewGroup: RelativeLayout
        // Inflation can throw when the WebView cannot be created on the device, so a text notice
        // is returned instead and every later field assignment is skipped.
        try {
            viewGroup = inflater.inflate(R.layout.webview_fragment, container, false) as RelativeLayout
        } catch (t: Exception) {
            val category = LogCategory.DEFAULT
            // Logs only when the category's minimum priority is at or below error level (6).
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault)
                    .logError(Logger.buildTag(category, null), "generateView($inflater, $container)", t)
            }

            // WebView not available, show info text instead
            val group = ViewUtils.createLinearLayout(requireContext())
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.view_text_view_info_01, group, false)
            val imageView = view.findViewById<ImageView>(R.id.image_view_dot)
            imageView?.setImageResource(R.drawable.ic_circle_small)
            val textViewInfo = view.findViewById<TextView>(R.id.text_view_info)
            group.addView(view)
            textViewInfo.text = "Problem with WebView, update over Google Play"
            return group
        }

        progressBar = viewGroup.findViewById(R.id.progress_bar)

        // assign button to go back
        controlsLayout = viewGroup.findViewById(R.id.linear_layout_controls)
        backButton = controlsLayout.findViewById(R.id.button_back)
        backButton.setImageResource(R.drawable.ic_arrow_complex_left)
        val zoomInButton = controlsLayout.findViewById<ImageButton>(R.id.button_zoom_in)
        zoomInButton.setImageResource(R.drawable.ic_zoom_in)
        val zoomOutButton = controlsLayout.findViewById<ImageButton>(R.id.button_zoom_out)
        zoomOutButton.setImageResource(R.drawable.ic_zoom_out)

        // get references to web view
        webView = viewGroup.findViewById(R.id.web_view)
        webView.isHorizontalScrollBarEnabled = true
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // The shared setup runs first, and the settings below then override it for this screen.
        ViewUtils2.setupWebView(webView)
        val settings = webView.settings
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.domStorageEnabled = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setGeolocationEnabled(true)
        settings.useWideViewPort = false
        webView.webChromeClient = BrowserChromeClient(this)
        // Missing "autoLoad" counts as true; missing "cacheCode" leaves the field null.
        arguments?.let { b ->
            autoLoad = b.getBoolean("autoLoad", true)
            cacheCode = b.getString("cacheCode")
        }
        webViewClient = webViewClient ?: BrowserWebViewClient(this).also {
            webViewClient = it
        }
        webView.webViewClient = webViewClient.let { requireNotNull(it) }

        // set key and long-click listeners
        webView.setOnKeyListener(IgnoreKeyListener())
        webView.setOnLongClickListener(
            LongClickHandler(
                this, 3
            )
        )

        // set zoom controls
        settings.displayZoomControls = false
        // 4 is View.INVISIBLE, the same value WebViewTask passes, so the controls bar starts
        // hidden.
        ViewAnimations.setVisibility(controlsLayout, 4, null)
        // The touch dispatcher is attached unless "allowZoomButtons" is explicitly false,
        // including when there are no arguments at all.
        if (arguments == null || arguments!!.getBoolean("allowZoomButtons", true)) {
            webView.setOnTouchListener(TouchDispatcher(this, 6))
        }
        // The three buttons share one listener class and are told apart by the integer passed to
        // it.
        backButton.setOnClickListener(BrowserClickListener(this, 0))
        zoomInButton.setOnClickListener(BrowserClickListener(this, 1))
        zoomOutButton.setOnClickListener(BrowserClickListener(this, 2))
        ViewUtils2.applyForceDark(webView)

        // load URL
        val b = arguments
        if (b == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "onViewCreated(), incorrect arguments", null)
            }
        } else {
            // Defaults to an empty string rather than null when "url" is missing.
            url = b.getString("url", "")
            if (b.containsKey("data")) {
                val data = b.getByteArray("data")
                // The "data" argument holds compressed bytes, which are unpacked to the HTML text.
                html = Compression.unpackToString2(data)
            }
            var js: String? = ""
            if (b.containsKey("injectJavascript")) {
                js = b.getString("injectJavascript")
            }
            if (html != null) {
                // The script goes just before </head>, and the body tag gets onLoad="editPage()".
                // For example, "<head>A</head><body>B" with script J becomes "<head>AJ</head><body
                // onLoad="editPage()" >B". A tag found at index 0 is treated as not found because
                // of the > 0 checks.
                if (isNotBlankText(html) && js != null && js.isNotEmpty()) {
                    val sb = StringBuilder()
                    var p1 = html!!.indexOf("</head>", 0)
                    if (p1 > 0) {
                        sb.append(html!!.substring(0, p1))
                        sb.append(js)
                        sb.append("</head>")
                    }
                    p1 = html!!.indexOf("<body", 0)
                    if (p1 > 0) {
                        sb.append("<body onLoad=\"editPage()\" ").append(html!!.substring(p1 + 5))
                    }
                    html = sb.toString()
                }
            }
            loadMode =
                Prefs.gcAutoLoadImages.selectedValue()
            // Mode 2 drops to 1 when the HTML is only an immediate zero-second meta refresh to
            // that fixed host.
            if (isNotBlankString(html) && loadMode == 2) {
                if (html!!.contains("<meta http-equiv=\"refresh\" content=\"0;url=http://coord.info/")) {
                    loadMode = 1
                }
            }
            // HTML takes precedence over the URL; the URL is still passed to loadHtml alongside
            // the HTML.
            if (isNotBlankString(html)) {
                ViewUtils2.loadHtml(webView, url, html!!)
            } else if (isNotBlankString(url)) {
                webView.loadUrl(url!!)
            }
            var pageState: PageVisibleState? = null
            if (isNotBlankString(cacheCode) || isNotBlankString(url) || isNotBlankString(html)) {
                // The id comes from cacheCode first, then url, otherwise from the HTML length; for
                // example, a 1234-character page gets "page_length:1234".
                val id =
                    if (isNotBlankString(cacheCode)) cacheCode else (if (isNotBlankString(url)) url else "page_length:" + html!!.length)!!
                // Ids match case-insensitively, and a matching entry keeps its position in the
                // list.
                for (p in pageStates) {
                    if (p.pageId.equals(id, ignoreCase = true)) {
                        pageState = p
                        break
                    }
                }
                if (pageState == null) {
                    pageState = PageVisibleState()
                    pageState.pageId = id
                    pageState.pageScroll = 0f
                    pageState.pageScale = 1f
                    // New states go to the front, so the list runs from most recently created to
                    // oldest.
                    pageStates.add(0, pageState)
                }
                // Caps the shared list at 10: with 11 entries, the one at index 10, the oldest, is
                // removed.
                if (pageStates.size > 10) {
                    pageStates.subList(10, pageStates.size).clear()
                }
            }
            this.pageState = pageState
        }

        // Posted to the view's queue so it runs later on the UI thread, not during this build.
        webView.post(ViewTask(1, webView))
        return viewGroup
    }

    /**
     * Called by the dialog's back action. When there is no WebView it closes at once; otherwise it
     * goes back in history unless the current page is the first loaded URL.
     */
    fun goBack2(){

        // webView is uninitialised when createView has not run or took the fallback path.
        if (!::webView.isInitialized) {
            if(displayStyle != PresentationMode.INLINE){
                dismissFragment(animate = false, openDrawer = false)
            } else {
                host!!.onBackPressed()
            }
            return
        }

        var canGoBack = webView.canGoBack()
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "goBack(), can: $canGoBack, loadUrl: $url, current: ${webView.url}")
        }

        // fix back button behavior
        if (isNotBlankString(url) && requireNotNull(
                url
            ).replace("/?", "?")
                .equals(webView.url!!.replace("/?", "?"), ignoreCase = true)
        ) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null), "goBack(), root page reached, back not possible")
            }
            canGoBack = false
        }
        if (canGoBack) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null), "goBack(), can go back")
            }
            webView.goBack()
        } else {
            // dismiss fragment
            if(displayStyle != PresentationMode.INLINE){
                dismissFragment(animate = false, openDrawer = false)
            } else {
                host!!.onBackPressed()
            }
        }
    }



    val eventHandler = DispatchHandler(this)

    /**
     * Used as the Runnable for postDelayed. It reposts to the main handler and hides the controls
     * only if the fragment is still visible.
     */
    class WebViewTask(private val fragment: WebViewFragment?) : TimerTask() {
        override fun run() {
            if (fragment != null) {
                fragment.host!!.mainHandler.post {
                    if (fragment.isVisible) {
                        ViewAnimations.setVisibility(
                            fragment.controlsLayout, View.INVISIBLE, null
                        )
                    }
                }
            }
        }
    }

    private val controlsTask = WebViewTask(this)

    /**
     * Removing before reposting means repeated calls restart the delay, so the controls hide 2500
     * ms after the last call.
     */
    fun scheduleDelayedCheck() {
        host!!.mainHandler.removeCallbacks(controlsTask)
        host!!.mainHandler.postDelayed(controlsTask, 2500)
    }

    /** The context this fragment is attached to; throws when detached. */
    fun getHostContext(): android.content.Context = requireContext()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Becomes null when there is no activity; a non-null activity that is not a BaseActivity
        // makes this cast throw.
        host = activity as BaseActivity?

        autoLoad = true
        // requireArguments throws when no arguments were set; a missing "title" falls back to the
        // web_page string.
        val title: String = requireArguments().getString(
            "title", ResourceStrings.getString(
                R.string.web_page
            )
        )
        titleState.value = title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Only INLINE mode supplies a view here; the other modes put the view into the dialog from
        // createDialog2.
        if (displayStyle == PresentationMode.INLINE) {
            return createView(inflater, container)
        } else {
            return null
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the client lets the next createView create a fresh one bound to the new
        // WebView.
        webViewClient = null
    }


    override fun getContent(): AnalyticsParams? {
        return AnalyticsParams("Web view", "WebViewFragment")
    }

    override fun onPause() {
        super.onPause()

        // pageState is set only after webView is assigned, so webView is initialised here. The
        // scroll is stored as a fraction of the content height: scrollY 600, top 0 and
        // contentHeight 3000 give 0.2. A contentHeight of 0 yields infinity or NaN.
        pageState?.let {
            val scrollY = webView.top.toFloat()
            val webPageHeight = webView.contentHeight.toFloat()
            it.pageScroll = (webView.scrollY - scrollY) / webPageHeight
            it.pageScale = zoomScale
        }
    }

    /**
     * One list is shared by every instance in the process; createView orders it newest first and
     * caps it at 10 entries.
     */
    companion object {
        @JvmField
        val pageStates = ArrayList<PageVisibleState>()
    }

}
