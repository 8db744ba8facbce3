/*
 * Shows the camera screen and, when its button is pressed, asks another app to take a photo into
 * external storage, then sends the folder and file name to the module named in main's session
 * field. The lifecycle code matches the other modules. onCreate builds a layout and polls until it
 * has a size. afterFirstLayout then builds the activity's BA, runs the process globals and this
 * module's globals, and raises activity_create and activity_resume. onPause and onResume raise
 * their events only for the instance held in mostCurrent.
 */
package dratevo.co.id;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class actcamera extends Activity {
	/**
	 * The instance whose events are raised: set on create and resume, cleared on pause, so
	 * callbacks of a stale instance return early.
	 */
	public static actcamera mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "dratevo.co.id", "dratevo.co.id.actcamera");
			processBA.loadHtSubs(this.getClass());
		}
		// Marked paused until afterFirstLayout unmarks it after activity_create has run.
		processBA.setActivityPaused(true);
		this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Views have no size yet here, so WaitForLayout polls every 5 ms until the layout has a
		// width before the module's create code runs.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "dratevo.co.id", "dratevo.co.id.actcamera");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (actcamera) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// The flag is static, so only the first create in the process sees true and every later
		// instance sees false.
		isFirst = false;
		// Create code can pause this instance, for example by Finish or by starting another
		// screen, and that clears mostCurrent; in that case no resume is raised.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		processBA.raiseEvent(null, "activity_resume");
	}
	public static Class<?> getObject() {
		return actcamera.class;
	}
	@Override
	public void onPause() {
		super.onPause();
		// _activity stays null until afterFirstLayout, so a pause before the first layout raises
		// no event.
		if (_activity == null || this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (actcamera) Pause, UserClosed = " + isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
			// Posted so the resume event runs after this lifecycle call returns, and skipped if a
			// pause changed mostCurrent in between.
			BA.handler.post(new Runnable() {
				public void run() {
					if (mostCurrent != actcamera.this)
						return;
					processBA.setActivityPaused(false);
					BA.LogInfo("** Activity (actcamera) Resume **");
					processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
				}
			});
		}
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the measured size into the layout params, so views loaded later are placed
			// against a fixed size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("lytCamera",mostCurrent.activityBA);
return "";
}
public static String  _btncamerarecord_click() throws Exception{
// The photo goes in the DrateVo folder of external storage, named Peduli_ followed by the current
// milliseconds and .jpg.
String _foldername = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DrateVo";
String _filename = "Peduli_"+BA.NumberToString(System.currentTimeMillis())+".jpg";
anywheresoftware.b4a.objects.IntentWrapper _it = new anywheresoftware.b4a.objects.IntentWrapper();
_it.Initialize("android.media.action.IMAGE_CAPTURE","");
_it.PutExtra("output",actpedulibaru._converturlstringtouri("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_foldername,_filename)));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_it.getObject());
// The target is whatever module main's session field names, not a fixed class, so actpeduli's menu
// choice decides where the folder and name arrive.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,main._session_activity_selanjutnya,"BukaFoto",_foldername,_filename);
// Closed at once, so when the camera app ends, the screen below comes back on top.
mostCurrent._activity.Finish();
return "";
}
}
