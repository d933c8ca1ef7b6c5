/*
 * Checks that ACacheStore gives back a string and a JSON object under their keys, by type. It also
 * checks that after remove the store neither returns nor reports the key.
 */
package app.upload.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.brirotro.sdk.base.DefaultVitalBleManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ACacheStoreTest {

    @Test
    public void keepsTypedValuesUntilRemoved() {
        // The store's singleton needs this context before its first use.
        DefaultVitalBleManager.mContext = RuntimeEnvironment.getApplication();
        ACacheStore store = ACacheStore.getInstance();
        JsonObject file = new JsonObject();
        file.addProperty("name", "20240304120000");

        store.put("latest", "20240304120000");
        store.put("file", file);
        // get is given the expected class, so one store can hold values of mixed types.
        assertEquals("20240304120000", store.get(String.class, "latest"));
        assertEquals(file, store.get(JsonObject.class, "file"));

        store.remove("latest");
        assertNull(store.get(String.class, "latest"));
        assertFalse(store.contains(String.class, "latest"));
    }
}
