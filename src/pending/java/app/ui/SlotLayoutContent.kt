package app.ui

import app.layout.LayoutHelpers

/**
 * Shows primaryContent when it is set. Otherwise it shows fallbackContent wrapped with iconTint,
 * and otherwise whatever content was cached last.
 */
class SlotLayoutContent(
    val primaryContent: ((k1.l_2, Int) -> Unit)?,
    val fallbackContent: ((k1.l_2, Int) -> Unit)?,
    val iconTint: Long,
) : (x.w_2, k1.l_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override operator fun invoke(scope: x.w_2, composer: k1.l_2, changed: Int) {
        val layoutDefaults = SlotDefaults.layoutDefaults
        val composerImpl = composer as k1.h0_2
        val contentToShow: ((k1.l_2, Int) -> Unit)?
        if (primaryContent != null) {
            // Each branch opens its own X group and closes it with p(false), so the groups stay
            // balanced whichever branch runs.
            composerImpl.X(-1473203984)
            composerImpl.p(false)
            contentToShow = primaryContent
        } else if (fallbackContent != null) {
            composerImpl.X(1575390813)
            contentToShow = u1.h_2.d(
                -237350650,
                ScopeUpdateScope(iconTint, fallbackContent, 0),
                composerImpl
            ) as (k1.l_2, Int) -> Unit
            composerImpl.p(false)
        } else {
            composerImpl.X(1575618259)
            composerImpl.p(false)
            contentToShow = null
        }

        // keeps the last non-null content so it stays shown once the source becomes null
        var cached = composerImpl.L()
        if (cached === k1.k.a) {
            cached = androidx.compose.runtime.d_2.j(contentToShow)
            composerImpl.h0(cached)
        }
        val cachedContent = cached as k1.y0_2<Any?>
        // A null contentToShow leaves the previous cached value in place rather than clearing it.
        if (contentToShow != null) {
            cachedContent.value = contentToShow
        }

        val measurePolicy = g0.m_2.d(a2.b_2.e, false)
        val compositeKeyHash = k1.r_2.p(composer)
        val locals = composerImpl.l()
        val modifier = a2.a_2.c(a2.o_2.b, composer)
        val factory = y2.g_2.b
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.k0()
        }
        k1.r_2.x(y2.g_2.f, measurePolicy, composer)
        k1.r_2.x(y2.g_2.e, locals, composer)
        val setCompositeKeyHash = y2.g_2.g
        if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
            LayoutHelpers.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        k1.r_2.x(y2.g_2.d, modifier, composer)
        val content = cachedContent.value as ((k1.l_2, Int) -> Unit)?
        if (content == null) {
            composerImpl.X(-1538103400)
        } else {
            composerImpl.X(-326710903)
            content.invoke(composer, 0)
        }
        // p(false) closes the X group opened just above, and p(true) then pairs with the earlier
        // a0() call, so this order must be kept.
        composerImpl.p(false)
        composerImpl.p(true)
    }
}
