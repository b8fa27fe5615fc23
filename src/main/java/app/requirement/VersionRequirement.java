package app.requirement;

/**
 * The lowest version of each product that a feature needs; 0 means that the product does not
 * support it.
 */
public final class VersionRequirement {

    public final int mapVersion;
    public final int proVersion;
    public final int gisVersion;

    public VersionRequirement(int mapVersion, int proVersion, int gisVersion) {
        this.mapVersion = mapVersion;
        this.proVersion = proVersion;
        this.gisVersion = gisVersion;
    }
}
