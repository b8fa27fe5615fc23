package app.ui

/**
 * Sized box that provides [value] and a text style as composition locals to [content].
 */
public class SizedIconContent(
    @JvmField public val size: Float,
    @JvmField public val `value`: Long,
    @JvmField public val content: u1.c_2,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    /**
     * The body is skipped through R when O returns false for the changed flags. Otherwise one box
     * is emitted and content runs inside it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val changed = (p2 as Number).toInt()
        val composer = p1 as k1.h0_2
        if (composer.O(changed and 1, (changed and 3) != 2)) {
            // size is the third of the float arguments, after the fixed 40 and 24.
            val boxModifier = g0.c_2.y(g0.f2_2.o(a2.o_2.b, 40.0f, 24.0f, size, 8), xc_2.a)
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
            // The key hash is written only when S is set or the stored one differs.
            if (composer.S || composer.L() != compositeKeyHash) {
                d7.a_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            k1.r_2.x(y2.g_2.d, materialized, composer)
            val textStyle = cd_2.a(i1.a_2.q3, composer)
            val valueLocal = d2_2.a
            // value and textStyle are provided together, so content always sees both. Neither is
            // visible outside this call.
            val providedValues = arrayOf<k1.h1_2>(
                d7.a_2.s(`value`, valueLocal),
                kb_2.a.a(textStyle)
            )
            k1.r_2.b(providedValues, content, composer, 8)
            // This closes the a0 above, after content has run.
            composer.p(true)
        } else {
            composer.R()
        }
        return s40.z_2.a
    }
}
