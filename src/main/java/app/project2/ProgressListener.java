package app.project2;

/**
 * Listener for progress information.
 */
public interface ProgressListener {

    /**
     * Set progress percentage for specified operation.
     *
     * @param progress progress percentage
     */
    public void setProgress(int progress);

    /**
     * Set progress message.
     *
     * @param value message to set
     */
    public void setMessage(String value);
}
