// Stand-in for B4A's core keywords (Common), on Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
	public static final boolean True = true, False = false;
	/**
	 * Fixed at 1 in this stub, unlike B4A, where Density is the device's display density.
	 */
	public static float Density = 1;
	public static final Files File = new Files();
	private static ProgressDialog progressDialog;

	public static class Files {
		public String getDirRootExternal() {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		public String Combine(String dir, String file) {
			return new java.io.File(dir, file).getPath();
		}

		public void MakeDir(String parent, String dir) {
			new java.io.File(parent, dir).mkdirs();
		}

		public boolean Exists(String dir, String file) {
			return new java.io.File(dir, file).exists();
		}

		public boolean Delete(String dir, String file) {
			return new java.io.File(dir, file).delete();
		}
	}

	public static void Log(String message) {
		Log.i("B4A", message);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static long Round(double number) {
		return Math.round(number);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(ba.context, "", text, true, cancelable);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	/** A modal list: the chosen item's index, or -1 when the dialog is cancelled. */
	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) throws Exception {
		final int[] chosen = {-2};
		CharSequence[] names = new CharSequence[items.getSize()];
		for (int i = 0; i < names.length; i++)
			names[i] = String.valueOf(items.Get(i));
		AlertDialog dialog = new AlertDialog.Builder(ba.context).setTitle(title)
				.setItems(names, (d, which) -> chosen[0] = which).create();
		// A dismissal without a choice raises -2 to -1 here, so a cancelled list gives -1 in this
		// stub, unlike B4A, whose InputList returns DialogResponse.CANCEL when cancelled.
		dialog.setOnDismissListener(d -> chosen[0] = Math.max(chosen[0], -1));
		Msgbox.dialog = dialog;
		dialog.show();
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		while (chosen[0] == -2) {
			Message message = (Message) next.invoke(Looper.myQueue());
			message.getTarget().dispatchMessage(message);
		}
		Msgbox.dialog = null;
		return chosen[0];
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String file) throws java.io.IOException {
		AbsObjectWrapper<Bitmap> bitmap = new AbsObjectWrapper<>();
		try (java.io.InputStream in = new java.io.FileInputStream(new java.io.File(dir, file))) {
			bitmap.setObject(BitmapFactory.decodeStream(in));
		}
		return bitmap;
	}

	public static List ArrayToList(Object[] items) {
		List list = new List();
		list.setObject(new java.util.ArrayList<>(java.util.Arrays.asList(items)));
		return list;
	}

	/** Starts an activity: a module's class, or an Intent. */
	public static void StartActivity(BA ba, Object activity) {
		Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(BA.applicationContext, (Class<?>) activity);
		BA.applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
		callSubDelayed(component, sub, new Object[] {argument});
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object argument1, Object argument2) {
		callSubDelayed(component, sub, new Object[] {argument1, argument2});
	}

	/** The module is a class or its name; the call runs after the current message. */
	private static void callSubDelayed(Object component, String sub, Object[] args) {
		BA.handler.post(() -> {
			try {
				Class<?> module = component instanceof Class ? (Class<?>) component
						: Class.forName(BA.applicationContext.getPackageName() + "." + ((String) component).toLowerCase(BA.cul));
				BA.callSubWhenRunning(module, sub.toLowerCase(BA.cul), args);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs, sender);
	}
}
