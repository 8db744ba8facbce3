/*
 * Drives a form screen that records a new "peduli" entry with a photo, an address, a map position,
 * a unit and a bidang. Android lifecycle callbacks are forwarded into the BA event runtime. Once
 * the first layout pass completes, the activity_create code fills spinners from the local SQLite
 * tables and starts the camera or gallery flow. The Simpan button uploads the photo over FTP. When
 * the upload completes, a resumable state machine maps the chosen spinner texts back to codes,
 * sends the form to the server over HTTP, and parses the JSON reply. Other activities return
 * results by calling BukaFoto, BukaAlamat and BukaMap, which update the shared widgets through
 * mostCurrent.
 */
package dratevo.co.id;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actpedulibaru extends Activity implements B4AActivity{
	/**
	 * Points at the instance that is currently created or resumed; onPause sets it to null, and
	 * every static event sub reaches the widgets through it.
	 */
	public static actpedulibaru mostCurrent;
	/**
	 * Set only by WaitForLayout once the layout has a real size; it stops a second
	 * afterFirstLayout run for the same creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process; it is passed as
	 * the FirstTime argument and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One BA per process, created on the first onCreate and reused by every later instance, so
	 * static state and event subs survive activity recreation.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;

    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so that only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    
/**
 * Lazily cached results of subExists for the key handlers; null means not yet looked up.
 */
private Boolean onKeySubExist = null, onKeyUpSubExist = null;

    public actpedulibaru() {
}

        @Override
        public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that the WaitForLayout and afterFirstLayout guards treat
        // this instance as the live one.
        mostCurrent = this;
		// Only the first creation in a process builds processBA and records the display density;
		// later creations instead finish a leftover paused instance.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "dratevo.co.id", "dratevo.co.id.actpedulibaru");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check p != this keeps the activity from finishing itself when the same object is
			// recreated.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actpedulibaru).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature before setContentView, so the title is removed here
		// rather than later.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		
        // Cleared so that nothing uses the activity BA of an earlier instance before
        // afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // afterFirstLayout must wait for a measured layout; WaitForLayout is polled every 5 ms,
        // and it is only posted when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while layout was pending; in that case the
        // create work is skipped.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "dratevo.co.id", "dratevo.co.id.actpedulibaru");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity BA, so loaded layouts get ids numbered
        // from the start again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events run before the user code, and the activity
        // wrapper is then rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "dratevo.co.id.actpedulibaru", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before globals and before activity_create, because
        // activity_create uses _database and _ftp.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actpedulibaru) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can start another activity or pause this one; if so, resuming here
		// would raise activity_resume on an instance that is no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actpedulibaru) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so that the menu is rebuilt and includes items added during
        // activity_create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items can be added before any menu exists; they are kept here and turned into real menu
		// entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists, so a tap always has a target.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);   
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely, and the stored items are
        // ignored.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added tells Android to show no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);         
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // On Honeycomb and later, items flagged addToBar go to the action bar if
				        // there is room; a reflection failure only leaves the item in the overflow
				        // menu.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased so that the click event raised is "<name>_click" in
			// lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the action bar home id is handled here; every other item is handled by its own click
    // listener.
    if (item.getItemId() == android.R.id.home) {
		processBA.raiseEvent(null, "activity_actionbarhomeclick");
		return true;
	}
    else
	    return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true so that the menu is shown, whatever the hook did.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, which avoids work on every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The menu title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return actpedulibaru.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any activity_keypress handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is not handled inside onKeyDown; it is posted to
            // the message queue and the key is reported as consumed now.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                // the back key event is raised later from the message queue
                BA.handler.post(hke);
                return true;
            }
            else {
            	HandleKeyDelayed hke = new HandleKeyDelayed();
            	// For other keys, or older APIs, the handler runs at once; a false result lets
            	// Android apply its default handling.
            	if (hke.runDirectly(keyCode))
            		return true;
            }
            return super.onKeyDown(keyCode, event);
		}
        else
			return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null result (no value returned) or true consumes the key. If the handler returns
            // false for the back key, the activity is finished directly, because the default
            // handling has already been bypassed.
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same rule as in onKeyDown: a hook returning true consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // A null or true result from activity_keyup consumes the key; only an explicit false
            // falls through to the default handling.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
            
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override 
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent means later getIntent calls see the newest launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during creation raises no
        // activity_pause event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any message box still open is dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is reported as UserClosed: true when the activity is closing, false when it
        // is only going to the background.
        BA.LogInfo("** Activity (actpedulibaru) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that queued ResumeMessage and WaitForLayout runs see no current instance and
        // do nothing.
        mostCurrent = null;
		// Only an instance that stays alive is remembered, so the next onCreate can finish it.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        // Restored here because onPause set mostCurrent to null.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised, so it runs after the rest of the
        	// Android resume sequence.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            dratevo.co.id.actpedulibaru mc = mostCurrent;
			// Stale messages are dropped: the activity may have paused again, or been replaced,
			// before this runnable ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actpedulibaru) Resume **");
		    // Checked again because the logging step runs between the first check and the event.
		    if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The runtime handles the result first, and only requestCode and resultCode are passed on
		// to the hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs the globals sub, which creates fresh widget wrappers for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// One activity_permissionresult event is raised per permission, carrying its name and true
		// only for PERMISSION_GRANTED. The loop indexes grantResults with the same index as
		// permissions.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means the layout has not been measured yet, so the check repeats in
            // another 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured size is written into the layout params so that the root stays fixed at
            // that size after layouts are loaded into it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    public static void initializeProcessGlobals() {
        try {
            // The static initializer of the package's main class is found by reflection; any
            // failure becomes a RuntimeException, which ends the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;

/**
 * Static, so the opened database and the FTP client below persist across instances and are
 * initialized only on the first create.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
public static anywheresoftware.b4a.net.FTPWrapper _ftp = null;
/**
 * File name of the current photo inside the DrateVo folder; it is used both as the local name and
 * under /foto/ on the server.
 */
public static String _photopath = "";
public anywheresoftware.b4a.objects.PanelWrapper _pnlpeduibarudetail = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scvpedulibaru = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpeduibarudetailmap = null;
public uk.co.martinpearman.b4a.osmdroid.views.wrappers.MapViewWrapper _mapview = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnpeduibarudetailkodeunit = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnpedulibarudetailkodebidang = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtpeduibarudetailketerangan = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtpeduibarudetailalamat = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvpeduibarudetailfoto = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpeduibarudetaillat = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpeduibarudetaillong = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httpservice = null;
public dratevo.co.id.main _main = null;
public dratevo.co.id.actpeduli _actpeduli = null;
public dratevo.co.id.actmap _actmap = null;
public dratevo.co.id.actcamera _actcamera = null;
public dratevo.co.id.firebasemessaging _firebasemessaging = null;
public dratevo.co.id.actpedulirekap _actpedulirekap = null;
public dratevo.co.id.actpedulicari _actpedulicari = null;
public dratevo.co.id.actpeduliprofile _actpeduliprofile = null;
public dratevo.co.id.starter _starter = null;
public dratevo.co.id.actpedulidetail _actpedulidetail = null;
public dratevo.co.id.actpedulirespon _actpedulirespon = null;
public dratevo.co.id.actpedulikomentar _actpedulikomentar = null;
public dratevo.co.id.actbrowser _actbrowser = null;
public dratevo.co.id.actpedulinotifikasi _actpedulinotifikasi = null;
public dratevo.co.id.act20kvinhand _act20kvinhand = null;
public dratevo.co.id.svcdownloadmasterdata _svcdownloadmasterdata = null;
/**
 * On a first run the database and FTP client are opened, then layouts and spinners are filled. The
 * method ends by sending the user straight to the gallery or the camera, so that the form always
 * begins with a photo.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
// The database file db_dratevo.db is opened in DrateVo under the external storage root; the False
// argument means it is not created when absent.
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DrateVo","db_dratevo.db",false);
_ftp.Initialize(processBA,"FTP",mostCurrent._main._session_ip_server,2222,"ftpuser","YOUR_FTP_PASSWORD");
_ftp.setPassiveMode(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._activity.LoadLayout("lytPeduliBaru",mostCurrent.activityBA);
mostCurrent._scvpedulibaru.getPanel().LoadLayout("lytPeduliBaruDetail",mostCurrent.activityBA);
// The scroll panel is given the height of the detail panel so that the whole detail layout can be
// scrolled.
mostCurrent._scvpedulibaru.getPanel().setHeight(mostCurrent._pnlpeduibarudetail.getHeight());
mostCurrent._mapview.Initialize(mostCurrent.activityBA,"MapView1");
// The map view is created in code and sized to fill its host panel, so the panel must already have
// its final size from the loaded layout.
mostCurrent._pnlpeduibarudetailmap.AddView(mostCurrent._mapview.getObject(),0,0,mostCurrent._pnlpeduibarudetailmap.getWidth(),mostCurrent._pnlpeduibarudetailmap.getHeight());
mostCurrent._mapview.SetZoomEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mapview.SetMultiTouchEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mapview.setZoom(18);
mostCurrent._mapview.SetCenter(-8.6703175,115.2219427);
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT KODE_UNIT, NAMA_UNIT, KODE_LEVEL_UNIT FROM TB_UNIT ORDER BY KODE_UNIT"));
// unit names are prefixed according to their level
{
final int limit = mostCurrent._cursor.getRowCount()-1;
// Level 01 names are added as they are, level 02 names get a "-  " prefix and level 03 names a "--
// " prefix, both three characters long. Rows of any other level are left out. The save flow and
// the item-click handler read these prefixes back to recover the level.
for (int _i = 0; _i <= limit; _i++) {
mostCurrent._cursor.setPosition(_i);
if ((mostCurrent._cursor.GetString("KODE_LEVEL_UNIT")).equals("01")) { 
mostCurrent._spnpeduibarudetailkodeunit.Add(mostCurrent._cursor.GetString("NAMA_UNIT"));
 }else 
{ 
if ((mostCurrent._cursor.GetString("KODE_LEVEL_UNIT")).equals("02")) { 
mostCurrent._spnpeduibarudetailkodeunit.Add("-  "+mostCurrent._cursor.GetString("NAMA_UNIT"));
 }else 
{ 
if ((mostCurrent._cursor.GetString("KODE_LEVEL_UNIT")).equals("03")) { 
mostCurrent._spnpeduibarudetailkodeunit.Add("-- "+mostCurrent._cursor.GetString("NAMA_UNIT"));
 }}}
 }
};
mostCurrent._cursor.Close();
// At first only level 01 bidang names are listed; choosing a unit refills this spinner for that
// unit's level.
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT NAMA_BIDANG, KODE_LEVEL_BIDANG FROM TB_BIDANG WHERE KODE_LEVEL_BIDANG='01' ORDER BY KODE_BIDANG"));
{
final int limit = mostCurrent._cursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
mostCurrent._cursor.setPosition(_i);
mostCurrent._spnpedulibarudetailkodebidang.Add(mostCurrent._cursor.GetString("NAMA_BIDANG"));
 }
};
mostCurrent._cursor.Close();
// The session value names the activity that BukaFoto is later delivered to, so it is set to
// actPeduliBaru before either picker starts.
if ((mostCurrent._main._session_activity_selanjutnya).equals("BukaGallery")) { 
mostCurrent._main._session_activity_selanjutnya = "actPeduliBaru";
_pickcroppedimage(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DrateVo","Temporary.jpg");
 }else {
mostCurrent._main._session_activity_selanjutnya = "actPeduliBaru";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._actcamera.getObject());
 };
return "";
}
public static String  _btnpeduibarudetailpilihlokasi_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._actmap.getObject());
return "";
}
public static String  _btnpedulibaruback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btnpedulibarusimpan_click() throws Exception{
// Keterangan is checked first, then Alamat; the first empty field gets the focus and nothing is
// uploaded.
if ((mostCurrent._edtpeduibarudetailketerangan.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Keterangan tidak boleh kosong."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtpeduibarudetailketerangan.RequestFocus();
 }else if((mostCurrent._edtpeduibarudetailalamat.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Alamat tidak boleh kosong."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtpeduibarudetailalamat.RequestFocus();
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Upload Foto..."),anywheresoftware.b4a.keywords.Common.False);
// The photo is uploaded first; the form data is sent only from _ftp_uploadcompleted after a
// successful upload, while this progress dialog stays open.
_ftp.UploadFile(processBA,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DrateVo/",_photopath,anywheresoftware.b4a.keywords.Common.False,"/foto/"+_photopath);
 };
return "";
}
public static String  _bukaalamat(String _selectedaddress,String _fulladdress) throws Exception{
// Only the selected address goes into the field; the full address argument is not used.
mostCurrent._edtpeduibarudetailalamat.setText(BA.ObjectToCharSequence(_selectedaddress));
return "";
}
public static String  _bukafoto(String _foldername,String _filename) throws Exception{
// The bitmap is shown only when the file exists, but the name is recorded either way and becomes
// the upload name.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_foldername,_filename)) { 
mostCurrent._imvpeduibarudetailfoto.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(_foldername,_filename).getObject());
 };
_photopath = _filename;
return "";
}
/**
 * Opens the system image picker with crop extras that write a 200 by 150 result to the given file.
 * It then queues a BukaFoto call so that the shown photo and _photopath are updated when the named
 * activity is active again.
 */
public static String  _pickcroppedimage(String _foldername,String _filename) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _it = new anywheresoftware.b4a.objects.IntentWrapper();
_it.Initialize("android.intent.action.PICK","");
_it.SetType("image/*");
String _p = "file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_foldername,_filename);
_it.PutExtra("output",_converturlstringtouri(_p));
_it.PutExtra("crop","true");
_it.PutExtra("aspectX",0);
_it.PutExtra("aspectY",0);
_it.PutExtra("outputX",200);
_it.PutExtra("outputY",150);
// A leftover file of that name is deleted unless it is already the current photo, so an old image
// is not shown as the new choice.
if ((_photopath).equals(_filename)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_foldername,_filename);
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_it.getObject());
// The target activity is looked up by the name stored in the session field, which activity_create
// set to actPeduliBaru.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._main._session_activity_selanjutnya,"BukaFoto",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DrateVo",_filename);
return "";
}
public static String  _bukamap(double _latitude,double _longitude) throws Exception{
// Centers the map on the returned point and shows both coordinates, which are later sent as
// LATITUDE and LONGITUDE.
mostCurrent._mapview.SetCenter(_latitude,_longitude);
mostCurrent._lblpeduibarudetaillat.setText(BA.ObjectToCharSequence(_latitude));
mostCurrent._lblpeduibarudetaillong.setText(BA.ObjectToCharSequence(_longitude));
return "";
}
public static void  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
// The resumable sub is created with a null parent. Every use of parent reaches a static member,
// which Java resolves by type, so the null parent is never dereferenced.
ResumableSub_FTP_UploadCompleted rsub = new ResumableSub_FTP_UploadCompleted(null,_serverpath,_success);
rsub.resume(processBA, null);
}
/**
 * A state machine with one case per step: resume runs cases until it hits a WaitFor or state -1.
 * Fields hold the local values that must survive the pause at WaitFor.
 */
public static class ResumableSub_FTP_UploadCompleted extends BA.ResumableSub {
public ResumableSub_FTP_UploadCompleted(dratevo.co.id.actpedulibaru parent,String _serverpath,boolean _success) {
this.parent = parent;
this._serverpath = _serverpath;
this._success = _success;
}
dratevo.co.id.actpedulibaru parent;
String _serverpath;
boolean _success;
String _vkodelevelkarakter = "";
String _vkodeunit = "";
String _vnamaunitpendek = "";
String _vnamaunitlengkap = "";
String _vkodelevelunit = "";
String _vkodebidang = "";
int _i = 0;
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
String _res = "";
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _tabel = null;
anywheresoftware.b4a.objects.collections.Map _rec = null;
int limitUnit;
int limitBidang;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
if (true) return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 48;
// A failed upload shows the last exception message and goes straight to state 48, which hides the
// dialog; nothing is sent to the server.
if (_success!=anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 48;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 5:
this.state = 6;
// The FTP connection is closed once the file is on the server; the dialog text then changes to the
// saving stage.
_ftp.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Menyimpan data..."),anywheresoftware.b4a.keywords.Common.False);
_vkodelevelkarakter = "";
_vkodeunit = "";
_vnamaunitpendek = "";
_vnamaunitlengkap = "";
_vkodelevelunit = "";
_vkodebidang = "";
_vnamaunitlengkap = parent.mostCurrent._spnpeduibarudetailkodeunit.getSelectedItem();
// The first three characters give the level prefix. Example: "-- Abc" gives "-- ", so the short
// name is "Abc" and the level is 03. "Abc" with no prefix gives "Abc", which falls to level 01.
_vkodelevelkarakter = parent._truncate(_vnamaunitlengkap,3);
if (true) break;

case 6:
this.state = 13;
if (_vkodelevelkarakter.equals("-  ")) { 
this.state = 8;
}else if(_vkodelevelkarakter.equals("-- ")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 8:
this.state = 13;
// strip the three-character level prefix
_vnamaunitpendek = _vnamaunitlengkap.substring(3);
_vkodelevelunit = "02";
 if (true) break;

case 10:
this.state = 13;
_vnamaunitpendek = _vnamaunitlengkap.substring(3);
_vkodelevelunit = "03";
 if (true) break;

case 12:
this.state = 13;
_vnamaunitpendek = _vnamaunitlengkap;
_vkodelevelunit = "01";
 if (true) break;

case 13:
this.state = 14;
// The unit code is looked up by its unprefixed name; if several rows match, the loop in states 49,
// 16 and 50 keeps the last one, and with no rows _vkodeunit stays empty.
parent.mostCurrent._cursor.setObject(parent._database.ExecQuery2("SELECT KODE_UNIT FROM TB_UNIT WHERE NAMA_UNIT = ?",new String[]{_vnamaunitpendek}));
if (true) break;

case 14:
this.state = 17;
// getRowCount()-1 makes the loop bound inclusive; with zero rows the limit is -1 and state 49
// exits at once to 17.
limitUnit = parent.mostCurrent._cursor.getRowCount()-1;
_i = 0;
this.state = 49;
if (true) break;

case 16:
this.state = 50;
parent.mostCurrent._cursor.setPosition(_i);
_vkodeunit = parent.mostCurrent._cursor.GetString("KODE_UNIT");
 if (true) break;

case 17:
this.state = 18;
parent.mostCurrent._cursor.Close();
// The bidang name is trimmed and matched together with the unit's level, so the same name under a
// different level gives a different code.
parent.mostCurrent._cursor.setObject(parent._database.ExecQuery2("SELECT KODE_BIDANG FROM TB_BIDANG WHERE NAMA_BIDANG = ? AND KODE_LEVEL_BIDANG = ?",new String[]{parent.mostCurrent._spnpedulibarudetailkodebidang.getSelectedItem().trim(),_vkodelevelunit}));
if (true) break;

case 18:
this.state = 21;
// Same inclusive loop as for units: states 51, 20 and 52 keep the last matching KODE_BIDANG.
limitBidang = parent.mostCurrent._cursor.getRowCount()-1;
_i = 0;
this.state = 51;
if (true) break;

case 20:
this.state = 52;
parent.mostCurrent._cursor.setPosition(_i);
_vkodebidang = parent.mostCurrent._cursor.GetString("KODE_BIDANG");
 if (true) break;

case 21:
this.state = 22;
parent.mostCurrent._cursor.Close();
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
_j._initialize(processBA,"",actpedulibaru.getObject());
// All form values, the session token and the user name are sent as name/value pairs to
// peduli_baru.php on the session server through the HTTP job.
_j._download2("http://"+parent.mostCurrent._main._session_ip_server+"/dratevo/peduli/peduli_baru.php",new String[]{"token_get",parent.mostCurrent._main._session_token_browser,"action","peduli_baru","KETERANGAN",parent.mostCurrent._edtpeduibarudetailketerangan.getText(),"ALAMAT",parent.mostCurrent._edtpeduibarudetailalamat.getText(),"FOTO",parent.mostCurrent._photopath,"LATITUDE",parent.mostCurrent._lblpeduibarudetaillat.getText(),"LONGITUDE",parent.mostCurrent._lblpeduibarudetaillong.getText(),"KODE_UNIT",_vkodeunit,"KODE_BIDANG",_vkodebidang,"CR_BY",parent.mostCurrent._main._session_user_name});
// Suspends until the job raises jobdone; state 53 then picks up the finished job from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 53;
return;
case 53:
this.state = 22;
_j = (anywheresoftware.b4a.samples.httputils2.httpjob) result[0];
if (true) break;

case 22:
this.state = 47;
// A failed request shows a connection toast, then the job is released and the dialog hidden in
// states 47 and 48.
if (_j._success) { 
this.state = 24;
}else {
this.state = 56;
}if (true) break;

case 56:
this.state = 47;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tidak dapat tersambung ke server"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 24:
this.state = 25;
_res = "";
_res = _j._getstring();
if (true) break;

case 25:
this.state = 46;
// An empty body, or one containing an HTML warning marker, is treated as a server-side failure
// rather than parsed as JSON.
if (_res.contains("<b>Warning</b>")==anywheresoftware.b4a.keywords.Common.True || _res.equals("")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 46;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sedang terjadi gangguan."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10))+"Silahkan email ke helpdesk@mail.example untuk informasi lebih lanjut"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 29:
this.state = 30;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
// The reply must be a JSON array of objects; NextArray reads it as a list of maps.
_jp.Initialize(_j._getstring());
_tabel = _jp.NextArray();
 if (true) break;

case 30:
this.state = 45;
// An empty array shows a toast and saves nothing.
if (_tabel.getSize()==0) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
this.state = 45;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Data yang mau ditampilkan kosong"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 34:
this.state = 35;
 if (true) break;

case 35:
this.state = 44;
_rec = new anywheresoftware.b4a.objects.collections.Map();
group = _tabel;
index = 0;
groupLen = group.getSize();
this.state = 54;
if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
// Each record's STATUS is checked, and only SUKSES counts as saved. On success this screen closes
// and BtnPeduliHome_Click is queued on actpeduli.
if (_rec.Get("STATUS").equals("SUKSES")) { 
this.state = 40;
}else {
this.state = 42;
}if (true) break;

case 40:
this.state = 43;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sukses simpan data."),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._actpeduli.getObject(),"BtnPeduliHome_Click");
 if (true) break;

case 42:
this.state = 43;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Gagal simpan data."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 43:
this.state = 55;
 if (true) break;

case 44:
this.state = 45;
 if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
this.state = 47;
 if (true) break;

case 47:
this.state = 48;
// The job is released on every path after the request, whether it succeeded or not.
_j._release();
 if (true) break;

case 48:
this.state = -1;
// Every path ends here, so the progress dialog opened by the Simpan click is always hidden.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 49:
this.state = 17;
// Loop test for the unit rows: while _i is at most limitUnit, state 16 reads a row and state 50
// steps _i.
if (_i <= limitUnit) this.state = 16;
if (true) break;

case 50:
this.state = 49;
_i++;
if (true) break;

case 51:
this.state = 21;
// Loop test for the bidang rows, working like the unit loop with limitBidang.
if (_i <= limitBidang) this.state = 20;
if (true) break;

case 52:
this.state = 51;
_i++;
if (true) break;

case 54:
this.state = 44;
// Walks the parsed array: each element is wrapped in _rec before state 37, and state 55 advances
// the index.
if (index < groupLen) {
this.state = 37;
_rec.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group.Get(index)));
}
if (true) break;

case 55:
this.state = 54;
index++;
 if (true) break;

            }
        }
    }
}
/**
 * Jobs awaited with WaitFor deliver their result to the waiting resumable sub, so this handler has
 * no body.
 */
public static void  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
}
public static String  _ftp_uploadprogress(String _serverpath,long _uploaded,long _total) throws Exception{
// Sizes are divided by 1000 and rounded. Example: 15360 of 40200 bytes logs "Uploaded 15KB out of
// 40KB"; when the total is 0 or less, only the uploaded part is logged.
String _message = "Uploaded "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_uploaded/(double)1000))+"KB";
if (_total>0) { 
_message = _message+" out of "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_total/(double)1000))+"KB";
 };
anywheresoftware.b4a.keywords.Common.Log(_message);
return "";
}
/**
 * Runs on every activity creation before activity_create, giving each instance fresh widget
 * wrappers and clearing _photopath.
 */
public static String  _globals() throws Exception{
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_photopath = "";
mostCurrent._pnlpeduibarudetail = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scvpedulibaru = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnlpeduibarudetailmap = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._mapview = new uk.co.martinpearman.b4a.osmdroid.views.wrappers.MapViewWrapper();
mostCurrent._spnpeduibarudetailkodeunit = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnpedulibarudetailkodebidang = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._edtpeduibarudetailketerangan = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtpeduibarudetailalamat = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imvpeduibarudetailfoto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblpeduibarudetaillat = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpeduibarudetaillong = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _imvpeduibarudetailfoto_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_list1.Add("Kamera");
_list1.Add("Gallery Foto");
// InputList gives a negative result when no item is chosen, so nothing happens then.
int _nr = anywheresoftware.b4a.keywords.Common.InputList(_list1,BA.ObjectToCharSequence("Tambah peduli jaringan dengan :"),-1,mostCurrent.activityBA);
if (_nr>=0) { 
// The choice is matched by its label text: index 0 for the camera activity, index 1 for the
// gallery crop picker.
switch (BA.switchObjectToInt(_list1.Get(_nr),"Kamera","Gallery Foto")) {
case 0: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._actcamera.getObject());
 break; }
case 1: {
_pickcroppedimage(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DrateVo","Temporary.jpg");
 break; }
}
;
 };
return "";
}
public static String  _truncate(String _text2trim,int _maxlength) throws Exception{
// Returns at most _maxlength leading characters. Example: "AB" with 3 returns "AB", and "-  Xyz"
// returns "-  ".
return _text2trim.substring(0,_maxlength > _text2trim.length() ? _text2trim.length() : _maxlength);
}
public static Object  _converturlstringtouri(String _pstringuri) throws Exception{
// Uri.parse is called through reflection, and the Uri is returned as Object so it can be passed to
// PutExtra.
return new anywheresoftware.b4a.agraham.reflection.Reflection().RunStaticMethod("android.net.Uri","parse",new Object[]{_pstringuri},new String[]{"java.lang.String"});
}
/**
 * Runs once per process; the SQL and FTP objects created here are only initialized later, in the
 * first activity_create.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
return "";
}
public static String  _spnpeduibarudetailkodeunit_itemclick(int _position,Object _value) throws Exception{
String _vkodelevelkarakter = "";
String _vkodelevelunit = "";
// The bidang list always matches the chosen unit's level, so the spinner is cleared before it is
// refilled.
mostCurrent._spnpedulibarudetailkodebidang.Clear();
_vkodelevelkarakter = "";
_vkodelevelunit = "";
// The level is read from the spinner prefix that activity_create added: "-  " gives 02, "-- "
// gives 03, anything else gives 01.
_vkodelevelkarakter = _truncate(BA.ObjectToString(_value),3);
if (_vkodelevelkarakter.equals("-  ")) { 
_vkodelevelunit = "02";
 }else if(_vkodelevelkarakter.equals("-- ")) { 
_vkodelevelunit = "03";
 }else {
_vkodelevelunit = "01";
 };
// The query already limits rows to the derived level, and each of the three branches below adds
// the plain name. Every returned row is therefore listed, with no prefix.
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT NAMA_BIDANG, KODE_LEVEL_BIDANG FROM TB_BIDANG WHERE KODE_LEVEL_BIDANG='"+_vkodelevelunit+"' ORDER BY KODE_BIDANG"));
{
final int limit = mostCurrent._cursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
mostCurrent._cursor.setPosition(_i);
if ((mostCurrent._cursor.GetString("KODE_LEVEL_BIDANG")).equals("01")) { 
mostCurrent._spnpedulibarudetailkodebidang.Add(mostCurrent._cursor.GetString("NAMA_BIDANG"));
 }else 
{ 
if ((mostCurrent._cursor.GetString("KODE_LEVEL_BIDANG")).equals("02")) { 
mostCurrent._spnpedulibarudetailkodebidang.Add(mostCurrent._cursor.GetString("NAMA_BIDANG"));
 }else 
{ 
if ((mostCurrent._cursor.GetString("KODE_LEVEL_BIDANG")).equals("03")) { 
mostCurrent._spnpedulibarudetailkodebidang.Add(mostCurrent._cursor.GetString("NAMA_BIDANG"));
 }}}
 }
};
// The shared cursor is closed so that the next query can reuse it.
mostCurrent._cursor.Close();
return "";
}
}
