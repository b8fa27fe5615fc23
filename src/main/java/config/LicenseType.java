/*
 * Lists the license kinds a section can show, each with a display label. UNDEFINED has an empty
 * label and means no license is set.
 */
package config;

public enum LicenseType {
    UNDEFINED("", ""),
    APACHE_2("Apache", "license/lic_apache_2.0.txt"),
    BSD("BSD", "license/lic_bsd.txt"),
    LGPL_21("LGPL 2.1", "license/lic_lgpl_2.1.txt"),
    LGPL_30("LGPL 3.0", "license/lic_lgpl_3.0.txt"),
    MIT("MIT", "license/lic_mit_common.txt")
    ;

    LicenseType(String displayName, String assetName) {
        this.displayName = displayName;
    }

    public final String displayName;
}
