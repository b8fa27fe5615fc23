package app.settings.ui2

import androidx.fragment.app.viewModels

import app.state.keyed.x_2

import g0.f2_2

import app.dialog.w_2
import app.dialog.y_2

import k1.g2_2
import k1.h0_2
import k1.i1_2
import k1.y0_2

import app.ui7.d3_2
import app.ui7.e0_2
import app.ui7.t2_2
import app.ui7.u1_2
import app.ui7.z0_2

class SettingsSearchFragment : w_2<SettingsSearchViewModel>() {

    /**
     * The view model is scoped to this fragment and created lazily on first access.
     */
    val viewModel: SettingsSearchViewModel by viewModels()

    override fun M0(changed: Int, onBack: i50.a_2<s40.z_2>, composer: k1.l_2) {
        val composerImpl = composer as h0_2
        composerImpl.Y(1311133515)
        val dirty: Int
        // The 0x30 bits are clear when the caller does not know whether this fragment changed, so
        // it is compared here: 32 means changed, 16 means same.
        if ((changed and 0x30) == 0) {
            dirty = (if (composerImpl.h(this)) 32 else 16) or changed
        } else {
            dirty = changed
        }
        // When nothing changed and no recomposition is forced, the body is skipped.
        if (composerImpl.O(dirty and 1, (dirty and 0x11) != 16)) {
            val resultsState: y0_2<*> = androidx.compose.runtime.d_2.b(viewModel.uiState, composerImpl, 8, 1)
            e0_2.Y(
                u1.h_2.d(1593004382, np.r_2(16, this, resultsState), composerImpl),
                null,
                false,
                null,
                u1.h_2.d(-384706129, bb.f_2(8, resultsState, this), composerImpl),
                composerImpl,
                196614,
                30
            )
        } else {
            composerImpl.R()
        }
        // This registers a lambda that reruns M0 with the same arguments when the scope is
        // recomposed.
        val scopeUpdate: i1_2? = composerImpl.r()
        if (scopeUpdate != null) {
            scopeUpdate.d = u1_2(this, onBack, changed, 6)
        }
    }

    override fun O0(composer: k1.l_2): eh.a_2 {
        val composerImpl = composer as h0_2
        composerImpl.X(1823258990)
        val style = yb.d_2(3, null)
        composerImpl.p(false)
        return style
    }

    override fun P0(): y_2 {
        return viewModel
    }

    fun renderSearchResult(item: zc.f_2, composer: k1.l_2, changed: Int) {
        val composerImpl = composer as h0_2
        composerImpl.Y(1047827602)
        // Bit 4 marks a changed item and 32 a changed fragment. With masks 0x13 and 18, the body
        // runs unless both are unchanged.
        val dirty = (if (composerImpl.f(item)) 4 else 2) or changed or (if (composerImpl.h(this)) 32 else 16)
        if (composerImpl.O(dirty and 1, (dirty and 0x13) != 18)) {
            val queryState: g2_2<*> = androidx.compose.runtime.d_2.b(viewModel.query, composerImpl, 0, 1)
            val isLoading = item is zc.d_2
            var fieldSlot = composerImpl.L()
            val empty: k1.d_2 = k1.k.a
            // The field state is created once, from the query value at first composition. Later
            // query changes do not reset it.
            if (fieldSlot === empty) {
                fieldSlot = androidx.compose.runtime.d_2.j(o3.y_2(queryState.value as String?, 0L, 6))
                composerImpl.h0(fieldSlot)
            }
            val fieldState = fieldSlot as y0_2<*>
            var focusSlot = composerImpl.L()
            // The focus requester is remembered once, so the same instance is passed on each
            // recomposition.
            if (focusSlot === empty) {
                focusSlot = x_2()
                composerImpl.h0(focusSlot)
            }
            val focusRequester = focusSlot as x_2
            O0(composerImpl)
            val appearance = d3_2.FULLSCREEN
            val title = t2_2("", 0)
            val backIcon = z0_2(com.dradenia.gis.t4gis.R.drawable.ic_arrow_complex_left, null, 6)
            val fragmentChanged = composerImpl.h(this)
            var onBackSlot = composerImpl.L()
            // The back callback is rebuilt only when the fragment instance differs from the
            // remembered one.
            if (fragmentChanged || onBackSlot === empty) {
                onBackSlot = pg.f_2(this, 19)
                composerImpl.h0(onBackSlot)
            }
            e0_2.p0(
                appearance,
                title,
                backIcon,
                onBackSlot as i50.a_2<*>,
                u1.h_2.d(-364254430, b0.e_2(queryState, this, focusRequester, fieldState, 8), composerImpl),
                0L,
                0L,
                null,
                composerImpl,
                24640,
                224
            )
            // Each branch opens its own group key, so switching between loading and not loading
            // swaps groups instead of mixing their slots.
            if (isLoading) {
                composerImpl.X(11430824)
                e0_2.G(null, 0L, 0L, 0, f2_2.d(f2_2.c(a2.o_2.b, 1.0f), 2.0f), composerImpl, 24576, 15)
                composerImpl.p(false)
            } else {
                composerImpl.X(11599588)
                e0_2.c0(2.0f, composerImpl)
                composerImpl.p(false)
            }
        } else {
            composerImpl.R()
        }
        val scopeUpdate: i1_2? = composerImpl.r()
        if (scopeUpdate != null) {
            scopeUpdate.d = pb.a_2(this, item, changed, 17)
        }
    }

    override fun r(): hc.a_2 {
        return hc.a_2(12, "Settings search", "SettingsSearchFragment", null, null)
    }
}
