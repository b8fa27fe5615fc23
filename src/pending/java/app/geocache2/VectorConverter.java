/*
 * Bundles many unrelated one-argument functions into one class, with kind choosing which runs:
 * badge styling, a dropdown item for a GNSS quality indicator, string validators that return true
 * when the input is unusable, a change handler, and converters between small value wrappers and
 * their packed-long or float forms. Most converter kinds come in inverse pairs (14/15, 16/17,
 * 18/19, 20/21, 22/23, 24/25, 26/27, 28/default), so changing one side means changing its partner.
 */
package app.geocache2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import app.colors.Badge;
import app.parse.ValueParser;
import app.ui7.DropdownMenuItemParams;
import app.ui7.StyledText;

import e80.w_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.collections2.e0_2;

import v3.f_2;
import v3.g_2;
import androidx.compose.ui.unit.IntSize;

import app.route2.j_2;
import app.route2.m_2;
import app.route2.n_2;
import app.route2.r0_2;
import app.route2.w0_2;

import y1.q_2;
import kotlin.text.StringsKt;

public final class VectorConverter implements Function1 {
	public final int kind;

	public VectorConverter(int kind) {
		super();
		this.kind = kind;
	}

	public final Object invoke(Object p1) {
		Unit result = Unit.INSTANCE;
		boolean boolResult = true;
		switch (this.kind) {
			case 0:
				((Badge) p1).hasBorder = false;
				((Badge) p1).hasBackground = false;
				return result;
			case 1:
				GnssQualityIndicator indicator = (GnssQualityIndicator) p1;
				String textId;
				StyledText styledText;
				if (indicator != null && (textId = indicator.getTextId()) != null) {
					styledText = new StyledText(textId, 0);
				} else {
					styledText = new StyledText(R.string.empty_item, new StyledText[0], 0, 0x00FC);
				}
				// Falls back to the empty_item string when the indicator or its text id is null,
				// so the menu item always has a label.
				return new DropdownMenuItemParams(null, styledText, false, 5);
			case 2:
				((String) p1).getClass();
				// Kinds 2, 3 and 7 return true only for blank text, such as "" or "  ".
				return StringsKt.isBlank((String) p1);
			case 3:
				((String) p1).getClass();
				return StringsKt.isBlank((String) p1);
			case 4:
				((String) p1).getClass();
				// True when w_2.H0 gives null for the text; any non-null result makes it false.
				if (w_2.H0((String) p1) != null) {
					boolResult = false;
				}
				return Boolean.valueOf(boolResult);
			case 5:
				((String) p1).getClass();
				boolResult = false;
				// Blank text counts as acceptable here: "" gives false, "abc" gives true and "1.5"
				// gives false; kind 9 follows the same rule, and kinds 6 and 10 do the same with
				// w_2.H0.
				if (!StringsKt.isBlank((String) p1)) {
					if (ValueParser.toDoubleOrNull((String) p1) == null) {
						boolResult = true;
					} else {
						boolResult = false;
					}
				}
				return Boolean.valueOf(boolResult);
			case 6:
				((String) p1).getClass();
				boolResult = false;
				if (!StringsKt.isBlank((String) p1)) {
					if (w_2.H0((String) p1) == null) {
						boolResult = true;
					} else {
						boolResult = false;
					}
				}
				return Boolean.valueOf(boolResult);
			case 7:
				((String) p1).getClass();
				return StringsKt.isBlank((String) p1);
			case 8:
				((String) p1).getClass();
				if (ValueParser.toDoubleOrNull((String) p1) != null) {
					boolResult = false;
				}
				return Boolean.valueOf(boolResult);
			case 9:
				((String) p1).getClass();
				boolResult = false;
				if (!StringsKt.isBlank((String) p1)) {
					if (ValueParser.toDoubleOrNull((String) p1) == null) {
						boolResult = true;
					} else {
						boolResult = false;
					}
				}
				return Boolean.valueOf(boolResult);
			case 10:
				((String) p1).getClass();
				boolResult = false;
				if (!StringsKt.isBlank((String) p1)) {
					if (w_2.H0((String) p1) == null) {
						boolResult = true;
					} else {
						boolResult = false;
					}
				}
				return Boolean.valueOf(boolResult);
			case 11:
				j_2 scope = (j_2) p1;
				return result;
			case 12:
				w0_2 holder = (w0_2) p1;
				// Snapshots f before the optional D.d call, so a change caused by that call can be
				// detected; only a changed value reaches the branches below.
				long old = holder.f;
				q_2 chunk = holder.D;
				if (chunk != null) {
					chunk.d(holder, y.e_2.j, holder.C);
				}

				long newValue = holder.f;
				if (old != newValue) {
					r0_2 state = holder.K;
					if (state != null) {
						// When K is present, a new value below K.a triggers E1; otherwise K.g
						// takes the new value and, only while K.b is null, K.h is recomputed as (1
						// - K.e.a(0)) times f through e0_2.Z.
						if (state.a > newValue) {
							holder.E1();
						} else {
							state.g = newValue;
							if (state.b == null) {
								state.h = e0_2.Z((1.0 - state.e.a(0)) * holder.f);
							}
						}
					} else if (newValue != 0) {
						holder.G1();
					}
				}
				return result;
			case 13:
				return new m_2(((Float) p1).floatValue());
			case 14:
				return new m_2(((Integer) p1).intValue());
			case 15:
				return Integer.valueOf((int) ((m_2) p1).a);
			case 16:
				return new m_2(((f_2) p1).a);
			case 17:
				return new f_2(((m_2) p1).a);
			case 18:
				long packed = ((g_2) p1).a;
				// The high 32 bits hold the first float's bits and the low 32 bits hold the
				// second's, so 0x3F80000040000000 splits into 1.0f and 2.0f; kinds 20 and 22 split
				// the same way.
				return new n_2(Float.intBitsToFloat((int) (packed >> 32)), Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL)));
			case 19:
				// Masking the low word stops a negative bit pattern, such as -1.0f's, from
				// sign-extending over the high word; kinds 21 and 23 pack the same way.
				float x = ((n_2) p1).a;
				float yValue = ((n_2) p1).b;
				// pack both float bit patterns into one long
				long packXy = ((long) Float.floatToRawIntBits(x) << 32) & 0xFFFFFFFF00000000L | (Float.floatToRawIntBits(yValue) & 0xFFFFFFFFL);
				return new g_2(packXy);
			case 20:
				packed = ((g2.e_2) p1).a;
				return new n_2(Float.intBitsToFloat((int) (packed >> 32)), Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL)));
			case 21:
				float x2 = ((n_2) p1).a;
				float y2 = ((n_2) p1).b;
				long packXy2 = ((long) Float.floatToRawIntBits(x2) << 32) & 0xFFFFFFFF00000000L | (Float.floatToRawIntBits(y2) & 0xFFFFFFFFL);
				return new g2.e_2(packXy2);
			case 22:
				packed = ((g2.b_2) p1).a;
				return new n_2(Float.intBitsToFloat((int) (packed >> 32)), Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL)));
			case 23:
				float x3 = ((n_2) p1).a;
				float y3 = ((n_2) p1).b;
				long packXy3 = ((long) Float.floatToRawIntBits(x3) << 32) & 0xFFFFFFFF00000000L | (Float.floatToRawIntBits(y3) & 0xFFFFFFFFL);
				return new g2.b_2(packXy3);
			case 24:
				// The arithmetic shift and int cast yield the signed high word as the first value
				// and the low word as the second; kind 26 splits IntSize the same way.
				return new n_2((int) (((v3.j_2) p1).a >> 32), (int) (((v3.j_2) p1).a & 0xFFFFFFFFL));
			case 25:
				// Rounds each coordinate to the nearest int before packing, so 2.5 becomes 3 and
				// -2.5 becomes -2.
				int x4 = Math.round(((n_2) p1).a);
				int y4 = Math.round(((n_2) p1).b);
				long packXy4 = ((long) x4 << 32) & 0xFFFFFFFF00000000L | (y4 & 0xFFFFFFFFL);
				return new v3.j_2(packXy4);
			case 26:
				return new n_2((int) (((IntSize) p1).a >> 32), (int) (((IntSize) p1).a & 0xFFFFFFFFL));
			case 27:
				int xi = Math.round(((n_2) p1).a);
				// Each rounded side is clamped at 0 before packing, so (-0.6, 3.4) packs as 0 and
				// 3.
				if (xi < 0) { xi = 0; }
				int yi = Math.round(((n_2) p1).b);
				if (yi < 0) { yi = 0; }
				long packXy5 = ((long) xi << 32) & 0xFFFFFFFF00000000L | (yi & 0xFFFFFFFFL);
				return new IntSize(packXy5);
			case 28:
				float v1 = ((g2.c_2) p1).a;
				float v2 = ((g2.c_2) p1).b;
				float v3 = ((g2.c_2) p1).c;
				float v4 = ((g2.c_2) p1).d;
				return new y.p_2(v1, v2, v3, v4);
			// Every kind above 28 lands here and copies the four floats of a y.p_2 back into a
			// g2.c_2, the inverse of kind 28.
			default:
				float v1b = ((y.p_2) p1).a;
				float v2b = ((y.p_2) p1).b;
				float v3b = ((y.p_2) p1).c;
				float v4b = ((y.p_2) p1).d;
				return new g2.c_2(v1b, v2b, v3b, v4b);
		}
	}
}
