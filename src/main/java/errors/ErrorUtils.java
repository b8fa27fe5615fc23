package errors;

/** Problems the caller does not handle itself; hands on to ErrorHandler. */
public final class ErrorUtils {

   private ErrorUtils() {
   }

   /** Writes the message to the error log with the tag of the calling class. */
   public static void handleError(String message) {
      ErrorHandler.handle(message);
   }
}
