/*
 * Packs many unrelated single-argument functions into one Function1 class, and the index fixed at
 * construction picks the branch, so an instance always runs the same one. Each branch casts the
 * untyped argument to the type it expects, so a wrong type throws ClassCastException. Any index
 * outside 0 to 28, negatives included, takes the final else branch. Branches 3, 4, 5 and 8 read a
 * positional list in which null or false marks an absent value.
 */
package app.range

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import app.action.ActionHolder
import app.data.CursorValuesLambda
import app.db.getColumnLong
import app.db.getColumnString
import app.db.insertWithValues
import app.gdal.GdalInstaller
import app.io.closeQuietly
import app.lambda.MultiLambda
import app.parallellines.Side
import android.database.Cursor as QueryCursor
import app.ui8.ContainerBuilder
import app.ui8.ContainerPlacement
import app.ui8.InnerViewType
import app.ui8.ToolbarMode
import androidx.room.RoomDatabase as BaseDatabase
import app.ui.helpers.ViewHelper
import app.ui7.DropdownMenuItemParams
import app.ui7.StyledText
import changelog.NewsItem
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import config.LicenseSection
import config.LicenseType
import app.range.f0_2
import app.range.h0_2
import app.range.i0_2
import app.range.k
import app.range.s0_2
import app.range.t0_2
import app.range.u_2
import app.range.x_2
import java.util.Vector
import org.gdal.ogr.FieldDefn
import org.gdal.ogr.Layer
import org.gdal.ogr.ogrJNI
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui7.LabelSpec

/**
 * Single function object whose behaviour is selected by [index].
 */
class LambdaDispatcher(val index: Int) : Function1<Any?, Any?> {
/**
 * Always selects branch 10, whatever database is passed.
 */
constructor(database: BaseDatabase) : this(10)

    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> u3.g_2((p1 as Int))
        1 -> t0_2((p1 as String?)!!)
        2 -> s0_2((p1 as String?)!!)
        // Slots 0, 1, 2 and 7 must be non-null and slot 6 must be neither null nor false, or the
        // non-null assertion throws NullPointerException; slots 3, 4, 5 and 8 become null when
        // they hold null or false.
        3 -> run {
            val list = p1 as List<*>
            u_2(
                (list[0]?.let { f0_2.s.b.invoke(it) } as u3.k?)!!.a,
                (list[1]?.let { f0_2.t.b.invoke(it) } as u3.m_2?)!!.a,
                (list[2]?.let { f0_2.x.b.invoke(it) } as v3.o_2?)!!.a,
                list[3].let { if (it == false || it == null) null else (f0_2.m.c as Function1<Any, Any?>).invoke(it) as u3.q_2? },
                list[4].let { if (it == false || it == null) null else (h0_2.a.c as Function1<Any, Any?>).invoke(it) as x_2? },
                list[5].let { if (it == false || it == null) null else (f0_2.C.c as Function1<Any, Any?>).invoke(it) as u3.i_2? },
                (list[6].let { if (it == false || it == null) null else (h0_2.c.c as Function1<Any, Any?>).invoke(it) as u3.e_2? })!!.a,
                (list[7]?.let { f0_2.u.b.invoke(it) } as u3.d_2?)!!.a,
                list[8].let { if (it == false || it == null) null else (h0_2.d.c as Function1<Any, Any?>).invoke(it) as u3.s? }
            )
        }
        // Needs at least fourteen slots. In slots 0 and 11, false gives Color.Unspecified, an Int
        // gives that ARGB color, and null throws; each is passed as its packed value. Slots 1 and
        // 7 are required, slot 5 is never read and null is passed in its place.
        4 -> run {
            val list = p1 as List<*>
            // the last argument flags the parameters that keep their default values
            i0_2(
                (list[0]?.let { if (it == false) androidx.compose.ui.graphics.Color.Unspecified else androidx.compose.ui.graphics.Color(it as Int) })!!.value,
                (list[1]?.let { f0_2.x.b.invoke(it) } as v3.o_2?)!!.a,
                list[2].let { if (it == false || it == null) null else (f0_2.n.c as Function1<Any, Any?>).invoke(it) as n3.j_2? },
                list[3].let { if (it == false || it == null) null else (f0_2.v.c as Function1<Any, Any?>).invoke(it) as n3.h_2? },
                list[4].let { if (it == false || it == null) null else (f0_2.w.c as Function1<Any, Any?>).invoke(it) as n3.i_2? },
                null,
                list[6] as String?,
                (list[7]?.let { f0_2.x.b.invoke(it) } as v3.o_2?)!!.a,
                list[8].let { if (it == false || it == null) null else (f0_2.o.c as Function1<Any, Any?>).invoke(it) as u3.a_2? },
                list[9].let { if (it == false || it == null) null else (f0_2.l.c as Function1<Any, Any?>).invoke(it) as u3.p_2? },
                list[10].let { if (it == false || it == null) null else (f0_2.A.c as Function1<Any, Any?>).invoke(it) as q3.b_2? },
                (list[11]?.let { if (it == false) androidx.compose.ui.graphics.Color.Unspecified else androidx.compose.ui.graphics.Color(it as Int) })!!.value,
                list[12].let { if (it == false || it == null) null else (f0_2.k.c as Function1<Any, Any?>).invoke(it) as u3.l_2? },
                list[13].let { if (it == false || it == null) null else (f0_2.q.c as Function1<Any, Any?>).invoke(it) as h2.o0_2? },
                49184
            )
        }
        // Slot 0 is the required Boolean; slot 1 is converted and throws through the non-null
        // assertion when it is null or false.
        5 -> run {
            val list = p1 as List<*>
            val flag = (list[0] as Boolean?)!!
            x_2(
                (list[1].let { if (it == false || it == null) null else (h0_2.b.c as Function1<Any, Any?>).invoke(it) as k? })!!.a,
                flag
            )
        }
        6 -> k((p1 as Int))
        7 -> u3.e_2((p1 as Int))
        // Same shape as branch 5 with the slots swapped: slot 0 is converted and required, and
        // slot 1 is the required Boolean.
        8 -> run {
            val list = p1 as List<*>
            u3.s(
                (list[0].let { if (it == false || it == null) null else (h0_2.e.c as Function1<Any, Any?>).invoke(it) as u3.r_2? })!!.a,
                (list[1] as Boolean?)!!
            )
        }
        9 -> u3.r_2((p1 as Int))
        10 -> {
            p1 as ViewHelper
            throw s40.i_2(0)
        }
        // Advances one row and returns whether a row was there, leaving the cursor open.
        11 -> {
            val cursor = p1 as QueryCursor
            cursor.moveToNext()
        }
        // Reads column 0 of each row after the current position as a Long and narrows it with
        // toInt, so 4294967297 becomes 1.
        12 -> run {
            val cursor = p1 as QueryCursor
            val ids = u40.h_2()
            while (cursor.moveToNext()) ids.add(cursor.getLong(0).toInt())
            t40.e0_2.e(ids)
        }
        // Branches 13 and 14 accept any Double and always answer true.
        13 -> run {
            p1 as Double
            true
        }
        14 -> run {
            p1 as Double
            true
        }
        // Builds the groups table from categories and folder_group; categories are copied first,
        // so the parent_id update in the folder loop also runs over the copied rows.
        15 -> run {
            val database = p1 as SQLiteDatabase
            database.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NON NULL, mode INTEGER DEFAULT 0, icon TEXT NON NULL, extra_style BYTE, parent_id INTEGER DEFAULT -1, labels_mode INTEGER DEFAULT -1, time_created INTEGER, time_updated INTEGER, uuid BYTE);");
            val categories: Cursor = database.query("categories", null, null, null, null, null, null, null)
            while (categories.moveToNext()) database.insertWithValues("groups", CursorValuesLambda(categories, 12))
            categories.closeQuietly()
            val folderGroups: Cursor = database.query("folder_group", null, null, null, null, null, null, null)
            while (folderGroups.moveToNext()) {
                val folder_id = folderGroups.getColumnLong("_id", 0L)
                val groups_value = ContentValues()
                groups_value.put("name", folderGroups.getColumnString("name"))
                // Folders become groups with mode 1, while the table default is 0.
                groups_value.put("mode", 1)
                val group_id = database.insert("groups", null as String?, groups_value)
                // SQLiteDatabase.insert returns -1 on failure, so a negative id aborts the
                // migration before any children are linked to it.
                if (group_id < 0L) {
                    throw SQLException("executeInsert(), failed to execute insert for table:" + "groups")
                }
                // Children that referenced the folder's _id are re-pointed to the new group:
                // folder _id 4 inserted as group 17 turns parent_id 4 into 17.
                val folders_value = ContentValues()
                folders_value.put("parent_id", group_id)
                database.update("groups", folders_value, "parent_id == " + folder_id, null)
            }
            folderGroups.closeQuietly()
            Unit
        }
        16 -> run {
            val builder = p1 as ContainerBuilder
            builder.placement = ContainerPlacement.SCREEN_NORMAL
            builder.toolbarMode = ToolbarMode.BASE
            builder.innerViewType = InnerViewType.FRAME_LAYOUT
            builder.panelEnabled = true
            Unit
        }
        // Ignores its argument and always returns the separator ", ".
        17 -> {
            p1 as String?
            ", "
        }
        18 -> run {
            val result = p1 as Boolean
            val category = LogCategory.DEFAULT
            // Logs only when the default category's minimum priority value is 3 or lower, using
            // Logger.logger when set and LoggerDefault otherwise.
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "performAutoMapSelection(), result: " + result)
            }
            Unit
        }
        // The item's label is the enum constant's name, and its content is a tracked composable
        // lambda wrapping MultiLambda with the side and 22.
        19 -> run {
            val side = p1 as Side
            DropdownMenuItemParams(
                composableLambdaInstance(-1199567251, true, MultiLambda(side, 22)),
                LabelSpec(side.name)
            )
        }
        // True only when e80.v_2.s0 returns null for the text.
        20 -> run {
            val text = p1 as String
            e80.v_2.s0(text) == null
        }
        // True when the text does not parse as an Int: "12" gives false, while "1.5" and
        // "3000000000", which overflows Int, give true.
        21 -> run {
            val text = p1 as String
            text.toIntOrNull() == null
        }
        // A null action makes this a no-op.
        22 -> run {
            val holder = p1 as ActionHolder
            holder.action?.invoke()
            Unit
        }
        // Adds a SEED option naming the DGN seed file under GDAL's working directory, changing the
        // vector in place.
        23 -> run {
            val options = p1 as Vector<String>
            options.add("SEED=" + GdalInstaller.getWorkingDirectory().absolutePath + "/drivers/dgn/seed_3d.dgn");
            Unit
        }
        // Adds HEADER then TRAILER options naming DXF template files under the same directory.
        24 -> run {
            val options = p1 as Vector<String>
            options.add("HEADER=" + GdalInstaller.getWorkingDirectory().absolutePath + "/drivers/dxf/header.dxf");
            options.add("TRAILER=" + GdalInstaller.getWorkingDirectory().absolutePath + "/drivers/dxf/trailer.dxf");
            Unit
        }
        // Adds a field named Layer directly to the layer; the branch returns Unit whatever
        // CreateField reports.
        25 -> run {
            val layer = p1 as Layer
            layer.CreateField(FieldDefn("Layer", 4))
            Unit
        }

        26 -> run {
            p1 as Layer
            Unit
        }
        // Joins id, lang and version with underscores: id 5, lang en and version 3 give 5_en_3.
        27 -> run {
            p1 as NewsItem
            "${p1.id}_${p1.lang}_${p1.version}"
        }
        // Fills the section with the Apache 2 type, a bundled text path and one web link.
        28 -> run {
            p1 as LicenseSection
            p1.licenseType = LicenseType.APACHE_2
            p1.licenseText = "license/lic_lib_okhttp.txt"
            p1.addWebLink("https://square.github.io/okhttp/")
            Unit
        }
        else -> run {
            // Reached by every unmatched index; it fills the section with the Apache 2 type, the
            // generic Apache text and one web link.
            p1 as LicenseSection
            p1.licenseType = LicenseType.APACHE_2
            p1.licenseText = "license/lic_apache_2.0.txt"
            p1.addWebLink("https://github.com/nex3z/FlowLayout")
            Unit
        }
    }
}
