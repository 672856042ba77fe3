/*
 * Checks small infrastructure pieces in isolation against the Robolectric application. A settings
 * singleton records a launch flag in shared preferences. A parser maps JSON fields onto a version
 * record. A checker reads a manifest meta-data switch. A provider builds its files manager only
 * off the main thread, and a view-model provider caches models by key. Each test builds its own
 * objects and shares nothing with the others.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.ralviza.duwetku.view.AnalyticsSettings;
import com.ralviza.duwetku.view.AnswersFilesManagerProvider;
import com.ralviza.duwetku.view.CollectionEnabledChecker;
import com.ralviza.duwetku.view.DirectoryProvider;
import com.ralviza.duwetku.view.VersionInfo;
import com.ralviza.duwetku.view.VersionInfoParser;
import com.ralviza.duwetku.view.ViewModelProvider;
import com.ralviza.duwetku.view.ViewModelStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlumbingInternalsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void analyticsLaunchFlagIsKeptInTheSettingsPreferences() {
        // A fresh application has no flag, so the first read is false. After marking, a new
        // getInstance call reads true, and the same value is found under its key in the settings
        // preferences file.
        assertFalse(AnalyticsSettings.getInstance(app).isAnalyticsLaunched());
        AnalyticsSettings.getInstance(app).markAnalyticsLaunched();
        assertTrue(AnalyticsSettings.getInstance(app).isAnalyticsLaunched());
        assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("analytics_launched", false));
    }

    @Test
    public void versionInfoKeepsEachJsonFieldInItsPlace() throws Exception {
        // Each JSON key lands in its own field. instance_identifier is absent from the input, so
        // that field stays null, and parsing a null object returns null instead of throwing.
        VersionInfo info = new VersionInfoParser().parse(new JSONObject(
                "{\"url\":\"u\",\"version_string\":\"1.2\",\"build_version\":\"12\",\"display_version\":\"1.2 beta\",\"identifier\":\"id\"}"));
        assertEquals("u", info.url);
        assertEquals("1.2", info.versionString);
        assertEquals("12", info.buildVersion);
        assertEquals("1.2 beta", info.displayVersion);
        assertEquals("id", info.identifier);
        assertNull(info.instanceIdentifier);
        assertNull(new VersionInfoParser().parse(null));
    }

    @Test
    public void collectionIsEnabledUnlessTheManifestMetaDataTurnsItOff() {
        CollectionEnabledChecker checker = new CollectionEnabledChecker();
        // With no meta-data entry the checker treats collection as on.
        assertTrue(checker.isCrashlyticsEnabled(app));
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_crashlytics_collection_enabled", false);
        // Writes the switch straight into the shadow package manager's application info, so the
        // next check reads false.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertFalse(checker.isCrashlyticsEnabled(app));
    }

    @Test
    public void filesManagerIsBuiltOnlyOffTheMainThread() throws Exception {
        // The provider learns this directory only through the DirectoryProvider callback.
        final File dir = new File(app.getCacheDir(), "answers");
        final AnswersFilesManagerProvider provider = new AnswersFilesManagerProvider(app, new DirectoryProvider() {
            public File getDirectory() { return dir; }
        });
        // The test body runs on the main looper thread, so creation here must throw
        // IllegalStateException; reaching fail means the guard did not fire.
        try {
            provider.createFilesManager();
            fail("main thread");
        } catch (IllegalStateException expected) {
        }
        // A one-slot array lets the worker hand back either the manager or the exception it hit,
        // and join makes that write visible before the asserts read it.
        final Object[] result = new Object[1];
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    result[0] = provider.createFilesManager();
                } catch (Exception e) {
                    result[0] = e;
                }
            }
        });
        worker.start();
        worker.join();
        // The message shows whatever came back, so a failure reports the worker's exception.
        // Building the manager also creates the tap file and the to-send directory.
        assertTrue(String.valueOf(result[0]), result[0] instanceof com.ralviza.duwetku.view.AnalyticsFilesManager);
        assertTrue(new File(dir, "session_analytics.tap").isFile());
        assertTrue(new File(dir, "session_analytics_to_send").isDirectory());
    }

    /**
     * Two separate classes, so the models are kept under different class-derived keys.
     */
    public static class ModelA extends ViewModel {
    }

    public static class ModelB extends ViewModel {
    }

    @Test
    public void viewModelProviderReusesTheModelKeptUnderItsClassKey() {
        final int[] made = new int[1];
        ViewModelProvider provider = new ViewModelProvider(new ViewModelStore(), new ViewModelProvider.Factory() {
            public <T extends ViewModel> T create(Class<T> modelClass) {
                made[0]++;
                try {
                    return modelClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // The first create calls the factory; a second create for the same class returns the
        // cached model without calling it again.
        ModelA a = provider.create(ModelA.class);
        assertSame(a, provider.create(ModelA.class));
        assertNotSame(a, provider.create(ModelB.class));
        // a model of another class under the key is replaced
        provider.getByKey("k", ModelA.class);
        ModelB b = provider.getByKey("k", ModelB.class);
        assertSame(b, provider.getByKey("k", ModelB.class));
        assertEquals(4, made[0]);
    }
}
