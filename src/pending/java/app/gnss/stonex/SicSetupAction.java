/*
 * Deferred action on a BluetoothNavSource whose result depends on caseIndex: index 0 builds and
 * returns a new NavListener with six sentence parsers registered, and any other index launches a
 * DeviceSetupSender on the owner and returns VoidValue.INSTANCE.
 */
package app.gnss.stonex;

import app.nmea2.SentenceParser;
import app.request.VoidValue;
import kotlin.jvm.functions.Function0;
import nmea.NmeaParser;

public final class SicSetupAction implements Function0 {
   public final int caseIndex;
   public final BluetoothNavSource owner;

   public SicSetupAction(BluetoothNavSource owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      NmeaParser listener;
      BluetoothNavSource target;

      switch(this.caseIndex) {
      case 0:
         target = this.owner;
         listener = new NavListener(target);
         // Each invocation builds a fresh listener and adds the parsers in this fixed order.
         listener.sentenceParsers.add(new SentenceParser(0));
         listener.sentenceParsers.add(new SentenceParser(1));
         listener.sentenceParsers.add(new SentenceParser(2));
         listener.sentenceParsers.add(new SentenceParser(5, 3));
         listener.sentenceParsers.add(new SentenceParser(2, 10));
         listener.sentenceParsers.add(new SentenceParser(2, 9));
         return listener;
      // Every index other than 0 lands here, so no value is rejected.
      default:
         target = this.owner;
         target.launch(new DeviceSetupSender(target, null, 0));
         return VoidValue.INSTANCE;
      }
   }
}
