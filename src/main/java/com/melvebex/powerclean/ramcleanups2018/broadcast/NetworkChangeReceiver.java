/*
 * On a connectivity broadcast, sends a Wi-Fi security check notification when the device has just
 * connected to Wi-Fi. It stays silent if the splash screen is showing, if SecurityScanManager has
 * already checked that access point's BSSID, or if 60 seconds have not yet passed since
 * ApplicationEx's initial time. The network type is read from the active network before the action
 * is checked.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.melvebex.powerclean.ramcleanups2018.activity.SplashActivity;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.util.NetworkUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.NotificationHelper;
import com.melvebex.powerclean.ramcleanups2018.notification.SecurityScanManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); // 获得状态变化的广播Intent

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The type comes from the active network, while info below comes from the broadcast extra.
		// Both have to show a connected Wi-Fi network.
		int currentNetType = NetworkUtils.getNetWorkType(connectivityManager
				.getActiveNetworkInfo());

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		//Wi-Fi连接广播处理
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo info = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// 判断如果wifi连接成功，且该wifi未检查过，则发送wifi安全检查通知
			if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED
					&& info.isConnected() && currentNetType == NetworkUtils.TYPE_WIFI) {
				// The BSSID identifies the access point, so the same SSID served by a different
				// access point counts as unchecked.
				String bssid = wifiManager.getConnectionInfo().getBSSID();
				Logger.d("wifi", "bssid: " + bssid);
				// Example: if the initial time is t and this broadcast arrives at t+30000 ms, the
				// difference 30000 is not above 60000, so no notification is sent.
				if (!SplashActivity.isSplashVisible && !SecurityScanManager.getInstance().isCheckedWifi(bssid) &&
						System.currentTimeMillis() - ApplicationEx.getInstance().getInitialTime() > 60000L) {
					String ssid = wifiManager.getConnectionInfo().getSSID();
					Logger.d("wifi", "start to send notify: " + ssid);
					// The SSID is passed exactly as WifiManager returns it.
					NotificationHelper.getInstance().sendWifiSecurityCheckNotification(ssid);
				}
			}
		}
	}
}
