/*
 * Checks that GalmeNixSdk.init copies HHSDKOptions into the static SdkConfig and DeviceInfo state,
 * and that the record URL helpers build page links whose key parameter decrypts back to the
 * expected query. setUp runs init again before every test with product id 3002 and dev on, so
 * every test reads the same global state. The URL assertions depend on that product id and expect
 * the links to start with the test clinic host.
 */
package com.galmenix.android.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.config.SenderConfig;
import com.galmenix.android.sdk.setting.DeviceInfo;
import com.netease.mobsecurity.interfacejni.SecruityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalmeNixSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // This product id comes back in the decrypted query as pid=3002, so changing it means
        // changing that assertion too.
        HHSDKOptions options = new HHSDKOptions("3002");
        options.dev = true;
        options.mCoopId = "coop-1";
        options.mImei = "imei-9";
        options.enableAddMember = false;
        options.mSenderConfig = new SenderConfig();
        GalmeNixSdk.init(context, options);
    }

    @Test
    public void initCopiesTheOptions() {
        assertEquals("3002", SdkConfig.getProductId());
        assertEquals("coop-1", DeviceInfo.getCoopId());
        assertEquals("imei-9", DeviceInfo.getUserId());
        assertTrue(DeviceInfo.debugEnabled);
        // follows enableAddMember, not the evaluation flag
        assertFalse(SdkConfig.canAddMember());
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyProductIdIsRejected() {
        // An empty product id must make init throw IllegalArgumentException, and the test passes
        // only if that exception escapes.
        GalmeNixSdk.init(context, new HHSDKOptions(""));
    }

    @Test
    public void recordUrlsCarryTheEncryptedQuery() {
        String list = GalmeNixSdk.fetchRecord(context, "u1");
        assertTrue(list.startsWith("https://test.clinic.example/patient_web/#/record_list?key="));
        String query = key(list);
        assertTrue(query.contains("updateUuid=u1"));
        assertTrue(query.contains("memberType=all"));
        assertTrue(query.contains("pid=3002"));

        // Without the tag, the encrypted query carries no memberType parameter at all.
        assertFalse(key(GalmeNixSdk.fetchRecordWithoutTag(context, "u1")).contains("memberType"));

        String detail = GalmeNixSdk.fetchRecordWithKey(context, "u1", "s9");
        assertTrue(detail.contains("record_detail?key="));
        // The follow time is added in clear after the encrypted key, not inside it.
        assertTrue(detail.endsWith("&followTime=s9"));
        // An empty user token gives back an error string in place of a URL, not an exception.
        assertEquals("error: token is null", GalmeNixSdk.fetchRecord(context, ""));
    }

    private static String key(String url) {
        // Uri.parse treats everything after "#" as the fragment, so "#/" is cut out first to bring
        // the key parameter into the query part. The key value is then decrypted back to the plain
        // query string.
        String key = Uri.parse(url.replace("#/", "")).getQueryParameter("key");
        return new SecruityInfo(null).decryptStringFromServer(key);
    }
}
