/*
 * Immutable holder of device and app details: twelve public final fields, each set once from the
 * constructor argument of the same name. Nothing is checked, so any field may be null.
 */
package com.ralviza.duwetku.view;

/**
 * The identifiers, network, carrier, OS and app version that DeviceInfoBuilder collects.
 */
public class DeviceInfo {
    public final String projectToken;
    public final String instanceId;
    public final String developmentPlatform;
    public final String androidId;
    public final String advertisingId;
    /**
     * Boxed, so besides true and false it can also be null, which a primitive boolean cannot be.
     */
    public final Boolean adTrackingEnabled;
    public final String fonts;
    public final String network;
    public final String carrier;
    public final String osVersion;
    public final String packageName;
    public final String versionName;

    /**
     * Arguments go by position into the fields of the same name. Most are Strings, so swapping two
     * at a call site compiles silently; keep callers in this order.
     */
    public DeviceInfo(String projectToken, String instanceId, String developmentPlatform, String androidId,
                      String advertisingId, Boolean adTrackingEnabled, String fonts, String network,
                      String carrier, String osVersion, String packageName, String versionName) {
        this.projectToken = projectToken;
        this.instanceId = instanceId;
        this.developmentPlatform = developmentPlatform;
        this.androidId = androidId;
        this.advertisingId = advertisingId;
        this.adTrackingEnabled = adTrackingEnabled;
        this.fonts = fonts;
        this.network = network;
        this.carrier = carrier;
        this.osVersion = osVersion;
        this.packageName = packageName;
        this.versionName = versionName;
    }
}
