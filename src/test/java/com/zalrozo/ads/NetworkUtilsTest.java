/*
 * Robolectric tests of NetworkUtils.isNetworkAvailable and VpnDetector.hasVpnInterface. The first
 * test checks both against Robolectric's default connectivity and against the test's own scan of
 * the machine's network interfaces. The second feeds isNetworkAvailable a null context, contexts
 * whose connectivity service is null or throws, an active network whose only transport is VPN, and
 * an inactive default network.
 */
package com.zalrozo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.NetworkInterface;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest extends AppTestBase {

	@Test
	public void checksTheNetworkAndVpnInterfaces() throws Exception {
		assertTrue(NetworkUtils.isNetworkAvailable(RuntimeEnvironment.getApplication()));
		// Recomputes the VPN answer here: some interface is up and its name contains tun or ppp,
		// as in tun0. An interface that throws counts as not up.
		boolean vpnUp = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
				.anyMatch(i -> {
					try {
						return i.isUp() && i.getName().matches(".*(tun|ppp).*");
					} catch (Exception e) {
						return false;
					}
				});
		assertEquals(vpnUp, VpnDetector.hasVpnInterface());
	}

	@Test
	public void aMissingPieceMeansNoNetworkButAnExceptionMeansNetwork() {
		Context app = RuntimeEnvironment.getApplication();
		// A null context or a null service gives false, while a SecurityException from
		// getSystemService gives true.
		assertFalse(NetworkUtils.isNetworkAvailable(null));
		assertFalse(NetworkUtils.isNetworkAvailable(serviceContext(app, null)));
		assertTrue(NetworkUtils.isNetworkAvailable(serviceContext(app, new SecurityException())));
		ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
		NetworkCapabilities vpnOnly = ShadowNetworkCapabilities.newInstance();
		shadowOf(vpnOnly).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
		// The active network gets the VPN transport alone, which is not enough to count as
		// available.
		shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), vpnOnly);
		assertFalse(NetworkUtils.isNetworkAvailable(app));
		shadowOf(manager).setDefaultNetworkActive(false);
		assertFalse(NetworkUtils.isNetworkAvailable(app));
	}

	// A context whose connectivity service is null, or throws the given exception.
	private static Context serviceContext(Context base, RuntimeException thrown) {
		// Every service name is answered the same way, so any lookup the code makes sees the null
		// or the exception.
		return new ContextWrapper(base) {
			@Override
			public Object getSystemService(String name) {
				if (thrown != null) {
					throw thrown;
				}
				return null;
			}
		};
	}
}
