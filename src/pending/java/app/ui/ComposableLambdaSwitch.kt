package app.ui

import android.graphics.Bitmap
import app.intent.AppUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.LayerMap
import com.dradenia.locus.gis.project.layers.StyleMode
import java.io.File
import app.ui.content.StylePickerState
import app.map.util.Notification2
import app.layers2.StyleOption
import app.layers2.ThemeColorProvider
import app.ui7.ComposablesKt
import app.ui7.FlaggedSource
import app.ui7.ResourceImage
import app.ui7.StatusIconKt
import app.ui7.StyledText
import app.export7.IndexedPredicate
import app.colors.ColorUtils
import app.fragments.NmeaLoggerFragment
import app.fragments.OpenFileAction

/**
 * Several composable lambdas merged into one class: [caseIndex] selects the body that runs,
 * [firstArg] and [secondArg] are the values it captured.
 */
@Suppress("UNCHECKED_CAST")
public class ComposableLambdaSwitch(
    @JvmField public val caseIndex: Int,
    @JvmField public val firstArg: Any?,
    @JvmField public val secondArg: Any?,
) : i50.n_2<Any?, Any?, Any?> {

    /**
     * Every case except 13 and 17 reads p1 as the composer and p2 as the changed flags, and
     * returns unit. Case 13 returns a Boolean and case 17 returns whatever j3_2.q gives. An index
     * above 19 falls through to the LayerMap case.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val empty = k1.k.a
        val modifier = a2.o_2.b
        val unit = s40.z_2.a
        return when (caseIndex) {
            0 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                // The low bit of changed is passed on, and the second flag is false only when the
                // two low bits are exactly 2. For example, changed = 2 gives false, while 0, 1 and
                // 3 give true. When O returns false the body is skipped and R runs instead.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    (firstArg as i50.o_2<Any?, Any?, Any?, Any?>).d((secondArg as f0_2).b, composer, 0)
                } else {
                    // Each case keeps this same skip path, so no case renders partly.
                    composer.R()
                }
                unit
            }
            1 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val paddedModifier = g0.c_2.y(g0.f2_2.a(modifier, h0_2.c, h0_2.d), firstArg as g0.t1_2)
                    val content = secondArg as u1.c_2
                    val measurePolicy = g0.z1_2.a(g0.c_2.f, a2.b_2.G, composer, 54)
                    val compositeKeyHash = k1.r_2.p(composer)
                    val localMap = composer.l()
                    val materialized = a2.a_2.c(paddedModifier, composer)
                    val nodeFactory = y2.g_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composer)
                    k1.r_2.x(y2.g_2.e, localMap, composer)
                    val setCompositeKeyHash = y2.g_2.g
                    // The key hash is written only when S is set or the stored value differs from
                    // compositeKeyHash. Every other property is written on both paths.
                    if (composer.S || composer.L() != compositeKeyHash) {
                        d7.a_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    k1.r_2.x(y2.g_2.d, materialized, composer)
                    content.d(g0.d2_2.a, composer, 6)
                    // This closes the a0 opened above. It must run after content so the content's
                    // calls land inside it.
                    composer.p(true)
                } else {
                    composer.R()
                }
                unit
            }
            2 -> {
                val changed = (p2 as Number).toInt()
                val second = secondArg as String
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val first = firstArg as String
                    // The non-short-circuit `or` lets both f calls run on every pass, not just
                    // until the first true.
                    val invalid = composer.f(first) or composer.f(second)
                    var semantics = composer.L()
                    // The stored semantics lambda is reused unless an input changed or the slot
                    // still holds `empty`. Only then is it rebuilt and stored with h0.
                    if (invalid || semantics === empty) {
                        semantics = i2_2(first, second, 0)
                        composer.h0(semantics)
                    }
                    kb_2.b(
                        first,
                        g3.p_2.b(modifier, false, semantics as i50.k<Any?, Any?>),
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262140
                    )
                } else {
                    composer.R()
                }
                unit
            }
            3 -> {
                val changed = (p2 as Number).toInt()
                val sheet = firstArg as e4_2
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val sheetModifier = g0.c_2.y(modifier, d4_2.a)
                    val current = sheet.a()
                    // The cached onChange is rebuilt only when the sheet changed or nothing is
                    // stored yet. It captures the sheet, so a stale one would act on the previous
                    // sheet.
                    val sheetChanged = composer.f(sheet)
                    var onChange = composer.L()
                    if (sheetChanged || onChange === empty) {
                        onChange = m3_2(sheet, 0)
                        composer.h0(onChange)
                    }
                    d4_2.f(sheetModifier, current, onChange as i50.k<Any?, Any?>, secondArg as o2_2, composer, 6)
                } else {
                    composer.R()
                }
                unit
            }
            4 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    r5_2.b(firstArg as m2.f_2, secondArg as String, null, 0L, composer, 0, 12)
                } else {
                    composer.R()
                }
                unit
            }
            5 -> {
                val text = firstArg as String
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val textChanged = composer.f(text)
                    var semantics = composer.L()
                    if (textChanged || semantics === empty) {
                        // This is rebuilt whenever text changes, so the semantics never describe
                        // an older string.
                        semantics = a0.q1_2(text, 24)
                        composer.h0(semantics)
                    }
                    // Unlike case 2, the third argument here is (secondArg as o2_2).f rather than
                    // 0L. The last argument drops from 262140 to 262136, a difference of 4.
                    kb_2.b(
                        text,
                        g3.p_2.b(modifier, false, semantics as i50.k<Any?, Any?>),
                        (secondArg as o2_2).f,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262136
                    )
                } else {
                    composer.R()
                }
                unit
            }
            6 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    kb_2.a((firstArg as bd).j, secondArg as u1.c_2, composer, 0)
                } else {
                    composer.R()
                }
                unit
            }
            7 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val content = firstArg as u1.c_2
                    val state = secondArg as y8_2
                    val measurePolicy = g0.m_2.d(a2.b_2.a, false)
                    val compositeKeyHash = k1.r_2.p(composer)
                    val localMap = composer.l()
                    val materialized = a2.a_2.c(modifier, composer)
                    val nodeFactory = y2.g_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composer)
                    k1.r_2.x(y2.g_2.e, localMap, composer)
                    val setCompositeKeyHash = y2.g_2.g
                    if (composer.S || composer.L() != compositeKeyHash) {
                        d7.a_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    k1.r_2.x(y2.g_2.d, materialized, composer)
                    // The captured state is handed to content; case 1 passes g0.d2_2.a in its
                    // place.
                    content.d(state, composer, 6)
                    composer.p(true)
                } else {
                    composer.R()
                }
                unit
            }
            8 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    (firstArg as i50.o_2<Any?, Any?, Any?, Any?>).d(secondArg as za_2, composer, 6)
                } else {
                    composer.R()
                }
                unit
            }
            9 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    (firstArg as i50.o_2<Any?, Any?, Any?, Any?>).d(secondArg as db_2, composer, 6)
                } else {
                    composer.R()
                }
                unit
            }
            10 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val state = firstArg as rc_2
                    val colors = secondArg as ob_2
                    val measurePolicy = g0.z1_2.a(g0.c_2.c, a2.b_2.F, composer, 0)
                    val compositeKeyHash = k1.r_2.p(composer)
                    val localMap = composer.l()
                    val materialized = a2.a_2.c(modifier, composer)
                    val nodeFactory = y2.g_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composer)
                    k1.r_2.x(y2.g_2.e, localMap, composer)
                    val setCompositeKeyHash = y2.g_2.g
                    if (composer.S || composer.L() != compositeKeyHash) {
                        d7.a_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    k1.r_2.x(y2.g_2.d, materialized, composer)
                    // Both pc_2.n calls share this width and height, with pc_2.e between them.
                    // Index 0 gets pc_2.u(state) and index 1 gets state.c().
                    val width = i1.a_2.U4
                    val height = i1.a_2.S4
                    pc_2.n(g0.f2_2.m(modifier, width, height), pc_2.u(state), state, 0, colors, composer, 3078)
                    pc_2.e(g0.f2_2.m(modifier, pc_2.e, i1.a_2.Q4), composer, 6)
                    pc_2.n(g0.f2_2.m(modifier, width, height), state.c(), state, 1, colors, composer, 3078)
                    composer.p(true)
                } else {
                    composer.R()
                }
                unit
            }
            11 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val defaults = y7_2.a
                    val shape = g9_2.b(i1.a_2.s4, composer)
                    defaults.a(
                        true,
                        false,
                        firstArg as e0.i_2,
                        null,
                        secondArg as eb_2,
                        shape,
                        0.0f,
                        0.0f,
                        composer,
                        100663734,
                        200
                    )
                } else {
                    composer.R()
                }
                unit
            }
            12 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val state = firstArg as k1.y0_2
                    var onPlaced = composer.L()
                    // This is cached without an input check, so it is built only while the slot
                    // holds `empty`. A later different state keeps the first lambda.
                    if (onPlaced === empty) {
                        onPlaced = c0.k3_2(state, 4)
                        composer.h0(onPlaced)
                    }
                    val boxModifier = w2.e0_2.p(modifier, onPlaced as i50.k<Any?, Any?>)
                    val content = secondArg as u1.c_2
                    val measurePolicy = g0.m_2.d(a2.b_2.a, false)
                    val compositeKeyHash = k1.r_2.p(composer)
                    val localMap = composer.l()
                    val materialized = a2.a_2.c(boxModifier, composer)
                    val nodeFactory = y2.g_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composer)
                    k1.r_2.x(y2.g_2.e, localMap, composer)
                    val setCompositeKeyHash = y2.g_2.g
                    if (composer.S || composer.L() != compositeKeyHash) {
                        d7.a_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    k1.r_2.x(y2.g_2.d, materialized, composer)
                    // Unlike cases 1, 7 and 10, no p(true) follows here. Content and the true flag
                    // go to e70.j_2.t instead.
                    e70.j_2.t(0, content, composer, true)
                } else {
                    composer.R()
                }
                unit
            }
            13 -> {
                // This predicate has no composer. It is true only when both arguments equal the
                // captured values, and two nulls count as equal.
                val expectedFirst = firstArg as y50.b_2?
                val expectedSecond = secondArg as y50.b_2?
                val first: Any? = p1 as y50.j_2?
                val second: Any? = p2 as y50.j_2?
                first == expectedFirst && second == expectedSecond
            }
            14 -> {
                val changed = (p2 as Number).toInt()
                val text = firstArg as String
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val textChanged = composer.f(text)
                    var semantics = composer.L()
                    if (textChanged || semantics === empty) {
                        semantics = ub_2(text, 10)
                        composer.h0(semantics)
                    }
                    val semanticsModifier = g3.p_2.b(modifier, false, semantics as i50.k<Any?, Any?>)
                    val content = secondArg as u1.c_2
                    val measurePolicy = g0.m_2.d(a2.b_2.a, false)
                    val compositeKeyHash = k1.r_2.p(composer)
                    val localMap = composer.l()
                    val materialized = a2.a_2.c(semanticsModifier, composer)
                    val nodeFactory = y2.g_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composer)
                    k1.r_2.x(y2.g_2.e, localMap, composer)
                    val setCompositeKeyHash = y2.g_2.g
                    if (composer.S || composer.L() != compositeKeyHash) {
                        d7.a_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    k1.r_2.x(y2.g_2.d, materialized, composer)
                    e70.j_2.t(0, content, composer, true)
                } else {
                    composer.R()
                }
                unit
            }
            15 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    (firstArg as i50.o_2<Any?, Any?, Any?, Any?>).d(secondArg as h1.m1_2, composer, 6)
                } else {
                    composer.R()
                }
                unit
            }
            16 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Selected style gets a check icon, the others an empty space of the same size
                    if (((secondArg as StylePickerState).selectedMode.value as StyleMode).id == (firstArg as StyleOption).id) {
                        // Each branch opens with its own X key and closes with one p(false).
                        // Switching between selected and unselected therefore stays balanced.
                        composer.X(-626995540)
                        StatusIconKt.StatusIcon(
                            ResourceImage(R.drawable.ic_ok, ThemeColorProvider.iconTint, 4),
                            null,
                            null,
                            null,
                            null,
                            composer,
                            0,
                            30
                        )
                        composer.p(false)
                    } else {
                        composer.X(-626857962)
                        ComposablesKt.EmptySpace(g0.f2_2.l(modifier, 24.0f), composer)
                        composer.p(false)
                    }
                } else {
                    composer.R()
                }
                unit
            }
            17 -> {
                // This case ignores p2 and never checks changed flags.
                val composer = p1 as k1.h0_2
                composer.X(-932764335)
                val bitmap = firstArg as Bitmap
                val color: Long
                // secondArg is cast to Notification2 only when checkPixels accepts the bitmap.
                // Otherwise it is never read and the color is the fixed h2.s.h.
                if (ColorUtils.checkPixels(bitmap, IndexedPredicate(15))) {
                    composer.X(1261640453)
                    color = AppUtils.resolveColor((secondArg as Notification2).iconColor, composer)
                    composer.p(false)
                } else {
                    // p(false) runs before the color is assigned, so both branches close their X
                    // in the same order.
                    composer.X(1261641468)
                    composer.p(false)
                    color = h2.s.h
                }
                j3_2.q(composer, false, color)
            }
            18 -> {
                val changed = (p2 as Number).toInt()
                val file = secondArg as File
                val fragment = firstArg as NmeaLoggerFragment
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val exportIcon = ResourceImage(R.drawable.ic_export, null, 6)
                    val exportText = StyledText(R.string.export, arrayOf<StyledText>(), 0L, 252)
                    // `or` evaluates both h calls every time. A change in either the fragment or
                    // the file rebuilds the export action.
                    val exportChanged = composer.h(fragment) or composer.h(file)
                    var onExport = composer.L()
                    if (exportChanged || onExport === empty) {
                        onExport = OpenFileAction(fragment, file, 0)
                        composer.h0(onExport)
                    }
                    val exportItem = FlaggedSource(exportIcon, exportText, false, false, onExport as i50.a_2<Any?>, 26)
                    val deleteIcon = ResourceImage(R.drawable.ic_delete_outline, null, 6)
                    val deleteText = StyledText(R.string.delete, arrayOf<StyledText>(), 0L, 252)
                    val deleteChanged = composer.h(fragment) or composer.h(file)
                    var onDelete = composer.L()
                    if (deleteChanged || onDelete === empty) {
                        // Delete uses mode 1 and export mode 0 of the same action type. Each is
                        // cached separately with its own check.
                        onDelete = OpenFileAction(fragment, file, 1)
                        composer.h0(onDelete)
                    }
                    val items = arrayOf(
                        exportItem,
                        FlaggedSource(deleteIcon, deleteText, false, false, onDelete as i50.a_2<Any?>, 26)
                    )
                    // The menu lists export first and delete second, in array order.
                    ComposablesKt.ActionMenu(null, iy.a_2.j0(items), false, null, composer, 4096, 247)
                } else {
                    composer.R()
                }
                unit
            }
            19 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The indicator is on only when the observed list contains this LayerDb by
                    // equals. An empty list always gives false.
                    ComposablesKt.SelectionIndicator(
                        ((secondArg as k1.g2_2).value as List<Any?>).contains(firstArg as LayerDb),
                        null,
                        false,
                        null,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.R()
                }
                unit
            }
            else -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as k1.h0_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Every index not matched above lands here, so firstArg must be a LayerMap or
                    // the cast throws.
                    ComposablesKt.SelectionIndicator(
                        ((secondArg as k1.g2_2).value as List<Any?>).contains(firstArg as LayerMap),
                        null,
                        false,
                        null,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.R()
                }
                unit
            }
        }
    }
}
