package com.ralviza.duwetku.view;

import java.util.Map;

/**
 * Supplies the identifiers and device details that DeviceInfoBuilder collects.
 */
public interface DeviceIdProvider {

    enum IdType {
        ANDROID_ID,
        ANDROID_ADVERTISING_ID,
        FONT_TOKEN
    }

    Map<IdType, String> getDeviceIdentifiers();

    String getProjectToken();

    String getDevelopmentPlatform();

    /**
     * Boxed Boolean, so an implementation can return null as well as true or false.
     */
    Boolean isAdTrackingEnabled();

    String getCarrier();

    String getOsVersion();
}
