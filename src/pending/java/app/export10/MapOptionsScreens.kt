/*
 * Builds a project's options screen. showOptionsScreen uses the passed ProjectViewModel, or
 * creates one for projectId through the activity's injected factory. It shows an options heading
 * and a spacer, then passes the view model's current CRS to coordinateSystemSection, which renders
 * a select row and CRS content. Both functions fold parameter comparisons into a dirty mask, skip
 * their body when nothing changed and register a lambda to rerun themselves. A LaunchedEffect
 * keyed by the selected CRS runs an effect built from onCrsChanged and the CRS state.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.export10

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.ui10.BaseActivity
import app.crs3.CrsEntity
import app.di.ActivityComponentImpl
import app.effects.OptionsEffectLambda
import app.export.CoordinateSystemContent
import app.export7.ExportInvoker
import app.export7.ExportViewModelFactory
import app.recompose.OptionsRecomposeLambda
import app.ui7.DividerStyle
import app.ui7.ResourceImage
import app.ui.compose.SectionRecomposeLambda
import app.ui7.StyledText
import app.ui.compose.settingsItem
import app.ui.compose.titledSection
import app.ui7.ComposablesKt.Companion.spacer
import app.util.ContextUtils
import com.dradenia.gis.t4gis.R
import g0.u_2
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import components.composeWith
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object MapOptionsScreens {

    val emptyContentLambda = composableLambdaInstance(-757486682, false, MultiFunction(0))
    val placeholderLambda = composableLambdaInstance(-1381793499, false, ExportInvoker(1))

    /**
     * changed carries the caller's per-parameter flags; its bit 0x200 switches how crs is
     * compared.
     */
    fun coordinateSystemSection(viewModel: ProjectViewModel?, crs: CrsEntity?, composerParam: Composer, changed: Int) {
        val composer = composerParam as Composer
        composer.startRestartGroup(-569602598)
        val scope = u_2.a
        // Each parameter gets a bit group: 4, 32 and 256 mark it changed, 2, 16 and 128 unchanged;
        // a group the caller already filled is kept as given.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(viewModel)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            // With 0x200 set, which showOptionsScreen always does, crs is compared by instance;
            // without it, by equality.
            val crsChanged = if ((changed and 0x200) == 0) composer.changed(crs) else composer.changedInstance(crs)
            dirty = dirty or (if (crsChanged) 256 else 128)
        }

        // skip when nothing relevant changed
        if ((dirty and 0x93) != 146 || !composer.skipping) {
            val activity = ContextUtils.findActivity(
                composer.consume(LocalContext) as Context, false
            ) as BaseActivity
            val hasCrs = crs != null
            val viewModelChanged = composer.changedInstance(viewModel)
            // The click callback is remembered and rebuilt only when the view model instance
            // changes, so settingsItem gets the same instance across recompositions.
            var onSelect = composer.rememberedValue()
            if (viewModelChanged || onSelect === Composer.Empty) {
                onSelect = SelectCrsAction(viewModel, 0)
                composer.updateRememberedValue(onSelect)
            }
            settingsItem(
                hasCrs, onSelect as kotlin.jvm.functions.Function1<*, *>,
                StyledText(R.string.select_coordinate_system, arrayOf<StyledText>(), 0L, 252), null,
                ResourceImage(R.drawable.var_empty, null, 6), false, null, composer, 4096, 468
            )
            // Receives the scope value, whether a CRS exists and content capturing crs and the
            // activity; dirty and 0xe forwards the scope's change bits.
            x.h_2.d(
                scope, crs != null, null, null, null, null,
                composableLambda(composer, 12804098, true, CoordinateSystemContent(crs, activity, 1)), composer,
                (dirty and 0xe) or 0x180000
            )
        } else {
            composer.skipToGroupEnd()
        }
        val recomposeScope = composer.endRestartGroup()
        if (recomposeScope != null) {
            recomposeScope.updateScope(SectionRecomposeLambda(viewModel, crs, changed, 29))
        }
    }

    /**
     * With bit 1 of changed clear, viewModel is ignored and a ProjectViewModel for projectId is
     * created here.
     */
    @JvmStatic
    fun showOptionsScreen(projectId: Long, onCrsChanged: kotlin.jvm.functions.Function1<*, *>, viewModel: ProjectViewModel?, composerParam: Composer, changed: Int) {
        val composer = composerParam as Composer
        composer.startRestartGroup(166687789)
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(u_2.a)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(projectId)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(onCrsChanged)) 256 else 128)
        }
        // viewModel is never compared: its group always gets 0x400, the unchanged bit the skip
        // test expects.
        if ((changed and 0xc00) == 0) {
            dirty = dirty or 0x400
        }
        // The body runs unless mask 0x493 reads all four groups unchanged, that is 1170 = 0x492,
        // while skipping is allowed.
        var vm: ProjectViewModel?
        if ((dirty and 0x493) != 1170 || !composer.skipping) {
            composer.startDefaults()
            val dirtyDefaults: Int
            // Bit 1 means the caller already resolved defaults, so the passed viewModel is reused
            // unless the composer invalidated defaults.
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                dirtyDefaults = dirty and 0x1c00.inv()
                vm = viewModel
            } else {
                // default view model, created by the injected factory
                val activity = ContextUtils.findActivity(
                    composer.consume(LocalContext) as Context, false
                )!!
                // The cast to ActivityComponentImpl is needed to reach
                // projectViewModelFactoryProvider and fails for any other component type.
                val factory = (j7.u_2.H(activity, OptionsEntryPoint::class.java) as ActivityComponentImpl)
                    .projectViewModelFactoryProvider.get()
                val initializer = ExportViewModelFactory(factory, projectId, 1)
                val owner = r6.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
                vm = dt.b_2.g0(ProjectViewModel::class, owner, initializer, extras, composer) as ProjectViewModel
                dirtyDefaults = dirty and 0x1c00.inv()
            }
            composer.endDefaults()
            // vm!! throws if a caller passed null while flagging defaults as resolved.
            val crsState = androidx.compose.runtime.d_2.b(vm!!.crsState, composer, 0, 1)
            titledSection(
                StyledText(R.string.options, arrayOf<StyledText>(), 0L, 252),
                DividerStyle.TOP_16, null, composer, 392, 10
            )
            spacer(16.0f, composer)
            // Scope bits are forwarded and 0x200 added so the section compares crs by instance.
            coordinateSystemSection(vm, crsState.value as CrsEntity?, composer, (dirtyDefaults and 0xe) or 0x200)

            // report changes of the selected coordinate system
            val crs = crsState.value as CrsEntity?
            val callbackChanged = (dirtyDefaults and 0x380) == 256
            val stateChanged = composer.changed(crsState) or callbackChanged
            var effect = composer.rememberedValue()
            // Rebuilt when crsState or onCrsChanged changed, or on first composition.
            if (stateChanged || effect === Composer.Empty) {
                effect = OptionsEffectLambda(onCrsChanged, crsState, null, 6)
                composer.updateRememberedValue(effect)
            }
            // Keyed by crs, the effect is cancelled and restarted each time the selected CRS
            // changes.
            composeWith(composer) { LaunchedEffect(crs, effect as suspend CoroutineScope.() -> Unit) }
        } else {
            composer.skipToGroupEnd()
            vm = viewModel
        }
        val recomposeScope = composer.endRestartGroup()
        if (recomposeScope != null) {
            recomposeScope.updateScope(OptionsRecomposeLambda(projectId, onCrsChanged, vm, changed, 2))
        }
    }
}
