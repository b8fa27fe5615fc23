/*
 * Exception raised by ContentWriter.fail; it passes the message, a CacheRoot and the cause to
 * CachePolicy.
 */
package app.json3;

public final class ContentWriterException extends CachePolicy {
    public ContentWriterException(String msg, CacheRoot root, java.lang.Exception e) {
        super(msg, root,e);
    }

}
