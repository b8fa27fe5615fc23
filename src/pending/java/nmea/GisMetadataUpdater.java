/*
 * Kotlin callback that writes three deviation values into a GisMetadata as RMS northing, easting
 * and elevation. Any value that is NaN or infinite is stored as null instead. NmeaUtils.applyDop
 * builds one from a GST message and passes it to GisUtils.updateGisMetadata.
 */
package nmea;

import com.dradenia.locus.hardware.location.GisMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.util5.AppHelper;

public final class GisMetadataUpdater implements Function1 {
   public final float xDeviation;
   public final float yDeviation;
   public final float zDeviation;

   public GisMetadataUpdater(float xDeviation, float yDeviation, float zDeviation) {
      this.xDeviation = xDeviation;
      this.yDeviation = yDeviation;
      this.zDeviation = zDeviation;
   }

   @Override
   public final Object invoke(Object o) {
      GisMetadata metadata = (GisMetadata)o;
      float x = this.xDeviation;
      Float xValue = x;
      // xDeviation goes to rmsNorthing and yDeviation to rmsEasting. applyDop passes GST's
      // latitude error as x and its longitude error as y.
      metadata.setRmsNorthing(!AppHelper.isFiniteFloat(Float.valueOf(x)) ? null : xValue);
      float y = this.yDeviation;
      Float yValue = y;
      metadata.setRmsEasting(!AppHelper.isFiniteFloat(Float.valueOf(y)) ? null : yValue);
      float z = this.zDeviation;
      Float zValue = z;
      metadata.setRmsElevation(AppHelper.isFiniteFloat(Float.valueOf(z)) ? zValue : null);
      // The metadata is changed through its setters, so the result is only Unit, as Function1
      // requires.
      return Unit.INSTANCE;
   }
}
