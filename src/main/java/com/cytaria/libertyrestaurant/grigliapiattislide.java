/*
 * Android screen for editing one restaurant order: it shows the dishes of a chosen category, or
 * those matching a search, as a grid of tiles three per row, and writes each tapped dish into the
 * order's rows in SQL tables. The Activity callbacks forward to processBA hooks and raise named
 * events, which reach the static handlers below, such as activity_create reaching
 * _activity_create. _viewstart must run first: it sets _idcomanda and the category and calls
 * _leggipiatti, which rebuilds both the tiles and the _piatti map that the click and menu handlers
 * later look up by dish code. Adding a dish goes from _bnttavolo_click through _scegliturno
 * (directly or through the turn menu) to _inseriscipiatto, which then calls _marcamodificato. The
 * back key runs a resumable routine that deletes an empty order, or asks what to do with an unsent
 * one, before closing.
 */
package com.cytaria.libertyrestaurant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The static _xxx methods are the event handlers that processBA finds with loadHtSubs and calls by
 * their lowercase event name; they reach views and state only through mostCurrent and static
 * fields.
 */
public class grigliapiattislide extends Activity implements B4AActivity{
	/**
	 * The visible instance. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. Every static handler reads view fields through it, so they need a created, current
	 * instance.
	 */
	public static grigliapiattislide mostCurrent;
	/**
	 * onCreate resets this to false. WaitForLayout sets it to true once the layout has a real
	 * width, which stops any further polling runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firstTime, then cleared, so only the first creation in the
	 * process sees true.
	 */
	static boolean isFirst = true;
    /**
     * Nothing in this class reads or writes this flag.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created on the first onCreate and kept for later instances of this
	 * activity.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, built in afterFirstLayout. It is null until then, which is how onResume
	 * tells a first start from a return.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing. The next onCreate finishes that instance if
     * it is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Read in _activity_resume: when true, it hides the variations button and clears the status
     * label. _process_globals resets it to false.
     */
    public static boolean _articolopartizionatocancellato = false;
/**
 * _animation1_animationend enables it while a target panel is still pending. Each tick disables it
 * again and takes one more step.
 */
public static anywheresoftware.b4a.objects.Timer _tmranimation = null;
public slidingpanels._slidingdata _sd = null;
/**
 * Duration of one slide in milliseconds: 150 from _globals, halved by _jumptopanel while several
 * panels are crossed.
 */
public static int _slidingduration = 0;
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistapiatti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnomecategoria = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdlistacomande = null;
/**
 * Maps category id to display name. -200 and -300 are added by _leggicategorie for favourites and
 * partitioned items, and the other ids come from the categorie table. _leggipiatti uses it for the
 * header text.
 */
public anywheresoftware.b4a.objects.collections.Map _arcategorie = null;
/**
 * Filter used by _leggipiatti: a categorie id, or -200 for favourites, or -300 for partitioned
 * items. The search text takes priority over it.
 */
public static long _categoriaselezionata = 0L;
/**
 * The order being edited. _viewstart sets it, _globals resets it to 0, and every query in this
 * class is keyed on it.
 */
public static long _idcomanda = 0L;
public static boolean _escidallavista = false;
public spinnermenu _menucategorie = null;
public spinnermenu _menuturno = null;
/**
 * Maps dish code to its grigliapiatti._typepiatto record. Each _leggipiatti call rebuilds it from
 * the rows it shows, so a code from a tile or menu tag must come from the latest grid.
 */
public anywheresoftware.b4a.objects.collections.Map _piatti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbprezzo = null;
/**
 * Covers count read from comande by _leggipiatti. The plus and minus images change only this value
 * and the text field; _cmdaddcoperto_click stores the field's text.
 */
public static long _coperti = 0L;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmenocoperto = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldcoperti = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpiucoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdaddcoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdannullacoperto = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcoperti = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbackmenu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbcoperti = null;
/**
 * Grey RGB(200,200,200), set in _globals. It fills tiles whose colour column is "-1" and is the
 * colour that the click animation fades back to.
 */
public static int _colorepiatto = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _fldricerca = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdricerca = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdcancellaricerca = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbhud = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnumeropiatti = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdvariazioni = null;
/**
 * X of the last ACTION_DOWN seen by _scvtouchref. It stays 0 until a first touch, and a swipe is
 * ignored while it is 0.
 */
public static long _fingerx = 0L;
public static long _fingery = 0L;
public b4a.example.dateutils _dateutils = null;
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
/**
 * Calls main's initializeProcessGlobals by reflection with the package name, so main's process
 * globals get their turn before this activity's globals. Any failure is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
         try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
@Override
 public void onNewIntent(Intent intent) {
    // setIntent makes later getIntent calls return this new intent instead of the one that first
    // started the activity.
    super.onNewIntent(intent);
    this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}

public static Class<?> getObject() {
    return grigliapiattislide.class;
}
/**
 * Lazy caches: subExists is asked once per instance, on the first key event, and the answer is
 * reused.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// A hook that handles the key ends processing here, before any B4A event is raised.
	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
	    return true;
if (onKeySubExist == null)
	onKeySubExist = processBA.subExists("activity_keypress");
if (onKeySubExist) {
	// From API 18 the back key is posted to the handler and reported as handled at once, so
	// activity_keypress runs after the current key dispatch has ended.
	if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
			android.os.Build.VERSION.SDK_INT >= 18) {
		HandleKeyDelayed hkd = new HandleKeyDelayed();
		hkd.keyCode = keyCode;
		BA.handler.post(hkd);
		return true;
	}
	else {
		// Other keys run at once, because the handler's return value decides whether Android also
		// handles the key.
		if (new HandleKeyDelayed().runDirectly(keyCode))
		    return true;
	}
}
return super.onKeyDown(keyCode, event);
}
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
	    return true;
if (onKeyUpSubExist == null)
	onKeyUpSubExist = processBA.subExists("activity_keyup");
if (onKeyUpSubExist) {
	Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
	// A null or true result from activity_keyup consumes the key; false lets the default handling
	// run.
	if (res == null || res == true)
	    return true;
}
return super.onKeyUp(keyCode, event);
}
	/**
	 * Raises activity_keypress either later, from run, or at once, from runDirectly, with the same
	 * result rules.
	 */
	private class HandleKeyDelayed implements Runnable{
	int keyCode;
	public void run() {
		runDirectly(keyCode);
	}
	public boolean runDirectly(int keyCode) {
	    // A null or true result means the handler took the key. false with the back key finishes
	    // the activity, and false with any other key is passed back to onKeyDown.
	    Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		if (res == null || res == true) {
	            return true;
	        }
	        else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
}
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Makes a click on a menu item raise "<eventName>_click", with the item's title passed as the
	 * sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when a handler for
            // activity_actionbarhomeclick exists. A failure is printed and the menu is still
            // built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added through addMenuItem, returning false means no options menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The method is called by reflection behind the SDK check.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul so that it matches the lowercase names
            // under which handlers are looked up.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
			
	return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home item is handled here; every other item uses its own B4AMenuItemsClickListener.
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
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // permissions and grantResults are parallel arrays, so index i pairs each name with its
        // granted flag.
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
    }
@Override
 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first creation in the process builds processBA and sets the device scale. A later
        // creation instead finishes any earlier instance that paused without finishing.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.grigliapiattislide");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (grigliapiattislide).");
				p.finish();
			}
		}
        // Keeps the activity marked as paused until afterFirstLayout sets it back to false.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature to be called before setContentView, so the title is
		// removed here.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        // Clears the shared activity BA reference; afterFirstLayout replaces it with a weak
        // reference to the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// wl is also passed to startFromActivity, and it is scheduled here, after 5 ms, only when
		// that call returns true.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then fixes the layout params to
	 * the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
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
	 * Builds the per-instance BA and activity wrapper, initializes globals, then raises
	 * activity_create followed by activity_resume. The instance check is repeated because
	 * activity_create can make another instance current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.grigliapiattislide");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE hands the new objects over,
        // and the wrapper is then re-initialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.grigliapiattislide", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals are initialized here, before activity_create, so the fields the handlers use
        // exist before the layout is loaded.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (grigliapiattislide) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have moved on to another instance. In that case this one raises no
		// resume event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (grigliapiattislide) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu by reflection, so items added during activity_create are
        // shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Creates the list lazily. onCreateOptionsMenu reads it later to build the real menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    @Override
    public void onPause() {
        super.onPause();
        // Nothing is raised before afterFirstLayout has created _activity, or for an instance that
        // is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (grigliapiattislide) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (grigliapiattislide) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, and afterFirstLayout raises
        // activity_resume itself. On later resumes the event is posted.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and drops the resume event if another instance has become current
     * before the post runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            grigliapiattislide mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (grigliapiattislide) Resume **");
            if (mc != mostCurrent)
                return;
		    // Checked again after logging, so a change of current instance in between still drops
		    // the event.
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to processBA first, then to the hook, which receives only the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and gives every view wrapper and
	 * per-activity field a fresh value.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    ArrayList<B4AMenuItem> menuItems;

/**
 * Loads the "grigliaPiatti" layout on every creation. The _ff._fontcontrol call and resetting the
 * exit flag happen only on the first creation in the process.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("grigliaPiatti",mostCurrent.activityBA);
if (_firsttime) { 
_escidallavista = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back runs the close-order routine and returns true, so the system never closes the screen
// directly. Whether the screen closes is decided inside _cmdtavolo_click.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_cmdtavolo_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Records this screen's name in main._currentwindows.
mostCurrent._main._currentwindows = "grigliaPiattiSlide";
// When the flag is set, the variations button and the status label are reset, so they no longer
// point at the last added row.
if (_articolopartizionatocancellato==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbhud.setText(BA.ObjectToCharSequence(""));
 };
// _idcomanda is 0 until _viewstart has run, so an early resume does not query a missing order.
if (_idcomanda>0) { 
_leggipiatti();
 };
return "";
}
public static String  _animation1_animationend() throws Exception{
// When a target panel is still set after the animation ends, the timer is restarted and its tick
// moves one more panel.
mostCurrent._slidingpanels._animationend(mostCurrent.activityBA,mostCurrent._sd);
if (mostCurrent._sd.targetPanel>=0) { 
_tmranimation.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Each dish tile is a panel whose tag holds the dish code, or -100 for an out-of-stock dish. The
 * code picks the turn, or adds the dish at once, and flashes the tile.
 */
public static String  _bnttavolo_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _sender = null;
long _idpiatto = 0L;
grigliapiatti._typepiatto _pz = null;
_sender = new anywheresoftware.b4a.objects.PanelWrapper();
_sender = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
// The tag is the "codice" string set in _leggipiatti, converted here to a long.
_idpiatto = BA.ObjectToLongNumber(_sender.getTag());
// tag <= 0: piatto terminato o non valido
if (_idpiatto<=0) { 
if (true) return "";};
// _pz comes from the map rebuilt by the last _leggipiatti, and its descrizione becomes the name
// passed on to _inseriscipiatto.
_pz = (grigliapiatti._typepiatto)(mostCurrent._piatti.Get((Object)(_idpiatto)));
_scegliturno(BA.ObjectToLongNumber(_sender.getTag()),_pz.descrizione);
// The tile turns green, RGB(106,204,112), and fades to the default grey over 350 ms.
_sender.SetColorAnimated((int) (350),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (106),(int) (204),(int) (112)),_colorepiatto);
return "";
}
/**
 * A long press shows the dish's ingredient text in the webview screen, passed through viewHtml.
 * Nothing happens when that text is empty.
 */
public static String  _bnttavolo_longclick() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _sender = null;
long _idpiatto = 0L;
grigliapiatti._typepiatto _pz = null;
String _letturaingredienti = "";
_sender = new anywheresoftware.b4a.objects.PanelWrapper();
_sender = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Long presses are ignored entirely while main._lc13 is False.
if (mostCurrent._main._lc13==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_idpiatto = BA.ObjectToLongNumber(_sender.getTag());
_pz = (grigliapiatti._typepiatto)(mostCurrent._piatti.Get((Object)(_idpiatto)));
_letturaingredienti = mostCurrent._miscfunction._getingredienti(mostCurrent.activityBA,BA.ObjectToLongNumber(_sender.getTag()));
if ((_letturaingredienti).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._webview.getObject()),"viewHtml",(Object)(_letturaingredienti));
 };
return "";
}
/**
 * Moves one panel forward or back through _slidingpanels and logs the tag of the panel that is now
 * current.
 */
public static String  _changepanel(boolean _tonext) throws Exception{
mostCurrent._slidingpanels._changepanel(mostCurrent.activityBA,mostCurrent._sd,_tonext);
anywheresoftware.b4a.keywords.Common.LogImpl("651576837","ChangePanel: "+BA.ObjectToString(mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getTag()),0);
return "";
}
public static String  _cmdaddcoperto_click() throws Exception{
String _quantitacoperti = "";
// The field text is stored with commas turned into dots, so "2,0" is written as '2.0'. Single
// quotes are doubled inside the SQL literal.
_quantitacoperti = mostCurrent._fldcoperti.getText().replace(",",".");
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET coperti = '"+_quantitacoperti.replace("'","''")+"' WHERE id_comanda = "+BA.NumberToString(_idcomanda));
// Closes the editor, then reloads the grid, which reads the stored coperti back into _coperti and
// the label.
_hideallmenu();
_leggipiatti();
return "";
}
public static String  _cmdannullacoperto_click() throws Exception{
_hideallmenu();
return "";
}
public static String  _cmdcancellaricerca_click() throws Exception{
// Clearing the search lets _leggipiatti fall back to the selected category.
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_leggipiatti();
return "";
}
public static String  _cmdlistacomande_click() throws Exception{
// Opens the order list screen through CallSubDelayed2, which calls its viewStart with this order's
// id.
_escidallavista = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("listaComanda"),"viewStart",(Object)(_idcomanda));
return "";
}
/**
 * Runs the close-order routine as a resumable sub. It runs until its first WaitFor or its end, so
 * this call can return before the user has answered.
 */
public static void  _cmdtavolo_click() throws Exception{
ResumableSub_cmdTavolo_Click rsub = new ResumableSub_cmdTavolo_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for closing. State 0 queries the order's items. With no items it deletes the order
 * and frees the table (state 3). A sent order just finishes (15). An unsent one asks the user (6,
 * then 17 and 7) and then finishes (9), deletes and finishes (12), or stays open (13, then 16).
 */
public static class ResumableSub_cmdTavolo_Click extends BA.ResumableSub {
public ResumableSub_cmdTavolo_Click(grigliapiattislide parent) {
this.parent = parent;
}
/**
 * parent is null here. mostCurrent, processBA and _idcomanda are static, so Java reads them
 * through the null reference without dereferencing it.
 */
grigliapiattislide parent;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The join returns a row only if the order has at least one item, and inviato is read from the
// first row.
_rs = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT inviato FROM comande, merce_comande WHERE comande.id_comanda = merce_comande.id_comanda  AND comande.id_comanda = "+BA.NumberToString(parent._idcomanda));
 if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(_rs.NextRow())) { 
this.state = 3;
}if (true) break;

case 3:
// comanda senza piatti: viene eliminata e il tavolo liberato
this.state = 4;
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"DELETE FROM comande WHERE id_comanda = "+BA.NumberToString(parent._idcomanda));
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"UPDATE tavoli SET id_comanda = 0 WHERE id_comanda = "+BA.NumberToString(parent._idcomanda));
parent.mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 4:
this.state = 16;
// _rs is already on its first row here, because state 1 advanced it.
if (_rs.GetLong("inviato")==0) { 
this.state = 6;
}else {
this.state = 15;
}if (true) break;

case 6:
this.state = 7;
// The positive button "Metti in attesa" keeps the order, "Continua la comanda" is the cancel
// button, and the negative button "Annulla la comanda" deletes the order. The dialog cannot be
// dismissed from outside.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("La comanda non e' stata ancora inviata, uscire comunque?"),BA.ObjectToCharSequence("Comanda"),"Metti in attesa","Continua la comanda","Annulla la comanda",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,anywheresoftware.b4a.keywords.Common.False);
// Suspends until msgbox_result arrives. The routine resumes in state 17, which stores result[0]
// before state 7 tests it.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;

case 7:
this.state = 10;
// POSITIVE closes the screen and leaves the order and its table untouched.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 10:
this.state = 13;
// NEGATIVE removes the order and sets the table's id_comanda back to 0, the same as for an empty
// order.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"DELETE FROM comande WHERE id_comanda = "+BA.NumberToString(parent._idcomanda));
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"UPDATE tavoli SET id_comanda = 0 WHERE id_comanda = "+BA.NumberToString(parent._idcomanda));
parent.mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 13:
// The cancel answer ends up here: nothing is changed and the screen stays open.
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 16:
this.state = -1;
;
if (true) break;

case 17:
this.state = 7;
_result = (Integer) result[0];
;
 if (true) break;

            }
        }
    }
}
/**
 * The button's tag is the order row set by _inseriscipiatto. The row's dish category is looked up
 * and the variations screen opens for that row. The button is hidden even when no category was
 * found.
 */
public static String  _cmdvariazioni_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _sender = null;
long _id_merce = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_sender = new anywheresoftware.b4a.objects.ButtonWrapper();
_sender = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_id_merce = BA.ObjectToLongNumber(_sender.getTag());
// A tag of 0 or less means no row is attached, so nothing opens.
if (_id_merce<=0) { 
if (true) return "";};
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA," SELECT id_categoria  FROM merce_comande, piatti  WHERE merce_comande.id_articolo = piatti.codice    AND merce_comande.id_merce_comanda = "+BA.NumberToString(_id_merce));
if (_rs.NextRow()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._listavariazioni.getObject()),"viewStart",(Object)(_rs.GetLong("id_categoria")),(Object)(_id_merce));
 };
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _continuejumping() throws Exception{
int _i = 0;
// While a target panel is set and has not been reached, one step is taken toward it. The direction
// is forward when the target index is higher.
if (mostCurrent._sd.targetPanel>=0 && mostCurrent._sd.targetPanel!=mostCurrent._sd.currentPanel) { 
mostCurrent._slidingpanels._changepanel(mostCurrent.activityBA,mostCurrent._sd,mostCurrent._sd.targetPanel>mostCurrent._sd.currentPanel);
 }else {
// The target has been reached: it is cleared, so the following animation-end call does not restart
// the timer, and the slide durations go back to full length.
mostCurrent._sd.targetPanel = (int) (-1);
_animation1_animationend();
{
final int step6 = 1;
final int limit6 = (int) (1);
// Runs for i = 0 and 1, resetting both left and right animations in each slot to _slidingduration.
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
mostCurrent._sd.LeftAnimations[_i].setDuration((long) (_slidingduration));
mostCurrent._sd.RightAnimations[_i].setDuration((long) (_slidingduration));
 }
};
 };
return "";
}
public static String  _fldricerca_textchanged(String _old,String _new) throws Exception{
// Every text change queries the dishes again, so the grid follows the search as it is typed.
_leggipiatti();
return "";
}
/**
 * Runs on each activity creation through the globals event. It gives every view field a new
 * wrapper and resets _idcomanda and the category to 0, so _viewstart must run after it.
 */
public static String  _globals() throws Exception{
mostCurrent._sd = new slidingpanels._slidingdata();
_slidingduration = (int) (150);
mostCurrent._lstlistapiatti = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbnomecategoria = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdlistacomande = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._arcategorie = new anywheresoftware.b4a.objects.collections.Map();
_categoriaselezionata = (long) (0);
_idcomanda = (long) (0);
mostCurrent._menucategorie = new spinnermenu();
mostCurrent._menuturno = new spinnermenu();
mostCurrent._piatti = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._lbprezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_coperti = (long) (0);
mostCurrent._imgmenocoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._fldcoperti = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgpiucoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdaddcoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdannullacoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlcoperti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlbackmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbcoperti = new anywheresoftware.b4a.objects.LabelWrapper();
// The default tile grey; _leggipiatti also stores it in every _typepiatto it builds.
_colorepiatto = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200));
mostCurrent._fldricerca = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmdricerca = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdcancellaricerca = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbhud = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbnumeropiatti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdvariazioni = new anywheresoftware.b4a.objects.ButtonWrapper();
_fingerx = (long) (0);
_fingery = (long) (0);
return "";
}
public static String  _hideallmenu() throws Exception{
// Hides the covers editor and its grey backdrop together.
mostCurrent._pnlcoperti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _imgcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
public static String  _imgmenocoperto_click() throws Exception{
// The count never goes below 1 here: at 1 the tap does nothing, and at 3 it becomes 2.
if (_coperti<=1) { 
if (true) return "";};
_coperti = (long) (_coperti-1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
public static String  _imgpiucoperto_click() throws Exception{
// There is no upper limit. The field shows the value formatted by _miscfunction._formattanumero.
_coperti = (long) (_coperti+1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Adds one portion of a dish to the order for the given turn. It increments a matching unsent row,
 * or inserts a new row, then marks the order modified. It may open the variations screen or the
 * partitioned-item screen.
 */
public static String  _inseriscipiatto(long _idpiatto,String _descrizione,int _turno) throws Exception{
String _nomepiatto = "";
grigliapiatti._typepiatto _pz = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs2 = null;
double _quantita = 0;
long _mercedaaggiungere = 0L;
anywheresoftware.b4a.objects.collections.Map _m = null;
_nomepiatto = _descrizione;
_pz = new grigliapiatti._typepiatto();
_pz = (grigliapiatti._typepiatto)(mostCurrent._piatti.Get((Object)(_idpiatto)));
// A description with a euro price keeps only the text before the space in front of the sign, so
// "Pasta € 8,00" becomes "Pasta".
if (_descrizione.contains("€")) { 
_nomepiatto = _descrizione.substring((int) (0),(int) (_descrizione.indexOf("€")-1));
_nomepiatto = _nomepiatto.trim();
 };
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Looks for rows of this order with the same dish and the same turn that have not been sent to the
// kitchen yet.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_merce_comanda, quantita, descrizione FROM merce_comande "+" WHERE id_comanda = "+BA.NumberToString(_idcomanda)+" AND id_articolo = "+BA.NumberToString(_idpiatto)+" AND piatto_inviato = 0 And turno = "+BA.NumberToString(_turno));
_quantita = 0;
_mercedaaggiungere = (long) (0);
while (_rs.NextRow()) {
// solo una riga senza variazioni puo' essere incrementata
_rs2 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs2 = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda = "+BA.NumberToString(_rs.GetLong("id_merce_comanda")));
if (_rs2.NextRow()==anywheresoftware.b4a.keywords.Common.False) { 
// If several rows qualify, the last variation-free row read wins, together with its quantity.
_mercedaaggiungere = _rs.GetLong("id_merce_comanda");
_quantita = _rs.GetDouble("quantita");
 };
 }
;
// Partitioned items always get a new row, even when a matching one exists.
if (_pz.articoloPartizionato==1) { 
_mercedaaggiungere = (long) (0);
_quantita = 0;
 };
// Increment path: a stored quantity of 2 becomes 3, and the label shows "  3 x Pasta".
if (_mercedaaggiungere>0) { 
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE merce_comande SET quantita = quantita + 1 WHERE id_merce_comanda = "+BA.NumberToString(_mercedaaggiungere));
mostCurrent._lbhud.setText(BA.ObjectToCharSequence("  "+BA.NumberToString((_quantita+1))+" x "+_nomepiatto));
 }else {
// A new row starts with quantity 1. The name's single quotes are doubled, and _getlastid then
// returns the new row's id for the button tag and the maps below.
mostCurrent._db._execute(mostCurrent.activityBA,"INSERT INTO merce_comande(id_comanda,id_articolo, quantita, descrizione, turno)"+"  VALUES("+BA.NumberToString(_idcomanda)+","+BA.NumberToString(_idpiatto)+",1,'"+_nomepiatto.replace("'","''")+"',"+BA.NumberToString(_turno)+")");
mostCurrent._lbhud.setText(BA.ObjectToCharSequence("  "+mostCurrent._i18n._l(mostCurrent.activityBA,"Aggiunto ")+_nomepiatto));
_mercedaaggiungere = mostCurrent._db._getlastid(mostCurrent.activityBA,"merce_comande");
 };
// The variations button now points at the row just added or incremented.
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cmdvariazioni.setTag((Object)(_mercedaaggiungere));
_marcamodificato();
// When the setting comanda_facile_scelta_variazione is "1", the variations screen opens at once,
// without the button.
if ((mostCurrent._db._readstring(mostCurrent.activityBA,"comanda_facile_scelta_variazione")).equals("1")) { 
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA," SELECT id_categoria  FROM merce_comande, piatti  WHERE merce_comande.id_articolo = piatti.codice    AND merce_comande.id_merce_comanda = "+BA.NumberToString(_mercedaaggiungere));
// The variations list opens for the category of the dish just added.
if (_rs.NextRow()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._listavariazioni.getObject()),"viewStart",(Object)(_rs.GetLong("id_categoria")),(Object)(_mercedaaggiungere));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Categoria non trovata!"),BA.ObjectToCharSequence(""),processBA);
 };
 };
// For partitioned items the order, row, dish, price, name and unit are passed in a map to the
// grigliaPezziPartizionati screen through its viewStart.
if (_pz.articoloPartizionato==1) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("idComanda"),(Object)(_idcomanda));
_m.Put((Object)("idMerceComanda"),(Object)(_mercedaaggiungere));
_m.Put((Object)("idPiatto"),(Object)(_idpiatto));
_m.Put((Object)("prezzo"),(Object)(_pz.prezzo));
_m.Put((Object)("descrizionePiatto"),(Object)(_pz.descrizione));
_m.Put((Object)("unitaMisura"),(Object)(_pz.unitaMisura));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("grigliaPezziPartizionati"),"viewStart",(Object)(_m));
 };
return "";
}
/**
 * Sets the target panel and halves the slide durations, 150 to 75 ms, then starts stepping. The
 * durations return to full length when the target is reached.
 */
public static String  _jumptopanel(int _page) throws Exception{
int _i = 0;
mostCurrent._sd.targetPanel = _page;
{
final int step2 = 1;
final int limit2 = (int) (1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
mostCurrent._sd.LeftAnimations[_i].setDuration((long) (_slidingduration/(double)2));
mostCurrent._sd.RightAnimations[_i].setDuration((long) (_slidingduration/(double)2));
 }
};
_continuejumping();
return "";
}
public static String  _lbcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
public static String  _lbnomecategoria_click() throws Exception{
// A tap on the category name closes the menu if it is open, and otherwise hides the keyboard and
// opens the menu.
if (mostCurrent._menucategorie._isopen) { 
mostCurrent._menucategorie._closemenu();
 }else {
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_showcategorie();
 };
return "";
}
/**
 * Rebuilds the category-name map. Favourites (-200) are added only if some dish has preferito = 1,
 * and partitioned items (-300) only if some dish has articolo_partizionato = 1. All categorie rows
 * follow in position order.
 */
public static String  _leggicategorie() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
mostCurrent._arcategorie.Initialize();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT codice FROM piatti WHERE preferito = 1  ");
if (_rs.NextRow()) { 
mostCurrent._arcategorie.Put((Object)(-200L),(Object)("Preferiti"));
 };
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT codice FROM piatti WHERE articolo_partizionato = 1  ");
if (_rs.NextRow()) { 
mostCurrent._arcategorie.Put((Object)(-300L),(Object)("Partizionati"));
 };
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_categoria, descrizione FROM categorie  ORDER BY posizione, descrizione, id_categoria ASC");
while (_rs.NextRow()) {
mostCurrent._arcategorie.Put((Object)(_rs.GetLong("id_categoria")),(Object)(_rs.GetString("descrizione")));
 }
;
return "";
}
/**
 * Rebuilds the dish grid and the _piatti map for the current order, and refreshes the covers
 * count, total and item count. If the order does not exist it logs and returns, leaving the grid
 * as it was.
 */
public static String  _leggipiatti() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs2 = null;
String _letturaprezzo = "";
anywheresoftware.b4a.agraham.reflection.Reflection _reflectio = null;
anywheresoftware.b4a.objects.PanelWrapper _pannello = null;
long _dimensionebottone = 0L;
int _gettotalevisible = 0;
long _toppannello = 0L;
long _quanti_colonna = 0L;
anywheresoftware.b4a.objects.PanelWrapper _pnltavolo = null;
anywheresoftware.b4a.objects.PanelWrapper _zpnlback = null;
anywheresoftware.b4a.objects.PanelWrapper _sfondo = null;
anywheresoftware.b4a.objects.PanelWrapper _bntpanel = null;
anywheresoftware.b4a.objects.LabelWrapper _lbtavolo = null;
anywheresoftware.b4a.objects.LabelWrapper _lballergeni = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
String[] _coloridivisi = null;
double _luminosita = 0;
long _w = 0L;
long _leftmargin = 0L;
long _topmargin = 0L;
grigliapiatti._typepiatto _pz = null;
int _piattieffettuati = 0;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT coperti FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
if (anywheresoftware.b4a.keywords.Common.Not(_rs.NextRow())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("649872904"," ******** NON ESISTE LA COMANDA! *********** ",0);
if (true) return "";
 };
_coperti = _rs.GetLong("coperti");
mostCurrent._lbcoperti.setText(BA.ObjectToCharSequence(_coperti));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The order's sala comes from the table row that points at this order. _getlistinosala turns that
// sala into the name of the price column used for every dish below.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT comande.coperti, sala  FROM comande, tavoli  WHERE comande.id_comanda = tavoli.id_comanda And comande.id_comanda = "+BA.NumberToString(_idcomanda));
_rs.NextRow();
// nome della colonna prezzo del listino della sala
_letturaprezzo = mostCurrent._miscfunction._getlistinosala(mostCurrent.activityBA,BA.NumberToString(_rs.GetLong("sala")));
mostCurrent._piatti.Initialize();
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(mostCurrent._arcategorie.Get((Object)(_categoriaselezionata))));
mostCurrent._lbnomecategoria.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs2 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Search text, trimmed, overrides the category. It matches nome_prodotto anywhere in the name and
// is escaped by _db._sqlescape.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._fldricerca.getText().trim().equals(""))) { 
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE nome_prodotto LIKE '%"+mostCurrent._db._sqlescape(mostCurrent.activityBA,mostCurrent._fldricerca.getText().trim())+"%'  AND 1=1  ORDER BY posizione ASC, descrizione ASC");
 }else 
{
// Favourites are sorted by posizione_preferito; every other list is sorted by posizione, then
// description.
if (_categoriaselezionata==-200) { 
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE preferito = 1 "+" AND 1=1 "+" ORDER BY posizione_preferito ASC, descrizione ASC");
 }else 
{
if (_categoriaselezionata==-300) { 
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE articolo_partizionato = 1 "+" AND 1=1 "+" ORDER BY posizione ASC, descrizione ASC");
 }else {
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE id_categoria = "+BA.NumberToString(_categoriaselezionata)+" AND 1=1  ORDER BY posizione ASC, descrizione ASC ");
 }}}
;
// When main._slideon is True, touches on the scroll view, and later on each tile, are also sent to
// _scvtouchref, so a swipe can open the category menu.
if (mostCurrent._main._slideon==anywheresoftware.b4a.keywords.Common.True) { 
_reflectio = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflectio.Target = (Object)(mostCurrent._lstlistapiatti.getObject());
_reflectio.SetOnTouchListener(processBA,"scvTouchRef");
mostCurrent._lstlistapiatti.setTag((Object)("tag_lstListaPiatti"));
 };
_pannello = mostCurrent._lstlistapiatti.getPanel();
_pannello.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// All old tiles are removed before the new ones are built.
_pannello.RemoveAllViews();
// tre pulsanti per riga
_dimensionebottone = (long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)3);
mostCurrent._lstlistapiatti.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
// The setting comanda_facile_mostra_totale defaults to 0. When it is 1, the price, or "(Prezzo
// variabile)" for partitioned items, is shown under the name.
_gettotalevisible = (int)(Double.parseDouble(mostCurrent._db._readstring2(mostCurrent.activityBA,"comanda_facile_mostra_totale",BA.NumberToString(0))));
mostCurrent._lstlistapiatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._main._slideon==anywheresoftware.b4a.keywords.Common.True) { 
_reflectio = new anywheresoftware.b4a.agraham.reflection.Reflection();
 };
_toppannello = 0L;
_quanti_colonna = 0L;
while (_rs.NextRow()) {
_pnltavolo = new anywheresoftware.b4a.objects.PanelWrapper();
// Each cell is an outer panel that holds one centred tile panel. The tile's events use the
// bntTavolo prefix.
_pnltavolo.Initialize(mostCurrent.activityBA,"tavolo");
_pnltavolo.setTag((Object)(""));
_zpnlback = new anywheresoftware.b4a.objects.PanelWrapper();
_zpnlback.Initialize(mostCurrent.activityBA,"");
_zpnlback.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_sfondo = new anywheresoftware.b4a.objects.PanelWrapper();
_sfondo.Initialize(mostCurrent.activityBA,"");
_sfondo.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_bntpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_bntpanel.Initialize(mostCurrent.activityBA,"bntTavolo");
// The tile tag holds the dish code, which the click handlers use to look the dish up in _piatti.
_bntpanel.setTag((Object)(_rs.GetString("codice")));
if (mostCurrent._main._slideon==anywheresoftware.b4a.keywords.Common.True) { 
_reflectio.Target = (Object)(_bntpanel.getObject());
_reflectio.SetOnTouchListener(processBA,"scvTouchRef");
 };
_lbtavolo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbtavolo.Initialize(mostCurrent.activityBA,"lbtavolo");
_lbtavolo.setText(BA.ObjectToCharSequence(_rs.GetString("nome_prodotto")));
_lbtavolo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbtavolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbtavolo.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
if (_gettotalevisible==1) { 
if (_rs.GetLong("articolo_partizionato")==0) { 
_lbtavolo.setText(BA.ObjectToCharSequence(_lbtavolo.getText()+"\n"+mostCurrent._miscfunction._formattavaluta(mostCurrent.activityBA,_rs.GetDouble(_letturaprezzo))));
 }else {
_lbtavolo.setText(BA.ObjectToCharSequence(_lbtavolo.getText()+"\n(Prezzo variabile)"));
 };
 };
_lballergeni = new anywheresoftware.b4a.objects.LabelWrapper();
_lballergeni.Initialize(mostCurrent.activityBA,"lbAllergeni");
_lballergeni.setText(BA.ObjectToCharSequence("\ud83d\udd34"));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
anywheresoftware.b4a.keywords.Common.LogImpl("649873056",_rs.GetString("nome_prodotto")+" "+_rs.GetString("colore"),0);
// A colour of "-1" means the default grey. Any other value is split as "r,g,b".
if (_rs.GetString("colore").equals("-1")) { 
_cd.Initialize(_colorepiatto,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
 }else {
_coloridivisi = new String[(int) (0)];
Arrays.fill(_coloridivisi,"");
_coloridivisi = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_rs.GetString("colore"));
// luminosita' percepita del colore "r,g,b"
_luminosita = Double.parseDouble(_coloridivisi[(int) (0)])*0.2126+Double.parseDouble(_coloridivisi[(int) (1)])*0.7152+Double.parseDouble(_coloridivisi[(int) (2)])*0.0722;
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (Double.parseDouble(_coloridivisi[(int) (0)])),(int) (Double.parseDouble(_coloridivisi[(int) (1)])),(int) (Double.parseDouble(_coloridivisi[(int) (2)]))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
if (_luminosita<100) { 
_lbtavolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
// When the red component is above 200, the allergen marker text is replaced with the other symbol.
if (Double.parseDouble(_coloridivisi[(int) (0)])>200) { 
_lballergeni.setText(BA.ObjectToCharSequence("\u26ab"));
 };
 };
// Stock at or below zero shows TERMINATO in bold red with a red border. Tag -100 makes
// _bnttavolo_click ignore the tile.
if (_rs.GetDouble("giacenza")<=0) { 
_lbtavolo.setText(BA.ObjectToCharSequence(_rs.GetString("nome_prodotto")+"\n\nTERMINATO"));
_lbtavolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_lbtavolo.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontbold.getObject()));
_cd.Initialize2(_colorepiatto,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.Colors.Red);
_bntpanel.setTag((Object)(-100));
 };
_bntpanel.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// For a 360 px cell the tile is 288 px wide and the left margin is 180 - 144 = 36, which centres
// it. It sits 20 dip from the top.
_w = (long) (_dimensionebottone*0.8);
_leftmargin = (long) (_dimensionebottone*0.5-_w/(double)2);
_topmargin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
// The allergen marker is added only when allergeni is not empty. It is added before the name
// label, so the name is drawn on top of it.
if ((_rs.GetString("allergeni")).equals("") == false) { 
_bntpanel.AddView((android.view.View)(_lballergeni.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),(int) (_w),(int) (_w));
 };
_bntpanel.AddView((android.view.View)(_lbtavolo.getObject()),(int) (0),(int) (0),(int) (_w),(int) (_w));
_pnltavolo.AddView((android.view.View)(_bntpanel.getObject()),(int) (_leftmargin),(int) (_topmargin),(int) (_w),(int) (_w));
// The record keeps the grey default colour and reads the price from the sala's price column. Click
// handlers later take the name, partitioned flag, price and unit from it.
_pz = new grigliapiatti._typepiatto();
_pz.idPiatto = _rs.GetLong("codice");
_pz.descrizione = _rs.GetString("nome_prodotto");
_pz.colore = _colorepiatto;
_pz.articoloPartizionato = _rs.GetInt("articolo_partizionato");
_pz.prezzo = _rs.GetDouble(_letturaprezzo);
_pz.unitaMisura = _rs.GetString("unita_misura");
mostCurrent._piatti.Put((Object)(_rs.GetLong("codice")),(Object)(_pz));
// The cell's x is the column times the cell size, and its y is the current row top.
_pannello.AddView((android.view.View)(_pnltavolo.getObject()),(int) (_dimensionebottone*_quanti_colonna),(int) (_toppannello),(int) (_dimensionebottone),(int) (_dimensionebottone));
// After the third column the row advances. With 7 dishes the rows start at 0, 360 and 720, and the
// panel height becomes 720 + 360 = 1080.
if (_quanti_colonna==2) { 
_toppannello = _toppannello+_dimensionebottone;
_quanti_colonna = (long) (0);
 }else {
_quanti_colonna = (long) (_quanti_colonna+1);
 };
 }
;
_pannello.setHeight((int) (_toppannello+_dimensionebottone));
// The total and the item count come from _miscfunction, for the whole order, not only for the
// dishes shown.
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
_piattieffettuati = mostCurrent._miscfunction._numeropiatti(mostCurrent.activityBA,_idcomanda);
if (_piattieffettuati>0) { 
mostCurrent._lbnumeropiatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbnumeropiatti.setText(BA.ObjectToCharSequence(_piattieffettuati));
 }else {
mostCurrent._lbnumeropiatti.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Sets inviato back to 0 so that the back key asks again before closing. It then refreshes the
 * total and the item-count badge, which is hidden at zero.
 */
public static String  _marcamodificato() throws Exception{
int _piattieffettuati = 0;
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET inviato = 0 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
_piattieffettuati = mostCurrent._miscfunction._numeropiatti(mostCurrent.activityBA,_idcomanda);
if (_piattieffettuati>0) { 
mostCurrent._lbnumeropiatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbnumeropiatti.setText(BA.ObjectToCharSequence(_piattieffettuati));
 }else {
mostCurrent._lbnumeropiatti.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Process-wide defaults: resets both flags and creates the animation timer.
 */
public static String  _process_globals() throws Exception{
_escidallavista = anywheresoftware.b4a.keywords.Common.False;
_articolopartizionatocancellato = anywheresoftware.b4a.keywords.Common.False;
_tmranimation = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * When comanda_facile_scelta_turno is 0 or missing, the dish goes into turn 1 at once. Otherwise a
 * menu offers turns 1 to 3, plus 4 and 5 when main._lc13 is True. Each item's tag is
 * "cambioTurno_<n>:<dish id>".
 */
public static String  _scegliturno(long _idpiatto,String _descrizione) throws Exception{
if ((int)(Double.parseDouble(mostCurrent._db._readstring2(mostCurrent.activityBA,"comanda_facile_scelta_turno",BA.NumberToString(0))))==0) { 
_inseriscipiatto(_idpiatto,_descrizione,(int) (1));
// After an add from a search, the search is cleared and the grid reloads its category.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._fldricerca.getText().trim().equals(""))) { 
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
_leggipiatti();
 };
if (true) return "";
 };
mostCurrent._menuturno._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Scegli il turno","spMenuTurno",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menuturno._altezzamenuitem = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menuturno._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menuturno._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_1.png"),"Turno 1",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_1:"+BA.NumberToString(_idpiatto),"");
mostCurrent._menuturno._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_2.png"),"Turno 2",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_2:"+BA.NumberToString(_idpiatto),"");
mostCurrent._menuturno._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_3.png"),"Turno 3",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_3:"+BA.NumberToString(_idpiatto),"");
if (mostCurrent._main._lc13==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._menuturno._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_4.png"),"Turno 4",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_4:"+BA.NumberToString(_idpiatto),"");
mostCurrent._menuturno._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_5.png"),"Turno 5",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_5:"+BA.NumberToString(_idpiatto),"");
 };
// The menu opens a quarter of the screen width from the left and 50 dip below the header, and is
// 60% of the screen wide.
mostCurrent._menuturno._openmenu((long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)4),mostCurrent._header.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),(long) (-1),"none");
return "";
}
/**
 * Records the start of a touch and, when the finger lifts, checks the horizontal distance. It
 * returns false, so the touched view still scrolls and clicks as usual.
 */
public static boolean  _scvtouchref(Object _viewtag,int _action,float _x,float _y,Object _motionevent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("651511298","scvTouchRef Viewtag: "+BA.ObjectToString(_viewtag),0);
switch (BA.switchObjectToInt((Object)(_action),(Object)(anywheresoftware.b4a.objects.ActivityWrapper.ACTION_DOWN),(Object)(anywheresoftware.b4a.objects.ActivityWrapper.ACTION_MOVE),(Object)(anywheresoftware.b4a.objects.ActivityWrapper.ACTION_UP))) {
case 0:
_fingerx = (long) (_x);
_fingery = (long) (_y);
anywheresoftware.b4a.keywords.Common.LogImpl("651511306","DOWN: ["+BA.ObjectToString(_viewtag)+"] fingerX X: "+BA.NumberToString(_fingerx)+" -  fingerY Y: "+BA.NumberToString(_fingery)+" - X: "+BA.NumberToString(_x)+" -  Y: "+BA.NumberToString(_y),0);
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("651511309","MOVE: ["+BA.ObjectToString(_viewtag)+"] spostamento X: "+BA.NumberToString((_x-_fingerx))+" - spostamento Y: "+BA.NumberToString((_y-_fingery))+" fingerX X: "+BA.NumberToString(_fingerx)+" -  fingerY Y: "+BA.NumberToString(_fingery)+" - X: "+BA.NumberToString(_x)+" -  Y: "+BA.NumberToString(_y),0);
 break;
case 2:
anywheresoftware.b4a.keywords.Common.LogImpl("651511312","UP: ["+BA.ObjectToString(_viewtag)+"] spostamento X: "+BA.NumberToString((_x-_fingerx))+" - spostamento Y: "+BA.NumberToString((_y-_fingery))+" fingerX X: "+BA.NumberToString(_fingerx)+" -  fingerY Y: "+BA.NumberToString(_fingery)+" - X: "+BA.NumberToString(_x)+" -  Y: "+BA.NumberToString(_y),0);
// A move to the right of more than 20% of the width, 216 px on a 1080 px screen, opens the
// category menu. It does not fire while no DOWN has been recorded.
if ((_x-_fingerx)>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA) && _fingerx!=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("651511315","SLIDE DESTRA --->",0);
_showcategorie();
 };
// A move to the left is only logged.
if ((_x-_fingerx)<-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA) && _fingerx!=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("651511330","SLIDE SINISTRA <----",0);
};
 break;
default:
// Any other action, such as a cancel, resets the start point to where it happened.
_fingerx = (long) (_x);
_fingery = (long) (_y);
anywheresoftware.b4a.keywords.Common.LogImpl("651511339","??? |"+BA.NumberToString(_action)+"| -> ["+BA.ObjectToString(_viewtag)+"] fingerX X: "+BA.NumberToString(_fingerx)+" -  fingerY Y: "+BA.NumberToString(_fingery)+" - X: "+BA.NumberToString(_x)+" -  Y: "+BA.NumberToString(_y),0);
 break;
}
;
return false;
}
/**
 * Hides the variations button and opens a left-side menu of the categorie rows. The -200 and -300
 * entries of _arcategorie are not listed. Each item's tag is "cambioCategoria_<id>".
 */
public static String  _showcategorie() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._menucategorie._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"","spMenuCategorie",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menucategorie._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_categoria, descrizione FROM categorie ORDER BY posizione, descrizione ");
while (_rs.NextRow()) {
mostCurrent._menucategorie._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),_rs.GetString("descrizione"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioCategoria_"+BA.NumberToString(_rs.GetLong("id_categoria")),"");
 }
;
// The menu starts under the header, is 70% of the screen wide and fills the remaining height.
mostCurrent._menucategorie._openmenu((long) (0),mostCurrent._header.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._header.getHeight(),"left");
return "";
}
public static String  _showmodificacoperti() throws Exception{
_showpaneloption(mostCurrent._pnlcoperti);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Stretches the backdrop over the whole screen in grey with alpha 160, shows it, then brings the
 * chosen panel to the front so it sits above the backdrop.
 */
public static String  _showpaneloption(anywheresoftware.b4a.objects.PanelWrapper _quale) throws Exception{
_quale.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setTop((int) (0));
mostCurrent._pnlbackmenu.setLeft((int) (0));
mostCurrent._pnlbackmenu.setHeight(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._pnlbackmenu.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
mostCurrent._pnlbackmenu.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (162),(int) (162),(int) (162)));
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
_quale.BringToFront();
return "";
}
public static String  _spmenucategorie_click(Object _tag,String _eventname) throws Exception{
// -400: lista degli articoli partizionati
if ((BA.ObjectToString(_tag)).replace("cambioCategoria_","").equals(BA.NumberToString(-400))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listapezzipartizionati.getObject()),"viewStart");
 }else {
// Any other tag is parsed as the new category id. The search text is cleared so that _leggipiatti
// uses the category.
_categoriaselezionata = (long)(Double.parseDouble((BA.ObjectToString(_tag)).replace("cambioCategoria_","")));
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
_leggipiatti();
 };
return "";
}
/**
 * A tag "ingredienti_...:<id>" shows ingredients, and "cambioTurno_<n>:<id>" adds the dish. For
 * any other tag _turno stays 0 and nothing is inserted.
 */
public static String  _spmenuturno_click(Object _tag,String _eventname) throws Exception{
long _id_piatto = 0L;
String[] _campi = null;
int _turno = 0;
String _lettura = "";
String _nomepiatto = "";
grigliapiatti._typepiatto _pz = null;
_id_piatto = (long) (0);
if ((BA.ObjectToString(_tag)).contains("ingredienti")) { 
_campi = anywheresoftware.b4a.keywords.Common.Regex.Split(":",(BA.ObjectToString(_tag)).replace("ingredienti_",""));
// The id is the second field after ":"; an empty ingredient text shows a blocking message instead
// of the webview.
_id_piatto = (long)(Double.parseDouble(_campi[(int) (1)]));
_lettura = mostCurrent._miscfunction._getingredienti(mostCurrent.activityBA,_id_piatto);
if ((_lettura).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Informazioni non presenti"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._webview.getObject()),"viewHtml",(Object)(_lettura));
 };
 };
_turno = (int) (0);
_nomepiatto = "";
// tag nel formato "cambioTurno_<turno>:<id piatto>"
if ((BA.ObjectToString(_tag)).contains("cambioTurno")) { 
// For "cambioTurno_2:157" the split gives ["2","157"], so the turn is 2 and the dish is 157. The
// dish's name comes from _piatti.
_campi = anywheresoftware.b4a.keywords.Common.Regex.Split(":",(BA.ObjectToString(_tag)).replace("cambioTurno_",""));
_turno = (int)(Double.parseDouble(_campi[(int) (0)]));
_id_piatto = (long)(Double.parseDouble(_campi[(int) (1)]));
_pz = new grigliapiatti._typepiatto();
_pz = (grigliapiatti._typepiatto)(mostCurrent._piatti.Get((Object)(_id_piatto)));
_nomepiatto = _pz.descrizione;
 };
if (_turno>0) { 
_inseriscipiatto(_id_piatto,_nomepiatto,_turno);
// After an add from a search, the search is cleared and the grid reloads its category, as in
// _scegliturno.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._fldricerca.getText().trim().equals(""))) { 
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
_leggipiatti();
 };
 };
return "";
}
public static String  _tmranimation_tick() throws Exception{
// The timer is stopped first, so that _continuejumping decides through the animation-end handler
// whether it runs again.
_tmranimation.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_continuejumping();
return "";
}
/**
 * Entry point called from other screens. It loads the categories, stores the order id, selects the
 * first category with a positive id by position (or favourites when none exists), and builds the
 * grid. Mode 1 also opens the covers editor.
 */
public static String  _viewstart(long _idcomandap,int _mode) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Common.LogImpl("649741825","grigliapiatti viewStart: "+BA.NumberToString(_idcomandap)+" "+BA.NumberToString(_mode),0);
_escidallavista = anywheresoftware.b4a.keywords.Common.False;
_leggicategorie();
_idcomanda = _idcomandap;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_categoria FROM categorie WHERE id_categoria > 0 ORDER BY posizione ASC, descrizione ASC LIMIT 1 ");
if (_rs.NextRow()) { 
_categoriaselezionata = _rs.GetLong("id_categoria");
 }else {
_categoriaselezionata = (long) (-200);
 };
// A variations button left over from a previous order is hidden before the grid is built.
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.False);
_leggipiatti();
if (_mode==1) { 
_showmodificacoperti();
 };
return "";
}
}
