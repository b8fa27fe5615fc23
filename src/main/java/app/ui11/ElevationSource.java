/*
 * Contract for a file-backed height provider: availability, name, projection, teardown and height
 * lookup by longitude and latitude.
 */
package app.ui11;

import app.log.ResultInfo;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface ElevationSource {
    boolean isAvailable();

    @NotNull
    String getName();

    void destroy();

    @NotNull
    ResultInfo getProjection();

    @NotNull
    File getFile();

    double getHeight(double lon, double lat);
}
