/*
 * A checked exception carrying an int code that each constructor sets. The code is taken from an
 * argument, or fixed at 8 for the message-only constructor and 12 for the cause-only one. Code 2
 * skips stack trace capture, and code 13 permits an empty message.
 */
package app.wire;

import app.util.Preconditions;

public class WireException extends Exception {
    public final int code;

    public WireException(int i) {
        this.code = i;
        super();
    }

    public WireException(int i, String str, Throwable th) {
        this.code = i;
        switch (i) {
            case 13:
                break;
            default:
                // Every code except 13 requires a non-empty message.
                Preconditions.checkNotEmpty(str, "Detail message must not be empty");
                break;
        }
        super(str, th);
    }

    @Override // java.lang.Throwable
    public Throwable fillInStackTrace() {
        // Code 2 records an empty stack trace. The Throwable constructor calls this method, so
        // code must be assigned before super runs, or it would still read 0 and take the default
        // path.
        switch (this.code) {
            case 2:
                synchronized (this) {
                    setStackTrace(new StackTraceElement[0]);
                }
                return this;
            default:
                return super.fillInStackTrace();
        }
    }

    public WireException(String str) {
        this.code = 8;
        Preconditions.checkNotEmpty(str, "Detail message must not be empty");
        super(str);
    }

    public WireException(Throwable th) {
        this.code = 12;
        super(th);
    }

    public WireException(String str, int i) {
        this.code = i;
        super(str);
    }
}
