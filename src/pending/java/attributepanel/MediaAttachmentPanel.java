/*
 * Attribute panel for media attachments stored as path strings. The mode selects the kind: 0 for
 * audio from storage, 1 for video from the camera, any other value for video from the gallery.
 * Mode only changes which layout is inflated and which Compose content class is attached in
 * createLayout. Edit state and value handling work the same in every mode: the content observes
 * the editMode and value StateFlows, which updateState and setValue write and getValue reads back.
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
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.util5.AppHelper;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MediaAttachmentPanel extends AttributePanel {

    /**
     * Fixed at construction and read by the switch in every method.
     */
    public final int mode;

    public final LayerDb layer;
    /**
     * Edit state observed by the content; it starts as ActionItem.NORMAL in every mode.
     */
    public final MutableStateFlow editMode;
    /**
     * Current path or null; it starts as null in every mode.
     */
    public final MutableStateFlow value;

    public MediaAttachmentPanel(LayerDb layer, int type, Object defaultValue, int mode) {
        super(layer.getScheme(), type, defaultValue);
        this.mode = mode;
        // All three branches assign the same initial state, so each final field is set exactly
        // once whichever mode is passed.
        switch (mode) {
            case 0:
                this.layer = layer;
                this.editMode = StateFlowKt.MutableStateFlow(ActionItem.NORMAL);
                this.value = StateFlowKt.MutableStateFlow(null);
                return;
            case 1:
                this.layer = layer;
                this.editMode = StateFlowKt.MutableStateFlow(ActionItem.NORMAL);
                this.value = StateFlowKt.MutableStateFlow(null);
                return;
            default:
                this.layer = layer;
                this.editMode = StateFlowKt.MutableStateFlow(ActionItem.NORMAL);
                this.value = StateFlowKt.MutableStateFlow(null);
                return;
        }
    }

    @Override
    public final AttributeValueResult getValue(boolean z) {
        Attribute attribute;
        switch (mode) {
            case 0:
                // A non-blank path is valid at once. A blank or null one is valid only when the
                // attribute is absent or not required.
                if (AppHelper.isNotBlankText((CharSequence) value.getValue())) {
                    return new AttributeValueResult(value.getValue(), true);
                }
                attribute = this.attribute;
                if (attribute != null && attribute.isRequired()) {
                    // With z set, a required but empty field shakes its container: a horizontal
                    // translation of up to 10 pixels, repeated through 7 cycles over 1000 ms.
                    if (z) {
                        View container = getContainer();
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
                        translateAnimation.setDuration(1000L);
                        translateAnimation.setInterpolator(new CycleInterpolator(7.0f));
                        container.startAnimation(translateAnimation);
                    }
                    return new AttributeValueResult(null, false);
                }
                // Breaking out of the switch reaches the shared result at the end: no value, but
                // valid.
                break;
            case 1:
                if (AppHelper.isNotBlankText((CharSequence) value.getValue())) {
                    return new AttributeValueResult(value.getValue(), true);
                }
                attribute = this.attribute;
                if (attribute != null && attribute.isRequired()) {
                    if (z) {
                        View container2 = getContainer();
                        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
                        translateAnimation2.setDuration(1000L);
                        translateAnimation2.setInterpolator(new CycleInterpolator(7.0f));
                        container2.startAnimation(translateAnimation2);
                    }
                    return new AttributeValueResult(null, false);
                }
                break;
            default:
                if (AppHelper.isNotBlankText((CharSequence) value.getValue())) {
                    return new AttributeValueResult(value.getValue(), true);
                }
                attribute = this.attribute;
                if (attribute != null && attribute.isRequired()) {
                    if (z) {
                        View container3 = getContainer();
                        TranslateAnimation translateAnimation3 = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
                        translateAnimation3.setDuration(1000L);
                        translateAnimation3.setInterpolator(new CycleInterpolator(7.0f));
                        container3.startAnimation(translateAnimation3);
                    }
                    return new AttributeValueResult(null, false);
                }
                break;
        }
        // Reached only when the value is blank and the attribute is missing or optional.
        return new AttributeValueResult(null, true);
    }

    @Override
    public final LinearLayout createLayout(LayoutInflater layoutInflater) {
        // Each mode inflates its own layout but finds the ComposeView by the same cv_content id.
        // That view gets a ComposableLambdaImpl wrapping mode 0 of the matching content class,
        // built with this panel and the view.
        switch (mode) {
            case 0:
                View inflate = layoutInflater.inflate(R.layout.view_attribute_panel_audio_from_storage, null);
                LinearLayout linearLayout = (LinearLayout) inflate;
                ComposeView composeView = (ComposeView) linearLayout.findViewById(R.id_2.cv_content);
                composeView.setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(-892748944, true, new AudioItemContent(this, composeView, 0)));
                return linearLayout;
            case 1:
                View inflate2 = layoutInflater.inflate(R.layout.view_attribute_panel_video_by_camera, null);
                LinearLayout linearLayout2 = (LinearLayout) inflate2;
                ComposeView composeView2 = (ComposeView) linearLayout2.findViewById(R.id_2.cv_content);
                composeView2.setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(-798530960, true, new MediaPreviewContent(this, composeView2, 0)));
                return linearLayout2;
            default:
                View inflate3 = layoutInflater.inflate(R.layout.view_attribute_panel_video_from_gallery, null);
                LinearLayout linearLayout3 = (LinearLayout) inflate3;
                ComposeView composeView3 = (ComposeView) linearLayout3.findViewById(R.id_2.cv_content);
                composeView3.setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(879250352, true, new VideoItemContent(this, composeView3, 0)));
                return linearLayout3;
        }
    }

    @Override
    public final void updateState(ActionItem actionItem, String str) {
        // The string argument is unused in every mode; only the action item is published to the
        // content.
        MutableStateFlow mutableStateFlow = editMode;
        switch (mode) {
            case 0:
                mutableStateFlow.setValue(actionItem);
                return;
            case 1:
                mutableStateFlow.setValue(actionItem);
                return;
            default:
                mutableStateFlow.setValue(actionItem);
                return;
        }
    }

    @Override
    public final void setValue(Object obj) {
        String str;
        switch (mode) {
            case 0:
                MutableStateFlow mutableStateFlow = value;
                // Non-String input, including null, stores null, which getValue then treats as an
                // empty value.
                if (obj instanceof String) {
                    str = (String) obj;
                } else {
                    str = null;
                }
                mutableStateFlow.setValue(str);
                return;
            case 1:
                MutableStateFlow mutableStateFlow2 = value;
                if (obj instanceof String) {
                    str = (String) obj;
                } else {
                    str = null;
                }
                mutableStateFlow2.setValue(str);
                return;
            default:
                MutableStateFlow mutableStateFlow3 = value;
                if (obj instanceof String) {
                    str = (String) obj;
                } else {
                    str = null;
                }
                mutableStateFlow3.setValue(str);
                return;
        }
    }
}
