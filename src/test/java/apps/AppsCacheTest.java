package apps;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import org.robolectric.RuntimeEnvironment;
import app.evtetec.PreloadAppNamesTask;
import app.remote.messages.SystemServices;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsCacheTest {
    @Test
    public void preloadStoresTheLabelOfEachInstalledPackage() {
        Context context = RuntimeEnvironment.getApplication();
        SystemServices services = new SystemServices(context);
        HashesPreferences store = new HashesPreferences(services, 4);
        AppsCache cache = new AppsCache(services, store);

        new PreloadAppNamesTask(cache).invoke();

        SharedPreferences prefs = services.getSharedPreferences((String) store.getPrefsName());
        String saved = prefs.getString("P643R6vxE5YxBJh5", "");
        assertTrue(saved, saved.startsWith(context.getPackageName() + "|"));
    }
}
