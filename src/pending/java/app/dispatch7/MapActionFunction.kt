/*
 * Runs one of thirty cases on a single untyped argument, chosen by the index given at
 * construction: configuring OkHttp builders, container builders and list item views, building
 * dropdown menu items, reading values from JDBC result sets, formatting store items, choosing
 * style modes per geometry type, releasing map-source handles and loading coordinate reference
 * systems from a database. Each branch first casts obj to the type it expects, so passing the
 * wrong type throws at that cast. Branches that only configure their argument return Unit; the
 * others return the built or read value.
 */
package app.dispatch7

import app.address.AddressFinder
import app.attachment.UnitType
import app.attr.editor.ComposeLambda
import app.autofill2.MapEvent
import app.autofill2.NodeKeys
import app.common.AppContext
import app.common.ResourceStrings
import app.compass2.OrientationListener
import app.crs3.CrsEntity
import app.data.GeometryType
import app.gis.GisUtils
import app.image.MultiHandler
import app.locus.tiles.OnlineMapProvider
import app.store.StoreItemUtils
import app.ui7.DropdownMenuItemParams
import app.ui7.StyledText
import app.ui8.ContainerBuilder
import app.ui8.InnerViewType
import app.ui8.PanelButtonStyle
import app.util5.AppUtils
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.gis.project.layers.styles.sld.LineSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PointSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PolygonSymbolizer
import androidx.compose.runtime.internal.composableLambdaInstance
import database.QueryDatabase
import disposal.Disposer
import app.errors.ErrorReporter
import format.StringFormatter
import geometry.Bounds
import okhttp3.OkHttpClient
import symbols.WellKnownName
import java.sql.ResultSet
import java.sql.SQLException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MapActionFunction(
    val index: Int
) : Function1<Any?, Any?> {

    /**
     * Builds the instance that runs branch 17, reading a city from a result set.
     */
    constructor(finder: AddressFinder) : this(17)

    override fun invoke(obj: Any?): Any? {
        // Every branch returns, so the loop body runs exactly once and idx never changes.
        var idx = index; while (true) when (idx) {
            0 -> {
                // A null attribute gives an empty label text rather than failing.
                val attr = obj as Attribute?
                return DropdownMenuItemParams(
                    text = StyledText(attr?.label ?: "", 0),
                )
            }

            1 -> {
                val okHttp = obj as OkHttpClient.Builder
                // Limits only the connection phase to five seconds; this branch leaves read and
                // write timeouts as the builder had them.
                okHttp.connectTimeout(5, TimeUnit.SECONDS)
                return Unit
            }

            2 -> {
                val mapEvent = obj as MapEvent
                mapEvent.record(NodeKeys.flagKey, Unit)
                return Unit
            }

            3 -> {
                val bounds = obj as Bounds
                return bounds
            }

            4 -> {
                val okHttp = obj as OkHttpClient.Builder
                AppContext.app.configureHttpClient(okHttp)
                return Unit
            }

            5 -> {
                val menu = obj as ContainerBuilder
                // Branches 5 to 8 do the same thing: enable the panel and leave every other
                // builder setting untouched.
                menu.panelEnabled = true
                return Unit
            }

            6 -> {
                val menu = obj as ContainerBuilder
                menu.panelEnabled = true
                return Unit
            }

            7 -> {
                val menu = obj as ContainerBuilder
                menu.panelEnabled = true
                return Unit
            }

            8 -> {
                val menu = obj as ContainerBuilder
                menu.panelEnabled = true
                return Unit
            }

            9 -> {
                val listItem = obj as ListItemView
                listItem.setMultiline(isMultiline = true)
                // Adds end padding from R.dimen.component_padding, as whole pixels, on top of the
                // multiline setting shared with branches 11 and 13.
                listItem.innerPaddingEnd = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding)
                return Unit
            }

            10 -> {
                val menu = obj as ContainerBuilder
                // Branches 10, 14 and 15 set the same scroll-view, panel and flat-button
                // combination; branch 12 differs by using a recycler view and leaving the button
                // style alone.
                menu.innerViewType = InnerViewType.SCROLL_VIEW
                menu.panelEnabled = true
                menu.buttonStyle = PanelButtonStyle.FLAT
                return Unit
            }

            11 -> {
                val listItem = obj as ListItemView
                listItem.setMultiline(isMultiline = true)
                return Unit
            }

            12 -> {
                val menu = obj as ContainerBuilder
                menu.innerViewType = InnerViewType.RECYCLER_VIEW
                menu.panelEnabled = true
                return Unit
            }

            13 -> {
                val listItem = obj as ListItemView
                listItem.setMultiline(isMultiline = true)
                return Unit
            }

            14 -> {
                val menu = obj as ContainerBuilder
                menu.innerViewType = InnerViewType.SCROLL_VIEW
                menu.panelEnabled = true
                menu.buttonStyle = PanelButtonStyle.FLAT
                return Unit
            }

            15 -> {
                val menu = obj as ContainerBuilder
                menu.innerViewType = InnerViewType.SCROLL_VIEW
                menu.panelEnabled = true
                menu.buttonStyle = PanelButtonStyle.FLAT
                return Unit
            }

            16 -> {
                val onlineMap = obj as OnlineMapProvider
                val source = onlineMap.getFallbackSource()
                // release both held handles and forget them
                source.primaryHandle?.let { Disposer.dispose(it) }
                // Clearing each field right after disposing means a later call sees null and skips
                // disposal instead of releasing the same handle twice.
                source.primaryHandle = null
                source.secondaryHandle?.let { Disposer.dispose(it) }
                source.secondaryHandle = null
                return Unit
            }

            17 -> {
                val rs = obj as ResultSet
                var result: Any? = null
                try {
                    // If readCity throws SQLException, the exception is passed to
                    // MultiHandler.wrapRuntime; should that call return, result is still null and
                    // null is returned.
                    result = AddressFinder.readCity(rs)
                } catch (e: SQLException) {
                    MultiHandler.wrapRuntime(e)
                }
                return result
            }

            18 -> {
                val rs = obj as ResultSet
                // JDBC column indices start at 1, so this is the first column of the current row;
                // the result set must already be positioned on a row.
                return rs.getString(1)
            }

            19 -> {
                val item = obj as StoreDataItem
                return AppUtils.cleanStoreName(item)
            }

            20 -> {
                val item = obj as StoreDataItem
                // Produces the store name, a colon and a space, then the track state as formatted
                // by StringFormatter.formatInt.
                val tmp = item.name + ": "
                return tmp + StringFormatter.formatInt(StoreItemUtils.getItemTrackState(item))
            }

            21 -> {
                val unitType = obj as UnitType
                return DropdownMenuItemParams(
                    text = StyledText(unitType.id),
                )
            }

            22 -> {
                val wellKnown = obj as WellKnownName
                // The leading slot is a composable lambda built from ComposeLambda with the
                // well-known name and 11; the text shows the name's id.
                return DropdownMenuItemParams(
                    leading = composableLambdaInstance(1625004683, true, ComposeLambda(wellKnown, 11)),
                    text = StyledText(wellKnown.id),
                )
            }

            23 -> {
                // Branches 23, 26, 27 and 28 only cast obj and return Unit; the cast still throws
                // if obj has another type.
                obj as String
                return Unit
            }

            24 -> {
                val geometry = obj as GeometryType
                // Ordinals pair up: 0 and 3 get a point symbolizer, 1 and 4 a line symbolizer, 2
                // and 5 a polygon symbolizer; for example ordinal 4 yields StyleMode.Basic holding
                // one LineSymbolizer.
                val symbols = when (geometry.ordinal) {
                    0, 3 -> {
                        val symbols = GisUtils.singletonList(PointSymbolizer())
                        symbols
                    }

                    1, 4 -> {
                        GisUtils.singletonList(LineSymbolizer())
                    }

                    2, 5 -> {
                        GisUtils.singletonList(PolygonSymbolizer())
                    }

                    else -> {
                        // Any other ordinal is reported and the whole call returns null without
                        // building a style mode.
                        ErrorReporter.report()
                        return null
                    }
                }
                return StyleMode.Basic(symbols)
            }

            25 -> {
                obj as GeometryType
                // Starts a rule-based style mode with an empty, mutable rule list whatever the
                // geometry type.
                return StyleMode.Rules(mutableListOf())
            }

            26 -> {
                obj as String
                return Unit
            }

            27 -> {
                obj as OrientationListener
                return Unit
            }

            28 -> {
                obj as OrientationListener
                return Unit
            }

            else -> {
                // Reached for every index outside 0..28, negative ones included.
                val query = obj as QueryDatabase
                val cursor1 = query.rawQuery("SELECT srid, ref_sys_name, auth_name, auth_srid FROM spatial_ref_sys")
                val row = ArrayList<CrsEntity>()
                try {
                    while (cursor1.moveToNext()) {
                        // get data
                        val srid = cursor1.getLong(0).toInt()
                        // srid is read as a long and narrowed to Int; name, authority name and
                        // authority srid are each checked with isNull first, so SQL NULL becomes
                        // Kotlin null.
                        val name = if (cursor1.isNull(1)) null else cursor1.getString(1)
                        val authName = if (cursor1.isNull(2)) null else cursor1.getString(2)
                        val authSrid = if (cursor1.isNull(3)) null else cursor1.getLong(3).toInt()
                        // create value and add it to collection
                        row.add(CrsEntity(srid, name, authName, authSrid, null, null))
                    }
                } finally {
                    // Closing in finally releases the cursor even when a read throws mid-loop.
                    cursor1.close()
                }
                // An empty table yields an empty list; the two trailing constructor arguments of
                // every CrsEntity are null.
                return row
            }
        }
    }
}
