/*
 * Runs HomeTask on the thread pool against the harness backend and reads back the request the
 * backend logged. send compares the backend's request count before and after, so each call must
 * cause exactly one request, and returns that request for assertRequest. assertRequest checks the
 * path, the option, the given tokens and the fields every request carries. run polls with waitFor
 * until either callback has fired.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import harness.AppTest;
import harness.Device;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The section switch of HomeTask: its first parameter chooses the request option (idopt) and
 * which of the next parameters become token1 to token5, as the backend receives them.
 */
public class HomeTaskTest extends AppTest {
    /**
     * A first parameter that is not a number still selects a section; the test expects it to map
     * to option 10 with all five tokens.
     */
    private static final String SEARCH = "74758570-ba64-48bc-b6d0-3930866e365d";

    @Test
    public void firstParameterChoosesOptionAndTokens() throws Exception {
        start(Device.LINKED);
        // For "40" the second parameter "7" is not passed on: token1 goes out as "0".
        assertRequest(send("40", "7"), "40", "0", "", "", "", "");
        assertRequest(send("10", "0"), "10", "0", "", "", "", "");
        // Options 200 and 210 pass their next parameters straight through as token1 and token2.
        assertRequest(send("200", "7001"), "200", "7001", "", "", "", "");
        assertRequest(send("210", "7001", "70011"), "210", "7001", "70011", "", "", "");
        // The five-token search goes out as option 10; a space in the text reaches the backend.
        assertRequest(send(SEARCH, "1", "3", "THE LAST", "1", "2"), "10", "1", "3", "THE LAST", "1", "2");
    }

    @Test
    public void failedRequestIsReportedAsFailure() throws Exception {
        start(Device.LINKED);
        // With the backend stopped the request cannot complete, so onFailure fires and body stays
        // null.
        device.backend.stop();
        Result result = run("40", "0");
        assertTrue(result.failed);
        assertNull(result.body);
    }

    private Map<String, String> send(String... params) throws Exception {
        int before = device.backend.requests().size();
        Result result = run(params);
        assertNotNull(result.body);
        List<Map<String, String>> requests = device.backend.requests();
        // Exactly one new request per run; a retry or an extra call would fail this check.
        assertEquals(before + 1, requests.size());
        return requests.get(before);
    }

    private Result run(String... params) throws Exception {
        Result result = new Result();
        new HomeTask(result, device.current()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        // body and failed are plain fields written by the callbacks; the wait ends on either one.
        waitFor("an answer", 5, () -> result.body != null || result.failed);
        return result;
    }

    private static void assertRequest(Map<String, String> request, String idopt, String... tokens) {
        assertEquals("/f1requests.php", request.get("path"));
        assertEquals(idopt, request.get("idopt"));
        for (int i = 0; i < tokens.length; i++) {
            // Only as many tokens as are given get checked, and the message names the token that
            // differs.
            assertEquals("token" + (i + 1), tokens[i], request.get("token" + (i + 1)));
        }
        // us, eq and vap are the same for every option.
        assertEquals("1001", request.get("us"));
        assertEquals(Device.LINKED, request.get("eq"));
        assertEquals("82", request.get("vap"));
    }

    private static final class Result implements HomeTask.HomeCallback {
        String body;
        boolean failed;

        @Override
        public void onSuccess(String response) {
            body = response;
        }

        @Override
        public void onFailure(boolean isConnected) {
            failed = true;
        }
    }
}
