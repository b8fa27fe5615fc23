/*
 * Enumerates file operations, each carrying a short code string fixed when the constant is built.
 */
package analytics;

public enum FileOpType {
    C01("22A"),
    C02("22B"),
    C03("3A"),
    C04("3B"),
    COPY("3_CP"),
    MOVE("3_MV");

    public final String code;

    private FileOpType(String str) {
        this.code = str;
    }
}
