/*
 * Shows the tables of the current room as a scrollable three-column grid of coloured buttons. From
 * there the user can open a table's order, switch room, send turn or free-text messages, print a
 * pre-bill and edit an internal note. The Android lifecycle methods drive the BA event runtime:
 * onCreate waits for the first layout, then afterFirstLayout raises globals, activity_create and
 * activity_resume, which reach the static underscore methods. Those methods share state through
 * mostCurrent and static fields: _leggisale fills _arsale, and _leggitavoli rebuilds _tavoli and
 * the grid. Click handlers find table records there by the id held in each button's tag, and
 * network results come back through _jobdone, which redraws the grid and may open a table whose
 * opening was put off while _inupdatetavoli was set.
 */
package com.cytaria.libertyrestaurant;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity for the table list. Only one instance is kept alive at a time, through mostCurrent and
 * previousOne, and every static event method reaches its views through mostCurrent.
 */
public class listatavoli extends Activity implements B4AActivity{
	/**
	 * Instance whose views the static handlers use. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set, so a handler that runs after a real pause finds null
	 * here.
	 */
	public static listatavoli mostCurrent;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance in the process and created by the first onCreate; a non-null value
	 * tells later creations that the process is already set up.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it so two copies of the screen never stay open together.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * True until the first activity_create has been raised in this process; its value is passed to
     * the handler as the first-time flag.
     */
    static boolean isFirst = true;
    /**
     * Reset to false by each onCreate and set by WaitForLayout once the root layout has a measured
     * width, which stops further polling.
     */
    static boolean afterFirstLayout;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // First creation in the process: builds the process BA, loads the handler methods of this
        // class and stores the screen density so later dip conversions scale to the device.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.listatavoli");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			// Later creations: an older instance that was paused without finishing is closed here,
			// unless it is this same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listatavoli).");
				p.finish();
			}
		}
        // Events stay blocked as paused until afterFirstLayout or ResumeMessage calls
        // setActivityPaused(false), because the views they touch are built only after the first
        // layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android only accepts requestFeature before setContentView, so the title and full-screen
		// settings must come before the layout is attached below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the link to the previous activity BA; afterFirstLayout stores a new weak reference
        // once the new BA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the root layout has been measured, then calls
	 * afterFirstLayout on the current instance exactly once, guarded by the static
	 * afterFirstLayout flag.
	 */
	static class WaitForLayout implements Runnable {
		public WaitForLayout() {
		}
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so the same runnable is
			// posted again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout parameters to the first measured height and width, so the root
			// keeps that size from then on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and the activity wrapper, then raises events in a fixed order:
	 * process globals, globals, activity_create with isFirst, then activity_resume.
	 * _activity_create relies on the views and timer that _globals has just created.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current during the layout wait; in that case this one
        // creates nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.listatavoli");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised only on the first creation, and the CREATE event
        // hands over the BA objects before the wrapper is set up again for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.listatavoli", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before the per-instance globals, and both before
        // activity_create, because the create handler starts the refresh timer that _globals
        // builds.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listatavoli) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs event code during which another instance may
		// have become current; if so, no resume is raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listatavoli) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection; any
        // failure is printed and otherwise ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * The list is created on the first item; onCreateOptionsMenu turns the items into menu entries
	 * in the order they were added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; this class has one, which only logs.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely, and the item loop below is
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no item was ever added tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Called by reflection so the code also runs below API 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises "<eventname>_click", with the event name lowercased using BA.cul
			// when the listener is built.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is routed to activity_actionbarhomeclick; every other item goes
    // to the default handling.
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
    // Always returns true so the menu is shown, whatever the hook does with it.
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
       // Raised only when a handler for the focus change is registered.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" from the UI thread with the item title as sender and always
	 * reports the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this class as the module reference that _spinnermenu._initialize and _sync._sendnota
     * receive to know where to send their events.
     */
    public static Class<?> getObject() {
		return listatavoli.class;
	}
	/**
	 * Cached handler lookups: null means not checked yet; after the first key event the answer
	 * stays fixed for this instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is handled in a posted runnable, and onKeyDown
			// returns true at once so the system does not act on it; other keys are handled
			// immediately and fall through to the default handling only when the handler returns
			// false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else { 
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * The handler's Boolean decides the outcome: null or true means consumed. False on back
		 * finishes the activity. Here _activity_keypress returns True for back after starting the
		 * exit dialog, so back never finishes directly, while other keys return False and reach
		 * the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as for key presses: a null or true result from activity_keyup consumes the
		// key, false lets the default handling run.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later calls to getIntent see it and not the one that first
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means afterFirstLayout has not run yet, so there is nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause the pause event is still raised, but the process BA stays active and
        // mostCurrent is kept.
        if (!dontPause)
            BA.LogInfo("** Activity (listatavoli) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (listatavoli) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its UserClosed argument; _activity_pause in this
        // class finishes the activity itself through _chiudiform.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept only when the activity is not finishing, so the next onCreate can close this
        // leftover instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropped on destroy so a later onCreate does not try to finish an activity that is
		// already gone.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Otherwise the resume event is not raised inline but posted, and ResumeMessage checks
        // again that this instance is still current when it runs.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly; when run it resumes events only if that same activity is still
     * mostCurrent, so a resume queued for a replaced instance is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (listatavoli) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the BA first; the hook receives only the request and result codes, not the
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises "globals", which reaches _globals and creates fresh view wrappers and collections
		// for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event is raised per permission.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    public static void initializeProcessGlobals() {
        try {
            // Looks up "<package>.main" by reflection and runs its static
            // initializeProcessGlobals; any failure, including a missing class, is rethrown
            // unchecked out of afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _tmranimation = null;
/**
 * While true, _apritavolo does not open a table but stores its id in _nextopentavolo; _jobdone
 * sets it back to false after updateGiacenze, after updateStatoTavoli and on any failed job.
 */
public static boolean _inupdatetavoli = false;
/**
 * Id of a table whose opening was put off during a refresh; 0 means none. _apritavolo clears it on
 * entry and _jobdone opens it after the table state arrives.
 */
public static long _nextopentavolo = 0L;
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistatavoli = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnomesala = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
/**
 * Room number to room name, filled by _leggisale; _leggitavoli reads the current room's name from
 * it and _showsale builds one menu entry per key.
 */
public anywheresoftware.b4a.objects.collections.Map _arsale = null;
/**
 * Number of distinct rooms found by the last _leggisale.
 */
public static long _numsale = 0L;
public spinnermenu _menusale = null;
/**
 * id_tavolo to _typetav, rebuilt by every _leggitavoli for the current room only, so a lookup for
 * a table of another room returns null.
 */
public anywheresoftware.b4a.objects.collections.Map _tavoli = null;
/**
 * Record of one table as read by _leggitavoli. comandaInviata holds comande.inviato, where -1
 * stops _apritavolo from opening the order, and idLcomm holds comande.id_comanda_lcomm, which
 * selects how the order is opened.
 */
public static class _typetav{
public boolean IsInitialized;
public long idTavolo;
public long idComanda;
public long idLcomm;
public long idOperatore;
public long coperti;
public String numeriTavolo;
public int comandaInviata;
public long idPrenotazione;
public int preconto;
public String notaInterna;
public int vaiTurno;
/**
 * Sets IsInitialized and resets every field to zero or an empty string.
 */
public void Initialize() {
IsInitialized = true;
idTavolo = 0L;
idComanda = 0L;
idLcomm = 0L;
idOperatore = 0L;
coperti = 0L;
numeriTavolo = "";
comandaInviata = 0;
idPrenotazione = 0L;
preconto = 0;
vaiTurno = 0;
notaInterna = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
	}}
public anywheresoftware.b4a.objects.Timer _updatetavoli = null;
public spinnermenu _menuopzioni = null;
/**
 * Set by a long press on a table and read by _spmenuopzioni_click; 0 makes that handler return
 * without acting.
 */
public static long _idtavoloselezionato = 0L;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhelpsala = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbhelpsala = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbhelptavolo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdhelpsala = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgfreccia = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdlistamessaggifatti = null;
public anywheresoftware.b4a.objects.PanelWrapper _frmlistatavoli = null;
public anywheresoftware.b4a.objects.ActivityWrapper _actgrigliapiatti = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmessaggio = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbmessaggio = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdokmessaggio = null;
public spinnermenu _menumain = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnummessaggipiattifatti = null;
public static boolean _inshowmessaggio = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnotainterna = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cmdok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdesci = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnotainterna = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtitolo = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public listatavolislide _listatavolislide = null;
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
public starter _starter = null;
public startslide _startslide = null;
public webview _webview = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back starts the exit confirmation and returns True, which HandleKeyDelayed treats as consumed,
// so the activity is not finished directly; every other key returns False and goes to the default
// handling.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_esciapp();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _activity_actionbarhomeclick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("631129601","Activity_ActionBarHomeClick lista tavoli",0);
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading the layout binds the view wrappers that _globals has just created, so this must run
// after globals.
mostCurrent._activity.LoadLayout("listaTavoli",mostCurrent.activityBA);
 // refresh timer, 10 seconds: _globals makes a new one on every create, and the pause stops it
mostCurrent._updatetavoli.Initialize(processBA,"updateTavoli",(long) (Double.parseDouble("10000")));
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The fonts and the help overlay are set up only on the first creation in the process.
if (_firsttime) { 
// Applies the application fonts to the activity's views once per process.
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
 // the help overlay is shown the first three times
int _numhelpsala = (int)(Double.parseDouble(mostCurrent._db._readstring2(mostCurrent.activityBA,"help_tavoli","0")));
if (_numhelpsala<=2) { 
mostCurrent._imgfreccia.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imgfreccia.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._imgfreccia.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._pnlhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbhelpsala.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontmedium.getObject()));
mostCurrent._lbhelptavolo.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontmedium.getObject()));
 };
// Written on every first-time create, so the counter keeps growing after the overlay stops being
// shown.
mostCurrent._db._writestring(mostCurrent.activityBA,"help_tavoli",BA.NumberToString(_numhelpsala+1));
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Stops the refresh timer and closes the screen through _chiudiform, so leaving it always finishes
// the activity and the next visit runs activity_create again.
mostCurrent._clog._wlog(mostCurrent.activityBA,"lista tavoli PAUSE");
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_chiudiform();
return "";
}
public static String  _activity_resume() throws Exception{
// Records this screen as the current one in main, then starts the message reading service and asks
// the server for fresh table state.
mostCurrent._main._currentwindows = "listatavoli";
anywheresoftware.b4a.keywords.Common.LogImpl("631195139","Activity_Resume lista tavoli",0);
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._leggimessaggi.getObject()));
_seticonamessaggipiattifatti();
mostCurrent._sync._updatestatotavoli(mostCurrent.activityBA,"");
// The default room is applied only once: the flag is cleared, so later resumes keep the room the
// user picked.
if (mostCurrent._main._mostrasaladefault==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._main._salacorrente = mostCurrent._main._sala_default;
mostCurrent._main._mostrasaladefault = anywheresoftware.b4a.keywords.Common.False;
 };
// A room number of 0 or below falls back to room 1.
if (mostCurrent._main._salacorrente<=0) { 
mostCurrent._main._salacorrente = (long) (1);
 };
// Rooms must be read before tables because _leggitavoli takes the room label from _arsale.
_leggisale();
_leggitavoli();
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Opens the order of a table from _tavoli, creating a local order first when the table has none.
 * It refuses while a refresh runs, when the order cannot be modified, or when another operator
 * owns it and the setting forbids edits; otherwise it hands over to the grigliaPiatti module or
 * fetches the order from the server.
 */
public static String  _apritavolo(long _idtavolo) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor1 = null;
listatavoli._typetav _rtavolo = null;
String _numerotavolo = "";
int _creaComanda = 0;
long _id_comanda = 0L;
// Cleared first so a put-off id is used only once, even when _jobdone calls this with
// _nextopentavolo itself.
_nextopentavolo = (long) (0);
 // while the tables are being refreshed the opening is deferred to JobDone
if (_inupdatetavoli==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere l'aggiornamento dei tavoli"),anywheresoftware.b4a.keywords.Common.True);
_nextopentavolo = _idtavolo;
if (true) return "";
 };
_cursor1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rtavolo = (listatavoli._typetav)(mostCurrent._tavoli.Get((Object)(_idtavolo)));
_numerotavolo = _rtavolo.numeriTavolo;
mostCurrent._clog._wlog(mostCurrent.activityBA,"bntTavolo_Click: "+_numerotavolo);
// -1 marks an order that can no longer be changed; only a message box is shown.
if (_rtavolo.comandaInviata==-1) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("La comanda non si può modificare"),BA.ObjectToCharSequence("Comanda facile"),processBA);
if (true) return "";
 };
// The order id is read from the database rather than from the record, so an order created since
// the last _leggitavoli is still seen.
_cursor1 = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_comanda FROM tavoli WHERE id_tavolo = "+BA.NumberToString(_rtavolo.idTavolo));
if (_cursor1.NextRow()) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"ID_COMANDA_APP : "+BA.NumberToString(_cursor1.GetLong("id_comanda")));
mostCurrent._clog._wlog(mostCurrent.activityBA,"ID_COMANDA_LCOMM : "+BA.NumberToString(_rtavolo.idLcomm));
if (_cursor1.GetLong("id_comanda")>0) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"operatoreCorrente: "+BA.NumberToString(mostCurrent._main._operatorecorrente)+" - idOpoperatore comanda:"+BA.NumberToString(_rtavolo.idOperatore));
// When another operator owns the order, opening is blocked only while the
// "comanda_facile_modifica_comande" setting reads "0"; a missing setting also defaults to "0" and
// blocks.
if (mostCurrent._main._operatorecorrente!=_rtavolo.idOperatore) { 
if ((mostCurrent._db._readstring2(mostCurrent.activityBA,"comanda_facile_modifica_comande",BA.NumberToString(0))).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Il tavolo appartiene ad un altro operatore, non è possibile modificarlo"),BA.ObjectToCharSequence("Comanda facile"),processBA);
if (true) return "";
 };
 };
 };
// No order yet: a new id comes from _gettikker, the order row is inserted with the record's covers
// and the current operator, and the table row is linked to it; creaComanda 1 is then passed on to
// viewStart.
if (_cursor1.GetLong("id_comanda")==0) { 
_creaComanda = 1;
_id_comanda = mostCurrent._miscfunction._gettikker(mostCurrent.activityBA);
mostCurrent._db._execute(mostCurrent.activityBA,"INSERT INTO comande(id_comanda, coperti, id_operatore) VALUES("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id_comanda))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rtavolo.coperti))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._operatorecorrente))+")");
// Removes table rows that already carry the new order id before this table is linked to it.
mostCurrent._db._execute(mostCurrent.activityBA,"DELETE FROM tavoli WHERE id_comanda = "+BA.NumberToString(_id_comanda));
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE tavoli SET id_comanda = "+BA.NumberToString(_id_comanda)+" WHERE id_tavolo = "+BA.NumberToString(_rtavolo.idTavolo));
_rtavolo.idComanda = _id_comanda;
 };
 };
// Choice of how to open: with idLcomm above 0 and comandaInviata 0, the local order opens
// directly; with idLcomm above 0 otherwise, the order is fetched when connected or opened by
// idLcomm offline; with no idLcomm the local order opens, new or not.
if (_rtavolo.idLcomm>0 && _rtavolo.comandaInviata==0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_rtavolo.idComanda),(Object)(_creaComanda));
_chiudiform();
 }else 
{ if (_rtavolo.idLcomm>0) { 
if (mostCurrent._main._isconnesso==anywheresoftware.b4a.keywords.Common.True) { 
// The server answer arrives in _jobdone as getSingolaComanda, which updates the order, opens the
// dish grid and closes this screen.
mostCurrent._sync._getsingolacomanda(mostCurrent.activityBA,_numerotavolo,_rtavolo.idLcomm,_rtavolo.idComanda);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_rtavolo.idLcomm),(Object)(0));
_chiudiform();
 };
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_rtavolo.idComanda),(Object)(_creaComanda));
_chiudiform();
 }}
;
return "";
}
public static String  _bnttavolo_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _bnttavolo = null;
_bnttavolo = new anywheresoftware.b4a.objects.PanelWrapper();
// The tapped button is the event sender; its tag holds the id_tavolo set in _leggitavoli.
_bnttavolo = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Asks for a state refresh before opening; _apritavolo puts the opening off whenever
// _inupdatetavoli is true.
mostCurrent._sync._updatestatotavoli(mostCurrent.activityBA,"");
_apritavolo(BA.ObjectToLongNumber(_bnttavolo.getTag()));
return "";
}
/**
 * Vibrates, remembers the pressed table in _idtavoloselezionato and opens an options menu whose
 * turn items depend on the order's max_turno and on main._lc13.
 */
public static String  _bnttavolo_longclick() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _bnttavolo = null;
listatavoli._typetav _rtavolo = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor = null;
long _max_turno = 0L;
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
_bnttavolo = new anywheresoftware.b4a.objects.PanelWrapper();
_bnttavolo = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rtavolo = (listatavoli._typetav)(mostCurrent._tavoli.Get(_bnttavolo.getTag()));
_idtavoloselezionato = BA.ObjectToLongNumber(_bnttavolo.getTag());
_cursor = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Defaults to 1 when the table has no order row, so only the first turn item is offered.
_max_turno = (long) (1);
_cursor = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT  max_turno FROM comande WHERE id_comanda = "+BA.NumberToString(_rtavolo.idComanda));
if (_cursor.NextRow()) { 
_max_turno = (long) (_cursor.GetInt("max_turno"));
mostCurrent._clog._wlog(mostCurrent.activityBA,"max_turno "+BA.NumberToString(_cursor.GetInt("max_turno")));
 };
mostCurrent._menuopzioni._initialize(mostCurrent.activityBA,mostCurrent._activity,listatavoli.getObject(),"Opzioni tavolo "+_rtavolo.numeriTavolo,"spMenuOpzioni",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._menuopzioni._altezzamenuitem = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menuopzioni._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
if (_rtavolo.idOperatore>0) { 
_cursor = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM operatori WHERE id_operatore = "+BA.NumberToString(_rtavolo.idOperatore));
if (_cursor.NextRow()) { 
// The operator's nickname is shown as an entry with an empty event name.
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"operatore.png"),_cursor.GetString("nickname"),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (224),(int) (224)),"","");
 };
 };
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"preconto.png"),"Stampa preconto",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"stampaPreconto","");
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_1.png"),"Messaggio 'VAI TURNO 1'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_1","");
// Turn items follow max_turno. Example: max_turno 4 without main._lc13 gives turns 1, 2 and 3;
// with _lc13 true it also gives turn 4.
if (_max_turno>=2) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_2.png"),"Messaggio 'VAI TURNO 2'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_2","");
 };
if (_max_turno>=3) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_3.png"),"Messaggio 'VAI TURNO 3'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_3","");
 };
if (mostCurrent._main._lc13==anywheresoftware.b4a.keywords.Common.True && _max_turno>=4) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_4.png"),"Messaggio 'VAI TURNO 4'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_4","");
 };
if (mostCurrent._main._lc13==anywheresoftware.b4a.keywords.Common.True && _max_turno>=5) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_5.png"),"Messaggio 'VAI TURNO 5'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_5","");
 };
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"messaggio_generico.png"),"Messaggio generico",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"messaggioGenerico","");
// The note entry appears only for the "PLUS" licence type.
if ((mostCurrent._main._tipolicenza).equals("PLUS")) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nota_interna.png"),"Inserisci/visualizza nota",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"notaInterna","");
 };
// Opens at 15% of the screen width (30% halved), 50 dip below the header, 80% of the screen wide.
mostCurrent._menuopzioni._openmenu((long) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA)/(double)2),mostCurrent._header.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),(long) (-1),"");
return "";
}
public static String  _chiudiform() throws Exception{
// Cancels any scheduled run of the message reading service before finishing the activity.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,(Object)(mostCurrent._leggimessaggi.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _cmdconfigurazione_click() throws Exception{
_showmenu();
return "";
}
/**
 * Closes the note panel without saving and turns the refresh timer back on, which
 * _spmenuopzioni_click turned off.
 */
public static String  _cmdesci_click() throws Exception{
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _cmdhelpsala_click() throws Exception{
 // first step shows the room help, second step the table help
if (mostCurrent._lbhelpsala.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lbhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbhelptavolo.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The second step moves the panel down to 200 dip, stretches it to the bottom of the screen, keeps
// the button 20 dip above the panel's bottom and points the arrow at the table list.
mostCurrent._pnlhelpsala.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)));
mostCurrent._pnlhelpsala.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnlhelpsala.getTop()));
mostCurrent._cmdhelpsala.setTop((int) (mostCurrent._pnlhelpsala.getHeight()-mostCurrent._cmdhelpsala.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._imgfreccia.setTop((int) (mostCurrent._lstlistatavoli.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._imgfreccia.setLeft((int) ((anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)3)));
 }else if(mostCurrent._lbhelptavolo.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
// A third tap hides the arrow and the whole overlay.
mostCurrent._imgfreccia.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _cmdlistamessaggifatti_click() throws Exception{
// Opens the list of finished-dish messages in its own module.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listamessaggipiattifatti.getObject()),"viewStart");
return "";
}
/**
 * Saves the edited note for the order whose id was stored in the note panel's tag, redraws the
 * grid so the note icon and record match, sends the note to the server and turns the refresh timer
 * back on.
 */
public static String  _cmdok_click() throws Exception{
long _id_comanda = 0L;
String _nota_interna = "";
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.False);
_id_comanda = BA.ObjectToLongNumber(mostCurrent._pnlnotainterna.getTag());
_nota_interna = mostCurrent._lbnotainterna.getText();
// The note text goes through _sqlescape before being placed inside the quoted SQL value.
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET nota_interna = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._db._sqlescape(mostCurrent.activityBA,mostCurrent._lbnotainterna.getText())))+"' WHERE id_comanda = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id_comanda))+" ");
_leggitavoli();
mostCurrent._sync._sendnota(mostCurrent.activityBA,_id_comanda,_nota_interna,listatavoli.getObject());
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _cmdokmessaggio_click() throws Exception{
// Marks the shown message as read on the server, clears the stored text and id so _leggitavoli
// hides the message panel, and schedules the message service to run again 1000 ms from now.
mostCurrent._sync._marcamessaggioletto(mostCurrent.activityBA,BA.ObjectToLongNumber(mostCurrent._lbmessaggio.getTag()));
mostCurrent._db._writestring(mostCurrent.activityBA,"testo_messaggio","");
mostCurrent._db._writestring(mostCurrent.activityBA,"id_messaggio","");
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(mostCurrent._leggimessaggi.getObject()),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1000,anywheresoftware.b4a.keywords.Common.True);
_leggitavoli();
return "";
}
/**
 * Starts the exit dialog as a resumable routine and returns at once; the rest runs when the dialog
 * answer arrives.
 */
public static void  _esciapp() throws Exception{
ResumableSub_esciApp rsub = new ResumableSub_esciApp(null);
rsub.resume(processBA, null);
}
 // asks for confirmation, then closes the form and exits the application
public static class ResumableSub_esciApp extends BA.ResumableSub {
/**
 * Runs as a state machine: each resume continues from the stored state, so the code can wait for
 * the dialog without blocking the main thread.
 */
public ResumableSub_esciApp(listatavoli parent) {
this.parent = parent;
}
listatavoli parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // States: 0 shows the dialog and waits, 5 stores the answer, 1 tests it, 3 closes and exits, 4
    // ends with state -1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Uscire da Comanda Facile?"),BA.ObjectToCharSequence(""),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
// Registers this routine to be resumed on the msgbox_result event, then returns; state 5 is where
// it continues.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// The first result value is the dialog response code.
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only the positive button, "Si", leads to state 3; any other answer goes straight to the end
// state.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The form is closed, which also cancels the scheduled message service, before the application
// exits.
_chiudiform();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _fakepanel_touch(int _action,float _x,float _y) throws Exception{
// Only logs the touch action and coordinates.
anywheresoftware.b4a.keywords.Common.LogImpl("632309250","lstListaTavoli_Touch: "+BA.NumberToString(_action)+" "+BA.NumberToString(_x)+" "+BA.NumberToString(_y),0);
return "";
}
public static String  _globals() throws Exception{
// Each creation gets new wrappers and collections, so no view from an earlier instance is reused.
mostCurrent._lstlistatavoli = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbnomesala = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._arsale = new anywheresoftware.b4a.objects.collections.Map();
_numsale = (long) (0);
mostCurrent._menusale = new spinnermenu();
mostCurrent._tavoli = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._updatetavoli = new anywheresoftware.b4a.objects.Timer();
mostCurrent._menuopzioni = new spinnermenu();
_idtavoloselezionato = (long) (0);
mostCurrent._pnlhelpsala = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbhelpsala = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbhelptavolo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdhelpsala = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgfreccia = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdlistamessaggifatti = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._frmlistatavoli = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._actgrigliapiatti = new anywheresoftware.b4a.objects.ActivityWrapper();
mostCurrent._pnlmessaggio = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbmessaggio = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdokmessaggio = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._menumain = new spinnermenu();
mostCurrent._lbnummessaggipiattifatti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlnotainterna = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdok = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._cmdesci = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbnotainterna = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbtitolo = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Handles every finished HTTP job for this screen by its job name. A successful result is parsed
 * as one JSON object and passed to the matching returnrequest method.
 */
public static String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jparser = null;
anywheresoftware.b4a.objects.collections.Map _result = null;
// When the activity wrapper is not initialized the result is ignored, without hiding the progress
// dialog.
if (mostCurrent._activity.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("631916039",_job._jobname+" -> "+_job._getstring(),0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_jparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_result = new anywheresoftware.b4a.objects.collections.Map();
_jparser.Initialize(_job._getstring());
_result = _jparser.NextObject();
// The index follows the list of names: 0 marcaChiusuraComanda, 1 sendComanda, 2 getSingolaComanda,
// 3 updateGiacenze, 4 updateStatoTavoli, 5 sendVaiTurno, 6 sendMessaggio; any other name does
// nothing.
switch (BA.switchObjectToInt(_job._jobname,"marcaChiusuraComanda","sendComanda","getSingolaComanda","updateGiacenze","updateStatoTavoli","sendVaiTurno","sendMessaggio")) {
case 0: {
_leggitavoli();
 break; }
case 1: {
mostCurrent._returnrequest._sendcomanda(mostCurrent.activityBA,(anywheresoftware.b4a.objects.collections.Map)(_result));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Comanda inviata"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._sync._updatestatotavoli(mostCurrent.activityBA,"");
 break; }
case 2: {
mostCurrent._returnrequest._aggiornasingolacomanda(mostCurrent.activityBA,(anywheresoftware.b4a.objects.collections.Map)(_result));
// The local order id comes from the "idComandaLC" key of the reply and is passed to the dish grid
// before this screen closes.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",_result.Get((Object)("idComandaLC")),(Object)(0));
_chiudiform();
 break; }
case 3: {
// The stock reply clears the refresh flag, stores the stock and opens the partitioned pieces list.
_inupdatetavoli = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._returnrequest._updategiacenze(mostCurrent.activityBA,(anywheresoftware.b4a.objects.collections.Map)(_result));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listapezzipartizionati.getObject()),"viewStart");
 break; }
case 4: {
// The state reply clears the refresh flag first, then stores finished-dish messages, updates the
// icon and reloads rooms and tables from the stored state.
_inupdatetavoli = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._returnrequest._salvamessaggipiattifatti(mostCurrent.activityBA,(anywheresoftware.b4a.objects.collections.Map)(_result));
_seticonamessaggipiattifatti();
 // a table requested during the refresh is opened now
if (_nextopentavolo>0) { 
mostCurrent._returnrequest._updatestatotavoli(mostCurrent.activityBA,(anywheresoftware.b4a.objects.collections.Map)(_result));
_leggisale();
_leggitavoli();
// _apritavolo resets _nextopentavolo on entry, so the put-off table is opened only once.
_apritavolo(_nextopentavolo);
 }else {
mostCurrent._returnrequest._updatestatotavoli(mostCurrent.activityBA,(anywheresoftware.b4a.objects.collections.Map)(_result));
_leggisale();
_leggitavoli();
 };
 break; }
case 5: 
// Both message job names show the same toast.
case 6: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Messaggio inviato"),anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
 }else {
// A failed job also clears the refresh flag, so later table taps are not held back.
_inupdatetavoli = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._clog._wlog(mostCurrent.activityBA,"JobDone FAIL: "+_job._errormessage);
 };
return "";
}
public static String  _lbnomesala_click() throws Exception{
// Tapping the room name toggles the room menu: it closes the menu when it is open and builds a
// fresh one otherwise.
if (mostCurrent._menusale._isopen==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._menusale._closemenu();
 }else {
_showsale();
 };
return "";
}
/**
 * Rebuilds _arsale from the distinct room numbers and names in the tavoli table, then stores how
 * many rooms were found.
 */
public static String  _leggisale() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor = null;
mostCurrent._arsale.Initialize();
_cursor = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_cursor = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT DISTINCT sala AS num_sala, nome_sala FROM tavoli ORDER BY sala ASC");
while (_cursor.NextRow()) {
// Keyed by room number, so rows for rooms 1 and 3 give two entries and _numsale 2; a room listed
// with two names keeps the one from the later row.
mostCurrent._arsale.Put((Object)(_cursor.GetLong("num_sala")),(Object)(_cursor.GetString("nome_sala")));
 }
;
_numsale = mostCurrent._arsale.getSize();
return "";
}
/**
 * Rebuilds _tavoli and the grid for main._salacorrente. Each row of the query becomes a _typetav
 * record plus a cell holding a rounded button coloured by the order state, with an optional turn
 * badge and note icon; the scroll panel is then sized to the number of rows.
 */
public static String  _leggitavoli() throws Exception{
long _salacorrente = 0L;
String _testo_messaggio = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursort = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _totrighe = 0;
long _lato = 0L;
long _x = 0L;
long _y = 0L;
long _lato_bottone = 0L;
long _margine = 0L;
long _margine_alto = 0L;
String _numero_tavolo = "";
long _id_tavolo = 0L;
long _id_comanda = 0L;
long _id_prenotazione = 0L;
long _preconto = 0L;
long _coperti = 0L;
long _id_comanda_lcomm = 0L;
long _inviato = 0L;
long _id_operatore = 0L;
long _vai_turno = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor = null;
listatavoli._typetav _rtavolo = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl1 = null;
anywheresoftware.b4a.objects.PanelWrapper _sx = null;
anywheresoftware.b4a.objects.PanelWrapper _dx = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _dr = null;
anywheresoftware.b4a.objects.PanelWrapper _bnttavolo = null;
int _colore = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _dr1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbvaiturno = null;
anywheresoftware.b4a.objects.LabelWrapper _lbtavolo = null;
int _bttcolor = 0;
int _textcolor = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _imgnota = null;
_salacorrente = mostCurrent._main._salacorrente;
mostCurrent._tavoli.Initialize();
// The room label comes from _arsale, so _leggisale must have run for the current room first.
mostCurrent._lbnomesala.setText(BA.ObjectToCharSequence(mostCurrent._arsale.Get((Object)(_salacorrente))));
_cursort = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_testo_messaggio = mostCurrent._db._readstring(mostCurrent.activityBA,"testo_messaggio");
 // a pending message pushes the table list down
if ((_testo_messaggio).equals("") == false) { 
mostCurrent._pnlmessaggio.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lstlistatavoli.setTop((int) (mostCurrent._header.getHeight()+mostCurrent._pnlmessaggio.getHeight()));
mostCurrent._lbmessaggio.setText(BA.ObjectToCharSequence(_testo_messaggio));
mostCurrent._lbmessaggio.setTag((Object)(mostCurrent._db._readstring(mostCurrent.activityBA,"id_messaggio")));
 }else {
mostCurrent._pnlmessaggio.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lstlistatavoli.setTop(mostCurrent._header.getHeight());
 };
// The LEFT JOIN keeps tables without an order in the list; rows come in the tavoli ordine column's
// order.
_cursort = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT numero_tavolo, id_tavolo, comande.id_comanda, id_prenotazione, preconto, tavoli.coperti, comande.id_comanda_lcomm, comande.nota_interna  FROM tavoli LEFT JOIN comande ON tavoli.id_comanda = comande.id_comanda  WHERE sala = "+BA.NumberToString(_salacorrente)+" ORDER BY ordine ");
_pnl = mostCurrent._lstlistatavoli.getPanel();
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The old cells are removed before the grid is drawn again.
_pnl.RemoveAllViews();
_totrighe = (int) (1);
 // three tables per row, each cell is a square of a third of the screen width
_lato = (long) ((anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)3));
_x = (long) (0);
_y = (long) (0);
mostCurrent._lstlistatavoli.setWidth((int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width));
mostCurrent._lstlistatavoli.setVisible(anywheresoftware.b4a.keywords.Common.True);
while (_cursort.NextRow()) {
// Example for a 1080-pixel screen: each cell side is 360, the button 288, and the side margin 180
// minus 144 gives 36, which centres the button horizontally.
_lato_bottone = (long) (_lato*0.8);
_margine = (long) (_lato*0.5-(_lato_bottone/(double)2));
_margine_alto = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
_numero_tavolo = _cursort.GetString("numero_tavolo");
_id_tavolo = _cursort.GetLong("id_tavolo");
_id_comanda = _cursort.GetLong("id_comanda");
_id_prenotazione = _cursort.GetLong("id_prenotazione");
_preconto = _cursort.GetLong("preconto");
_coperti = _cursort.GetLong("coperti");
_id_comanda_lcomm = _cursort.GetLong("id_comanda_lcomm");
_inviato = (long) (0);
_id_operatore = (long) (0);
_vai_turno = (long) (0);
// For tables with an order, the operator, sent state and turn come from comande, and pre_conto
// replaces the preconto read by the first query.
if (_id_comanda>0) { 
_cursor = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_cursor = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_operatore, inviato, pre_conto,vai_turno FROM comande WHERE id_comanda = "+BA.NumberToString(_id_comanda));
if (_cursor.NextRow()) { 
_id_operatore = _cursor.GetLong("id_operatore");
_inviato = _cursor.GetLong("inviato");
_preconto = _cursor.GetLong("pre_conto");
_vai_turno = _cursor.GetLong("vai_turno");
 };
 };
_rtavolo = new listatavoli._typetav();
_rtavolo.idTavolo = _id_tavolo;
_rtavolo.idComanda = _id_comanda;
_rtavolo.idLcomm = _id_comanda_lcomm;
_rtavolo.coperti = _coperti;
_rtavolo.numeriTavolo = _numero_tavolo;
_rtavolo.comandaInviata = (int) (_inviato);
_rtavolo.idOperatore = _id_operatore;
// A null note from the join is stored as an empty string, so the later check for an empty note
// works.
if (_cursort.GetString("nota_interna")== null) { 
_rtavolo.notaInterna = "";
 }else {
_rtavolo.notaInterna = _cursort.GetString("nota_interna");
 };
// Stored before the button is built, under the same id_tavolo the button gets as its tag.
mostCurrent._tavoli.Put((Object)(_id_tavolo),(Object)(_rtavolo));
_pnl1 = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl1.Initialize(mostCurrent.activityBA,"tavolo");
_pnl1.setTag((Object)(""));
_sx = new anywheresoftware.b4a.objects.PanelWrapper();
_sx.Initialize(mostCurrent.activityBA,"");
_sx.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_dx = new anywheresoftware.b4a.objects.PanelWrapper();
_dx.Initialize(mostCurrent.activityBA,"");
_dx.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_dr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bnttavolo = new anywheresoftware.b4a.objects.PanelWrapper();
_bnttavolo.Initialize(mostCurrent.activityBA,"bntTavolo");
// The tag carries id_tavolo for the click and long-click handlers.
_bnttavolo.setTag((Object)(_id_tavolo));
// A called turn shows a badge along the bottom of the button: 2 dip from the left, 21 dip above
// the bottom, 4 dip narrower than the button and 19 dip high, in the colour of that turn with a
// contrasting text colour.
if (_vai_turno>0) { 
_colore = mostCurrent._miscfunction._getcoloreturno(mostCurrent.activityBA,(int) (_vai_turno));
_dr1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_dr1.Initialize(_colore,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_lbvaiturno = new anywheresoftware.b4a.objects.LabelWrapper();
_lbvaiturno.Initialize(mostCurrent.activityBA,"lbvaiturno");
_lbvaiturno.setText(BA.ObjectToCharSequence(" VAI TURNO "+BA.NumberToString(_vai_turno)+" "));
_lbvaiturno.setBackground(_dr1.getObject());
_lbvaiturno.setTextColor(mostCurrent._miscfunction._getcontrastingcolor(mostCurrent.activityBA,_colore));
mostCurrent._miscfunction._setdynamiclabel(mostCurrent.activityBA,_lbvaiturno,_lato_bottone-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_lbvaiturno.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbvaiturno.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontmedium.getObject()));
_lbvaiturno.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))});
_bnttavolo.AddView((android.view.View)(_lbvaiturno.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_lato_bottone-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (21))),(int) (_lato_bottone-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (19)));
 };
_lbtavolo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbtavolo.Initialize(mostCurrent.activityBA,"lbTavolo");
_lbtavolo.setText(BA.ObjectToCharSequence(_numero_tavolo));
_lbtavolo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbtavolo.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_lbtavolo.setTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18))));
 // button colour reflects the table state, later checks take precedence
_bttcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (76),(int) (175),(int) (80));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0));
if (_id_comanda>0) { 
_bttcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (61),(int) (0));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255));
 };
if (_preconto>0) { 
_bttcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (150),(int) (243));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255));
 };
if (_id_prenotazione>0) { 
_bttcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (161),(int) (136),(int) (127));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255));
 };
if (_inviato==0 && _id_comanda>0) { 
_bttcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (162),(int) (25));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0));
 };
if (_inviato==-1) { 
_bttcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (235),(int) (59));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0));
 };
// Checks run in order and the last match wins. Example: an order that has been sent, has a
// pre-bill and belongs to another operator gets the other-operator colour, not the pre-bill one.
if (mostCurrent._main._operatorecorrente!=_id_operatore && _id_operatore>0) { 
_bttcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0));
 };
_dr.Initialize(_bttcolor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_bnttavolo.setBackground(_dr.getObject());
_lbtavolo.setTextColor(_textcolor);
_bnttavolo.AddView((android.view.View)(_lbtavolo.getObject()),(int) (0),(int) (0),(int) (_lato_bottone),(int) (_lato_bottone));
_imgnota = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgnota.Initialize(mostCurrent.activityBA,"imgNota");
_imgnota.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nota_interna.png").getObject()));
_imgnota.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Tagged "imgNota_" plus the order id; it is shown only when the record has a note.
_imgnota.setTag((Object)("imgNota_"+BA.NumberToString(_rtavolo.idComanda)));
_imgnota.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_imgnota.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
if ((_rtavolo.notaInterna).equals("") == false) { 
_imgnota.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_bnttavolo.AddView((android.view.View)(_imgnota.getObject()),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
// The button sits centred across the cell, 20 dip from its top.
_pnl1.AddView((android.view.View)(_bnttavolo.getObject()),(int) (_margine),(int) (_margine_alto),(int) (_lato_bottone),(int) (_lato_bottone));
_lbtavolo.BringToFront();
mostCurrent._miscfunction._setdynamiclabel(mostCurrent.activityBA,_lbtavolo,_lato_bottone);
// Cells are placed by column x and row y, each one cell side wide and high.
_pnl.AddView((android.view.View)(_pnl1.getObject()),(int) (_x*_lato),(int) (_y*_lato),(int) (_lato),(int) (_lato));
// Three columns per row. Example with 7 tables: the row count grows after the 3rd and the 6th, so
// it ends at 3 and the panel becomes 3 cell sides high.
if (_x==2) { 
_totrighe = (int) (_totrighe+1);
_x = (long) (0);
_y = (long) (_y+1);
 }else {
_x = (long) (_x+1);
 };
 }
;
_pnl.setHeight((int) (_lato*_totrighe));
return "";
}
public static String  _process_globals() throws Exception{
// Resets the process-wide flags and the put-off table id.
_tmranimation = new anywheresoftware.b4a.objects.Timer();
_inshowmessaggio = false;
_inupdatetavoli = false;
_nextopentavolo = (long) (0);
return "";
}
public static String  _seticonamessaggipiattifatti() throws Exception{
// With no unread finished-dish messages, both the icon and its counter are hidden; otherwise the
// other image is loaded and the count is shown.
if (mostCurrent._main._messaggipiattifattidaleggere==0) { 
mostCurrent._cmdlistamessaggifatti.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"no-piatti-fatti.png").getObject()));
mostCurrent._cmdlistamessaggifatti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbnummessaggipiattifatti.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._cmdlistamessaggifatti.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"si-piatti-fatti.png").getObject()));
mostCurrent._cmdlistamessaggifatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbnummessaggipiattifatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbnummessaggipiattifatti.setText(BA.ObjectToCharSequence(mostCurrent._main._messaggipiattifattidaleggere));
 };
return "";
}
/**
 * Builds the main menu from scratch on every call, with entries for partitioned pieces and help,
 * and opens it on the left edge at 80% of the screen width.
 */
public static String  _showmenu() throws Exception{
mostCurrent._menumain._initialize(mostCurrent.activityBA,mostCurrent._activity,listatavoli.getObject(),"","spMenuMain",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (7),(int) (179),(int) (222)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._menumain._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (7),(int) (179),(int) (222)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._menumain._altezzamenuitem = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menumain._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"knife.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"Lista Pezzi Partizionati"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"partizionati","");
mostCurrent._menumain._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"Help"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"help","");
mostCurrent._menumain._openmenu((long) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),(long) (0),"left");
return "";
}
/**
 * Builds the room menu from _arsale. Each entry shows the room name and its count of free tables,
 * and carries "cambioSala_" plus the room number as its event name.
 */
public static String  _showsale() throws Exception{
anywheresoftware.b4a.objects.collections.Map _totlibero = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor = null;
long _nt = 0L;
int _i = 0;
long _sala = 0L;
_totlibero = new anywheresoftware.b4a.objects.collections.Map();
_totlibero.Initialize();
_cursor = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
 // number of free tables per room
_cursor = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT sala, COUNT(id_tavolo) AS tot  FROM tavoli  WHERE id_comanda <= 0  GROUP BY sala ");
while (_cursor.NextRow()) {
_totlibero.Put((Object)(_cursor.GetLong("sala")),(Object)(_cursor.GetLong("tot")));
 }
;
mostCurrent._menusale._initialize(mostCurrent.activityBA,mostCurrent._activity,listatavoli.getObject(),"","spMenuSale",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
_nt = (long) (1);
{
final int step9 = 1;
// The limit is the key count minus one, so an empty _arsale adds no entries.
final int limit9 = (int) (mostCurrent._arsale.Keys().getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_sala = BA.ObjectToLongNumber(mostCurrent._arsale.Keys().Get(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("631784980",BA.ObjectToString(mostCurrent._arsale.Get((Object)(_sala))),0);
// Icons are numbered by position, not by room number. Example: rooms 1 and 3 get sala_1.png and
// sala_2.png with events cambioSala_1 and cambioSala_3; a room missing from the free-table count
// shows 0.
mostCurrent._menusale._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sala_"+BA.NumberToString(_nt)+".png"),BA.ObjectToString(mostCurrent._arsale.Get((Object)(_sala))),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioSala_"+BA.NumberToString(_sala),mostCurrent._i18n._l(mostCurrent.activityBA,"Tavoli liberi:")+BA.ObjectToString(_totlibero.GetDefault((Object)(_sala),(Object)(0))));
_nt = (long) (_nt+1);
 }
};
// Opens at a quarter of the screen width, just under the header, half the screen wide.
mostCurrent._menusale._openmenu((long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)4),mostCurrent._header.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),(long) (-1),"top");
return "";
}
public static String  _spmenumain_click(Object _tag,String _eventname) throws Exception{
String _value = "";
_value = BA.ObjectToString(_tag);
// The tag values tested here match the event names given to _additem in _showmenu; the stock reply
// later arrives in _jobdone as updateGiacenze.
if (_value.contains("partizionati")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere, aggiornamento giacenze in corso"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._sync._updategiacenze(mostCurrent.activityBA);
 };
// Help from the menu always starts at the room step, whatever the stored help counter says.
if (_value.contains("help")) { 
mostCurrent._imgfreccia.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imgfreccia.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._imgfreccia.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._lbhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbhelptavolo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbhelpsala.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontmedium.getObject()));
mostCurrent._lbhelptavolo.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontmedium.getObject()));
mostCurrent._pnlhelpsala.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._pnlhelpsala.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnlhelpsala.getTop()));
mostCurrent._cmdhelpsala.setTop((int) (mostCurrent._pnlhelpsala.getHeight()-mostCurrent._cmdhelpsala.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._pnlhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _spmenuopzioni_click(Object _tag,String _eventname) throws Exception{
listatavoli._typetav _rtavolo = null;
String _value = "";
long _messaggio_turno = 0L;
// Returns when no table has been long-pressed; otherwise the record is taken from _tavoli by the
// stored id.
if (_idtavoloselezionato<=0) { 
if (true) return "";};
_rtavolo = (listatavoli._typetav)(mostCurrent._tavoli.Get((Object)(_idtavoloselezionato)));
_value = BA.ObjectToString(_tag);
if (_value.equals("stampaPreconto")) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"stampaPreconto: "+_rtavolo.numeriTavolo);
mostCurrent._sync._stampapreconto(mostCurrent.activityBA,_rtavolo.idLcomm);
};
if (_value.contains("vaiTurno_")) { 
// The turn number is what follows the prefix. Example: "vaiTurno_2" gives 2, which is sent with
// the order id and table number.
_messaggio_turno = (long)(Double.parseDouble(_value.replace("vaiTurno_","")));
mostCurrent._sync._sendvaiturno(mostCurrent.activityBA,BA.NumberToString(_rtavolo.idComanda),_rtavolo.numeriTavolo,BA.NumberToString(_messaggio_turno));
 };
if (_value.contains("messaggioGenerico")) { 
// Opens the message module with the table number as its argument.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("inviaMessaggio"),"viewStart",(Object)(_rtavolo.numeriTavolo));
 };
if (_value.contains("notaInterna")) { 
 // refresh is paused while the note is being edited
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlnotainterna.BringToFront();
// The order id is kept in the panel's tag so _cmdok_click knows which order to update.
mostCurrent._pnlnotainterna.setTag((Object)(_rtavolo.idComanda));
mostCurrent._lbnotainterna.setText(BA.ObjectToCharSequence(_rtavolo.notaInterna));
mostCurrent._lbnotainterna.RequestFocus();
 };
return "";
}
public static String  _spmenusale_click(Object _tag,String _eventname) throws Exception{
String _value = "";
_value = BA.ObjectToString(_tag);
// Strips the prefix and parses the rest as the room number. Example: "cambioSala_3" selects room
// 3; only the tables are reloaded, since the room list is unchanged.
mostCurrent._main._salacorrente = (long)(Double.parseDouble(_value.replace("cambioSala_","")));
_leggitavoli();
return "";
}
/**
 * Gives the msgbox_result event a handler; the exit dialog's resumable routine waits on this event
 * name.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Runs on each timer tick. One order still marked inviato -1 is sent per tick, and the table state
 * is asked for only on ticks when no such order is found.
 */
public static String  _updatetavoli_tick() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursore = null;
_cursore = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
 // pending orders are sent first, otherwise the table state is refreshed
_cursore = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_comanda FROM comande WHERE inviato = -1");
// Only the first matching row is sent, so with several pending orders one goes out per tick.
if (_cursore.NextRow()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._sync._sendcomanda(mostCurrent.activityBA,_cursore.GetLong("id_comanda"));
 }else {
mostCurrent._sync._updatestatotavoli(mostCurrent.activityBA,"");
 };
return "";
}
public static String  _viewstart() throws Exception{
// Only updates the finished-dish icon and counter.
_seticonamessaggipiattifatti();
return "";
}
}
