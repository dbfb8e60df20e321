/*
 * Reports a likely VPN by looking for a running network interface whose name contains tun, ppp or
 * pptp.
 */
package com.zalrozo.ads;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

public abstract class VpnDetector {

	public static boolean hasVpnInterface() {
		try {
			ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (int i = 0, len = interfaces.size(); i < len; i++) {
				NetworkInterface intf = interfaces.get(i);
				String intfName = "";
				// Interfaces that are down keep an empty name, so they never match.
				if (intf.isUp()) {
					intfName = intf.getName();
				}
				if (intfName.contains("tun") || intfName.contains("ppp") || intfName.contains("pptp")) {
					return true;
				}

			}
		} catch (SocketException ignored) {
		}
		// A SocketException while listing interfaces yields false.
		return false;
	}

}
