/*
 * A photo attribute panel that keeps its display mode and its stored value in two state flows and
 * builds a view whose Compose content watches both. createLayout inflates one of three layouts by
 * kind and passes this panel to a content function. updateState and setValue push a new mode or
 * value into the flows, and the content collects the flows to redraw. getValue reads the value
 * flow back and checks it against the attribute's required flag. Outside createLayout, every
 * method behaves the same for each kind.
 */
package attributepanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity;
import com.dradenia.locus.gis.project.layers.LayerDb;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.util5.AppHelper;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Photo attribute panel. Kind 0 takes the photo by camera, kind 1 picks it
 * from the gallery, any other kind uses a sketch.
 */
public final class AttributePanel2 extends AttributePanel {

    /* fields */
    public final int kind;
    public final ItemDbDetailsActivity activity;
    public final LayerDb layer;
    /**
     * Current ActionItem of the panel, starting at NORMAL. The Compose content shows the add and
     * delete controls only while this equals EDIT.
     */
    public final MutableStateFlow modeState;
    /**
     * Stored value as a String or null, because setValue turns every non-String into null. The
     * content treats it as a file path and uses it to choose between the placeholder and the
     * photo.
     */
    public final MutableStateFlow valueState;

    /**
     * The superclass receives the layer's scheme together with the int and title arguments. The
     * activity and the layer are only kept in fields.
     */
    public AttributePanel2(ItemDbDetailsActivity itemDbDetailsActivity, LayerDb layerDb, int i, Object title, int i2) {
        super(layerDb.getScheme(), i, title);
        this.kind = i2;
        ActionItem mode = ActionItem.NORMAL;
        // Each branch assigns all four final fields because Java requires every final field to be
        // definitely assigned on every path. The branches are identical, so the initial state does
        // not depend on kind.
        switch (kind) {
            case 1:
            this.activity = itemDbDetailsActivity;
            this.layer = layerDb;
            this.modeState = StateFlowKt.MutableStateFlow(mode);
            this.valueState = StateFlowKt.MutableStateFlow(null);
                break;
                case 2:
                    this.activity = itemDbDetailsActivity;
                    this.layer = layerDb;
                    this.modeState = StateFlowKt.MutableStateFlow(mode);
                    this.valueState = StateFlowKt.MutableStateFlow(null);
                    break;
            default:
            this.activity = itemDbDetailsActivity;
            this.layer = layerDb;
            this.modeState = StateFlowKt.MutableStateFlow(mode);
            this.valueState = StateFlowKt.MutableStateFlow(null);
        }

    }

    /**
     * Get value panel has to return back for processing.
     * A required attribute without a value is reported as not valid.
     *
     * @param checkValidity whether the panel should be shaken when a
     *                      required value is missing.
     * @return panel's value and its validity.
     */
    @Override
    public final AttributeValueResult getValue(boolean checkValidity) {
        AttributeValueResult attributeValueResult;
        Attribute attribute = this.attribute;
        MutableStateFlow valueFlow = this.valueState;
        // There are three outcomes. A value accepted by AppHelper.isNotBlankText comes back marked
        // valid. Otherwise, a required attribute yields (null, false), after shaking the container
        // if checkValidity is set. Otherwise the result is (null, true). Example: a required
        // attribute with value null and checkValidity true shakes and returns invalid. The same
        // value with a non-required or null attribute returns a valid empty result.
        switch (kind) {
            case 1:
                if (AppHelper.isNotBlankText((CharSequence) valueFlow.getValue())) {
                    attributeValueResult = new AttributeValueResult(valueFlow.getValue(), true);
                } else if (attribute != null && attribute.isRequired()) {
                    if (checkValidity) {
                        View view = getContainer();
                        // The shake moves the container from 0 to 10 px on X. CycleInterpolator(7)
                        // turns the 1000 ms into seven sine cycles, so the view swings between -10
                        // and +10 px about every 143 ms.
                        Animation animation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
                        animation.setDuration(1000L);
                        animation.setInterpolator(new CycleInterpolator(7.0F));
                        view.startAnimation(animation);
                    }
                    attributeValueResult = new AttributeValueResult(null, false);
                } else {
                    attributeValueResult = new AttributeValueResult(null, true);
                }
                break;
                case 2:
                    if (AppHelper.isNotBlankText((CharSequence) valueFlow.getValue())) {
                        attributeValueResult = new AttributeValueResult(valueFlow.getValue(), true);
                    } else if (attribute != null && attribute.isRequired()) {
                        if (checkValidity) {
                            View view = getContainer();
                            Animation animation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
                            animation.setDuration(1000L);
                            animation.setInterpolator(new CycleInterpolator(7.0F));
                            view.startAnimation(animation);
                        }
                        attributeValueResult = new AttributeValueResult(null, false);
                    } else {
                        attributeValueResult = new AttributeValueResult(null, true);
                    }
                    break;
            default:
                if (AppHelper.isNotBlankText((CharSequence) valueFlow.getValue())) {
                    attributeValueResult = new AttributeValueResult(valueFlow.getValue(), true);
                } else if (attribute != null && attribute.isRequired()) {
                    if (checkValidity) {
                        View view = getContainer();
                        Animation animation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
                        animation.setDuration(1000L);
                        animation.setInterpolator(new CycleInterpolator(7.0F));
                        view.startAnimation(animation);
                    }
                    attributeValueResult = new AttributeValueResult(null, false);
                } else {
                    attributeValueResult = new AttributeValueResult(null, true);
                }
        }

        return  attributeValueResult;
    }

    @Override
    public final LinearLayout createLayout(final LayoutInflater inflater) {
        LinearLayout linearLayout ;
        // Kind picks both the layout and the content class, and each content is built as kind 0,
        // which wraps the drawing in the app theme. Each layout needs a ComposeView with id
        // cv_content; otherwise findViewById returns null and setContent throws
        // NullPointerException.
        switch (kind) {
            case 0:
                linearLayout= (LinearLayout) inflater.inflate(R.layout.view_attribute_panel_photo_by_camera, null);
                ((ComposeView) linearLayout.findViewById(R.id.cv_content)).setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(-1399236158, true, new PhotoCameraContent(this,0)));
                break;
                case 1:
                    linearLayout= (LinearLayout) inflater.inflate(R.layout.view_attribute_panel_photo_from_gallery, null);
                    ((ComposeView) linearLayout.findViewById(R.id.cv_content)).setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(-942161968, true, new PhotoGalleryContent(this,0)));
                    break;
            default:
                linearLayout= (LinearLayout) inflater.inflate(R.layout.view_attribute_panel_sketch, null);
                ((ComposeView) linearLayout.findViewById(R.id.cv_content)).setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(1365487312, true, new PageEditorContent(this,0)));
        }

        return linearLayout;
    }

    /**
     * Applies the passed panel state.
     *
     * @param state panel state to be applied to the view.
     */
    @Override
    public final void updateState(ActionItem state, String title) {
        // Setting the flow is the whole effect. The content collecting modeState recomposes, so
        // EDIT reveals the add or delete controls and any other mode hides them.
        MutableStateFlow mode = this.modeState;
        switch (kind) {
            case 1:
                mode.setValue(state);
                break;
                case 2:
                    mode.setValue(state);
                    break;
            default:
                mode.setValue(state);
        }
    }

    @Override
    public final void setValue(Object value) {
        // Only strings are stored. setValue with a path string keeps it, while setValue(42) or
        // setValue(null) clears the flow to null, which the content draws as having no photo.
        MutableStateFlow mutableStateFlow = this.valueState;
        switch (kind) {
            case 1:
                mutableStateFlow.setValue(value instanceof String ? (String) value : null);
                break;
                case 2:
                    mutableStateFlow.setValue(value instanceof String ? (String) value : null);
                    break;
            default:
                mutableStateFlow.setValue(value instanceof String ? (String) value : null);
        }

    }
}
