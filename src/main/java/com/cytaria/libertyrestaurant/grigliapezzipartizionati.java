/*
 * Lets the user pick which physical piece of a partitioned dish goes into an order row. _viewstart
 * copies the order, row and dish ids from the caller's map into static fields, clears any earlier
 * choice and calls _leggipezzi. _leggipezzi draws one tile per piece that no order row holds. A
 * tap on a tile runs _pezzo_click, which records the piece id and weight and redraws the grid.
 * Both buttons set _articolopartizionatocancellato in three dish-grid modules before closing. The
 * activity lifecycle runs through processBA, WaitForLayout and afterFirstLayout, as in the other
 * screens.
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
 * Picks the physical piece (e.g. by weight) of a partitioned dish for the order row the dish grid
 * has just inserted (quantity 1, no piece). Accetta stores the piece in that row, Annulla (or
 * Back) deletes the row. The row and order come from viewStart into static fields.
 */
public class grigliapezzipartizionati extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set to null on pause unless dontPause is true, and
	 * the static handlers below all reach the views through it.
	 */
	public static grigliapezzipartizionati mostCurrent;
	/**
	 * Shared static. It is true from the moment WaitForLayout hands off until the next onCreate
	 * clears it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the process's first activity_create, which receives it as firsttime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	/**
	 * Root view. Its width tells WaitForLayout when the first layout pass is done.
	 */
	BALayout layout;
	public static BA processBA;
    /**
     * Null until afterFirstLayout. onResume skips the resume message while it is null.
     */
    BA activityBA;
    /**
     * Null until afterFirstLayout, so onPause returns early before creation is complete.
     */
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Held weakly, so a remembered paused instance can still be collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, pausing keeps this instance current and its events active.
     */
    public static boolean dontPause;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The label shows the dish description, and the scroll view's inner panel holds the tiles. Both
 * are allocated in _globals.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbnomecategoria = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistapiatti = null;
/**
 * _idcomanda, _idmercecomanda and _idpiatto identify the order, the row to fill and the dish whose
 * pieces are listed. _globals zeroes them and allocates _lbnomecategoria during creation, so
 * _viewstart only takes effect once creation has run.
 */
public static long _idcomanda = 0L;
public static long _idmercecomanda = 0L;
public static long _idpiatto = 0L;
/**
 * Unit text shown after each piece's weight on the tiles.
 */
public static String _descrizionepiatto = "";
public static String _unitamisura = "";
/**
 * Id of the chosen piece. Zero means none has been chosen, and Accetta refuses any value of 0 or
 * below.
 */
public static long _idpezzoselezionato = 0L;
/**
 * Weight of the chosen piece, taken from the pezzo column and later written as the row's quantity.
 */
public static double _pezzoselezionato = 0;
/**
 * Background of tiles that are not selected. _globals sets it to light grey, RGB(200,200,200).
 */
public static int _colorepezzo = 0;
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
public com.cytaria.libertyrestaurant.grigliapiattislide _grigliapiattislide = null;
public com.cytaria.libertyrestaurant.i18n _i18n = null;
public com.cytaria.libertyrestaurant.inviamessaggio _inviamessaggio = null;
public com.cytaria.libertyrestaurant.leggimessaggi _leggimessaggi = null;
public com.cytaria.libertyrestaurant.listamessaggipiattifatti _listamessaggipiattifatti = null;
public com.cytaria.libertyrestaurant.listapezzipartizionati _listapezzipartizionati = null;
public com.cytaria.libertyrestaurant.listavariazioni _listavariazioni = null;
public com.cytaria.libertyrestaurant.returnrequest _returnrequest = null;
public com.cytaria.libertyrestaurant.slidingpanels _slidingpanels = null;
public com.cytaria.libertyrestaurant.starter _starter = null;
public com.cytaria.libertyrestaurant.startslide _startslide = null;
public com.cytaria.libertyrestaurant.webview _webview = null;
public com.cytaria.libertyrestaurant.httputils2service _httputils2service = null;
public com.cytaria.libertyrestaurant.xuiviewsutils _xuiviewsutils = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is built only once per process. Later creations reuse it and finish any
		// earlier instance still remembered in previousOne.
		if (processBA == null) {
			// Built on the application context, so processBA outlives this instance.
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.grigliapezzipartizionati");
			processBA.loadHtSubs(this.getClass());
		    // The screen density is handed to BALayout once, when processBA is first built.
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (grigliapezzipartizionati).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout has built activityBA and raised
        // activity_create and activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, so this must
		// stay above the layout creation.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Cleared so nothing reaches the activity BA of a previous instance before
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout, which stops as soon as this flag is true, runs again for
		// this instance.
		afterFirstLayout = false;
	    WaitForLayout wl = new WaitForLayout();
        // wl is posted here only when the helper returns true. Otherwise the helper receives wl
        // itself and this method does not post it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then pins the measured size
	 * into the layout params and continues creation once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means the layout has not been measured yet, so the check is retried
			// 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call, so a duplicate runnable still queued returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * An instance replaced while its layout was still pending must not raise events, so it returns
	 * early.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.grigliapezzipartizionati");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the static lastId counter before this instance's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode an extra CREATE event carries the new objects, and _activity is then
        // rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.grigliapezzipartizionati", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters. Process globals, then activity globals, then activity_create, because
        // activity_create uses the views that _globals allocates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (grigliapezzipartizionati) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later instances receive false as firsttime.
		isFirst = false;
		// activity_create may have started another activity, so the resume step is skipped if this
		// instance is no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (grigliapezzipartizionati) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so the call is only attempted on API 11 and later. Failure
				// is only logged.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are kept in the order they were added and become menu entries in that order.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the hook reports it handled the menu, the B4A menu items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased because handlers are looked up by lower-case name.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		// Returning true makes Android show the menu built from the items.
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The id handled here is the one raised as the action-bar home click. Every other item goes to
    // the default handling.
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
    // The hook result is ignored, and the menu is always shown.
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
       // The event is raised only when this screen defines a handler for it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The title is passed as the sender, and the event is the lower-cased name plus
			// "_click", e.g. event name Save raises save_click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return grigliapezzipartizionati.class;
	}
    /**
     * Null until the first key event, then caches whether the handler exists, so the lookup runs
     * once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// This screen defines _activity_keypress, so the lookup is true. On API 18 and later, back
		// is therefore posted and cancels the row after this method returns.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once and activity_keypress runs on a
			// later message, after onKeyDown has returned.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Keys other than back are handled at once. Here _activity_keypress returns False
				// for them, so the default handling runs.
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
			// For back, _activity_keypress returns True after cancelling, so finish() below is not
			// reached.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no value returned) or true consumes the key. False on the back key
			// finishes the activity. False on any other key falls through to the default handling.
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
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule as key down: a null or true result consumes the key.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stored so that getIntent returns the newest intent instead of the one that created the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout ran has no activityBA yet, so there is nothing to
        // report.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message boxes are dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (grigliapezzipartizionati) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (grigliapezzipartizionati) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and its events stay active through the
        // pause.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered only when not finishing, so the next onCreate can finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Any destroyed instance clears the reference, so the next onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The instance becomes current on every resume, which the static handlers need to reach
        // its views and fields.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs activity_resume on a later message. It is skipped when a different instance has become
     * current or this one was paused again in the meantime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Also returns when the instance has been collected, since get() then gives null.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (grigliapezzipartizionati) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// The result goes to processBA first. The hook receives only the two codes, not the
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and resets the static row and selection
		// fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	// Relies on Android supplying permissions and grantResults with the same length.
	for (int i = 0;i < permissions.length;i++) {
		// One event is raised per permission in request order.
		Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
	
}
/**
 * Delegates to main. Any reflection failure is rethrown unchecked and ends creation.
 */
public static void initializeProcessGlobals() {
             try {
                // The static method is invoked with a null target and no arguments.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the grigliaPezziPartizionati layout, and _fontcontrol is then applied to the activity's
// views.
mostCurrent._activity.LoadLayout("grigliaPezziPartizionati",mostCurrent.activityBA);
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back cancels, so no row is left without its piece.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_cmdannulla_click();
// Returning True consumes the key. _cmdannulla_click has already finished the activity.
return anywheresoftware.b4a.keywords.Common.True;
 };
// Other keys return False, so the default key handling runs for them.
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Records this screen's name in main's _currentwindows on every resume.
mostCurrent._main._currentwindows = "grigliaPezziPartizionati";
return "";
}
/**
 * Stores the chosen piece in the row: its id in id_pezzo_partizionato and its weight as the
 * quantity, so the row is priced as list price x weight. The order becomes unsent again.
 */
public static String  _cmdaccetta_click() throws Exception{
// Without a chosen piece the row is left untouched and the screen stays open.
if (_idpezzoselezionato<=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nessun pezzo selezionato"),anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// Values are bound as strings. For example, piece 42 weighing 1.25 chosen for row 7 sets
// id_pezzo_partizionato = 42 and quantita = 1.25 on row 7.
mostCurrent._db._execute2(mostCurrent.activityBA,"UPDATE merce_comande SET id_pezzo_partizionato = ?, quantita = ? WHERE id_merce_comanda = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_idpezzoselezionato),BA.NumberToString(_pezzoselezionato),BA.NumberToString(_idmercecomanda)}));
// Runs after the row update and uses the order id that _viewstart stored.
mostCurrent._db._execute2(mostCurrent.activityBA,"UPDATE comande SET inviato = 0 WHERE id_comanda = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_idcomanda)}));
// False tells the three grid modules that the row was kept.
mostCurrent._grigliapiatti._articolopartizionatocancellato = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._grigliapiattislide._articolopartizionatocancellato = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._gestionecomandaslide._articolopartizionatocancellato = anywheresoftware.b4a.keywords.Common.False;
// Closes only after both updates have run.
mostCurrent._activity.Finish();
return "";
}
/**
 * Deletes the row inserted for this dish and tells the dish grids, which then hide their
 * variations button that still points to it.
 */
public static String  _cmdannulla_click() throws Exception{
// Only the row is deleted. The order's inviato value is left as it was.
mostCurrent._db._execute2(mostCurrent.activityBA,"DELETE FROM merce_comande WHERE id_merce_comanda = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_idmercecomanda)}));
// True tells the three grid modules that the row they inserted is gone.
mostCurrent._grigliapiatti._articolopartizionatocancellato = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._grigliapiattislide._articolopartizionatocancellato = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._gestionecomandaslide._articolopartizionatocancellato = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// New wrappers are made on each creation, so no view from an earlier instance is kept.
mostCurrent._lbnomecategoria = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lstlistapiatti = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_idcomanda = 0L;
_idmercecomanda = 0L;
_idpiatto = 0L;
_descrizionepiatto = "";
_unitamisura = "";
_idpezzoselezionato = 0L;
_pezzoselezionato = 0;
_colorepezzo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200));
return "";
}
/**
 * Draws one tile per free piece of the dish, three square cells per row as in the dish grid. A
 * piece is free when no order row holds it. The selected tile is green.
 */
public static String  _leggipezzi() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.PanelWrapper _table = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbpezzo = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg = null;
long _columnwidth = 0L;
long _imgsize = 0L;
long _topriga = 0L;
int _colonna = 0;
// Lists the pieces of _idpiatto, leaving out any id held by an order row. Rows with 0 hold no
// piece, hence the > 0 filter. Pieces are sorted by weight, ascending. The chosen piece is held by
// no row until Accetta, so it stays in the list.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), mostCurrent._db._sqlhandler.ExecQuery2("SELECT id_articolo_partizionato, pezzo FROM pezzi_partizionati WHERE id_articolo = ? AND id_articolo_partizionato NOT IN (SELECT id_pezzo_partizionato FROM merce_comande WHERE id_pezzo_partizionato > 0) ORDER BY pezzo",new String[]{BA.NumberToString(_idpiatto)}));
// The scroll view's inner panel is cleared and refilled on every call, so a redraw after a tap
// rebuilds all tiles.
_table = mostCurrent._lstlistapiatti.getPanel();
_table.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_table.RemoveAllViews();
// Three equal columns across the device width, truncated to a whole number. A width of 1080 gives
// cells of 360.
_columnwidth = (long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)3);
mostCurrent._lstlistapiatti.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
// The tile is 80% of the cell, centred horizontally and 20 dip from the top.
_imgsize = (long) (_columnwidth*0.8);
// Drawing starts at the top-left cell.
_topriga = 0L;
_colonna = 0;
while (_rs.NextRow()) {
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// The event prefix pezzo routes taps on the tile to _pezzo_click.
_pnl.Initialize(mostCurrent.activityBA,"pezzo");
// The tag holds the piece id, which _pezzo_click reads back.
_pnl.setTag((Object)(_rs.GetLong("id_articolo_partizionato")));
_bg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The selected piece is drawn green and the others use _colorepezzo, both with a 3 dip corner
// radius.
if (_rs.GetLong("id_articolo_partizionato")==_idpezzoselezionato) { 
_bg.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB(106,204,112),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
 }else {
_bg.Initialize(_colorepezzo,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
 };
_pnl.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
_lbpezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbpezzo.Initialize(mostCurrent.activityBA,"");
// Shows the formatted weight, a space and the unit passed to _viewstart.
_lbpezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_rs.GetDouble("pezzo"))+" "+_unitamisura));
_lbpezzo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbpezzo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbpezzo.setTextSize((float) (20));
_lbpezzo.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
// The label fills the whole tile, so its centred gravity centres the text on the tile.
_pnl.AddView((android.view.View)(_lbpezzo.getObject()),(int) (0),(int) (0),(int) (_imgsize),(int) (_imgsize));
// x = column × cell + (cell − tile) / 2. With cell 360 and tile 288, tiles start at 36, 396 and
// 756. y is the row top plus 20 dip.
_table.AddView((android.view.View)(_pnl.getObject()),(int) (_colonna*_columnwidth+(_columnwidth-_imgsize)/(double)2),(int) (_topriga+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (_imgsize),(int) (_imgsize));
// After the third column the next tile starts a new row one cell width lower, which keeps the
// cells square.
if (_colonna==2) { 
_topriga = (long) (_topriga+_columnwidth);
_colonna = 0;
 }else {
_colonna = (int) (_colonna+1);
 };
 }
;
// The height covers the last started row. For 4 pieces with cell 360, topriga is 360 after the
// first row, so the height is 720. With no pieces it is one cell high.
_table.setHeight((int) (_topriga+_columnwidth));
return "";
}
/**
 * Selects the tapped piece.
 */
public static String  _pezzo_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _sender = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_sender = new anywheresoftware.b4a.objects.PanelWrapper();
// The sender is the tapped tile panel created in _leggipezzi.
_sender.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
// The piece is read again by the id stored in the tile's tag.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), mostCurrent._db._sqlhandler.ExecQuery2("SELECT id_articolo_partizionato, pezzo FROM pezzi_partizionati WHERE id_articolo_partizionato = ?",new String[]{BA.NumberToString(BA.ObjectToLongNumber(_sender.getTag()))}));
// If no piece is found, the earlier selection stays unchanged, but the grid is still redrawn.
if (_rs.NextRow()) { 
_idpezzoselezionato = _rs.GetLong("id_articolo_partizionato");
_pezzoselezionato = _rs.GetDouble("pezzo");
 };
// Redrawing colours the new selection. Because the query runs again, pieces taken by other rows in
// the meantime drop out.
_leggipezzi();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Entry point from the dish grids, right after they inserted the row. The map holds idComanda,
 * idMerceComanda, idPiatto, prezzo, descrizionePiatto and unitaMisura.
 */
public static String  _viewstart(anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
// The ids arrive in the map and are converted to long.
_idcomanda = BA.ObjectToLongNumber(_dati.Get((Object)("idComanda")));
_idmercecomanda = BA.ObjectToLongNumber(_dati.Get((Object)("idMerceComanda")));
_idpiatto = BA.ObjectToLongNumber(_dati.Get((Object)("idPiatto")));
_descrizionepiatto = BA.ObjectToString(_dati.Get((Object)("descrizionePiatto")));
_unitamisura = BA.ObjectToString(_dati.Get((Object)("unitaMisura")));
// Reset so that no choice from an earlier dish carries over.
_idpezzoselezionato = 0L;
_pezzoselezionato = 0;
// The label shows the dish description.
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(_descrizionepiatto));
_leggipezzi();
return "";
}
}
