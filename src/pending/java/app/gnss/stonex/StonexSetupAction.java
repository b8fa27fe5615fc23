/*
 * Deferred action for a StonexDevice, chosen by caseIndex. StonexDevice builds its lazy
 * locationHandler with index 0, which returns a new StonexLocationHandler with four sentence
 * parsers. It hands index 1 to its TiltCompensationController; that index launches a
 * ReceiverStatusPoller with last argument 0 and returns VoidValue.INSTANCE.
 */
package app.gnss.stonex;

import app.request.VoidValue;
import kotlin.jvm.functions.Function0;
import nmea.NmeaParser;
import app.nmea2.SentenceParser;

public final class StonexSetupAction implements Function0 {
   public final int caseIndex;
   public final StonexDevice owner;

   public StonexSetupAction(StonexDevice owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      NmeaParser listener;

      StonexDevice target = owner;
      switch (this.caseIndex) {
      case 0:
         listener = new StonexLocationHandler(target);
         listener.sentenceParsers.add(new SentenceParser(0));
         listener.sentenceParsers.add(new SentenceParser(1));
         listener.sentenceParsers.add(new SentenceParser(2));
         listener.sentenceParsers.add(new SentenceParser(5, 3));
         return listener;
      default:
         target.launch(new ReceiverStatusPoller(target, null, 0));
         return VoidValue.INSTANCE;
      }
   }
}
