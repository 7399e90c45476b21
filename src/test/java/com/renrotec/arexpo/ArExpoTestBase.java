/*
 * Shared set-up for the launcher tests. It resets the launcher's static state, runs a small HTTP
 * server on the loopback interface that answers the member and event requests with canned JSON,
 * and points the app at it through the arexpo.server property. launch() and start() bring the
 * activity up and step the main looper until loading is done. The helpers read back messages to
 * Unity from the log and click views, stepping the looper after each click.
 */
package com.renrotec.arexpo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Starts the launcher as Android does, against an expo server of the test's own on this machine,
 * and does the Unity scene's part where a test asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ArExpoTestBase {

	/**
	 * Four members, two of them paid (Beta and alpha). The names mix case so the case-insensitive
	 * sort is exercised, and each floor comes from the stand through member().
	 */
	static final String MEMBERS = "[" + member("Beta", "0", "2-5", 1) + "," + member("Gamma", "3", "3-1", 0) + ","
			+ member("alpha", "-1", "1-12", 1) + "," + member("delta", "4", "4-2", 0) + "]";
	/**
	 * Listed out of order; sorted, they come 3, 2, 1, 4, because 3 and 2 share the 16th and differ
	 * only in their start text.
	 */
	static final String EVENTS = "[" + event("1", 17, "14:00 - 15:00") + "," + event("2", 16, "10:00 - 11:00") + ","
			+ event("3", 16, "09:30 - 10:00") + "," + event("4", 18, "12:00 - 13:00") + "]";

	HttpServer server;
	/** The server answers once this is counted down. */
	CountDownLatch hold = new CountDownLatch(0);
	ArExpoLauncherActivity activity;

	static String member(String name, String zone, String stand, int paid) {
		// Built by plain concatenation with no escaping, so names and stands must not contain
		// quotes or backslashes. The floor is the stand's first character, so stand 2-5 is floor
		// 2.
		return "{\"id\":\"" + stand + "\",\"logo\":\"\",\"name\":\"" + name + "\",\"zone\":\"" + zone
				+ "\",\"stand\":\"" + stand + "\",\"floor\":\"" + stand.charAt(0) + "\",\"paid\":" + paid
				+ ",\"location_eng\":\"Hall " + stand + "\",\"address_eng\":\"<i>Street</i> " + name
				+ "\",\"description_eng\":\"About " + name + "\",\"location_rus\":\"Зал " + stand
				+ "\",\"address_rus\":\"Улица " + name + "\",\"description_rus\":\"О компании " + name + "\"}";
	}

	static String event(String id, int day, String fromTo) {
		// The time is in seconds, not milliseconds, at noon of the day, and date_to equals
		// date_from.
		long seconds = new GregorianCalendar(2026, 3, day, 12, 0).getTimeInMillis() / 1000;
		return "{\"id\":\"" + id + "\",\"date_from\":" + seconds + ",\"date_to\":" + seconds + ",\"dateFromTo\":\""
				+ fromTo + "\",\"location_eng\":\"Hall " + id + "\",\"event_eng\":\"Event " + id
				+ "\",\"description_eng\":\"Talk " + id + "\",\"organizer_eng\":\"Org " + id
				+ "\",\"location_rus\":\"Зал " + id + "\",\"event_rus\":\"Событие " + id
				+ "\",\"description_rus\":\"Доклад " + id + "\",\"organizer_rus\":\"Орг " + id + "\"}";
	}

	/**
	 * Writes a static field of ArExpoLauncherActivity by name, private ones included.
	 */
	static void setStatic(String name, Object value) throws Exception {
		Field field = ArExpoLauncherActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Before
	public void resetLauncher() throws Exception {
		// The launcher keeps its loading flags, lists and some views in static fields. These are
		// cleared before each test so one test's state does not carry into the next.
		for (String name : new String[] { "isActionsLoaded", "isMembersLoaded", "isModelsLoaded" }) {
			setStatic(name, false);
		}
		for (String name : new String[] { "mActionList", "mMembersList", "mVipMemberList", "mTouchPlace",
				"mTiketMessagePlace" }) {
			setStatic(name, null);
		}
		// Each test starts from Russian; one test switches to English.
		setStatic("isRusLanguage", true);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Serves both lists wrapped as the expo server does, with the given error value. */
	void serve(final String error, final String members, final String events) throws Exception {
		// Port 0 lets the system choose a free port, which is read back below for the property.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				// Each request waits here. The field is read per request, so whichever latch is
				// set at that moment applies.
				hold.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			String path = exchange.getRequestURI().getPath();
			// Only /memberinfo and /events carry data; any other path gets data null and a 404.
			String data = path.equals("/memberinfo") ? members : path.equals("/events") ? events : null;
			// The error is pasted in raw, so it must be JSON: the literal null or a quoted string.
			// The length is counted in UTF-8 bytes, since the Cyrillic text takes more than one
			// byte per character.
			byte[] body = ("{\"error\":" + error + ",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(data == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The property is set after start(), so the app reads a port that is already listening.
		System.setProperty("arexpo.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Launches the app and waits until both lists are in or the activity gives up. */
	ArExpoLauncherActivity launch(String error, String members, String events) throws Exception {
		serve(error, members, events);
		activity = Robolectric.buildActivity(ArExpoLauncherActivity.class).setup().get();
		// Polls up to 200 × 50 ms, about 10 s, stepping the main looper each round so posted
		// results apply. It stops early once the activity finishes or both lists are in, and it
		// returns even on timeout.
		for (int i = 0; i < 200 && !activity.isFinishing()
				&& !(ArExpoLauncherActivity.isMembersLoaded && ArExpoLauncherActivity.isActionsLoaded); i++) {
			Thread.sleep(50);
			idle();
		}
		return activity;
	}

	/** The start as the Unity scene makes it: the main screen, then the end of the models' download. */
	ArExpoLauncherActivity start() throws Exception {
		launch("null", MEMBERS, EVENTS);
		// initGUI runs before downloadModelsEnd, the order the Unity scene uses.
		ArExpoLauncherActivity.initGUI();
		ArExpoLauncherActivity.downloadModelsEnd();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> unity() {
		// Returns a fresh copy of every message logged under UnityPlayer.TAG so far. Tests note
		// its size before an action to slice off what that action sent.
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	void click(int id) {
		// Click handlers may post work, so the looper is stepped before the test looks.
		view(id).performClick();
		idle();
	}
}
