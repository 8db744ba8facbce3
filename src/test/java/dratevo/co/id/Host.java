/*
 * Test helper that plays the Android host under Robolectric. reset clears the app's static state
 * and the backend's records, and launch starts the app. settle then loops: step turns started
 * intents into built activities or services, ends finished activities and resumes paused ones, and
 * the main looper runs tasks until nothing is pending and no "B4A background" thread is alive.
 * Tests read the result through top, screen and external, and play another app by removing its
 * intent from the top.
 */
package dratevo.co.id;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import anywheresoftware.b4a.BA;

/** Plays the Android host under Robolectric: builds what the app starts and runs the main looper until quiet. */
public class Host {
	/** The activity stack, bottom first: controllers of the app's activities, or the intents of other apps' ones. */
	static final ArrayList<Object> stack = new ArrayList<>();
	/**
	 * Activities this host has paused, so it knows which to resume when one is back on top and
	 * which finished ones still need a pause.
	 */
	static final HashSet<Activity> paused = new HashSet<>();
	/**
	 * One controller per service class name, so a second start reuses the created service and only
	 * runs startCommand again.
	 */
	static final HashMap<String, Object> services = new HashMap<>();

	/** A new process: the modules' statics as a fresh one has them, and the backend stand-in running. */
	static void reset() throws Exception {
		stack.clear();
		paused.clear();
		services.clear();
		server.Backend.reply = null;
		server.Backend.reports.clear();
		// Statics of these classes are set as a fresh process has them: non-final ones become null
		// or the primitive zero, except isFirst, which starts true, and final maps are emptied in
		// place.
		for (Class<?> c : new Class<?>[] {main.class, actpeduli.class, actpedulibaru.class, actcamera.class, actmap.class,
				svcdownloadmasterdata.class, BA.class, anywheresoftware.b4a.Msgbox.class, anywheresoftware.b4a.keywords.Common.class})
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()))
					continue;
				f.setAccessible(true);
				// Reading element 0 of a new array of length 1 gives the type's default, for
				// example false for boolean and 0 for int, without a case for each type.
				if (!Modifier.isFinal(f.getModifiers()))
					f.set(null, f.getName().equals("isFirst") ? (Object) true
							: f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
				else if (f.get(null) instanceof Map)
					((Map<?, ?>) f.get(null)).clear();
			}
		server.Backend.start();
		// Photos left by earlier tests are deleted, so counts of uploaded files start at zero.
		for (java.io.File photo : new java.io.File(server.Backend.FTP_ROOT, "foto").listFiles())
			photo.delete();
	}

	/** Starts the app as the launcher does. */
	static Activity launch() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// NEW_TASK is needed to start an activity from the application context.
		app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		settle();
		return top();
	}

	static Activity top() {
		Object o = stack.get(stack.size() - 1);
		// Null when another app's intent is on top.
		return o instanceof ActivityController ? ((ActivityController<?>) o).get() : null;
	}

	/** The running instance of an activity module, in front or not. */
	static <T extends Activity> T screen(Class<T> module) {
		for (Object o : stack)
			if (o instanceof ActivityController && module.isInstance(((ActivityController<?>) o).get()))
				return module.cast(((ActivityController<?>) o).get());
		return null;
	}

	/** The intent of the other app's activity on top (a camera, a gallery), which the test then plays. */
	static Intent external() {
		Object o = stack.get(stack.size() - 1);
		return o instanceof Intent ? (Intent) o : null;
	}

	static void finishExternal() {
		// Drops the other app's screen; settle then resumes the paused activity beneath it.
		stack.remove(external());
		settle();
	}

	static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Capped at 20 seconds, after which the test fails instead of hanging.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			if (step())
				continue;
			// threads first: a background task posts its result before it ends
			boolean busy = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("B4A background"));
			// A delayed task counts as work too, so WaitForLayout's 5 ms polls run without waiting
			// real time.
			if (!looper.isIdle() || looper.getNextScheduledTaskTime().toMillis() > 0) {
				looper.runOneTask();
				continue;
			}
			if (busy) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				continue;
			}
			return;
		}
		throw new AssertionError("the app did not go quiet");
	}

	/** One thing the host does: end a finished activity, resume the one on top, or build the next started one. */
	private static boolean step() {
		for (Object o : stack)
			if (o instanceof ActivityController && ((ActivityController<?>) o).get().isFinishing()) {
				ActivityController<?> c = (ActivityController<?>) o;
				stack.remove(o);
				if (!paused.remove(c.get()))
					c.pause();
				c.stop().destroy();
				return true;
			}
		Activity top = stack.isEmpty() ? null : top();
		// A paused activity back on top is resumed, for example the form after the camera screen
		// finishes.
		if (top != null && paused.remove(top)) {
			((ActivityController<?>) stack.get(stack.size() - 1)).resume();
			return true;
		}
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent = app.getNextStartedActivity();
		if (intent != null) {
			// The current top is paused before the new screen is built, as when a screen opens
			// over another.
			if (top != null && paused.add(top))
				((ActivityController<?>) stack.get(stack.size() - 1)).pause();
			// Only the app's own intents are built; any other intent stays on the stack for the
			// test to play.
			stack.add(ours(intent) ? Robolectric.buildActivity(module(intent).asSubclass(Activity.class), intent).setup() : intent);
			return true;
		}
		Intent start = app.getNextStartedService();
		if (start != null) {
			Object service = services.computeIfAbsent(start.getComponent().getClassName(),
					k -> Robolectric.buildService(module(start).asSubclass(android.app.Service.class), start).create());
			((org.robolectric.android.controller.ServiceController<?>) service).withIntent(start).startCommand(0, 1);
			return true;
		}
		return false;
	}

	private static boolean ours(Intent intent) {
		// An intent with no component counts as another app's.
		return intent.getComponent() != null && intent.getComponent().getPackageName().equals("dratevo.co.id");
	}

	private static Class<?> module(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The screen's views, one a line: type, tag and text. */
	static String describe(View view, String indent) {
		StringBuilder s = new StringBuilder(indent + view.getClass().getSimpleName()
				+ (view.getTag() == null ? "" : " " + view.getTag())
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "") + "\n");
		// Each level of children is indented two more spaces.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				s.append(describe(((ViewGroup) view).getChildAt(i), indent + "  "));
		return s.toString();
	}
}
