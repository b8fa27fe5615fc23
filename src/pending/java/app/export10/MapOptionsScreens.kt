package app.export10

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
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
import app.ui.compose.verticalSpace
import app.util.ContextUtils
import com.dradenia.gis.t4gis.R
import g0.u_2
import i50.n_2
import k1.h0_2
import k1.l_2

object MapOptionsScreens {

    val emptyContentLambda = u1.c_2(MultiFunction(0), -757486682, false)
    val placeholderLambda = u1.c_2(ExportInvoker(1), -1381793499, false)

    fun coordinateSystemSection(viewModel: ProjectViewModel?, crs: CrsEntity?, composerParam: l_2, changed: Int) {
        val composer = composerParam as h0_2
        composer.Y(-569602598)
        val scope = u_2.a
        var dirty = if ((changed and 6) == 0) {
            (if (composer.f(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(viewModel)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            val crsChanged = if ((changed and 0x200) == 0) composer.f(crs) else composer.h(crs)
            dirty = dirty or (if (crsChanged) 256 else 128)
        }

        // skip when nothing relevant changed
        if (composer.O(dirty and 1, (dirty and 0x93) != 146)) {
            val activity = ContextUtils.getActivity(
                composer.j(AndroidCompositionLocals_androidKt.b) as Context, false
            ) as BaseActivity
            val hasCrs = crs != null
            val viewModelChanged = composer.h(viewModel)
            var onSelect = composer.L()
            if (viewModelChanged || onSelect === k1.k.a) {
                onSelect = SelectCrsAction(viewModel, 0)
                composer.h0(onSelect)
            }
            settingsItem(
                hasCrs, onSelect as i50.k,
                StyledText(R.string.select_coordinate_system, arrayOf<StyledText>(), 0L, 252), null,
                ResourceImage(R.drawable.var_empty, null, 6), false, null, composer, 4096, 468
            )
            x.h_2.d(
                scope, crs != null, null, null, null, null,
                u1.h_2.d(12804098, CoordinateSystemContent(crs, activity, 1), composer), composer,
                (dirty and 0xe) or 0x180000
            )
        } else {
            composer.R()
        }
        val recomposeScope = composer.r()
        if (recomposeScope != null) {
            recomposeScope.d = SectionRecomposeLambda(viewModel, crs, changed, 29)
        }
    }

    fun showOptionsScreen(projectId: Long, onCrsChanged: i50.k, viewModel: ProjectViewModel?, composerParam: l_2, changed: Int) {
        val composer = composerParam as h0_2
        composer.Y(166687789)
        var dirty = if ((changed and 6) == 0) {
            (if (composer.f(u_2.a)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(projectId)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(onCrsChanged)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or 0x400
        }
        var vm: ProjectViewModel?
        if (composer.O(dirty and 1, (dirty and 0x493) != 1170)) {
            composer.T()
            val dirtyDefaults: Int
            if ((changed and 1) != 0 && !composer.y()) {
                composer.R()
                dirtyDefaults = dirty and 0x1c00.inv()
                vm = viewModel
            } else {
                // default view model, created by the injected factory
                val activity = ContextUtils.getActivity(
                    composer.j(AndroidCompositionLocals_androidKt.b) as Context, false
                )!!
                val factory = (j7.u_2.H(activity, OptionsEntryPoint::class.java) as ActivityComponentImpl)
                    .projectViewModelFactoryProvider.get()
                val initializer = ExportViewModelFactory(factory, projectId, 1)
                val owner = r6.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = if (owner is androidx.lifecycle.l_2) owner.k() else q6.a_2.b
                vm = dt.b_2.g0(ProjectViewModel::class, owner, initializer, extras, composer) as ProjectViewModel
                dirtyDefaults = dirty and 0x1c00.inv()
            }
            composer.q()
            val crsState = androidx.compose.runtime.d_2.b(vm!!.crsState, composer, 0, 1)
            titledSection(
                StyledText(R.string.options, arrayOf<StyledText>(), 0L, 252),
                DividerStyle.TOP_16, null, composer, 392, 10
            )
            verticalSpace(16.0f, composer)
            coordinateSystemSection(vm, crsState.value as CrsEntity?, composer, (dirtyDefaults and 0xe) or 0x200)

            // report changes of the selected coordinate system
            val crs = crsState.value as CrsEntity?
            val callbackChanged = (dirtyDefaults and 0x380) == 256
            val stateChanged = composer.f(crsState) or callbackChanged
            var effect = composer.L()
            if (stateChanged || effect === k1.k.a) {
                effect = OptionsEffectLambda(onCrsChanged, crsState, null, 6)
                composer.h0(effect)
            }
            k1.r_2.g(effect as n_2, crs, composer)
        } else {
            composer.R()
            vm = viewModel
        }
        val recomposeScope = composer.r()
        if (recomposeScope != null) {
            recomposeScope.d = OptionsRecomposeLambda(projectId, onCrsChanged, vm, changed, 2)
        }
    }
}
