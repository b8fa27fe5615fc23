/*
 * Packs three unrelated single-argument callbacks into one Function1 chosen by kind, with the
 * argument and fields cast differently in each branch. Kind 0 adds sheet accessibility actions to
 * a semantics receiver. Kind 1 stores new layout coordinates on a text field state and, when
 * requireNmea is set, updates its handles and input session. Any other kind, including the 2 fixed
 * by the six-argument constructor, updates a mount_point row's name, message format and NMEA flag
 * through the SQLite connection passed to invoke. The field names fit only the SQL branch;
 * elsewhere requireNmea is just a boolean gate and the other fields carry labels, managers, values
 * and a scope.
 */
package app.ui

import androidx.sqlite.SQLiteConnection
import com.dradenia.android.library.ntrip.service.model.MsgFormat
import app.cysatia.SourceTableRepository
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class MountPointUpdate private constructor(
  val kind: Int,
  val caster: Any?,
  val requireNmea: Boolean,
  val name: Any?,
  val orPpsFailed: Any?,
  val andFormSetup: Any?,
  val format: Any?
) : Function1<Any?, Unit> {

  /**
   * Fixes kind to 2, the SQL branch. name is the new row name, orPpsFailed is the current name to
   * match, and andFormSetup is the caster name.
   */
  constructor(
    name: String,
    caster: SourceTableRepository,
    format: MsgFormat,
    requireNmea: Boolean,
    orPpsFailed: String,
    andFormSetup: String
  ) : this(2, caster, requireNmea, name, orPpsFailed, andFormSetup, format)

  constructor(
    caster: Any?, requireNmea: Boolean,
    name: Any?,
    orPpsFailed: Any?,
    andFormSetup: Any?,
    format: Any?,
    kind: Int,
  ) : this(kind, caster, requireNmea, name, orPpsFailed, andFormSetup, format)

  override fun invoke(db: Any?) {
    when (kind) {
      0 -> {
        // expand / collapse / dismiss accessibility actions of a sheet
        val sheetState = caster as c1.o9_2
        val expandLabel = name as String
        val collapseLabel = orPpsFailed as String
        val dismissLabel = andFormSetup as String
        val scope = format as CoroutineScope
        val semantics = db as g3.z_2
        // Actions are added only when more than one anchor exists and requireNmea is set. At most
        // two are added: expand or collapse, plus dismiss.
        if (sheetState.e.f().a.size > 1 && requireNmea) {
          val current = sheetState.c()
          val anchoredState = sheetState.e
          // anchoredState.b works as a predicate on the target value. A PartiallyExpanded sheet
          // offers expand only if b accepts Expanded; any other current value offers collapse only
          // if b accepts PartiallyExpanded.
          if (current == androidx.compose.material3.SheetValue.PartiallyExpanded) {
            if (anchoredState.b.invoke(androidx.compose.material3.SheetValue.Expanded) as Boolean) {
              semantics.i(g3.m_2.t, g3.a_2(expandLabel, c1.z_2(scope, sheetState, 1)))
            }
          } else if (anchoredState.b.invoke(androidx.compose.material3.SheetValue.PartiallyExpanded) as Boolean) {
            semantics.i(g3.m_2.u, g3.a_2(collapseLabel, c1.z_2(scope, sheetState, 2)))
          }
          if (!sheetState.c) {
            semantics.i(g3.m_2.v, g3.a_2(dismissLabel, c1.z_2(scope, sheetState, 3)))
          }
        }
      }
      1 -> {
        // text field positioned: refresh handles and notify the input session
        val state = caster as p0.o0_2
        val showCursorHandle = state.o
        val windowInfo = name as z2.f2_2
        val manager = orPpsFailed as a1.x1_2
        val value = andFormSetup as TextFieldValue
        val offsetMapping = format as o3.q_2
        val coordinates = db as w2.b0_2
        // Coordinates are stored before the requireNmea check, so they update even when the rest
        // is skipped. When state.d() later returns the same object, its b is already these
        // coordinates.
        state.h = coordinates
        val layoutResult = state.d()
        if (layoutResult != null) {
          layoutResult.b = coordinates
        }
        if (requireNmea) {
          if (state.a() == p0.c0_2.Selection) {
            if ((state.l as MutableState<Any?>).value as Boolean
              && ((windowInfo as z2.o1_2).c as MutableState<Any?>).value as Boolean
            ) {
              manager.r()
            } else {
              manager.o()
            }
            (state.m as MutableState<Any?>).value = a1.d1_2.o(manager, true)
            (state.n as MutableState<Any?>).value = a1.d1_2.o(manager, false)
            (showCursorHandle as MutableState<Any?>).value = j3.q0_2.c(value.selection)
          } else if (state.a() == p0.c0_2.Cursor) {
            (showCursorHandle as MutableState<Any?>).value = a1.d1_2.o(manager, true)
          }
          p0.k0_2.x(state, value, offsetMapping)
          val currentLayout = state.d()
          if (currentLayout != null) {
            val session = state.e
            if (session != null && state.b()) {
              val innerCoordinates = currentLayout.b
              if (innerCoordinates != null && innerCoordinates.q()) {
                val decorationCoordinates = currentLayout.c
                if (decorationCoordinates != null) {
                  val textLayout = currentLayout.a
                  val matrixUpdater = b60.a_2(innerCoordinates, 17)
                  val innerBounds = a1.d1_2.r(innerCoordinates)
                  val decorationBounds = innerCoordinates.D(decorationCoordinates, false)
                  // Updates reach session.b only when session.a.b.get() still returns this session
                  // and every coordinate check above has passed.
                  if (session.a.b.get() == session) {
                    session.b.d(value, offsetMapping, textLayout, matrixUpdater, innerBounds, decorationBounds)
                  }
                }
              }
            }
          }
        }
      }
      else -> {
        val connection = db as SQLiteConnection
        val q = connection.prepare(
          "UPDATE mount_point SET name = ?, message_format = ?, require_nmea_input = ? WHERE name = ? AND caster_name = ?"
        )
        // close runs in finally, so the statement is released even when a bind or step throws.
        // Bind indices start at 1 and follow the order of the placeholders.
        try {
          q.bindText(1, name as String)
          q.bindText(2, (format as MsgFormat).name)
          q.bindLong(3, if (requireNmea) 1L else 0L)
          q.bindText(4, orPpsFailed as String)
          q.bindText(5, andFormSetup as String)
          // A single step runs the update. When no row matches both name and caster, nothing
          // changes and no error is raised.
          q.step()
        } finally {
          q.close()
        }
      }
    }
  }
}
