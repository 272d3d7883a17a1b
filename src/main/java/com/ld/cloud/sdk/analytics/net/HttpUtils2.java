/*
 * Sends JSON POST requests with HttpURLConnection and turns the reply into an HttpResponse.
 * postRequest uses the SDK-wide connect and read timeouts and a JSON content type, while
 * sendRequest applies the request's own headers and timeouts. Both read the body, copy the status
 * and caching headers through readResponseHeaders, and return null when an I/O or URL error is
 * caught. requestAsync runs postRequest on one lazily created worker thread and hands the result
 * to a callback.
 */
package com.ld.cloud.sdk.analytics.net;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.ld.cloud.sdk.analytics.threading.ThreadFactoryBuilder;
import com.ld.cloud.sdk.base.net.CloudSdk;
import com.ld.cloud.sdk.device.Logger2;

import org.json.JSONObject;

public class HttpUtils2 {


    /**
     * One worker with an unbounded queue, so queued tasks run one at a time in submission order.
     */
    private static ThreadPoolExecutor executor;

    /**
     * Path分隔符
     */
    public static final String PATH_SEPARATOR = "/";

    /**
     * 查询字符串开始标志
     */
    public static final String QUERY_START = "?";

    /**
     * 查询字符串之间的分割符
     */
    public static final String QUERY_SEPARATOR = "&";

    /**
     * 参数赋值符号
     */
    public static final String PARAM_ASSIGN = "=";

    /**
     * Pattern for HTTP header dates; the English locale lets day and month names parse whatever
     * the device language.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z",
            Locale.ENGLISH);

    /**
     * The callback runs on the worker thread and may receive null when the request fails.
     */
    public static void requestAsync(HttpRequest request, ResponseCallback callback) {
        HttpUtils2.execute(() -> runAsync(request, callback));
    }

    private static void runAsync(HttpRequest request, ResponseCallback callback) {
        HttpResponse response = postRequest(request);
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    public static void execute(Runnable runnable) {
        // A null task is ignored rather than handed to the executor.
        if (runnable == null) {
            return;
        }
        // Lazily built under a class lock, so concurrent first calls share one executor.
        synchronized (HttpUtils2.class) {
            if (executor == null) {
                executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(),
                        new ThreadFactoryBuilder().setNameFormat("ld-analytics-%d").build());
            }
        }
        executor.execute(runnable);
    }

    /**
     * The default onResponse does nothing; subclasses override it to read the result.
     */
    public static abstract class ResponseCallback {
        protected void onResponse(HttpResponse response) {
        }
    }

    public static HttpResponse postRequest(HttpRequest request) {
        HttpResponse httpResponse;
        HttpURLConnection conn = null;
        BufferedReader br = null;
        try {
            httpResponse = new HttpResponse(request.getUrl());
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // The SDK's connect and read timeouts, so a server that accepts but never answers
            // cannot hold the single worker, and the requests queued behind it, forever.
            conn.setConnectTimeout(CloudSdk.Companion.getConnectTimeout() * 1000);
            // The SDK values are scaled by 1000 into the milliseconds the connection expects.
            conn.setReadTimeout(CloudSdk.READ_TIMEOUT * 1000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // The request's own timeouts and headers are not applied here.
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            //设置请求头
            conn.setRequestProperty("Content-Type", "application/json");
            //发送请求
            conn.connect();
            String body = request.getBody();
            Logger2.print("request params:" + body);
            // Body bytes use the platform default charset, which is UTF-8 on Android.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(body.getBytes());
            dos.flush();
            dos.close();
            // For error statuses getInputStream throws IOException, so such replies end in the
            // catch and give null.
            br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                // Each line is URL-decoded, so "+" becomes a space and "%41" becomes "A", and
                // lines are joined with no separator. A malformed escape throws
                // IllegalArgumentException, which is caught below.
                line = URLDecoder.decode(line, "utf-8");
                sb.append(line);
            }
            httpResponse.setBody(sb.toString());
            readResponseHeaders(conn, httpResponse);
            return httpResponse;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, closing the reader and dropping the connection.
            StringUtils2.closeQuietly(br);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * POST方法, 使用请求中的请求头和超时设置
     *
     * @param request HttpRequest
     * @return HttpResponse
     */
    public static HttpResponse sendRequest(HttpRequest request) {
        if (request == null) {
            return null;
        }
        HttpURLConnection conn = null;
        BufferedReader br = null;
        try {
            HttpResponse httpResponse = new HttpResponse(request.getUrl());
            URL url = new URL(request.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            // Headers and non-negative timeouts from the request must be set before the connection
            // opens, which happens on the first stream access below.
            applyRequest(request, conn);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            String body = request.getBody();
            Logger2.print("request params:" + body);
            // An empty body is not written, but the request is still sent as a POST.
            if (!StringUtils2.isEmpty(body)) {
                conn.getOutputStream().write(body.getBytes());
            }
            br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            // Unlike postRequest, lines are not URL-decoded and each keeps a trailing newline, so
            // lines "a" and "b" become "a\nb\n".
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            httpResponse.setBody(sb.toString());
            readResponseHeaders(conn, httpResponse);
            return httpResponse;
        } catch (MalformedURLException e) {
            //url格式错误
            e.printStackTrace();
        } catch (IOException e) {
            //url连接失败
            e.printStackTrace();
        } finally {
            StringUtils2.closeQuietly(br);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }


    /**
     * Serializes the map as a JSON object string with org.json.
     */
    public static String toJson(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }

    /**
     * Returns epoch milliseconds, or -1 when the text does not match the pattern, the same value
     * HttpResponse uses for no expiry.
     */
    public static long parseDate(String dateStr) {
        try {
            return dateFormat.parse(dateStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A timeout of -1 leaves the connection's own default in place.
     */
    private static void applyRequest(HttpRequest request, HttpURLConnection conn) {
        if (request != null && conn != null) {
            setRequestHeaders(request.getHeaders(), conn);
            if (request.getConnectTimeout() >= 0) {
                conn.setConnectTimeout(request.getConnectTimeout());
            }
            if (request.getReadTimeout() >= 0) {
                conn.setReadTimeout(request.getReadTimeout());
            }
        }
    }

    public static void setRequestHeaders(Map<String, Object> headers, HttpURLConnection conn) {
        if (!StringUtils2.isMapEmpty(headers) && conn != null) {
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                if (!StringUtils2.isEmpty(header.getKey())) {
                    // Values go through String.valueOf, so a null value is sent as the text
                    // "null"; entries with empty keys are skipped.
                    conn.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
                }
            }
        }
    }

    private static void readResponseHeaders(HttpURLConnection conn, HttpResponse httpResponse) {
        if (httpResponse != null && conn != null) {
            try {
                httpResponse.setStatusCode(conn.getResponseCode());
            } catch (IOException e) {
                // Status -1 marks a code that could not be read.
                httpResponse.setStatusCode(-1);
            }
            // 过期时间, 解析后为毫秒时间戳
            httpResponse.putHeader(HttpHeaders.EXPIRES, conn.getHeaderField("Expires"));

            // 缓存策略 单位秒
            httpResponse.putHeader(HttpHeaders.CACHE_CONTROL, conn.getHeaderField("Cache-Control"));
        }
    }
}
