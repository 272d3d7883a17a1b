/*
 * Responds to connectivity-change broadcasts by reporting network state. Below Lollipop it checks
 * the Wi-Fi and mobile networks and shows one of four toasts for their connected or disconnected
 * combination. On Lollipop and later it only logs each network's type and connection flag.
 */
package com.ld.projectcore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.ld.projectcore.utils.LogUtils;

public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("网络状态发生变化");
        // getAllNetworks and getNetworkInfo(Network) need API 21, so older devices use the
        // per-type lookup instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            // If the manager or either network type's info is missing, the handler ends without
            // showing any toast.
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo == null) {
                return;
            }
            NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetworkInfo == null) {
                return;
            }
            // Four branches cover every combination of the two flags: both up, Wi-Fi only, mobile
            // only, or neither.
            if (wifiNetworkInfo.isConnected() && mobNetworkInfo.isConnected()) {
                Toast.makeText(context, "WIFI已连接,移动数据已连接", Toast.LENGTH_SHORT).show();
            } else if (wifiNetworkInfo.isConnected() && !mobNetworkInfo.isConnected()) {
                Toast.makeText(context, "WIFI已连接,移动数据已断开", Toast.LENGTH_SHORT).show();
            } else if (!wifiNetworkInfo.isConnected() && mobNetworkInfo.isConnected()) {
                Toast.makeText(context, "WIFI已断开,移动数据已连接", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            Network[] networks = connectivityManager.getAllNetworks();
            // An empty network array means there is nothing to report, and the method returns
            // without logging.
            if (networks.length == 0) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo != null) {
                    // Entries are appended with no separator, for example "WIFI connect is
                    // trueMOBILE connect is false".
                    sb.append(networkInfo.getTypeName()).append(" connect is ").append(networkInfo.isConnected());
                }
            }
            LogUtils.i("网络：" + sb.toString());
        }
    }
}
