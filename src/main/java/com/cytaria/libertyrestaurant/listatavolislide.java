/*
 * An Android activity that shows restaurant tables as room pages you can swipe sideways. It makes
 * one page for each distinct room in the tavoli table, and each page holds a grid of table panels
 * coloured by the state of their order. _viewstart picks the room, and _leggisale rebuilds every
 * page through _leggitavoli, filling the shared _tavoli map that _apritavolo, the long-click menu
 * and _checkstatotavoli later read. A 10-second timer either sends an order queued with inviato =
 * -1 or asks for a table-status update, and _jobdone handles the finished jobs by name. The Java
 * lifecycle methods at the top create the BA runtime, wait for the first layout and turn Android
 * callbacks into the named events handled by the static underscore methods, which reach the live
 * instance through mostCurrent.
 */
package com.cytaria.libertyrestaurant;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can hand over menu items through addMenuItem; the screen
 * logic itself sits in static methods that read and write the instance fields through mostCurrent.
 */
public class listatavolislide extends Activity implements B4AActivity{
    public static int _currentpanelbeforepaused;
    /**
     * Touch start kept as long by _scvtouchref; a swipe is measured from _fingerx, and a value of
     * 0 counts as no start point, so no swipe is taken.
     */
    public static long _fingerx;
    public static long _fingery;
    /**
     * Table id of the last long-clicked table; _spmenuopzioni_click acts on it and does nothing
     * while it is 0 or less.
     */
    public static long _idtavoloselezionato;
    public static boolean _inshowmessaggio;
    /**
     * While true, _apritavolo defers the table instead of opening it; _jobdone clears it on
     * updateGiacenze and updateStatoTavoli replies and on any failed job.
     */
    public static boolean _inupdatetavoli;
    /**
     * Table deferred by _apritavolo while an update runs, 0 meaning none; every _apritavolo call
     * resets it, so only the last tap during an update is kept.
     */
    public static long _nextopentavolo;
    /**
     * Number of distinct room numbers, set from the size of _arsale in _leggisale.
     */
    public static long _numsale;
    /**
     * Slide duration in ms, 150 normally; _jumptopanel halves it per step and _spmenusale_click
     * sets it to 0 around a jump, while _continuejumping restores whatever value it holds when the
     * jump ends.
     */
    public static int _slidingduration;
    public static float _startx;
    public static float _starty;
    /**
     * Process-wide timer with a 2 ms interval; _animation1_animationend enables it while a jump
     * target remains, and each tick disables it and runs one more jump step.
     */
    public static Timer _tmranimation;
	/**
	 * Set by WaitForLayout once the layout has a width; onCreate clears it, so each new instance
	 * waits for its own layout.
	 */
	static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but does not mark the activity paused or
     * clear mostCurrent.
     */
    public static boolean dontPause;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
	/**
	 * True until the first activity_create of the process has run; it is passed as FirstTime,
	 * which gates the one-time setup in _activity_create.
	 */
	static boolean isFirst = true;
	/**
	 * The instance that gets events, set in onCreate and onResume and cleared on a real pause; all
	 * static handlers below reach views and helpers through it.
	 */
	public static listatavolislide mostCurrent;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it so
     * only one instance stays, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
	/**
	 * Process-level BA built once by the first onCreate; hooks, events, timers and services in
	 * this file all go through it.
	 */
	public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    /**
     * Per-instance BA made in afterFirstLayout; it is null until then, which is why onResume posts
     * ResumeMessage only once it exists.
     */
    BA activityBA;
	BALayout layout;
    /**
     * Filled by addMenuItem and turned into Android menu entries in onCreateOptionsMenu; null
     * until the first item arrives.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answers to whether activity_keypress and activity_keyup handlers exist; null until
     * the first key event asks.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public slidingpanels._slidingdata _sd = null;
    public LabelWrapper _lbnomesala = null;
    public PanelWrapper _header = null;
    /**
     * Room number mapped to room name, refilled by _leggisale in ascending room order.
     */
    public Map _arsale = null;
    public spinnermenu _menusale = null;
    /**
     * Table id mapped to listatavoli._typetav; _leggitavoli adds each room's tables and
     * _checkstatotavoli rebuilds it whole, and the click handlers look tables up by the id held in
     * each table panel's tag.
     */
    public Map _tavoli = null;
    /**
     * Refresh timer, stopped while the internal-note panel is open and restarted by both of its
     * buttons.
     */
    public Timer _updatetavoli = null;
    public spinnermenu _menuopzioni = null;
    public PanelWrapper _pnlhelpsala = null;
    public LabelWrapper _lbhelpsala = null;
    public LabelWrapper _lbhelptavolo = null;
    public ButtonWrapper _cmdhelpsala = null;
    public ImageViewWrapper _imgfreccia = null;
    public ImageViewWrapper _cmdlistamessaggifatti = null;
    public PanelWrapper _frmlistatavoli = null;
    public ActivityWrapper _actgrigliapiatti = null;
    public PanelWrapper _pnlmessaggio = null;
    public LabelWrapper _lbmessaggio = null;
    public ButtonWrapper _cmdokmessaggio = null;
    public spinnermenu _menumain = null;
    public LabelWrapper _lbnummessaggipiattifatti = null;
    public PanelWrapper _pnlnotainterna = null;
    public B4XViewWrapper _cmdok = null;
    public ButtonWrapper _cmdesci = null;
    public LabelWrapper _lbnotainterna = null;
    public LabelWrapper _lbtitolo = null;
    public dateutils _dateutils = null;
    public main _main = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so WaitForLayout and afterFirstLayout can check that this is still the active
        // instance when they run later.
        mostCurrent = this;
        // The first instance of the process builds processBA, loads the handler subs and sets the
        // device scale; later instances reuse it and finish an older instance still held in
        // previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.listatavolislide");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listatavolislide).");
                p.finish();
            }
        }
        // Kept paused until afterFirstLayout has raised activity_create and is ready to resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature has to come before setContentView below, because Android refuses it once
        // content is set; this matches the fullScreen and includeTitle constants.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Cleared so the shared BA points at no activity BA until afterFirstLayout supplies the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first WaitForLayout check is posted here, 5 ms later, only when startFromActivity
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have taken over while this one waited for layout; then nothing is
        // built for this one.
        if (this != mostCurrent)
            return;
        // The activity BA wraps the measured layout, and the shared process BA gets only a weak
        // link to it.
        activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant", "com.cytaria.libertyrestaurant.listatavolislide");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.listatavolislide", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters: main's process globals first, then the globals event resets this
        // screen's wrappers, and only then activity_create loads the layout into those new
        // wrappers.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (listatavolislide) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have replaced this activity, so resume is raised only when it is
        // still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listatavolislide) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API level 11, so it is called by reflection to rebuild
        // the menu with items added during create; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are only stored here; they reach the Android menu when onCreateOptionsMenu runs.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only if an activity_actionbarhomeclick handler exists;
            // reflection keeps older API levels without ActionBar from breaking, and any exception
            // is just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes the menu over completely, so the stored items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no stored items, returning false shows no menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // setShowAsAction is reached by reflection because it is missing below API level 11;
            // items without addToBar stay in the overflow.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises <eventName>_click with the item title as sender, the event name
            // lower-cased with BA.cul.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action-bar home button; any other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        // Always true, so the menu is shown whatever the hook did.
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
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    public static Class<?> getObject() {
        return listatavolislide.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // The handler lookup is cached on the first key press and never repeated.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API level 18 and later, Back is answered at once with true and activity_keypress
            // runs on a later handler pass, so the press is consumed before the handler decides
            // anything.
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else {
                // Other keys run the handler now, and only a false result lets Android's default
                // handling have the key.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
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
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result, meaning the handler returned nothing, counts as handled, the same as
            // true.
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is nothing to pause if afterFirstLayout never built the screen or if another
        // instance is now current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are dismissed before activity_pause runs.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (listatavolislide) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (listatavolislide) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Only a real pause marks the activity paused and clears mostCurrent, so static handlers
        // see no active instance until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance paused without finishing is remembered so the next onCreate can finish it.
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
        // The instance becomes current again; a screen already built gets activity_resume through
        // a posted ResumeMessage, while a first launch has no activityBA yet and gets its resume
        // from afterFirstLayout.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA gets the full result; the hook only sees the request and result codes, not the
        // Intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which recreates this screen's view wrappers and per-instance
        // maps in _globals.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // Each event carries the permission name and a flag that is true only for
            // PERMISSION_GRANTED, read from grantResults at the same index.
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // main's initializeProcessGlobals is found by reflection through the package name; any
            // failure is rethrown unchecked, which stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
int _voltehelp = 0;
// LoadLayout binds the layout's views to the fresh wrappers from _globals; no room pages are built
// here, since _leggisale does that.
mostCurrent._activity.LoadLayout("listaTavoliSlide",mostCurrent.activityBA);
// The refresh runs every 10000 ms (10 s). _globals makes a new timer on every create, so it is set
// up on every create; the pause stops it.
mostCurrent._updatetavoli.Initialize(processBA,"updateTavoli",(long)(Double.parseDouble("10000")));
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
// The jump timer is a process global, set up once; each tick starts the next step of a jump.
_tmranimation.Initialize(processBA,"tmrAnimation",(long) (2));
ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
// the help overlay is shown only the first few times
_voltehelp = (int)(Double.parseDouble(mostCurrent._db._readstring2(mostCurrent.activityBA,"help_tavoli","0")));
// The stored count goes up once per first create of the process, so the overlay shows on the first
// three; for example, a stored 2 shows it and saves 3, and from then on it stays hidden. A stored
// value that is not a number makes parseDouble throw.
if (_voltehelp<=2) { 
mostCurrent._imgfreccia.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imgfreccia.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._imgfreccia.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._pnlhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbhelpsala.setTypeface(mostCurrent._ff._myfontmedium.getObject());
mostCurrent._lbhelptavolo.setTypeface(mostCurrent._ff._myfontmedium.getObject());
 };
// Written inside the first-time block, so later creates in the same process neither show the
// overlay nor count.
mostCurrent._db._writestring(mostCurrent.activityBA,"help_tavoli",BA.NumberToString(_voltehelp+1));
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back opens the exit question in _esciapp and always consumes the key, whatever the answer turns
// out to be; any other key returns false so Android handles it.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_esciapp();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._clog._wlog(mostCurrent.activityBA,"lista tavoli slide PAUSE");
// Every pause stops the refresh timer, closes this screen and cancels the message service. The list
// is rebuilt on the next start, not kept in the background.
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_chiudiform();
return "";
}
public static String  _activity_resume() throws Exception{
// Each resume records this screen in main, starts the leggimessaggi service, refreshes the
// dishes-done badge and calls _sync._updatestatotavoli; the updateStatoTavoli case in _jobdone
// repaints the tables.
mostCurrent._main._currentwindows = "listatavolislide";
mostCurrent._clog._wlog(mostCurrent.activityBA,"lista tavoli RESUME");
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._leggimessaggi.getObject()));
_seticonamessaggipiattifatti();
mostCurrent._sync._updatestatotavoli(mostCurrent.activityBA,"");
return "";
}
public static String  _aggiornanomesala() throws Exception{
// Reads the room from the page at _sd.currentPanel, so it has to run after the current panel has
// changed.
long _sala = 0L;
// the panel tag has the form "idSala:<number>"
_sala = (long)(Double.parseDouble(BA.ObjectToString(mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getTag()).replace("idSala:","")));
// Example: the tag idSala:3 gives 3, the label shows _arsale's name for room 3, and
// main._salacorrente becomes 3.
mostCurrent._lbnomesala.setText(BA.ObjectToCharSequence(mostCurrent._arsale.Get((Object)(_sala))));
mostCurrent._main._salacorrente = _sala;
return "";
}
public static String  _animation1_animationend() throws Exception{
mostCurrent._slidingpanels._animationend(mostCurrent.activityBA,mostCurrent._sd);
// While a jump target is set, the 2 ms timer is enabled so _tmranimation_tick starts the next
// step; when reached from _continuejumping the target is already -1, so the timer stays off.
if (mostCurrent._sd.targetPanel>=0) { 
_tmranimation.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
public static String  _apritavolo(long _idtavolo) throws Exception{
listatavoli._typetav _tavolo = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rscomanda = null;
long _l_idcomanda = 0L;
int _tobeopen = 0;
String _numeritavolo = "";
_numeritavolo = "";
// Any table deferred earlier is dropped on every call, so only the latest one survives an update.
_nextopentavolo = (long) (0);
if (_inupdatetavoli==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere l'aggiornamento dei tavoli"),anywheresoftware.b4a.keywords.Common.True);
// the table is opened once the update has finished
_nextopentavolo = _idtavolo;
if (true) return "";
 };
// Precondition: the id is a key of _tavoli, put there by _leggitavoli or _checkstatotavoli.
_tavolo = (listatavoli._typetav)(mostCurrent._tavoli.Get((Object)(_idtavolo)));
_numeritavolo = _tavolo.numeriTavolo;
mostCurrent._clog._wlog(mostCurrent.activityBA,"bntTavolo_Click: "+_numeritavolo);
// inviato -1 marks an order queued for sending, which _updatetavoli_tick sends first; such an
// order is refused with a message box.
if (_tavolo.comandaInviata==-1) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("La comanda non si può modificare"),BA.ObjectToCharSequence("Comanda facile"),processBA);
if (true) return "";
 };
// The current id_comanda of the table row decides whether an order exists; when no row is found,
// the table opens with whatever order id _tavolo holds and _tobeopen 0.
_rscomanda = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_comanda FROM tavoli WHERE id_tavolo = "+BA.NumberToString(_tavolo.idTavolo));
if (_rscomanda.NextRow()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"ID_COMANDA_APP : "+BA.NumberToString(_rscomanda.GetLong("id_comanda")));
mostCurrent._clog._wlog(mostCurrent.activityBA,"ID_COMANDA_LCOMM : "+BA.NumberToString(_tavolo.idLcomm));
if (_rscomanda.GetLong("id_comanda")>0) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"operatoreCorrente: "+BA.NumberToString(mostCurrent._main._operatorecorrente)+" - idOpoperatore comanda:"+BA.NumberToString(_tavolo.idOperatore));
// An order owned by another operator is refused unless the setting read with default 0 holds
// something other than "0"; when that setting is unset it is refused.
if (mostCurrent._main._operatorecorrente!=_tavolo.idOperatore) { 
if ((mostCurrent._db._readstring2(mostCurrent.activityBA,"comanda_facile_modifica_comande",BA.NumberToString(0))).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Il tavolo appartiene ad un altro operatore, non è possibile modificarlo"),BA.ObjectToCharSequence("Comanda facile"),processBA);
if (true) return "";
 };
 };
 };
if (_rscomanda.GetLong("id_comanda")==0) { 
// no order on this table yet: create a new one
_l_idcomanda = mostCurrent._miscfunction._gettikker(mostCurrent.activityBA);
// _gettikker supplies the new order id; the order row gets the table's covers and the current
// operator, any tavoli rows already holding that id are deleted, and this table is linked to it.
// _tobeopen 1 tells viewStart the order is new.
mostCurrent._db._execute(mostCurrent.activityBA,"INSERT INTO comande(id_comanda, coperti, id_operatore) VALUES("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_l_idcomanda)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tavolo.coperti)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._operatorecorrente)+")");
mostCurrent._db._execute(mostCurrent.activityBA,"DELETE FROM tavoli WHERE id_comanda = "+BA.NumberToString(_l_idcomanda));
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE tavoli SET id_comanda = "+BA.NumberToString(_l_idcomanda)+" WHERE id_tavolo = "+BA.NumberToString(_tavolo.idTavolo));
_tavolo.idComanda = _l_idcomanda;
_tobeopen = 1;
 };
 };
// Three outcomes: a remote order not yet sent (idLcomm > 0, inviato 0) opens at once by its local
// id; a remote order already sent is fetched online or opened offline by its remote id; an order
// with no remote id opens by its local id.
if (_tavolo.idLcomm>0 && _tavolo.comandaInviata==0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,"gestioneComandaSlide","viewStart",(Object)(_tavolo.idComanda),(Object)(_tobeopen));
// The viewStart call is queued before this screen finishes.
_chiudiform();
if (true) return "";
 };
if (_tavolo.idLcomm>0) { 
if (mostCurrent._main._isconnesso) { 
// The screen stays open here; the getSingolaComanda case in _jobdone opens the order once the
// reply arrives.
mostCurrent._sync._getsingolacomanda(mostCurrent.activityBA,_tavolo.numeriTavolo,_tavolo.idLcomm,_tavolo.idComanda);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,"gestioneComandaSlide","viewStart",(Object)(_tavolo.idLcomm),(Object)(0));
_chiudiform();
 };
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,"gestioneComandaSlide","viewStart",(Object)(_tavolo.idComanda),(Object)(_tobeopen));
_chiudiform();
 };
return "";
}
public static String  _bnttavolo_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _tavolo = null;
_tavolo = new anywheresoftware.b4a.objects.PanelWrapper();
// Sender is the tapped table panel, whose tag holds the table id set in _leggitavoli.
_tavolo = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// A status update is requested first; _apritavolo opens the table at once unless _inupdatetavoli
// is set, in which case the table waits for the updateStatoTavoli reply.
mostCurrent._sync._updatestatotavoli(mostCurrent.activityBA,"");
_apritavolo(BA.ObjectToLongNumber(_tavolo.getTag()));
return "";
}
public static String  _bnttavolo_longclick() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _tavolo = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsturni = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsoperatore = null;
listatavoli._typetav _rtavolo = null;
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
_tavolo = new anywheresoftware.b4a.objects.PanelWrapper();
_tavolo = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// _tavoli is looked up with the tag object itself, the same boxed long id that _leggitavoli used
// as the key.
_rtavolo = (listatavoli._typetav)(mostCurrent._tavoli.Get(_tavolo.getTag()));
// Saved for _spmenuopzioni_click, which acts on the table once a menu item is picked.
_idtavoloselezionato = BA.ObjectToLongNumber(_tavolo.getTag());
_rsturni = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT  max_turno FROM comande WHERE id_comanda = "+BA.NumberToString(_rtavolo.idComanda));
// When no comande row matches the table's order id, no menu opens.
if (anywheresoftware.b4a.keywords.Common.Not(_rsturni.NextRow())) { 
if (true) return "";};
mostCurrent._clog._wlog(mostCurrent.activityBA,"max_turno "+BA.NumberToString(_rsturni.GetInt("max_turno")));
// The menu is rebuilt on each long click, and choices come back to _spmenuopzioni_click with each
// item's tag, such as stampaPreconto or vaiTurno_2.
mostCurrent._menuopzioni._initialize(mostCurrent.activityBA,mostCurrent._activity,listatavolislide.getObject(),"Opzioni tavolo "+_rtavolo.numeriTavolo,"spMenuOpzioni",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menuopzioni._altezzamenuitem = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menuopzioni._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
// When the order has an operator found in operatori, the first item shows that operator's nickname
// with an empty tag.
if (_rtavolo.idOperatore>0) { 
_rsoperatore = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM operatori WHERE id_operatore = "+BA.NumberToString(_rtavolo.idOperatore));
if (_rsoperatore.NextRow()) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"operatore.png"),_rsoperatore.GetString("nickname"),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (224),(int) (224)),"","");
 };
 };
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"preconto.png"),"Stampa preconto",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"stampaPreconto","");
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_1.png"),"Messaggio 'VAI TURNO 1'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_1","");
// Course items follow max_turno: course 1 is always offered, 2 and 3 from max_turno 2 and 3, and 4
// and 5 only when main._lc13 is true as well; for example, max_turno 4 without _lc13 gives courses
// 1, 2 and 3.
if (_rsturni.GetLong("max_turno")>=2) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_2.png"),"Messaggio 'VAI TURNO 2'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_2","");
 };
if (_rsturni.GetLong("max_turno")>=3) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_3.png"),"Messaggio 'VAI TURNO 3'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_3","");
 };
if (mostCurrent._main._lc13==anywheresoftware.b4a.keywords.Common.True && _rsturni.GetLong("max_turno")>=4) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_4.png"),"Messaggio 'VAI TURNO 4'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_4","");
 };
if (mostCurrent._main._lc13==anywheresoftware.b4a.keywords.Common.True && _rsturni.GetLong("max_turno")>=5) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_5.png"),"Messaggio 'VAI TURNO 5'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_5","");
 };
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"messaggio_generico.png"),"Messaggio generico",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"messaggioGenerico","");
// The internal-note item appears only when main._tipolicenza equals "PLUS".
if ((mostCurrent._main._tipolicenza).equals("PLUS")) { 
mostCurrent._menuopzioni._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nota_interna.png"),"Inserisci/visualizza nota",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"notaInterna","");
 };
// Opens 15% of the width in from the left (half of 30%), 50 dip below the header, 80% of the width
// wide.
mostCurrent._menuopzioni._openmenu((long) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA)/(double)2),mostCurrent._header.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),(long) (-1),"");
return "";
}
public static String  _changepanel(boolean _totheright) throws Exception{
// Slides one page, right for true and left for false, then takes the room label and
// main._salacorrente from the new current page.
mostCurrent._slidingpanels._changepanel(mostCurrent.activityBA,mostCurrent._sd,_totheright);
anywheresoftware.b4a.keywords.Common.LogImpl("61966085","ChangePanel: "+BA.ObjectToString(mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getTag()),0);
_aggiornanomesala();
return "";
}
public static String  _checkstatotavoli() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rstavoli = null;
listatavoli._typetav _tavolo = null;
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _c = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.collections.Map _colori = null;
listatavoli._typetav _tavoloselected = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
// _tavoli is initialised only in _leggisale, so before the pages exist there is nothing to
// repaint.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tavoli.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("61507332","checkStatoTavoli SKIPPATO",0);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("61507336","checkStatoTavoli",0);
// Cleared and refilled from one query over all rooms, so afterwards it holds every table; unlike
// _leggitavoli this pass also stores vaiTurno.
mostCurrent._tavoli.Clear();
_rstavoli = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT numero_tavolo\t,id_tavolo\t,comande.id_comanda\t,id_prenotazione\t,tavoli.coperti  ,comande.id_comanda_lcomm \t,comande.inviato\t,comande.id_operatore\t,comande.pre_conto , vai_turno, nota_interna  FROM tavoli LEFT JOIN comande ON tavoli.id_comanda = comande.id_comanda WHERE 1=1 ORDER BY ordine ");
while (_rstavoli.NextRow()) {
final String _numerotavolo = _rstavoli.GetString("numero_tavolo");
final long _idtavolo = _rstavoli.GetLong("id_tavolo");
final long _idcomanda = _rstavoli.GetLong("id_comanda");
final long _comandainviata = _rstavoli.GetLong("inviato");
final long _idprenotazione = _rstavoli.GetLong("id_prenotazione");
final long _preconto = _rstavoli.GetLong("pre_conto");
final long _coperti = _rstavoli.GetLong("coperti");
final long _idlcomm = _rstavoli.GetLong("id_comanda_lcomm");
final long _idoperatore = _rstavoli.GetLong("id_operatore");
_tavolo = new listatavoli._typetav();
_tavolo.idTavolo = _idtavolo;
_tavolo.idComanda = _idcomanda;
_tavolo.idLcomm = _idlcomm;
_tavolo.coperti = _coperti;
_tavolo.numeriTavolo = _numerotavolo;
_tavolo.comandaInviata = (int) (_comandainviata);
_tavolo.idOperatore = _idoperatore;
_tavolo.preconto = (int) (_preconto);
_tavolo.idPrenotazione = _idprenotazione;
_tavolo.vaiTurno = _rstavoli.GetInt("vai_turno");
if (_rstavoli.GetString("nota_interna")== null) { 
_tavolo.notaInterna = "";
 }else {
_tavolo.notaInterna = _rstavoli.GetString("nota_interna");
 };
mostCurrent._tavoli.Put((Object)(_idtavolo),(Object)(_tavolo));
 }
;
_rstavoli.Close();
// for every room page, refresh the look of each table panel
for (int _i = 0; _i <= mostCurrent._sd.Panels.length-1; _i++) {
_panel = mostCurrent._sd.Panels[_i];
final anywheresoftware.b4a.BA.IterableList _viste = _panel.GetAllViewsRecursive();
final int _numviste = _viste.getSize();
for (int _i1 = 0; _i1 < _numviste; _i1++) {
_c = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_viste.Get(_i1)));
// table panels are the only ones tagged with a positive table id
if ((_c.getObjectOrNull() instanceof android.view.ViewGroup) && mostCurrent._miscfunction._safelong(mostCurrent.activityBA,BA.ObjectToString(_c.getTag()))>0) { 
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_c.getObject()));
// A tagged panel whose id is missing from the fresh query is left unchanged and only its tag is
// logged.
if (mostCurrent._tavoli.ContainsKey(_c.getTag())) { 
_colori = _getcolortavolo((listatavoli._typetav)(mostCurrent._tavoli.Get(_c.getTag())));
_tavoloselected = (listatavoli._typetav)(mostCurrent._tavoli.Get(_c.getTag()));
final int _backtavolo = (int) (BA.ObjectToNumber(_colori.Get((Object)("backTavolo"))));
final int _foretavolo = (int) (BA.ObjectToNumber(_colori.Get((Object)("foreTavolo"))));
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d.Initialize(_backtavolo,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_p.setBackground(_d.getObject());
final anywheresoftware.b4a.objects.LabelWrapper _lbtavolo = new anywheresoftware.b4a.objects.LabelWrapper();
// Children are read by index: 2 is the table label, 0 the course label and 1 the note image,
// matching the order _leggitavoli leaves.
_lbtavolo.setObject((android.widget.TextView)(_p.GetView((int) (2)).getObject()));
_lbtavolo.setTextColor(_foretavolo);
final anywheresoftware.b4a.objects.LabelWrapper _lbvaiturno = new anywheresoftware.b4a.objects.LabelWrapper();
_lbvaiturno.setObject((android.widget.TextView)(_p.GetView((int) (0)).getObject()));
final anywheresoftware.b4a.objects.ImageViewWrapper _imgnota = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgnota.setObject((android.widget.ImageView)(_p.GetView((int) (1)).getObject()));
if ((_tavoloselected.notaInterna).equals("")) { 
_imgnota.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_imgnota.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (_tavoloselected.vaiTurno>0) { 
mostCurrent._miscfunction._configurascrittavaiturno(mostCurrent.activityBA,_lbvaiturno,_tavoloselected.vaiTurno);
_lbvaiturno.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_lbvaiturno.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("61507457",BA.ObjectToString(_c.getTag()),0);
 };
 };
 }
 }
return "";
}
public static String  _chiudiform() throws Exception{
// Cancels any scheduled leggimessaggi start, then finishes; called on pause, before an order opens
// and on exit.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,(Object)(mostCurrent._leggimessaggi.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _cmdconfigurazione_click() throws Exception{
_showmenu();
return "";
}
public static String  _cmdesci_click() throws Exception{
// Closes the note panel without saving and restarts the refresh that opening the note stopped.
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _cmdhelpsala_click() throws Exception{
// The help has two steps: the first tap swaps the room hint for the table hint, moves the button
// 20 dip above the panel bottom and moves the arrow to a third of the width; the second tap hides
// the overlay and the arrow.
if (mostCurrent._lbhelpsala.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lbhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbhelptavolo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cmdhelpsala.setTop((int) (mostCurrent._pnlhelpsala.getHeight()-mostCurrent._cmdhelpsala.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._imgfreccia.setLeft((int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)3));
 }else if(mostCurrent._lbhelptavolo.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._imgfreccia.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _cmdlistamessaggifatti_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listamessaggipiattifatti.getObject()),"viewStart");
return "";
}
public static String  _cmdok_click() throws Exception{
long _idcomanda = 0L;
String _notacomanda = "";
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The panel tag holds the order id stored when the note item was chosen in _spmenuopzioni_click.
_idcomanda = BA.ObjectToLongNumber(mostCurrent._pnlnotainterna.getTag());
_notacomanda = mostCurrent._lbnotainterna.getText();
// The label text goes through _sqlescape before it is placed between the quotes; the panels are
// repainted before sending so the note icon follows the saved row at once, and the refresh
// restarts last.
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET nota_interna = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._db._sqlescape(mostCurrent.activityBA,mostCurrent._lbnotainterna.getText())))+"' WHERE id_comanda = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_idcomanda)+" ");
_checkstatotavoli();
mostCurrent._sync._sendnota(mostCurrent.activityBA,_idcomanda,_notacomanda,listatavolislide.getObject());
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _cmdokmessaggio_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _c = null;
anywheresoftware.b4a.objects.PanelWrapper _salapanel = null;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Messaggio letto"),anywheresoftware.b4a.keywords.Common.True);
// The message id comes from the label tag set in _leggisale; clearing both stored values keeps the
// next _leggisale from showing the banner, and the service is started again 1 s later.
mostCurrent._sync._marcamessaggioletto(mostCurrent.activityBA,BA.ObjectToLongNumber(mostCurrent._lbmessaggio.getTag()));
mostCurrent._db._writestring(mostCurrent.activityBA,"testo_messaggio","");
mostCurrent._db._writestring(mostCurrent.activityBA,"id_messaggio","");
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(mostCurrent._leggimessaggi.getObject()),DateTime.getNow()+1000,anywheresoftware.b4a.keywords.Common.True);
_c = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final anywheresoftware.b4a.BA.IterableList group166 = mostCurrent._activity.GetAllViewsRecursive();
final int groupLen166 = group166.getSize()
;int index166 = 0;
;
for (; index166 < groupLen166;index166++){
_c.setObject((android.view.View)(group166.Get(index166)));
if ((_c.getObjectOrNull() instanceof android.view.ViewGroup)) { 
_salapanel = new anywheresoftware.b4a.objects.PanelWrapper();
_salapanel.setObject((android.view.ViewGroup)(_c.getObject()));
// with the message panel gone, the room panels move up under the header
if (BA.ObjectToString(_salapanel.getTag()).startsWith("idSala:")) { 
_salapanel.setTop(mostCurrent._header.getHeight());
 };
 };
 }
};
return "";
}
public static String  _continuejumping() throws Exception{
int _j = 0;
// One jump step: while targetPanel is set and not yet reached, slide one page toward it (right
// when the target is higher) and return, and the animation end brings control back through the
// timer. Example: from 0 to target 2, step to 1, tick, step to 2, and the next tick finds the
// target reached.
if (mostCurrent._sd.targetPanel>=0 && mostCurrent._sd.targetPanel!=mostCurrent._sd.currentPanel) { 
mostCurrent._slidingpanels._changepanel(mostCurrent.activityBA,mostCurrent._sd,mostCurrent._sd.targetPanel>mostCurrent._sd.currentPanel);
if (true) return "";
 };
// Clearing the target first keeps _animation1_animationend from enabling the timer again, so the
// jump really ends.
mostCurrent._sd.targetPanel = (int) (-1);
_animation1_animationend();
// restore the normal sliding speed
for (_j = 0 ; _j <= 1; _j++) {
// Both animations at each index get the current _slidingduration, normally 150 ms again.
mostCurrent._sd.LeftAnimations[_j].setDuration((long) (_slidingduration));
mostCurrent._sd.RightAnimations[_j].setDuration((long) (_slidingduration));
 }
return "";
}
public static void  _esciapp() throws Exception{
// Starts the exit prompt and returns at once; the answer arrives later inside the resumable sub.
ResumableSub_esciApp rsub = new ResumableSub_esciApp(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_esciApp extends BA.ResumableSub {
public ResumableSub_esciApp(listatavolislide parent) {
this.parent = parent;
}
listatavolislide parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // States: 0 shows the Yes/No box and waits for msgbox_result, 5 stores the answer, 1
        // branches, 3 closes and exits, and 4 leads to -1, which ends the loop.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Uscire da Comanda Facile?"),BA.ObjectToCharSequence(""),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only the positive button leads to state 3; any other answer just ends.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The screen is finished and its scheduled service cancelled before ExitApplication ends the
// process.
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
// Only logs the touch; nothing is consumed or changed.
anywheresoftware.b4a.keywords.Common.LogImpl("61835010","lstListaTavoli_Touch: "+BA.NumberToString(_action)+" "+BA.NumberToString(_x)+" "+BA.NumberToString(_y),0);
return "";
}
public static anywheresoftware.b4a.objects.collections.Map  _getcolortavolo(listatavoli._typetav _tavolo) throws Exception{
int _backtavolo = 0;
int _foretavolo = 0;
anywheresoftware.b4a.objects.collections.Map _result = null;
// Later checks override earlier ones, so the highest priority comes last: free, has order,
// pre_conto > 0, id_prenotazione > 0, unsent order (inviato 0), queued order (-1), other operator.
// Example: order 5 with pre_conto 1 and inviato 0 ends as RGB(255,162,25) with black text, since
// the unsent check follows the pre_conto check.
_backtavolo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (76),(int) (175),(int) (80));
_foretavolo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0));
if (_tavolo.idComanda>0) { 
_backtavolo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (61),(int) (0));
_foretavolo = anywheresoftware.b4a.keywords.Common.Colors.White;
 };
if (_tavolo.preconto>0) { 
_backtavolo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (150),(int) (243));
_foretavolo = anywheresoftware.b4a.keywords.Common.Colors.White;
 };
if (_tavolo.idPrenotazione>0) { 
_backtavolo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (161),(int) (136),(int) (127));
_foretavolo = anywheresoftware.b4a.keywords.Common.Colors.White;
 };
if (_tavolo.comandaInviata==0 && _tavolo.idComanda>0) { 
_backtavolo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (162),(int) (25));
_foretavolo = anywheresoftware.b4a.keywords.Common.Colors.Black;
 };
if (_tavolo.comandaInviata==-1) { 
_backtavolo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (235),(int) (59));
_foretavolo = anywheresoftware.b4a.keywords.Common.Colors.Black;
 };
// tables owned by another operator are greyed out
if (mostCurrent._main._operatorecorrente!=_tavolo.idOperatore && _tavolo.idOperatore>0) { 
_backtavolo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200));
_foretavolo = anywheresoftware.b4a.keywords.Common.Colors.Black;
 };
// Returned as a map with keys backTavolo and foreTavolo, which both _leggitavoli and
// _checkstatotavoli read.
_result = new anywheresoftware.b4a.objects.collections.Map();
_result.Initialize();
_result.Put((Object)("backTavolo"),(Object)(_backtavolo));
_result.Put((Object)("foreTavolo"),(Object)(_foretavolo));
if (true) return _result;
return null;
}
public static String  _globals() throws Exception{
// Runs on every create through the globals event and replaces each wrapper and map, so nothing
// built by an earlier instance is reused; _tavoli and _arsale stay uninitialised until _leggisale.
mostCurrent._sd = new slidingpanels._slidingdata();
_startx = 0f;
_starty = 0f;
// 150 ms is the normal slide, and _continuejumping restores the animations to this field's value
// after a jump.
_slidingduration = (int) (150);
mostCurrent._lbnomesala = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._arsale = new anywheresoftware.b4a.objects.collections.Map();
_numsale = 0L;
mostCurrent._menusale = new spinnermenu();
mostCurrent._tavoli = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._updatetavoli = new anywheresoftware.b4a.objects.Timer();
mostCurrent._menuopzioni = new spinnermenu();
_idtavoloselezionato = 0L;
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
_fingerx = 0L;
_fingery = 0L;
mostCurrent._menumain = new spinnermenu();
mostCurrent._lbnummessaggipiattifatti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlnotainterna = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdok = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._cmdesci = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbnotainterna = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbtitolo = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
String _risposta = "";
JSONParser _parser = null;
Map _risultato = null;
// Every finished job ends here; a successful body is parsed as one JSON object before dispatch by
// job name.
Common.ProgressDialogHide();
if (_job._success) { 
Common.LogImpl("61376261",_job._jobname+" -> "+_job._getstring(),0);
Common.ProgressDialogHide();
_risposta = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_risposta);
_risultato = _parser.NextObject();
// switchObjectToInt gives the position in this list, so marcaChiusuraComanda (0) and any unlisted
// name fall to default, while sendVaiTurno and sendMessaggio (5 and 6) share the toast.
switch (BA.switchObjectToInt(_job._jobname,"marcaChiusuraComanda","sendComanda","getSingolaComanda","updateGiacenze","updateStatoTavoli","sendVaiTurno","sendMessaggio")) {
case 1: {
mostCurrent._returnrequest._sendcomanda(mostCurrent.activityBA,_risultato);
Common.ToastMessageShow(BA.ObjectToCharSequence("Comanda inviata"),Common.True);
mostCurrent._sync._updatestatotavoli(mostCurrent.activityBA,"");
break; }
case 2: {
Common.LogImpl("61376286","getSingolaComanda: "+BA.ObjectToString(_risultato),0);
mostCurrent._returnrequest._aggiornasingolacomanda(mostCurrent.activityBA,_risultato);
// Completes the online branch of _apritavolo: the order opens by the reply's idComandaLC value,
// and this screen finishes.
Common.CallSubDelayed3(processBA,"gestioneComandaSlide","viewStart",_risultato.Get((Object)("idComandaLC")),(Object)(0));
_chiudiform();
break; }
case 3: {
// Clearing the flag lets _apritavolo open tables again; the stock reply was requested by the
// partizionati menu item, and it opens listapezzipartizionati.
_inupdatetavoli = Common.False;
mostCurrent._returnrequest._updategiacenze(mostCurrent.activityBA,_risultato);
Common.CallSubDelayed(processBA,(Object)(mostCurrent._listapezzipartizionati.getObject()),"viewStart");
break; }
case 4: {
_inupdatetavoli = Common.False;
mostCurrent._returnrequest._salvamessaggipiattifatti(mostCurrent.activityBA,_risultato);
_seticonamessaggipiattifatti();
// a table tapped during the update is opened now
if (_nextopentavolo>0) { 
// With a table waiting, the statuses are saved and the table opened, and _checkstatotavoli does
// not run in this branch.
mostCurrent._returnrequest._updatestatotavoli(mostCurrent.activityBA,_risultato);
_apritavolo(_nextopentavolo);
break;
 };
mostCurrent._returnrequest._updatestatotavoli(mostCurrent.activityBA,_risultato);
_checkstatotavoli();
break; }
case 5:
case 6:
Common.ToastMessageShow(BA.ObjectToCharSequence("Messaggio inviato"),Common.True);
break;
default:
break;
}
 }else {
// Any failure clears the update flag without opening a deferred table; it stays in _nextopentavolo
// until the next successful updateStatoTavoli reply or _apritavolo call.
_inupdatetavoli = Common.False;
mostCurrent._clog._wlog(mostCurrent.activityBA,"JobDone FAIL: "+_job._errormessage);
 };
// Released on success and on failure alike.
_job._release();
return "";
}
public static String  _jumptopanel(int _targetpanel) throws Exception{
// The target is stored first, because _continuejumping reads it to decide the direction and
// whether the jump is done.
mostCurrent._sd.targetPanel = _targetpanel;
// jumping over several panels uses half the sliding time per step
for (int _j = 0; _j <= 1; _j++) {
mostCurrent._sd.LeftAnimations[_j].setDuration((long) (_slidingduration/(double)2));
mostCurrent._sd.RightAnimations[_j].setDuration((long) (_slidingduration/(double)2));
 }
_continuejumping();
return "";
}
public static String  _lbnomesala_click() throws Exception{
// The room label toggles the room menu: it closes an open menu, or otherwise builds and opens it.
if (mostCurrent._menusale._isopen) { 
mostCurrent._menusale._closemenu();
 }else {
_showsale();
 };
return "";
}
public static String  _leggisale() throws Exception{
String _testomessaggio = "";
double _topsale = 0;
SQL.ResultSetWrapper _rssale = null;
PanelWrapper[] _pannelli = null;
long _indice = 0L;
// The room panels of an earlier viewStart (e.g. a new message) are removed, so they do not cover the banner.
if (mostCurrent._sd.Panels != null) for (PanelWrapper _vecchio : mostCurrent._sd.Panels) _vecchio.RemoveView();
// Re-initialising empties the room and table maps before the pages are rebuilt; _leggitavoli
// refills _tavoli room by room.
mostCurrent._arsale.Initialize();
mostCurrent._tavoli.Initialize();
_testomessaggio = mostCurrent._db._readstring(mostCurrent.activityBA,"testo_messaggio");
// Pages start just below the header, and a pending message moves them down by the banner height.
_topsale = mostCurrent._header.getHeight();
// a pending message pushes the room panels down
if (!_testomessaggio.equals("")) { 
mostCurrent._pnlmessaggio.setVisible(Common.True);
_topsale = mostCurrent._header.getHeight()+mostCurrent._pnlmessaggio.getHeight();
mostCurrent._lbmessaggio.setText(BA.ObjectToCharSequence(_testomessaggio));
mostCurrent._lbmessaggio.setTag((Object)(mostCurrent._db._readstring(mostCurrent.activityBA,"id_messaggio")));
 };
// Page index follows room-number order, and the start page is main._salacorrente - 1, so the rooms
// need numbers 1, 2, 3 and so on for room n to land on its own page.
_rssale = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT DISTINCT sala AS num_sala, nome_sala FROM tavoli ORDER BY sala ASC");
final int _numrighe = _rssale.getRowCount();
// The array is sized from getRowCount before reading, and every slot gets a wrapper so the loop
// can fill slot _indice.
_pannelli = new PanelWrapper[_numrighe];
for (int _k = 0; _k < _numrighe; _k++) {
_pannelli[_k] = new PanelWrapper();
 }
while (_rssale.NextRow()) {
mostCurrent._arsale.Put((Object)(_rssale.GetLong("num_sala")),(Object)(_rssale.GetString("nome_sala")));
final int _i = (int) _indice;
// Each page is a white panel tagged idSala:<n>, the tag _aggiornanomesala parses; its grid comes
// from _leggitavoli, and touches on the grid go to _scvtouchref.
_pannelli[_i].Initialize(mostCurrent.activityBA,"panel");
_pannelli[_i].setTag((Object)("idSala:"+BA.NumberToString(_rssale.GetLong("num_sala"))));
_pannelli[_i].setColor(Colors.White);
final Reflection _reflection = new Reflection();
final ScrollViewWrapper _scvtavoli = _leggitavoli(_rssale.GetLong("num_sala"));
_reflection.Target = _scvtavoli.getObject();
_reflection.SetOnTouchListener(processBA,"scvTouchRef");
// Replaces the room-number tag _leggitavoli gave the scroll view with the page index; for example,
// room 2 at index 1 becomes slideTavoli_1.
_scvtavoli.setTag((Object)("slideTavoli_"+BA.NumberToString(_indice)));
_pannelli[_i].AddView(_scvtavoli.getObject(),0,0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Each page is added one screen width to the right of the origin, at _topsale, full width and full
// screen height.
mostCurrent._activity.AddView(_pannelli[_i].getObject(),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_topsale),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The title is Sala #<index> and the room name serves as the event name, so a click raises <room
// name>_click.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Sala #"+BA.NumberToString(_indice)),_rssale.GetString("nome_sala"));
_indice = _indice+1;
 }
;
// Counts distinct room numbers, the keys of _arsale.
_numsale = mostCurrent._arsale.getSize();
mostCurrent._sd.Initialize();
mostCurrent._sd.Panels = _pannelli;
mostCurrent._slidingpanels._initialize(mostCurrent.activityBA,mostCurrent._sd,_slidingduration);
// -1 means no jump is running.
mostCurrent._sd.targetPanel = (int) (-1);
// start one panel before the current room: the change to the right below lands on it
mostCurrent._sd.currentPanel = (int) (mostCurrent._main._salacorrente-2);
// Pages were added after the header, so the header is raised above them again.
mostCurrent._header.BringToFront();
// The help overlay and its arrow stay above the room panels and the header, as over the classic list.
mostCurrent._pnlhelpsala.BringToFront();
mostCurrent._imgfreccia.BringToFront();
// Passing true advances one panel, so room 3 starts from panel 1 and lands on panel 2, its page.
// Room 1 starts from -1 and lands on panel 0.
_changepanel(Common.True);
return "";
}
public static ScrollViewWrapper  _leggitavoli(long _numsala) throws Exception{
ScrollViewWrapper _scvtavoli = null;
SQL.ResultSetWrapper _rstavoli = null;
PanelWrapper _pnltavoli = null;
long _lato = 0L;
long _riga = 0L;
long _colonna = 0L;
// Builds one room's scrollable grid of tables, adds each table to _tavoli and returns the scroll
// view for _leggisale to place.
_scvtavoli = new ScrollViewWrapper();
_scvtavoli.Initialize(mostCurrent.activityBA,Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
_scvtavoli.setTag((Object)("slideTavoli_"+BA.NumberToString(_numsala)));
// Each call sets the label to its own room, so after the _leggisale loop the label shows the last
// room until _changepanel sets the current one.
mostCurrent._lbnomesala.setText(BA.ObjectToCharSequence(mostCurrent._arsale.Get((Object)(_numsala))));
_rstavoli = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT numero_tavolo, id_tavolo, comande.id_comanda,  id_prenotazione,  tavoli.coperti, comande.id_comanda_lcomm   ,comande.inviato,comande.id_operatore, comande.pre_conto, comande.vai_turno, comande.nota_interna  FROM tavoli LEFT JOIN comande ON tavoli.id_comanda = comande.id_comanda  WHERE sala = "+BA.NumberToString(_numsala)+" ORDER BY ordine ");
_pnltavoli = _scvtavoli.getPanel();
_pnltavoli.setColor(Colors.White);
_pnltavoli.RemoveAllViews();
// three tables per row
_lato = (long) (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)3);
// Example: on a 1080-px-wide device _lato is 360, each table square is 288 (0.8 × 360) and sits 36
// px in from its cell's left edge (180 − 144) and 20 dip from its top.
_scvtavoli.setWidth(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
_scvtavoli.setVisible(Common.True);
final Reflection _reflection = new Reflection();
_riga = 0L;
_colonna = 0L;
while (_rstavoli.NextRow()) {
final long _latotavolo = (long) (0.8*_lato);
final long _left = (long) (_lato*0.5-_latotavolo/(double)2);
final long _top = Common.DipToCurrent((int) (20));
final String _numerotavolo = _rstavoli.GetString("numero_tavolo");
final long _idtavolo = _rstavoli.GetLong("id_tavolo");
final long _idcomanda = _rstavoli.GetLong("id_comanda");
final long _comandainviata = _rstavoli.GetLong("inviato");
final long _idprenotazione = _rstavoli.GetLong("id_prenotazione");
final long _preconto = _rstavoli.GetLong("pre_conto");
final long _coperti = _rstavoli.GetLong("coperti");
final long _idlcomm = _rstavoli.GetLong("id_comanda_lcomm");
final long _idoperatore = _rstavoli.GetLong("id_operatore");
final long _vaiturno = _rstavoli.GetLong("vai_turno");
final listatavoli._typetav _tavolo = new listatavoli._typetav();
_tavolo.idTavolo = _idtavolo;
_tavolo.idComanda = _idcomanda;
_tavolo.idLcomm = _idlcomm;
_tavolo.coperti = _coperti;
_tavolo.numeriTavolo = _numerotavolo;
_tavolo.comandaInviata = (int) (_comandainviata);
_tavolo.idOperatore = _idoperatore;
_tavolo.preconto = (int) (_preconto);
_tavolo.idPrenotazione = _idprenotazione;
if (_rstavoli.GetString("nota_interna")== null) { 
_tavolo.notaInterna = "";
 }else {
_tavolo.notaInterna = _rstavoli.GetString("nota_interna");
 };
mostCurrent._tavoli.Put((Object)(_idtavolo),(Object)(_tavolo));
final PanelWrapper _cella = new PanelWrapper();
_cella.Initialize(mostCurrent.activityBA,"tavolo");
// Only the inner table panel carries the table id; the cell's tag is "---".
_cella.setTag((Object)("---"));
final PanelWrapper _bordo1 = new PanelWrapper();
_bordo1.Initialize(mostCurrent.activityBA,"");
_bordo1.setColor(Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
final PanelWrapper _bordo2 = new PanelWrapper();
_bordo2.Initialize(mostCurrent.activityBA,"");
_bordo2.setColor(Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
final ColorDrawable _sfondo = new ColorDrawable();
final PanelWrapper _bnttavolo = new PanelWrapper();
_bnttavolo.Initialize(mostCurrent.activityBA,"bntTavolo");
// The boxed long id in this tag is what the click handlers read and what _checkstatotavoli matches
// against _tavoli keys.
_bnttavolo.setTag((Object)(_idtavolo));
// With main._slideon, touches on a table also go to _scvtouchref, so a swipe that starts on a
// table still changes room.
if (mostCurrent._main._slideon) { 
_reflection.Target = _bnttavolo.getObject();
_reflection.SetOnTouchListener(processBA,"scvTouchRef");
 };
final LabelWrapper _lbvaiturno = new LabelWrapper();
_lbvaiturno.Initialize(mostCurrent.activityBA,"lbvaiturno");
_lbvaiturno.setVisible(Common.False);
mostCurrent._miscfunction._configurascrittavaiturno(mostCurrent.activityBA,_lbvaiturno,(int) (_vaiturno));
mostCurrent._miscfunction._setdynamiclabel(mostCurrent.activityBA,_lbvaiturno,_latotavolo-Common.DipToCurrent((int) (10)));
// The course label is 19 dip high, 2 dip in from the left, its top 21 dip above the square's
// bottom; it is shown only when vai_turno is above 0.
_bnttavolo.AddView(_lbvaiturno.getObject(),Common.DipToCurrent((int) (2)),(int) (_latotavolo-Common.DipToCurrent((int) (21))),(int) (_latotavolo-Common.DipToCurrent((int) (4))),Common.DipToCurrent((int) (19)));
if (_vaiturno>0) { 
_lbvaiturno.setVisible(Common.True);
 };
final LabelWrapper _lbtavolo = new LabelWrapper();
_lbtavolo.Initialize(mostCurrent.activityBA,"lbTavolo");
_lbtavolo.setText(BA.ObjectToCharSequence(_numerotavolo));
_lbtavolo.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
_lbtavolo.setTypeface(mostCurrent._ff._myfontregular.getObject());
_lbtavolo.setTextSize(Common.DipToCurrent((int) (18)));
final Map _colori = _getcolortavolo(_tavolo);
final int _backtavolo = (int) (BA.ObjectToNumber(_colori.Get((Object)("backTavolo"))));
final int _foretavolo = (int) (BA.ObjectToNumber(_colori.Get((Object)("foreTavolo"))));
_sfondo.Initialize(_backtavolo,Common.DipToCurrent((int) (5)));
_bnttavolo.setBackground(_sfondo.getObject());
_lbtavolo.setTextColor(_foretavolo);
_bnttavolo.AddView(_lbtavolo.getObject(),0,0,(int) (_latotavolo),(int) (_latotavolo));
final ImageViewWrapper _imgnota = new ImageViewWrapper();
_imgnota.Initialize(mostCurrent.activityBA,"imgNota");
_imgnota.setBitmap(Common.LoadBitmap(File.getDirAssets(),"nota_interna.png").getObject());
_imgnota.setVisible(Common.False);
_imgnota.setTag((Object)("imgNota_"+BA.NumberToString(_tavolo.idComanda)));
_imgnota.setWidth(Common.DipToCurrent((int) (32)));
_imgnota.setGravity(Gravity.FILL);
if (Common.Not((_tavolo.notaInterna).equals(""))) { 
_imgnota.setVisible(Common.True);
 };
_bnttavolo.AddView(_imgnota.getObject(),(int) (3),(int) (3),Common.DipToCurrent((int) (32)),Common.DipToCurrent((int) (32)));
_cella.AddView(_bnttavolo.getObject(),(int) (_left),(int) (_top),(int) (_latotavolo),(int) (_latotavolo));
// Moving the label to the front also moves it last among the children, leaving course label 0,
// note image 1 and table label 2, the indexes _checkstatotavoli reads.
_lbtavolo.BringToFront();
mostCurrent._miscfunction._setdynamiclabel(mostCurrent.activityBA,_lbtavolo,_latotavolo);
// Cells fill left to right, three to a row: after column 2 the row offset grows by _lato. Example:
// the fourth table goes to column 0 at top _lato.
_pnltavoli.AddView(_cella.getObject(),(int) (_lato*_colonna),(int) (_riga),(int) (_lato),(int) (_lato));
if (_colonna==2) { 
_riga = _riga+_lato;
_colonna = 0L;
 }else {
_colonna = _colonna+1;
 };
 }
;
// Example: 4 tables leave _riga at _lato and give a panel 2 × _lato tall, while 6 tables leave it
// at 2 × _lato and give 3 × _lato.
_pnltavoli.setHeight((int) (_riga+_lato));
return _scvtavoli;
}
public static String  _process_globals() throws Exception{
// Set once per process; the jump timer is only created here and is initialised on the first
// activity_create.
_tmranimation = new anywheresoftware.b4a.objects.Timer();
_inshowmessaggio = anywheresoftware.b4a.keywords.Common.False;
_inupdatetavoli = anywheresoftware.b4a.keywords.Common.False;
_nextopentavolo = (long) (0);
_currentpanelbeforepaused = 0;
return "";
}
public static boolean  _scvtouchref(Object _tag,int _action,float _x,float _y,Object _motionevent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61900546","scvTouchRef Viewtag ",0);
// The action is matched against ACTION_DOWN, ACTION_MOVE and ACTION_UP in that order, so case 0 is
// down, 1 move and 2 up; any other action also resets the start point.
switch (BA.switchObjectToInt(_action,mostCurrent._activity.ACTION_DOWN,mostCurrent._activity.ACTION_MOVE,mostCurrent._activity.ACTION_UP)) {
case 0:
_fingerx = (long) (_x);
_fingery = (long) (_y);
 break;
case 1:
 break;
case 2:
// a horizontal swipe longer than 15% of the width changes room
if (_x-_fingerx>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA) && _fingerx!=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("61900564","SLIDE DESTRA --->",0);
// A finger moving right shows the previous room (false), and a finger moving left shows the next
// (true). Example on a 1080-px width: the threshold is 162 px, so down at 100 and up at 300 is a
// swipe to the right.
_changepanel(anywheresoftware.b4a.keywords.Common.False);
// Consuming the up event keeps the swipe from also counting as a click on the table under the
// finger.
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(_x-_fingerx<-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA) && _fingerx!=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("61900570","SLIDE SINISTRA <----",0);
_changepanel(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 break;
default:
_fingerx = (long) (_x);
_fingery = (long) (_y);
anywheresoftware.b4a.keywords.Common.LogImpl("61900580","??? |"+BA.NumberToString(_action)+"| -> ["+BA.ObjectToString(_tag)+"] fingerX X: "+BA.NumberToString(_fingerx)+" -  fingerY Y: "+BA.NumberToString(_fingery)+" - X: "+BA.NumberToString(_x)+" -  Y: "+BA.NumberToString(_y),0);
 break;
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("61900584","scvTouchRef MotionEvent ",0);
// Down, move and short ups are not consumed, so scrolling, clicks and long clicks keep working.
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _seticonamessaggipiattifatti() throws Exception{
// The dishes-done icon and count show only when main._messaggipiattifattidaleggere is non-zero; at
// zero both are hidden.
if (mostCurrent._main._messaggipiattifattidaleggere==0) { 
mostCurrent._cmdlistamessaggifatti.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"no-piatti-fatti.png").getObject());
mostCurrent._cmdlistamessaggifatti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbnummessaggipiattifatti.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._cmdlistamessaggifatti.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"si-piatti-fatti.png").getObject());
mostCurrent._cmdlistamessaggifatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbnummessaggipiattifatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbnummessaggipiattifatti.setText(BA.ObjectToCharSequence(mostCurrent._main._messaggipiattifattidaleggere));
 };
return "";
}
public static String  _showmenu() throws Exception{
// The side menu is rebuilt on each open with two items, and choices come back to _spmenumain_click
// with the tag partizionati or help.
mostCurrent._menumain._initialize(mostCurrent.activityBA,mostCurrent._activity,listatavolislide.getObject(),"","spMenuMain",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (7),(int) (179),(int) (222)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menumain._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (7),(int) (179),(int) (222)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menumain._altezzamenuitem = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menumain._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"knife.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"Lista Pezzi Partizionati"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"partizionati","");
mostCurrent._menumain._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"Help"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"help","");
mostCurrent._menumain._openmenu((long) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),(long) (0),"left");
return "";
}
public static String  _showsale() throws Exception{
anywheresoftware.b4a.objects.collections.Map _libero = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsliberi = null;
long _i = 0L;
long _k = 0L;
_libero = new anywheresoftware.b4a.objects.collections.Map();
_libero.Initialize();
// free tables per room
_rsliberi = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT sala, COUNT(id_tavolo) AS tot  FROM tavoli  WHERE id_comanda <= 0  GROUP BY sala ");
// Counts tables with id_comanda of 0 or less per room; a room with no free table gets no key.
while (_rsliberi.NextRow()) {
_libero.Put((Object)(_rsliberi.GetLong("sala")),(Object)(_rsliberi.GetLong("tot")));
 }
;
mostCurrent._menusale._initialize(mostCurrent.activityBA,mostCurrent._activity,listatavolislide.getObject(),"","spMenuSale",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
// Icons are numbered by position from 1, while the event tags use the room number; for example,
// the second room, number 5, gets sala_2.png and cambioSala_5.
_i = (long) (1);
{
final anywheresoftware.b4a.BA.IterableList group90 = mostCurrent._arsale.Keys();
final int groupLen90 = group90.getSize()
;int index90 = 0;
;
for (; index90 < groupLen90;index90++){
_k = BA.ObjectToLongNumber(group90.Get(index90));
anywheresoftware.b4a.keywords.Common.LogImpl("61245204",BA.ObjectToString(mostCurrent._arsale.Get((Object)(_k))),0);
mostCurrent._menusale._additem(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sala_"+BA.NumberToString(_i)+".png"),BA.ObjectToString(mostCurrent._arsale.Get((Object)(_k))),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioSala_"+BA.NumberToString(_k),mostCurrent._i18n._l(mostCurrent.activityBA,"Tavoli liberi:")+BA.ObjectToString(_libero.Get((Object)(_k))));
_i = (long) (_i+1);
 }
};
// Opens a quarter of the width in from the left, just under the header, half the width wide.
mostCurrent._menusale._openmenu((long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)4),mostCurrent._header.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),(long) (-1),"top");
return "";
}
public static String  _spmenumain_click(Object _suffix,String _itemtext) throws Exception{
String _idclick = "";
_idclick = BA.ObjectToString(_suffix);
// partizionati asks for a stock update, and its updateGiacenze reply in _jobdone opens
// listapezzipartizionati.
if (_idclick.contains("partizionati")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere, aggiornamento giacenze in corso"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._sync._updategiacenze(mostCurrent.activityBA);
 };
// help shows the overlay again, from 50 dip down to the bottom of the screen; the current page is
// sent back first and raised again last, so it ends above the overlay.
if (_idclick.contains("help")) { 
mostCurrent._imgfreccia.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imgfreccia.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._imgfreccia.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].SendToBack();
mostCurrent._lbhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbhelptavolo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbhelpsala.setTypeface(mostCurrent._ff._myfontmedium.getObject());
mostCurrent._lbhelptavolo.setTypeface(mostCurrent._ff._myfontmedium.getObject());
mostCurrent._pnlhelpsala.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._pnlhelpsala.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnlhelpsala.getTop()));
mostCurrent._cmdhelpsala.setTop((int) (mostCurrent._pnlhelpsala.getHeight()-mostCurrent._cmdhelpsala.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._pnlhelpsala.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlhelpsala.BringToFront();
mostCurrent._cmdhelpsala.BringToFront();
mostCurrent._lbhelptavolo.BringToFront();
mostCurrent._imgfreccia.BringToFront();
mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].BringToFront();
 };
return "";
}
public static String  _spmenuopzioni_click(Object _suffix,String _itemtext) throws Exception{
listatavoli._typetav _tavolo = null;
String _idclick = "";
long _turno = 0L;
// Nothing happens until a table has been long-clicked.
if (_idtavoloselezionato<=0) { 
if (true) return "";};
_tavolo = (listatavoli._typetav)(mostCurrent._tavoli.Get((Object)(_idtavoloselezionato)));
_idclick = BA.ObjectToString(_suffix);
if (_idclick.equals("stampaPreconto")) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"stampaPreconto: "+_tavolo.numeriTavolo);
mostCurrent._sync._stampapreconto(mostCurrent.activityBA,_tavolo.idLcomm);
 };
if (_idclick.contains("vaiTurno_")) { 
// Example: the tag vaiTurno_3 gives course 3, sent with the table's order id and number.
_turno = (long) (Double.parseDouble(_idclick.replace("vaiTurno_","")));
mostCurrent._sync._sendvaiturno(mostCurrent.activityBA,BA.NumberToString(_tavolo.idComanda),_tavolo.numeriTavolo,BA.NumberToString(_turno));
 };
if (_idclick.contains("messaggioGenerico")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,"inviaMessaggio","viewStart",(Object)(_tavolo.numeriTavolo));
 };
if (_idclick.contains("notaInterna")) { 
// no refresh while the note is being edited
mostCurrent._updatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlnotainterna.BringToFront();
mostCurrent._pnlnotainterna.setTag((Object)(_tavolo.idComanda));
mostCurrent._lbnotainterna.setText(BA.ObjectToCharSequence(_tavolo.notaInterna));
mostCurrent._lbnotainterna.RequestFocus();
 };
return "";
}
public static String  _spmenusale_click(Object _suffix,String _itemtext) throws Exception{
String _idclick = "";
_idclick = BA.ObjectToString(_suffix);
// The tag cambioSala_<n> selects room n, and the jump targets page n − 1 with zero duration, so
// there is no visible slide; 150 is set back right after the call. Example: room 3 from page 0
// takes two steps to page 2.
mostCurrent._main._salacorrente = (long) (Double.parseDouble(_idclick.replace("cambioSala_","")));
_slidingduration = (int) (0);
_jumptopanel((int) (mostCurrent._main._salacorrente-1));
_slidingduration = (int) (150);
mostCurrent._lbnomesala.setText(BA.ObjectToCharSequence(mostCurrent._arsale.Get((Object)(mostCurrent._main._salacorrente))));
return "";
}
public static String  _tmranimation_tick() throws Exception{
// Disabled first so each animation end triggers exactly one step; _animation1_animationend turns
// it back on when needed.
_tmranimation.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_continuejumping();
return "";
}
public static String  _updatetavoli_tick() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsinviare = null;
// orders still waiting to be sent take precedence over the table refresh
_rsinviare = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_comanda FROM comande WHERE inviato = -1");
if (_rsinviare.NextRow()==anywheresoftware.b4a.keywords.Common.True) { 
// Only the first queued order is sent on each tick, and the status update waits until none are
// queued; for example, two queued orders take two ticks (20 s) before the next update.
mostCurrent._sync._sendcomanda(mostCurrent.activityBA,_rsinviare.GetLong("id_comanda"));
 }else {
mostCurrent._sync._updatestatotavoli(mostCurrent.activityBA,"");
 };
_rsinviare.Close();
return "";
}
/**
 * Entry point for showing this screen: it takes main._sala_default once when _mostrasaladefault is
 * set, otherwise keeps the last room, and then rebuilds all pages.
 */
public static String  _viewstart() throws Exception{
_seticonamessaggipiattifatti();
if (mostCurrent._main._mostrasaladefault==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._main._salacorrente = mostCurrent._main._sala_default;
mostCurrent._main._mostrasaladefault = anywheresoftware.b4a.keywords.Common.False;
 };
// A room of 0 or less would give a negative start page, so it becomes room 1, whose page index is
// 0.
if (mostCurrent._main._salacorrente<=0) { 
mostCurrent._main._salacorrente = (long) (1);};
_leggisale();
// The note panel starts hidden on every start.
mostCurrent._pnlnotainterna.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}

    /**
     * Posted by onResume so activity_resume runs after onResume returns; it is dropped if another
     * instance became current in the meantime.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            listatavolislide mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (listatavolislide) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result consumes the key; a false result for Back finishes the activity,
         * because the posted path already returned true and never reaches super.onKeyDown.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            } else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Raises <event>_click with the item title as sender and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // Polls every 5 ms until the layout has a width, fixes its params to the measured
            // size, then builds the screen once; later runs return at once because
            // afterFirstLayout is set.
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
}
