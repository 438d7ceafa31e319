/*
 * Shows the items of one order, read from the comande, merce_comande and merce_comande_variazioni
 * tables, and lets the user change quantities, course, covers and variations before sending it.
 * The Android lifecycle methods turn callbacks into lowercase named events raised on processBA,
 * which reach the static underscore methods such as _activity_create, _activity_resume and the
 * click handlers. Those methods share static state: mostCurrent for views, and _idcomanda,
 * _coperti and _idpiattoselezionato for the order. _viewstart sets the order and calls
 * _leggicomanda; each edit writes to the database, calls _marcamodificato, then calls
 * _leggicomanda to redraw. Confirmations run as ResumableSub state machines that suspend at
 * WaitFor until msgbox_result arrives.
 */
package com.cytaria.libertyrestaurant;

import android.app.Activity;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

/**
 * Each instance is one showing of the screen. The static fields outlive instances, so a recreated
 * instance reuses the process-level BA, while the instance fields hold its own layout, activity BA
 * and wrappers.
 */
public class listacomanda extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * underscore method reaches the views through it, and several guards compare this against it
	 * to skip work once a newer instance has taken over.
	 */
	public static listacomanda mostCurrent;
	/**
	 * Weak reference to an instance that paused without finishing; the next onCreate finishes it
	 * if it is still alive and is not the new instance, and onDestroy clears it.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but keeps mostCurrent and leaves processBA
	 * marked as running.
	 */
	public static boolean dontPause;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate, using the application context so it does not
	 * hold a single activity; later instances find it non-null and reuse it.
	 */
	public static BA processBA;
	/**
	 * Stays null from onCreate until afterFirstLayout runs, and onResume relies on that null to
	 * tell a first creation from a later resume.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Filled lazily by addMenuItem and read only when the options menu is built.
	 */
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Passed to activity_create as FirstTime and cleared after the first create in this process,
     * so later recreations of the screen pass false.
     */
    static boolean isFirst = true;
    /**
     * Order matters here: processBA is created or an old instance is finished first, window
     * features are requested before setContentView, and the real create work is deferred to
     * afterFirstLayout, which runs only once the root layout has a measured size.
     */
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First creation in the process: the BA loads this class's event subs and the device
		// density is recorded once for later dip-to-pixel conversions.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.listacomanda");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// Only an instance that is still reachable and is a different object is finished; a
			// collected reference gives null and is skipped.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listacomanda).");
				p.finish();
			}
		}
        // The process stays flagged as paused until afterFirstLayout clears the flag after
        // activity_create, so the screen is not treated as resumed before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must be called before setContentView further down; both flags are
		// compile-time constants, so the title is always removed and fullscreen always set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Dropped so that code reaching the activity BA through sharedProcessBA cannot get the
        // previous instance's BA; afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The flag is static, so a previous instance may have left it true; resetting it lets the
		// new WaitForLayout run to completion.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is posted from here, with a 5 ms delay, only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static boolean afterFirstLayout;
	/**
	 * Polls on the main handler every 5 ms until the root layout has been measured, then fixes the
	 * layout params to the measured size and starts afterFirstLayout exactly once; it stops
	 * without doing anything if the work is already done or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means no layout pass has happened yet, so it retries in 5 ms instead of
			// sizing views against zero.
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
	 * Returns at once if another instance became current during the wait. Otherwise it builds the
	 * activity BA and wrapper, runs process globals and then _globals so that fresh view wrappers
	 * exist, raises activity_create, and only then marks the activity running and raises
	 * activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.listacomanda");
        // Published through a weak reference so that the shared process BA does not keep this
        // instance alive after it is destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode SHELL is raised only on the first creation, and CREATE always, before the
        // wrapper is reinitialized for shell use.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.listacomanda", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Must come before activity_create: initializeGlobals raises the globals event, which runs
        // _globals and gives every view field a new wrapper that LoadLayout then fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listacomanda) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// activity_create may hand control to a newer instance; in that case this instance skips
		// the resume steps and stays marked as paused.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listacomanda) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection on API 11 and above so the menu is
        // rebuilt from items added during create; a failure is only printed and does not stop the
        // resume.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Items are appended in call order, duplicates included, and the list is created on first use.
     */
    public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook that returns true takes over the whole menu. With no items added the method returns
	 * false and no menu is shown; otherwise each item is added with its title, icon and click
	 * listener, and the method returns true.
	 */
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // sub exists, which this class declares.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			final MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				// Items flagged addToBar are shown in the action bar when there is room;
				// setShowAsAction is called by reflection and any failure only prints a stack
				// trace.
				MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul, matching the lowercase names raised
			// everywhere else here, so a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * Only the home button is handled here; it raises activity_actionbarhomeclick and reports the
  * selection as consumed, and every other id goes to the superclass.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    // The hook's return value is ignored and true is always returned, so the menu is always shown.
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
/**
 * The event is raised only if a matching sub exists, with hasFocus as its argument.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises the stored "<name>_click" event from the UI thread with the item title as sender and
	 * always reports the click as handled.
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
    /**
     * Passed to the spinnermenu in _showopzioni as the module that receives its click event.
     */
    public static Class<?> getObject() {
		return listacomanda.class;
	}
    /**
     * Tri-state caches: null until the first key event asks processBA whether the sub exists;
     * after that the Boolean answer is reused for the life of the instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook returning true consumes the key. BACK on API 18 and above is posted and reported as
	 * consumed at once, so activity_keypress runs after onKeyDown returns; other keys run the
	 * event at once and fall back to the superclass when it does not consume them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
	/**
	 * Carries the key code to a posted run, or is called directly through runDirectly; both paths
	 * share the same result rules.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key; false with BACK finishes
		 * the activity here. Example: _activity_keypress returns true for BACK after _chiudiform,
		 * so this finish is not reached; for any other key it returns false, so runDirectly
		 * returns false and onKeyDown falls back to the superclass.
		 */
		public boolean runDirectly(int keyCode) {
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
	/**
	 * Same pattern as onKeyDown without the BACK posting: a hook, then activity_keyup if that sub
	 * exists, whose null or true result consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
		// Stores the new intent so that later getIntent calls return it instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing if create never reached afterFirstLayout or if this is no longer the current
     * instance. Otherwise it dismisses open message boxes, raises activity_pause with isFinishing
     * as UserClosed, and, unless dontPause is set, marks the process paused and clears
     * mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (listacomanda) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (listacomanda) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is pausing without finishing is remembered, so that the next onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
		// Cleared on destroy so that a later onCreate finds no instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
	/**
	 * On a first creation activityBA is still null and activity_resume comes from
	 * afterFirstLayout; on later resumes it is posted through ResumeMessage so that it runs after
	 * onResume returns.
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
     * Holds the instance only weakly, so a pending message does not keep a destroyed activity
     * alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            // The resume is dropped if no instance is current or the current one is not the one
            // that posted the message; the check is repeated after logging, just before the event
            // is raised.
            listacomanda current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (listacomanda) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first; the hook then receives only requestCode and
		// resultCode, without the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals on this class.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Pairs each name with whether grantResults at the same index equals PERMISSION_GRANTED.
     * Example: two permissions with the first granted and the second denied give events carrying
     * (first, true) and (second, false); empty arrays raise nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Finds the class named by the package name plus ".main" through reflection and calls its
     * static initializeProcessGlobals; any failure is rethrown unchecked, which stops
     * afterFirstLayout before activity_create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Number of covers. _leggicomanda loads it from comande.coperti, the plus and minus images change
 * it only in memory, _cmdaddcoperto_click saves the field's text, and _inviacomanda checks it
 * against zero.
 */
public static long _coperti = 0L;
/**
 * The order shown. _viewstart sets it and _globals resets it to 0, and _activity_resume reloads
 * the list only while it is above 0.
 */
public static long _idcomanda = 0L;
/**
 * id_merce_comanda of the tapped row, set by _piatto_click and read by the options-menu handler,
 * which does nothing when it is 0 or less.
 */
public static long _idpiattoselezionato = 0L;
/**
 * True when _leggicomanda found no items; it then hides the send buttons whatever comande.inviato
 * says.
 */
public static boolean _nessunrecord = false;
/**
 * These view fields get fresh wrappers in _globals and are then bound to the views of the
 * listaComanda layout when _activity_create loads it.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistacomanda = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public spinnermenu _menuopzioni = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdinviacomanda = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdtavolo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbprezzo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnomecategoria = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmenocoperto = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcoperti = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldcoperti = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpiucoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdannullacoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdaddcoperto = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbackmenu = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcoperti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbcoperti = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlinfo = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltasti = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdannulla = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdaccetta = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllistacomanda = null;
public dateutils _dateutils = null;
public main _main = null;
public listatavolislide _listatavolislide = null;
public listatavoli _listatavoli = null;
public sync _sync = null;
public gestionecomandaslide _gestionecomandaslide = null;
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
/**
 * Only logs, but its presence makes onCreateOptionsMenu enable the action bar home button.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("638338561","Activity_ActionBarHomeClick listacomadna",0);
return "";
}
/**
 * Loads the layout, then applies translations and fonts to the activity's controls through _i18n
 * and _ff. It reads no order data; the list is drawn when _viewstart or _activity_resume calls
 * _leggicomanda.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("listaComanda",mostCurrent.activityBA);
mostCurrent._i18n._translatecontrol(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// The switch compares True with (_keycode == BACK), so case 0 runs only for BACK: the screen
// closes and true is returned. Every other key returns false, which leaves the key to the
// superclass.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK))) {
case 0: {
_chiudiform();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 break; }
}
;
return false;
}
/**
 * Only logs; nothing is saved on pause, since every edit has already been written to the database
 * when it was made.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("638535170","Activity_Pause listaComanda: "+BA.ObjectToString(_userclosed),0);
return "";
}
/**
 * Records this screen name in _main._currentwindows. After a fresh creation _globals has set
 * _idcomanda to 0, so nothing is drawn until _viewstart sets an order; on later resumes the total
 * and the list are redrawn from the database.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("638404097","Activity_Resume listaComanda",0);
mostCurrent._main._currentwindows = "listacomande";
if (_idcomanda>0) { 
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
_leggicomanda();
 };
return "";
}
/**
 * Queues viewStart in the grigliaPiatti module with the current order id and 0, then finishes this
 * screen. The back key, cmdAnnulla, cmdBack and cmdTavolo all close through here.
 */
public static String  _chiudiform() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_idcomanda),(Object)(0));
mostCurrent._activity.Finish();
return "";
}
/**
 * Used after a confirmed send: queues viewStart in the listatavoli module with no arguments
 * instead of returning to grigliaPiatti.
 */
public static String  _chiudiforminviacomanda() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavoli.getObject()),"viewStart");
mostCurrent._activity.Finish();
return "";
}
public static String  _cmdaccetta_click() throws Exception{
_inviacomanda();
return "";
}
/**
 * Commas become dots so a decimal comma parses; blank text becomes "0". Example: "3,0" becomes
 * "3.0", is parsed to 3.0 and is formatted back as 3 for the UPDATE. Text that is not a number
 * throws before anything is written. _coperti is not set here; _leggicomanda reads it back from
 * the table.
 */
public static String  _cmdaddcoperto_click() throws Exception{
String _valore = "";
_valore = mostCurrent._fldcoperti.getText().replace(",",".");
if (_valore.trim().equals("")) { 
_valore = "0";};
_valore = BA.NumberToString(Double.parseDouble(_valore.trim()));
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET coperti = "+_valore+" WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_hideallmenu();
_leggicomanda();
return "";
}
public static String  _cmdannulla_click() throws Exception{
_chiudiform();
return "";
}
/**
 * Hides the panel without saving; a count changed with the plus or minus images stays in _coperti
 * only until _leggicomanda reads it again from the table.
 */
public static String  _cmdannullacoperto_click() throws Exception{
_hideallmenu();
return "";
}
public static String  _cmdback_click() throws Exception{
_chiudiform();
return "";
}
public static String  _cmdinviacomanda_click() throws Exception{
_inviacomanda();
return "";
}
public static String  _cmdtavolo_click() throws Exception{
_chiudiform();
return "";
}
/**
 * On API 17 and above, calls getRealMetrics on the default display through JavaObject reflection
 * and returns heightPixels from a new DisplayMetrics; older versions fall back to the device
 * layout height.
 */
public static int  _getrealheight() throws Exception{
anywheresoftware.b4a.phone.Phone _pp = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _jo2 = null;
anywheresoftware.b4j.object.JavaObject _jo3 = null;
_pp = new anywheresoftware.b4a.phone.Phone();
if (_pp.getSdkVersion()>=17) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo2 = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(processBA).RunMethodJO("getWindowManager",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("getDefaultDisplay",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_jo3 = new anywheresoftware.b4j.object.JavaObject();
_jo3.InitializeNewInstance("android.util.DisplayMetrics",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_jo2.RunMethod("getRealMetrics",new Object[]{(Object)(_jo3.getObject())});
if (true) return (int) (BA.ObjectToNumber(_jo3.GetField("heightPixels")));
 }else {
if (true) return (int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
 };
return 0;
}
/**
 * Runs on every creation of the screen through initializeGlobals, so the order id, the selected
 * item and the covers start at 0 again and _nessunrecord at true; an order has to be set again by
 * _viewstart after the screen is recreated.
 */
public static String  _globals() throws Exception{
mostCurrent._lstlistacomanda = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
_idcomanda = 0L;
_idpiattoselezionato = 0L;
mostCurrent._menuopzioni = new spinnermenu();
_nessunrecord = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._cmdinviacomanda = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdtavolo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbprezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_coperti = 0L;
mostCurrent._lbnomecategoria = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgmenocoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlcoperti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._fldcoperti = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgpiucoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdannullacoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdaddcoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlbackmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgcoperti = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbcoperti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlinfo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnltasti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdannulla = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdaccetta = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnllistacomanda = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Hides both the covers panel and the translucent backdrop that _showpaneloption put behind it.
 */
public static String  _hideallmenu() throws Exception{
mostCurrent._pnlcoperti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The covers image here and the covers label in _lbcoperti_click open the same panel.
 */
public static String  _imgcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
/**
 * Passing null as the parent works because the ResumableSub reads only static members through
 * parent, and Java resolves those on the class without dereferencing the reference.
 */
public static void  _imgmeno_click() throws Exception{
ResumableSub_imgMeno_Click rsub = new ResumableSub_imgMeno_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each case sets the next state and breaks back to the loop; a plain return with no pending
 * WaitFor ends the sub. All tests use the row read in case 0, so one tap applies only one change.
 * Example: quantity 3 runs case 6 and becomes 2; quantity 1 skips case 6 and becomes 0.5 in case
 * 9; quantity 0.5 reads as 0 through GetLong, skips both, and reaches the delete prompt.
 */
public static class ResumableSub_imgMeno_Click extends BA.ResumableSub {
public ResumableSub_imgMeno_Click(listacomanda parent) {
this.parent = parent;
}
listacomanda parent;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
long _idmercecomanda = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _tmpqta = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The sender is the tapped minus icon, whose tag _leggicomanda set to the row's id_merce_comanda.
_img = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
_idmercecomanda = BA.ObjectToLongNumber(_img.getTag());
_tmpqta = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_tmpqta = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT quantita, piatto_inviato, descrizione FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_tmpqta.NextRow();
if (true) break;

case 1:
this.state = 4;
// When _main._nocancellapiatti is set, an item already sent (piatto_inviato 1) cannot be changed
// at all, and the sub ends after the modal message.
if (parent.mostCurrent._main._nocancellapiatti && _tmpqta.GetLong("piatto_inviato")==1L) { 
this.state = 3;
}if (true) break;

case 3:
state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Non e' possibile modificare il piatto"),BA.ObjectToCharSequence(""),parent.mostCurrent.activityBA);
if (true) return ;
 if (true) break;

case 4:
state = 7;
// Only whole quantities above 1 are decremented by one in the database.
if (_tmpqta.GetLong("quantita")>1) { 
state = 6;
}if (true) break;

case 6:
state = 7;
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"UPDATE merce_comande SET quantita = quantita - 1 WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_marcamodificato();
_leggicomanda();
 if (true) break;

case 7:
state = 10;
// A quantity of exactly 1 becomes a half portion instead of being removed.
if (_tmpqta.GetLong("quantita")==1) { 
state = 9;
}if (true) break;

case 9:
state = 10;
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"UPDATE merce_comande SET quantita = 0.5 WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_marcamodificato();
_leggicomanda();
 if (true) break;

case 10:
state = 21;
// a half portion is read as a double, since GetLong truncates 0.5 to 0
if (_tmpqta.GetDouble("quantita")==0.5) { 
state = 12;
}if (true) break;

case 12:
state = 13;
 if (true) break;

case 13:
state = 16;
if (parent.mostCurrent._main._nocancellapiatti && _tmpqta.GetLong("piatto_inviato")==1L) { 
state = 15;
}if (true) break;

case 15:
state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Non e' possibile cancellare il piatto"),BA.ObjectToCharSequence("Comanda facile"),parent.processBA);
if (true) return ;
 if (true) break;

case 16:
state = 17;
// Cancelable is False, so the answer can only come from the two buttons. WaitFor registers this
// sub for msgbox_result and the return suspends it; case 22 reads the answer.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Cancellare il piatto '"+_tmpqta.GetString("descrizione")+"' ?"),BA.ObjectToCharSequence("Comanda facile"),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 22;
return;
case 22:
this.state = 17;
// The dialog response arrives as an Integer in the first slot of the result array.
_result = (Integer) result[0];
;
if (true) break;

case 17:
this.state = 20;
// POSITIVE is the "Si" button; any other answer ends the sub with the row unchanged.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// After the row is deleted the order is marked as changed and the list is redrawn, so the deleted
// row disappears at once.
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"DELETE FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_marcamodificato();
_leggicomanda();
 if (true) break;

case 20:
this.state = 21;
;
 if (true) break;

case 21:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * The count never goes below 1 through this image: at 1 or less the tap is ignored. Example: 2
 * becomes 1, and a second tap leaves 1. Only the field text changes; nothing is saved.
 */
public static String  _imgmenocoperto_click() throws Exception{
if (_coperti<=1) { 
if (true) return "";};
_coperti = (long) (_coperti-1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Finds the row panel tagged "piatto_<id>" among all views of the list and changes that item's
 * quantity: a half portion becomes 1, and any other value goes up by 1. Example: 0.5 becomes 1 and
 * 2 becomes 3. Both branches mark the order as changed and redraw it.
 */
public static String  _imgpiu_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
long _idmercecomanda = 0L;
anywheresoftware.b4a.BA.IterableList _linee = null;
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _lnew = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _tmpqta = null;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_idmercecomanda = BA.ObjectToLongNumber(_img.getTag());
// Collected once before the loop; the walk covers headers, labels, icons and variation rows, and
// only a dish row panel carries a "piatto_" tag.
_linee = mostCurrent._lstlistacomanda.getPanel().GetAllViewsRecursive();
{
final int step8 = 1;
final int limit8 = (int) (_linee.getSize()-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
_lnew = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_linee.Get(_i)));
// Header panels carry -1, labels carry "" or "-1", and variation panels carry "variazioni_<id>",
// so for a given id only its dish row panel matches.
if (("piatto_"+BA.NumberToString(_idmercecomanda)).equals(BA.ObjectToString(_lnew.getTag()))) { 
_tmpqta = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_tmpqta = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT quantita FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_tmpqta.NextRow();
if (_tmpqta.GetDouble("quantita")==0.5) { 
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE merce_comande SET quantita = 1 WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_marcamodificato();
_leggicomanda();
 }else {
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE merce_comande SET quantita = quantita + 1 WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_marcamodificato();
_leggicomanda();
 };
 };
 }
};
return "";
}
/**
 * No upper limit; like the minus image it updates only the field text, and the value is written
 * only by _cmdaddcoperto_click.
 */
public static String  _imgpiucoperto_click() throws Exception{
_coperti = (long) (_coperti+1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Uses the tapped icon's tag as id_merce_comanda and joins merce_comande to piatti on id_articolo
 * = codice to find the dish category.
 */
public static String  _imgvar_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _categ = null;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_categ = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_categ = mostCurrent._db._doquery(mostCurrent.activityBA,(" SELECT id_categoria  FROM merce_comande, piatti  WHERE merce_comande.id_articolo = piatti.codice    AND merce_comande.id_merce_comanda = "+BA.ObjectToString(_img.getTag())));
// On a match, queues viewStart in the listavariazioni module with the category id and the same
// tag; without a match a modal message is shown. The result set is closed on both paths.
if (_categ.NextRow()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._listavariazioni.getObject()),"viewStart",(Object)(_categ.GetLong("id_categoria")),(Object)(_img.getTag()));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Categoria non trovata!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
_categ.Close();
return "";
}
public static void  _inviacomanda() throws Exception{
ResumableSub_inviaComanda rsub = new ResumableSub_inviaComanda(null);
rsub.resume(processBA, null);
}
/**
 * If _main._copertiobbligatori is set and _coperti is 0, the user is told to give the covers and
 * nothing is sent. Otherwise a cancelable confirmation is shown; only a positive answer calls
 * _sync._sendcomanda for the order and closes to the table list.
 */
public static class ResumableSub_inviaComanda extends BA.ResumableSub {
public ResumableSub_inviaComanda(listacomanda parent) {
this.parent = parent;
}
listacomanda parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
this.state = 4;
// Checks the in-memory _coperti, which covers changes made with the plus and minus images only
// until _leggicomanda next reads it from the table.
if (parent.mostCurrent._main._copertiobbligatori && _coperti==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Async message followed by a return with no WaitFor, so the sub ends while the message is still
// showing.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Specificare il numero dei coperti"),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 4:
state = 5;
// Reset before the dialog so a stale value is never tested; cancelling the dialog gives a
// non-positive result and nothing is sent.
_result = 0;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Inviare la comanda?"),BA.ObjectToCharSequence("Invio comanda"),"Invio","","Annulla",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 5;
_result = (Integer) result[0];
;
if (true) break;

case 5:
this.state = 8;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent.mostCurrent._sync._sendcomanda(parent.mostCurrent.activityBA,_idcomanda);
_chiudiforminviacomanda();
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _lbcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
/**
 * Rebuilds the whole list from the database: it reads the covers and sent flag, removes every row
 * view, adds one row per item with its variations below it, and inserts section headers. It then
 * sizes the panels, refreshes the total, and shows the send buttons only for an unsent order that
 * has items.
 */
public static String  _leggicomanda() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _inviato = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _altezzariga = 0;
int _larghezza = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cline = null;
int _y = 0;
boolean _firstinviati = false;
boolean _firstnoninviati = false;
anywheresoftware.b4a.objects.PanelWrapper _lineacomanda = null;
anywheresoftware.b4a.objects.LabelWrapper _lbin = null;
anywheresoftware.b4a.objects.PanelWrapper _line = null;
anywheresoftware.b4a.objects.PanelWrapper _colturno = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgpiu = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgmeno = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgvar = null;
anywheresoftware.b4a.objects.LabelWrapper _lpiatto = null;
anywheresoftware.b4a.objects.LabelWrapper _lquantita = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _resvar = null;
anywheresoftware.b4a.objects.PanelWrapper _linevar = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgvar2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lvar = null;
anywheresoftware.b4a.objects.LabelWrapper _lvarc = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// _coperti is overwritten from the table here, which discards any count changed in memory but
// never saved.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT coperti, inviato FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_rs.NextRow();
_coperti = _rs.GetLong("coperti");
_inviato = _rs.GetInt("inviato");
_rs.Close();
mostCurrent._lbcoperti.setText(BA.ObjectToCharSequence(_coperti));
// Sent items (piatto_inviato 1) come first, then items by course and by id_merce_comanda_lcomm;
// the header logic below depends on this order.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande  WHERE id_comanda = "+BA.NumberToString(_idcomanda)+" ORDER BY piatto_inviato DESC,  turno, id_merce_comanda_lcomm ");
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = mostCurrent._lstlistacomanda.getPanel();
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Old rows are removed before anything is added; the new rows are placed from _y = 0.
_p.RemoveAllViews();
// The list starts hidden and flagged empty; the first row read makes it visible and clears the
// flag.
_nessunrecord = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lstlistacomanda.setVisible(anywheresoftware.b4a.keywords.Common.False);
// This 90dp survives only when no rows follow. The final panel height is _y plus whatever
// _altezzariga last held, so an empty order gets a 90dp panel.
_altezzariga = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
_larghezza = mostCurrent._lstlistacomanda.getWidth();
mostCurrent._lstlistacomanda.setWidth(_larghezza);
_cline = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cline.Initialize((android.view.View)(mostCurrent._lstlistacomanda.getObject()));
_y = (int) (0);
// _firstinviati is true only for the first row, since it is cleared at the end of every pass, so
// the sent header appears only when the first row is sent. _firstnoninviati turns true once the
// unsent header is drawn. Example: rows sent, sent, unsent give one header before row 1 and one
// before row 3.
_firstinviati = anywheresoftware.b4a.keywords.Common.True;
_firstnoninviati = anywheresoftware.b4a.keywords.Common.False;
while (_rs.NextRow()) {
_nessunrecord = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lstlistacomanda.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The header is a 30dp strip with its label 5dp from the left and 7dp from the top, and a 1-pixel
// separator 1dp above its bottom edge; _y then moves down 30dp.
if (_firstinviati==anywheresoftware.b4a.keywords.Common.True && _rs.GetLong("piatto_inviato")==1L) { 
_lineacomanda = new anywheresoftware.b4a.objects.PanelWrapper();
_lineacomanda.Initialize(mostCurrent.activityBA,"comanda");
// Header panels use the event name "comanda" and tag -1, so they do not raise _piatto_click and
// never match the "piatto_" search in _imgpiu_click.
_lineacomanda.setTag((Object)(-1));
_lineacomanda.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (68),(int) (138),(int) (255)));
_lbin = new anywheresoftware.b4a.objects.LabelWrapper();
_lbin.Initialize(mostCurrent.activityBA,"line");
_lbin.setTag((Object)("-1"));
_lbin.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Piatti già inviati")));
_lbin.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbin.setTextSize((float) (12));
_line = new anywheresoftware.b4a.objects.PanelWrapper();
_line.Initialize(mostCurrent.activityBA,"");
_line.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_lineacomanda.AddView((android.view.View)(_lbin.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)),(int) (_larghezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (-2));
_lineacomanda.AddView((android.view.View)(_line.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_larghezza,(int) (1));
_p.AddView((android.view.View)(_lineacomanda.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_y,_larghezza,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_y = (int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
 };
// Before the first unsent row, a "Piatti appena inseriti" header is drawn with the same 30dp
// layout as the sent one.
if (anywheresoftware.b4a.keywords.Common.Not(_firstnoninviati) && _rs.GetLong("piatto_inviato")==0L) { 
_lineacomanda = new anywheresoftware.b4a.objects.PanelWrapper();
_lineacomanda.Initialize(mostCurrent.activityBA,"comanda");
_lineacomanda.setTag((Object)(-1));
_lineacomanda.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (68),(int) (138),(int) (255)));
_lbin = new anywheresoftware.b4a.objects.LabelWrapper();
_lbin.Initialize(mostCurrent.activityBA,"line");
_lbin.setTag((Object)("-1"));
_lbin.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Piatti appena inseriti")));
_lbin.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbin.setTextSize((float) (12));
_line = new anywheresoftware.b4a.objects.PanelWrapper();
_line.Initialize(mostCurrent.activityBA,"");
_line.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_lineacomanda.AddView((android.view.View)(_lbin.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)),(int) (_larghezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (-2));
_lineacomanda.AddView((android.view.View)(_line.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_larghezza,(int) (1));
_p.AddView((android.view.View)(_lineacomanda.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_y,_larghezza,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_y = (int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_firstnoninviati = anywheresoftware.b4a.keywords.Common.True;
 };
// Dish rows are 70dp tall and variation rows set _altezzariga to 40dp, so after the loop
// _altezzariga holds the height of the last row drawn. Example: a sent header, one dish and one
// variation give _y = 30 + 70 + 40 = 140dp, and a panel height of 180dp.
_altezzariga = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_lineacomanda = new anywheresoftware.b4a.objects.PanelWrapper();
// The "piatto" event name makes a tap on the row raise _piatto_click, which strips "piatto_" from
// this tag to get the item id.
_lineacomanda.Initialize(mostCurrent.activityBA,"piatto");
_lineacomanda.setTag((Object)("piatto_"+BA.NumberToString(_rs.GetInt("id_merce_comanda"))));
mostCurrent._miscfunction._getcoloreturno(mostCurrent.activityBA,_rs.GetInt("turno"));
_colturno = new anywheresoftware.b4a.objects.PanelWrapper();
_colturno.Initialize(mostCurrent.activityBA,"turno");
_colturno.setColor(mostCurrent._miscfunction._getcoloreturno(mostCurrent.activityBA,_rs.GetInt("turno")));
_imgpiu = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The plus, minus and variation icons carry the Integer id_merce_comanda as their tag, which
// _imgpiu_click, _imgmeno_click and _imgvar_click read back.
_imgpiu.Initialize(mostCurrent.activityBA,"imgPiu");
_imgpiu.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"piu.png").getObject()));
_imgpiu.setTag((Object)(_rs.GetInt("id_merce_comanda")));
_imgpiu.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_imgmeno = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgmeno.Initialize(mostCurrent.activityBA,"imgMeno");
_imgmeno.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"meno.png").getObject()));
_imgmeno.setTag((Object)(_rs.GetInt("id_merce_comanda")));
_imgmeno.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_imgvar = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgvar.Initialize(mostCurrent.activityBA,"imgVar");
_imgvar.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"var.png").getObject()));
_imgvar.setTag((Object)(_rs.GetInt("id_merce_comanda")));
_imgvar.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_lpiatto = new anywheresoftware.b4a.objects.LabelWrapper();
_lpiatto.Initialize(mostCurrent.activityBA,"lPiatto");
_lpiatto.setTag((Object)(""));
_lpiatto.setText(BA.ObjectToCharSequence(_rs.GetString("descrizione")));
_lpiatto.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
_lpiatto.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lpiatto.setTextSize((float) (17));
_lpiatto.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_lquantita = new anywheresoftware.b4a.objects.LabelWrapper();
_lquantita.Initialize(mostCurrent.activityBA,"lQuantita");
_lquantita.setTag((Object)(""));
_lquantita.setText(BA.ObjectToCharSequence(_rs.GetString("quantita")));
_lquantita.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (53),(int) (90),(int) (175)));
_lquantita.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lquantita.setTextSize((float) (26));
_lquantita.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
// The string form of the stored quantity is compared, so a half portion stored as 0.5 is shown as
// ½ in a smaller font.
if ((_rs.GetString("quantita")).equals("0.5")) { 
_lquantita.setText(BA.ObjectToCharSequence("½"));
_lquantita.setTextSize((float) (22));
 };
// Items with an id_pezzo_partizionato above 0 always show a quantity of 1 and get no plus or minus
// icon, so their quantity cannot be changed from this list.
if (_rs.GetLong("id_pezzo_partizionato")>0) { 
_lquantita.setText(BA.ObjectToCharSequence("1"));
 };
_line = new anywheresoftware.b4a.objects.PanelWrapper();
_line.Initialize(mostCurrent.activityBA,"");
_line.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
// Horizontal layout: a 20dp course-colour strip, the quantity at 25dp, and the description from
// 45dp with width _larghezza minus 210dp; the icons sit at _larghezza minus 170dp, 115dp and 45dp.
_lineacomanda.AddView((android.view.View)(_colturno.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_altezzariga);
_lineacomanda.AddView((android.view.View)(_lquantita.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),(int) (_altezzariga-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_lineacomanda.AddView((android.view.View)(_lpiatto.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_larghezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (210))),(int) (_altezzariga-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
if (_rs.GetLong("id_pezzo_partizionato")<=0) { 
// Icons are centred vertically as row height / 2 - 20dp. Example at density 1: 70 / 2 - 20 = 15,
// so a 40dp icon spans 15 to 55 in the 70dp row.
_lineacomanda.AddView((android.view.View)(_imgpiu.getObject()),(int) (_larghezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (170))),(int) (_altezzariga/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_lineacomanda.AddView((android.view.View)(_imgmeno.getObject()),(int) (_larghezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (115))),(int) (_altezzariga/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 };
_lineacomanda.AddView((android.view.View)(_imgvar.getObject()),(int) (_larghezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45))),(int) (_altezzariga/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)));
_lineacomanda.AddView((android.view.View)(_line.getObject()),(int) (0),(int) (_altezzariga-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_larghezza,(int) (1));
_p.AddView((android.view.View)(_lineacomanda.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_y,_larghezza,(int) (_altezzariga));
_resvar = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The variations are read per item, and _y is advanced past the dish row first so that they stack
// directly below it.
_resvar = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda = "+BA.NumberToString(_rs.GetLong("id_merce_comanda")));
_y = (int) (_y+_altezzariga);
while (_resvar.NextRow()) {
_altezzariga = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_linevar = new anywheresoftware.b4a.objects.PanelWrapper();
_linevar.Initialize(mostCurrent.activityBA,"variazioni");
// Variation panels use the event name "variazioni" and a "variazioni_<id>" tag, which
// _variazioni_click parses to get the variation id.
_linevar.setTag((Object)("variazioni_"+BA.NumberToString(_resvar.GetInt("id"))));
_linevar.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_imgvar2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgvar2.Initialize(mostCurrent.activityBA,"imgVar");
_imgvar2.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"meno.png").getObject()));
_imgvar2.setTag((Object)(_resvar.GetInt("id")));
_imgvar2.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_lvar = new anywheresoftware.b4a.objects.LabelWrapper();
_lvar.Initialize(mostCurrent.activityBA,"lPiattoVar");
_lvar.setTag((Object)(""));
_lvar.setText(BA.ObjectToCharSequence(_resvar.GetString("descrizione")));
_lvar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
_lvar.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lvar.setTextSize((float) (18));
_lvar.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_lvarc = new anywheresoftware.b4a.objects.LabelWrapper();
_lvarc.Initialize(mostCurrent.activityBA,"lPiattoVar");
_lvarc.setTag((Object)(""));
_lvarc.setText(BA.ObjectToCharSequence(""));
_lvarc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (61),(int) (178)));
_lvarc.setTextSize((float) (30));
_line = new anywheresoftware.b4a.objects.PanelWrapper();
_line.Initialize(mostCurrent.activityBA,"");
_line.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
// The variation text is indented 30dp, so variation rows stand apart from dish rows, which start
// their text at 45dp after the colour strip.
_linevar.AddView((android.view.View)(_lvar.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_larghezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_altezzariga-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_linevar.AddView((android.view.View)(_lvarc.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),(int) (_larghezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_linevar.AddView((android.view.View)(_line.getObject()),(int) (0),(int) (_altezzariga-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_larghezza,(int) (1));
_p.AddView((android.view.View)(_linevar.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_y,_larghezza,(int) (_altezzariga));
_y = (int) (_y+_altezzariga);
 }
;
_resvar.Close();
// Cleared after every row, so the sent header can only be drawn before the first row.
_firstinviati = anywheresoftware.b4a.keywords.Common.False;
 }
;
_rs.Close();
_p.setHeight((int) (_y+_altezzariga));
// The list area gets whatever the header, info and button panels leave of the device height.
// Example: 800 - (60 + 80 + 70) = 590 pixels.
mostCurrent._pnllistacomanda.setHeight((int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height-(mostCurrent._header.getHeight()+mostCurrent._pnlinfo.getHeight()+mostCurrent._pnltasti.getHeight())));
mostCurrent._lstlistacomanda.setHeight(mostCurrent._pnllistacomanda.getHeight());
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
// The send buttons show only while comande.inviato is 0; _marcamodificato resets that flag after
// every item edit, so a changed order can be sent again.
if (_inviato==0) { 
mostCurrent._cmdaccetta.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cmdinviacomanda.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._cmdaccetta.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdinviacomanda.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Applied last so it overrides the block above: an order with no items never shows the send
// buttons.
if (_nessunrecord) { 
mostCurrent._cmdaccetta.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdinviacomanda.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Called after every change to an item or variation; the covers save in _cmdaddcoperto_click does
 * not call it, so changing the covers alone leaves the sent flag as it is.
 */
public static String  _marcamodificato() throws Exception{
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET inviato = 0 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
return "";
}
/**
 * The dialog answers are read by the ResumableSubs that called WaitFor on msgbox_result; this body
 * does nothing.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Example: a row tagged "piatto_12" gives "12", which is parsed as 12.0 and stored as 12 before
 * the options menu opens.
 */
public static String  _piatto_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_idpiattoselezionato = (long)(Double.parseDouble(BA.ObjectToString(_p.getTag()).replace("piatto_","")));
_showopzioni();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The panel is shown first and its field is then filled with _coperti formatted by _miscfunction.
 */
public static String  _showmodificacoperti() throws Exception{
_showpaneloption(mostCurrent._pnlcoperti);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Builds a new spinnermenu with event prefix spMenuOpzioni and 70dp items, so a choice raises
 * _spmenuopzioni_click with the item's value string. Courses 4 and 5 and the ingredients entry are
 * added only when _main._lc13 is set. The menu opens 10% of the width from the left, 50dp below
 * the header, and 80% of the width wide.
 */
public static String  _showopzioni() throws Exception{
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
mostCurrent._menuopzioni._initialize(mostCurrent.activityBA,mostCurrent._activity,listacomanda.getObject(),"Opzioni piatto","spMenuOpzioni",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._menuopzioni._altezzamenuitem = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menuopzioni._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._menuopzioni._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_1.png")),mostCurrent._i18n._l(mostCurrent.activityBA,"Cambia in turno 1"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_1","");
mostCurrent._menuopzioni._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_2.png")),mostCurrent._i18n._l(mostCurrent.activityBA,"Cambia in turno 2"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_2","");
mostCurrent._menuopzioni._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_3.png")),mostCurrent._i18n._l(mostCurrent.activityBA,"Cambia in turno 3"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_3","");
if (mostCurrent._main._lc13) { 
mostCurrent._menuopzioni._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_4.png")),"Cambia in turno 4",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_4","");
mostCurrent._menuopzioni._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_5.png")),"Cambia in turno 5",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioTurno_5","");
mostCurrent._menuopzioni._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ingredienti.png")),"Ingredienti e  allergeni",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"ingredienti","");
 };
mostCurrent._menuopzioni._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cestino.png")),mostCurrent._i18n._l(mostCurrent.activityBA,"Cancella piatto"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cancellaPiatto","");
mostCurrent._menuopzioni._openmenu(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (mostCurrent._header.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),(long) (-1),"");
return "";
}
/**
 * The backdrop is hidden, stretched to the full device size at 0,0 with a translucent grey, and
 * shown again; bringing _pnl to front last keeps it above the backdrop.
 */
public static String  _showpaneloption(anywheresoftware.b4a.objects.PanelWrapper _pnl) throws Exception{
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setTop((int) (0));
mostCurrent._pnlbackmenu.setLeft((int) (0));
mostCurrent._pnlbackmenu.setHeight(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._pnlbackmenu.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
mostCurrent._pnlbackmenu.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (162),(int) (162),(int) (162)));
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl.BringToFront();
return "";
}
/**
 * As with the other ResumableSubs, the null parent only serves access to static members.
 */
public static void  _spmenuopzioni_click(Object _selecteditem,String _text) throws Exception{
ResumableSub_spMenuOpzioni_Click rsub = new ResumableSub_spMenuOpzioni_Click(null,_selecteditem,_text);
rsub.resume(processBA, null);
}
/**
 * Ends at once when no row is selected. The value is then tested against the ingredients, course
 * change and delete options in turn, and each value matches at most one of these tests.
 */
public static class ResumableSub_spMenuOpzioni_Click extends BA.ResumableSub {
public ResumableSub_spMenuOpzioni_Click(listacomanda parent,Object _selecteditem,String _text) {
this.parent = parent;
this._selecteditem = _selecteditem;
this._text = _text;
}
listacomanda parent;
Object _selecteditem;
String _text;
String _op = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _res = "";
int _turno = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
this.state = 6;
if (parent._idpiattoselezionato<=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
_op = BA.ObjectToString(_selecteditem);
if (true) break;

case 7:
this.state = 16;
// Ingredients: the item's id_articolo is read and passed to _miscfunction._getingredienti; an
// empty result shows a message, otherwise viewHtml in the webview module is queued with the
// returned text.
if (_op.contains("ingredienti")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT id_articolo FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(parent._idpiattoselezionato));
_rs.NextRow();
_res = parent.mostCurrent._miscfunction._getingredienti(parent.mostCurrent.activityBA,_rs.GetLong("id_articolo"));
if (true) break;

case 10:
this.state = 15;
if ((_res).equals("")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Informazioni non presenti"),BA.ObjectToCharSequence(""),parent.processBA);
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,(Object)(parent.mostCurrent._webview.getObject()),"viewHtml",(Object)(_res));
 if (true) break;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = 19;
if (_op.contains("cambioTurno")) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// Example: "cambioTurno_4" gives "4", which is parsed as 4.0 and written as course 4; the redraw
// then moves the row, since the list is ordered by course.
_turno = (int) (Double.parseDouble(_op.replace("cambioTurno_","")));
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"UPDATE merce_comande SET turno = "+BA.NumberToString(_turno)+" WHERE id_merce_comanda = "+BA.NumberToString(parent._idpiattoselezionato));
_marcamodificato();
_leggicomanda();
 if (true) break;

case 19:
this.state = 30;
if (_op.equals("cancellaPiatto")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT piatto_inviato, descrizione FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(parent._idpiattoselezionato));
_rs.NextRow();
if (true) break;

case 22:
this.state = 25;
// Deleting follows the same rule as the minus icon: a sent item under _main._nocancellapiatti gets
// a message and the sub ends, and otherwise a "Si"/"No" confirmation decides.
if (parent.mostCurrent._main._nocancellapiatti && _rs.GetLong("piatto_inviato")==1L) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Non e' possibile cancellare il piatto"),BA.ObjectToCharSequence("Comanda facile"),parent.processBA);
if (true) return ;
 if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Cancellare il piatto '"+_rs.GetString("descrizione")+"' ?"),BA.ObjectToCharSequence("Comanda facile"),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 31;
return;
case 31:
this.state = 26;
_result = (Integer) result[0];
;
if (true) break;

case 26:
this.state = 29;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"DELETE FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(parent._idpiattoselezionato));
_marcamodificato();
_leggicomanda();
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Tapping a variation row starts this sub; the null parent again only serves static access.
 */
public static void  _variazioni_click() throws Exception{
ResumableSub_variazioni_Click rsub = new ResumableSub_variazioni_Click(null);
rsub.resume(processBA, null);
}
/**
 * Reads the variation id from the tapped panel's tag, refuses a sent variation when
 * _main._nocancellapiatti is set, and otherwise asks for confirmation before deleting only that
 * row of merce_comande_variazioni.
 */
public static class ResumableSub_variazioni_Click extends BA.ResumableSub {
public ResumableSub_variazioni_Click(listacomanda parent) {
this.parent = parent;
}
listacomanda parent;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String _id = "";
long _idvariazione = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
_id = BA.ObjectToString(_p.getTag());
// Example: the tag "variazioni_7" gives "7", which is parsed as 7.0 and stored as 7.
_idvariazione = (long)(Double.parseDouble(_id.replace("variazioni_","")));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT piatto_inviato, descrizione FROM merce_comande_variazioni WHERE id = "+BA.NumberToString(_idvariazione));
_rs.NextRow();
if (true) break;

case 1:
this.state = 4;
if (parent.mostCurrent._main._nocancellapiatti && _rs.GetLong("piatto_inviato")==1L) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// A modal message followed by a return ends the sub without asking for confirmation.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Non e' possibile cancellare la variazione"),BA.ObjectToCharSequence("Comanda facile"),parent.mostCurrent.activityBA);
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Cancellare questa variazione?"),BA.ObjectToCharSequence(""),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 5;
_result = (Integer) result[0];
;
if (true) break;

case 5:
this.state = 8;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"DELETE FROM merce_comande_variazioni WHERE id = "+BA.NumberToString(_idvariazione));
_marcamodificato();
_leggicomanda();
if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Entry point for showing an order: the heading is cleared, then set to the translated "Tavolo: "
 * plus the table number if a table row has this order id, and left empty otherwise.
 */
public static String  _viewstart(long _idcomanda) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rstmp = null;
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(""));
_rstmp = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rstmp = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT numero_tavolo FROM tavoli WHERE id_comanda = "+BA.NumberToString(_idcomanda));
if (_rstmp.NextRow()) { 
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Tavolo: ")+_rstmp.GetString("numero_tavolo")));
 };
_rstmp.Close();
// The parameter hides the static field of the same name, so the class name is needed to store the
// id before _leggicomanda reads it.
listacomanda._idcomanda = _idcomanda;
_leggicomanda();
return "";
}
}
