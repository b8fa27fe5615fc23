package app.export5

import app.tasks.u_2
import app.tasks.v2_2
import android.provider.Settings
import app.ui.n8_2
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.layers.Labels
import app.state.keyed.x_2
import g0.f2_2
import g0.i1_2
import g0.s
import g0.t1_2
import g0.z1_2
import app.compose.lazy.w_2
import i50.q_2
import k1.g2_2
import k1.h0_2
import k1.y0_2
import k1.y1_2
import app.map.control.b0_2
import app.export6.p_2
import app.ui7.a1_2
import app.ui7.e0_2
import app.ui7.l1_2
import app.ui7.q1_2
import app.ui7.t2_2
import app.ui7.z0_2
import app.request.z_2
import app.ntrip.ui.r0_2

/**
 * Composable content lambdas that share one class; [kind] selects which body runs.
 */
class ComposableContent(
    @JvmField val kind: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val secondCapture: Any?,
    @Suppress("UNUSED_PARAMETER") unused: Boolean,
) : q_2 {

    /**
     * Parameters here are ordered first, second, third, kind, while the primary constructor takes
     * kind, first, third, second. The names are matched in the delegation, so each field still
     * receives its like-named argument.
     */
    constructor(firstCapture: Any?, secondCapture: Any?, thirdCapture: Any?, kind: Int) : this(kind, firstCapture, thirdCapture, secondCapture, false)

    /**
     * Kinds 0 to 8 are inline, and 9 to 18 call private methods. Every other value, including
     * negative ones, runs the else branch and casts firstCapture to r0_2. In all bodies p0 is a
     * scope or list state, p1 is padding, p3 is the composer and p4 holds the changed flags. Only
     * kind 18 reads p2.
     */
    override fun u(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        0 -> {
            val fragment = firstCapture as m_2
            val onBack = secondCapture as i50.a_2
            val resultState = thirdCapture as y0_2
            val scope = p0 as v2_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            // Bits 1 and 2 of changed hold the first argument's state. When both are zero,
            // composer.f decides, and 4 (true) or 2 (false) is recorded in dirty instead.
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(scope)) 4 else 2)
            }
            // The second argument works the same way in bits 4 and 5: 32 when composer.f returns
            // true, 16 otherwise.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            // The second argument is false only when dirty masked with 0x413 equals 1042 (0x400 |
            // 0x10 | 0x2): bit 0 clear, bit 10 set, 2 recorded for the first argument and 16 for
            // the second. For example, dirty 0x412 gives false and dirty 0x414 gives true.
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                // The full column is shown only when resultState holds a zc.b_2. Any other value,
                // including null, goes to R0 with onBack.
                if (resultState.value is zc.b_2) {
                    composer.X(-243980540)
                    // Column node
                    val columnModifier = g0.c_2.y(u_2.u(f2_2.c, scope, true, true), padding)
                    val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = a2.a_2.c(columnModifier, composer)
                    val nodeFactory = y2.g_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    k1.r_2.x(y2.g_2.f, columnPolicy, composer)
                    k1.r_2.x(y2.g_2.e, columnLocals, composer)
                    k1.r_2.x(y2.g_2.g, columnKeyHash, composer)
                    k1.r_2.u(composer, y2.g_2.h)
                    k1.r_2.x(y2.g_2.d, columnMaterialized, composer)
                    // The title is details when P0().C is true and destination otherwise. The same
                    // flag decides below whether S0 runs.
                    e0_2.D(
                        t2_2(if (fragment.P0().C) R.string.details else R.string.destination, arrayOf<t2_2>(), 0L, 252),
                        q1_2.TOP_16, null, composer, 392, 10,
                    )
                    e0_2.c0(16f, composer)
                    // When the flag is true, the else path still calls X and p(false) with nothing
                    // in between, so both paths keep one X per p(false).
                    if (!fragment.P0().C) {
                        composer.X(-1607773880)
                        fragment.S0(0, composer)
                        composer.p(false)
                    } else {
                        composer.X(-1607714298)
                        composer.p(false)
                    }
                    fragment.Q0(0, composer)
                    e0_2.c0(16f, composer)
                    // The p(true) pairs with the column opened by a0 above, and the p(false) pairs
                    // with X(-243980540).
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.X(-243183065)
                    // (dirty shl 3) and 0x380 keeps only padding's bits, moved from 0x70 to the
                    // slot of R0's third argument, and scope's bits are dropped. For example,
                    // padding recorded as 16 becomes 128.
                    fragment.R0(onBack, fragment.P0(), padding, composer, (dirty shl 3) and 0x380)
                    composer.p(false)
                }
            } else {
                // This path emits no content; composer.R() is the only call before z_2.a is
                // returned.
                composer.R()
            }
            z_2.a
        }

        1 -> {
            val startList = firstCapture as fm.j_2
            val screen = secondCapture as StartScreen
            val itemsState = thirdCapture as g2_2
            val listState = p0 as w_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(listState)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                val value = itemsState.value
                // zc.d_2 shows e0_2.L with a new zc.d_2(null, 15), and zc.e_2 shows the list. Any
                // other value emits only an empty group.
                if (value is zc.d_2) {
                    composer.X(39157446)
                    e0_2.L(zc.d_2(null, 15), null, null, g0.c_2.y(f2_2.c, padding), composer, 8, 6)
                    composer.p(false)
                } else if (value is zc.e_2) {
                    composer.X(39507622)
                    // The items come from zc.e_2.a cast to List<*>, and their elements are not
                    // checked here.
                    val items = (itemsState.value as zc.e_2).a as List<*>
                    val shifted = dirty shl 6
                    // Shifting by 6 moves listState's bits (0xe) into 0x380 and padding's bits
                    // (0x70) into 0x1c00, the slots of e()'s third and fourth arguments. The
                    // constant 8 sits in the first argument's slot. For example, dirty 0x12 gives
                    // 0x80 | 0x400 | 8 = 0x488.
                    startList.e(screen, items, listState, padding, composer, (shifted and 0x380) or 8 or (shifted and 0x1c00))
                    composer.p(false)
                } else {
                    composer.X(39865238)
                    composer.p(false)
                }
            } else {
                composer.R()
            }
            z_2.a
        }

        2 -> {
            val preview = firstCapture as or.j_2
            val screen = secondCapture as ip.e_2
            val loadingState = thirdCapture as g2_2
            val scope = p0 as v2_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                // base is the plain modifier shared by the children. Only the column's modifier
                // adds scope and padding.
                val base = a2.o_2.b
                // Column node
                val columnModifier = g0.c_2.y(u_2.u(base, scope, true, true), padding)
                val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnMaterialized = a2.a_2.c(columnModifier, composer)
                val nodeFactory = y2.g_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = y2.g_2.f
                k1.r_2.x(setMeasurePolicy, columnPolicy, composer)
                val setLocals = y2.g_2.e
                k1.r_2.x(setLocals, columnLocals, composer)
                val setKeyHash = y2.g_2.g
                k1.r_2.x(setKeyHash, columnKeyHash, composer)
                val applyKeyHash = y2.g_2.h
                k1.r_2.u(composer, applyKeyHash)
                val setModifier = y2.g_2.d
                k1.r_2.x(setModifier, columnMaterialized, composer)
                da.a_2.b(preview, false, null, f2_2.d(f2_2.c(base, 1f), 144f), composer, 24632)
                e0_2.a0(f2_2.d(base, 8f), composer)
                // Row node
                val rowPolicy = z1_2.a(g0.c_2.c, a2.b_2.G, composer, 48)
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowMaterialized = a2.a_2.c(base, composer)
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                k1.r_2.x(setMeasurePolicy, rowPolicy, composer)
                k1.r_2.x(setLocals, rowLocals, composer)
                // The key hash goes through d7.a_2.v together with setKeyHash and applyKeyHash, in
                // place of the separate k1.r_2.x and k1.r_2.u calls used for the column.
                d7.a_2.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                k1.r_2.x(setModifier, rowMaterialized, composer)
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                // i1_2 receives 1.0f, since the clamp to Float.MAX_VALUE applies only above it.
                // The same weight is built again for the box.
                e0_2.a0(i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), composer)
                e0_2.B(
                    t2_2(R.string.preview, arrayOf<t2_2>(), 0L, 252), 0L, 0L, n3.h_2(1), null, 0L, null,
                    0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524270,
                )
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                val weight = i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                // Box node
                val boxPolicy = g0.m_2.d(a2.b_2.a, false)
                val boxKeyHash = composer.T.hashCode()
                val boxLocals = composer.l()
                val boxMaterialized = a2.a_2.c(weight, composer)
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                k1.r_2.x(setMeasurePolicy, boxPolicy, composer)
                k1.r_2.x(setLocals, boxLocals, composer)
                d7.a_2.v(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                k1.r_2.x(setModifier, boxMaterialized, composer)
                // The progress indicator is shown only while loadingState holds true. A
                // non-Boolean value makes the cast throw.
                if (loadingState.value as Boolean) {
                    composer.X(25130779)
                    n8_2.a(
                        f2_2.l(g0.c_2.D(base, 8f, 0f, 0f, 0f, 14), 16f), 0L, 2f, 0L, 0, 0f, composer,
                        390, 58,
                    )
                    composer.p(false)
                } else {
                    composer.X(25414119)
                    composer.p(false)
                }
                // These two p(true) calls pair with the box and row nodes, innermost first. The
                // column's p(true) is the last call in this branch.
                composer.p(true)
                composer.p(true)
                e0_2.a0(f2_2.d(base, 8f), composer)
                screen.Q0(0, composer)
                screen.R0(0, composer)
                composer.p(true)
            } else {
                composer.R()
            }
            z_2.a
        }

        3 -> {
            val preview = firstCapture as or.j_2
            val screen = secondCapture as jp.e_2
            val loadingState = thirdCapture as g2_2
            val scope = p0 as v2_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                val base = a2.o_2.b
                // Column node
                val columnModifier = g0.c_2.y(u_2.u(base, scope, true, true), padding)
                val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnMaterialized = a2.a_2.c(columnModifier, composer)
                val nodeFactory = y2.g_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = y2.g_2.f
                k1.r_2.x(setMeasurePolicy, columnPolicy, composer)
                val setLocals = y2.g_2.e
                k1.r_2.x(setLocals, columnLocals, composer)
                val setKeyHash = y2.g_2.g
                k1.r_2.x(setKeyHash, columnKeyHash, composer)
                val applyKeyHash = y2.g_2.h
                k1.r_2.u(composer, applyKeyHash)
                val setModifier = y2.g_2.d
                k1.r_2.x(setModifier, columnMaterialized, composer)
                da.a_2.b(preview, false, null, f2_2.d(f2_2.c(base, 1f), 144f), composer, 24632)
                e0_2.a0(f2_2.d(base, 8f), composer)
                // Row node
                val rowPolicy = z1_2.a(g0.c_2.c, a2.b_2.G, composer, 48)
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowMaterialized = a2.a_2.c(base, composer)
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                k1.r_2.x(setMeasurePolicy, rowPolicy, composer)
                k1.r_2.x(setLocals, rowLocals, composer)
                d7.a_2.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                k1.r_2.x(setModifier, rowMaterialized, composer)
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                e0_2.a0(i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), composer)
                e0_2.B(
                    t2_2(R.string.preview, arrayOf<t2_2>(), 0L, 252), 0L, 0L, n3.h_2(1), null, 0L, null,
                    0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524270,
                )
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                val weight = i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                // Box node
                val boxPolicy = g0.m_2.d(a2.b_2.a, false)
                val boxKeyHash = composer.T.hashCode()
                val boxLocals = composer.l()
                val boxMaterialized = a2.a_2.c(weight, composer)
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                k1.r_2.x(setMeasurePolicy, boxPolicy, composer)
                k1.r_2.x(setLocals, boxLocals, composer)
                d7.a_2.v(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                k1.r_2.x(setModifier, boxMaterialized, composer)
                if (loadingState.value as Boolean) {
                    composer.X(1031324068)
                    n8_2.a(
                        f2_2.l(g0.c_2.D(base, 8f, 0f, 0f, 0f, 14), 16f), 0L, 2f, 0L, 0, 0f, composer,
                        390, 58,
                    )
                    composer.p(false)
                } else {
                    composer.X(1031607408)
                    composer.p(false)
                }
                composer.p(true)
                composer.p(true)
                e0_2.a0(f2_2.d(base, 8f), composer)
                // The layout matches kind 2 except for the group keys and these four calls on
                // jp.e_2, which run in this order.
                screen.T0(0, composer)
                screen.S0(0, composer)
                screen.R0(0, composer)
                screen.Q0(0, composer)
                composer.p(true)
            } else {
                composer.R()
            }
            z_2.a
        }

        4 -> {
            val sensorScreen = firstCapture as kh.o_2
            // The view model is read from the first capture. The config and callbacks come from
            // the second and third captures.
            val viewModel = sensorScreen.w0
            val config = secondCapture as kh.g_2
            val callbacks = thirdCapture as kh.p_2
            val listState = p0 as w_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(listState)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                val sensors = androidx.compose.runtime.d_2.b((viewModel.value as kh.r_2).f, composer, 0, 1)
                    .value as List<*>
                val filter = config.b
                val filtered = ArrayList<Any?>()
                // Only items for which config.b returns true are kept. The result of invoke must
                // be a Boolean or the cast throws.
                for (item in sensors) {
                    if (filter.invoke(item) as Boolean) {
                        filtered.add(item)
                    }
                }
                androidx.compose.runtime.d_2.b((viewModel.value as kh.r_2).D, composer, 0, 1).value
                // Sensors that currently provide a value
                val withValue = ArrayList<Any?>()
                // A sensor counts only if the chain through kg.e_2.d, a() and f ends in a non-null
                // value. A null at any step drops the sensor.
                for (item in filtered) {
                    val info = item as SensorInfo
                    val value = kg.e_2.d(info)?.a()?.f?.value as pc.d_2?
                    if (value != null) {
                        withValue.add(item)
                    }
                }
                // ids has one entry per sensor in withValue, in the same order, and is then passed
                // to O1 to build idSet.
                val ids = ArrayList<Long>(t40.o_2.F0(withValue, 10))
                for (item in withValue) {
                    ids.add((item as SensorInfo).a)
                }
                val idSet = t40.n_2.O1(ids)
                // The empty placeholder appears only when config.f is null and nothing passed the
                // filter. With config.f set, an empty list still goes to the list branch.
                if (config.f == null && filtered.isEmpty()) {
                    composer.X(787450422)
                    // Box node
                    val fill = f2_2.c
                    val boxPolicy = g0.m_2.d(a2.b_2.a, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = a2.a_2.c(fill, composer)
                    val nodeFactory = y2.g_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    k1.r_2.x(y2.g_2.f, boxPolicy, composer)
                    k1.r_2.x(y2.g_2.e, boxLocals, composer)
                    k1.r_2.x(y2.g_2.g, boxKeyHash, composer)
                    k1.r_2.u(composer, y2.g_2.h)
                    k1.r_2.x(y2.g_2.d, boxMaterialized, composer)
                    e0_2.x(config.c, config.d, config.e, null, null, null, null, composer, 576, 120)
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.X(787834822)
                    // The X(787834822) group is closed at once, before the config.m branch opens
                    // its own group.
                    composer.p(false)
                    if (config.m) {
                        composer.X(787894249)
                        // (dirty and 0x7e) keeps listState and padding in the first two slots,
                        // which match Q0's first two arguments. 0x8000 is a fixed flag added on
                        // top.
                        sensorScreen.Q0(listState, padding, filtered, idSet, config, callbacks, composer, (dirty and 0x7e) or 0x8000)
                        composer.p(false)
                    } else {
                        composer.X(788331101)
                        val fill = f2_2.c
                        // The item lambda is rebuilt when config, callbacks, filtered or idSet
                        // test as changed, or when the slot holds k1.k.a. Otherwise the value
                        // returned by L() is reused.
                        val invalid = composer.h(config) or composer.h(callbacks) or composer.h(filtered) or composer.h(idSet)
                        var content = composer.L()
                        if (invalid || content === k1.k.a) {
                            content = am.j_2(config, filtered, callbacks, idSet, 8)
                            composer.h0(content)
                        }
                        val shifted = dirty shl 3
                        // Shifting by 3 moves listState's bits into 0x70 and padding's into 0x380,
                        // the slots of the second and third arguments. The constant 6 fills the
                        // slot of fill. For example, dirty 0x24 gives 0x20 | 0x100 | 6 = 0x126.
                        g20.t1_2.a(
                            fill, listState, padding, null, null, null, false, null, content as i50.k, composer,
                            (shifted and 0x70) or 6 or (shifted and 0x380), 504,
                        )
                        composer.p(false)
                    }
                }
            } else {
                composer.R()
            }
            z_2.a
        }

        5 -> {
            val attributeScreen = firstCapture as kp.k
            val attribute = secondCapture as Attribute
            val typeState = thirdCapture as g2_2
            val scope = p0 as v2_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                // Column node
                val columnModifier = g0.c_2.D(g0.c_2.y(u_2.u(f2_2.c, scope, true, true), padding), 0f, 16f, 0f, 0f, 13)
                val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnMaterialized = a2.a_2.c(columnModifier, composer)
                val nodeFactory = y2.g_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                k1.r_2.x(y2.g_2.f, columnPolicy, composer)
                k1.r_2.x(y2.g_2.e, columnLocals, composer)
                k1.r_2.x(y2.g_2.g, columnKeyHash, composer)
                k1.r_2.u(composer, y2.g_2.h)
                k1.r_2.x(y2.g_2.d, columnMaterialized, composer)
                attributeScreen.e1(0, composer)
                attributeScreen.j1(6, composer)
                // f1 runs only when the state holds the very same cn.d_2 instance as
                // attribute.type, since === compares references, not equality.
                if (typeState.value as cn.d_2 === attribute.type) {
                    composer.X(-1850230243)
                    attributeScreen.f1(6, composer)
                    composer.p(false)
                } else {
                    composer.X(-1850161051)
                    composer.p(false)
                }
                composer.p(true)
            } else {
                composer.R()
            }
            z_2.a
        }

        6 -> {
            val layerScreen = firstCapture as kp.h0_2
            val itemsState = secondCapture as g2_2
            val focusRequester = thirdCapture as x_2
            val listState = p0 as w_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(listState)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                val screenChanged = composer.h(layerScreen)
                var onMove = composer.L()
                // onMove is rebuilt only when layerScreen tests as changed or the slot holds
                // k1.k.a. The reorder state below is built from it.
                if (screenChanged || onMove === k1.k.a) {
                    onMove = c0.n_2(layerScreen, null, 1)
                    composer.h0(onMove)
                }
                // listStateBits keeps only listState's slot (0xe). It also serves as s0's flags
                // and as the test in effectChanged below.
                val listStateBits = dirty and 0xe
                val reorderState = ci.c_2.s0(listState, onMove as i50.p_2, composer, listStateBits)
                val fill = f2_2.c
                val invalid = composer.f(reorderState) or composer.f(itemsState) or composer.h(layerScreen)
                var content = composer.L()
                if (invalid || content === k1.k.a) {
                    content = am.j_2(reorderState, itemsState, layerScreen, focusRequester, 10)
                    composer.h0(content)
                }
                val shifted = dirty shl 3
                g20.t1_2.a(
                    fill, listState, padding, null, null, null, false, null, content as i50.k, composer,
                    (shifted and 0x70) or 6 or (shifted and 0x380), 504,
                )
                // count is created only when the slot holds k1.k.a, seeded with the list size at
                // that moment. Later size changes do not reset it here.
                var count = composer.L()
                if (count === k1.k.a) {
                    count = androidx.compose.runtime.d_2.g((itemsState.value as List<*>).size)
                    composer.h0(count)
                }
                val countState = count as y1_2
                val size = (itemsState.value as List<*>).size
                // listStateBits == 4 holds when composer.f(listState) returned true or the caller
                // passed 4 in that slot. Either case rebuilds the effect lambda.
                val effectChanged = composer.f(itemsState) or (listStateBits == 4)
                var effect = composer.L()
                if (effectChanged || effect === k1.k.a) {
                    effect = a1.u_2(listState, focusRequester, countState, itemsState, null, 17)
                    composer.h0(effect)
                }
                // The current size is passed with the effect on every pass, while countState keeps
                // the size read on the first pass.
                k1.r_2.g(effect as i50.n_2, size, composer)
            } else {
                composer.R()
            }
            z_2.a
        }

        7 -> {
            val labelScreen = firstCapture as mp.m_2
            val labelsState = secondCapture as g2_2
            val attributesState = thirdCapture as g2_2
            val scope = p0 as v2_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                // Column node
                val columnModifier = g0.c_2.y(u_2.u(f2_2.c, scope, true, true), padding)
                val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnMaterialized = a2.a_2.c(columnModifier, composer)
                val nodeFactory = y2.g_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                k1.r_2.x(y2.g_2.f, columnPolicy, composer)
                k1.r_2.x(y2.g_2.e, columnLocals, composer)
                k1.r_2.x(y2.g_2.g, columnKeyHash, composer)
                k1.r_2.u(composer, y2.g_2.h)
                k1.r_2.x(y2.g_2.d, columnMaterialized, composer)
                labelScreen.V0(labelsState.value as Labels, attributesState.value as List<*>, composer, 0)
                // This is true only for a non-empty attributeId and is passed as the Boolean
                // argument of x.h_2.d together with the content.
                val hasAttribute = (labelsState.value as Labels).attributeId.length > 0
                val content = u1.h_2.d(2001833132, dg.d_2(labelScreen, labelsState, attributesState, 2), composer)
                x.h_2.d(g0.u_2.a, hasAttribute, null, null, null, null, content, composer, 1572870)
                composer.p(true)
            } else {
                composer.R()
            }
            z_2.a
        }

        8 -> {
            val title = firstCapture as t2_2?
            val content = secondCapture as i50.o_2?
            val subtitle = thirdCapture as t2_2?
            val scope = p0 as v2_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                val base = a2.o_2.b
                // Column node
                val columnModifier = g0.c_2.y(u_2.u(base, scope, true, true), padding)
                val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnMaterialized = a2.a_2.c(columnModifier, composer)
                val nodeFactory = y2.g_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                k1.r_2.x(y2.g_2.f, columnPolicy, composer)
                k1.r_2.x(y2.g_2.e, columnLocals, composer)
                k1.r_2.x(y2.g_2.g, columnKeyHash, composer)
                k1.r_2.u(composer, y2.g_2.h)
                k1.r_2.x(y2.g_2.d, columnMaterialized, composer)
                // A null title emits an empty group and skips the subtitle check. The subtitle
                // matters only when a title is set.
                if (title == null) {
                    composer.X(365539812)
                    composer.p(false)
                } else {
                    composer.X(365539813)
                    // Without a subtitle, an 8f spacer goes before the title. With a subtitle, the
                    // group stays empty.
                    if (subtitle == null) {
                        composer.X(1716070006)
                        e0_2.c0(8f, composer)
                        composer.p(false)
                    } else {
                        composer.X(1716146886)
                        composer.p(false)
                    }
                    e0_2.B(
                        title, 0L, 0L, null, null, 0L, u3.k(5), 0L, 0, false, 0, 0, null, null,
                        g0.c_2.C(base, 16f, 8f, 16f, 4f), composer, 0, 100663296, 261630,
                    )
                    composer.p(false)
                }
                // Both content branches open a group with X and share the single p(false) after
                // them.
                if (content == null) {
                    composer.X(365942843)
                } else {
                    composer.X(-1927858042)
                    content.d(g0.u_2.a, composer, 6)
                }
                composer.p(false)
                composer.p(true)
            } else {
                composer.R()
            }
            z_2.a
        }

        9 -> stateListContent(p0, p1, p2, p3, p4)
        10 -> altitudeContent(p0, p1, p2, p3, p4)
        11 -> itemListContent(p0, p1, p2, p3, p4)
        12 -> destinationContent(p0, p1, p2, p3, p4)
        13 -> stateSwitchContent(p0, p1, p2, p3, p4)
        14 -> loadedFormContent(p0, p1, p2, p3, p4)
        15 -> formContent(p0, p1, p2, p3, p4)
        16 -> resultListContent(p0, p1, p2, p3, p4)
        17 -> nameContent(p0, p1, p2, p3, p4)
        18 -> mountPointsContent(p0, p1, p2, p3, p4)

        else -> {
            val screen = firstCapture as r0_2
            val paramsState = secondCapture as g2_2
            val enabledState = thirdCapture as g2_2
            val scope = p0 as v2_2
            val padding = p1 as t1_2
            val composer = p3 as h0_2
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.f(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
                // (dirty shl 6) and 0x1f80 moves scope and padding (0x7e) into the third and
                // fourth slots, which is where R0 takes them. For example, dirty 0x24 gives 0x900.
                screen.R0(
                    paramsState.value as NtripCasterParams, enabledState.value as Boolean, scope, padding, composer,
                    (dirty shl 6) and 0x1f80,
                )
            } else {
                composer.R()
            }
            z_2.a
        }
    }

    private fun stateListContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val screen = firstCapture as nm.h_2
        // resultState comes from thirdCapture and itemsState from secondCapture.
        val resultState = thirdCapture as y0_2
        val itemsState = secondCapture as g2_2
        val listState = p0 as w_2
        val padding = p1 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
            // As in the else branch, listState and padding move up six bits into T0's third and
            // fourth slots. For example, dirty 0x12 gives 0x480.
            screen.T0(
                resultState.value as zc.f_2, itemsState.value as List<*>, listState, padding, composer,
                (dirty shl 6) and 0x1f80,
            )
        } else {
            composer.R()
        }
        return z_2.a
    }

    private fun altitudeContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val fragment = firstCapture as on.a_2
        val offsetText = secondCapture as g2_2
        val positiveState = thirdCapture as g2_2
        val scope = p0 as v2_2
        val padding = p1 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        // unit is returned on both paths and is also the value passed with each k1.r_2.g effect
        // below, so neither effect gets a changing second argument.
        val unit = z_2.a
        if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
            val base = a2.o_2.b
            // Column node
            val columnModifier = g0.c_2.y(u_2.u(base, scope, true, true), padding)
            val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = a2.a_2.c(columnModifier, composer)
            val nodeFactory = y2.g_2.b
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = y2.g_2.f
            k1.r_2.x(setMeasurePolicy, columnPolicy, composer)
            val setLocals = y2.g_2.e
            k1.r_2.x(setLocals, columnLocals, composer)
            val setKeyHash = y2.g_2.g
            k1.r_2.x(setKeyHash, columnKeyHash, composer)
            val applyKeyHash = y2.g_2.h
            k1.r_2.u(composer, applyKeyHash)
            val setModifier = y2.g_2.d
            k1.r_2.x(setModifier, columnMaterialized, composer)
            val errorState = androidx.compose.runtime.d_2.b(fragment.P0().F.c, composer, 0, 1)
            var focus = composer.L()
            // The focus requester is created only on the first pass. The same instance goes both
            // to the offset field's modifier and to the focus effect at the end.
            if (focus === k1.k.a) {
                focus = x_2()
                composer.h0(focus)
            }
            val focusRequester = focus as x_2
            val altitudeLabel = t2_2(R.string.altitude, arrayOf<t2_2>(), 0L, 252)
            val format = jc.l_2.r()
            val altitude = fragment.P0().E.b(10.toByte())
            // The shown value is the current altitude plus the offset. A missing altitude counts
            // as 0.0, and text that ev.a_2.b cannot parse leaves the offset at 0.0.
            var offset = 0.0
            val current = altitude ?: 0.0
            val amountNumber = ev.a_2.b(offsetText.value as String)
            if (amountNumber != null) {
                val amount = amountNumber.toDouble()
                val unitFormat = jc.l_2.r()
                // sign is +1 when positiveState is true and -1 otherwise. For example, with text
                // "15" and false, k receives -15.0 as its second argument.
                val sign = if (positiveState.value as Boolean) 1 else -1
                offset = unitFormat.k(unitFormat.q(), sign * amount)
            }
            j7.u_2.c(altitudeLabel, sd.b_2.f(format, current + offset), null, null, null, null, false, false, null, composer, 72, 508)
            // Row node
            val rowPolicy = z1_2.a(g0.c_2.c, a2.b_2.F, composer, 0)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = a2.a_2.c(base, composer)
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            k1.r_2.x(setMeasurePolicy, rowPolicy, composer)
            k1.r_2.x(setLocals, rowLocals, composer)
            d7.a_2.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
            k1.r_2.x(setModifier, rowMaterialized, composer)
            // Settings.Secure.getString returns null when the setting is absent. The null check
            // below keeps F0 from receiving null.
            val inputMethod = Settings.Secure.getString(fragment.D0().contentResolver, "default_input_method")
            // The sign picker is only shown with the Samsung keyboard
            if (inputMethod != null && e80.w_2.F0(inputMethod, "com.samsung.android.honeyboard", false)) {
                composer.X(1455979227)
                val options = iy.a_2.j0(arrayOf(true, false))
                val selected = positiveState.value as Boolean
                val selectionChanged = composer.h(fragment) or composer.f(positiveState)
                var onSelect = composer.L()
                if (selectionChanged || onSelect === k1.k.a) {
                    onSelect = nn.a_2(7, fragment, positiveState)
                    composer.h0(onSelect)
                }
                var optionLabel = composer.L()
                // optionLabel captures nothing from this scope, so it is built once and never
                // rebuilt.
                if (optionLabel === k1.k.a) {
                    optionLabel = o3.x_2(7)
                    composer.h0(optionLabel)
                }
                e0_2.e0(
                    options, selected, onSelect as i50.k, optionLabel as i50.k, false, null,
                    t2_2(R.string.sign, arrayOf<t2_2>(), 0L, 252), null, false, false,
                    f2_2.p(g0.c_2.D(base, 16f, 0f, 0f, 0f, 14), 64f), composer, 807406598, 48, 1456,
                )
                var initializer = composer.L()
                if (initializer === k1.k.a) {
                    initializer = nb.f_2(15)
                    composer.h0(initializer)
                }
                val savedState = x1.j_2.c(arrayOf<Any?>(), initializer as i50.a_2, composer, 48) as y0_2
                val effectChanged = composer.f(savedState) or composer.h(fragment)
                var effect = composer.L()
                if (effectChanged || effect === k1.k.a) {
                    effect = ko.g_2(fragment, savedState, null, 9)
                    composer.h0(effect)
                }
                k1.r_2.g(effect as i50.n_2, unit, composer)
                composer.p(false)
            } else {
                composer.X(1457179516)
                composer.p(false)
            }
            e0_2.b0(16f, composer)
            val offsetLabel = t2_2(R.string.add_or_subtract_height, arrayOf<t2_2>(), 0L, 252)
            val offsetValue = offsetText.value as String
            val fragmentChanged = composer.h(fragment)
            var onValueChange = composer.L()
            if (fragmentChanged || onValueChange === k1.k.a) {
                onValueChange = b0_2(fragment, 16)
                composer.h0(onValueChange)
            }
            // The cast allows null, which is the value when errorState holds no error.
            val error = errorState.value as t2_2?
            val doneChanged = composer.f(offsetText) or composer.h(fragment) or composer.f(positiveState)
            var onDone = composer.L()
            // onDone captures offsetText, fragment and positiveState, so it is rebuilt when any of
            // the three tests as changed.
            if (doneChanged || onDone === k1.k.a) {
                onDone = ks.a_2(fragment, offsetText, positiveState, 8)
                composer.h0(onDone)
            }
            e0_2.l0(
                offsetLabel, offsetValue, onValueChange as i50.k, false, false, null, null, null, null, error,
                l1_2(null, onDone as i50.k, 3), null, false, false, false,
                f2.d_2.k(g0.c_2.D(base, 0f, 0f, 16f, 0f, 11).f(i1_2(1f, true)), focusRequester), null,
                null, composer, 1073741832, 3072, 219640,
            )
            // This p(true) pairs with the row node. The focus effect that follows runs inside the
            // column, whose p(true) comes after it.
            composer.p(true)
            var focusEffect = composer.L()
            if (focusEffect === k1.k.a) {
                focusEffect = cr.b_2(focusRequester, null, 4)
                composer.h0(focusEffect)
            }
            k1.r_2.g(focusEffect as i50.n_2, unit, composer)
            composer.p(true)
            return unit
        }
        composer.R()
        return unit
    }

    private fun itemListContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Here firstCapture is the items state and secondCapture the click handler.
        val itemsState = firstCapture as g2_2
        val screen = thirdCapture as pn.f_2
        val onClick = secondCapture as i50.a_2
        val listState = p0 as w_2
        val padding = p1 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
            val fill = f2_2.c
            val invalid = composer.f(itemsState) or composer.h(screen) or composer.f(onClick)
            var content = composer.L()
            if (invalid || content === k1.k.a) {
                content = ks.a_2(itemsState, screen, onClick, 15)
                composer.h0(content)
            }
            val shifted = dirty shl 3
            g20.t1_2.a(
                fill, listState, padding, null, null, null, false, null, content as i50.k, composer,
                (shifted and 0x70) or 6 or (shifted and 0x380), 504,
            )
        } else {
            composer.R()
        }
        return z_2.a
    }

    private fun destinationContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val screen = firstCapture as p_2
        val onBack = secondCapture as i50.a_2
        val resultState = thirdCapture as y0_2
        val scope = p0 as v2_2
        val padding = p1 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
            if (resultState.value is zc.b_2) {
                composer.X(-909542977)
                // Column node
                val columnModifier = g0.c_2.y(u_2.u(f2_2.c, scope, true, true), padding)
                val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnMaterialized = a2.a_2.c(columnModifier, composer)
                val nodeFactory = y2.g_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                k1.r_2.x(y2.g_2.f, columnPolicy, composer)
                k1.r_2.x(y2.g_2.e, columnLocals, composer)
                k1.r_2.x(y2.g_2.g, columnKeyHash, composer)
                k1.r_2.u(composer, y2.g_2.h)
                k1.r_2.x(y2.g_2.d, columnMaterialized, composer)
                e0_2.D(
                    t2_2(if (screen.P0().D) R.string.details else R.string.destination, arrayOf<t2_2>(), 0L, 252),
                    q1_2.TOP_16, null, composer, 392, 10,
                )
                e0_2.c0(16f, composer)
                if (!screen.P0().D) {
                    composer.X(-1856484671)
                    screen.T0(0, composer)
                    composer.p(false)
                } else {
                    composer.X(-1856425089)
                    composer.p(false)
                }
                screen.R0(0, composer)
                e0_2.c0(16f, composer)
                // Extra content is optional. When F.i is null, only an empty group is emitted.
                val extraContent = screen.P0().F.i
                if (extraContent == null) {
                    composer.X(-1856248793)
                    composer.p(false)
                } else {
                    composer.X(-752615654)
                    val selectedId = screen.P0().f
                    val items = screen.P0().C
                    val screenChanged = composer.h(screen)
                    var onSelect = composer.L()
                    if (screenChanged || onSelect === k1.k.a) {
                        onSelect = pn.i_2(screen, 0)
                        composer.h0(onSelect)
                    }
                    // Scope's bits are shifted by 3 into 0x70, the slot of w's second argument.
                    // The constant 6 fills the first slot for g0.u_2.a.
                    extraContent.w(g0.u_2.a, scope, selectedId, items, onSelect as i50.k, composer, ((dirty shl 3) and 0x70) or 6)
                    composer.p(false)
                }
                // Q0 runs only when F.f is true and receives the same f and C values as the extra
                // content.
                if (screen.P0().F.f) {
                    composer.X(-1855945984)
                    screen.Q0(screen.P0().f, screen.P0().C, composer, 0)
                    composer.p(false)
                } else {
                    composer.X(-1855731681)
                    composer.p(false)
                }
                composer.p(true)
                composer.p(false)
            } else {
                composer.X(-908191966)
                // Padding's bits move from 0x70 to 0x380, the slot of S0's third argument.
                screen.S0(onBack, screen.P0(), padding, composer, (dirty shl 3) and 0x380)
                composer.p(false)
            }
        } else {
            composer.R()
        }
        return z_2.a
    }

    private fun stateSwitchContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val screen = firstCapture as sk.c_2
        val form = secondCapture as lb.h_2
        val uiState = thirdCapture as g2_2
        val scope = p0 as v2_2
        val padding = p1 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
            // Column node
            val columnModifier = g0.c_2.y(u_2.u(f2_2.c(a2.o_2.b, 1f), scope, true, true), padding)
            val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = a2.a_2.c(columnModifier, composer)
            val nodeFactory = y2.g_2.b
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            k1.r_2.x(y2.g_2.f, columnPolicy, composer)
            k1.r_2.x(y2.g_2.e, columnLocals, composer)
            k1.r_2.x(y2.g_2.g, columnKeyHash, composer)
            k1.r_2.u(composer, y2.g_2.h)
            k1.r_2.x(y2.g_2.d, columnMaterialized, composer)
            val value = uiState.value as sk.t_2
            // q_2.a is matched by equality and the other three cases by type. Any other sk.t_2
            // reaches the throw from j.m_2.d before any X group is opened.
            if (value == sk.q_2.a) {
                composer.X(1430264884)
                screen.S0(0, composer)
                composer.p(false)
            } else if (value is sk.r_2) {
                composer.X(1430403516)
                val data = value.a
                val name = form.a.value as String
                val formChanged = composer.f(form)
                var onNameChange = composer.L()
                if (formChanged || onNameChange === k1.k.a) {
                    onNameChange = mh.c_2(form, 11)
                    composer.h0(onNameChange)
                }
                screen.T0(data, name, onNameChange as i50.k, composer, 0)
                composer.p(false)
            } else if (value is sk.s) {
                composer.X(1430690266)
                screen.U0(value.a, composer, 0)
                composer.p(false)
            } else {
                if (value !is sk.p_2) {
                    throw j.m_2.d(composer, 1293061436, false)
                }
                composer.X(1430912195)
                screen.R0(value.a, composer, 0)
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.R()
        }
        return z_2.a
    }

    private fun loadedFormContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val formState = firstCapture as hb.d_2
        val onClose = secondCapture as i50.a_2
        val loadState = thirdCapture as y0_2
        val listState = p0 as w_2
        val padding = p1 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
            // A value that is not a te.f_2, or one holding a null form, emits only an empty group.
            val loaded = loadState.value as? te.f_2
            val form = loaded?.a
            if (form == null) {
                composer.X(867692494)
                composer.p(false)
            } else {
                composer.X(-1496030573)
                // listState's bits move into 0x70, the slot of a()'s second argument, and
                // formState's slot stays 0.
                form.a(formState, listState, g0.c_2.y(f2_2.b, padding), onClose, composer, (dirty shl 3) and 0x70)
                composer.p(false)
            }
        } else {
            composer.R()
        }
        return z_2.a
    }

    private fun formContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // form comes from firstCapture, formState from thirdCapture and onClose from
        // secondCapture.
        val form = firstCapture as ia.f_2
        val formState = thirdCapture as hb.d_2
        val onClose = secondCapture as i50.a_2
        val listState = p0 as w_2
        val padding = p1 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
            // This is the same call as in loadedFormContent but without the load-state check, so
            // form must never be null here.
            form.a(formState, listState, g0.c_2.y(f2_2.b, padding), onClose, composer, (dirty shl 3) and 0x70)
        } else {
            composer.R()
        }
        return z_2.a
    }

    private fun resultListContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // resultsState comes from firstCapture, selectionState from thirdCapture and search from
        // secondCapture.
        val resultsState = firstCapture as g2_2
        val selectionState = thirdCapture as y0_2
        val search = secondCapture as to.g_2
        val listState = p0 as w_2
        val padding = p1 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
            val fill = f2_2.c
            val invalid = composer.f(resultsState) or composer.f(selectionState) or composer.h(search)
            var content = composer.L()
            if (invalid || content === k1.k.a) {
                content = sn.c_2(resultsState, selectionState, search, 5)
                composer.h0(content)
            }
            val shifted = dirty shl 3
            g20.t1_2.a(
                fill, listState, padding, null, null, null, false, null, content as i50.k, composer,
                (shifted and 0x70) or 6 or (shifted and 0x380), 504,
            )
        } else {
            composer.R()
        }
        return z_2.a
    }

    private fun nameContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val form = firstCapture as lb.h_2
        val nameError = secondCapture as g2_2
        val options = thirdCapture as yf.b_2
        val scope = p0 as v2_2
        val padding = p1 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        if (composer.O(dirty and 1, (dirty and 0x413) != 1042)) {
            val base = a2.o_2.b
            // Column node
            val columnModifier = g0.c_2.y(u_2.u(base, scope, true, true), padding)
            val columnPolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = a2.a_2.c(columnModifier, composer)
            val nodeFactory = y2.g_2.b
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            k1.r_2.x(y2.g_2.f, columnPolicy, composer)
            k1.r_2.x(y2.g_2.e, columnLocals, composer)
            k1.r_2.x(y2.g_2.g, columnKeyHash, composer)
            k1.r_2.u(composer, y2.g_2.h)
            k1.r_2.x(y2.g_2.d, columnMaterialized, composer)
            val nameLabel = t2_2(R.string.name, arrayOf<t2_2>(), 0L, 252)
            val name = form.a.value as String
            val formChanged = composer.f(form)
            var onNameChange = composer.L()
            if (formChanged || onNameChange === k1.k.a) {
                onNameChange = mh.c_2(form, 12)
                composer.h0(onNameChange)
            }
            e0_2.l0(
                nameLabel, name, onNameChange as i50.k, false, false, null, null, null, null, nameError.value as t2_2?,
                null, null, false, false, false, null, null, null, composer, 1073741832, 0, 261624,
            )
            // expanded starts false and is created only on the first pass. onToggle below captures
            // it and is also built once.
            var expanded = composer.L()
            if (expanded === k1.k.a) {
                expanded = androidx.compose.runtime.d_2.j(false)
                composer.h0(expanded)
            }
            val expandedState = expanded as y0_2
            val headline = yf.e_2.a
            val trailing = u1.h_2.d(-1464039420, c1.d_2(expandedState, 12), composer)
            var onToggle = composer.L()
            if (onToggle === k1.k.a) {
                onToggle = pn.l_2(expandedState, 23)
                composer.h0(onToggle)
            }
            j7.u_2.d(
                null, headline, null, null, trailing, false, 0f, null, false, false,
                u_2.k(base, false, null, onToggle as i50.a_2, 15), composer, 24624, 0, 1005,
            )
            // isExpanded is read on every pass and passed as the Boolean argument of x.h_2.d with
            // the expanded content.
            val isExpanded = expandedState.value as Boolean
            val expandedContent = u1.h_2.d(752099834, yf.a_2(options, 1), composer)
            x.h_2.d(g0.u_2.a, isExpanded, null, null, null, null, expandedContent, composer, 1572870)
            composer.p(true)
        } else {
            composer.R()
        }
        return z_2.a
    }

    private fun mountPointsContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val screen = firstCapture as yf.u_2
        val loadingState = secondCapture as g2_2
        val mountPointsState = thirdCapture as g2_2
        val listState = p0 as w_2
        val padding = p1 as t1_2
        // p2 is a second padding value. The loading indicator is laid out with it, while the list
        // receives p1.
        val contentPadding = p2 as t1_2
        val composer = p3 as h0_2
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(padding)) 32 else 16)
        }
        // The third argument uses bits 7 and 8: 256 when composer.f returns true, 128 otherwise.
        // This is the only body that tracks a third slot.
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
        }
        // With the third slot included, the mask grows to 0x493 and the false case becomes 1170
        // (0x400 | 0x80 | 0x10 | 0x2). For example, dirty 0x492 gives false and 0x4a2 gives true.
        if (composer.O(dirty and 1, (dirty and 0x493) != 1170)) {
            // Loading takes precedence over the empty check, so the placeholder for no mount
            // points appears only once loadingState is false.
            if (loadingState.value as Boolean) {
                composer.X(1855491542)
                e0_2.I(g0.c_2.y(f2_2.c, contentPadding), null, 0, false, composer, 0, 14)
                composer.p(false)
            } else if ((mountPointsState.value as List<*>).isEmpty()) {
                composer.X(1855775006)
                e0_2.x(
                    a1_2(R.drawable.ill_empty),
                    t2_2(R.string.ntr_no_mount_point_found, arrayOf<t2_2>(), 0L, 252),
                    t2_2(
                        R.string.ntr_no_mount_point_found_message_X,
                        arrayOf(t2_2(z0_2(R.drawable.ic_add, null, 6))), 0L, 252,
                    ),
                    null, null, null, null, composer, 576, 120,
                )
                composer.p(false)
            } else {
                composer.X(1856358209)
                // listState and padding keep their slots (dirty and 0x7e) as R0's first two
                // arguments. contentPadding's bits at 0x180 are not passed on.
                screen.R0(listState, padding, mountPointsState.value as List<*>, composer, dirty and 0x7e)
                composer.p(false)
            }
        } else {
            composer.R()
        }
        return z_2.a
    }
}
