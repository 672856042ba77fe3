/*
 * Immutable record of six strings, set once in the constructor and read through its public final
 * fields. Nothing is checked, so any of them may be null.
 */
package com.ralviza.duwetku.view;

/**
 * A published app version as VersionInfoParser reads it.
 */
public class VersionInfo {
    public final String url;
    public final String versionString;
    public final String displayVersion;
    public final String buildVersion;
    public final String identifier;
    public final String instanceIdentifier;

    /**
     * All six parameters are Strings taken by position in field order, so swapping two at a call
     * site compiles without error.
     */
    public VersionInfo(String url, String versionString, String displayVersion, String buildVersion,
                       String identifier, String instanceIdentifier) {
        this.url = url;
        this.versionString = versionString;
        this.displayVersion = displayVersion;
        this.buildVersion = buildVersion;
        this.identifier = identifier;
        this.instanceIdentifier = instanceIdentifier;
    }
}
