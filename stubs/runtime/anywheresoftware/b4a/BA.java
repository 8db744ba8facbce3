// Stand-in for B4A's runtime core (BA): loads a module's subs, raises its events and runs
// CallSubDelayed and Wait For on Android's main thread.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	/** Calls waiting for their module to run or to resume, by module class name. */
	static final HashMap<String, ArrayList<Object[]>> delayedCalls = new HashMap<>();

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	public Service service;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean paused;
		Exception lastException;
		final HashMap<String, Object[]> waitFor = new HashMap<>();
	}

	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		applicationContext = context.getApplicationContext();
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		htSubs = processBA == null ? new HashMap<>() : processBA.htSubs;
	}

	private BA process() {
		return processBA == null ? this : processBA;
	}

	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		if (sharedProcessBA.paused && !allowDuringPause) {
			LogInfo("ignoring event: " + event);
			return null;
		}
		try {
			Object[] waiting = sharedProcessBA.waitFor.get(event);
			if (waiting != null && (waiting[1] == null || waiting[1] == sender || params != null && params.length > 0 && params[0] == waiting[1])) {
				sharedProcessBA.waitFor.remove(event);
				((ResumableSub) waiting[0]).resume(process(), params);
				return null;
			}
			Method m = htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(() -> raiseEvent2(sender, false, event, false, params));
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
	}

	/** Remembers a resumable sub that waits for the event (from the sender, if one is given). */
	public void waitFor(String event, ResumableSub rs, Object sender) {
		sharedProcessBA.waitFor.put(event.toLowerCase(cul), new Object[] {rs, sender});
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.paused;
	}

	/** Resuming runs the calls that CallSubDelayed queued for this module. */
	public void setActivityPaused(boolean value) {
		sharedProcessBA.paused = value;
		ArrayList<Object[]> calls = value ? null : delayedCalls.remove(className);
		if (calls != null)
			for (final Object[] call : calls)
				handler.post(() -> raiseEvent2(null, true, (String) call[0], false, (Object[]) call[1]));
	}

	/** Calls the sub of the module now when it runs in front, else when it does, starting it if it doesn't run. */
	public static void callSubWhenRunning(Class<?> module, String sub, Object[] args) throws Exception {
		BA ba = (BA) module.getField("processBA").get(null);
		boolean isService = Service.class.isAssignableFrom(module);
		boolean running = ba != null && (isService ? ba.service != null : ba.activityRunning());
		if (running && !ba.isActivityPaused()) {
			ba.raiseEvent2(null, true, sub, false, args);
			return;
		}
		delayedCalls.computeIfAbsent(module.getName(), k -> new ArrayList<>()).add(new Object[] {sub, args});
		if (running)
			return;
		Intent in = new Intent(applicationContext, module);
		if (isService)
			applicationContext.startService(in);
		else
			applicationContext.startActivity(in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private boolean activityRunning() {
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a != null && !a.activity.isFinishing() && !a.activity.isDestroyed();
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	/**
	 * Always false in this stub, so no hook sub of the module ever runs, unlike B4A, which calls
	 * the module's sub of that name when it has one.
	 */
	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	/**
	 * An empty body in this stub, so results of started activities reach no waiting callback,
	 * unlike B4A, which passes them on to the object that started the activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}
}
