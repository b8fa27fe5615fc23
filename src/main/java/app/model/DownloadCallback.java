/*
 * Receives a download's started call, its progress in downloaded size, and text messages.
 */
package app.model;

import okhttp3.Call;

public interface DownloadCallback {

    void onCallStarted(Call call);

    void onProgress(long downloadedSize);

    void onMessage(String text);
    
}
