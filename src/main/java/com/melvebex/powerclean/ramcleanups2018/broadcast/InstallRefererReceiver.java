/*
 * Parses the install referrer's "referrer" extra as '&'-joined key=value pairs. It stores
 * "channel" (together with the whole decoded referrer) and "sub_ch" in PrefHelper. utm_source only
 * reaches a debug log.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;

import java.net.URLDecoder;

/**
 * 首次安装回调
 */
public class InstallRefererReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER") && intent.hasExtra("referrer")) {
				Logger.d("InstallRefererReceiver", "Install:" + intent.getStringExtra("referrer"));
				// The whole string is decoded before splitting. For example,
				// "channel%3Dabc%26sub_ch%3Dx" becomes "channel=abc&sub_ch=x", which yields
				// channel "abc" and sub_ch "x".
				String referrer = URLDecoder.decode(intent.getStringExtra("referrer"), "UTF-8");
				String[] params = referrer.split("&");
				String source = "";
				for (String param : params) {
					// A pair with no '=' makes entry[1] throw; the outer catch swallows it and the
					// remaining pairs are skipped. For a value that itself contains '=', only the
					// text before that '=' is kept.
					String[] entry = param.split("=");
					if (entry[0].equals("utm_source")) {
						source = entry[1];
					} else if (entry[0].equals("channel")) {
						PrefHelper.setString("channel", entry[1]);
						PrefHelper.setString("referrer", referrer);
					} else if (entry[0].equals("sub_ch")) {
						PrefHelper.setString("sub_ch", entry[1]);
					}
				}
				Logger.d("InstallRefererReceiver", String.format("Install(%s)", source));
			}
		} catch (Exception ignored) {
		}
	}
}
