package install;

/**
 * Unchecked failure of an app operation, with the code of its kind: 9 an unsupported unit format,
 * 13 packing files into an archive, and so on, as the throwing code chooses.
 */
public class InstallException extends RuntimeException {

    /**
     * Code of the kind of failure.
     */
    public final int code;

    public InstallException(String message, int code) {
        super(message);
        this.code = code;
    }

    public InstallException(int code) {
        super();
        this.code = code;
    }

    public InstallException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
