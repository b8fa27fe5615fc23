/*
 * Backs the attribute editor screen, holding one state flow per editable property of a layer
 * attribute. The constructor seeds those flows from the attribute at a scheme index, or from
 * defaults when there is none, and builds the lists of attribute types the editor can offer. The
 * UI reads and writes the flows and calls processStep to move between pages. processStep validates
 * the pages, then advances the step, converts an existing attribute whose type changed, updates
 * it, or creates a new one through saveAttribute; all of these go through the shared
 * LayerAttributeEditor. Event-bus handlers feed back task results and edited enumeration items.
 */
package app.attr.editor;



import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.AutoNumberingAttribute;
import com.dradenia.locus.gis.data.BasicAttribute;
import com.dradenia.locus.gis.data.BooleanAttribute;
import com.dradenia.locus.gis.data.ComputationAttribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.data.DateAttribute;
import com.dradenia.locus.gis.data.DateOnlyAttribute;
import com.dradenia.locus.gis.data.EnumerationAttribute;
import com.dradenia.locus.gis.project.layers.LayerDb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModelKt;

import app.gis.actions.FlowWrapper;
import async.BlockingRunner;
import attributes.AttributeType;
import app.attribute.AttributeStatus;
import attribute.ComputationExpressions;
import attribute.DateOnlyDefault;
import attribute.DateDefault;
import org.greenrobot.eventbus.Subscribe;
import callbacks.ConversionCallback;
import app.collections2.ArrayUtils;
import kotlin.collections.EmptyList;
import app.crs2.CrsUtils;
import app.crs3.CrsDao;
import app.crs3.CrsEntity;
import datasource.CompositeDataSource;
import enums.EnumEntryList;
import failures.Failures;
import app.event.TaskResult;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import forms.FormStates;
import forms.ValidatedStateFlow;
import app.data.GeometryType;
import ids.UuidUtils;
import iteration.EnumIterator;
import lambdas.ContextualCheck;
import lists.ListUtils;
import kotlin.Pair;
import app.prefs2.PrefKeys;
import app.common.ResourceStrings;
import strings.NumberParser;
import app.work.MultiTask;
import app.ui7.StyledText;
import app.toast.ToastUtils;
import validation.ValueCheck;
import app.dialog.EventViewModel;

import org.greenrobot.eventbus.ThreadMode;

/**
 * ViewModel of the attribute editor. Holds the state of all editable properties of a layer
 * attribute and creates or updates the attribute when the editor is finished.
 */
public final class AttributeEditorViewModel extends EventViewModel {

    public final Integer attributeId;

    public final LayerAttributeEditor layerSession;

    /**
     * Every property flow is seeded from the same attributeState value, with a fixed fallback for
     * a new attribute or a missing property. After that, collectors are launched in
     * viewModelScope, so they are cancelled when the view model is cleared.
     */
    public AttributeEditorViewModel(Integer attributeId, LayerAttributeEditor layerAttributeEditor) {
        LayerDb layer = layerAttributeEditor.layer;
        this.attributeId = attributeId;
        this.layerSession = layerAttributeEditor;
        uid = UuidUtils.randomUuid();

        // attributeId is a position in the layer's data scheme, not an attribute id; null means a
        // new attribute is being created.
        Attribute editedAttribute;
        if (attributeId != null) {
            int index = attributeId.intValue();
            DataScheme scheme = layer.getScheme();
            editedAttribute = scheme.getAttribute(index);
        } else {
            editedAttribute = null;
        }
        attributeState = StateFlowKt.MutableStateFlow(editedAttribute);
        stepState = StateFlowKt.MutableStateFlow(0);

        // name
        Attribute curAttr = (Attribute) attributeState.getValue();
        // Holds the default-value text. It stays "" unless the attribute is a BasicAttribute with
        // a non-null default.
        String str1 = "";
        String name;
        if (curAttr == null || (name = curAttr.getName()) == null) {
            name = "";
        }
        // The name and several other fields use ValidatedStateFlow because processStep and
        // saveAttribute run rule checks on them through compareAndSetAll.
        nameField = new ValidatedStateFlow(name, ViewModelKt.getViewModelScope(this));

        // alias
        Attribute aliasAttr = (Attribute) attributeState.getValue();
        String alias;
        if (aliasAttr == null || (alias = aliasAttr.getAlias()) == null) {
            alias = "";
        }
        aliasState = StateFlowKt.MutableStateFlow(alias);

        // type
        Attribute typeAttr = (Attribute) attributeState.getValue();
        AttributeType type;
        if (typeAttr == null || (type = typeAttr.getType()) == null) {
            // A new attribute starts as STRING when this preference is enabled and as
            // AUTONUMBERING otherwise. An existing attribute always keeps its own type.
            if (PrefKeys.second.isEnabled()) {
                type = AttributeType.STRING;
            } else {
                type = AttributeType.AUTONUMBERING;
            }
        }
        typeState = StateFlowKt.MutableStateFlow(type);

        // default value
        BasicAttribute basicAttribute = attributeState.getValue() instanceof BasicAttribute
                ? (BasicAttribute) attributeState.getValue() : null;
        // The default is stored as its toString text, so numeric defaults reach the text field as
        // strings and are parsed back when the type is converted.
        if (basicAttribute != null) {
            Object defaultValue = basicAttribute.getDefaultValue();
            if (defaultValue != null) {
                String defaultText = defaultValue.toString();
                if (defaultText != null) {
                    str1 = defaultText;
                }
            }
        }
        defaultValueField = new ValidatedStateFlow(str1, ViewModelKt.getViewModelScope(this));

        // default date
        DateAttribute dataAttribute = attributeState.getValue() instanceof DateAttribute
                ? (DateAttribute) attributeState.getValue() : null;
        // For a new or non-date attribute, the date default is CURRENT_TIME and the date-only
        // default below is CURRENT_DATE. This lets a switch to a date type start from a valid
        // choice.
        DateDefault defaultDate;
        if (dataAttribute == null || (defaultDate = dataAttribute.getDefaultValue()) == null) {
            defaultDate = DateDefault.CURRENT_TIME;
        }
        defaultDateState = StateFlowKt.MutableStateFlow(defaultDate);

        // default date only
        DateOnlyAttribute dateOnlyAttribute = attributeState.getValue() instanceof DateOnlyAttribute
                ? (DateOnlyAttribute) attributeState.getValue() : null;
        DateOnlyDefault defaultDateOnly;
        if (dateOnlyAttribute == null || (defaultDateOnly = dateOnlyAttribute.getDefaultValue()) == null) {
            defaultDateOnly = DateOnlyDefault.CURRENT_DATE;
        }
        defaultDateOnlyState = StateFlowKt.MutableStateFlow(defaultDateOnly);

        // default boolean
        BooleanAttribute booleanAttribute = attributeState.getValue() instanceof BooleanAttribute
                ? (BooleanAttribute) attributeState.getValue() : null;
        // Falls back to false when the attribute is not a BooleanAttribute.
        defaultBooleanState = StateFlowKt.MutableStateFlow(booleanAttribute != null ? booleanAttribute.getDefaultValue() : false);

        // enumeration items
        EnumerationAttribute enumAttribute = attributeState.getValue() instanceof EnumerationAttribute
                ? (EnumerationAttribute) attributeState.getValue() : null;
        // fallbackList is an empty list that is reused later as the default for the computation,
        // project/layer and media type lists.
        List fallbackList = EmptyList.INSTANCE;
        List items;
        if (enumAttribute == null || (items = enumAttribute.getItems()) == null) {
            items = fallbackList;
        }
        enumerationItemsField = new ValidatedStateFlow(items, ViewModelKt.getViewModelScope(this));

        // multiple choice
        EnumerationAttribute multipleChoiceAttribute = attributeState.getValue() instanceof EnumerationAttribute
                ? (EnumerationAttribute) attributeState.getValue() : null;
        multipleChoiceState = StateFlowKt.MutableStateFlow(multipleChoiceAttribute != null
                ? multipleChoiceAttribute.getMultipleChoice() : false);

        // default item ids
        EnumerationAttribute defaultItemsAttribute = attributeState.getValue() instanceof EnumerationAttribute
                ? (EnumerationAttribute) attributeState.getValue() : null;
        // Unlike the other properties, this one stays null, not an empty list, when the attribute
        // is not an enumeration.
        defaultItemIdsState = StateFlowKt.MutableStateFlow(defaultItemsAttribute != null
                ? defaultItemsAttribute.getDefaultItemsIds() : null);

        // initial value of auto numbering
        AutoNumberingAttribute autoNumberingAttribute = attributeState.getValue() instanceof AutoNumberingAttribute
                ? (AutoNumberingAttribute) attributeState.getValue() : null;
        // String.valueOf never yields null, so "1" is used only when the attribute is not an
        // auto-numbering one. For example, an auto-numbering attribute starting at 100 seeds
        // "100".
        String initialValue;
        if (autoNumberingAttribute == null
                || (initialValue = String.valueOf(autoNumberingAttribute.getInitialValue())) == null) {
            initialValue = "1";
        }
        initialValueField = new ValidatedStateFlow(initialValue, ViewModelKt.getViewModelScope(this));

        // required and status
        Attribute requiredAttr = (Attribute) attributeState.getValue();
        // New attributes start as not required, and their status starts as EDITABLE.
        requiredState = StateFlowKt.MutableStateFlow(requiredAttr != null ? requiredAttr.isRequired() : false);
        Attribute statusAttr = (Attribute) attributeState.getValue();
        AttributeStatus status;
        if (statusAttr == null || (status = statusAttr.getStatus()) == null) {
            status = AttributeStatus.EDITABLE;
        }
        statusState = StateFlowKt.MutableStateFlow(status);

        // auto update of dates
        DateAttribute dA = attributeState.getValue() instanceof DateAttribute
                ? (DateAttribute) attributeState.getValue() : null;
        // Auto-update of date and date-only values defaults to true when the attribute is not of
        // that date kind.
        autoUpdateDateState = StateFlowKt.MutableStateFlow(dA != null ? dA.getAutoUpdate() : true);

        DateOnlyAttribute dAA = attributeState.getValue() instanceof DateOnlyAttribute
                ? (DateOnlyAttribute) attributeState.getValue() : null;
        autoUpdateDateOnlyState = StateFlowKt.MutableStateFlow(dAA != null ? dAA.getAutoUpdate() : true);

        // coordinate system of computed values
        CrsDao crsDao = CrsUtils.getCrsDatabase().getDao();
        ComputationAttribute computationAttribute = attributeState.getValue() instanceof ComputationAttribute
                ? (ComputationAttribute) attributeState.getValue() : null;
        int crsCode;
        if (computationAttribute != null) {
            crsCode = computationAttribute.getCrsCode();
        } else {
            DataScheme scheme = layer.getScheme();
            crsCode = scheme.getGeomCRS();
        }
        // If no CRS entity matches the SRID, construction aborts through Failures.fail and a
        // thrown exception. crsState is therefore never seeded with null.
        CrsEntity crsEntity = crsDao.findBySrid(crsCode);
        if (crsEntity == null) {
            Failures.fail("Required value was null.");
            throw null;
        }
        crsState = StateFlowKt.MutableStateFlow(crsEntity);
        // savingState starts false and is set to true while processStep runs a type conversion.
        savingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

        // When date-only is disabled, its slot in allowedTypes holds null rather than being left
        // out. Consumers of the list see that null entry.
        boolean enableDateOnly = ResourceStrings.getBoolean(R.bool.param_enable_attr_type_date_only, true);
        allowedTypes = CollectionsKt.arrayListOf(new AttributeType[]{AttributeType.STRING, AttributeType.INTEGER, AttributeType.DOUBLE,
                AttributeType.DATE, enableDateOnly ? AttributeType.DATE_ONLY : null, AttributeType.BOOLEAN, AttributeType.ENUM,
                AttributeType.AUTONUMBERING});

        // Like allowedTypes, each computation list keeps a null slot for every GNSS or accuracy
        // type whose resource flag is off.
        boolean enableAccuracy = ResourceStrings.getBoolean(R.bool.param_enable_attr_type_accuracy, true);
        boolean enableGnss = ResourceStrings.getBoolean(R.bool.param_enable_attr_type_gnss, true);
        GeometryType geometryType = layerSession.listener;
        List computationList;
        // A null geometry type maps to -1, so it falls to the default branch and leaves
        // computationTypes empty. The switch-map cases come in pairs that share one list.
        switch (geometryType == null ? -1 : TypeSwitchMaps.$SwitchMap$app$data$GeometryType[geometryType.ordinal()]) {
            case 1:
            case 2:
                // The first pair of cases offers per-coordinate values plus GNSS and averaged
                // accuracy values.
                computationList = ArraysKt.asList(new AttributeType[]{
                        AttributeType.COORDINATE_X,
                        AttributeType.COORDINATE_Y,
                        AttributeType.COORDINATE_Z,
                        enableGnss ? AttributeType.GNSS_QUALITY2 : null,
                        enableGnss ? AttributeType.GNSS_NUM_OF_SATS : null,
                        enableGnss ? AttributeType.GNSS_HDOP : null,
                        enableGnss ? AttributeType.GNSS_PDOP : null,
                        enableGnss ? AttributeType.GNSS_VDOP : null,
                        enableAccuracy ? AttributeType.ACCURACY_HOR_AVG : null,
                        enableAccuracy ? AttributeType.ACCURACY_VER_AVG : null});
                break;
            case 3:
            case 4:
                // The second pair of cases offers length plus worst, best and maximal GNSS figures
                // and min, max and average accuracy.
                computationList = ArraysKt.asList(new AttributeType[]{
                        AttributeType.LENGTH,
                        enableGnss ? AttributeType.GNSS_WORST_QUALITY : null,
                        enableGnss ? AttributeType.GNSS_BEST_QUALITY : null,
                        enableGnss ? AttributeType.GNSS_MAXIMAL_PDOP : null,
                        enableAccuracy ? AttributeType.ACCURACY_HOR_MIN : null,
                        enableAccuracy ? AttributeType.ACCURACY_HOR_MAX : null,
                        enableAccuracy ? AttributeType.ACCURACY_HOR_AVG : null,
                        enableAccuracy ? AttributeType.ACCURACY_VER_MIN : null,
                        enableAccuracy ? AttributeType.ACCURACY_VER_MAX : null,
                        enableAccuracy ? AttributeType.ACCURACY_VER_AVG : null});
                break;
            case 5:
            case 6:
                // The third pair of cases offers area and perimeter plus the same GNSS and
                // accuracy set as the second pair.
                computationList = ArraysKt.asList(new AttributeType[]{
                        AttributeType.AREA,
                        AttributeType.PERIMETER,
                        enableGnss ? AttributeType.GNSS_WORST_QUALITY : null,
                        enableGnss ? AttributeType.GNSS_BEST_QUALITY : null,
                        enableGnss ? AttributeType.GNSS_MAXIMAL_PDOP : null,
                        enableAccuracy ? AttributeType.ACCURACY_HOR_MIN : null,
                        enableAccuracy ? AttributeType.ACCURACY_HOR_MAX : null,
                        enableAccuracy ? AttributeType.ACCURACY_HOR_AVG : null,
                        enableAccuracy ? AttributeType.ACCURACY_VER_MIN : null,
                        enableAccuracy ? AttributeType.ACCURACY_VER_MAX : null,
                        enableAccuracy ? AttributeType.ACCURACY_VER_AVG : null});
                break;
            default:
                computationList = fallbackList;
                break;
        }
        computationTypes = computationList;
        // Project-name and layer-name types are offered only when their resource flag is on;
        // otherwise the empty fallback list is used.
        projectLayerTypes = ResourceStrings.getBoolean(R.bool.param_enable_project_and_layer_attr_types, true)
                ? ArraysKt.asList(new AttributeType[]{AttributeType.PROJECT_NAME, AttributeType.LAYER_NAME}) : fallbackList;

        // When media types are enabled, fallbackList is pointed at a new list of every
        // AttributeType whose isMedia is set. Otherwise mediaTypes is the empty list.
        if (ResourceStrings.getBoolean(R.bool.param_enable_media_attribute_types, true)) {
            kotlin.enums.EnumEntries<AttributeType> entries = AttributeType.getEntries();
            ArrayList mediaList = new ArrayList<>();
            fallbackList = mediaList;
            EnumIterator iter = new EnumIterator(entries, 2);
            while (iter.hasNext()) {
                Object element = iter.next();
                if (((AttributeType) element).isMedia) {
                    mediaList.add(element);
                }
            }
        }
        // The earlier fields already hold the old empty list, so reassigning fallbackList above
        // does not change them.
        mediaTypes = fallbackList;

        // Two separate collectors watch typeState, told apart by the last constructor argument,
        // and each pairs with its own ViewModelSuspendAction variant.
        FlowSwitchCollector typeFlow = new FlowSwitchCollector(typeState, this, 0);
        ViewModelSuspendAction typeCallback = new ViewModelSuspendAction(this, null, 0);
        FlowKt.launchIn(FlowKt.onEach(typeFlow, typeCallback), ViewModelKt.getViewModelScope(this));

        FlowSwitchCollector typeFlow2 = new FlowSwitchCollector(typeState, this, 1);
        ViewModelSuspendAction typeCallback2 = new ViewModelSuspendAction(this, null, 1);
        FlowKt.launchIn(FlowKt.onEach(typeFlow2, typeCallback2), ViewModelKt.getViewModelScope(this));

        // drop(1) skips the value the flow already holds. The callback therefore runs only for
        // later changes, such as items set by the EnumerationsSavedEvent handler.
        Flow itemsFlow = FlowKt.drop(enumerationItemsField, 1);
        ViewModelSuspendAction itemsCallback = new ViewModelSuspendAction(this, null, 2);
        FlowKt.launchIn(FlowKt.onEach(itemsFlow, itemsCallback), ViewModelKt.getViewModelScope(this));

        // Multiple-choice changes, again skipping the initial value, are wrapped in a
        // CompositeDataSource before they reach their callback.
        Flow mapped = FlowKt.drop(multipleChoiceState, 1);
        CompositeDataSource multipleChoiceFlow = new CompositeDataSource(mapped, 5);
        ViewModelSuspendAction multipleChoiceCallback = new ViewModelSuspendAction(this, null, 3);
        FlowKt.launchIn(FlowKt.onEach(multipleChoiceFlow, multipleChoiceCallback),
                ViewModelKt.getViewModelScope(this));

        // Each date default and auto-update flag is wrapped in a FlowWrapper variant and gets its
        // own callback variant. Their current values are not dropped.
        FlowWrapper defaultDateFlow = new FlowWrapper(defaultDateState, 5);
        ViewModelSuspendAction defaultDateCallback = new ViewModelSuspendAction(this, null, 4);
        FlowKt.launchIn(FlowKt.onEach(defaultDateFlow, defaultDateCallback), ViewModelKt.getViewModelScope(this));

        FlowWrapper autoUpdateDateFlow = new FlowWrapper(autoUpdateDateState, 6);
        ViewModelSuspendAction autoUpdateDateCallback = new ViewModelSuspendAction(this, null, 5);
        FlowKt.launchIn(FlowKt.onEach(autoUpdateDateFlow, autoUpdateDateCallback),
                ViewModelKt.getViewModelScope(this));

        FlowWrapper defaultDateOnlyFlow = new FlowWrapper(defaultDateOnlyState, 7);
        ViewModelSuspendAction defaultDateOnlyCallback = new ViewModelSuspendAction(this, null, 6);
        FlowKt.launchIn(FlowKt.onEach(defaultDateOnlyFlow, defaultDateOnlyCallback),
                ViewModelKt.getViewModelScope(this));

        FlowWrapper autoUpdateDateOnlyFlow = new FlowWrapper(autoUpdateDateOnlyState, 8);
        ViewModelSuspendAction autoUpdateDateOnlyCallback = new ViewModelSuspendAction(this, null, 7);
        FlowKt.launchIn(FlowKt.onEach(autoUpdateDateOnlyFlow, autoUpdateDateOnlyCallback),
                ViewModelKt.getViewModelScope(this));
    }

    /**
     * Runs on the main thread through the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(TaskResult result) {
        // Only task results with request code 30005 are handed on; every other result is ignored.
        if (result.getRequestCode() == 30005) {
            TaskResult.handle(result, new ScreenCallback(this, 2));
        }
    }

    /**
     * Inserts a new attribute into the layer from the current editor state.
     *
     * @return id of the created attribute or {@code null} if it was not created
     */
    public final String saveAttribute(String expr) {
        // Takes a snapshot of every property flow and passes it to
        // LayerAttributeEditor.insertAttribute, together with expr, the computation expression
        // (null for a non-computed attribute).
        AttributeType elem = (AttributeType) typeState.getValue();
        ValidatedStateFlow name = nameField;
        String nameValue = (String) name.state.getValue();
        String aliasValue = (String) aliasState.getValue();
        boolean required = (Boolean) requiredState.getValue();
        AttributeStatus status = (AttributeStatus) statusState.getValue();
        String defaultValue = (String) defaultValueField.state.getValue();
        boolean defaultBoolean = (Boolean) defaultBooleanState.getValue();
        boolean autoUpdateDate = (Boolean) autoUpdateDateState.getValue();
        DateDefault defaultDate = (DateDefault) defaultDateState.getValue();
        boolean autoUpdateDateOnly = (Boolean) autoUpdateDateOnlyState.getValue();
        DateOnlyDefault defaultDateOnly = (DateOnlyDefault) defaultDateOnlyState.getValue();
        List items = (List) enumerationItemsField.state.getValue();
        boolean multipleChoice = (Boolean) multipleChoiceState.getValue();
        List defaultItemIds = (List) defaultItemIdsState.getValue();
        // parseInt throws on non-numeric text, so the initial value must already have passed
        // processStep's validation. Even a non-auto-numbering attribute sends its "1" fallback.
        int initialValue = Integer.parseInt((String) initialValueField.state.getValue());
        // insertAttribute returns a pair: a result code, where 1 means success, and the id of the
        // created attribute.
        Pair vv = layerSession.insertAttribute(elem, nameValue, aliasValue, required, status, defaultValue,
                defaultBoolean, autoUpdateDate, defaultDate, autoUpdateDateOnly, defaultDateOnly, items,
                multipleChoice, defaultItemIds, initialValue, expr);
        int resultCode = ((Number) vv.getFirst()).intValue();
        String createdId = (String) vv.getSecond();
        ToastUtils toasts = ToastUtils.INSTANCE;
        // On success a short toast is shown and the new id is returned for processStep to look up.
        if (resultCode == 1) {
            ToastUtils.showShort(toasts, R.string.process_successful);
            return createdId;
        }
        // On failure, the result code goes to the name field as an invalid-name rule, so the error
        // shows on the name input.
        Pair[] rules = new Pair[1];
        StyledText message = new StyledText(R.string.attribute_invalid_name, new StyledText[0], 0L, 252);
        MultiTask check = new MultiTask(resultCode, 9);
        rules[0] = new Pair(message, check);
        // processStep reads a true result of compareAndSetAll as "rules passed". In that case the
        // name is not the cause, so a general failure toast is shown instead. Either way the
        // method returns null.
        if (name.compareAndSetAll(rules)) {
            toasts.showFailure();
        }
        return null;
    }

    /**
     * step greater than 0 means "validate and go forward": when step is one past the current page,
     * the editor finishes by calling processStep(0). Any step of 0 or less saves directly. For
     * example, at page 0, step 1 runs every check and then saves, while step 2 checks page 0 only
     * and moves to page 1.
     */
    public final void processStep(int step) {
        Attribute attribute = (Attribute) attributeState.getValue();
        ValidatedStateFlow defaultValue = defaultValueField;
        MutableStateFlow type = typeState;
        LayerAttributeEditor editor = layerSession;
        Integer id = this.attributeId;

        // type of an existing attribute changed, convert its values in the background
        if (id != null && attribute != null && type.getValue() != attribute.getType()) {
            // This check runs before any validation, on every call. An existing attribute whose
            // type was changed is never updated in place; it is converted in the background and
            // the method returns early.
            MutableStateFlow saving = this.savingState;
            saving.compareAndSet(null, Boolean.TRUE);
            saving.setValue(Boolean.TRUE);
            AttributeType newType = (AttributeType) type.getValue();
            // The default text is parsed to match the new type: ordinal 2 uses integer parsing and
            // ordinal 3 uses decimal parsing, each yielding null on bad text. Any other type keeps
            // the text, with blank text turned into null.
            int ordinal = ((AttributeType) type.getValue()).ordinal();
            Object convertedDefault;
            if (ordinal != 2) {
                if (ordinal != 3) {
                    CharSequence text = (CharSequence) defaultValue.state.getValue();
                    convertedDefault = text;
                    if (StringsKt.isBlank(text)) {
                        convertedDefault = null;
                    }
                } else {
                    convertedDefault = NumberParser.parseDecimalOrNull((String) defaultValue.state.getValue());
                }
            } else {
                convertedDefault = StringsKt.toIntOrNull((String) defaultValue.state.getValue());
            }
            // The callback, a reset of the progress and errors, and the source attribute and
            // target type are stored on the shared editor before launching. This lets the
            // conversion task and its UI read them from there.
            ConversionCallback callback = new ConversionCallback(this, 27);
            editor.conversionCallback = callback;
            FormStates.resetProgress(editor.conversionProgress, 0, null, null, null, 15);
            editor.conversionErrors.clear();
            editor.convertedAttribute = attribute;
            editor.convertedType = newType;
            // The conversion runs in the editor's viewModelScope, not this one, so it is tied to
            // the editor's lifetime rather than this screen's.
            BlockingRunner.launch(ViewModelKt.getViewModelScope(editor), null, null,
                    new androidx.lifecycle.o0_2(editor, attribute, newType, convertedDefault, null, 9), 3);
            return;
        }

        ValidatedStateFlow initialValue = initialValueField;
        ValidatedStateFlow items = enumerationItemsField;
        ValidatedStateFlow name = nameField;

        // validate the current page (all pages for step 1) before moving on
        if (step > 0) {
            // Each page's check runs when that page is current or when step is 1. Step 1 therefore
            // validates every page at once.
            MutableStateFlow currentStep = stepState;
            boolean nameValid;
            // Page 0 checks the name. It must be non-empty and not already used by another
            // attribute, and the current attribute is passed to the second check.
            if (((Number) currentStep.getValue()).intValue() != 0 && step != 1) {
                nameValid = true;
            } else {
                Pair[] rules = new Pair[2];
                StyledText emptyMessage = new StyledText(R.string.field_cannot_be_empty, new StyledText[0], 0L, 252);
                ValueCheck emptyCheck = new ValueCheck(23);
                rules[0] = new Pair(emptyMessage, emptyCheck);
                StyledText usedMessage = new StyledText(R.string.name_already_in_use, new StyledText[0], 0L, 252);
                ContextualCheck usedCheck = new ContextualCheck(15, this, attribute);
                rules[1] = new Pair(usedMessage, usedCheck);
                nameValid = name.compareAndSetAll(rules);
            }
            boolean itemsValid;
            // Page 1 requires at least one enumeration option, checked through a ScreenCallback
            // rule on the items field.
            if (((Number) currentStep.getValue()).intValue() != 1 && step != 1) {
                itemsValid = true;
            } else {
                Pair[] rules = new Pair[1];
                StyledText message = new StyledText(R.string.add_at_least_one_option, new StyledText[0], 0L, 252);
                ScreenCallback check = new ScreenCallback(this, 0);
                rules[0] = new Pair(message, check);
                itemsValid = items.compareAndSetAll(rules);
            }
            boolean defaultValid;
            // Page 2 validates the default value only for type ordinals 2 and 3, using a different
            // ValueCheck for each. Other types pass.
            if (((Number) currentStep.getValue()).intValue() == 2 || step == 1) {
                int ordinal = ((AttributeType) type.getValue()).ordinal();
                if (ordinal == 2) {
                    Pair[] rules = new Pair[1];
                    StyledText message = new StyledText(R.string.invalid_value, new StyledText[0], 0L, 252);
                    ValueCheck check = new ValueCheck(24);
                    rules[0] = new Pair(message, check);
                    defaultValid = defaultValue.compareAndSetAll(rules);
                } else if (ordinal == 3) {
                    Pair[] rules = new Pair[1];
                    StyledText message = new StyledText(R.string.invalid_value, new StyledText[0], 0L, 252);
                    ValueCheck check = new ValueCheck(25);
                    rules[0] = new Pair(message, check);
                    defaultValid = defaultValue.compareAndSetAll(rules);
                } else {
                    defaultValid = true;
                }
            } else {
                defaultValid = true;
            }
            boolean initialValid;
            // Page 2 also validates the initial auto-numbering value, which saveAttribute and
            // updateAttribute later parse as an int.
            if (((Number) currentStep.getValue()).intValue() != 2 && step != 1) {
                initialValid = true;
            } else {
                Pair[] rules = new Pair[1];
                StyledText message = new StyledText(R.string.invalid_value, new StyledText[0], 0L, 252);
                ScreenCallback check = new ScreenCallback(this, 1);
                rules[0] = new Pair(message, check);
                initialValid = initialValue.compareAndSetAll(rules);
            }
            // All four checks have already run before this point, so every invalid field shows its
            // error at once. One false result stops the method without advancing.
            List elems = CollectionsKt.listOf(new Boolean[]{nameValid, itemsValid, defaultValid, initialValid});
            if (!elems.isEmpty()) {
                Iterator iterator = elems.iterator();
                while (iterator.hasNext()) {
                    if (!(Boolean) iterator.next()) {
                        return;
                    }
                }
            }
            // Reaching the requested step finishes the editor. For example, current page 2 and
            // step 3 lead to processStep(0) and the save path.
            if (((Number) currentStep.getValue()).intValue() + 1 == step) {
                processStep(0);
                return;
            }
            // Otherwise the page index increases by exactly one, whatever step was requested.
            currentStep.compareAndSet(null, ((Number) currentStep.getValue()).intValue() + 1);
            currentStep.setValue(((Number) currentStep.getValue()).intValue() + 1);
            return;
        }

        // NEW_EMPTY mode creates an attribute with no computation expression. Any other mode
        // derives one from the selected type and CRS.
        AttributeEditMode newEmpty = AttributeEditMode.NEW_EMPTY;
        String emptyExpression = "";
        MutableStateFlow crs = crsState;
        // Editing path: attributeId and the loaded attribute are both non-null, and the type
        // matched because of the earlier early return.
        if (id != null && attribute != null) {
            if (attribute instanceof ComputationAttribute) {
                // computed attribute is removed and created again
                DataScheme scheme = editor.layer.getScheme();
                // A computed attribute is not updated in place. The old one is deleted by its
                // current scheme index and then inserted again from the editor state.
                if (scheme != null) {
                    int index = scheme.getIndex(((ComputationAttribute) attribute).getId());
                    editor.projectManager.deleteAttribute(editor.layer, index);
                }
                String createdId;
                if (editor.mode == newEmpty) {
                    createdId = saveAttribute(null);
                } else {
                    AttributeType computationType = (AttributeType) type.getValue();
                    int srid = ((CrsEntity) crs.getValue()).srid;
                    // The default expression is built with a placeholder geometry name and then
                    // has the placeholder replaced by the layer's real geometry column name. A
                    // type with no default expression passes null.
                    String expression = ComputationExpressions.defaultExpression(computationType,
                            "TEMP_GEOMETRY_NAME", srid);
                    String resolved;
                    if (expression != null) {
                        DataScheme geometryScheme = editor.layer.getScheme();
                        String geometryName = geometryScheme.getGeometryName();
                        resolved = StringsKt.replace(expression, "TEMP_GEOMETRY_NAME", geometryName, false);
                    } else {
                        resolved = null;
                    }
                    createdId = saveAttribute(resolved);
                }
                // After insertion, the new attribute is looked up by the returned id. Only a
                // ComputationAttribute gets the finishing steps.
                if (createdId != null) {
                    DataScheme createdScheme = editor.layer.getScheme();
                    Attribute attributeById;
                    if (createdScheme != null) {
                        attributeById = createdScheme.getAttributeById(createdId);
                    } else {
                        attributeById = null;
                    }
                    ComputationAttribute created;
                    if (attributeById instanceof ComputationAttribute) {
                        created = (ComputationAttribute) attributeById;
                    } else {
                        created = null;
                    }
                    if (created != null) {
                        // A blank stored expression is filled with the default expression for the
                        // type, or "" if the type has none.
                        if (StringsKt.isBlank(created.getExpression())) {
                            AttributeType computationType = (AttributeType) type.getValue();
                            int srid = ((CrsEntity) crs.getValue()).srid;
                            String expression = ComputationExpressions.defaultExpression(computationType,
                                    "TEMP_GEOMETRY_NAME", srid);
                            created.setExpression(expression != null ? expression : emptyExpression);
                        }
                        // The chosen CRS is recorded in the project's recent list and written to
                        // the created attribute as its SRID.
                        editor.projectManager.recentCrs.add((CrsEntity) crs.getValue(), false);
                        created.setCrsCode(((CrsEntity) crs.getValue()).srid);
                    }
                }
                // refresh runs whether or not the insert succeeded.
                refresh();
                return;
            }
            // A plain existing attribute is updated in place at its scheme index with every
            // current property value. The initial value is parsed just as saveAttribute parses it.
            editor.updateAttribute(id, (String) name.state.getValue(), (String) aliasState.getValue(),
                    (Boolean) requiredState.getValue(), (AttributeStatus) statusState.getValue(),
                    (String) defaultValue.state.getValue(), (Boolean) defaultBooleanState.getValue(),
                    (Boolean) autoUpdateDateState.getValue(), (DateDefault) defaultDateState.getValue(),
                    (Boolean) autoUpdateDateOnlyState.getValue(), (DateOnlyDefault) defaultDateOnlyState.getValue(),
                    (List) items.state.getValue(), (Boolean) multipleChoiceState.getValue(),
                    (List) defaultItemIdsState.getValue(), Integer.parseInt((String) initialValue.state.getValue()));
            refresh();
            return;
        }

        // New-attribute path: it follows the same create-and-finish steps as the
        // computed-attribute case, without deleting anything first.
        ComputationAttribute created;
        String createdId;
        if (editor.mode == newEmpty) {
            created = null;
            createdId = saveAttribute(null);
        } else {
            created = null;
            AttributeType computationType = (AttributeType) type.getValue();
            int srid = ((CrsEntity) crs.getValue()).srid;
            String expression = ComputationExpressions.defaultExpression(computationType, "TEMP_GEOMETRY_NAME", srid);
            String resolved;
            if (expression != null) {
                DataScheme scheme = editor.layer.getScheme();
                String geometryName = scheme.getGeometryName();
                resolved = StringsKt.replace(expression, "TEMP_GEOMETRY_NAME", geometryName, false);
            } else {
                resolved = null;
            }
            createdId = saveAttribute(resolved);
        }
        // A null id means saveAttribute failed and has already shown its error, so only refresh
        // follows.
        if (createdId != null) {
            DataScheme scheme = editor.layer.getScheme();
            Attribute attributeById;
            if (scheme != null) {
                attributeById = scheme.getAttributeById(createdId);
            } else {
                attributeById = null;
            }
            if (attributeById instanceof ComputationAttribute) {
                created = (ComputationAttribute) attributeById;
            }
            if (created != null) {
                if (StringsKt.isBlank(created.getExpression())) {
                    AttributeType computationType = (AttributeType) type.getValue();
                    int srid = ((CrsEntity) crs.getValue()).srid;
                    String expression = ComputationExpressions.defaultExpression(computationType,
                            "TEMP_GEOMETRY_NAME", srid);
                    created.setExpression(expression != null ? expression : emptyExpression);
                }
                editor.projectManager.recentCrs.add((CrsEntity) crs.getValue(), false);
                created.setCrsCode(((CrsEntity) crs.getValue()).srid);
            }
        }
        // Refreshes the editor after a create attempt, whether the save succeeded or failed.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(EnumerationsSavedEvent event) {
        // Replaces the option list with the saved enumerations. This change passes the drop(1)
        // filter and reaches the items collector.
        enumerationItemsField.setValue(event.enumerations);
    }

    /**
     * A random UUID is created once for each view model instance.
     */
    public final String uid;

    /**
     * Holds the attribute loaded at construction, or null for a new one. processStep compares its
     * type with typeState.
     */
    public final MutableStateFlow<Attribute> attributeState;
    /**
     * Index of the current editor page. It starts at 0 and grows by one in processStep.
     */
    public final MutableStateFlow stepState;

    public final ValidatedStateFlow nameField;
    public final MutableStateFlow aliasState;
    public final MutableStateFlow typeState;
    public final ValidatedStateFlow<String> defaultValueField;
    public final MutableStateFlow defaultDateState;
    public final MutableStateFlow defaultDateOnlyState;
    public final MutableStateFlow defaultBooleanState;
    /**
     * Items are validated by processStep and replaced by EnumerationsSavedEvent.
     */
    public final ValidatedStateFlow enumerationItemsField;
    public final MutableStateFlow multipleChoiceState;
    public final MutableStateFlow defaultItemIdsState;
    /**
     * Holds decimal text for the auto-numbering start, and defaults to "1".
     */
    public final ValidatedStateFlow initialValueField;
    public final MutableStateFlow requiredState;
    public final MutableStateFlow statusState;
    public final MutableStateFlow autoUpdateDateState;
    public final MutableStateFlow autoUpdateDateOnlyState;
    /**
     * Holds the CrsEntity whose SRID is used for computed attributes; never null after
     * construction.
     */
    public final MutableStateFlow crsState;
    /**
     * Set to true when a type conversion starts.
     */
    public final MutableStateFlow savingState;

    /**
     * May contain a null entry where date-only is disabled.
     */
    public final ArrayList allowedTypes;
    /**
     * Chosen by the layer's geometry type at construction; empty when there is none.
     */
    public final List computationTypes;
    public final List projectLayerTypes;
    /**
     * Types with isMedia set, or empty when media types are disabled.
     */
    public final List mediaTypes;

    /**
     * Builds the view model of {@link AddEditAttributeFragment}: the attribute at the scheme
     * position "attribute_index" of the fragment's arguments (AttributeActionLambda puts it for an
     * edit; a new attribute has none, so null), in the layer that the activity's
     * LayerAttributeEditor edits (shared by the activity's fragments, as ViewModelLambda reads it).
     */
    public static final class Factory implements androidx.lifecycle.ViewModelProvider.Factory {
        /**
         * The fragment whose arguments pick the attribute and whose activity provides the shared
         * editor.
         */
        public final AddEditAttributeFragment fragment;

        public Factory(AddEditAttributeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
            // Missing arguments or a missing key both give a null index, which opens the editor
            // for a new attribute. getInt is used only after containsKey, so an absent key cannot
            // turn into 0.
            android.os.Bundle args = fragment.getArguments();
            Integer index = args != null && args.containsKey("attribute_index") ? Integer.valueOf(args.getInt("attribute_index")) : null;
            return (T) new AttributeEditorViewModel(index, LayerAttributeEditor.Companion.get(fragment));
        }
    }
}
