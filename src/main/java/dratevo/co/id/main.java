/*
 * Launch screen. It makes the DrateVo folder and a local SQLite database in external storage,
 * creates the unit and field tables, queues the master-data download in svcdownloadmasterdata,
 * opens actpeduli and finishes. It also owns the session fields every screen reads. It owns
 * initializeProcessGlobals as well: each module's afterFirstLayout calls it, so every module's
 * process globals run once, in a fixed order, before any module's globals or create code.
 */
package dratevo.co.id;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class main extends Activity {
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	/**
	 * Set before the calls run, so if one of them throws, later calls do not retry.
	 */
	private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "dratevo.co.id", "dratevo.co.id.main");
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
		activityBA = new BA(this, layout, processBA, "dratevo.co.id", "dratevo.co.id.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		processBA.raiseEvent(null, "activity_resume");
	}
	public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null || this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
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
					if (mostCurrent != main.this)
						return;
					processBA.setActivityPaused(false);
					BA.LogInfo("** Activity (main) Resume **");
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
	/**
	 * Called from every module's afterFirstLayout. The first call in the process runs the process
	 * globals of main, actpedulibaru, actmap and svcdownloadmasterdata in that order, and later
	 * calls do nothing. Checked exceptions are rethrown unchecked because the callers are
	 * lifecycle methods.
	 */
	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				actpedulibaru._process_globals();
				actmap._process_globals();
				svcdownloadmasterdata._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _session_ip_server = "";
public static String _session_koneksi_server = "";
public static String _session_token_browser = "";
public static String _session_user_name = "";
public static String _session_activity_selanjutnya = "";
public static anywheresoftware.b4a.sql.SQL _database = null;
public static String  _process_globals() throws Exception{
// The server host: this machine, where the backend stand-in runs.
_session_ip_server = "127.0.0.1";
// Built from the host just above, so the host must be set first.
_session_koneksi_server = "http://"+_session_ip_server+"/dratevo/koneksi.php";
// What sign-in would give: there is no sign-in here, so a stand-in officer and token.
_session_token_browser = "token-petugas";
_session_user_name = "petugas";
_session_activity_selanjutnya = "";
// Only constructed here; it is opened in activity_create, so a query before main's create would
// find it unopened.
_database = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The folder must exist before the database file is opened inside it; camera photos are saved to
// the same folder.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DrateVo");
// Opens db_dratevo.db, and the True argument lets it create the file when it is missing.
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DrateVo","db_dratevo.db",anywheresoftware.b4a.keywords.Common.True);
// IF NOT EXISTS keeps the tables and their rows across launches; every column is TEXT, so codes
// are stored as strings.
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS TB_UNIT (KODE_UNIT TEXT, NAMA_UNIT TEXT, KODE_LEVEL_UNIT TEXT, MANAJER_UNIT TEXT, TELP_UNIT TEXT)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS TB_BIDANG (KODE_BIDANG TEXT, NAMA_BIDANG TEXT, KODE_LEVEL_BIDANG TEXT)");
// Queued before this screen leaves, so the download runs in the service while the reports screen
// opens.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svcdownloadmasterdata.getObject(),"DownloadMasterData");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,actpeduli.getObject());
// main shows nothing itself, and because it is finished, Back from actpeduli does not return to
// it.
mostCurrent._activity.Finish();
return "";
}
}
