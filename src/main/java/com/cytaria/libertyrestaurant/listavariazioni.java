/*
 * Android screen for attaching variations to one dish row of an order: additions, removals or
 * free-text notes. It also lists the variations already attached to that row. The lifecycle code
 * keeps one live instance in mostCurrent, builds processBA once per process and waits for the
 * first measured layout. It then raises B4A events such as activity_create and activity_resume,
 * which reach the static underscore methods. _viewstart loads the dish context into static fields
 * and calls two list builders: _leggivariazioni fills the selectable list and the _variazioni map,
 * and _leggivariazioniselezionate shows the rows stored in merce_comande_variazioni. Plus taps,
 * minus taps and the note panel all go through _addvariazione, which may split the dish row,
 * inserts the variation and refreshes the selected list.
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
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Android activity that also implements B4AActivity, so the B4A runtime can register menu items
 * with it through addMenuItem.
 */
public class listavariazioni extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Every static handler below reaches its views through this field.
	 */
	public static listavariazioni mostCurrent;
	/**
	 * True once WaitForLayout has seen a measured layout; onCreate resets it so the poll runs
	 * again for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and cleared after the first create in the
	 * process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, built by the first onCreate and reused by later instances.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Instance that was paused without finishing; the next onCreate finishes it so only one copy
     * stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static B4XViewWrapper.XUI _xui;
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistavariazioni = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnomecategoria = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdlistacomande = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistavariazioniselezionate = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllistavariazioniselezionate = null;
/**
 * Dish context filled by _viewstart from the merce_comande row and read by _addvariazione;
 * _globals zeroes all of it again.
 */
public static long _idcategoria = 0L;
public static long _idmercecomanda = 0L;
public static long _idarticolo = 0L;
public static double _quantitapiatto = 0;
public static String _nomearticolo = "";
public static long _idcomanda = 0L;
public static long _turno = 0L;
public static boolean _ispezzopartizionato = false;
/**
 * Set by _viewstart when the row holds more than one unit and is not a partitioned piece;
 * _addvariazione uses it to split the row once.
 */
public static boolean _splitpiatto = false;
/**
 * Keyed by variation id as a Long. _leggivariazioni rebuilds it, and _addvariazione reads it for
 * ids above zero.
 */
public anywheresoftware.b4a.objects.collections.Map _variazioni = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdannullanote = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdmodificanote = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnote = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldnote = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbackmenu = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdtavolo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbprezzo = null;
public com.cytaria.libertyrestaurant.b4xdialog _dialog = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldricerca = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdcancellaricerca = null;
public b4a.example.dateutils _dateutils = null;
public com.cytaria.libertyrestaurant.main _main = null;
public com.cytaria.libertyrestaurant.listatavolislide _listatavolislide = null;
public com.cytaria.libertyrestaurant.listatavoli _listatavoli = null;
public com.cytaria.libertyrestaurant.sync _sync = null;
public com.cytaria.libertyrestaurant.gestionecomandaslide _gestionecomandaslide = null;
public com.cytaria.libertyrestaurant.listacomanda _listacomanda = null;
public com.cytaria.libertyrestaurant.miscfunction _miscfunction = null;
public com.cytaria.libertyrestaurant.grigliapiatti _grigliapiatti = null;
public com.cytaria.libertyrestaurant.clog _clog = null;
public com.cytaria.libertyrestaurant.configurazione _configurazione = null;
public com.cytaria.libertyrestaurant.db _db = null;
public com.cytaria.libertyrestaurant.ff _ff = null;
public com.cytaria.libertyrestaurant.grigliapezzipartizionati _grigliapezzipartizionati = null;
public com.cytaria.libertyrestaurant.grigliapiattislide _grigliapiattislide = null;
public com.cytaria.libertyrestaurant.i18n _i18n = null;
public com.cytaria.libertyrestaurant.inviamessaggio _inviamessaggio = null;
public com.cytaria.libertyrestaurant.leggimessaggi _leggimessaggi = null;
public com.cytaria.libertyrestaurant.listamessaggipiattifatti _listamessaggipiattifatti = null;
public com.cytaria.libertyrestaurant.listapezzipartizionati _listapezzipartizionati = null;
public com.cytaria.libertyrestaurant.returnrequest _returnrequest = null;
public com.cytaria.libertyrestaurant.slidingpanels _slidingpanels = null;
public com.cytaria.libertyrestaurant.starter _starter = null;
public com.cytaria.libertyrestaurant.startslide _startslide = null;
public com.cytaria.libertyrestaurant.webview _webview = null;
public com.cytaria.libertyrestaurant.httputils2service _httputils2service = null;
public com.cytaria.libertyrestaurant.xuiviewsutils _xuiviewsutils = null;

/**
 * Record for one selectable variation: its id, its text and maggiorazione, which _leggivariazioni
 * reads from the prezzo column and _addvariazione uses as the unsigned price.
 */
public static class _typevariazione{
public boolean IsInitialized;
public long idVariazione;
public String descrizione;
public double maggiorazione;
/**
 * Marks the record as initialized and sets zero or empty defaults.
 */
public void Initialize() {
IsInitialized = true;
idVariazione = 0L;
descrizione = "";
maggiorazione = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // This instance is recorded first so WaitForLayout and afterFirstLayout can tell whether
        // it is still the current one.
        mostCurrent = this;
		// The BA and device scale are set up only for the first instance in the process. Later
		// creations reuse them and instead finish any instance in previousOne that is not this
		// one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.listavariazioni");
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listavariazioni).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The no-title feature has to be requested before setContentView below, as Android
		// requires.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Clears the shared activity BA until afterFirstLayout builds one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
	    WaitForLayout wl = new WaitForLayout();
        // The first layout poll is posted here only when StarterHelper.startFromActivity returns
        // true; the same runnable is also passed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then copies the measured
	 * size into the layout params and runs afterFirstLayout once. It stops early if a pass already
	 * finished or no instance is current.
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
	 * Builds the per-activity BA and wrapper, runs process globals and then globals, and raises
	 * activity_create and then activity_resume. The second mostCurrent check after create skips
	 * the resume when the create handler let another instance become current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.listavariazioni");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resetting lastId restarts view id numbering for the views this activity loads.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL (first time only) and CREATE are raised, and the activity wrapper
        // is reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.listavariazioni", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The order matters: _globals, raised through initializeGlobals, creates the wrapper
        // objects that _activity_create then binds through LoadLayout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listavariazioni) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create reaches _activity_create through the event system, with isFirst as its
        // argument.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listavariazioni) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called by reflection so the menu is
        // rebuilt from menuItems; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily; onCreateOptionsMenu turns its items into real menu entries.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added keeps Android from showing an empty menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar go in the action bar when there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul and gets _click appended; for example,
			// eventName "Save" raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and is consumed; any other item gets the
    // default handling.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Listener for one menu entry: it raises the entry's event from the UI thread, with the item
	 * title as sender, and consumes the click.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this activity's class, for callers that refer to it by class.
     */
    public static Class<?> getObject() {
		return listavariazioni.class;
	}
    /**
     * Cached results of subExists for activity_keypress and activity_keyup; each stays null until
     * the first key event of its kind.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Hooks get the first chance. If an activity_keypress handler exists, the back key on API
        // 18+ is posted to the handler and consumed at once. Other keys are handled right away and
        // fall through to the default only when the handler returns false.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
	/**
	 * Runs activity_keypress for one key code. A null or true result consumes the key. A false
	 * result on the back key finishes the activity; any other false result lets the caller use the
	 * default handling.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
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
        // Same pattern as onKeyDown for activity_keyup, without the back-key case: a null or true
        // result consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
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
		// Replacing the stored intent makes getIntent return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing runs before afterFirstLayout has created _activity, or for an instance that is
        // no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (listavariazioni) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (listavariazioni) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its user-closed flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the activity is marked paused and mostCurrent is cleared, so
        // static handlers stop reaching this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance leaves nothing for a later onCreate to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // This instance becomes current again before the resume event is queued.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later on the handler, only if the same instance is still current by
     * then. The instance is held through a weak reference.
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
            BA.LogInfo("** Activity (listavariazioni) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Results go to processBA first; hooks then see the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and resets the view fields and dish context.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	for (int i = 0;i < permissions.length;i++) {
		// One event is raised per permission in request order.
		Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
	
}
/**
 * Calls initializeProcessGlobals on the main class, found by package name through reflection; any
 * failure is rethrown as an unchecked exception.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Loads the listaVariazioni layout and sets up _dialog on the activity root view with a localized
 * title. It applies translations and fonts to the controls, then hides the note panel and
 * backdrop.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("listaVariazioni",mostCurrent.activityBA);
mostCurrent._dialog._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))));
mostCurrent._dialog._title = BA.ObjectToString(mostCurrent._i18n._l(mostCurrent.activityBA,"Variazione manuale"));
mostCurrent._i18n._translatecontrol(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
_hideallmenu();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Records this screen as the current window in the main module.
mostCurrent._main._currentwindows = "listaVariazioni";
return "";
}
/**
 * Adds one variation to the current dish row. A positive id takes its text and maggiorazione from
 * _variazioni. Zero or a negative id builds a manual record with id -1, empty text and no
 * surcharge, so the stored text is the prefix alone. Otherwise the text is prefix plus record
 * text, for example "MENO " plus "onion" gives "MENO onion".
 */
public static String  _addvariazione(long _idvariazione,String _prefisso) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _descrizione = "";
_typevariazione _variazione = null;
double _prezzovariazione = 0;
// Hides any soft keyboard before the lists change.
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_variazione = new _typevariazione();
_prezzovariazione = (double) (0);
if (_idvariazione>0) { 
_variazione = (_typevariazione)(mostCurrent._variazioni.Get((Object)(_idvariazione)));
 }else {
 // manual variation: the whole text comes from the prefix
_variazione.idVariazione = (long) (-1);
_variazione.descrizione = "";
_variazione.maggiorazione = (double) (0);
 };
_descrizione = _prefisso+_variazione.descrizione;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// only add the variation if it is not already attached to this dish
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT *  FROM merce_comande_variazioni   WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda)+" And id_variazione = "+BA.NumberToString(_idvariazione)).NextRow())) { 
// The split runs only when the variation is new, and at most once per _viewstart, because the flag
// is cleared just below.
if (_splitpiatto==anywheresoftware.b4a.keywords.Common.True) { 
 // split the remaining quantity into a new row so the variation applies to a single piece
mostCurrent._db._execute(mostCurrent.activityBA,"INSERT INTO merce_comande(id_comanda,id_articolo, quantita, descrizione, turno)   VALUES("+BA.NumberToString(_idcomanda)+","+BA.NumberToString(_idarticolo)+","+BA.NumberToString(_quantitapiatto-1)+", '"+mostCurrent._db._sqlescape(mostCurrent.activityBA,_nomearticolo)+"' , "+BA.NumberToString(_turno)+" )");
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE merce_comande SET quantita = 1, id_merce_comanda_lcomm = 0 WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_splitpiatto = anywheresoftware.b4a.keywords.Common.False;
 };
// For example, with maggiorazione 1.5: a MENO text is priced -1.5 when the setting is non-zero and
// 0 when it is zero. Any other text, including PIU and manual ones, is priced 1.5.
if (_descrizione.contains("MENO ")) { 
 // removals are priced (negatively) only when the setting is enabled
if (mostCurrent._db._readlong(mostCurrent.activityBA,"comanda_facile_prezzo_variazioni_meno")!=0) { 
_prezzovariazione = _variazione.maggiorazione*-1;
 };
 }else {
_prezzovariazione = _variazione.maggiorazione;
 };
// Each inserted row has quantity 1 and the escaped text; the price is written as a quoted string
// of the number.
mostCurrent._db._execute(mostCurrent.activityBA,"INSERT INTO merce_comande_variazioni(id_merce_comanda,id_variazione, quantita, descrizione, maggiorazione)  VALUES("+BA.NumberToString(_idmercecomanda)+","+BA.NumberToString(_idvariazione)+", 1,'"+mostCurrent._db._sqlescape(mostCurrent.activityBA,_descrizione)+"', '"+BA.NumberToString(_prezzovariazione)+"' )");
 };
// The selected list and price label are refreshed, and the order is marked as not sent, even when
// the variation was already present and nothing was inserted.
_leggivariazioniselezionate();
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET inviato = 0 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
return "";
}
/**
 * Opens the free-text note panel over the backdrop.
 */
public static String  _bntvariazionemanuale_click() throws Exception{
_hideallmenu();
_showpaneloption(mostCurrent._pnlnote);
return "";
}
public static String  _bntvariazioni_click() throws Exception{
return "";
}
/**
 * Closes the note panel without saving.
 */
public static String  _cmdannullanote_click() throws Exception{
_hideallmenu();
return "";
}
/**
 * Clears the search filter and rebuilds the full list.
 */
public static String  _cmdcancellaricerca_click() throws Exception{
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_leggivariazioni();
return "";
}
/**
 * Saves the trimmed note as a manual variation with id -1, the text being its whole description,
 * then closes the panel.
 */
public static String  _cmdmodificanote_click() throws Exception{
_addvariazione((long) (-1),mostCurrent._fldnote.getText().trim());
_hideallmenu();
return "";
}
/**
 * Finishing returns to the previous screen.
 */
public static String  _cmdtavolo_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Every text change rebuilds the list with the current filter.
 */
public static String  _fldricerca_textchanged(String _oldtext,String _newtext) throws Exception{
_leggivariazioni();
return "";
}
/**
 * Runs on every activity create: it makes new, empty wrappers for the layout views and zeroes the
 * dish context. So _viewstart has to run after create for the lists to show a dish.
 */
public static String  _globals() throws Exception{
mostCurrent._lstlistavariazioni = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbnomecategoria = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdlistacomande = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lstlistavariazioniselezionate = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnllistavariazioniselezionate = new anywheresoftware.b4a.objects.PanelWrapper();
_idcategoria = 0L;
_idmercecomanda = 0L;
_idarticolo = 0L;
_quantitapiatto = 0;
_nomearticolo = "";
_idcomanda = 0L;
_turno = 0L;
_ispezzopartizionato = false;
_splitpiatto = false;
mostCurrent._variazioni = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._cmdannullanote = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdmodificanote = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlnote = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._fldnote = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlbackmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdtavolo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbprezzo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._dialog = new com.cytaria.libertyrestaurant.b4xdialog();
mostCurrent._fldricerca = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmdcancellaricerca = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Hides the note panel and its backdrop; used by both cancel paths and after saving a note.
 */
public static String  _hideallmenu() throws Exception{
mostCurrent._pnlnote.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The tapped image's tag is the variation id set in _leggivariazioni. The id is added with the
 * "MENO " prefix, which _addvariazione also checks to choose the negative price.
 */
public static String  _imgmeno_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_img, (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_addvariazione(BA.ObjectToLongNumber(_img.getTag()),"MENO ");
return "";
}
/**
 * Starts the plus-tap handler as a resumable sub, because the manual path waits for a dialog.
 */
public static void  _imgpiu_click() throws Exception{
ResumableSub_imgPiu_Click rsub = new ResumableSub_imgPiu_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the plus tap. State 0 reads the sender image, and state 1 checks for tag -1,
 * the manual row. For the manual row the input dialog is shown and resume returns; on completion
 * it re-enters at state 9 with the result, and a positive answer adds a manual variation. Any
 * other tag goes to state 8 and adds the variation with the "PIU " prefix.
 */
public static class ResumableSub_imgPiu_Click extends BA.ResumableSub {
public ResumableSub_imgPiu_Click(listavariazioni parent) {
this.parent = parent;
}
listavariazioni parent;
anywheresoftware.b4a.objects.ImageViewWrapper _i = null;
com.cytaria.libertyrestaurant.b4xinputtemplate _input = null;
anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // Each case sets the next state before its work; break loops back to the switch, and
        // return suspends or ends the run.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_i = new anywheresoftware.b4a.objects.ImageViewWrapper();
_i = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_i, (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
if (true) break;

case 1:
this.state = 8;
// tag -1 is the manual variation: ask for the text
if ((_i.getTag()).equals((Object)(-1))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_input = new com.cytaria.libertyrestaurant.b4xinputtemplate();
_input._initialize(mostCurrent.activityBA);
// The pattern .+ needs at least one character before the dialog accepts the text.
_input._regexpattern = ".+";
_input._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_input._lbltitle.setText(BA.ObjectToCharSequence(""));
_base = new anywheresoftware.b4a.objects.B4XViewWrapper();
_base = _input._mbase;
_base.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The input panel is 90 percent of the screen width.
_base.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA));
_input._text = "";
_input._textfield1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_font = _input._textfield1.getFont().ToNativeFont();
anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("raleway-regular.ttf");
// Suspends here. The dialog's complete event resumes at state 9 with the button result in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, mostCurrent._dialog._showtemplate(_input,"OK","","CANCEL"));
this.state = 9;
return;
case 9:
this.state = 4;
_result = (int) (BA.ObjectToNumber(result[0]));
;
if (true) break;

case 4:
this.state = 7;
// Only the positive answer stores the note; cancel goes straight to the end.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("655509020",_input._text,0);
_addvariazione((long) (-1),_input._text.trim());
 if (true) break;

// Returning here ends the manual path, so state 8 never adds a PIU variation for the manual row.
case 7:
this.state = 8;
return;

case 8:
this.state = -1;
;
_addvariazione(BA.ObjectToLongNumber(_i.getTag()),"PIU ");
if (true) break;

            }
        }
    }
}
/**
 * Rebuilds the selectable list and the _variazioni map. The first row is the manual variation;
 * after it comes one row per variation linked to _idcategoria, filtered by the search text and
 * sorted by description. Rows are 70 dip tall and stacked by _top; for example, the manual row
 * plus three rows gives 280 dip.
 */
public static String  _leggivariazioni() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.PanelWrapper _vcontainer = null;
int _h = 0;
int _containerwidth = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnv = null;
int _top = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgpiu = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgmeno = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_typevariazione _variazione = null;
anywheresoftware.b4a.objects.PanelWrapper _sep = null;
String _qwhere = "";
// Clearing the map first means _addvariazione can only find variations from the current list.
mostCurrent._variazioni.Initialize();
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Variazioni")));
mostCurrent._lbnomecategoria.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_vcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_vcontainer = mostCurrent._lstlistavariazioni.getPanel();
_vcontainer.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Old rows are removed before the rows are rebuilt.
_vcontainer.RemoveAllViews();
mostCurrent._lstlistavariazioni.setVisible(anywheresoftware.b4a.keywords.Common.True);
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
_containerwidth = mostCurrent._lstlistavariazioni.getWidth();
mostCurrent._lstlistavariazioni.setWidth(_containerwidth);
_cnv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cnv.Initialize((android.view.View)(mostCurrent._lstlistavariazioni.getObject()));
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_top = (int) (0);
// first row: manual variation
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"variazione");
// The manual row's panel tag follows the same "variazione_" plus id scheme as the query rows.
_pnl.setTag((Object)("variazione_"+BA.NumberToString(-1)));
_imgpiu = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgpiu.Initialize(mostCurrent.activityBA,"imgPiu");
_imgpiu.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"piu.png").getObject()));
// Tag -1 makes the plus handler open the input dialog instead of adding a stored variation.
_imgpiu.setTag((Object)(-1));
_imgpiu.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"lVariazione");
_lb.setTag((Object)(""));
_lb.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Variazione manuale")));
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lb.setTextSize((float) (20));
_lb.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_variazione = new _typevariazione();
// The manual entry goes into the map under key 0, while its plus icon carries -1.
_variazione.idVariazione = (long) (0);
_variazione.descrizione = BA.ObjectToString(mostCurrent._i18n._l(mostCurrent.activityBA,"Variazione manuale"));
_variazione.maggiorazione = (double) (0);
mostCurrent._variazioni.Put((Object)(_variazione.idVariazione),(Object)(_variazione));
_sep = new anywheresoftware.b4a.objects.PanelWrapper();
_sep.Initialize(mostCurrent.activityBA,"");
_sep.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
// A left edge of (width - label width) / 2 centers the label; for example, width 400 px and label
// 160 px gives left 120 px. Its top is 15 dip and its height is half the row.
_pnl.AddView((android.view.View)(_lb.getObject()),(int) ((_containerwidth-mostCurrent._miscfunction._getlabelwidth(mostCurrent.activityBA,_lb))/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (_containerwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_h/(double)2));
// The plus icon is 40 dip square, 50 dip from the right edge. Its top of h/2 - 20 dip, which is 15
// dip for a 70 dip row, centers it vertically.
_pnl.AddView((android.view.View)(_imgpiu.getObject()),(int) ((_containerwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)))),(int) ((_h/(double)2)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// A 1 px grey separator runs along the bottom of each row.
_pnl.AddView((android.view.View)(_sep.getObject()),(int) (0),(int) (_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_containerwidth,(int) (1));
_vcontainer.AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_top,_containerwidth,_h);
_top = (int) (_top+_h);
// Empty search text adds an always-true condition, so the query keeps the same shape. Otherwise
// the escaped text is matched anywhere in descrizione with LIKE.
if (mostCurrent._fldricerca.getText().trim().equals("")) { 
_qwhere = " AND 1=1";
 }else {
_qwhere = " AND descrizione LIKE '%"+mostCurrent._db._sqlescape(mostCurrent.activityBA,mostCurrent._fldricerca.getText().trim())+"%'";
 };
// Only variations joined to the current category through variazioni_comande_categorie are listed.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT var.*  FROM variazioni_comande_categorie AS vcc , variazioni as var  WHERE  vcc.id_variazione = var.id_variazione   AND id_tipo_merce = "+BA.NumberToString(_idcategoria)+_qwhere+" ORDER BY descrizione ASC ");
while (_rs.NextRow()) {
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"variazione");
_pnl.setTag((Object)("variazione_"+BA.NumberToString(_rs.GetInt("id_variazione"))));
anywheresoftware.b4a.keywords.Common.LogImpl("655378041",_rs.GetString("descrizione"),0);
_imgpiu = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgpiu.Initialize(mostCurrent.activityBA,"imgPiu");
_imgpiu.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"piu.png").getObject()));
_imgpiu.setTag((Object)(_rs.GetInt("id_variazione")));
_imgpiu.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Query rows also get a minus icon, 10 dip from the left edge, with the same variation id as tag
// as the plus icon.
_imgmeno = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgmeno.Initialize(mostCurrent.activityBA,"imgMeno");
_imgmeno.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"meno.png").getObject()));
_imgmeno.setTag((Object)(_rs.GetInt("id_variazione")));
_imgmeno.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"lVariazione");
_lb.setTag((Object)(""));
_lb.setText(BA.ObjectToCharSequence(_rs.GetString("descrizione")));
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lb.setTextSize((float) (20));
_lb.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_variazione = new _typevariazione();
_variazione.idVariazione = _rs.GetLong("id_variazione");
_variazione.descrizione = _rs.GetString("descrizione");
_variazione.maggiorazione = _rs.GetDouble("prezzo");
// The key is the id as a Long, matching the Long key that _addvariazione passes to Get.
mostCurrent._variazioni.Put((Object)(_rs.GetLong("id_variazione")),(Object)(_variazione));
_sep = new anywheresoftware.b4a.objects.PanelWrapper();
_sep.Initialize(mostCurrent.activityBA,"");
_sep.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_pnl.AddView((android.view.View)(_imgmeno.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) ((_h/(double)2)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl.AddView((android.view.View)(_lb.getObject()),(int) ((_containerwidth-mostCurrent._miscfunction._getlabelwidth(mostCurrent.activityBA,_lb))/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (_containerwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_h/(double)2));
_pnl.AddView((android.view.View)(_imgpiu.getObject()),(int) ((_containerwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)))),(int) ((_h/(double)2)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl.AddView((android.view.View)(_sep.getObject()),(int) (0),(int) (_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_containerwidth,(int) (1));
_vcontainer.AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_top,_containerwidth,_h);
_top = (int) (_top+_h);
 }
;
_rs.Close();
// The container height is the sum of the row heights, so the scroll view covers the whole list.
_vcontainer.setHeight(_top);
return "";
}
/**
 * Rebuilds the list of variations stored for _idmercecomanda. Rows are 50 dip tall, with the
 * stored text 60 dip from the left; afterwards the price label is refreshed.
 */
public static String  _leggivariazioniselezionate() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs2 = null;
anywheresoftware.b4a.objects.PanelWrapper _vcontainer = null;
int _h = 0;
int _containerwidth = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnv = null;
int _top = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
anywheresoftware.b4a.objects.PanelWrapper _sep = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs2 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs2 = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_vcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_vcontainer = mostCurrent._lstlistavariazioniselezionate.getPanel();
_vcontainer.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_vcontainer.RemoveAllViews();
// the list becomes visible only if at least one variation is selected
mostCurrent._lstlistavariazioniselezionate.setVisible(anywheresoftware.b4a.keywords.Common.False);
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
_containerwidth = mostCurrent._lstlistavariazioniselezionate.getWidth();
mostCurrent._lstlistavariazioniselezionate.setWidth(_containerwidth);
_cnv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cnv.Initialize((android.view.View)(mostCurrent._lstlistavariazioniselezionate.getObject()));
_top = (int) (0);
while (_rs2.NextRow()) {
mostCurrent._lstlistavariazioniselezionate.setVisible(anywheresoftware.b4a.keywords.Common.True);
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"variazione");
// The panel tag is the stored row's id column.
_pnl.setTag((Object)(_rs2.GetInt("id")));
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"lVariazione");
_lb.setTag((Object)(""));
_lb.setText(BA.ObjectToCharSequence(_rs2.GetString("descrizione")));
_lb.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
_lb.setTextSize((float) (20));
_lb.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_sep = new anywheresoftware.b4a.objects.PanelWrapper();
_sep.Initialize(mostCurrent.activityBA,"");
_sep.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_pnl.AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (_containerwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_h/(double)2));
_pnl.AddView((android.view.View)(_sep.getObject()),(int) (0),(int) (_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_containerwidth,(int) (1));
_vcontainer.AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_top,_containerwidth,_h);
_top = (int) (_top+_h);
 }
;
_rs2.Close();
// For example, two stored variations give a 100 dip container.
_vcontainer.setHeight(_top);
// The price label shows the text returned by miscfunction._calcolatotalecomanda for _idcomanda, so
// it changes after every insert.
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
return "";
}
/**
 * Tapping the backdrop closes any open option panel.
 */
public static String  _pnlbackmenu_click() throws Exception{
_hideallmenu();
return "";
}
public static String  _process_globals() throws Exception{
// Created once per process.
_xui = new B4XViewWrapper.XUI();
return "";
}
public static String  _showpaneloption(anywheresoftware.b4a.objects.PanelWrapper _pnl) throws Exception{
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
// full-screen translucent backdrop behind the option panel
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The backdrop is hidden while it is moved and resized to the device size, then shown. The panel
// is then brought to the front so it sits above the backdrop.
mostCurrent._pnlbackmenu.setTop((int) (0));
mostCurrent._pnlbackmenu.setLeft((int) (0));
mostCurrent._pnlbackmenu.setHeight(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._pnlbackmenu.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
// Semi-transparent grey with alpha 160 of 255.
mostCurrent._pnlbackmenu.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (162),(int) (162),(int) (162)));
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl.BringToFront();
return "";
}
/**
 * Opens a dish. It stores the category and row ids, loads the row's fields into the static context
 * and sets the split flag, then builds both lists. A merce_comande row with this id must exist;
 * only the first NextRow result is read.
 */
public static String  _viewstart(long _idc,long _idmercecom) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_idcategoria = _idc;
_idmercecomanda = _idmercecom;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_rs.NextRow();
_nomearticolo = _rs.GetString("descrizione");
_idarticolo = _rs.GetLong("id_articolo");
_quantitapiatto = _rs.GetDouble("quantita");
_idcomanda = _rs.GetLong("id_comanda");
_turno = _rs.GetLong("turno");
// A positive id_pezzo_partizionato marks the row as a partitioned piece.
if (_rs.GetLong("id_pezzo_partizionato")>0) { 
_ispezzopartizionato = anywheresoftware.b4a.keywords.Common.True;
 }else {
_ispezzopartizionato = anywheresoftware.b4a.keywords.Common.False;
 };
// a dish with quantity > 1 is split before adding the first variation
_splitpiatto = anywheresoftware.b4a.keywords.Common.False;
// For example, quantity 2 on a normal row sets the flag. Quantity 1, or a partitioned piece with
// any quantity, leaves it false.
if (_rs.GetDouble("quantita")>1 && anywheresoftware.b4a.keywords.Common.Not(_ispezzopartizionato)) { 
_splitpiatto = anywheresoftware.b4a.keywords.Common.True;
 };
_rs.Close();
_leggivariazioni();
_leggivariazioniselezionate();
return "";
}
public static void  _complete(int _result) throws Exception{
}
}
