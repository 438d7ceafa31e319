package com.cytaria.libertyrestaurant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is meant to be live at a time: onCreate finishes any older instance kept in
 * previousOne, and the static handlers always act on mostCurrent rather than on a particular
 * instance.
 */
public class main extends  android.app.Activity implements B4AActivity{
	/**
	 * The instance in front. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set. The static handlers reach every view through it, so they would throw a
	 * null pointer if called while it is null.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width and reset in each onCreate, so the layout poll
	 * runs again for every new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has run; it is passed as FirstTime
	 * and then cleared in afterFirstLayout.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the process-wide defaults are set once per process
     * and not on each recreation of the activity.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process from the application context, so it outlives each activity instance;
	 * all events, hooks and sub lookups go through it.
	 */
	public static BA processBA;
	/**
	 * Null until afterFirstLayout runs; onResume uses this to tell a finished creation from one
	 * still waiting for layout.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A weak reference to an instance that paused without finishing, so the next onCreate can
     * finish it without this field keeping it in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process creates processBA and loads the event subs from this
        // class. A later instance instead finishes any older, different instance still recorded,
        // so two copies of this screen never stay live together.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Events are held as paused until afterFirstLayout raises create and resume; before that
        // there are no views to act on.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView on the next lines, otherwise
        // Android throws an exception.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The old activity BA is dropped here, so nothing can reach the previous instance's views
        // during the gap before afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled 5 ms later only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    // polls until the layout has been measured, then completes the activity creation
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            // The instance may already have been paused or replaced; in that case the poll stops
            // without finishing creation.
            if (mostCurrent == null)
                return;
            // A width of 0 means the layout has not been measured yet, so the check is posted
            // again every 5 ms until it has.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The layout params are pinned to the measured pixel size, so the views loaded later
            // size themselves against a fixed parent.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; only the
        // current one goes on to create.
        if (this != mostCurrent)
            return;
        // The per-activity BA is tied to this layout with processBA as its parent; the shared copy
        // is held through a weak reference so it does not keep the activity alive.
        activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for each created instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process. Globals runs on every create and builds fresh view
        // wrappers before activity_create loads the layout into them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can finish this activity, and its DoEvents loop can let another instance
        // become current; in either case the resume event is skipped.
        if (this != mostCurrent)
            return;
        // The resume for a new instance is raised here, right after create. onResume skips it
        // then, because activityBA was still null at that point.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection makes the menu rebuild on API 11 and later, so that items added during
        // activity_create appear, while the code still loads on older versions.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
   
@Override
	public void addMenuItem(B4AMenuItem m) {
		// The list is created on the first add; when no items were added, onCreateOptionsMenu
		// returns false and no menu is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(m);
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
	        // The action bar home button is enabled only when a handler for
	        // activity_actionbarhomeclick exists. Reflection keeps this from failing on versions
	        // without ActionBar, and any exception is only printed.
	        if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook returning true takes over menu creation completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are shown as actions when there is room; the others
                    // stay in the overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The click event name is the item's event name in lower case plus "_click"; for
			// example an event name of "Settings" raises "settings_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item is served by its own click listener
    // set in onCreateOptionsMenu.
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
    // The menu is returned as shown on every preparation; hooks can change its items before that.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler exists, so no event is sent on each focus
       // change otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
 	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Null means the handler lookup has not been done yet; after the first key press the result is
     * cached for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any app handler sees it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and the handler runs from a posted
			// message; runDirectly then decides whether to finish the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the handler at once, and when it does not consume the key the
				// default handling runs.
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, meaning no value came back, or true consumes the key. False for Back
			// finishes the activity, as the default Back would. For other keys, false lets
			// onKeyDown pass the key to the system.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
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
		if (onKeyUpSubExist) {
			// Like onKeyDown, a null or true result consumes the key, and false falls through to
			// the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so that later calls to getIntent return it instead of the one
		// that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // No views were ever created when _activity is null, because creation stopped before
        // afterFirstLayout, so no pause event is raised.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is closed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause marks the process BA as paused and clears mostCurrent, so posted resume
        // messages and static handlers see no current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so that a new onCreate can finish it
        // later.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		// The destroyed instance is forgotten so that the next onCreate does not try to finish it.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume is posted rather than raised at once, so it runs after Android has
        	// finished resuming.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * The target instance is held weakly so that a queued message does not keep a closed
    	 * activity alive.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main current = mostCurrent;
			// The message is dropped when no instance is current or a different instance has taken
			// over since it was posted.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    // Checked again just before the event is raised, so the resume event reaches only the
		    // instance that is current at that moment.
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes first to the BA, which passes it to whoever started the request; the
		// hook receives only the two codes, not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Raises the Globals sub, which is _globals below, to rebuild the view wrappers for this
        // instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
	public void onRequestPermissionsResult(int requestCode,
	    String permissions[], int[] grantResults) {
		// One event per permission.
		for (int i = 0;i < permissions.length;i++) {
            // Each entry pairs the permission name with whether it was granted; for example, two
            // permissions with the second denied raise two events, the second carrying false.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            }
		
	}

public Common __c = null;
public ImageViewWrapper _imageview1 = null;
public ImageViewWrapper _cmdconfigurazione = null;
/**
 * An ordered queue of pending steps: each key is an operation name and each value is its command
 * or wait text. _nexthttppostcall always reads index 0, so the code relies on the Map keeping
 * insertion order.
 */
public Map _callseq = null;
/**
 * Set while a login and sync is running, so a second Accedi tap is ignored; it is cleared on
 * cancel, on a failed checkServer, in demo mode and when the tables list opens.
 */
public static boolean _insincronizzazione = false;
public LabelWrapper _lbver = null;
public LabelWrapper _lbstatoconnessione = null;
public ButtonWrapper _cmdaccedi = null;
public LabelWrapper _lbwait = null;
public PanelWrapper _pnlwait = null;
/**
 * Drop-down list of operators, filled by _leggilistaoperatori; its clicks arrive as spOperatore
 * events.
 */
public spinnermenu _spoperatore = null;
public LabelWrapper _lboperatore = null;
public PanelWrapper _pnlbackmenu = null;
public PanelWrapper _pnlpassword = null;
public EditTextWrapper _fldpassword = null;
public ButtonWrapper _cmdannullalogin = null;
public ButtonWrapper _cmdlogin = null;
public LabelWrapper _label3 = null;
/**
 * Side menu rebuilt by _showmenu on each open; its clicks arrive as spMenuMain events.
 */
public spinnermenu _menumain = null;
public ImageViewWrapper _cmdtavolo = null;
public LabelWrapper _lbtitolo = null;
public ImageViewWrapper _imgmain = null;
public LabelWrapper _lbsc_titolo = null;
public LabelWrapper _lbsc_copyright = null;
public LabelWrapper _label2 = null;
public ButtonWrapper _cmdregistrazione = null;
public PanelWrapper _pnlaccedi = null;
/**
 * True when the operators table has no rows; the operator label then shows a message instead of
 * opening the list.
 */
public static boolean _nooperatori = false;
public static int _prezziivati = 0;
public static String _ipserver = "";
public static String _portserver = "";
public static String _pwdserver = "";
public static boolean _isconnesso = false;
/**
 * Connection state: empty at start, "no_ip" when no address is stored, "no_server" after any
 * failure, otherwise the status sent by the server. _apritavoli checks for "no_server" to choose
 * demo mode.
 */
public static String _statoserver = "";
/**
 * Id of the logged-in operator; 0 means nobody. A non-zero value makes activity_create and
 * activity_resume skip this screen and open the tables list.
 */
public static long _operatorecorrente = 0L;
public static long _sala_default = 0L;
public static boolean _nocancellapiatti = false;
public static boolean _nopreferiti = false;
public static boolean _nopartizionati = false;
public static boolean _copertiobbligatori = false;
public static int _messaggipiattifattidaleggere = 0;
/**
 * Chooses which tables screen opens: listatavolislide when true, listatavoli when false.
 */
public static boolean _slideon = false;
public static long _salacorrente = 0L;
public static boolean _mostrasaladefault = false;
public static int _vibrateon = 0;
/**
 * Set to "main" while this screen is resumed and cleared in activity_pause.
 */
public static String _currentwindows = "";
/**
 * Set only when the checkServer reply carries versione_lc equal to "13"; it is never set back to
 * false here.
 */
public static boolean _lc13 = false;
/**
 * Defaults to "LITE" in _process_globals and is replaced by tipoLicenza when the server sends it.
 */
public static String _tipolicenza = "";
public dateutils _dateutils = null;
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
public starter _starter = null;
public startslide _startslide = null;
public webview _webview = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static String  _activity_actionbarhomeclick() throws Exception{
// The handler only logs the click.
Common.LogImpl("629163521","Activity_ActionBarHomeClick main",0);
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The fonts are prepared before any layout is loaded, so the font calls below can apply them to
// the new views.
Common.LogImpl("6131074","Activity_Create "+BA.ObjectToString(_firsttime),0);
mostCurrent._ff._setfont(mostCurrent.activityBA);
if (_firsttime) { 
mostCurrent._activity.LoadLayout("splashScreen",mostCurrent.activityBA);
mostCurrent._lbsc_copyright.setText(BA.ObjectToCharSequence("\u00a9 "+BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+" - Acme s.r.l."));
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
long _starttime = DateTime.getNow();
// splash screen stays visible for two seconds
while (DateTime.getNow()-_starttime<2000) {
Common.DoEvents();
}
// The splash views are removed before the Main layout is loaded into the same activity.
mostCurrent._activity.RemoveAllViews();
mostCurrent._db._initdatabase(mostCurrent.activityBA);
mostCurrent._i18n._loadlanguage(mostCurrent.activityBA);
_ipserver = mostCurrent._db._readstring(mostCurrent.activityBA,"ip_server");
_portserver = mostCurrent._db._readstring(mostCurrent.activityBA,"port");
// An empty stored port falls back to 8080, which is written back so that the next start reads it
// directly.
if ((_portserver).equals("")) { 
_portserver = "8080";
mostCurrent._db._writestring(mostCurrent.activityBA,"port",_portserver);
}
_pwdserver = mostCurrent._db._readstring(mostCurrent.activityBA,"password");
_statoserver = "";
_vibrateon = (int) (1);
mostCurrent._clog._wlog(mostCurrent.activityBA,"ipServer: "+mostCurrent._db._readstring(mostCurrent.activityBA,"ip_server"));
mostCurrent._clog._wlog(mostCurrent.activityBA,"portServer: "+_portserver);
// The password is logged only as stars, or as empty when none is stored.
mostCurrent._clog._wlog(mostCurrent.activityBA,"pwdServer: "+((_pwdserver).equals("") ? "" : "****"));
if ((_ipserver).equals("")) { 
_statoserver = "no_ip";
_ipserver = "127.0.0.1";
Common.CallSubDelayed(processBA,(Object)(mostCurrent._startslide.getObject()),"viewStart");
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
}else {
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
// The stored inComanda flag is reset to 0 before the server check starts.
mostCurrent._db._writestring(mostCurrent.activityBA,"inComanda",BA.NumberToString(0));
_firstcheckserver();
}
mostCurrent._i18n._translatecontrol(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._lbver.setText(BA.ObjectToCharSequence("Ver. "+mostCurrent._miscfunction._getversion(mostCurrent.activityBA)));
// The title label is sized against 80% of the screen width.
mostCurrent._miscfunction._setdynamiclabel(mostCurrent.activityBA,mostCurrent._lbtitolo,Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
}else {
// On a later create with an operator already logged in, the tables list opens and this activity
// finishes before any layout is loaded.
if ((_operatorecorrente!=0)) { 
if (_slideon) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavolislide.getObject()),"viewStart");
}else {
Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavoli.getObject()),"viewStart");
}
mostCurrent._activity.Finish();
return "";
}
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
mostCurrent._db._writestring(mostCurrent.activityBA,"inComanda",BA.NumberToString(0));
_firstcheckserver();
}
CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
_b.Initialize(File.getDirAssets(),"imgMain3.jpg");
double _iwidth = _b.getWidth();
double _iheight = _b.getHeight();
// keeps the image aspect ratio at full screen width
mostCurrent._imgmain.setHeight((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(_iwidth/_iheight)));
mostCurrent._imgmain.setBitmap(Common.LoadBitmap(File.getDirAssets(),"imgMain3.jpg").getObject());
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
Common.LogImpl("6262145","Activity_Pause "+BA.ObjectToString(_userclosed),0);
// Other code can read this field to see that the main screen is no longer in front.
_currentwindows = "";
return "";
}
public static String  _activity_resume() throws Exception{
Common.LogImpl("6196609","Activity_Resume main currenWindows: "+Common.SmartStringFormatter("",_currentwindows)+"  ipserver: "+Common.SmartStringFormatter("",_ipserver),0);
// A logged-in operator skips this screen: the tables list opens and the activity finishes; Main is
// still loaded first so the view fields refer to real views.
if (_operatorecorrente!=0) { 
Common.LogImpl("6196612",BA.NumberToString(mostCurrent._activity.getNumberOfViews()),0);
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
if (_slideon) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavolislide.getObject()),"viewStart");
 }else {
Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavoli.getObject()),"viewStart");
 };
mostCurrent._activity.Finish();
return "";
 }
_currentwindows = "main";
// This event also runs right after activity_create, so with a stored address the server check
// started there is started again here and the queue is rebuilt.
if (Common.Not((_ipserver).equals("127.0.0.1"))) { 
_firstcheckserver();
 }else {
_statoserver = "no_server";
mostCurrent._lbstatoconnessione.setTextColor(Common.Colors.Red);
mostCurrent._lbstatoconnessione.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"IP non valido, connessione fallita")));
mostCurrent._lbstatoconnessione.setTag((Object)("fallito"));
_showdatabaseprova();
_isconnesso = Common.False;
 };
return "";
}
public static String  _aggiornawait(String _sstatus) throws Exception{
// The wait panel is shown and the text set, and DoEvents lets it draw before the next queued step
// runs.
mostCurrent._pnlwait.setVisible(Common.True);
mostCurrent._lbwait.setText(BA.ObjectToCharSequence(_sstatus));
Common.DoEvents();
return "";
}
public static String  _cmdaccedi_click() throws Exception{
String _operatore = "";
SQL.ResultSetWrapper _rs = null;
// A tap made while a sync is running does nothing.
if ((_insincronizzazione_guard())) { 
return "";};
_insincronizzazione = Common.True;
_operatore = mostCurrent._lboperatore.getText();
_rs = new SQL.ResultSetWrapper();
// The operator is found by the nickname shown in the label; the name is escaped before it goes
// into the SQL text.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM operatori WHERE nickname = '"+mostCurrent._db._sqlescape(mostCurrent.activityBA,_operatore)+"'");
// No matching row, for example while the label shows the placeholder text, clears the sync flag
// and shows a message.
if (Common.Not(_rs.NextRow())) { 
_insincronizzazione = Common.False;
Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Nessun operatore selezionato")),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
// The chosen nickname is saved, so _leggilistaoperatori can preselect it on the next start.
mostCurrent._db._writestring(mostCurrent.activityBA,"operatore",_operatore);
_operatorecorrente = _rs.GetLong("id_operatore");
_sala_default = _rs.GetLong("sala_default");
// Each permission column is stored as an integer: 1 sets the flag and any other value clears it.
_nocancellapiatti = BA.ObjectToBoolean(_rs.GetInt("no_cancellazione_comanda")==1?Common.True:Common.False);
_nopreferiti = BA.ObjectToBoolean(_rs.GetInt("no_preferiti")==1?Common.True:Common.False);
_nopartizionati = BA.ObjectToBoolean(_rs.GetInt("no_partizionati")==1?Common.True:Common.False);
// A non-empty pwd opens the password panel. The sync flag stays set until cancel or a correct
// password; in demo mode a correct password then opens the demo tables list.
if ((_rs.GetString("pwd")).equals("") == false) { 
_showpaneloption(mostCurrent._pnlpassword);
return "";
 };
_apritavoli();
return "";
}
/** The waiter is in (Accedi without a password, or the right password): the tables list follows. */
private static String _apritavoli() throws Exception{
// In demo mode the demo tables list opens with listatavoli whatever _slideon is, and this activity
// is not finished; otherwise the full first sync runs.
if ((_statoserver).equals("no_server")) { 
_insincronizzazione = Common.False;
Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"database_dimostrativo")),BA.ObjectToCharSequence("Comanda Facile"),mostCurrent.activityBA);
Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavoli.getObject()),"viewStart");
return "";
 };
_getdatiprimoavvio();
return "";
}
private static boolean _insincronizzazione_guard() {
// Reports whether a login and sync is already running.
return _insincronizzazione;
}
public static String  _cmdannullalogin_click() throws Exception{
// Clears the sync flag so that Accedi works again; the operator id set by the Accedi tap is kept.
_insincronizzazione = Common.False;
_hideallmenu();
return "";
}
public static String  _cmdconfigurazione_click() throws Exception{
// Opens the side menu.
_showmenu();
return "";
}
public static String  _cmdlogin_click() throws Exception{
SQL.ResultSetWrapper _rs = null;
_rs = new SQL.ResultSetWrapper();
// The stored password of the current operator is read again and compared as plain text with the
// typed field.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT pwd FROM operatori WHERE id_operatore = "+BA.NumberToString(_operatorecorrente));
_rs.NextRow();
if ((_rs.GetString("pwd")).equals(mostCurrent._fldpassword.getText())) { 
_hideallmenu();
_apritavoli();
 }else {
// A wrong password keeps the panel open with a red message, and the sync flag stays set.
mostCurrent._label3.setText(BA.ObjectToCharSequence("PASSWORD ERRATA"));
mostCurrent._label3.setTextColor(Common.Colors.Red);
 };
return "";
}
public static String  _cmdregistrazione_click() throws Exception{
IntentWrapper _i = null;
// Opens the registration page in the browser.
_i = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), Phone.PhoneIntents.OpenBrowser("https://web2.acme.example/registrazione/registrazione_comanda_facile.php?android"));
Common.StartActivity(processBA,_i.getObject());
return "";
}
public static String  _firstcheckserver() throws Exception{
// Reopens the database before each attempt, because this also runs as a retry when the status
// label is tapped.
mostCurrent._db._initdatabase(mostCurrent.activityBA);
mostCurrent._lbstatoconnessione.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Connessione in corso...")));
mostCurrent._lbstatoconnessione.setTextColor(Colors.RGB((int) (255),(int) (120),(int) (75)));
// The tag in_corso is what _showmenu reads to offer only the disabled entry while this attempt
// runs.
mostCurrent._lbstatoconnessione.setTag((Object)("in_corso"));
// Accedi stays hidden until checkServer succeeds or demo mode shows it again.
mostCurrent._cmdaccedi.setVisible(Common.False);
// The queue is emptied before the two steps are added, so leftovers from an earlier attempt do not
// run.
mostCurrent._callseq.Initialize();
mostCurrent._callseq.Put((Object)("checkServer"),(Object)("checkServer"));
mostCurrent._callseq.Put((Object)("getListaOperatori"),(Object)("getListaOperatori"));
_nexthttppostcall();
return "";
}
public static String  _fldpassword_textchanged(String _old,String _new) throws Exception{
SQL.ResultSetWrapper _rs = null;
// At most four characters are kept: a fifth typed character restores the previous text, so typing
// "12345" leaves "1234".
if ((_new.length()>4)) { 
mostCurrent._fldpassword.setText(BA.ObjectToCharSequence(_old));
return "";
 };
// Reaching exactly four characters checks the password at once, without a tap on the login button.
if ((_new.length()==4)) { 
_rs = new SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT pwd FROM operatori WHERE id_operatore = "+BA.NumberToString(_operatorecorrente));
_rs.NextRow();
if ((_rs.GetString("pwd")).equals(mostCurrent._fldpassword.getText())) { 
_hideallmenu();
_apritavoli();
 }else {
mostCurrent._label3.setText(BA.ObjectToCharSequence("PASSWORD ERRATA"));
mostCurrent._label3.setTextColor(Common.Colors.Red);
 };
 }else {
// Fewer than four characters only restore the prompt in black.
mostCurrent._label3.setText(BA.ObjectToCharSequence("Inserire la password"));
mostCurrent._label3.setTextColor(Common.Colors.Black);
 };
return "";
}
public static String  _getdatiprimoavvio() throws Exception{
// The queue alternates wait texts with sync requests, then hides the wait panel and opens the
// tables list, twelve steps in all. Each text key carries its own number so that the Map keeps a
// separate entry for each.
mostCurrent._callseq.Initialize();
mostCurrent._callseq.Put((Object)("ProgressDialogShow1"),(Object)(mostCurrent._i18n._l(mostCurrent.activityBA,"Attendere, prima sincronizzazione")));
mostCurrent._callseq.Put((Object)("checkServer"),(Object)("checkServer"));
mostCurrent._callseq.Put((Object)("ProgressDialogShow2"),(Object)(mostCurrent._i18n._l(mostCurrent.activityBA,"Sincronizzazione delle opzioni...")));
mostCurrent._callseq.Put((Object)("getOpzioni"),(Object)("getOpzioni"));
mostCurrent._callseq.Put((Object)("ProgressDialogShow3"),(Object)(mostCurrent._i18n._l(mostCurrent.activityBA,"Sincronizzazione stato tavoli...")));
mostCurrent._callseq.Put((Object)("getStatoTavoli"),(Object)("getStatoTavoli"));
mostCurrent._callseq.Put((Object)("ProgressDialogShow4"),(Object)(mostCurrent._i18n._l(mostCurrent.activityBA,"Sincronizzazione lista comande...")));
mostCurrent._callseq.Put((Object)("getListaComande"),(Object)("getListaComande"));
mostCurrent._callseq.Put((Object)("ProgressDialogShow5"),(Object)(mostCurrent._i18n._l(mostCurrent.activityBA,"Sincronizzazione piatti...")));
mostCurrent._callseq.Put((Object)("getListaPiatti"),(Object)("getListaPiatti"));
mostCurrent._callseq.Put((Object)("ProgressDialogHide"),(Object)(""));
mostCurrent._callseq.Put((Object)("showListaTavoli"),(Object)("showListaTavoli"));
_nexthttppostcall();
return "";
}
public static String  _globals() throws Exception{
// Runs on every create, so the sync flag and the operator flag are reset and each view wrapper is
// new before the layout binds it.
_insincronizzazione = false;
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._cmdconfigurazione = new ImageViewWrapper();
mostCurrent._callseq = new Map();
mostCurrent._lbver = new LabelWrapper();
mostCurrent._lbstatoconnessione = new LabelWrapper();
mostCurrent._cmdaccedi = new ButtonWrapper();
mostCurrent._lbwait = new LabelWrapper();
mostCurrent._pnlwait = new PanelWrapper();
mostCurrent._spoperatore = new spinnermenu();
mostCurrent._lboperatore = new LabelWrapper();
mostCurrent._pnlbackmenu = new PanelWrapper();
mostCurrent._pnlpassword = new PanelWrapper();
mostCurrent._fldpassword = new EditTextWrapper();
mostCurrent._cmdannullalogin = new ButtonWrapper();
mostCurrent._cmdlogin = new ButtonWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._menumain = new spinnermenu();
mostCurrent._cmdtavolo = new ImageViewWrapper();
mostCurrent._lbtitolo = new LabelWrapper();
mostCurrent._imgmain = new ImageViewWrapper();
mostCurrent._lbsc_titolo = new LabelWrapper();
mostCurrent._lbsc_copyright = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._cmdregistrazione = new ButtonWrapper();
mostCurrent._pnlaccedi = new PanelWrapper();
_nooperatori = false;
return "";
}
public static String  _hideallmenu() throws Exception{
// Hides the password panel and its dimmed backdrop.
mostCurrent._pnlpassword.setVisible(Common.False);
mostCurrent._pnlbackmenu.setVisible(Common.False);
return "";
}
public static String  _imageview1_click() throws Exception{
// Logs the device layout height, width and scale.
Common.LogImpl("629294594",BA.NumberToString(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height),0);
Common.LogImpl("629294595",BA.NumberToString(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width),0);
Common.LogImpl("629294596",BA.NumberToString(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale),0);
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
String _ret = "";
JSONParser _parser = null;
Map _dadati = null;
// Any progress dialog is hidden before the reply is read, whether it succeeded or failed.
Common.ProgressDialogHide();
if (_job._success) { 
Common.LogImpl("629425670",_job._jobname+" -> "+_job._getstring(),0);
Common.ProgressDialogHide();
_ret = _job._getstring();
_parser = new JSONParser();
_dadati = new Map();
_parser.Initialize(_ret);
// The reply body is expected to be one JSON object; it is parsed and dispatched by the job name.
_dadati = _parser.NextObject();
switch (BA.switchObjectToInt(_job._jobname,"checkServer","getListaOperatori","getOpzioni","getStatoTavoli","getListaComande","getListaPiatti")) {
case 0: {
// The server status is stored first; any status other than "acquistato" is then replaced by
// no_server below.
_statoserver = BA.ObjectToString(_dadati.Get((Object)("status")));
if ((_dadati.Get((Object)("status"))).equals((Object)("acquistato"))) { 
mostCurrent._lbstatoconnessione.setTextColor(Colors.RGB((int) (25),(int) (140),(int) (25)));
mostCurrent._lbstatoconnessione.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Connesso al server:")+" "+_ipserver+":"+_portserver));
mostCurrent._lbstatoconnessione.setTag((Object)("connesso"));
mostCurrent._cmdaccedi.setText(BA.ObjectToCharSequence("Accedi"));
mostCurrent._cmdaccedi.setVisible(Common.True);
mostCurrent._cmdregistrazione.setVisible(Common.False);
_isconnesso = Common.True;
// The optional keys versione_lc and tipoLicenza change their fields only when present.
if (_dadati.ContainsKey((Object)("versione_lc"))) { 
if ((_dadati.Get((Object)("versione_lc"))).equals((Object)("13"))) { 
_lc13 = Common.True;
 };
 };
if (_dadati.ContainsKey((Object)("tipoLicenza"))) { 
_tipolicenza = BA.ObjectToString(_dadati.Get((Object)("tipoLicenza")));
 };
 }else {
_statoserver = "no_server";
mostCurrent._lbstatoconnessione.setTextColor(Common.Colors.Red);
// The server's err_msg is shown through the translator, and demo mode is set up.
mostCurrent._lbstatoconnessione.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,BA.ObjectToString(_dadati.Get((Object)("err_msg"))))));
mostCurrent._lbstatoconnessione.setTag((Object)("fallito"));
_showdatabaseprova();
_isconnesso = Common.False;
// Returning here skips _nexthttppostcall, so no further queued step runs after a refused
// checkServer.
return "";
 };
 break; }
case 1: {
mostCurrent._returnrequest._insertoperatori(mostCurrent.activityBA,_dadati);
// After storing the operators, the drop-down is rebuilt from the updated table.
_leggilistaoperatori();
 break; }
case 2: {
mostCurrent._returnrequest._getopzioni(mostCurrent.activityBA,_dadati);
 break; }
case 3: {
mostCurrent._returnrequest._getstatotavoli(mostCurrent.activityBA,_dadati);
 break; }
case 4: {
mostCurrent._returnrequest._getlistacomande(mostCurrent.activityBA,_dadati);
 break; }
case 5: {
mostCurrent._returnrequest._getlistapiatti(mostCurrent.activityBA,_dadati);
 break; }
}
;
// Each successful reply drives the queue one step further; this is what chains the asynchronous
// requests queued in _callseq.
_nexthttppostcall();
 }else {
mostCurrent._clog._wlog(mostCurrent.activityBA,"JobDone FAIL: "+_job._errormessage);
mostCurrent._lbstatoconnessione.setTextColor(Common.Colors.Red);
// The status text invites a retry, and a tap on the label calls _firstcheckserver again.
mostCurrent._lbstatoconnessione.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Connessione fallita, tocca qui per riprovare")));
mostCurrent._lbstatoconnessione.setTag((Object)("fallito"));
_statoserver = "no_server";
_showdatabaseprova();
_isconnesso = Common.False;
 };
return "";
}
public static String  _lboperatore_click() throws Exception{
long _ypos = 0L;
if (_nooperatori) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Non hai definito nessun cameriere, vai nella sezione 'personale' di AcmeGest per poterli aggiungere."),BA.ObjectToCharSequence(""),processBA);
 }else {
// opens the list right below the operator label, centered horizontally
_ypos = (long) (mostCurrent._pnlaccedi.getTop()+mostCurrent._lboperatore.getTop()+mostCurrent._lboperatore.getHeight());
// The x position centres the list: on a 1080 px screen with a 600 px label it is (1080 - 600) / 2
// = 240. The list is 210 dip tall.
mostCurrent._spoperatore._openmenu((long) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._lboperatore.getWidth())/(double)2),_ypos,mostCurrent._lboperatore.getWidth(),Common.DipToCurrent((int) (210)),"");
 };
return "";
}
public static String  _lbstatoconnessione_click() throws Exception{
// A tap on the status label retries the connection.
_firstcheckserver();
return "";
}
public static String  _leggilistaoperatori() throws Exception{
SQL.ResultSetWrapper _rs2 = null;
SQL.ResultSetWrapper _rs = null;
// Assumed empty until at least one row is read below.
_nooperatori = Common.True;
_rs2 = new SQL.ResultSetWrapper();
_rs2 = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM operatori ORDER BY nickname ");
// The list is rebuilt from scratch each time, sorted by nickname, with 70 dip rows; events go to
// this activity under the spOperatore prefix.
mostCurrent._spoperatore._initialize(mostCurrent.activityBA,mostCurrent._activity,(Object)(main.getObject()),"","spOperatore",Colors.RGB((int) (7),(int) (179),(int) (222)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
mostCurrent._spoperatore._settitle(Colors.RGB((int) (7),(int) (179),(int) (222)),Common.Colors.White,Gravity.CENTER_HORIZONTAL,(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
mostCurrent._spoperatore._altezzamenuitem = Common.DipToCurrent((int) (70));
while ((_rs2.NextRow())) {
Common.LogImpl("630277647",_rs2.GetString("nickname"),0);
// Each item uses the nickname as both its text and its tag.
mostCurrent._spoperatore._additem((CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),_rs2.GetString("nickname"),Colors.RGB((int) (32),(int) (152),(int) (174)),Common.Colors.White,_rs2.GetString("nickname"),"");
_nooperatori = Common.False;
 }
;
mostCurrent._lboperatore.setTypeface(mostCurrent._ff._myfontregular.getObject());
mostCurrent._lboperatore.setColor(Colors.RGB((int) (255),(int) (235),(int) (59)));
mostCurrent._label2.setTypeface(mostCurrent._ff._myfontbold.getObject());
_rs = new SQL.ResultSetWrapper();
// The saved operator is preselected only if that nickname still exists; otherwise the label shows
// a placeholder.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT nickname FROM operatori WHERE nickname = '"+mostCurrent._db._sqlescape(mostCurrent.activityBA,mostCurrent._db._readstring(mostCurrent.activityBA,"operatore"))+"'");
if (_rs.NextRow()) { 
mostCurrent._lboperatore.setText(BA.ObjectToCharSequence(_rs.GetString("nickname")));
 }else {
mostCurrent._lboperatore.setText(BA.ObjectToCharSequence("<Nessuno>"));
 };
return "";
}
public static boolean  _nexthttppostcall() throws Exception{
String _operation = "";
String _command = "";
// An empty queue returns false and does nothing else.
if (mostCurrent._callseq.getSize()==0) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"nextHttpPostCall: nessuna operazione");
return false;
 };
_operation = BA.ObjectToString(mostCurrent._callseq.GetKeyAt((int) (0)));
_command = BA.ObjectToString(mostCurrent._callseq.GetValueAt((int) (0)));
mostCurrent._clog._wlog(mostCurrent.activityBA,"nextHttpPostCall: "+_operation);
// The head entry is removed before it runs, so a retry or a reply never repeats it.
mostCurrent._callseq.Remove(mostCurrent._callseq.GetKeyAt((int) (0)));
// The wait texts are queued as ProgressDialogShow1, 2... so that a Map keeps each of them.
switch (BA.switchObjectToInt(_operation.startsWith("ProgressDialogShow") ? "ProgressDialogShow" : _operation,"checkServer","getListaOperatori","getOpzioni","getStatoTavoli","getListaComande","getListaPiatti","showListaTavoli","ProgressDialogHide","ProgressDialogShow")) {
case 0: {
// checkServer returns false when the request cannot even be sent. A sent request returns here at
// once, and its reply continues the queue in _jobdone.
if (Common.Not(mostCurrent._sync._checkserver(mostCurrent.activityBA))) { 
mostCurrent._lbstatoconnessione.setTextColor(Common.Colors.Red);
mostCurrent._lbstatoconnessione.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"IP non valido, connessione fallita")));
mostCurrent._lbstatoconnessione.setTag((Object)("fallito"));
// The rest of the queue is dropped so no later callback resumes it, and the sync has ended.
mostCurrent._callseq.Clear();
_insincronizzazione = Common.False;
mostCurrent._pnlwait.setVisible(Common.False);
return false;
 };
 break; }
case 1: {
// The sync requests do not call the next step themselves; _jobdone does that when each reply
// arrives.
mostCurrent._sync._getlistaoperatori(mostCurrent.activityBA);
 break; }
case 2: {
mostCurrent._sync._getopzioni(mostCurrent.activityBA);
 break; }
case 3: {
mostCurrent._sync._getstatotavoli(mostCurrent.activityBA);
 break; }
case 4: {
mostCurrent._sync._getlistacomande(mostCurrent.activityBA);
 break; }
case 5: {
mostCurrent._sync._getlistapiatti(mostCurrent.activityBA);
 break; }
case 6: {
// The last step clears the sync flag, opens the chosen tables screen and finishes this activity.
_insincronizzazione = Common.False;
if (_slideon) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavolislide.getObject()),"viewStart");
 }else {
Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavoli.getObject()),"viewStart");
 };
mostCurrent._activity.Finish();
 break; }
case 7: {
// Local steps continue at once by calling this method again, so several wait texts and hides in a
// row run in one pass.
mostCurrent._pnlwait.setVisible(Common.False);
_nexthttppostcall();
 break; }
case 8: {
_aggiornawait(_command);
_nexthttppostcall();
 break; }
}
;
// True means a step was started, even when it will only complete on a later reply.
return true;
}
public static String  _process_globals() throws Exception{
// Process-wide defaults, set once by initializeProcessGlobals; note that _mostrasaladefault starts
// true and _tipolicenza starts as "LITE".
_prezziivati = 0;
_ipserver = "";
_portserver = "";
_pwdserver = "";
_isconnesso = false;
_statoserver = "";
_operatorecorrente = 0L;
_sala_default = 0L;
_nocancellapiatti = false;
_nopreferiti = false;
_nopartizionati = false;
_copertiobbligatori = false;
_messaggipiattifattidaleggere = 0;
_slideon = false;
_salacorrente = 0L;
_mostrasaladefault = true;
_vibrateon = 0;
_currentwindows = "";
_lc13 = false;
_tipolicenza = "LITE";
return "";
}
/**
 * Demo mode: Accedi becomes half the screen width and is centered. On a 1080 px screen that is
 * width 540 and left 270. The operators are then read from the demo database. Any sync has ended
 * here, so its flag and wait panel are cleared and Accedi acts again.
 */
public static String  _showdatabaseprova() throws Exception{
_insincronizzazione = Common.False;
mostCurrent._pnlwait.setVisible(Common.False);
mostCurrent._cmdaccedi.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Database di prova")));
mostCurrent._cmdaccedi.setWidth(Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._cmdaccedi.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._cmdaccedi.getWidth())/(double)2));
mostCurrent._cmdaccedi.setVisible(Common.True);
mostCurrent._cmdregistrazione.setVisible(Common.True);
mostCurrent._db._initdatabasedemo(mostCurrent.activityBA);
_leggilistaoperatori();
return "";
}
public static String  _showmenu() throws Exception{
// The menu is rebuilt on each open, so its entries follow the current connection tag.
mostCurrent._menumain._initialize(mostCurrent.activityBA,mostCurrent._activity,(Object)(main.getObject()),"","spMenuMain",Colors.RGB((int) (7),(int) (179),(int) (222)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
mostCurrent._menumain._settitle(Colors.RGB((int) (7),(int) (179),(int) (222)),Common.Colors.White,Gravity.CENTER_HORIZONTAL,(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
mostCurrent._menumain._altezzamenuitem = Common.DipToCurrent((int) (70));
// while a connection attempt is running only a disabled entry is shown
if ((mostCurrent._lbstatoconnessione.getTag()).equals((Object)("in_corso"))) { 
// The grey entry's tag "xxx" matches no branch in _spmenumain_click, so tapping it does nothing.
mostCurrent._menumain._additem(Common.LoadBitmap(File.getDirAssets(),"configurazione.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"connesione_server"),Common.Colors.Gray,Common.Colors.White,"xxx","");
 }else {
mostCurrent._menumain._additem(Common.LoadBitmap(File.getDirAssets(),"configurazione.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"Configurazione"),Colors.RGB((int) (32),(int) (152),(int) (174)),Common.Colors.White,"configurazione","");
mostCurrent._menumain._additem(Common.LoadBitmap(File.getDirAssets(),"info.png"),"Info",Colors.RGB((int) (32),(int) (152),(int) (174)),Common.Colors.White,"info","");
mostCurrent._menumain._additem(Common.LoadBitmap(File.getDirAssets(),"help.png"),"Help",Colors.RGB((int) (32),(int) (152),(int) (174)),Common.Colors.White,"help","");
mostCurrent._menumain._additem(Common.LoadBitmap(File.getDirAssets(),"video.png"),"Video",Colors.RGB((int) (32),(int) (152),(int) (174)),Common.Colors.White,"video","");
// The server registration entry is offered only when the status tag is not connesso.
if ((mostCurrent._lbstatoconnessione.getTag()).equals((Object)("connesso")) == false) { 
mostCurrent._menumain._additem(Common.LoadBitmap(File.getDirAssets(),"registrazione.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"ComandaFacile Server"),Colors.RGB((int) (32),(int) (152),(int) (174)),Common.Colors.White,"registrazione","");
 };
 };
// The menu opens from the left edge at 80% of the screen width.
mostCurrent._menumain._openmenu((long) (0),Common.DipToCurrent((int) (1)),(long) (Common.PerXToCurrent((float) (80),mostCurrent.activityBA)),(long) (0),"left");
return "";
}
public static String  _showpaneloption(PanelWrapper _pnl) throws Exception{
// The panel is shown, the backdrop is resized to the full screen, shown with a translucent grey
// and the panel brought in front of it, so taps behind the panel are covered.
_pnl.setVisible(Common.True);
mostCurrent._pnlbackmenu.setVisible(Common.False);
mostCurrent._pnlbackmenu.setTop((int) (0));
mostCurrent._pnlbackmenu.setLeft((int) (0));
mostCurrent._pnlbackmenu.setHeight(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._pnlbackmenu.setWidth(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
mostCurrent._pnlbackmenu.setColor(Colors.ARGB((int) (160),(int) (162),(int) (162),(int) (162)));
mostCurrent._pnlbackmenu.setVisible(Common.True);
_pnl.BringToFront();
return "";
}
public static String  _spmenumain_click(Object _tag,String _item) throws Exception{
IntentWrapper _i = null;
Map _datiview = null;
// Tags are matched with contains, and each check runs on its own; any tag containing none of the
// words does nothing.
if ((BA.ObjectToString(_tag).contains("configurazione"))) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._configurazione.getObject()),"caricaConfigurazione");
 };
if ((BA.ObjectToString(_tag).contains("info"))) { 
_datiview = new Map();
_datiview.Initialize();
_datiview.Put((Object)("path"),(Object)(File.getDirAssets()));
_datiview.Put((Object)("fileName"),(Object)("primo_avvio.html"));
_datiview.Put((Object)("titolo"),(Object)("Comanda facile"));
// Info and help both open an HTML file from the assets in the in-app web view, passed as a map
// with path, fileName and titolo.
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._webview.getObject()),"viewFile",(Object)(_datiview));
 };
if ((BA.ObjectToString(_tag).contains("help"))) { 
_datiview = new Map();
_datiview.Initialize();
_datiview.Put((Object)("path"),(Object)(File.getDirAssets()));
_datiview.Put((Object)("fileName"),(Object)("help.html"));
_datiview.Put((Object)("titolo"),(Object)("Comanda facile"));
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._webview.getObject()),"viewFile",(Object)(_datiview));
 };
if ((BA.ObjectToString(_tag).contains("video"))) { 
_i = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), Phone.PhoneIntents.OpenBrowser("https://youtu.be/3Xyuhd4UuXo"));
Common.StartActivity(processBA,_i.getObject());
 };
if ((BA.ObjectToString(_tag).contains("registrazione"))) { 
_i = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), Phone.PhoneIntents.OpenBrowser("https://web2.acme.example/registrazione/registrazione_comanda_facile.php?android"));
Common.StartActivity(processBA,_i.getObject());
 };
return "";
}
public static String  _spoperatore_click(Object _tag,String _item) throws Exception{
// The picked nickname goes to the label; _cmdaccedi_click later looks the operator up by that
// text.
mostCurrent._lboperatore.setText(BA.ObjectToCharSequence(_item));
return "";
}
public static String  _lbnomeoperatore_click() throws Exception{
return "";
}
public static String  _lbtitolo_click() throws Exception{
return "";
}
public static String  _spoperatore_itemclick(int _position,Object _value) throws Exception{
return "";
}

public static void initializeProcessGlobals() {
    
    // The flag is set before the calls, so an exception does not make a later instance run them
    // again.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        dateutils._process_globals();
main._process_globals();
listatavolislide._process_globals();
listatavoli._process_globals();
sync._process_globals();
gestionecomandaslide._process_globals();
listacomanda._process_globals();
miscfunction._process_globals();
grigliapiatti._process_globals();
clog._process_globals();
configurazione._process_globals();
db._process_globals();
ff._process_globals();
grigliapezzipartizionati._process_globals();
grigliapiattislide._process_globals();
i18n._process_globals();
inviamessaggio._process_globals();
leggimessaggi._process_globals();
listamessaggipiattifatti._process_globals();
listapezzipartizionati._process_globals();
listavariazioni._process_globals();
returnrequest._process_globals();
slidingpanels._process_globals();
starter._process_globals();
startslide._process_globals();
webview._process_globals();
httputils2service._process_globals();
xuiviewsutils._process_globals();
		
        } catch (Exception e) {
			// A checked exception from any module is rethrown unchecked, since this method
			// declares none.
			throw new RuntimeException(e);
		}
    }
}
public static boolean isAnyActivityVisible() {
    boolean vis = false;
// True while at least one of the listed activities has a non-null mostCurrent, meaning it has been
// created and not truly paused.
vis = vis | (main.mostCurrent != null);vis = vis | (listatavolislide.mostCurrent != null);vis = vis | (listatavoli.mostCurrent != null);vis = vis | (gestionecomandaslide.mostCurrent != null);vis = vis | (listacomanda.mostCurrent != null);vis = vis | (grigliapiatti.mostCurrent != null);vis = vis | (configurazione.mostCurrent != null);vis = vis | (grigliapezzipartizionati.mostCurrent != null);vis = vis | (grigliapiattislide.mostCurrent != null);vis = vis | (inviamessaggio.mostCurrent != null);vis = vis | (listamessaggipiattifatti.mostCurrent != null);vis = vis | (listapezzipartizionati.mostCurrent != null);vis = vis | (listavariazioni.mostCurrent != null);vis = vis | (startslide.mostCurrent != null);vis = vis | (webview.mostCurrent != null);
return vis;}
}
