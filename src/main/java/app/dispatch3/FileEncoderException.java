package app.dispatch3;

/**
 * Failure while writing an encoded data file: the file is not open, a message cannot be encoded,
 * or the underlying stream failed.
 */
public class FileEncoderException extends RuntimeException {

    public FileEncoderException(String message) {
        super(message);
    }

    public FileEncoderException(Exception cause) {
        super(cause);
    }
}
