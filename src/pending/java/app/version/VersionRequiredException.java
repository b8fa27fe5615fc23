/*
 * Exception for a required app version that is not installed, carrying either caller text or a
 * message built from a VersionRequirement.
 */
package app.version;

import app.requirement.VersionRequirement;

import app.fragment.FragmentUtils;

import app.message.MessageBuilder;

public final class VersionRequiredException extends Exception {

    public VersionRequiredException(VersionRequirement versionRequirement) {
        // Each of the map, pro and GIS versions shows as its number, or as "Not supported" when it
        // is 0. The first five pieces go through FragmentUtils, and MessageBuilder adds the GIS
        // value and closing text.
        super(MessageBuilder.build(FragmentUtils.buildFiveStrings(
                "Required version: Map (",
                versionRequirement.mapVersion == 0 ? "Not supported" : String.valueOf(versionRequirement.mapVersion),
                "), or Pro (",
                versionRequirement.proVersion == 0 ? "Not supported" : String.valueOf(versionRequirement.proVersion),
                "), or GIS ("
        ), versionRequirement.gisVersion != 0 ? String.valueOf(versionRequirement.gisVersion) : "Not supported", "), not installed!"));
    }

    public VersionRequiredException(String errorText) {
        super(errorText);
    }
}
