/*
 * Function object whose invoke casts its single argument and runs one of many fixed actions,
 * chosen by the integer type. The branches fill license entries, configure container and list
 * builders, run an action builder, build dropdown menu parameters, test strings, read labels and
 * names, format a type projection or restore a value from a saved list. Each branch casts o to the
 * type it expects, so a mismatched argument throws ClassCastException. Configuring branches return
 * Unit, and the others return a Boolean, a String or a built object. Any type outside 0 to 28,
 * negatives included, falls to the saved-list branch.
 */
package config

import actions.ActionBuilder
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.dashboard.items.DashboardItemBasic
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import common.Navigator
import app.dashboard.DashboardHelper
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.colors.IconBuilder
import app.colors.ButtonStyle as IconStyle
import items.ListEntry
import app.ui8.ContainerBuilder
import app.ui8.InnerViewType
import app.listitem.RecyclerViewBuilder
import menu.MenuItemContent
import menuitems.ActionMenuItem
import menuitems.BasicMenuItem
import menuitems.ToolMenuItem
import app.parse.ValueParser
import records.Record
import state.SavedListValue
import app.ui7.DropdownMenuItemParams
import app.ui7.LabelSpec
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui7.StyledText
import config.LicenseSection as LibraryEntry

/**
 * Single-argument function whose behaviour is selected by [type].
 */
class InitAction(actionId: Int) : (Any?) -> Any? {

    /** Selects the branch that [invoke] runs; callers name it actionId. */
    val type: Int = actionId

    /**
     * Ignores the reference and selects branch 14, the projection formatter.
     */
    constructor(reference: kotlin.jvm.internal.TypeReference) : this(14)

    override fun invoke(o: Any?): Any? {
        return when (type) {
            // Branches 0 and 1 set the license type and the asset path of the license text on the
            // entry, then add its web link.
            0 -> {
                val entry = o as LibraryEntry
                entry.licenseType = LicenseType.APACHE_2
                entry.licenseText = "license/lic_lib_coil.txt"
                LibraryEntry.addWebLink(entry, "https://coil-kt.github.io/coil/")
                Unit
            }
            1 -> {
                val entry = o as LibraryEntry
                entry.licenseType = LicenseType.BSD
                entry.licenseText = "license/lic_bsd.txt"
                // Branch 1 also fills the entry's attributes map in place, mapping each bracketed
                // placeholder of the BSD text to its replacement.
                val replacements = entry.attributes
                replacements.put("[YEAR]", "2018-2019")
                replacements.put("[COPYRIGHT OWNER]", "Jane Doe")
                replacements.put("[LICENSOR]", "Jane Doe")
                LibraryEntry.addWebLink(entry, "https://git.example/jdoe/ZoneDetect")
                Unit
            }
            2 -> {
                val host = o as FragmentHost
                Navigator.transitions.setup(host)
                Unit
            }
            3 -> {
                val builder = o as ContainerBuilder
                builder.addItem(ListEntry(10099, 6, null, null))
                Unit
            }
            // Branches 4 and 7 do the same thing, as do 5, 9 and 12.
            4 -> {
                val builder = o as ContainerBuilder
                builder.setShowDividers(false)
                Unit
            }
            5 -> {
                val builder = o as ContainerBuilder
                builder.setShowLoading(false)
                Unit
            }
            // Only checks that o is a Record and returns true for any Record.
            6 -> {
                o as Record
                true
            }
            7 -> {
                val builder = o as ContainerBuilder
                builder.setShowDividers(false)
                Unit
            }
            // prepare is called before execute on the same builder.
            8 -> {
                val builder = o as ActionBuilder
                builder.prepare()
                builder.execute()
                Unit
            }
            9 -> {
                val builder = o as ContainerBuilder
                builder.setShowLoading(false)
                Unit
            }
            10 -> {
                // Branch 10 accepts null or a FragmentHost and does nothing more, and branches 16,
                // 18 and 22 likewise only check for a String.
                o as FragmentHost?
                Unit
            }
            11 -> {
                val builder = o as RecyclerViewBuilder
                builder.layoutType = InnerViewType.LINEAR_LAYOUT
                builder.fixedSize = true
                Unit
            }
            12 -> {
                val builder = o as ContainerBuilder
                builder.setShowLoading(false)
                Unit
            }
            // Builds a primary-styled track-info icon and applies it to the dashboard item, with
            // null as the third argument.
            13 -> {
                val item = o as DashboardItemBasic
                val icon = IconBuilder()
                icon.iconRes = R.drawable.ic_track_info
                icon.style = IconStyle.PRIMARY
                DashboardHelper.applyIcon(item, icon, null)
                Unit
            }
            14 -> {
                // text form of a type projection
                val projection = o as kotlin.reflect.KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection, which is rendered as "*".
                if (variance == null) {
                    "*"
                } else {
                    val projectionType = projection.type
                    // A type that casts to e0_2 is rendered by d(true), and any other type by
                    // toString().
                    val reference = projectionType as? kotlin.jvm.internal.e0_2
                    val typeString = if (reference != null) {
                        reference.d(true)
                    } else {
                        projectionType.toString()
                    }
                    // The ordinals follow KVariance order INVARIANT, IN, OUT, so a String
                    // projection gives "String", "in String" or "out String".
                    when (variance.ordinal) {
                        0 -> typeString
                        1 -> "in $typeString"
                        2 -> "out $typeString"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            // Branches 15, 19 and 20 wrap the item's title resource in StyledText and pair it with
            // a composable lambda over MenuItemContent, whose second argument is 1, 2 or 0 in that
            // order.
            15 -> {
                val item = o as ActionMenuItem
                val title = StyledText(item.titleRes)
                val content = composableLambdaInstance(864421164, true, MenuItemContent(item, 1))
                DropdownMenuItemParams(content, title)
            }
            16 -> {
                o as String
                Unit
            }
            // Branches 17 and 21 both return the enumeration's label.
            17 -> {
                (o as Enumeration).label
            }
            18 -> {
                o as String
                Unit
            }
            19 -> {
                val item = o as ToolMenuItem
                val title = StyledText(item.titleRes)
                val content = composableLambdaInstance(1997041016, true, MenuItemContent(item, 2))
                DropdownMenuItemParams(content, title)
            }
            20 -> {
                val item = o as BasicMenuItem
                val title = StyledText(item.titleRes)
                val content = composableLambdaInstance(914195334, true, MenuItemContent(item, 0))
                DropdownMenuItemParams(content, title)
            }
            21 -> {
                (o as Enumeration).label
            }
            22 -> {
                o as String
                Unit
            }
            // True for an empty or whitespace-only string.
            23 -> {
                (o as String).isBlank()
            }
            24 -> {
                val value = o as String
                // True for a non-empty string that is not an Int: "12" gives false, "1.5" gives
                // true and "" gives false.
                value.length > 0 && value.toIntOrNull() == null
            }
            25 -> {
                val value = o as String
                // Same test as branch 24, but a string counts as invalid when ValueParser.parse
                // returns null for it, and an empty string is never invalid.
                value.length > 0 && ValueParser.parse(value) == null
            }
            // Branches 26, 27 and 28 all return the map source name.
            26 -> {
                (o as MapSourceInfo).name
            }
            27 -> {
                (o as MapSourceInfo).name
            }
            28 -> {
                (o as MapSourceInfo).name
            }
            else -> {
                // restore state from a saved list
                val list = o as List<*>
                // The list needs at least two elements, an Int and then a Float. A shorter list
                // throws IndexOutOfBoundsException and wrong element types throw
                // ClassCastException, and the whole list also goes to l0.b_2 wrapped in
                // SavedListValue(1, list).
                val intValue = list[0] as Int
                val floatValue = list[1] as Float
                l0.b_2(intValue, floatValue, SavedListValue(1, list))
            }
        }
    }
}
