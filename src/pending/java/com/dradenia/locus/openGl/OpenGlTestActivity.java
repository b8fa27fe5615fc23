/*
 * Shows a full-screen GL surface whose renderer is a GlobeScene built on the main task queue, and
 * passes the activity's pause and resume on to that surface so rendering follows the activity
 * lifecycle.
 */
package com.dradenia.locus.openGl;

import android.os.Bundle;

import app.ui4.AnalyticsParams;
import app.coordinate.ServiceHelpers;
import app.globe.GlobeScene;
import app.globe.ViewMode;
import app.ui10.BaseActivity;

public final class OpenGlTestActivity extends BaseActivity {

    public SurfaceViewEx surfaceView;

    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams(
                12,
                "OpenGL test",
                "OpenGlTestActivity",
                null,
                null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set only in onCreate; onPause and onResume call methods on this field, so they depend on
        // onCreate having run first.
        surfaceView = new SurfaceViewEx(this);

        GlobeScene sceneRenderer = new GlobeScene(this, ServiceHelpers.getMainTaskQueue());

        surfaceView.setRenderer(sceneRenderer, ViewMode.SECOND);
        setContentView(surfaceView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        surfaceView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        surfaceView.onResume();
    }
}
