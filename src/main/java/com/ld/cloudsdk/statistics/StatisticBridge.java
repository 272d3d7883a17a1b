/*
 * Turns error records into statistics events. Each method copies fields into a `JSONObject`, wraps
 * its string form with an event name via `StatisticReport.Create`, and posts the result as a JSON
 * body to `REPORT_URL` through `StatisticClient`. The response code and message are only logged.
 * Exceptions raised while building or sending are caught and printed, so a report failure never
 * reaches the caller.
 */
package com.ld.cloudsdk.statistics;

import android.util.Log;

import com.ld.cloudsdk.network.NetworkStatusManager;
import com.ld.cloudsdk.statistics.entity.H265DecodeError;
import com.ld.cloudsdk.statistics.entity.MediaConnectError;
import com.ld.cloudsdk.statistics.entity.StatisticReport;
import com.ld.cloudsdk.statistics.network.StatisticClient;

import org.json.JSONObject;

public class StatisticBridge {
    private static final String TAG = "StatisticReport";
    private static final String REPORT_URL = "https://event.statsvc.example/client/sdk_log_trace";

    @SuppressWarnings("unused")
    private static void ReportH265DecodeError(H265DecodeError err) {
        try {
            JSONObject data = new JSONObject();
            data.put("appid", err.appId);
            data.put("oversea", err.oversea);
            data.put("error_code", err.error_code);
            data.put("error_desc", err.error_desc);
            data.put("uid", err.uid);
            data.put("device_id", err.device_id);
            // Device info comes from the phone model, not from the error record.
            data.put("device_info", PhoneInfoManager.getInstance().getModel());
            data.put("client_type", err.client_type);
            // The event name selects the report type. The payload is passed as a string, so the
            // data travels as serialized JSON inside the request.
            StatisticReport request = StatisticReport.Create("sdk_report_h265_error", data.toString());
            StatisticClient.create()
                    .post(REPORT_URL)
                    .jsonBody(request.toJsonStr())
                    .execute(new StatisticClient.Callback() {
                        @Override
                        public void onResponse(int code, String msg) {
                            // Logged at error level whatever the response code, success included.
                            Log.e(TAG, "ReportH265DecodeError,code:" + code + ",msg:" + msg);
                        }
                    });
        } catch (Exception e) {
            // This also catches the checked `JSONException` that `put` can throw.
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    private static void ReportMediaConnectError(MediaConnectError err) {
        try {
            JSONObject data = new JSONObject();
            data.put("appid", err.appId);
            data.put("oversea", err.oversea);
            data.put("uid", err.uid);
            data.put("device_id", err.device_id);
            data.put("client_type", err.client_type);
            // The network type is read when the report is built, which can differ from the type at
            // the time of the error.
            data.put("net_type", NetworkStatusManager.getInstance().getNetType());
            data.put("error_code", err.error_code);
            data.put("transport_type", err.transport_type);
            // The media-connect event sends no device model, unlike the H.265 report.
            StatisticReport request = StatisticReport.Create("sdk_report_media_connect_info", data.toString());
            StatisticClient.create()
                    .post(REPORT_URL)
                    .jsonBody(request.toJsonStr())
                    .execute(new StatisticClient.Callback() {
                        @Override
                        public void onResponse(int code, String msg) {
                            // Like the H.265 report, the outcome is only logged and never retried.
                            Log.e(TAG, "ReportMediaConnectError,code:" + code + ",msg:" + msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
