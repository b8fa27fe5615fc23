/*
 * Routes touch events to one of several small behaviours chosen by eventType, casting target to
 * the type that behaviour expects. Most branches only react to the touch and return false, so the
 * view still gets its normal touch handling. Kind 3 returns whatever the gesture detector reports,
 * and kind 4 consumes touches outside the popup.
 */
package app.listitem

import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.search.SearchView
import com.google.android.material.slider.Slider

import app.animation.VisibilityAnimation
import app.ui.delegate.MultiRoleDelegate
import app.ui.ViewUtils as Utils
import app.dialogs2.WebViewFragment as ProcessControlsScreen
import taps.TapTracker
import views.ViewUtils

class TouchDispatcher(
	val target: Any?,
	val eventType: Int
) : View.OnTouchListener {

	override fun onTouch(v: View, event: MotionEvent): Boolean {
		var handled = true
		return when (eventType) {
			0 -> {
				val recyclerView = target as RecyclerView
				Utils.hideKeyboard(recyclerView.getRootView())
				false
			}
			1 -> {
				val searchView = target as SearchView
				if (searchView.softInputMode == android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
					searchView.clearFocusAndHideKeyboard()
				}
				false
			}
			2 -> {
				val tracker = target as TapTracker
				// Action 1 is ACTION_UP. For example, a release 200 ms after the last one leaves
				// doubleTap as it was when onTap runs, while a release 400 ms later, or a clock
				// value gone backwards, clears it first. After onTap it is set to true and the
				// time is recorded.
				if (event.getAction() == 1) {
					// taps more than 300 ms apart are not repeated taps
					val elapsed = SystemClock.uptimeMillis() - tracker.lastTapTime
					if (elapsed < 0L || elapsed > 300L) {
						tracker.doubleTap = false
					}
					tracker.onTap()
					tracker.doubleTap = true
					tracker.lastTapTime = SystemClock.uptimeMillis()
				}
				false
			}
			3 -> {
				val delegate = target as MultiRoleDelegate
				val gestureDetector = delegate.target as GestureDetector
				gestureDetector.onTouchEvent(event)
			}
			4 -> {
				val window = target as PopupWindow
				// Action 4 is ACTION_OUTSIDE: a touch outside the popup dismisses it and is
				// consumed, and any other touch passes on.
				if (event.getAction() == 4) {
					window.dismiss()
					handled = true
				} else {
					handled = false
				}
				handled
			}
			5 -> {
				val slider = target as Slider
				// Keeps the parent, such as a scrolling container, from taking over the drag, so
				// the slider thumb moves instead.
				slider.getParent().requestDisallowInterceptTouchEvent(true)
				false
			}
			else -> {
				val screen = target as ProcessControlsScreen
				val controls = screen.llControls
				// Visibility 0 is VISIBLE, so hidden controls fade back in. Every touch
				// reschedules the delayed check, whether or not the controls were hidden.
				if (controls.getVisibility() != 0) {
					val layout: LinearLayout = screen.llControls
					ViewUtils.setVisibility(layout, 0, VisibilityAnimation.ALPHA)
				}
				screen.scheduleDelayedCheck()
				false
			}
		}
	}
}
