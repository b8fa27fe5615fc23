/*
 * Pairs a target object with a kind number so that many unrelated deferred jobs can be posted as
 * one Runnable type. The constructors fix the kind, and run() switches on it, casts the target to
 * the type that branch expects and performs one short job, such as a relayout, a drawer peek, a
 * token refresh, edge auto-scrolling, a time sync against peers, a menu rebuild, a periodic button
 * update, a database cleanup or a service bind. Several branches post this same object again with
 * postOnAnimation or postDelayed, so one instance drives a repeating loop until that branch's stop
 * condition holds. The kind and target must match, or the cast in run() throws ClassCastException.
 */
package app.layout;

import app.mapmanager.SwitchingCallback;
import app.mapmanager.TaskCallback;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import b6.DrawerDragTask;
import b6.DrawerLayoutParams;

import b7.Refresher;

import com.dradenia.android.library.logger.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.e0_2;
import com.google.android.gms.common.api.internal.r_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.holder.TokenExpiry;
import app.ui.holder.TokenRefresher;

import fa.EventSource;
import fa.ScopedReceiver;

import app.util7.TintCache;

import i6.DismissibleDialog;

import i7.AnimationHolder;
import i7.EdgeScroller;
import i7.LayoutManager;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import androidx.appcompat.view.menu.MenuBuilder;

import org.mapsforge.map.android.view.MapView;

import app.ui6.TouchableView;

import t30.SyncState;

import w20.TokenSource;

import app.support4.DelegatingHandler;

import zy.EventLogger;
import zy.MeasurementContext;
import zy.ReceiverDispatcher;
import zy.ServiceHolder;

public final class DeferredAction implements Runnable {

	/**
	 * Selects the branch run() takes; kinds 0 to 28 have their own case, and any other value,
	 * negative ones included, falls to the default service-binding branch.
	 */
	public final int kind;
	/**
	 * The object run() casts and acts on; its runtime type must be the one the kind's branch casts
	 * to.
	 */
	public final Object target;

	/**
	 * Always produces kind 6 and rejects a null target with NullPointerException before storing
	 * it.
	 */
	public DeferredAction(e0_2 target) {
		this.kind = 6;
		Objects.requireNonNull(target);
		this.target = target;
	}

	/**
	 * Generic form with no null check, so a null target fails only later, when run() dereferences
	 * it.
	 */
	public DeferredAction(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	// the flag only distinguishes this constructor from the generic one
	public DeferredAction(ScopedReceiver target, boolean flag) {
		this.kind = 28;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				((MapView)target).requestLayout();
			return;
			case 1: {
				DrawerDragTask drawerDragTask = (DrawerDragTask) target;
				DrawerLayout drawer = drawerDragTask.drawer;
				int peekDistance = drawerDragTask.dragHelper.o;
				int edge = drawerDragTask.edge;
				// Edge 3 is handled as the left side and any other edge as the right, which
				// decides both the target position and the overshoot test below.
				boolean leftEdge = edge == 3;
				View toCapture;
				int childLeft;
				if (leftEdge) {
					toCapture = drawer.e(3);
					// Example: on the left, a drawer 300 px wide with peek 20 gives -300 + 20 =
					// -280, leaving 20 px visible; on the right, a layout 1080 px wide gives 1080
					// - 20 = 1060.
					childLeft = (toCapture != null ? -toCapture.getWidth() : 0) + peekDistance;
				} else {
					toCapture = drawer.e(5);
					childLeft = drawer.getWidth() - peekDistance;
				}
				// Only a drawer still hidden beyond the peek position is moved (left below -280 or
				// above 1060 in the example), and only when getDrawerLockMode returns 0.
				if (toCapture != null && (leftEdge && toCapture.getLeft() < childLeft || !leftEdge && toCapture.getLeft() > childLeft)
				&& drawer.getDrawerLockMode(toCapture) == 0) {
					DrawerLayoutParams lp = (DrawerLayoutParams) toCapture.getLayoutParams();
					drawerDragTask.dragHelper.u(toCapture, childLeft, toCapture.getTop());
					lp.opened = true;
					drawer.invalidate();
					// Peeking one side closes any drawer on the opposite edge with animation.
					View otherSheet = drawer.e(edge == 3 ? 5 : 3);
					if (otherSheet != null) drawer.closeDrawer(otherSheet, true);
					// Every child gets a cancel event so the touches it was tracking end; M is
					// then set, so later runs skip this step.
					if (!drawer.M) {
						long now = SystemClock.uptimeMillis();
						MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
						int childCount = drawer.getChildCount();
						for (int i = 0; i < childCount; ++i) drawer.getChildAt(i).dispatchTouchEvent(cancelEvent);
						cancelEvent.recycle();
						drawer.M = true;
					}
				}
			return;
			}
			case 2:
				// The lock taken is this DeferredAction, not the PreferenceGroup, so it only
				// excludes other code that synchronizes on the same action object.
				synchronized(this) {
					((PreferenceGroup) target).f0.clear();
				}
			return;
			case 3:
				((Refresher) target).o();
			return;
			case 4:
				((r_2) target).d();
			return;
			case 5:
				((ay.e_2) ((r_2) ((DelegatingHandler) target).delegate).b).d(((r_2) ((DelegatingHandler) target).delegate).b.getClass().getName().concat(" disconnecting because it was signed out."));
			return;
			case 6:
				((e0_2) target).k.e(new ConnectionResult(4, null, null));
			return;
			case 7: {
				TokenRefresher tokenRefresher = (TokenRefresher) target;
				boolean canStart;
				// tryStart and the write to started run under the refresher's own monitor, so
				// other code locking the refresher sees both or neither; the nested block
				// re-enters the same monitor.
				synchronized (tokenRefresher) {
					canStart = tokenRefresher.tryStart();
					if (canStart) {
						synchronized (tokenRefresher) {
							tokenRefresher.started = true;
						}
					}
				}
				if (canStart) {
					TokenExpiry expiry = tokenRefresher.provider.c();
					tokenRefresher.clock.getClass();
					// A token whose expiresAt is still in the future is left alone, and only the
					// next check is scheduled; otherwise both tasks from the source are started.
					if (new Date(System.currentTimeMillis()).before(expiry.expiresAt)) {
						tokenRefresher.scheduleNext();
					} else {
						TokenSource source = (TokenSource) tokenRefresher.source;
						Task refreshToken = source.d();
						Task refreshXdr = source.c();
						// whenAllComplete waits for both tasks whether they succeed or fail,
						// SwitchingCallback then handles them on the refresher's executor, and a
						// TaskCallback runs once that combined step completes.
						Task combined = Tasks.whenAllComplete(refreshToken, refreshXdr)
								.continueWithTask(tokenRefresher.executor, new SwitchingCallback(tokenRefresher, refreshToken, refreshXdr, 7));
						Tasks.whenAllComplete(combined).continueWith(tokenRefresher.executor, new TaskCallback(7, tokenRefresher, combined));
					}
				}
			return;
			}
			case 8: {
				ViewPager viewPager = (ViewPager) target;
				viewPager.setScrollState(0);
				viewPager.u();
			return;
			}
			case 9: {
				fa.EventBinder binder = (fa.EventBinder) target;
				fa.EventChannel eventChannel = binder.channel;
				eventChannel.m(0);
				fa.EventHandler oldHandler = EventSource.HANDLER;
				eventChannel.t(24, 6, oldHandler);
				binder.a(oldHandler);
			return;
			}
			case 10: {
				DismissibleDialog dialog = (DismissibleDialog) target;
				dialog.dismissListener.onDismiss(dialog.dialogHandle);
			return;
			}
			case 11: {
				androidx.fragment.app.Fragment fragmentManager = (androidx.fragment.app.Fragment) target;
				if (fragmentManager.i0_3 != null) {
					fragmentManager.T().getClass();
				}
			return;
			}
			case 12:
				((androidx.fragment.app.d_2) target).A(true);
			return;
			case 13: {
				AnimationHolder animationHolder = (AnimationHolder) target;
				int status = animationHolder.state;
				ValueAnimator animator = animationHolder.animator;
				// Only states 1 and 2 fade out: state 1 first cancels the running animator, state
				// 2 animates from where it stands, and any other state returns untouched.
				if (status != 1) {
					if (status != 2) return;
				} else {
					animator.cancel();
				}
				// Setting state 3 makes a second run of this action return at once; the animator
				// then goes from its current animated value down to 0 over 500 ms, which requires
				// getAnimatedValue to hold a Float.
				animationHolder.state = 3;
				animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
				animator.setDuration(500L);
				animator.start();
			return;
			}
			case 14: {
				EdgeScroller scroller = (EdgeScroller) target;
				// Nothing happens while no holder is set, which is also how this self-reposting
				// loop goes idle.
				if (scroller.holder != null) {
					long now = System.currentTimeMillis();
					// Long.MIN_VALUE marks "not scrolling", so dt is 0 on the first step and
					// afterwards is the milliseconds since this scroll run began.
					long dt = scroller.lastScrollTime == 0x8000000000000000L ? 0L : now - scroller.lastScrollTime;
					LayoutManager layout = scroller.recyclerView.getLayoutManager();
					if (scroller.scrollBounds == null) scroller.scrollBounds = new Rect();
					layout.d(scroller.scrollBounds, scroller.holder.itemView);
					int dx = 0;
					if (layout.canScrollHorizontally()) {
						int axisCoord = (int) (scroller.originX + scroller.dx);
						dx = axisCoord - scroller.scrollBounds.left - scroller.recyclerView.getPaddingLeft();
						// Example: originX 100 plus dx 50 gives 150; with scrollBounds.left 10 and
						// left padding 20, the value is 120. A leftward move keeps a negative
						// value. A rightward move measures overshoot past the right edge instead:
						// 150 + item 200 + bounds.right 10 - (width 400 - padding 20) = -20, which
						// is clamped to 0, so no scroll. Any other case gives 0.
						if (scroller.dx < 0.0F && dx < 0) {
						} else if (scroller.dx > 0.0F) {
							dx = Math.max(axisCoord + scroller.holder.itemView.getWidth() + scroller.scrollBounds.right - (scroller.recyclerView.getWidth() - scroller.recyclerView.getPaddingRight()), 0);
						} else {
							dx = 0;
						}
					}
					int dy = 0;
					if (layout.canScrollVertically()) {
						int axisCoord = (int) (scroller.originY + scroller.dy);
						// The vertical axis repeats the same rules, using top, bottom, height and
						// the vertical padding.
						dy = axisCoord - scroller.scrollBounds.top - scroller.recyclerView.getPaddingTop();
						if (scroller.dy < 0.0F && dy < 0) {
						} else if (scroller.dy > 0.0F) {
							dy = Math.max(axisCoord + scroller.holder.itemView.getHeight() + scroller.scrollBounds.bottom - (scroller.recyclerView.getHeight() - scroller.recyclerView.getPaddingBottom()), 0);
						} else {
							dy = 0;
						}
					}
					// The policy turns the raw overshoot into the step actually scrolled, given
					// the item's size along that axis and dt.
					if (dx != 0) dx = scroller.policy.computeScroll(scroller.recyclerView, scroller.holder.itemView.getWidth(), dx, dt);
					if (dy != 0) dy = scroller.policy.computeScroll(scroller.recyclerView, scroller.holder.itemView.getHeight(), dy, dt);
					// While a step remains, the start time is recorded once, the list scrolls,
					// notifyScrolled runs, scrollTask is removed and this action reposts on the
					// next animation frame; a zero step ends the loop and resets the marker.
					if (dx != 0 || dy != 0) {
						if (scroller.lastScrollTime == 0x8000000000000000L) scroller.lastScrollTime = now;
						scroller.recyclerView.scrollBy(dx, dy);
						if (scroller.holder != null) scroller.notifyScrolled(scroller.holder);
						scroller.recyclerView.removeCallbacks(scroller.scrollTask);
						View tempView = scroller.recyclerView;
						WeakHashMap attachedViews = TintCache.cache;
						tempView.postOnAnimation(this);
					} else {
						scroller.lastScrollTime = 0x8000000000000000L;
					}
				}
			return;
			}
			case 15: {
				StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) target;
				grid.J0();
			return;
			}
			case 16: {
				j.MenuPresenter presenter = (j.MenuPresenter) target;
				Window.Callback callback = presenter.callback;
				Menu menu = presenter.getMenu();
				MenuBuilder b_menu = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
				// Item-change dispatch is paused while the menu is rebuilt and resumed in finally
				// even if a callback throws, so observers get one update rather than one per item.
				if (b_menu != null) b_menu.stopDispatchingItemsChanged();

				try {
					menu.clear();
					// If the window callback declines to create or prepare panel 0, the menu is
					// cleared so no partly built items remain.
					if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
						menu.clear();
					}
				} finally {
					if (b_menu != null) b_menu.startDispatchingItemsChanged();

				}
			return;
			}
			case 17: {
				com.google.android.gms.common.api.internal.o_2 processor = (com.google.android.gms.common.api.internal.o_2) target;
				processor.c = false;
				if (((BottomSheetBehavior) processor.b).k0 != null && ((BottomSheetBehavior) processor.b).k0.isActive()) {
					processor.c(processor.d);
					return;
				}
				if (((BottomSheetBehavior) processor.b).j0 == 2) ((BottomSheetBehavior) processor.b).O(processor.d);
			return;
			}
			case 18: {
				Carousel carousel = (Carousel) target;
				carousel.L.setProgress(0.0F);
				throw null;
			}
			case 19: {
				n5.AutoScroller autoScroller = (n5.AutoScroller) target;
				TouchableView view = autoScroller.view;
				n5.ScrollCurve camera = autoScroller.curve;
				// Nothing runs once active is false; the first run after a start resets the
				// curve's start, last and stop times and sets velocity to 0.5.
				if (!autoScroller.active) return;
				if (autoScroller.starting) {
					autoScroller.starting = false;
					camera.lastTime = camera.startTime = AnimationUtils.currentAnimationTimeMillis();
					camera.stopTime = -1L;
					camera.velocity = 0.5F;
				}

				// Scrolling ends once stopTime is set and timeout more ms have passed, or as soon
				// as canScroll returns false.
				if (camera.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > camera.stopTime + camera.timeout) {
					autoScroller.active = false;
				} else {
					if (!autoScroller.canScroll()) {
						autoScroller.active = false;
						return;
					}

					// The view receives one cancel event per start, before the first scroll step.
					if (autoScroller.sendCancel) {
						autoScroller.sendCancel = false;
						long eventTime = SystemClock.uptimeMillis();
						MotionEvent event = MotionEvent.obtain(eventTime, eventTime, 3, 0.0F, 0.0F, 0);
						view.onTouchEvent(event);
						event.recycle();
					}

					if (camera.lastTime != 0L) {
						long time = AnimationUtils.currentAnimationTimeMillis();
						float interpolation = camera.interpolate(time);
						long elapsed = time - camera.lastTime;
						camera.lastTime = time;
						// 4i(1 - i) rises from 0 to a peak of 1 at i = 0.5 and falls back to 0 at
						// i = 1; for example, i = 0.5 with 16 ms elapsed and scale 2 gives
						// (int)(16 * 1 * 2) = 32 px.
						float velocity = -4.0F * interpolation * interpolation + 4.0F * interpolation;
						int dt = (int) ((float) elapsed * velocity * camera.scale);
						autoScroller.listView.scrollListBy(dt);
						WeakHashMap attachedViews = TintCache.cache;
						// Reposting each animation frame keeps scrolling until one of the stop
						// conditions above clears active.
						view.postOnAnimation(this);
					} else {
						// lastTime 0 means the curve was never started, so no delta is computed
						// and the loop ends here without reposting.
						yz.Log2.e("Cannot compute scroll delta before calling start()");
					}
				}
			return;
			}
			case 20: {
				TouchableView view = (TouchableView) target;
				view.pendingAction = null;
				view.drawableStateChanged();
			return;
			}
			case 21:
				((Toolbar) target).showOverflowMenu();
			return;
			case 22: {
				View view = ((TextInputLayout) target).c.C;
				// After the click, jumpDrawablesToCurrentState skips any running drawable state
				// transitions.
				view.performClick();
				view.jumpDrawablesToCurrentState();
			return;
			}
			case 23: {
				t30.SyncTask syncTask = (t30.SyncTask) target;
				syncTask.prepare();
				// Peers are tried in order: the shared state is swapped to SYNCING, and if it
				// already was SYNCING, this peer and every later one are skipped, because each
				// swap sees SYNCING again.
				for (String peer : (List<String>) syncTask.f) {
					long syncInterval = syncTask.j;
					AtomicLong lastSync = syncTask.b;
					SyncState beforeSync = (SyncState) syncTask.a.getAndSet(SyncState.SYNCING);
					// If start was not already in SYNCING state:
					if (beforeSync != SyncState.SYNCING) {
						long timeSyncStart = SystemClock.elapsedRealtime();
						try {
							t30.NtpResponse response = syncTask.d.requestNtpOffset(peer, syncTask.g);
							if (response.receivedTime + response.delay + (SystemClock.elapsedRealtime() - response.sentTime) < 0L) {
								throw new app.install.SyncException("Invalid time " + (response.receivedTime + response.delay + (SystemClock.elapsedRealtime() - response.sentTime)) + " received from " + peer, 0xF);
							}
							long timeMillis = SystemClock.elapsedRealtime() - timeSyncStart;
							// Example: with syncInterval 5000, a round trip of 6200 ms is
							// rejected; negative computed times are rejected the same way.
							if (timeMillis > syncInterval) {
								throw new app.install.SyncException("Ignoring response from " + peer + " because the network latency (" + timeMillis + " ms) is longer than the required value (" + syncInterval + " ms", 0xF);
							}
							syncTask.listener.onResult(response);
						} catch (Throwable e) {
							// Any failure, including both rejections above, resets the state to
							// IDLE and stamps lastSync before the next peer, so that peer can
							// claim SYNCING again.
							try {
								Objects.toString(e);
							} finally {
								syncTask.a.set(SyncState.IDLE);
								lastSync.set(SystemClock.elapsedRealtime());
							}
							continue;
						}
						// A success hands the response to the listener, resets to IDLE, stamps
						// lastSync and returns, leaving the remaining peers untried.
						syncTask.a.set(SyncState.IDLE);
						lastSync.set(SystemClock.elapsedRealtime());
						return;
					}
				}
			return;
			}
			case 24:
				((t5.DragCallback) target).setState(0);
			return;
			case 25: {
				app.export2.ExportTaskHelper exportTaskHelper = (app.export2.ExportTaskHelper) target;
				DeferredAction deferredAction = (DeferredAction) exportTaskHelper.cache;
				app.menu.TrackRecordingFragment trackRecordingFragment = (app.menu.TrackRecordingFragment) exportTaskHelper.state;
				int stage = trackRecordingFragment.lifecycleState.ordinal() >= 7 ? 2 : trackRecordingFragment.lifecycleState == app.ui4.LifecycleEvent.ON_RESUME || trackRecordingFragment.lifecycleState == app.ui4.LifecycleEvent.ON_PAUSE ? 1 : 3;
				// Stage 1 refreshes the recording buttons, logging any exception instead of
				// propagating it; stage 3 only reposts.
				if (stage == 1) {
					try {
						trackRecordingFragment.updateRecordingButtons(false);
					} catch (Exception e) {
						Logger.logError(e, "performOneTimeAction()");
					}
				} else if (stage != 3) {
					// Stage 2 removes the pending post and drops the handler, so the repost below
					// is skipped and the once-per-second loop ends.
					if (stage == 2) {
						Handler handler = (Handler) exportTaskHelper.holder;
						if (handler != null) handler.removeCallbacks(deferredAction);
						exportTaskHelper.holder = null;
					}
				}
				// While a handler is still held, the action stored in cache runs again 1000 ms
				// later.
				Handler handler = (Handler) exportTaskHelper.holder;
				if (handler != null) handler.postDelayed(deferredAction, 1000L);
			return;
			}
			case 26: {
				AndroidComposeView composeView = (AndroidComposeView) target;
				// Removing this action's queued posts first means the stored event is replayed at
				// most once per run, however often it was posted.
				composeView.removeCallbacks(this);
				MotionEvent currentEvent = composeView.S0;
				if (currentEvent != null) {
					int actionMasked = currentEvent.getActionMasked();
					// Events with action 10 or 1 are not replayed; actions 7 and 9 are passed to N
					// as type 7, and all others as type 2.
					if (actionMasked != 10 && actionMasked != 1) {
						int eventTypeFromAction = (actionMasked == 7 || actionMasked == 9) ? 7 : 2;
						composeView.N(currentEvent, eventTypeFromAction, composeView.T0, false);
					}
				}
			return;
			}
			case 27: {
				zy.RawEventsCleaner cleaner = (zy.RawEventsCleaner) target;
				try {
					SQLiteDatabase writableDatabase = cleaner.p2();
					ContentValues contentValues = new ContentValues();
					contentValues.put("elapsed_time", 0L);
					// The null where clause updates every row, so elapsed_time becomes 0 across
					// the whole raw_events table; an SQLiteException is logged rather than thrown.
					writableDatabase.update("raw_events", contentValues, (String)null, (String[])null);
				} catch (SQLiteException e) {
					EventLogger l = ((MeasurementContext) cleaner.outer).eventLogger;
					MeasurementContext.ensureInitialized(l);
					l.logger.logError(e, "Failed to remove elapsed times from raw events table");
				}
			return;
			}
			case 28:
				((ReceiverDispatcher) ((ScopedReceiver) target).dispatcher).dispatch();
			return;
			default: {
				ServiceHolder overridingClass = (ServiceHolder) target;
				MeasurementContext overridingFunction = (MeasurementContext) overridingClass.connector.outer;
				Context context = overridingFunction.context;
				// The ComponentName uses the context's own package plus the measurement service
				// class name, and the connector binds to it.
				ComponentName componentName = new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService");
				overridingClass.connector.bind(componentName);
			return;
			}
		}
	}
}
