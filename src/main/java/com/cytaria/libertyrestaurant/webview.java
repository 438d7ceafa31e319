/*
 * Shows a screen with a title label and a web view on the B4A runtime. Creation follows a fixed
 * sequence: onCreate sets up the window and root layout and posts WaitForLayout, which waits for a
 * measured size and then lets afterFirstLayout build activityBA and raise globals, activity_create
 * and activity_resume. _globals allocates the label and web view wrappers, and activity_create
 * loads the webView layout. _viewfile and _viewhtml are static and reach those views through
 * mostCurrent, so they work only once that sequence has run for the current instance. Key, menu,
 * pause, resume and permission callbacks are forwarded to the shared processBA.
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
 * HTML viewer. viewFile shows a page from a folder (main's info and help pages from the assets),
 * viewHtml shows an HTML fragment such as a dish's ingredients. Back closes it.
 */
public class webview extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set to null on pause unless dontPause is true, and
	 * the static handlers below all reach the views through it.
	 */
	public static webview mostCurrent;
	/**
	 * Static so the layout poller can read it. onCreate resets it, and it becomes true once the
	 * wait has passed.
	 */
	static boolean afterFirstLayout;
	/**
	 * The first-time argument passed to activity_create. afterFirstLayout clears it after the
	 * first creation in the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances and created once. Events, hooks and the paused state all go through
	 * it.
	 */
	public static BA processBA;
    /**
     * Null until afterFirstLayout runs. onResume uses that null to skip the resume message during
     * creation.
     */
    BA activityBA;
    /**
     * Null until afterFirstLayout, which is the first thing onPause checks.
     */
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A weak link to a paused instance, which a later onCreate finishes.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, a pause leaves this instance current and its events active.
     */
    public static boolean dontPause;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Allocated in _globals and written by _viewfile.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbtitolo = null;
/**
 * Allocated in _globals and used by both _viewfile and _viewhtml.
 */
public anywheresoftware.b4a.objects.WebViewWrapper _web = null;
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
public com.cytaria.libertyrestaurant.listavariazioni _listavariazioni = null;
public com.cytaria.libertyrestaurant.returnrequest _returnrequest = null;
public com.cytaria.libertyrestaurant.slidingpanels _slidingpanels = null;
public com.cytaria.libertyrestaurant.starter _starter = null;
public com.cytaria.libertyrestaurant.startslide _startslide = null;
public com.cytaria.libertyrestaurant.httputils2service _httputils2service = null;
public com.cytaria.libertyrestaurant.xuiviewsutils _xuiviewsutils = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Assigned first, because the poller and the static handlers reach the instance only
        // through mostCurrent.
        mostCurrent = this;
		// processBA is built only once per process. Later creations reuse it and finish any
		// earlier instance still remembered in previousOne.
		if (processBA == null) {
			// Uses the application context, so it outlives this instance.
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.webview");
			// Loads this class's handler methods once for lookup by name.
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Skips a cleared reference, and skips the instance being created.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (webview).");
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
		// A new root layout for every instance.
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
            
			// An unmeasured layout reports width 0, so the check is posted again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Keeps the size that was measured at this moment.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set first, so any queued run returns at its first check.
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
		// A new per-instance object that has processBA as its parent.
		activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.webview");
        // Held weakly, so the shared object does not keep this instance alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for each instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.webview", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters. Process globals, then activity globals, then activity_create, because
        // activity_create uses the views that _globals allocates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (webview) Create " + (isFirst ? "(first time)" : "") + " **");
        // Reaches _activity_create before isFirst is cleared.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity, so the resume step is skipped if this
		// instance is no longer current.
		if (this != mostCurrent)
			return;
        // Unpaused just before activity_resume is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (webview) Resume **");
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
                // Reflection is used for both the class and the getter. A failure of either lookup
                // is caught below.
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the hook reports it handled the menu, the B4A menu items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// No items means returning false, so no options menu appears.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items marked addToBar request a place in the action bar.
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
        
		// True, so the menu is displayed.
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
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    // Always true, regardless of what the hook returns.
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
       // No event is raised when there is no handler for it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Raises the lower-cased event name plus _click, with the item title as the sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object, not an instance.
     */
    public static Class<?> getObject() {
		return webview.class;
	}
    /**
     * Null until the first key event, then caches whether the handler exists, so the lookup runs
     * once.
     */
    private Boolean onKeySubExist = null;
    /**
     * Caches whether activity_keyup exists, in the same way as for key down.
     */
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that handles the key ends the method before the handler lookup.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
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
				// Handles non-back keys, and back before API 18, at once. A false result on back
				// still finishes the activity here.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);	
	}
	private class HandleKeyDelayed implements Runnable {
		/**
		 * The key code the posted run passes on.
		 */
		int kc;
		public void run() {
			// The return value is not used, since the key was already reported as consumed.
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no value returned) or true consumes the key. False on the back key
			// finishes the activity. False on any other key falls through to the default handling.
			if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            // False hands the key to the default handling in onKeyDown.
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
			// Raised for every key, with no special case for back.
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
		// Closes any open message box before the pause is reported.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (webview) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (webview) Pause event (activity is not paused). **");
        // Passes isFinishing on as UserClosed: true when the screen is closing, false when it is
        // only hidden.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and its events stay active through the
        // pause.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Cleared so that pending resume messages and static handlers see no current instance.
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
		// Cleared on any destroy.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Restored, so the static handlers can reach this instance again after a pause.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	// activity_resume runs on a later message, after onResume returns.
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
    		// A weak link, so the queued message does not hold the activity.
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the event when the message's activity is no longer current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (webview) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// The result with its data goes to processBA. The hook gets only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises globals, which reaches _globals for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	for (int i = 0;i < permissions.length;i++) {
		// One event is raised per permission in request order.
		Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		// One event per entry. The grant flag is true only when the result at the same index is
		// PERMISSION_GRANTED.
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
	
}
/**
 * Delegates to main. Any reflection failure is rethrown unchecked and ends creation.
 */
public static void initializeProcessGlobals() {
             try {
                // Calls main's static initializeProcessGlobals, found by package name at run time.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the webView layout into the wrappers that _globals allocated.
mostCurrent._activity.LoadLayout("webView",mostCurrent.activityBA);
// Runs after the layout is loaded.
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Records the name webView in main each time the screen becomes active.
mostCurrent._main._currentwindows = "webView";
return "";
}
public static String  _globals() throws Exception{
// New wrappers for every instance, allocated before activity_create loads the layout.
mostCurrent._lbtitolo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._web = new anywheresoftware.b4a.objects.WebViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Shows the file fileName under the title titolo. main passes pages of File.DirAssets only, read
 * through the android_asset URL.
 */
public static String  _viewfile(anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
// Reads the titolo key of the map for the label text.
mostCurrent._lbtitolo.setText(BA.ObjectToCharSequence(_dati.Get((Object)("titolo"))));
mostCurrent._web.LoadUrl("file:///android_asset/"+BA.ObjectToString(_dati.Get((Object)("fileName"))));
return "";
}
/**
 * Shows an HTML fragment under the layout's caption (the callers pass no title).
 */
public static String  _viewhtml(String _html) throws Exception{
// Replaces only the page content, so the label text is left unchanged.
mostCurrent._web.LoadHtml(_html);
return "";
}
}
