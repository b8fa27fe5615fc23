/*
 * Main-thread task posted by PanelVisibilityController. Kind 0 refreshes panel layout: it measures
 * the drawer, lets each panel in turn shrink the free map area by its insets, then places the
 * drawer, the track-recording edge buttons and the map bounds from the result. Any other kind
 * auto-hides panels with an alpha animation.
 */
package app.panel2;

import android.widget.ImageButton;

import com.dradenia.android.library.androidCore.settings.values.PrefList;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.TrackRecSettings;

import app.animation.VisibilityAnimation;
import app.colors.ButtonStyle;
import app.colors.IconBuilder;
import app.common.ScreenMetrics;
import app.dialog.SidePanelActivity;
import app.geometry.Bounds;
import app.geometry.Insets;
import app.lockscreen.SidePanelEdgeButton;
import app.panel.BaseOverlayController;
import app.panel.LockScreenPanel;
import app.trackrec.TrackRecordingState;
import app.ui10.DrawerSidePanel;
import app.ui4.ViewUtils;

import geo.projection.GeometryUtils;

import label.LabelAnchor;
import label.LabelPlacer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Refreshes panel layouts (kind 0) or auto-hides the panels (other kinds).
 */
public final class PanelRefreshRunnable implements Runnable {

    /**
     * 0 for the layout refresh, anything else for auto-hide.
     */
    public final int kind;
    public final PanelVisibilityController owner;

    public PanelRefreshRunnable(PanelVisibilityController owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                // Skipped with a debug log until the host reports resumed or paused, as the layout
                // is not ready before that.
                if (!owner.host.isResumedOrPaused()) {
                    LogCategory category = LogCategory.panel;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "refreshPanelLayouts, activity not yet ready");
                    }
                    return;
                }
                SidePanelActivity activity = owner.host;
                ArrayList<BaseOverlayController> listOfPanels = owner.panels;

                LabelPlacer placer = new LabelPlacer();
                int width = placer.width = activity.drawerLayout.getWidth();
                int height = placer.height = activity.drawerLayout.getHeight();
                // A zero width or height, as before the first layout pass, falls back to the
                // screen size.
                if (width == 0) {
                    placer.width = ScreenMetrics.screenWidth;
                }
                if (height == 0) {
                    placer.height = ScreenMetrics.screenHeight;
                }

                placer.geometry = GeometryUtils.toGeometry2(new Bounds(0.0d, 0.0d, placer.width, placer.height));

                // Each panel receives the geometry left by the previous one, so list order decides
                // which panel claims space first.
                Iterator<BaseOverlayController> it2 = listOfPanels.iterator();
                while (it2.hasNext()) {
                    placer.geometry = it2.next().applyWindowInsets(placer.geometry);
                }
                Insets insets = placer.getStyledRange(LabelAnchor.LC_LB);

                // Edge buttons appear only while a track is recording and the control panel
                // preference is 0; otherwise they are set to gone (8).
                for (SidePanelEdgeButton edgeButton : owner.host.edgeComponents) {
                    ImageButton edgeView = edgeButton.edgeButton;
                    if (TrackRecordingState.isTrackRecording && ((PrefList) TrackRecSettings.controlPanelPref.getValue()).getInt() == 0) {
                        edgeView.setVisibility(0);
                        // the tag holds the state the icon was last drawn for
                        if (edgeView.getTag() == null || ((Boolean) edgeView.getTag()).booleanValue() != TrackRecordingState.isInitialized) {
                            // Initialized state gets the orange background and paused icon, tagged
                            // TRUE; otherwise green and the recording icon, tagged FALSE.
                            if (TrackRecordingState.isInitialized) {
                                ViewUtils.setBackgroundResourceKeepPadding(R.drawable.var_bg_drawer_edge_orange, edgeView);
                                IconBuilder styledView = new IconBuilder();
                                styledView.iconRes = -1;
                                Integer num = R.drawable.ic_var_drawer_edge_track_rec_paused;
                                styledView.iconRes = num != null ? num.intValue() : R.drawable.var_empty;
                                styledView.style = ButtonStyle.ICON;
                                styledView.applyTo(edgeView);
                                edgeView.setTag(Boolean.TRUE);
                                // postInvalidate queues the redraw through the view's message loop
                                // rather than drawing immediately.
                                edgeView.postInvalidate();
                            } else {
                                ViewUtils.setBackgroundResourceKeepPadding(R.drawable.var_bg_drawer_edge_green, edgeView);
                                IconBuilder styledView2 = new IconBuilder();
                                styledView2.iconRes = -1;
                                Integer num2 = R.drawable.ic_var_drawer_edge_track_rec_recording;
                                styledView2.iconRes = num2 != null ? num2.intValue() : R.drawable.var_empty;
                                styledView2.style = ButtonStyle.ICON;
                                styledView2.applyTo(edgeView);
                                edgeView.setTag(Boolean.FALSE);
                                edgeView.postInvalidate();
                            }
                        }
                    } else {
                        edgeView.setVisibility(8);
                    }
                }
                DrawerSidePanel panel = owner.host.drawerPanel;
                // Bottom margin is the gap between the drawer height and the bottom edge of the
                // free area; for height 1920 and insets.bottom 1800 it is 120.
                panel.bottomMargin = placer.height - insets.bottom;
                panel.applyBottomMargin();
                LockScreenPanel lockScreenPanel = (LockScreenPanel) owner.host.componentManager.get();
                // The drawer container is hidden only while a lock screen panel exists and reports
                // locked.
                if (lockScreenPanel == null || !lockScreenPanel.isLocked()) {
                    panel.container.setVisibility(0);
                } else {
                    panel.container.setVisibility(8);
                }
                // Map padding and parent bounds follow the new free area, then the map content is
                // invalidated so it redraws with them.
                owner.host.updateMapPadding();
                owner.host.mapScreen.setParentBounds(placer);
                owner.host.mapScreen.getMapContent().invalidate();
                return;
            default:
                // Delegates to autoHidePanels, which itself checks the host state and the
                // orientation preference.
                owner.autoHidePanels(VisibilityAnimation.ALPHA);
                return;
        }
    }
}
