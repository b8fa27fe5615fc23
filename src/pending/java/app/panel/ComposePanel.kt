/*
 * Hosts Compose content in the main activity's layout in one of two modes, chosen by the
 * constructor. Mode 0 is built from a BaseMainActivity. It adds a new ComposeView showing
 * OverlayComposable to the notifications frame and lets touches fall through. Mode 1 is built from
 * a MainActivityGis and fills the existing guidance panel with ActivityContent. The untyped fields
 * anchor and content change meaning with the mode. refresh must run before getViews, which throws
 * while the view it returns is still null.
 */
package app.panel

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.currentComposer
import app.dashboard2.ActivityContent
import app.flow.BaseMainActivity
import views.ViewUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.core.MainActivityGis
import org.locationtech.jts.geom.Geometry
import kotlinx.coroutines.flow.MutableStateFlow

class ComposePanel : BaseOverlayController {
    /**
     * Set to 0 or 1 by the constructors; every branch treats any value other than 0 like 1.
     */
    val mode: Int

    // notifications panel in mode 0, hosting activity in mode 1
    var anchor: KeyEvent.Callback? = null

    // state holder in mode 0, guidance panel in mode 1
    var content: Any? = null

    constructor(host: BaseMainActivity) : super(host) {
        mode = 0
        content = MutableStateFlow(null)
    }

    constructor(host: MainActivityGis) : super(host) {
        mode = 1
        anchor = host
    }

    /**
     * Returns the one view for the mode: the notifications frame saved by refresh in mode 0, or
     * the guidance ComposeView in mode 1.
     */
    override fun getViews(): Array<View> =
        when (mode) {
            0 -> arrayOf<View>(
                anchor as FrameLayout?
                    ?: throw UninitializedPropertyAccessException("lateinit property panel has not been initialized")
            )
            else -> arrayOf<View>(
                content as ComposeView?
                    ?: throw UninitializedPropertyAccessException("lateinit property panel has not been initialized")
            )
        }

    override fun refresh() {
        when (mode) {
            0 -> {
                // initialize view
                val parent: FrameLayout = host.findViewById(R.id.ma_notifications)
                // Stored so that getViews in mode 0 has a view to return.
                anchor = parent
                val composeView = ComposeView(host).apply {
                    setTag(R.id.consume_window_insets_tag, false)
                }
                composeView.setContent {
                    ResUtils.getRes().AppCompositionLocalProvider {
                        LocusComposeTheme {
                            // Renders the overlay with this controller inside the app's
                            // composition locals and theme.
                            OverlayComposable(this@ComposePanel, 1).invoke(currentComposer, 0)
                        }
                    }
                }
                parent.addView(composeView)

                ViewUtils.setOnTouchHandler(parent) { _: View, _: MotionEvent ->
                    // do not process any events and pass them to underlying views
                    false
                }
            }
            else -> {
                val panel: ComposeView = host.findViewById(R.id.guidance_panel)
                // Stored so that getViews in mode 1 has a view to return.
                content = panel
                with(panel) {
                    setTag(R.id.consume_window_insets_tag, false)
                    setContent {
                        ResUtils.getRes().AppCompositionLocalProvider {
                            LocusComposeTheme {
                                ActivityContent(this@ComposePanel, 1).invoke(currentComposer, 0)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the insets through unchanged, so this panel consumes none of them.
     */
    override fun applyWindowInsets(insets: Geometry): Geometry {
        return insets
    }
}
