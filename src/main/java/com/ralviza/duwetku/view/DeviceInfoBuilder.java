/*
 * Assembles one DeviceInfo by querying a DeviceIdProvider for identifiers, token, platform,
 * ad-tracking flag, carrier and OS version, and the context for the network. The package and
 * version names are fixed at construction and reused by every build. Each buildInfo call queries
 * the provider afresh.
 */
package com.ralviza.duwetku.view;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class DeviceInfoBuilder {

    public final String versionName;
    public final String packageName;
    public final Context context;
    public final DeviceIdProvider dataSource;

    public DeviceInfoBuilder(Context context, DeviceIdProvider dataSource, String packageName, String versionName) {
        this.context = context;
        this.dataSource = dataSource;
        this.packageName = packageName;
        this.versionName = versionName;
    }

    public DeviceInfo buildInfo() {
        Map<DeviceIdProvider.IdType, String> identifiers = dataSource.getDeviceIdentifiers();
        String projectToken = dataSource.getProjectToken();
        String developmentPlatform = dataSource.getDevelopmentPlatform();

        // Map.get yields null for an id the provider did not put in the map, and that null goes
        // into DeviceInfo unchanged.
        String androidId = identifiers.get(DeviceIdProvider.IdType.ANDROID_ID);
        String advertisingId = identifiers.get(DeviceIdProvider.IdType.ANDROID_ADVERTISING_ID);
        Boolean adTrackingEnabledFlag = dataSource.isAdTrackingEnabled();
        String fontsFlattened = identifiers.get(DeviceIdProvider.IdType.FONT_TOKEN);

        String network = DeviceUtils.getNetwork(context);
        String carrier = dataSource.getCarrier();

        String osVersion = dataSource.getOsVersion();

        // A fresh random UUID is made on each call, so repeated builds from one builder carry
        // different instance ids.
        String instanceId = UUID.randomUUID().toString();

        return new DeviceInfo(projectToken, instanceId,
                developmentPlatform, androidId, advertisingId, adTrackingEnabledFlag, fontsFlattened,
                network, carrier, osVersion, packageName, versionName);
    }
}
