/*
 * Places an order at the pay host over HTTP, then reads the order's charge state before and after
 * the backend marks it paid. The bill number taken from the order reply feeds both charge queries
 * and the markPaid call. The backend starts once per class, before the test reads the pay host.
 */
package com.ld.pay.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ld.backend.Backend;
import com.ld.pay.api.PayConfig;

import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order placed at the pay host stays unpaid, as the pay screen's query reads it, until the test pays it. */
@RunWith(RobolectricTestRunner.class)
public class TransactionResultTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    private static String post(String url, String form) throws Exception {
        // The form goes out as a plain-text body, not form-urlencoded.
        RequestBody body = RequestBody.create(form, MediaType.parse("text/plain; charset=utf-8"));
        // try-with-resources closes the response once its body has been read into a string.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void orderIsUnpaidUntilTheTestPaysIt() throws Exception {
        String host = PayConfig.getBaseUrl();
        // The pay host must be the address that the started backend publishes, or the requests
        // would go elsewhere.
        assertEquals(System.getProperty(Backend.URL_PROPERTY), host);
        // The auth field is the Base64 of a query string holding the user, product, amount and
        // game order, with serverID and roleID left empty.
        String auth = Base64.getEncoder().encodeToString(
                "userid=10001&userName=demo&productName=phone&amount=29.90&serverID=&roleID=&game_order_id=g1".getBytes());
        String order = post(host + "unifiedorder", "gameName=1&time=20260101000000&ver=4&auth=" + auth + "&verify=x&platform=1_1");
        // The non-greedy group stops at the first closing tag, so it takes only the first billno's
        // text.
        Matcher m = Pattern.compile("<billno>(.+?)</billno>").matcher(order);
        // The whole reply is the failure message, so a missing billno shows what came back.
        assertTrue(order, m.find());
        String billNo = m.group(1);

        TransactionResult unpaid = TransactionResult.parseTransaction(post(host + "charge", "billno=" + billNo));
        // A state code of 1 is what the charge query returns for an order that has not been paid.
        assertEquals(1, unpaid.stateCode);

        backend.markPaid(billNo);
        TransactionResult paid = TransactionResult.parseTransaction(post(host + "charge", "billno=" + billNo));
        assertEquals(0, paid.stateCode);
        assertEquals(billNo, paid.transactionId);
    }
}
