/*
 * Holds mutable render flags for a selection track and four boolean preferences, each fetched
 * through its own SynchronizedLazy delegate. The constructor starts the state visible, editable,
 * enabled and dirty, with a new LineStyle and activeIndex set to Integer.MAX_VALUE.
 */
package app.selection;

import app.map.proj.SettingsProvider;
import app.prefs.LabelPrefProvider;
import app.request.SynchronizedLazy;
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import locus.api.objects.styles.LineStyle;

public final class TrackRenderState {

    public final MapSelection owner;

    public final boolean enabled;

    public boolean changed;
    public int activeIndex;
    public boolean selected;
    public LineStyle lineStyle;
    public boolean visible;
    public final boolean editable;
    public boolean dirty;

    public final SynchronizedLazy fillPref$delegate;

    public final SynchronizedLazy visibilityPref$delegate;
    public final SynchronizedLazy labelPref$delegate;
    public final SynchronizedLazy extraPref$delegate;

    public TrackRenderState(MapSelection owner) {
        this.owner = owner;
        // Starts above any valid list index.
        this.activeIndex = Integer.MAX_VALUE;
        LineStyle style = new LineStyle();
        // The default style has D set to 4.
        style.D = 4.0F;
        this.lineStyle = style;
        this.visible = true;
        this.editable = true;
        this.dirty = true;
        this.fillPref$delegate = new SynchronizedLazy(new SettingsProvider(5));
        this.enabled = true;
        this.visibilityPref$delegate = new SynchronizedLazy(new SettingsProvider(6));
        // Unlike the other three delegates, the label preference provider receives this state
        // object.
        this.labelPref$delegate = new SynchronizedLazy(new LabelPrefProvider(this, 17));
        this.extraPref$delegate = new SynchronizedLazy(new SettingsProvider(7));
    }

    public final PrefBoolean getVisibilityPref() {
        // The delegate's value is cast, so its provider must yield a PrefBoolean.
        return (PrefBoolean) this.visibilityPref$delegate.getValue();
    }

    public final PrefBoolean getLabelPref() {
        return (PrefBoolean) this.labelPref$delegate.getValue();
    }

    // --- mainact: snapping preference read by the toolbar menu ---
    /** Snapping of picked points to map items (KEY_B_SELECTION_ALLOW_SNAPPING). */
    public final PrefBoolean getExtraPref() {
        return (PrefBoolean) this.extraPref$delegate.getValue();
    }
}
