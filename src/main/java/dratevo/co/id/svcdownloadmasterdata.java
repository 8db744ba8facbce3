/*
 * An Android service that refreshes two local lookup tables, TB_UNIT and TB_BIDANG, from a server.
 * The SQL object is constructed in _process_globals and opened in _service_create.
 * _downloadmasterdata then starts two HTTP jobs that report back to _jobdone by job name. For each
 * reply, _jobdone checks the body, parses a JSON array and, when it is non-empty, empties the
 * matching table and inserts one row per element. The Android lifecycle callbacks are routed into
 * events such as service_create, service_start and service_destroy, raised through the shared
 * processBA.
 */
package dratevo.co.id;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svcdownloadmasterdata extends Service {
	/**
	 * Forwards any broadcast to this service and wraps the received intent as the
	 * b4a_internal_intent extra so the start path can recover it; a null intent starts the service
	 * with no extra.
	 */
	public static class svcdownloadmasterdata_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svcdownloadmasterdata) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svcdownloadmasterdata.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set to the live instance in onCreate and cleared in onDestroy. _downloadmasterdata
     * dereferences it, so calling that while no instance exists throws NullPointerException.
     */
    static svcdownloadmasterdata mostCurrent;
	/**
	 * Built once per process on the first onCreate. Later instances reuse it and only rebind its
	 * service field.
	 */
	public static BA processBA;
    private ServiceHelper _service; 
    public static Class<?> getObject() {
		return svcdownloadmasterdata.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The one-time setup runs only while processBA is null: it calls the main class's
        // initializeProcessGlobals by reflection, then loads the subs map that handleStart looks
        // up.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "dratevo.co.id", "dratevo.co.id.svcdownloadmasterdata");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // Any reflection failure is rethrown unchecked, so creation fails outright rather
                // than running without process globals.
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "dratevo.co.id.svcdownloadmasterdata", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper reports it is ready;
        // otherwise the runnable queued in onStartCommand raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svcdownloadmasterdata) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // Routes the legacy callback into onStartCommand with zero flags and startId, so both
        // paths share one start routine.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the starter service is not ready yet, create and start once the layout wait is over
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
		    ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
			    public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svcdownloadmasterdata) Create **");
                    processBA.raiseEvent(null, "service_create");
				    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
			    }
		    });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after the process is killed
		// until a new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Raises service_start only if such a sub is registered. When the sub takes a parameter, the
     * intent is first unwrapped by the starter helper and passed along; otherwise the event is
     * raised with no arguments.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svcdownloadmasterdata) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svcdownloadmasterdata) Destroy **");
		// The service_destroy event is raised before mostCurrent and the service link are cleared,
		// so the sub can still use them; processBA itself survives for the next creation.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported, so clients can only start this service, never bind to it.
		return null;
	}

/**
 * Static and shared by the whole process. It must be constructed in _process_globals and opened in
 * _service_create before _jobdone touches it.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httpservice = null;
public dratevo.co.id.main _main = null;
public dratevo.co.id.actpeduli _actpeduli = null;
public dratevo.co.id.actpedulibaru _actpedulibaru = null;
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
/**
 * Starts two independent jobs whose results reach jobdone by job name, in no fixed order. The
 * server address and token are read from the main module through mostCurrent, so it must be
 * set.
 */
public static String  _downloadmasterdata() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job1 = null;
anywheresoftware.b4a.samples.httputils2.httpjob _job2 = null;
// Both jobs send the same token and differ only in job name and action value. _download2 sends the
// array as alternating key and value pairs appended to the server address as query parameters.
_job1 = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job1._initialize(processBA,"DownloadMasterDataUnit",svcdownloadmasterdata.getObject());
_job1._download2(mostCurrent._main._session_koneksi_server,new String[]{"token_get",mostCurrent._main._session_token_browser,"action","DownloadMasterDataUnit"});
_job2 = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job2._initialize(processBA,"DownloadMasterDataBidang",svcdownloadmasterdata.getObject());
_job2._download2(mostCurrent._main._session_koneksi_server,new String[]{"token_get",mostCurrent._main._session_token_browser,"action","DownloadMasterDataBidang"});
return "";
}
/**
 * Handles one finished job per call. A failed request shows a connection toast, a successful one
 * is dispatched by job name, and a name matching neither case does nothing. The job is released at
 * the end of each path unless an exception propagates first.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parsejson = null;
anywheresoftware.b4a.objects.collections.List _datalist = null;
anywheresoftware.b4a.objects.collections.Map _datamap = null;
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"DownloadMasterDataUnit","DownloadMasterDataBidang")) {
case 0: {
final String _strdataunit = _job._getstring();
// A body containing the HTML warning marker, or an empty body, is treated as a server error: a
// toast is shown and the table is left unchanged.
if (_strdataunit.contains("<b>Warning</b>") || _strdataunit.equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ada gangguan sehingga data unit tidak bisa tampil."+anywheresoftware.b4a.keywords.Common.Chr(10)+"Silahkan email ke helpdesk@support.example untuk informasi lebih lanjut"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_parsejson = new anywheresoftware.b4a.objects.collections.JSONParser();
// The body is read from the job a second time rather than reusing _strdataunit, and NextArray
// expects a top-level JSON array.
_parsejson.Initialize(_job._getstring());
_datalist = _parsejson.NextArray();
// Old rows are removed only when the new list has at least one element, so an empty array keeps
// the existing data and shows the failure toast instead.
if (_datalist.getSize()>0) { 
try {
_database.ExecNonQuery("DELETE FROM TB_UNIT");
_database.ExecNonQuery("VACUUM");
 } 
       catch (Exception e) {
			// Errors from DELETE or VACUUM are stored as the last exception and logged, and
			// processing continues with the inserts.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
_datamap = new anywheresoftware.b4a.objects.collections.Map();
{
final int limit = _datalist.getSize()-1;
// Each element is a JSON object whose five fields are converted to strings and bound in column
// order; a list of 3 objects gives limit 2 and three INSERTs.
for (int _i = 0; _i <= limit; _i++) {
_datamap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_datalist.Get(_i)));
_database.ExecNonQuery2("INSERT INTO TB_UNIT (KODE_UNIT, NAMA_UNIT, KODE_LEVEL_UNIT, MANAJER_UNIT, TELP_UNIT) VALUES (?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_datamap.Get("KODE_UNIT")),BA.ObjectToString(_datamap.Get("NAMA_UNIT")),BA.ObjectToString(_datamap.Get("KODE_LEVEL_UNIT")),BA.ObjectToString(_datamap.Get("MANAJER_UNIT")),BA.ObjectToString(_datamap.Get("TELP_UNIT"))}));
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Download master data unit gagal."),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 break; }
// The same steps as the unit case, against TB_BIDANG with three columns; _parsejson, _datalist and
// _datamap are shared between the cases but assigned afresh here.
case 1: {
final String _strdatabidang = _job._getstring();
if (_strdatabidang.contains("<b>Warning</b>") || _strdatabidang.equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ada gangguan sehingga data bidang tidak bisa tampil."+anywheresoftware.b4a.keywords.Common.Chr(10)+"Silahkan email ke helpdesk@support.example untuk informasi lebih lanjut"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_parsejson = new anywheresoftware.b4a.objects.collections.JSONParser();
_parsejson.Initialize(_job._getstring());
_datalist = _parsejson.NextArray();
if (_datalist.getSize()>0) { 
try {
_database.ExecNonQuery("DELETE FROM TB_BIDANG");
_database.ExecNonQuery("VACUUM");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
_datamap = new anywheresoftware.b4a.objects.collections.Map();
{
final int limit = _datalist.getSize()-1;
for (int _i = 0; _i <= limit; _i++) {
_datamap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_datalist.Get(_i)));
_database.ExecNonQuery2("INSERT INTO TB_BIDANG (KODE_BIDANG, NAMA_BIDANG, KODE_LEVEL_BIDANG) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_datamap.Get("KODE_BIDANG")),BA.ObjectToString(_datamap.Get("NAMA_BIDANG")),BA.ObjectToString(_datamap.Get("KODE_LEVEL_BIDANG"))}));
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Download master data bidang gagal."),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 break; }
}
;
 }else {
// success is false for any job that did not complete successfully, and this one toast is shown
// whichever job it was.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tidak dapat tersambung ke server"),anywheresoftware.b4a.keywords.Common.True);
 };
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
// Only constructs the wrapper; the database is not usable until Initialize runs in
// _service_create.
_database = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _service_create() throws Exception{
// Opens db_dratevo.db in the DrateVo folder on external storage with the create flag false, so the
// file must already exist.
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DrateVo","db_dratevo.db",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Ignores the starting intent and does nothing, so starting the service alone triggers no
 * download; _downloadmasterdata has to be called separately.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
