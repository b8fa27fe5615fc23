/*
 * Shows a layer-editing screen in Compose and draws each attribute row in it. Two lazily built
 * view models back the screen: a layer view model read through suppliedValue, and a
 * LayerEditViewModel that viewModelLazy creates from the factory producer and owner producers set
 * up in init. renderContent emits a ContentSection with two composable lambdas bound to this
 * fragment. drawAttributeItem lays out one row with an animated indent, a value taken from the
 * view model's primaryIdFlow, and the theme background. Both composable methods compare their
 * parameters into a dirty bitmask, skip when nothing changed, and register a restart lambda.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.layers

import app.tasks.ModifierHelpers
import androidx.lifecycle.ViewModelLazy
import app.backup.ComposeLambda2
import app.ui.ContentLambda3
import app.editor.EditorItem
import app.attachments2.ContentLambda
import com.dradenia.locus.gis.data.Attribute
import e2.PaddedLayout
import usb.serial.UsbSerialReader
import app.enumeration.ValueProvider
import app.ui.delegate.ColorMath
import app.ui4.AnalyticsParams
import app.attributetable.ItemContentLambda
import app.attributetable.ViewModelProducer
import app.compose.lazy.IconDefaults
import app.ui.helpers.UiHelpers
import javax.inject.Inject
import app.compose.lambda.FormFieldValidator
import app.attr.editor.ComposeLambda
import theme.AppTheme
import theme.Colors
import app.ui7.ContentSection
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.unit.Dp as DpValue
import app.route2.DpAnimations
import drawer.DrawerConfig
import app.sensors.factory.Navigator
import app.sensors.factory.LayerEditFactory
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.padding

class GpsSettingsScreen() : BaseHiltFragment<LayerEditViewModel>() {

    /**
     * Filled by field injection; as a lateinit property, reading it before injection has happened
     * throws.
     */
    @Inject
    lateinit var viewModelAssistedFactory: LayerEditFactory

    /**
     * Created in init from LayerViewModelSupplier index 0. The supplier runs only on the first
     * read through layerViewModel, and later reads return the same value.
     */
    val suppliedValue: Lazy<Any?>

    /** The layer view model shared with the activity: the value that [suppliedValue] supplies on first read. */
    val layerViewModel: attributeedit.LayerViewModel
        get() = suppliedValue.value as attributeedit.LayerViewModel

    /**
     * Holds the screen's LayerEditViewModel. createViewModel reads its value, so the model is
     * built on first use and cached after that.
     */
    val viewModelLazy: ViewModelLazy<LayerEditViewModel>

    init {
        // Only wrappers are built here; the supplier at index 0 does not run until layerViewModel
        // is first read.
        suppliedValue = lazy(LayerViewModelSupplier(this, 0))
        // Passed to ViewModelLazy as the factory producer, so it is asked for a factory only when
        // the view model is first created.
        val factoryProducer = LayerViewModelSupplier(this, 1)
        // NONE mode gives this lazy no locking. Its value is computed once by LazyProvider index
        // 0, which calls the ValueProvider, and is shared by the two ViewModelProducer wrappers
        // below.
        val owner = lazy(LazyThreadSafetyMode.NONE, LazyProvider(ValueProvider(this, 29), 0))
        // ViewModelLazy takes the store producer, factory producer and extras producer in that
        // order. Both ViewModelProducer wrappers read the same owner lazy, with different indices.
        viewModelLazy = ViewModelLazy(
            LayerEditViewModel::class,
            ViewModelProducer(owner, 26),
            factoryProducer,
            ViewModelProducer(owner, 27)
        )
    }

    override fun createLayoutConfig(composer: Composer): UsbSerialReader {
        val composerImpl = composer as ComposerImpl
        // The start and end of the replace group must stay paired so the composer's group
        // structure stays balanced; the returned value does not depend on composition state.
        composerImpl.startReplaceGroup(496685400)
        val value = DrawerConfig.DEFAULT
        composerImpl.endReplaceGroup()
        return value
    }

    /**
     * Renders the screen body. Bits 16 and 32 of changed tell whether this fragment differs from
     * the last composition; action is passed only to the restart lambda and is never checked.
     */
    override fun renderContent(changed: Int, action: Function0<*>, composer: Composer) {
        var dirty = changed
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-342766219)
        // When the caller gives no information about this (both bits of 48 clear), the composer's
        // identity check decides: 32 if the instance changed, 16 if it is the same.
        if ((changed and 48) == 0) {
            dirty = (if (composerImpl.changedInstance(this)) 32 else 16) or changed
        }
        // Recomposes unless this is known unchanged and the force bit 1 is clear. Example: changed
        // = 0 and the same fragment gives dirty = 16, and 16 and 17 = 16, so the body is skipped
        // while the composer is skipping.
        if ((dirty and 17) != 16 || !composerImpl.skipping) {
            // The composableLambda keys must stay the same across compositions so Compose can
            // match each lambda to its group.
            ContentSection.Content(null, null, composableLambda(composerImpl, -1796793670, true, ComposeLambda(this, 7)), IconDefaults.rememberState(0, 0, composerImpl, 3), false, null, composableLambda(composerImpl, -826156665, true, ContentLambda(this, 7)), composerImpl, 1573248, 51)
        } else {
            // Nothing relevant changed, so the group's existing content is kept.
            composerImpl.skipToGroupEnd()
        }
        // endRestartGroup returns null when the group cannot restart. Otherwise the restart lambda
        // reruns this method with the original changed flags rather than dirty, so the change
        // checks run again.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.updateScope(FormFieldValidator(this, action, changed, 8))
        }
    }

    /**
     * Draws one attribute row. Each of the four inputs (item, indented, attribute and this) takes
     * two bits of dirty, with the lower bit meaning unchanged and the upper bit meaning changed.
     * The pairs are 2/4, 16/32, 128/256 and 1024/2048, each three bits above the last.
     */
    fun drawAttributeItem(item: EditorItem, indented: Boolean, attribute: Attribute, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-1075926412)

        // item is compared by equality through changed, while attribute and this, below, are
        // compared by identity through changedInstance.
        var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(item)) 4 else 2) or changed else changed
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composerImpl.changed(indented)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(attribute)) 256 else 128)
        }
        if ((changed and 3072) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(this)) 2048 else 1024)
        }
        // 1171 masks the four unchanged bits plus the force bit. The body is skipped only when all
        // four inputs are known unchanged (1170) and the composer is skipping. Example: a changed
        // item puts 4 in place of 2, the masked value becomes 1168, and the row recomposes.
        if ((dirty and 1171) != 1170 || !composerImpl.skipping) {
            // The indent animates between 12 and 0 when indented flips instead of jumping; the
            // value is read as a Dp below.
            val startPadding = DpAnimations.animateAsState(if (indented) 12.0f else 0.0f, null, composerImpl, 14)
            // The same primaryId, taken from the view model's primaryIdFlow, feeds both the
            // content lambda and the actions lambda, so the two see one value.
            val primaryId = androidx.compose.runtime.d_2.b(createViewModel().primaryIdFlow, composerImpl, 0, 1)
            // Each lambda key is fixed so the lambda keeps its identity across recompositions.
            val attributeContent = composableLambda(composerImpl, -594153739, true, app.content.ItemContentLambda(18, attribute, primaryId))
            val attributeLabel = composableLambda(composerImpl, -1268220524, true, ComposeLambda(attribute, 8))
            val itemContent = composableLambda(composerImpl, -1942287309, true, ItemContentLambda(17, item, this))
            val attributeActions = composableLambda(composerImpl, 1678613202, true, ComposeLambda2(attribute, this, primaryId, 15))
            // The animated value is read here, during composition, so the row recomposes as the
            // animation runs.
            val start = (startPadding.value as DpValue).value
            // The modifier combines the animated start padding with a rectangle background. The
            // colour is read from AppTheme.colorsLocal at this point in composition.
            UiHelpers.ComposeListItemLayout(
                null,
                attributeContent,
                attributeLabel,
                itemContent,
                attributeActions,
                false,
                4.0f,
                null,
                false,
                false,
                ModifierHelpers.background(
                    Modifier.padding(start = DpValue(start)),
                    (composerImpl.consume(AppTheme.colorsLocal) as Colors).background,
                    RectangleShape
                ),
                composerImpl,
                28080,
                0,
                929
            )
        } else {
            // Every input is unchanged, so the row's existing content is kept.
            composerImpl.skipToGroupEnd()
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // The restart closure captures the original arguments and changed flags, so a restart
            // redraws this same row.
            scope.d = ContentLambda3(this, item, indented, attribute, changed)
        }
    }

    /**
     * Provides no analytics parameters for this screen.
     */
    override fun getContent(): AnalyticsParams? {
        return null
    }

    /**
     * Called on every recomposition of drawAttributeItem. Only the first call creates the view
     * model; later calls return the cached one.
     */
    override fun createViewModel(): LayerEditViewModel {
        return viewModelLazy.value
    }
}
