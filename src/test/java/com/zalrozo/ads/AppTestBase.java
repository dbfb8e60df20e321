package com.zalrozo.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.vungle.ads.internal.VungleInitializer;

import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Points the app at the local server before the manifest's App starts, and waits for its start. */
public abstract class AppTestBase {
	static LocalServer server;

	/** The ad formats of the stand-in ads shown, in order, as their revenue messages tell. */
	final List<String> shownFormats = new CopyOnWriteArrayList<>();

	private final AppLovinCommunicatorSubscriber shownAds = new AppLovinCommunicatorSubscriber() {
		@Override
		public String getCommunicatorId() {
			return "test";
		}

		@Override
		public void onMessageReceived(AppLovinCommunicatorMessage message) {
			shownFormats.add(message.getMessageData().getString("ad_format"));
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		server = new LocalServer(Paths.get("stubs/www"));
		AdConfig.configUrl = server.url("/config/");
		VungleInitializer.configUrl = server.url("/sdk/config.json");
	}

	@AfterClass
	public static void stopServer() {
		server.close();
	}

	@Before
	public void awaitStart() {
		Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.zalrozo.ads.lifecycle-process");
		App app = (App) RuntimeEnvironment.getApplication();
		await(() -> app.appOpenAdManager != null);
		AppLovinCommunicator.getInstance().subscribe(shownAds, "max_revenue_events");
	}

	// The lifecycle owner outlives this App; its manager must not show ads in later tests.
	@After
	public void stopListening() {
		AppLovinCommunicator.getInstance().unsubscribe(shownAds, "max_revenue_events");
		((App) RuntimeEnvironment.getApplication()).appOpenAdManager.release();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
