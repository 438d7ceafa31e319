/*
 * Runs an Android background service that repeatedly asks the sync module to read messages, and
 * shows a notification for a new message. The Android lifecycle callbacks pass into the BA
 * runtime, which finds the service_create, service_start and service_destroy subs by name and
 * raises them on the shared static processBA. Each service_start schedules the next start with an
 * alarm before it polls, so the service keeps restarting itself until _stoppit is true. _jobdone
 * handles a finished httpjob named leggiMessaggi: it parses the JSON, notifies, stores the message
 * fields and refreshes the open table screen. The nested receiver forwards broadcasts to the
 * service as start intents.
 */
package com.cytaria.libertyrestaurant;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class leggimessaggi extends Service{

    @Override
	public void onCreate() {
		super.onCreate();
        // mostCurrent is set first because the static subs reach instance fields only through it.
        mostCurrent = this;
        // processBA is static, so it is built only once per process; later service instances reuse
        // it and skip this block.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.cytaria.libertyrestaurant",
                    "com.cytaria.libertyrestaurant.leggimessaggi");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }

                    try {
                        // Process globals are set up by reflection on the package's main class,
                        // and any failure is rethrown unchecked, which aborts creation.
                        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
                    } catch (Exception e1) {
                        throw new RuntimeException(e1);
                    }
            // This fills the htSubs table that handleStart reads to find service_start and check
            // its parameters.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.leggimessaggi",
                    processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // If the starter is not ready, service_create is not raised here; the waiting runnable in
        // onStartCommand raises it later, just before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (leggimessaggi) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// The old callback passes to onStartCommand with zero flags and startId, so both entry
		// points share one start path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
    		public void run() {
    			handleStart(intent);
    		}
    	})) {
    		// the starter service is not ready yet: wait for it before creating and starting
    		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
    			public void run() {
    				processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (leggimessaggi) Create **");
    				processBA.raiseEvent(null, "service_create");
    				handleStart(intent);
    				ServiceHelper.StarterHelper.removeWaitForLayout();
    			}
    		});
    	}
    	processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky, so Android does not recreate the service by itself after killing it;
        // restarts come from the alarm set in _service_start.
        return Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (leggimessaggi) Start **");
        Method m = processBA.htSubs.get("service_start");
        if (m != null) {
            // _service_start takes one IntentWrapper, so this branch is the one taken, and the
            // intent is wrapped before the event is raised.
            if (m.getParameterTypes().length > 0) {
                IntentWrapper wrapper = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", wrapper);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (leggimessaggi) Timeout **");
        // The startId goes to a service_timeout handler in a Map under the key StartId.
        Map map = new Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (leggimessaggi) Destroy **");
		// The service_destroy sub raised here calls StopService on this same service.
		processBA.raiseEvent(null, "service_destroy");
        // The service and mostCurrent links are cleared after the destroy event, so that handler
        // can still use them.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Module references that the static subs reach through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public listatavolislide _listatavolislide = null;
public listatavoli _listatavoli = null;
public sync _sync = null;
public gestionecomandaslide _gestionecomandaslide = null;
public listacomanda _listacomanda = null;
public miscfunction _miscfunction = null;
public grigliapiatti _grigliapiatti = null;
public clog _clog = null;
public configurazione _configurazione = null;
public db _db = null;
public ff _ff = null;
public grigliapezzipartizionati _grigliapezzipartizionati = null;
public grigliapiattislide _grigliapiattislide = null;
public i18n _i18n = null;
public inviamessaggio _inviamessaggio = null;
public listamessaggipiattifatti _listamessaggipiattifatti = null;
public listapezzipartizionati _listapezzipartizionati = null;
public listavariazioni _listavariazioni = null;
public returnrequest _returnrequest = null;
public slidingpanels _slidingpanels = null;
public starter _starter = null;
public startslide _startslide = null;
public webview _webview = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * When true, the next start stops the service and does not poll; _service_start resets it to
 * false.
 */
public static boolean _stoppit = false;
public static String  _jobdone(httpjob _job) throws Exception{
String _jstring = null;
anywheresoftware.b4a.objects.collections.JSONParser _jparser = null;
anywheresoftware.b4a.objects.collections.Map _jmap = null;
com.cytaria.libertyrestaurant.nb6 _n1 = null;
anywheresoftware.b4a.objects.NotificationWrapper _nw = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// A failed job does no parsing; the only output is the error message, passed to _clog._wlog.
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("653411847",_job._jobname+" -> "+_job._getstring(),0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_jstring = _job._getstring();
_jparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jmap = new anywheresoftware.b4a.objects.collections.Map();
_jparser.Initialize(_jstring);
// The reply body must be one JSON object; its keys id_messaggio, oggetto_messaggio and
// testo_messaggio drive everything below.
_jmap = _jparser.NextObject();
// switchObjectToInt gives 0 when the job name equals leggiMessaggi, and -1 for any other name,
// which falls to default and does nothing.
switch (BA.switchObjectToInt(_job._jobname,"leggiMessaggi")) {
case 0: {
switch (BA.switchObjectToInt(_job._jobname,"leggiMessaggi")) {
case 0: {
if (_jmap.ContainsKey((Object)("id_messaggio"))) {
// notify only when no message id has been stored yet
if ((mostCurrent._db._readstring2(processBA,"id_messaggio","")).equals("")) {
// The ring tone is copied from assets to the provider's shared folder, because the custom sound
// below takes a URI from that provider.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"squillotelefonocampanello.mp3",mostCurrent._starter._provider._sharedfolder,"squillotelefonocampanello.mp3");
_n1 = new com.cytaria.libertyrestaurant.nb6();
// A non-empty current window gives HIGH importance with no custom defaults or sound; an empty one
// gives DEFAULT with the copied ring tone.
if ((mostCurrent._main._currentwindows).equals("") == false) { 
_n1._initialize(processBA,"messaggioCampanello",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"HIGH");
 }else {
_n1._initialize(processBA,"messaggioCampanello",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT");
_n1._setdefaults(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_n1._customsound(mostCurrent._starter._provider._getfileuri("squillotelefonocampanello.mp3"));
 };
_n1._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"notificaCampanello.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.False));
_nw = new anywheresoftware.b4a.objects.NotificationWrapper();
// The tag combines a prefix with the id, so id 42 gives "id_messaggio:42"; the subject and text
// come straight from the JSON.
_nw = _n1._build(_jmap.Get((Object)("oggetto_messaggio")),_jmap.Get((Object)("testo_messaggio")),"id_messaggio:"+BA.ObjectToString(_jmap.Get((Object)("id_messaggio"))),com.cytaria.libertyrestaurant.leggimessaggi.getObject());
// The message id is also the notification id, so a later notify with id 42 replaces the one
// already shown under 42.
_nw.Notify((int)(BA.ObjectToNumber(_jmap.Get((Object)("id_messaggio")))));
mostCurrent._db._writestring(processBA,"testo_messaggio",BA.ObjectToString(_jmap.Get((Object)("testo_messaggio"))));
// Once a non-empty id is stored here, the check above fails, and later jobs skip this block while
// that stored id stays non-empty.
mostCurrent._db._writestring(processBA,"id_messaggio",BA.ObjectToString(_jmap.Get((Object)("id_messaggio"))));
// refresh the table list currently on screen
if (mostCurrent._main._currentwindows.equals("listatavoli")) { 
// CallSubDelayed queues viewStart rather than calling it now, so it runs when the target screen
// can take it; the two checks match different names, so at most one fires.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._listatavoli.getObject(),"viewStart");
 };
if (mostCurrent._main._currentwindows.equals("listatavolislide")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._listatavolislide.getObject(),"viewStart");
 };
 };
 };
 break; }
default: {
 break; }
}
;
 break; }
default: {
 break; }
}
;
 }else {
mostCurrent._clog._wlog(processBA,"JobDone FAIL: "+_job._errormessage);
 };
return "";
}
	/**
	 * The runtime shared by every instance and by the static subs; it raises events and holds
	 * htSubs.
	 */
	public static anywheresoftware.b4a.BA processBA;
	private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return leggimessaggi.class;
	}
static com.cytaria.libertyrestaurant.leggimessaggi mostCurrent;
	public static String  _process_globals() throws Exception{
// Each new process starts with the stop flag cleared.
_stoppit = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("653346305","Service_Start Service_Destroy ",0);
anywheresoftware.b4a.keywords.Common.StopService(processBA,com.cytaria.libertyrestaurant.leggimessaggi.getObject());
return "";
}
/**
 * Each start sets the next alarm, so polling goes on every 10 seconds until the service is
 * stopped. A start with the stop flag set stops it, with no alarm and no poll.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The flag is cleared before stopping, so the next start after this one polls normally.
if (_stoppit==anywheresoftware.b4a.keywords.Common.True) { 
_stoppit = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("653280774","Service_Start leggimessaggi stopIT",0);
_service_destroy();
return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("653280779","Service_Start: leggiMessaggi: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),0);
// schedule the next run in 10 seconds
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,com.cytaria.libertyrestaurant.leggimessaggi.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+10000,anywheresoftware.b4a.keywords.Common.True);
// The alarm is set before the poll, so a poll that throws still leaves the next start scheduled.
mostCurrent._sync._leggimessaggi(processBA);
return "";
}
public static String  _service_create() throws Exception{
return "";
}

@Override
	public android.os.IBinder onBind(Intent intent) {
		return null;
	}
	public static class leggimessaggi_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (leggimessaggi) OnReceive **");
            // An explicit intent to this service; the received intent, when present, rides along
            // as the b4a_internal_intent extra, and a null one adds no extra.
            android.content.Intent in = new android.content.Intent(context, leggimessaggi.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}
	}

}
