/*
 * Maps a JSON object to a VersionInfo built from six optional string keys; missing keys become
 * null and a null object yields null.
 */
package com.ralviza.duwetku.view;

import org.json.JSONObject;

public class VersionInfoParser {

    public VersionInfo parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        String url = object.optString("url", null);
        String versionString = object.optString("version_string", null);
        String buildVersion = object.optString("build_version", null);
        String displayVersion = object.optString("display_version", null);
        String identifier = object.optString("identifier", null);
        String instanceIdentifier = object.optString("instance_identifier", null);
        // The constructor receives displayVersion before buildVersion, which is the reverse of the
        // order in which they are read.
        return new VersionInfo(url, versionString, displayVersion, buildVersion, identifier, instanceIdentifier);
    }
}
