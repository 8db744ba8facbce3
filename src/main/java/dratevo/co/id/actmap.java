/*
 * Shows a map at zoom 18 around a fixed start point. Its button sends the map's centre to
 * actpedulibaru, and also the address there if the geocoder finds one, then closes. The geocoder
 * is made in process globals, so it outlasts the screen, while _globals rebuilds the panel and map
 * view on each create. The lifecycle code matches the other modules: the layout is polled until it
 * has a size, afterFirstLayout raises globals, activity_create and activity_resume, and pause and
 * resume act only for mostCurrent.
 */
package dratevo.co.id;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class actmap extends Activity {
	public static actmap mostCurrent;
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
			processBA = new BA(getApplicationContext(), null, null, "dratevo.co.id", "dratevo.co.id.actmap");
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
		activityBA = new BA(this, layout, processBA, "dratevo.co.id", "dratevo.co.id.actmap");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// Process globals of all modules run once per process through this call, so _geocoder
		// already exists before this screen's _globals and activity_create run.
		main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (actmap) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		processBA.raiseEvent(null, "activity_resume");
	}
	public static Class<?> getObject() {
		return actmap.class;
	}
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null || this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (actmap) Pause, UserClosed = " + isFinishing() + " **");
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
					if (mostCurrent != actmap.this)
						return;
					processBA.setActivityPaused(false);
					BA.LogInfo("** Activity (actmap) Resume **");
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
/**
 * Made once in process globals from the application context, so every instance of this screen
 * shares it.
 */
public static android.location.Geocoder _geocoder = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmap = null;
public uk.co.martinpearman.b4a.osmdroid.views.wrappers.MapViewWrapper _mapview = null;
public static String  _process_globals() throws Exception{
_geocoder = new android.location.Geocoder(BA.applicationContext);
return "";
}
public static String  _globals() throws Exception{
// New wrappers on each create; activity_create reads pnlmap's size right after LoadLayout, so that
// panel must come from the loaded layout.
mostCurrent._pnlmap = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._mapview = new uk.co.martinpearman.b4a.osmdroid.views.wrappers.MapViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("lytMap",mostCurrent.activityBA);
mostCurrent._mapview.Initialize(mostCurrent.activityBA,"MapView1");
// The map fills the panel: it is added at 0,0 with the panel's width and height, which are known
// because the activity's layout was sized first.
mostCurrent._pnlmap.AddView(mostCurrent._mapview.getObject(),0,0,mostCurrent._pnlmap.getWidth(),mostCurrent._pnlmap.getHeight());
mostCurrent._mapview.SetZoomEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mapview.SetMultiTouchEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mapview.setZoom(18);
// Fixed start centre; the user pans the map, and whatever point is at the centre is what gets
// picked.
mostCurrent._mapview.SetCenter(-8.6703175,115.2219427);
return "";
}
public static String  _btnmappilih_click() throws Exception{
// The pick is the map's centre, not a tapped point.
double _latitude = mostCurrent._mapview.getCenterLatitude();
double _longitude = mostCurrent._mapview.getCenterLongitude();
// The coordinates are sent before the lookup, so the form gets them even when no address is found.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,actpedulibaru.getObject(),"BukaMap",_latitude,_longitude);
// Asks for at most one result, and the lookup runs inside this click handler.
java.util.List<android.location.Address> _addresses = _geocoder.getFromLocation(_latitude,_longitude,1);
// A null or empty result sends no address, so the form keeps the address it already had.
if (_addresses != null && _addresses.size()>0) { 
android.location.Address _address = _addresses.get(0);
String _fulladdress = _address.getAddressLine(0);
// Joins every address line with ", ": the lines "Jl. Kartika Plaza" and "Kuta, Bali" give "Jl.
// Kartika Plaza, Kuta, Bali". A maximum index of 0 skips the loop.
for (int _i = 1; _i <= _address.getMaxAddressLineIndex(); _i++) {
_fulladdress = _fulladdress+", "+_address.getAddressLine(_i);
 }
// The first line alone and the joined full address go as two separate arguments.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,actpedulibaru.getObject(),"BukaAlamat",_address.getAddressLine(0),_fulladdress);
 };
// Finishes in both cases, which returns to the screen below.
mostCurrent._activity.Finish();
return "";
}
}
