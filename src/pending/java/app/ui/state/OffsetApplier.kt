/*
 * Holds an index, an offset and a source object, with kind recording which constructor ran. As
 * k1.a_2 it forwards calls to a source k1.a_2, adding index to positions while offset is zero,
 * counting offset up in d and down in i. As o3.q_2 and y.v1_2 it forwards to the source cast as
 * o3.q_2 or lg.c_2. It also reads a View's scroll position into index and offset, applies it back,
 * and store writes both under the String key held as source.
 */
package app.ui.state

import android.view.View
import android.widget.ListView
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2

class OffsetApplier : k1.a_2<Any?>, o3.q_2, y.v1_2<y.q_2> {
    var kind: Int = 0
    @JvmField
    var index: Int = 0
    @JvmField
    var offset: Int = 0
    /**
     * Its type depends on the constructor: a String key, a k1.a_2, a function, an lg.c_2 or any
     * value. Each override casts it to the type it needs, so a call works only when source has
     * that type.
     */
    val source: Any?

    constructor() : this("") {}

    // loads the stored position for the key, an empty key starts at zero
    constructor(key: String) {
        var value: Int
        this.source = key
        if (key.isEmpty()) {
            value = 0
        } else {
            val preferences = y8_2.sec
            value = (preferences.M0(0, key + "_item") as Number).toInt()
        }
        this.index = value
        if (key.isEmpty()) {
            value = 0
        } else {
            val preferences2 = y8_2.sec
            value = (preferences2.M0(0, key + "_offset") as Number).toInt()
        }
        this.offset = value
    }

    constructor(p1: Int, p2: Any?, p3: Int, kind: Int) {
        this.kind = kind
        this.source = p2
        this.index = p1
        this.offset = p3
    }

    constructor(p1: k1.a_2<Any?>, p2: Int) {
        this.kind = 1
        this.source = p1
        this.index = p2
    }

    constructor(p2: Int, p3: Int, function0: () -> Any?) {
        this.kind = 2
        this.index = p2
        this.offset = p3
        this.source = function0
    }

    constructor(p1: Int, p2: Int, p3: y.w_2) {
        this.kind = 5
        this.index = p1
        this.offset = p2
        this.source = lg.c_2(y.c0_2(p1, p2, p3))
    }

    override fun B(): Int {
        return this.index
    }

    override fun F(p1: Int): Int {
        val original: Int = (source as o3.q_2).F(p1)
        // The range is inclusive: with index 3, arguments 0 through 3 call p0.p1_2.b, while 4 or
        // any negative value skips it. The source's value is returned either way.
        if (p1 >= 0 && p1 <= index) {
            p0.p1_2.b(original, offset, p1)
        }
        return original
    }

    /**
     * Positions are shifted by index only while offset is zero. With index 5 and offset 0, c(2, x)
     * reaches the source as c(7, x); after a d call raises offset to 1, it arrives as c(2, x).
     */
    override fun c(p1: Int, p2: Any?) {
        (source as k1.a_2<Any?>).c(p1 + if (offset == 0) index else 0, p2)
    }

    override fun d(p1: Any?) {
        // Each d raises offset by one and each i lowers it, so offset counts d calls not yet
        // matched by an i.
        offset += 1
        (source as k1.a_2<Any?>).d(p1)
    }

    override fun e() {
        (source as k1.a_2<Any?>).e()
    }

    override fun f(p1: Int, p2: Int, p3: Int) {
        val offsetBase: Int = if (offset == 0) index else 0
        (source as k1.a_2<Any?>).f(p1 + offsetBase, p2 + offsetBase, p3)
    }

    override fun g(p5: Long, p1: y.q_2, p2: y.q_2, p3: y.q_2): y.q_2 {
        return (source as lg.c_2).g(p5, p1, p2, p3)
    }

    override fun h(p1: Int, p2: Int) {
        val offsetBase: Int = if (offset == 0) index else 0
        (source as k1.a_2<Any?>).h(p1 + offsetBase, p2)
    }

    override fun i() {
        if (offset <= 0) {
            k1.m_2.a("OffsetApplier up called with no corresponding down")
        }
        offset -= 1
        (source as k1.a_2<Any?>).i()
    }

    override fun j(p1: Int, p2: Any?) {
        (source as k1.a_2<Any?>).j(p1 + if (offset == 0) index else 0, p2)
    }

    override fun l(p5: Long, p1: y.q_2, p2: y.q_2, p3: y.q_2): y.q_2 {
        return (source as lg.c_2).l(p5, p1, p2, p3)
    }

    override fun m(p1: Int): Int {
        val original: Int = (source as o3.q_2).m(p1)
        val offsetVal: Int = offset
        if (p1 >= 0 && p1 <= offsetVal) {
            p0.p1_2.c(original, index, p1)
        }
        return original
    }

    override fun n(): Any? {
        return (source as k1.a_2<Any?>).n()
    }

    override fun o(p1: Any?, p2: (Any?, Any?) -> Unit) {
        (source as k1.a_2<Any?>).o(p1, p2)
    }

    /**
     * For a ListView both fields are set: offset is the first child's top minus the top padding,
     * so a row 30 pixels above the padded edge gives -30, and the offset is 0 when there is no
     * child. A RecyclerView with a LinearLayoutManager updates index alone, a ScrollView updates
     * offset alone from scrollY, and other views change nothing.
     */
    public fun saveScrollState(view: View) {
        if (view is ListView) {
            val listView = view
            index = listView.getFirstVisiblePosition()
            offset = if (listView.getChildCount() == 0 || listView.getChildAt(0) == null) 0 else listView.getChildAt(0).getTop() - listView.getPaddingTop()
            return
        }
        if (view is RecyclerView) {
            val layoutManager = (view as RecyclerView).getLayoutManager()
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager
                index = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                return
            }
            return
        }
        if (view is ScrollView) {
            offset = view.getScrollY()
        }
    }

    /** Same as [saveScrollState]: captures the scroll position of [view]. */
    public fun capture(view: View) = saveScrollState(view)

    /**
     * Applies the fields back by view type. A RecyclerView is moved only when index is nonzero and
     * its layout manager is a LinearLayoutManager; a ScrollView is always scrolled vertically to
     * offset.
     */
    public fun restoreScrollState(view: View) {
        if (view is ListView) {
            if (index != 0 && offset != 0) {
                view.setSelectionFromTop(index, offset)
            }
            return
        }
        if (view is RecyclerView) {
            if (index != 0) {
                val layoutManager = (view as RecyclerView).getLayoutManager()
                if (layoutManager is LinearLayoutManager) {
                    layoutManager.scrollToPositionWithOffset(index, offset)
                }
            }
            return
        }
        if (view is ScrollView) {
            view.scrollTo(0, offset)
        }
    }

    override fun r(): Int {
        return this.offset
    }

    /**
     * Captures the view first so the saved numbers are current. It then writes index and offset
     * under source plus "_item" and "_offset", the same keys the String constructor reads. A blank
     * key writes nothing and logs a warning when the default category's minimum priority is 5 or
     * lower.
     */
    public fun store(view: View) {
        this.saveScrollState(view)
        if (!(source as String).isBlank()) {
            val preferences = y8_2.sec
            preferences.Y0(index, (source as String) + "_item")
            val preferences2 = y8_2.sec
            preferences2.Y0(offset, (source as String) + "_offset")
            return
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            val logger: ILogger? = Logger.logger
            (logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "store($view), empty key for preferences", null)
        }
    }

    public override fun toString(): String {
        // Kind 4 is formatted as a Link, with index shown as beginIndex and offset as endIndex;
        // any other kind uses the inherited toString.
        if (kind == 4) {
            val type: String = source.toString()
            return "Link{type=" + type + ", beginIndex=" + index + ", endIndex=" + offset + "}"
        }
        return super.toString()
    }
}
