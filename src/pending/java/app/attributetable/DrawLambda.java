/*
 * A composable item callback that, for a list index, casts the entry at that index in rowSource to
 * FeatureDataRow. It passes that row's rowId to the fragment's drawNumber, with a size 32 larger
 * than the stored one.
 */
package app.attributetable;

import app.data.FeatureDataRow;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class DrawLambda
implements kotlin.jvm.functions.Function4 {

	public final AttributeTableFragment thisArg;
	public final z6.b_2 rowSource;
	public final float size;

	public DrawLambda(AttributeTableFragment fragmentView, z6.b_2 list, float f) {
		thisArg = fragmentView;
		rowSource = list;
		this.size = f;
	}

	@Override
	public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
		int intValue = (Integer) obj2;
		Composer composer = (Composer) obj3;
		int intValue2 = (Integer) obj4;
		// Sets bit 32 or 16 only when neither bit of 0x30 was given. With intValue2 = 0, it
		// becomes 32 or 16 depending on composer.changed(intValue).
		if ((intValue2 & 0x30) == 0) {
			intValue2 |= ((ComposerImpl) composer).changed(intValue) ? 32 : 16;
		}
		// Skips only when the masked flags equal 144 (bits 128 and 16 set, bit 1 clear) and the
		// composer allows skipping; e.g. intValue2 = 16 gives 16, not 144, so drawNumber runs.
		boolean shouldExecute = (intValue2 & 0x91) != 144;
		ComposerImpl composerImpl = (ComposerImpl) composer;
		if (shouldExecute || !composerImpl.getSkipping()) {
			FeatureDataRow row = (FeatureDataRow) rowSource.b(intValue);
			thisArg.drawNumber(row.rowId, size + 32.0F, composerImpl, 0);
		} else {
			composerImpl.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
