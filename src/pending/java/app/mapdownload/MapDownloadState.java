/*
 * Progress holder for one download config, with progress starting at 0.
 */
package app.mapdownload;

import com.dradenia.locus.features.mapDownload.MapDownloadConfig;

public final class MapDownloadState {
    public final MapDownloadConfig config;
    public int progress;
    public final long startTime;

    public MapDownloadState(MapDownloadConfig mapDownloadConfig) {
        this.config = mapDownloadConfig;
        // startTime receives the config's tile count, not a clock reading.
        this.startTime = mapDownloadConfig.getTileCount();
        this.progress = 0;
    }
}
