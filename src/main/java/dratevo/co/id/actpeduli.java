/*
 * Main reports screen: a web view loads the server's report page with the session token, and a
 * menu starts a new report from the camera or the gallery. The page address comes from main's
 * session fields, which are set in process globals that afterFirstLayout runs before
 * activity_create. The menu choice is stored in main's session field before actpedulibaru starts.
 * actcamera later uses that same field as the target of its photo callback.
 */
package dratevo.co.id;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class actpeduli extends Activity {
	public static actpeduli mostCurrent;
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
			processBA = new BA(getApplicationContext(), null, null, "dratevo.co.id", "dratevo.co.id.actpeduli");
			processBA.loadHtSubs(this.getClass());
		}
		processBA.setActivityPaused(true);
		this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "dratevo.co.id", "dratevo.co.id.actpeduli");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (actpeduli) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		processBA.raiseEvent(null, "activity_resume");
	}
	public static Class<?> getObject() {
		return actpeduli.class;
	}
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null || this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (actpeduli) Pause, UserClosed = " + isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
			BA.handler.post(new Runnable() {
				public void run() {
					if (mostCurrent != actpeduli.this)
						return;
					processBA.setActivityPaused(false);
					BA.LogInfo("** Activity (actpeduli) Resume **");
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webviewpeduli = null;
public static String  _globals() throws Exception{
// A new wrapper on each create; it gets its view when activity_create loads lytPeduli.
mostCurrent._webviewpeduli = new anywheresoftware.b4a.objects.WebViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("lytPeduli",mostCurrent.activityBA);
// Create reuses the home button's handler, so the first page shown is the same one the button
// reloads.
_btnpedulihome_click();
return "";
}
public static String  _btnpedulihome_click() throws Exception{
// Host and token come from main's session fields; an empty token still sends token_get with no
// value.
mostCurrent._webviewpeduli.LoadUrl("http://"+main._session_ip_server+"/dratevo/peduli/peduli.php?token_get="+main._session_token_browser);
return "";
}
public static String  _btnpedulibarumenu_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_list1.Add("Kamera");
_list1.Add("Gallery Foto");
// Shows a modal list. Only an index of 0 or more starts the form, so a cancelled list does
// nothing.
int _nr = anywheresoftware.b4a.keywords.Common.InputList(_list1,BA.ObjectToCharSequence("Tambah peduli jaringan dengan :"),-1,mostCurrent.activityBA);
if (_nr>=0) { 
// Matches the picked text against the two items in order: "Kamera" gives case 0 and "Gallery Foto"
// gives case 1. A renamed list item must be renamed here as well.
switch (BA.switchObjectToInt(_list1.Get(_nr),"Kamera","Gallery Foto")) {
case 0: {
// actcamera sends its photo callback to whatever module this field names.
main._session_activity_selanjutnya = "actPeduliBaru";
 break; }
case 1: {
main._session_activity_selanjutnya = "BukaGallery";
 break; }
}
;
// Started in both cases, after the field has been set.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,actpedulibaru.getObject());
 };
return "";
}
}
