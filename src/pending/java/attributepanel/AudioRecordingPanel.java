/*
 * Attribute panel whose value is the path of an audio recording. It keeps the edit mode and the
 * path in two StateFlows, which the Compose content attached in createLayout observes. updateState
 * and setValue write these flows, and getValue reads the path back. RecordingStartAction uses the
 * activity, layer and filePath fields when a recording starts.
 */
package attributepanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.util5.AppHelper;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AudioRecordingPanel extends AttributePanel {

    public final ItemDbDetailsActivity activity;
    public final LayerDb layer;
    /**
     * Starts as ActionItem.NORMAL and is changed only through updateState.
     */
    public final MutableStateFlow editMode;
    /**
     * Holds a String path or null; it starts as null.
     */
    public final MutableStateFlow value;
    /**
     * Set by RecordingStartAction to the new recording's path before the recording fragment is
     * shown.
     */
    public String filePath;

    public AudioRecordingPanel(ItemDbDetailsActivity itemDbDetailsActivity, LayerDb layerDb, int i, Object obj) {
        super(layerDb.getScheme(), i, obj);
        this.activity = itemDbDetailsActivity;
        this.layer = layerDb;
        this.editMode = StateFlowKt.MutableStateFlow(ActionItem.NORMAL);
        this.value = StateFlowKt.MutableStateFlow(null);
    }

    @Override
    public final AttributeValueResult getValue(boolean z) {
        // A non-blank path is returned as valid; a blank or null one falls through to the required
        // check.
        if (AppHelper.isNotBlankText((CharSequence) this.value.getValue())) {
            return new AttributeValueResult(this.value.getValue(), true);
        }
        Attribute attribute = this.attribute;
        // An empty value is still valid unless the attribute exists and is required.
        if (attribute == null || !attribute.isRequired()) {
            return new AttributeValueResult(null, true);
        }
        // When asked to signal, the container shakes horizontally by up to 10 pixels. The cycle
        // interpolator repeats the motion 7 times within 1000 ms.
        if (z) {
            View container = getContainer();
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(1000L);
            translateAnimation.setInterpolator(new CycleInterpolator(7.0f));
            container.startAnimation(translateAnimation);
        }
        return new AttributeValueResult(null, false);
    }

    @Override
    public final LinearLayout createLayout(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.view_attribute_panel_audio_recording, null);
        LinearLayout linearLayout = (LinearLayout) inflate;
        ComposeView composeView = (ComposeView) linearLayout.findViewById(R.id_2.cv_content);
        composeView.setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(-96336784, true, new AudioRecordingContent(this, composeView, 0)));
        return linearLayout;
    }

    @Override
    public final void updateState(ActionItem actionItem, String str) {
        MutableStateFlow mutableStateFlow = this.editMode;
        // The string argument is ignored; only the action item is published to the content.
        mutableStateFlow.setValue(actionItem);
    }

    @Override
    public final void setValue(Object obj) {
        // Any non-String input, including null, clears the value to null.
        this.value.setValue(obj instanceof String ? (String) obj : null);
    }
}
