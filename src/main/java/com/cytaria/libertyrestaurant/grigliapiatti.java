/*
 * Runs the dish-picking screen for one order. It draws a three-column grid of dishes from the
 * local tables, adds a tapped dish to the current order, and handles covers, the internal note,
 * categories, search and leaving the screen. The lifecycle methods create one process-wide BA,
 * wait until the layout has a width, then raise globals, activity_create and activity_resume,
 * which land in the static underscore methods. Those methods share state through mostCurrent and
 * static fields such as _idcomanda and _categoriaselezionata, so _viewstart must set the order id
 * before _leggipiatti or _inseriscipiatto run. Steps that wait for a dialog run as resumable state
 * machines that re-enter resume with the dialog result.
 */
package com.cytaria.libertyrestaurant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity that also implements B4AActivity, so the BA runtime can add menu items and route key,
 * menu and lifecycle events to it. Only one instance is kept live, tracked through mostCurrent and
 * previousOne.
 */
public class grigliapiatti extends Activity implements B4AActivity{
	/**
	 * Instance now in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. Every static event method below reads its fields through it, so they need it to be
	 * non-null.
	 */
	public static grigliapiatti mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout. Every onCreate resets it, so polling
	 * starts again for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate and reused by later instances; it carries the
	 * event dispatch for the static handlers.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this layout. It stays null until afterFirstLayout, and onResume
	 * uses that to tell a fresh create from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Fixed window options read in onCreate: the title bar is removed and the window is made full
	 * screen.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. A new onCreate finishes it
     * so only one screen stays live; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked active and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    
	/**
	 * Sets up the window and an empty BALayout, then defers the real creation until the layout has
	 * been measured.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first instance in the process builds processBA, loads its handlers and records the
		// device density. Later instances reuse it and finish the instance left over from an
		// earlier pause.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.grigliapiatti");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// p != this keeps the instance now being created from being finished.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (grigliapiatti).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView, so the window options are set before
		// the layout is attached.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the old activityBA reference, so nothing dispatches to a previous layout while the
        // new one waits.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when startFromActivity returns true does this method post the first layout poll, 5
        // ms later; otherwise it posts nothing itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the layout has a width, then fixes its size and
	 * runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops after one completed run, or when no instance is current, so stray posts do
			// nothing.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view is not measured yet, so the runnable reposts itself and
			// checks again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, turning the current
			// size into fixed values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and activity wrapper, then raises globals, activity_create and
	 * activity_resume in that order.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.grigliapiatti");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before this instance's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the creation is also forwarded as SHELL and CREATE events, and the wrapper
        // is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.grigliapiatti", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		    _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before instance globals, and both run before activity_create. This
        // way _globals has built every view wrapper before the layout is loaded into them.
        initializeProcessGlobals();		
        initializeGlobals();
		
        BA.LogInfo("** Activity (grigliapiatti) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can let another instance become current; in that case the resume step is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (grigliapiatti) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached through reflection, and only on API 11 or later, so the
        // menu is rebuilt after create. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects items in call order; the list is created on the first call and read by
	 * onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button through reflection, but only when
	 * activity_actionbarhomeclick exists, then gives a hook the chance to take over. Otherwise
	 * each collected item becomes a menu entry whose click raises its lower-cased event name plus
	 * _click.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // Items flagged addToBar ask to be placed in the action bar when there is room; this
            // is only done from API 11.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul before the listener appends _click to it.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    /**
     * The home button id raises activity_actionbarhomeclick, which in this module only writes a
     * log line; other ids get the default handling.
     */
    @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item); 
}
    /**
     * Returns true whatever the hook did, so the menu is shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
	 * Holds the lower-cased event name, so each click raises eventName_click.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The menu item title is passed as the event sender, and the click is reported as
			// consumed.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class itself; the handlers pass it as the target module to the spinner menus and
     * to the note sync.
     */
    public static Class<?> getObject() {
		return grigliapiatti.class;
	}
	/**
	 * A hook can consume the key first. If activity_keypress exists, Back on API 18 and later is
	 * handled in a posted runnable and reported as consumed, while other keys are handled at once.
	 * Without the handler, the default key behaviour applies.
	 */
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
        // The result of the handler check is cached in onKeySubExist after the first key press.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress with the key code. A null or true result consumes the key. A false
	 * result finishes the activity for Back, and lets any other key through.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// _activity_keypress returns true for Back after starting _cmdtavolo_click, so Back
			// never reaches the finish branch here; the leave flow decides whether to close.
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
    /**
     * Same pattern as onKeyDown for activity_keyup, with the handler check cached in
     * onKeyUpSubExist; a null or true result consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
				return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls return it, then passes it to the hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    /**
     * Does nothing while create is still waiting for layout (_activity is null) or when this is
     * not the current instance.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (grigliapiatti) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (grigliapiatti) Pause event (activity is not paused). **");
        // isFinishing is passed to activity_pause as the user-closed flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Without dontPause the process is marked paused and mostCurrent is cleared, so the static
        // handlers see no current screen until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance paused without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne so a destroyed instance is not finished again by a later onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Sets this instance as current straight away. The resume event itself is posted to the
     * handler, so it runs after this method has returned.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
			}
    /**
     * Holds the instance weakly. run does nothing if, by then, another instance became current or
     * this one was paused.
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
            BA.LogInfo("** Activity (grigliapiatti) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Forwards the result to processBA before the hook; the hook receives only the request and
	 * result codes, not the data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which lands in _globals and fills every view and collection field
	 * of mostCurrent.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Pairs each permission name with whether its grant result equals PERMISSION_GRANTED. For
     * example, two permissions with the second denied raise (p1, true) and then (p2, false).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // One event is raised per permission.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Looks up the package's main class by name and calls its initializeProcessGlobals. Any
     * reflection failure is rethrown unchecked, so creation stops if that class or method cannot
     * be reached.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.TabStripViewPager _tabstrip1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistapiatti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnomecategoria = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdlistacomande = null;
/**
 * Category id to name, filled by _leggicategorie. Next to real ids it can hold -200 for favourites
 * and -300 for split items, and _leggipiatti reads it to title the header.
 */
public anywheresoftware.b4a.objects.collections.Map _arcategorie = null;
/**
 * Category whose dishes _leggipiatti shows. -200 selects favourites, -300 split items, and any
 * other value is matched against id_categoria.
 */
public static long _categoriaselezionata = 0L;
/**
 * Order being edited. _viewstart sets it, _cmdok_click sets it again from the note panel tag, and
 * every order query on this screen uses it.
 */
public static long _idcomanda = 0L;
/**
 * _menucategorie and _menuturno are side menus; their clicks come back as spMenuCategorie_click
 * and spMenuTurno_click.
 */
public spinnermenu _menucategorie = null;
public spinnermenu _menuturno = null;
/**
 * Per-dish record kept in _piatti; _inseriscipiatto reads its split flag, price, description and
 * unit when the dish is added.
 */
public static class _typepiatto{
public boolean IsInitialized;
public long idPiatto;
public String descrizione;
public int colore;
/**
 * 1 for an item sold in variable pieces; such a dish always gets a new order row and opens the
 * piece screen.
 */
public int articoloPartizionato;
/**
 * Price read from the column named by the room's price list.
 */
public double prezzo;
public String unitaMisura;
public void Initialize() {
IsInitialized = true;
idPiatto = 0L;
descrizione = "";
colore = 0;
articoloPartizionato = 0;
prezzo = 0;
unitaMisura = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Dish code to _typepiatto for the grid now on screen. Each _leggipiatti rebuilds it, so it only
 * holds the dishes currently shown.
 */
public anywheresoftware.b4a.objects.collections.Map _piatti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbprezzo = null;
/**
 * Covers of the order as read by _leggipiatti. The plus and minus buttons change only this copy
 * and the edit field; the database is written by _cmdaddcoperto_click from the field text.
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
 * Light grey set in _globals. It is the default tile colour and the colour a tapped tile animates
 * back to.
 */
public static int _colorepiatto = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _fldricerca = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdricerca = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdcancellaricerca = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbhud = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnumeropiatti = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdvariazioni = null;
public static long _fingerx = 0L;
public static long _fingery = 0L;
/**
 * Process-level flag, reset by _process_globals; when it is true at resume, the variations button
 * and the status label are cleared.
 */
public static boolean _articolopartizionatocancellato = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnotainterna = null;
public anywheresoftware.b4a.objects.EditTextWrapper _lbnotainterna = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdesci = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdnota = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdtavolo = null;
public dateutils _dateutils = null;
public main _main = null;
public listatavolislide _listatavolislide = null;
public listatavoli _listatavoli = null;
public sync _sync = null;
public gestionecomandaslide _gestionecomandaslide = null;
public listacomanda _listacomanda = null;
public miscfunction _miscfunction = null;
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
/**
 * Cached results of the handler checks for the key events; null means not checked yet.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
public static String  _activity_actionbarhomeclick() throws Exception{
Common.LogImpl("645088769","Activity_ActionBarHomeClick griglia piatti",0);
return "";
}
/**
 * Loads the grigliaPiatti layout into the wrappers built by _globals; on first creation it also
 * passes the activity to _ff._fontcontrol.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("grigliaPiatti",mostCurrent.activityBA);
if (_firsttime) { 
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
 };
return "";
}
/**
 * Back starts the leave flow in _cmdtavolo_click and reports the key as consumed, so the activity
 * is not finished directly. Every other key returns false and gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_cmdtavolo_click();
if (true) return true;
 }else {
if (true) return false;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
Common.LogImpl("643319297","Activity_Pause grigliaPiatti",0);
return "";
}
/**
 * Records grigliaPiatti as the current window in main and, when the split-item flag is set, hides
 * the variations button and clears the status label.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._main._currentwindows = "grigliaPiatti";
if (_articolopartizionatocancellato) { 
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbhud.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * Tap on a dish tile. The tile tag is the dish code, and a sold-out tile carries -100, so any tag
 * of 0 or less is ignored after the vibration. Otherwise the dish goes to _scegliturno and the
 * tile fades from green back to the default grey over 350 ms.
 */
public static String  _bnttavolo_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _sender = null;
long _idpiatto = 0L;
_typepiatto _tmp = null;
_sender = new anywheresoftware.b4a.objects.PanelWrapper();
_sender.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
_idpiatto = BA.ObjectToLongNumber(_sender.getTag());
if (_idpiatto<=0) { 
if (true) return "";};
_tmp = (_typepiatto)(mostCurrent._piatti.Get((Object)(_idpiatto)));
_scegliturno(BA.ObjectToLongNumber(_sender.getTag()),_tmp.descrizione);
_sender.SetColorAnimated((int) (350),anywheresoftware.b4a.keywords.Common.Colors.RGB(106,204,112),_colorepiatto);
return "";
}
/**
 * A long press does nothing unless main's _lc13 is true. Then the ingredient text for the dish is
 * fetched and, if it is not empty, handed to the webview module's viewHtml through a delayed call.
 */
public static String  _bnttavolo_longclick() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _sender = null;
long _idpiatto = 0L;
String _ingredienti = "";
_typepiatto _tmp = null;
_sender = new anywheresoftware.b4a.objects.PanelWrapper();
_sender.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_idpiatto = 0L;
_ingredienti = "";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._lc13)) { 
if (true) return "";};
_idpiatto = BA.ObjectToLongNumber(_sender.getTag());
_tmp = (_typepiatto)(mostCurrent._piatti.Get((Object)(_idpiatto)));
_ingredienti = mostCurrent._miscfunction._getingredienti(mostCurrent.activityBA,BA.ObjectToLongNumber(_sender.getTag()));
if ((_ingredienti).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._webview.getObject()),"viewHtml",(Object)(_ingredienti));
 };
return "";
}
/**
 * Returns to the table list, choosing the slide version when main's _slideon is set; both are
 * reached through a delayed call to their viewStart.
 */
public static String  _chiudiform() throws Exception{
if (mostCurrent._main._slideon) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavolislide.getObject()),"viewStart");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavoli.getObject()),"viewStart");
 };
return "";
}
/**
 * Saves the covers typed in the edit field, closes the panels and reloads the grid, which also
 * rereads _coperti from the order row.
 */
public static String  _cmdaddcoperto_click() throws Exception{
String _tmpcoperti = "";
_tmpcoperti = "";
_tmpcoperti = mostCurrent._fldcoperti.getText();
// A decimal comma is turned into a dot, so "3,0" parses as 3. Empty or non-numeric text is stored
// as 0.
_tmpcoperti = anywheresoftware.b4a.keywords.Common.Regex.Replace(",",_tmpcoperti,".");
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET coperti = "+BA.NumberToString(mostCurrent._miscfunction._safedouble(mostCurrent.activityBA,_tmpcoperti))+" WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_hideallmenu();
_leggipiatti();
return "";
}
/**
 * Closes the covers panel and backdrop without saving the field.
 */
public static String  _cmdannullacoperto_click() throws Exception{
_hideallmenu();
return "";
}
/**
 * Empties the search so _leggipiatti falls back to the selected category, hides the keyboard and
 * reloads the grid.
 */
public static String  _cmdcancellaricerca_click() throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
_phone = new anywheresoftware.b4a.phone.Phone();
_phone.HideKeyboard(mostCurrent._activity);
_leggipiatti();
return "";
}
/**
 * Closes the note panel without saving.
 */
public static String  _cmdesci_click() throws Exception{
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Opens the order list for the current order through a delayed viewStart call, then finishes this
 * screen.
 */
public static String  _cmdlistacomande_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("listaComanda"),"viewStart",(Object)(_idcomanda));
mostCurrent._activity.Finish();
return "";
}
/**
 * The note icon here and the listaComandaSlide variant below both open the same note editor.
 */
public static String  _cmdnota_click() throws Exception{
_modificanota();
return "";
}
public static String  _cmdnota_listacomandaslide_click() throws Exception{
_modificanota();
return "";
}
/**
 * Saves the internal note. The order id comes from the panel tag set in _modificanota, and the
 * text passes through _db._sqlescape before being quoted into the UPDATE. The unescaped text then
 * goes to sync._sendnota together with this module.
 */
public static String  _cmdok_click() throws Exception{
String _tmpnota = "";
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.False);
_tmpnota = "";
// Sets the shared _idcomanda from the tag, which _modificanota set to the order id being edited.
_idcomanda = BA.ObjectToLongNumber(mostCurrent._pnlnotainterna.getTag());
_tmpnota = mostCurrent._lbnotainterna.getText();
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET nota_interna = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._db._sqlescape(mostCurrent.activityBA,mostCurrent._lbnotainterna.getText())))+"' WHERE id_comanda = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_idcomanda))+" ");
mostCurrent._sync._sendnota(mostCurrent.activityBA,_idcomanda,_tmpnota,grigliapiatti.getObject());
return "";
}
/**
 * Starts the leave flow as a resumable sub; this call returns as soon as the flow first waits for
 * a dialog.
 */
public static void  _cmdtavolo_click() throws Exception{
ResumableSub_cmdTavolo_Click rsub = new ResumableSub_cmdTavolo_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for leaving the screen. With no dish rows it deletes the empty order and frees its
 * table. Otherwise it checks the inviato flag of the first row: an unsent order asks whether to
 * park it, keep editing or cancel it, and a sent order just closes.
 */
public static class ResumableSub_cmdTavolo_Click extends BA.ResumableSub {
public ResumableSub_cmdTavolo_Click(grigliapiatti parent) {
this.parent = parent;
}
grigliapiatti parent;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each case sets the next state before doing its work. When resume returns while waiting, as
    // after WaitFor, the next call continues from the saved state.
    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The join gives one row per dish line of the order, so an order with no dishes returns no rows.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT inviato FROM comande, merce_comande WHERE comande.id_comanda = merce_comande.id_comanda  AND comande.id_comanda = "+BA.NumberToString(_idcomanda));
if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(_rs.NextRow())) { 
this.state = 3;
}if (true) break;

// Empty order: the order row is deleted, and any table pointing to it is reset to id 0, before
// going back to the table list.
case 3:
this.state = 4;
mostCurrent._db._execute(mostCurrent.activityBA,"DELETE FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE tavoli SET id_comanda = 0 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_chiudiform();
 if (true) return ;
 if (true) break;

case 4:
this.state = 5;
if (true) break;

case 5:
this.state = 16;
// inviato is 0 whenever a dish has been added since the last send, because _marcamodificato resets
// it.
if (_rs.GetLong("inviato")==0) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
// The three buttons map to POSITIVE "Metti in attesa", CANCEL "Continua la comanda" and NEGATIVE
// "Annulla la comanda". The coroutine resumes in state 17 with the chosen value.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("La comanda non e' stata ancora inviata, uscire comunque?"),BA.ObjectToCharSequence("Comanda"),"Metti in attesa","Continua la comanda","Annulla la comanda",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,false);
// WaitFor registers this object for msgbox_result; resume is then called again with result[0]
// holding the dialog response.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 8;
_result = (Integer) result[0];
if (true) break;

case 8:
this.state = 11;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 10;
}if (true) break;

// POSITIVE leaves the order as it is and goes back to the tables.
case 10:
this.state = 11;
_chiudiform();
 if (true) return ;
 if (true) break;

case 11:
this.state = 14;
// NEGATIVE deletes the order and clears the table link. CANCEL falls through to state 16 and stays
// on the screen.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
mostCurrent._db._execute(mostCurrent.activityBA,"DELETE FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE tavoli SET id_comanda = 0 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_chiudiform();
 if (true) return ;
 if (true) break;

case 14:
this.state = 16;
 if (true) break;

// An order already sent closes without asking.
case 15:
this.state = 16;
_chiudiform();
 if (true) return ;
 if (true) break;

// -1 ends the machine; the next loop pass reaches case -1 and returns.
case 16:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Opens the variations screen for the order row stored in the button tag by _inseriscipiatto. The
 * row's category is found through the dish code, and the button is hidden whether or not a row was
 * found.
 */
public static String  _cmdvariazioni_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _sender = null;
long _idmerceordinata = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_sender = new anywheresoftware.b4a.objects.ButtonWrapper();
_sender.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_idmerceordinata = 0L;
_idmerceordinata = BA.ObjectToLongNumber(_sender.getTag());
if (_idmerceordinata<=0) { 
if (true) return "";};
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA," SELECT id_categoria  FROM merce_comande, piatti  WHERE merce_comande.id_articolo = piatti.codice    AND merce_comande.id_merce_comanda = "+BA.NumberToString(_idmerceordinata));
if (_rs.NextRow()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._listavariazioni.getObject()),"viewStart",(Object)(_rs.GetLong("id_categoria")),(Object)(_idmerceordinata));
 };
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Each change of the search text reloads the grid.
 */
public static String  _fldricerca_textchanged(String _old,String _new) throws Exception{
_leggipiatti();
return "";
}
/**
 * Creates empty wrappers for every view and collection before the layout is loaded. It also resets
 * the order id, category, covers and default tile colour. It runs for each new instance, which is
 * why _viewstart has to set _idcomanda afterwards.
 */
public static String  _globals() throws Exception{
mostCurrent._tabstrip1 = new anywheresoftware.b4a.objects.TabStripViewPager();
mostCurrent._lstlistapiatti = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbnomecategoria = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdlistacomande = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._arcategorie = new anywheresoftware.b4a.objects.collections.Map();
_categoriaselezionata = 0L;
_idcomanda = 0L;
mostCurrent._menucategorie = new spinnermenu();
mostCurrent._menuturno = new spinnermenu();
mostCurrent._piatti = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._lbprezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_coperti = 0L;
mostCurrent._imgmenocoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._fldcoperti = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgpiucoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdaddcoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdannullacoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlcoperti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlbackmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbcoperti = new anywheresoftware.b4a.objects.LabelWrapper();
_colorepiatto = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200));
mostCurrent._fldricerca = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmdricerca = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdcancellaricerca = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbhud = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbnumeropiatti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdvariazioni = new anywheresoftware.b4a.objects.ButtonWrapper();
_fingerx = 0L;
_fingery = 0L;
mostCurrent._pnlnotainterna = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbnotainterna = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmdok = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdesci = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdnota = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdtavolo = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Hides the covers panel and the grey backdrop that _showpaneloption shows.
 */
public static String  _hideallmenu() throws Exception{
mostCurrent._pnlcoperti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Tapping the covers icon opens the covers editor filled with the current count.
 */
public static String  _imgcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
/**
 * Lowers the local count but never below 1: at 1 the tap is ignored, and at 3 the field shows 2.
 * Nothing is saved until the add button is pressed.
 */
public static String  _imgmenocoperto_click() throws Exception{
if (_coperti<=1) { 
if (true) return "";};
_coperti = (long) (_coperti-1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Has no upper limit; only the local count and the field change.
 */
public static String  _imgpiucoperto_click() throws Exception{
_coperti = (long) (_coperti+1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Adds one unit of a dish to the current order in the given course (turno). An unsent row of the
 * same dish and course with no variations is incremented; otherwise a new row with quantity 1 is
 * inserted. The order is then marked changed, the variations button points at the affected row,
 * and the settings and dish type decide whether the variations or piece screens open.
 */
public static String  _inseriscipiatto(long _idpiatto,String _descrizione,int _turno) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsvariazioni = null;
long _idmerce = 0L;
double _quantita = 0;
double _quantitadaincrementare = 0;
_typepiatto _piatto = null;
String _nomepiatto = _descrizione;
// _piatto comes from the map of the grid on screen and is needed for the split-item checks below.
_piatto = (_typepiatto)(mostCurrent._piatti.Get((Object)(_idpiatto)));
// the description may carry the price, keep only the text before the euro sign
if (_descrizione.contains("\u20ac")) { 
// For 'Pasta € 8' the euro sign is at index 6, so the substring covers indexes 0 to 4 and trimming
// gives 'Pasta'.
_nomepiatto = _descrizione.substring(0,_descrizione.indexOf("\u20ac")-1).trim();
 };
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_merce_comanda, quantita, descrizione FROM merce_comande "+" WHERE id_comanda = "+BA.NumberToString(_idcomanda)+" AND id_articolo = "+BA.NumberToString(_idpiatto)+" AND piatto_inviato = 0 And turno = "+BA.NumberToString(_turno));
// reuse an existing row of the same dish only if it has no variations
while (_rs.NextRow()) {
_rsvariazioni = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda = "+BA.NumberToString(_rs.GetLong("id_merce_comanda")));
if (anywheresoftware.b4a.keywords.Common.Not(_rsvariazioni.NextRow())) { 
// If several such rows exist, the last one without variations is chosen, and its quantity is kept
// for the status text.
_idmerce = _rs.GetLong("id_merce_comanda");
_quantitadaincrementare = _rs.GetDouble("quantita");
 };
 };
// Split items never reuse a row, so each tap gives a separate line with its own pieces; _quantita
// stays 0 for them.
if (_piatto.articoloPartizionato==1) { 
_idmerce = (long)(0);
 }else {
_quantita = _quantitadaincrementare;
 };
if (_idmerce>0) { 
// The database adds 1 with quantita + 1, and the status shows the old quantity plus one; for
// example 2 becomes '  3 x Pasta'.
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE merce_comande SET quantita = quantita + 1 WHERE id_merce_comanda = "+BA.NumberToString(_idmerce));
mostCurrent._lbhud.setText(BA.ObjectToCharSequence("  "+BA.NumberToString((_quantita+1))+" x "+_nomepiatto));
 }else {
// Single quotes in the name are doubled inside the SQL literal. The new row's id is read back with
// _getlastid so the variations button and the piece screen can refer to it.
mostCurrent._db._execute(mostCurrent.activityBA,"INSERT INTO merce_comande(id_comanda,id_articolo, quantita, descrizione, turno)"+"  VALUES("+BA.NumberToString(_idcomanda)+","+BA.NumberToString(_idpiatto)+",1,'"+_nomepiatto.replace("'","''")+"',"+BA.NumberToString(_turno)+")");
mostCurrent._lbhud.setText(BA.ObjectToCharSequence("  "+mostCurrent._i18n._l(mostCurrent.activityBA,"Aggiunto ")+_nomepiatto));
_idmerce = mostCurrent._db._getlastid(mostCurrent.activityBA,"merce_comande");
 };
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cmdvariazioni.setTag((Object)(_idmerce));
// Clears the sent flag and refreshes the total and dish count.
_marcamodificato();
// When the setting comanda_facile_scelta_variazione is '1', the variations screen opens right
// after each addition, or a message appears if the category is not found.
if (mostCurrent._db._readstring(mostCurrent.activityBA,"comanda_facile_scelta_variazione").equals("1")) { 
_rs = mostCurrent._db._doquery(mostCurrent.activityBA," SELECT id_categoria  FROM merce_comande, piatti  WHERE merce_comande.id_articolo = piatti.codice    AND merce_comande.id_merce_comanda = "+BA.NumberToString(_idmerce));
if (_rs.NextRow()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._listavariazioni.getObject()),"viewStart",(Object)(_rs.GetLong("id_categoria")),(Object)(_idmerce));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Categoria non trovata!"),BA.ObjectToCharSequence(""),processBA);
 };
 };
// A split item opens the piece screen with a map holding the order, row, dish, price, name and
// unit, passed through a delayed viewStart call.
if (_piatto.articoloPartizionato==1) { 
anywheresoftware.b4a.objects.collections.Map _pezzopartizionato = new anywheresoftware.b4a.objects.collections.Map();
_pezzopartizionato.Initialize();
_pezzopartizionato.Put((Object)("idComanda"),(Object)(_idcomanda));
_pezzopartizionato.Put((Object)("idMerceComanda"),(Object)(_idmerce));
_pezzopartizionato.Put((Object)("idPiatto"),(Object)(_idpiatto));
_pezzopartizionato.Put((Object)("prezzo"),(Object)(_piatto.prezzo));
_pezzopartizionato.Put((Object)("descrizionePiatto"),(Object)(_piatto.descrizione));
_pezzopartizionato.Put((Object)("unitaMisura"),(Object)(_piatto.unitaMisura));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("grigliaPezziPartizionati"),"viewStart",(Object)(_pezzopartizionato));
 };
return "";
}
/**
 * Tapping the covers label opens the same covers editor as the icon.
 */
public static String  _lbcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
/**
 * Tapping the category title toggles the category menu; the keyboard is hidden before the menu
 * opens.
 */
public static String  _lbnomecategoria_click() throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
if (mostCurrent._menucategorie._isopen) { 
mostCurrent._menucategorie._closemenu();
 }else {
_phone = new anywheresoftware.b4a.phone.Phone();
_phone.HideKeyboard(mostCurrent._activity);
_showcategorie();
 };
return "";
}
/**
 * Rebuilds the id-to-name map. The pseudo categories -200 (favourites) and -300 (split items) are
 * added first, each only if at least one dish qualifies, then the real categories in display
 * order.
 */
public static String  _leggicategorie() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
mostCurrent._arcategorie.Initialize();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT codice FROM piatti WHERE preferito = 1  ");
if (_rs.NextRow()) { 
mostCurrent._arcategorie.Put((Object)(-200L),(Object)("Preferiti"));
 };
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
 * Rebuilds the grid for the current order, search text and category; it runs as a resumable sub
 * because a missing order shows a dialog and waits for it.
 */
public static void  _leggipiatti() throws Exception{
ResumableSub_leggiPiatti rsub = new ResumableSub_leggiPiatti(null);
rsub.resume(processBA, null);
}
/**
 * State machine that checks the order exists, chooses the dish query, lays out one tile per result
 * row in three columns and refreshes the totals.
 */
public static class ResumableSub_leggiPiatti extends BA.ResumableSub {
public ResumableSub_leggiPiatti(grigliapiatti parent) {
this.parent = parent;
}
grigliapiatti parent;
long _idx = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _result = 0;
String _listinosala = "";
String _where = "";
anywheresoftware.b4a.objects.PanelWrapper _table = null;
long _rowheight = 0L;
int _numcolonne = 0;
long _columnwidth = 0L;
boolean _nessunrecord = false;
int _comanda_facile_mostra_totale = 0;
long _topriga = 0L;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
long _colonna = 0L;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.PanelWrapper _lineabassa = null;
anywheresoftware.b4a.objects.PanelWrapper _lineabordo = null;
anywheresoftware.b4a.objects.PanelWrapper _bnttavolo = null;
anywheresoftware.b4a.objects.LabelWrapper _lbtavolo = null;
anywheresoftware.b4a.objects.LabelWrapper _lballergeni = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg = null;
String[] _c = null;
double _y = 0;
long _imgsize = 0L;
long _imgleft = 0L;
long _imgtop = 0L;
_typepiatto _tmp = null;
int _tmpnum = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_idx = 0L;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The order row has to exist; when it is missing, the user is told to reopen the table.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT coperti FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
if (true) break;

case 1:
this.state = 8;
if (anywheresoftware.b4a.keywords.Common.Not(_rs.NextRow())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Non è stato possibile caricare correttamente la comanda, provare a riaprire il tavolo"),BA.ObjectToCharSequence(""),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 78;
return;
case 78:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

// After the dialog, POSITIVE returns to the tables; in either case the machine stops without
// drawing the grid.
case 4:
this.state = 7;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_chiudiform();
 if (true) break;

case 7:
this.state = 8;
;
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
_coperti = _rs.GetLong("coperti");
mostCurrent._lbcoperti.setText(BA.ObjectToCharSequence(_coperti));
// The price column name comes from the room (sala) of the table that holds this order.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT comande.coperti, sala  FROM comande, tavoli  WHERE comande.id_comanda = tavoli.id_comanda And comande.id_comanda = "+BA.NumberToString(_idcomanda));
_rs.NextRow();
_listinosala = mostCurrent._miscfunction._getlistinosala(mostCurrent.activityBA,BA.NumberToString(_rs.GetLong("sala")));
// _piatti is emptied here and refilled tile by tile below, so it only describes the grid on
// screen.
mostCurrent._piatti.Initialize();
// The header shows the _arcategorie name for the selected id, including the -200 and -300 pseudo
// entries.
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(mostCurrent._arcategorie.Get((Object)(_categoriaselezionata))));
mostCurrent._lbnomecategoria.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_idx = 0L;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_where = " AND 1=1 ";
if (true) break;

case 9:
this.state = 18;
// A non-empty search ignores the category and matches the text anywhere in nome_prodotto; for
// example 'oll' finds 'Pollo'.
if ((mostCurrent._fldricerca.getText().trim()).equals("") == false) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 18;
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE nome_prodotto LIKE '%"+mostCurrent._db._sqlescape(mostCurrent.activityBA,mostCurrent._fldricerca.getText().trim())+"%' "+_where+" ORDER BY posizione ASC, descrizione ASC");
 if (true) break;

case 13:
this.state = 18;
// -200 lists favourites in their own order (posizione_preferito), -300 lists split items, and any
// other value lists the dishes of that category.
if (_categoriaselezionata==-200) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE preferito = 1 "+_where+" ORDER BY posizione_preferito ASC, descrizione ASC");
 if (true) break;

case 17:
this.state = 18;
if (_categoriaselezionata==-300) { 
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE articolo_partizionato = 1 "+_where+" ORDER BY posizione ASC, descrizione ASC");
 }else {
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE id_categoria = "+BA.NumberToString(_categoriaselezionata)+_where+" ORDER BY posizione ASC, descrizione ASC ");
 };
 if (true) break;

case 18:
this.state = 19;
_table = new anywheresoftware.b4a.objects.PanelWrapper();
_table = mostCurrent._lstlistapiatti.getPanel();
_table.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_table.RemoveAllViews();
_rowheight = 0L;
// Three columns; on a layout 1080 pixels wide each cell below is 1080 / 3 = 360 pixels square.
_numcolonne = (int) (3);
_columnwidth = 0L;
// square cells: three columns across the screen width
_columnwidth = _rowheight = (long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)_numcolonne);
mostCurrent._lstlistapiatti.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
_nessunrecord = false;
_nessunrecord = anywheresoftware.b4a.keywords.Common.True;
// The setting comanda_facile_mostra_totale, 0 when not set, decides whether each tile shows its
// price.
_comanda_facile_mostra_totale = (int) (Double.parseDouble(mostCurrent._db._readstring2(mostCurrent.activityBA,"comanda_facile_mostra_totale",BA.NumberToString(0))));
mostCurrent._lstlistapiatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
_topriga = (long)(0);
_idx = 0L;
if (true) break;

case 19:
this.state = 22;
if (mostCurrent._main._slideon) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
 if (true) break;

case 22:
this.state = 23;
_colonna = (long)(0);
if (true) break;

// Loop head: each result row goes through states 25 to 66 and comes back here; once rows run out,
// state 67 sizes the table.
case 23:
this.state = 67;
if (_rs.NextRow()) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"tavolo");
_pnl.setTag((Object)(""));
_lineabassa = new anywheresoftware.b4a.objects.PanelWrapper();
_lineabassa.Initialize(mostCurrent.activityBA,"");
_lineabassa.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (100),(int) (100),(int) (100)));
_lineabordo = new anywheresoftware.b4a.objects.PanelWrapper();
_lineabordo.Initialize(mostCurrent.activityBA,"");
_lineabordo.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (100),(int) (100),(int) (100)));
// _pnl is the grid cell, and _bnttavolo inside it is the tappable tile whose tag is the dish code
// read by the click handlers.
_bnttavolo = new anywheresoftware.b4a.objects.PanelWrapper();
_bnttavolo.Initialize(mostCurrent.activityBA,"bntTavolo");
_bnttavolo.setTag((Object)(_rs.GetString("codice")));
_lbtavolo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbtavolo.Initialize(mostCurrent.activityBA,"lbtavolo");
_lbtavolo.setText(BA.ObjectToCharSequence(_rs.GetString("nome_prodotto")));
_lbtavolo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbtavolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbtavolo.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
if (true) break;

case 26:
this.state = 35;
if (_comanda_facile_mostra_totale==1) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
if (true) break;

case 29:
this.state = 34;
// Fixed-price dishes show the price from the room's price-list column; split items show '(Prezzo
// variabile)' instead.
if (_rs.GetLong("articolo_partizionato")==0) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 31:
this.state = 34;
_lbtavolo.setText(BA.ObjectToCharSequence(_lbtavolo.getText()+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._miscfunction._formattavaluta(mostCurrent.activityBA,_rs.GetDouble(_listinosala))));
 if (true) break;

case 33:
this.state = 34;
_lbtavolo.setText(BA.ObjectToCharSequence(_lbtavolo.getText()+anywheresoftware.b4a.keywords.Common.CRLF+"(Prezzo variabile)"));
 if (true) break;

case 34:
this.state = 35;
 if (true) break;

case 35:
this.state = 36;
_lballergeni = new anywheresoftware.b4a.objects.LabelWrapper();
_lballergeni.Initialize(mostCurrent.activityBA,"lbAllergeni");
_lballergeni.setText(BA.ObjectToCharSequence("\uD83D\uDD34"));
_bg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
Common.LogImpl("643516057",_rs.GetString("nome_prodotto")+" "+_rs.GetString("colore"),0);
if (true) break;

case 36:
this.state = 53;
// colore is either '-1', meaning the default grey, or an 'r,g,b' string of three numbers.
if ((_rs.GetString("colore")).equals("-1")) { 
this.state = 38;
}else {
this.state = 40;
}if (true) break;

case 38:
this.state = 53;
_bg.Initialize(_colorepiatto,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
 if (true) break;

case 40:
this.state = 41;
_c = new String[(int) (0)];
Arrays.fill(_c,BA.ObjectToString(""));
_c = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_rs.GetString("colore"));
// perceived luminance of the dish colour
_y = (0.2126*Double.parseDouble(_c[(int) (0)])+0.7152*Double.parseDouble(_c[(int) (1)])+0.0722*Double.parseDouble(_c[(int) (2)]));
_bg.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(Double.parseDouble(_c[(int) (0)])),(int)(Double.parseDouble(_c[(int) (1)])),(int)(Double.parseDouble(_c[(int) (2)]))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
if (true) break;

case 41:
this.state = 46;
// Dark colours get white text. For '0,0,255' the weighted sum is 0.0722 × 255 ≈ 18.4, below 100,
// so the text turns white. For '255,255,0' the sum is about 236.6, so the text stays black.
if (_y<100) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
_lbtavolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
// A red component above 200 swaps the allergen marker to '⚫'.
if (Double.parseDouble(_c[(int) (0)])>200) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_lballergeni.setText(BA.ObjectToCharSequence("⚫"));
 if (true) break;

case 52:
this.state = 53;
 if (true) break;

case 53:
this.state = 56;
// Stock (giacenza) of zero or less marks the dish as sold out: red bold 'TERMINATO' replaces the
// label, a red 3-dip border is drawn, and the tag becomes -100, which _bnttavolo_click ignores.
if (_rs.GetDouble("giacenza")<=0) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
_lbtavolo.setText(BA.ObjectToCharSequence(_rs.GetString("nome_prodotto")+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"TERMINATO"));
_lbtavolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_lbtavolo.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontbold.getObject()));
_bg.Initialize2(_colorepiatto,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.Colors.Red);
_bnttavolo.setTag((Object)(-100));
 if (true) break;

case 56:
this.state = 57;
_bnttavolo.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
// The tile is 80% of the cell, centred horizontally and 20 dip from the top. With 360-pixel cells
// it is 288 pixels wide and starts at 180 - 144 = 36.
_imgsize = (long)(_columnwidth*0.8);
_imgleft = (long)(_columnwidth*0.5-_imgsize/(double)2);
_imgtop = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
if (true) break;

case 57:
this.state = 60;
// The allergen marker is added only when the allergeni column is not empty, 3 dip in from the
// tile's corner.
if ((_rs.GetString("allergeni")).equals("") == false) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
_bnttavolo.AddView((android.view.View)(_lballergeni.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),(int) (_imgsize),(int) (_imgsize));
 if (true) break;

case 60:
this.state = 61;
_bnttavolo.AddView((android.view.View)(_lbtavolo.getObject()),(int) (0),(int) (0),(int) (_imgsize),(int) (_imgsize));
_pnl.AddView((android.view.View)(_bnttavolo.getObject()),(int) (_imgleft),(int) (_imgtop),(int) (_imgsize),(int) (_imgsize));
// Each dish shown is recorded in _piatti under its code, with the default grey as colour and the
// room's price.
_tmp = new _typepiatto();
_tmp.idPiatto = _rs.GetLong("codice");
_tmp.descrizione = _rs.GetString("nome_prodotto");
_tmp.colore = _colorepiatto;
_tmp.articoloPartizionato = _rs.GetInt("articolo_partizionato");
_tmp.prezzo = _rs.GetDouble(_listinosala);
_tmp.unitaMisura = _rs.GetString("unita_misura");
mostCurrent._piatti.Put((Object)(_rs.GetLong("codice")),(Object)(_tmp));
// The cell's x position is column × width; for example the third dish in a row lands at 2 × 360 =
// 720.
_table.AddView((android.view.View)(_pnl.getObject()),(int) (_colonna*_columnwidth),(int) (_topriga),(int) (_columnwidth),(int) (_rowheight));
if (true) break;

case 61:
this.state = 66;
// After the last column the row top moves down one cell and the column resets to 0, so 7 dishes
// fill rows 0 and 1 and put one tile in row 2.
if (_colonna==_numcolonne-1) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
this.state = 66;
_topriga = (long) (_topriga+_rowheight);
_idx = (long) (_idx+1);
_colonna = (long)(0);
 if (true) break;

case 65:
this.state = 66;
_colonna = (long) (_colonna+1);
 if (true) break;

case 66:
this.state = 23;
 if (true) break;

case 67:
this.state = 68;
// The height covers the row top reached plus one cell; for example 6 dishes end with _topriga at
// 720 and a height of 1080.
_table.setHeight((int) ((_topriga+_rowheight)));
if (true) break;

case 68:
this.state = 71;
if (_nessunrecord) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
 if (true) break;

case 71:
this.state = 72;
// The total and dish count are refreshed as in _marcamodificato, and the count label is hidden
// when the count is 0.
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
_tmpnum = mostCurrent._miscfunction._numeropiatti(mostCurrent.activityBA,_idcomanda);
if (true) break;

case 72:
this.state = 77;
if (_tmpnum>0) { 
this.state = 74;
}else {
this.state = 76;
}if (true) break;

case 74:
this.state = 77;
mostCurrent._lbnumeropiatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbnumeropiatti.setText(BA.ObjectToCharSequence(_tmpnum));
 if (true) break;

case 76:
this.state = 77;
mostCurrent._lbnumeropiatti.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 77:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Marks the order as not sent (inviato = 0), which makes the leave flow ask before closing, then
 * refreshes the total and the dish counter.
 */
public static String  _marcamodificato() throws Exception{
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET inviato = 0 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
int _tmpnum = mostCurrent._miscfunction._numeropiatti(mostCurrent.activityBA,_idcomanda);
if (_tmpnum>0) { 
mostCurrent._lbnumeropiatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbnumeropiatti.setText(BA.ObjectToCharSequence(_tmpnum));
 }else {
mostCurrent._lbnumeropiatti.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Brings the note panel to the front, stores the order id in its tag for _cmdok_click and fills
 * the editor with the saved nota_interna.
 */
public static String  _modificanota() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
Common.LogImpl("645547521","cmdNota_Click",0);
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT nota_interna FROM comande WHERE id_comanda = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_idcomanda))+" ");
_rs.NextRow();
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlnotainterna.BringToFront();
mostCurrent._pnlnotainterna.setTag((Object)(_idcomanda));
mostCurrent._lbnotainterna.setText(BA.ObjectToCharSequence(_rs.GetString("nota_interna")));
mostCurrent._lbnotainterna.RequestFocus();
return "";
}
/**
 * Empty handler; the resumable subs get the dialog result through their own resume call.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Resets the process-level split-item flag to false.
 */
public static String  _process_globals() throws Exception{
_articolopartizionatocancellato = false;
return "";
}
/**
 * When the setting comanda_facile_scelta_turno is 0 (the value used when it is not set), the dish
 * goes straight into course 1 and any search is cleared with a reload. Otherwise a course menu is
 * built with three entries, or five when main's _lc13 is true. Each entry is tagged
 * 'cambioTurno_<n>:<dish code>' for _spmenuturno_click.
 */
public static String  _scegliturno(long _idpiatto,String _descrizione) throws Exception{
if ((int) (Double.parseDouble(mostCurrent._db._readstring2(mostCurrent.activityBA,"comanda_facile_scelta_turno",BA.NumberToString(0))))==0) { 
_inseriscipiatto(_idpiatto,_descrizione,(int) (1));
// Clearing the search after an addition brings back the selected category's grid.
if ((mostCurrent._fldricerca.getText().trim()).equals("") == false) { 
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
_leggipiatti();
 };
if (true) return "";
 };
mostCurrent._menuturno._initialize(mostCurrent.activityBA,mostCurrent._activity,grigliapiatti.getObject(),"Scegli il turno","spMenuTurno",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._menuturno._altezzamenuitem = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menuturno._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._menuturno._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_1.png")),"Turno 1",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_1:"+BA.NumberToString(_idpiatto),"");
mostCurrent._menuturno._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_2.png")),"Turno 2",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_2:"+BA.NumberToString(_idpiatto),"");
mostCurrent._menuturno._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_3.png")),"Turno 3",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_3:"+BA.NumberToString(_idpiatto),"");
if (mostCurrent._main._lc13) { 
mostCurrent._menuturno._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_4.png")),"Turno 4",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_4:"+BA.NumberToString(_idpiatto),"");
mostCurrent._menuturno._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_5.png")),"Turno 5",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_5:"+BA.NumberToString(_idpiatto),"");
 };
// The menu opens a quarter of the layout width from the left, 50 dip below the header, and is 60%
// of the width wide; on a 1080-pixel layout it starts at x 270 and is 648 wide.
mostCurrent._menuturno._openmenu((long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)4),(int) (mostCurrent._header.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),(long) (-1),"none");
return "";
}
/**
 * Hides the variations button and opens the category menu from the left, below the header, 70% of
 * the width wide and down to the bottom of the screen. Each entry is tagged
 * 'cambioCategoria_<id>'; only real categories are listed, not the -200 or -300 pseudo entries.
 */
public static String  _showcategorie() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._menucategorie._initialize(mostCurrent.activityBA,mostCurrent._activity,grigliapiatti.getObject(),"","spMenuCategorie",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._menucategorie._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_categoria, descrizione FROM categorie ORDER BY posizione, descrizione ");
while (_rs.NextRow()) {
mostCurrent._menucategorie._additem((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),_rs.GetString("descrizione"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioCategoria_"+BA.NumberToString(_rs.GetLong("id_categoria")),"");
 }
;
mostCurrent._menucategorie._openmenu((long) (0),mostCurrent._header.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._header.getHeight(),"left");
return "";
}
public static String  _showmodificacoperti() throws Exception{
_showpaneloption(mostCurrent._pnlcoperti);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Shows the given panel over a full-screen translucent grey backdrop. The backdrop is sized to the
 * device layout first, and the panel is brought to the front afterwards so it sits above the
 * backdrop.
 */
public static String  _showpaneloption(anywheresoftware.b4a.objects.PanelWrapper _pannello) throws Exception{
_pannello.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setTop((int) (0));
mostCurrent._pnlbackmenu.setLeft((int) (0));
mostCurrent._pnlbackmenu.setHeight(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._pnlbackmenu.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
mostCurrent._pnlbackmenu.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (162),(int) (162),(int) (162)));
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pannello.BringToFront();
return "";
}
/**
 * Strips the 'cambioCategoria_' prefix. '-400' opens the split-pieces list; any other number
 * becomes the selected category. For example 'cambioCategoria_12' selects 12, clears the search
 * and reloads the grid.
 */
public static String  _spmenucategorie_click(Object _tag,String _value) throws Exception{
if ((BA.ObjectToString(_tag)).replace("cambioCategoria_","").equals(BA.NumberToString(-400))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listapezzipartizionati.getObject()),"viewStart");
 }else {
_categoriaselezionata = (long)(Double.parseDouble((BA.ObjectToString(_tag)).replace("cambioCategoria_","")));
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
_leggipiatti();
 };
return "";
}
/**
 * Parses the menu tag. 'cambioTurno_2:57' splits after the prefix into '2' and '57', so dish 57 is
 * added to course 2 with its description from _piatti. A tag containing 'ingredienti' shows
 * ingredient information instead and leaves _turno at 0, so nothing is added.
 */
public static String  _spmenuturno_click(Object _tag,String _value) throws Exception{
int _turno = 0;
long _idpiatto = 0L;
String _ingredienti = "";
String[] _fields = null;
String _descrizione = "";
_turno = (int) (0);
_idpiatto = (long) (0);
if ((BA.ObjectToString(_tag)).contains("ingredienti")) { 
// For ingredient tags the dish code is the second field after ':'.
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(":",(BA.ObjectToString(_tag)).replace("ingredienti_",""));
_idpiatto = (long)(Double.parseDouble(_fields[(int) (1)]));
_ingredienti = mostCurrent._miscfunction._getingredienti(mostCurrent.activityBA,_idpiatto);
if ((_ingredienti).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Informazioni non presenti"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._webview.getObject()),"viewHtml",(Object)(_ingredienti));
 };
 };
if ((BA.ObjectToString(_tag)).contains("cambioTurno")) { 
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(":",(BA.ObjectToString(_tag)).replace("cambioTurno_",""));
_turno = (int)(Double.parseDouble(_fields[(int) (0)]));
_idpiatto = (long)(Double.parseDouble(_fields[(int) (1)]));
_descrizione = ((_typepiatto)(mostCurrent._piatti.Get((Object)(_idpiatto)))).descrizione;
 };
if (_turno>0) { 
_inseriscipiatto(_idpiatto,_descrizione,_turno);
if ((mostCurrent._fldricerca.getText().trim()).equals("") == false) { 
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
_leggipiatti();
 };
 };
return "";
}
/**
 * Entry point of the screen. It loads the categories, stores the order id and selects the first
 * real category by position, or favourites when there is none. It then hides the variations button
 * and draws the grid; _mostramodificacoperti equal to 1 also opens the covers editor.
 */
public static String  _viewstart(long _idcomanda,int _mostramodificacoperti) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
Common.LogImpl("643384833","grigliapiatti viewStart: "+BA.NumberToString(_idcomanda)+" "+BA.NumberToString(_mostramodificacoperti),0);
_leggicategorie();
grigliapiatti._idcomanda = _idcomanda;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_categoria FROM categorie WHERE id_categoria > 0 ORDER BY posizione ASC, descrizione ASC LIMIT 1 ");
if (_rs.NextRow()) { 
_categoriaselezionata = _rs.GetLong("id_categoria");
 }else {
_categoriaselezionata = (long)(-200);
 };
mostCurrent._cmdvariazioni.setVisible(anywheresoftware.b4a.keywords.Common.False);
_leggipiatti();
if (_mostramodificacoperti==1) { 
_showmodificacoperti();
 };
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Without the 'PLUS' licence type the note button is hidden, the category title is widened to 330
// dip and the table button is moved to 60 dip from the left.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._tipolicenza.equals("PLUS"))) { 
mostCurrent._cmdnota.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbnomecategoria.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (330)));
mostCurrent._cmdtavolo.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
 };
return "";
}
}
