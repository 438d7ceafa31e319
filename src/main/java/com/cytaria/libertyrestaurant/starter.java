/*
 * Ties the Android service lifecycle to a process-wide BA. onCreate builds that BA once, loads the
 * module's subs and raises service_create either at once or, when StarterHelper is not ready, from
 * a runnable queued in onStartCommand. The start, timeout and destroy callbacks then raise
 * service_start, service_timeout and service_destroy through it. The static processBA and
 * mostCurrent are the state every other module reaches, and _process_globals must create _provider
 * before _service_create initialises it.
 */
package com.cytaria.libertyrestaurant;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;

/**
 * The app's Starter service, started by the runtime before the first activity. It holds the
 * process-wide FileProvider (_provider) through which the notification sound is shared.
 */
public class starter extends Service{

    @Override
	public void onCreate() {
		super.onCreate();
        // Set before any event is raised, so handlers running during creation find this instance.
        mostCurrent = this;
        // processBA is static and is built once per process. Later creations reuse it and only
        // rebind the service.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.cytaria.libertyrestaurant",
                    "com.cytaria.libertyrestaurant.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                // In shell mode the runtime is told first, before main's process globals are set
                // up.
                processBA.raiseEvent2(null, true, "SHELL", false);
            }

                    try {
                        // The process globals of main have to exist before any event runs. A
                        // failure here aborts the service creation.
                        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
                    } catch (Exception e1) {
                        throw new RuntimeException(e1);
                    }
            // handleStart finds "service_start" in the subs loaded here.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made on every creation; handleStart passes it when wrapping the start
        // intent.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.starter",
                    processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, no create event is raised here. The waiting runnable in
        // onStartCommand raises service_create before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            // Cleared before the event; onDestroy sets it back to true.
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // Runs on every creation, whether or not service_create was raised above.
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// Older platform entry point, handled like onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// START_NOT_STICKY means a killed process is not restarted with this intent.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
    		public void run() {
    			handleStart(intent);
    		}
    	})) {
    		// the runtime is not ready yet: wait for it before creating and starting
    		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
    			public void run() {
    				processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
    				processBA.raiseEvent(null, "service_create");
    				handleStart(intent);
    				// The wait is removed only after the deferred create and start have both run.
    				ServiceHelper.StarterHelper.removeWaitForLayout();
    			}
    		});
    	}
    	// Runs on both paths, so on the waiting path it can run before handleStart.
    	processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        return Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
        // A null result means the module defines no Service_Start; the start is then only logged.
        Method m = processBA.htSubs.get("service_start");
        if (m != null) {
            // The intent is passed only when Service_Start declares a parameter.
            if (m.getParameterTypes().length > 0) {
                IntentWrapper wrapper = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                // The wrapper comes from StarterHelper, which is given the service helper along
                // with the raw intent.
                processBA.raiseEvent(null, "service_start", wrapper);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (starter) Timeout **");
        Map map = new Map();
        // The map must be initialised before Put.
        map.Initialize();
        // The handler receives the start id as the "StartId" key of a map.
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
		// The event is raised before service and mostCurrent are cleared, so the handler can still
		// reach them.
		processBA.raiseEvent(null, "service_destroy");
        // Cleared after the destroy event, so later events see no bound service.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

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
public leggimessaggi _leggimessaggi = null;
public listamessaggipiattifatti _listamessaggipiattifatti = null;
public listapezzipartizionati _listapezzipartizionati = null;
public listavariazioni _listavariazioni = null;
public returnrequest _returnrequest = null;
public slidingpanels _slidingpanels = null;
public startslide _startslide = null;
public webview _webview = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Shares files with other apps (the notification sound copied by leggimessaggi). Created with the
 * process globals and initialised when the service is created.
 */
public static com.cytaria.libertyrestaurant.fileprovider _provider = null;
	/**
	 * Shared by the whole process and kept across a service destroy and re-create.
	 */
	public static anywheresoftware.b4a.BA processBA;
	private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		// Returns the class, since the platform creates the service instance.
		return starter.class;
	}
/**
 * Null from onDestroy until the next onCreate.
 */
static com.cytaria.libertyrestaurant.starter mostCurrent;
public static String  _process_globals() throws Exception{
// Each call replaces _provider with a fresh instance that is not yet initialised.
_provider = new com.cytaria.libertyrestaurant.fileprovider();
return "";
}
public static String  _service_create() throws Exception{
// Needs processBA, so it works only after onCreate has built it, and needs _provider from
// _process_globals.
_provider._initialize(processBA);
return "";
}

@Override
	public android.os.IBinder onBind(Intent intent) {
		// The service cannot be bound and is only used through start requests.
		return null;
	}
}
