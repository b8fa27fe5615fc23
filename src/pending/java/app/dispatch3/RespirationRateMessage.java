/*
 * Builds a shared template message named "respiration_rate" with number 297 and two fields,
 * timestamp (253) and respiration_rate (0). The constructors copy from a given Message2.
 */
package app.dispatch3;

final public class RespirationRateMessage extends Message2 {
    public static final Message2 RESPIRATION_RATE;

    static {
        // Respiration rate: profile number 297 attributes respiration_rate:0, attributes timestamp:253
        RESPIRATION_RATE = new Message2("respiration_rate", 297);
        RESPIRATION_RATE.addField(new SvgRoot("timestamp",253,134,1.0,0.0,"",false, 24));
        RESPIRATION_RATE.addField(new SvgRoot("respiration_rate",0,131,100.0,0.0,"breaths/min", false, 4));
    }

    public RespirationRateMessage(Message2 other) {
        super(other);
    }

    public RespirationRateMessage(Message2 other, int unused) {
        super(other);
    }
}
