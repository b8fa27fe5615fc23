/*
 * Carries one UI update for MapDownloadCreatingFragment so it can be posted to the fragment's
 * main-thread handler. taskId 0 adds or rewrites an info line in dataLayout from a CharSequence
 * payload. Any other id marks the download finished, using a MapDownloadService payload.
 */
package app.mapdownload;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui4.ViewUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapDownload.MapDownloadService;

public final class LayoutUpdateRunnable implements Runnable {
    public final int taskId;
    public final MapDownloadCreatingFragment fragment;
    public final boolean replaceExisting;
    public final Object payload;

    /**
     * The task id comes last in the argument list, after the payload.
     */
    public LayoutUpdateRunnable(MapDownloadCreatingFragment mapDownloadCreatingFragment, boolean z, Object obj, int i) {
        this.taskId = i;
        this.fragment = mapDownloadCreatingFragment;
        this.replaceExisting = z;
        this.payload = obj;
    }

    @Override
    public final void run() {
        MapDownloadCreatingFragment fragment = this.fragment;
        Object obj = this.payload;
        boolean z2 = this.replaceExisting;
        switch (this.taskId) {
            case 0: {
                CharSequence sequence = (CharSequence) obj;
                ViewGroup group = fragment.dataLayout;
                // dataLayout stays null until createDialog2 has inflated the view, so lines that
                // arrive earlier are dropped.
                if (group != null) {
                    View childAt = group.getChildAt(0);
                    // reuse the first text line when asked to, otherwise prepend a new one
                    if ((childAt instanceof TextView) && z2) {
                        ((TextView) childAt).setText(sequence);
                    } else {
                        // A new line is parsed as HTML, while a reused first line receives the raw
                        // sequence.
                        TextView textView = ViewUtils.createTextView(fragment.host, null);
                        textView.setText(Html.fromHtml(sequence.toString()));
                        // Inserting at index 0 puts the newest line at the top of the layout.
                        fragment.dataLayout.addView(textView, 0);
                    }
                }
                return;
            }
            default: {
                MapDownloadService mapDownloadService = (MapDownloadService) obj;
                TextView titleView = fragment.titleView;
                if (titleView != null) {
                    titleView.setText(R.string.finished);
                }
                // The buttons panel is hidden only when replaceExisting is false.
                if (!z2) {
                    fragment.hideDialog();
                }
                // A value of 100 makes the bar determinate and full.
                fragment.updateProgress(mapDownloadService, 100);
                return;
            }
        }
    }
}
