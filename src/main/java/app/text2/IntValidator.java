package app.text2;

/**
 * Check of single int values.
 */
public interface IntValidator {

    /**
     * Checks whether the value is valid.
     *
     * @param text value to check.
     * @return {@code true} if the value is valid, {@code false} otherwise.
     */
    boolean isValid(int text);
}
