/*
 * Android NMEA listener that passes each message string and its timestamp to the MultiLambda kept
 * in the callback holder's secondary field.
 */
package nmea;

import android.location.OnNmeaMessageListener;

import app.ui.holder.MultiTypeHolder;
import app.lambda.MultiLambda;

public final class NmeaListenerAdapter implements OnNmeaMessageListener {
   public final MultiTypeHolder callback;

   public NmeaListenerAdapter(MultiTypeHolder callback) {
      this.callback = callback;
   }

   @Override
   public final void onNmeaMessage(String message, long timestamp) {
      ((MultiLambda)this.callback.secondary).invoke(message, timestamp);
   }
}
