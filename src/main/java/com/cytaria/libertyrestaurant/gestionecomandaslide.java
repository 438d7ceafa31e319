/*
 * Runs the order-entry screen for one table order (comanda). The screen has two tab pages: a grid
 * of dishes, filtered by category or search text, and the list of items already on the order.
 * _viewstart sets _idcomanda, builds the category map and draws both pages from the local database
 * through the db module. A dish tap goes through _scegliturno and _inseriscipiatto into
 * merce_comande, then _marcamodificato flags the order unsent and redraws. The Android callbacks
 * pass events to the event subs through processBA and activityBA, and the static subs reach every
 * widget through mostCurrent. Confirmation dialogs run as ResumableSub state machines that wait
 * for msgbox_result before they continue.
 */
package com.cytaria.libertyrestaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class gestionecomandaslide extends Activity implements B4AActivity {
    /**
     * Process-wide flag; among the shown code only _process_globals writes it, setting it to
     * false.
     */
    public static boolean _articolopartizionatocancellato;
    /**
     * Category whose dishes the grid shows. Real ids come from the categorie table; -200 selects
     * favourites (preferito = 1) and -300 selects partitioned articles, matching the pseudo
     * entries that _leggicategorie adds.
     */
    public static long _categoriaselezionata;
    /**
     * Default tile colour, set in _globals. Tiles whose colore column is "-1" and sold-out tiles
     * use it, and a tapped tile fades back to it.
     */
    public static int _colorepiatto;
    /**
     * Cover count for the order. _leggicomanda and _leggipiatti reload it from comande.coperti;
     * the plus and minus icons change only this value and the text field, and _cmdaddcoperto_click
     * writes the field's text to the database.
     */
    public static long _coperti;
    /**
     * Touch-down X recorded by _scvtouchref; later touch events measure their horizontal movement
     * from it.
     */
    public static long _fingerx;
    /**
     * Touch-down Y recorded by _scvtouchref; used only in log text.
     */
    public static long _fingery;
    /**
     * Order being edited; every order query filters on it. _globals sets it to 0, and
     * _activity_resume reloads the list only while it is above 0.
     */
    public static long _idcomanda;
    /**
     * id_merce_comanda of the order row last tapped. _piatto_click parses it from the row tag, and
     * the options menu state machine acts on it; a value of 0 or less makes that machine stop at
     * once.
     */
    public static long _idpiattoselezionato;
    /**
     * Set to true before each redraw and cleared as soon as one row is drawn. At the end of
     * _leggicomanda a true value hides both send buttons.
     */
    public static boolean _nessunrecord;
    /**
     * Base duration in milliseconds for panel slides, 150 from _globals. _jumptopanel halves it
     * for multi-step jumps and _continuejumping restores it.
     */
    public static int _slidingduration;
    /**
     * Drives multi-step panel jumps. _animation1_animationend enables it while a target panel is
     * still pending, and each tick disables it before taking the next step.
     */
    public static Timer _tmranimation;
    /**
     * Direction of the last touch move. It is "SX" when X grew since touch-down and "DX"
     * otherwise, and it is reset to empty on touch-down and after the final branch of
     * _scvtouchref.
     */
    public static String _veradirezione = "";
    /**
     * Makes WaitForLayout run afterFirstLayout() only once per onCreate, which resets it to false.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Passed as FirstTime to activity_create. It is cleared after the first create in the process,
     * so later instances receive false.
     */
    static boolean isFirst = true;
    /**
     * The instance currently running. Every static sub reaches its views through it. onCreate and
     * onResume set it, and a real pause clears it to null.
     */
    public static gestionecomandaslide mostCurrent;
    /**
     * Weak reference to an instance paused without finishing. A later onCreate finishes that
     * instance, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime object, created by the first onCreate and reused by later instances.
     * Events, hooks and the paused flag all go through it.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    /**
     * Wrapper for this activity, created in afterFirstLayout. onPause returns early while it is
     * still null.
     */
    ActivityWrapper _activity;
    /**
     * Per-instance runtime object; it is null until the first layout pass completes, and onResume
     * checks that to decide whether to post a ResumeMessage.
     */
    BA activityBA;
    BALayout layout;
    /**
     * Items collected through addMenuItem; onCreateOptionsMenu turns each one into a menu entry.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answer to whether an activity_keypress sub exists; it stays null until the first
     * key-down event.
     */
    private Boolean onKeySubExist = null;
    /**
     * Cached answer to whether an activity_keyup sub exists; it stays null until the first key-up
     * event.
     */
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Two pages loaded in _viewstart: index 0 is the dish grid and index 1 is the order list, and
     * ScrollTo relies on those indexes.
     */
    public TabStripViewPager _tabstrip1 = null;
    /**
     * Sliding-panel state shared with the slidingpanels module: panels, current and target index,
     * and the left and right animations.
     */
    public slidingpanels._slidingdata _sd = null;
    public ScrollViewWrapper _lstlistapiatti = null;
    public LabelWrapper _lbnomecategoria = null;
    public PanelWrapper _header = null;
    public ImageViewWrapper _cmdlistacomande = null;
    /**
     * Category id to name map rebuilt by _leggicategorie; _leggipiatti reads the selected
     * category's name from it for the header label.
     */
    public Map _arcategorie = null;
    public spinnermenu _menucategorie = null;
    public spinnermenu _menuturno = null;
    /**
     * Dish code (long) to _typepiatto for the tiles on the current grid, rebuilt by every
     * _leggipiatti. The tap, long-tap, turn-menu and insert code looks dishes up here, so a dish
     * is only found while its tile is shown.
     */
    public Map _piatti = null;
    public LabelWrapper _lbprezzo = null;
    public ImageViewWrapper _imgmenocoperto = null;
    public EditTextWrapper _fldcoperti = null;
    public ImageViewWrapper _imgpiucoperto = null;
    public ButtonWrapper _cmdaddcoperto = null;
    public ButtonWrapper _cmdannullacoperto = null;
    public PanelWrapper _pnlcoperti = null;
    public PanelWrapper _pnlbackmenu = null;
    public LabelWrapper _lbcoperti = null;
    public EditTextWrapper _fldricerca = null;
    public ImageViewWrapper _cmdricerca = null;
    public ImageViewWrapper _cmdcancellaricerca = null;
    public LabelWrapper _lbhud = null;
    public LabelWrapper _lbnumeropiatti = null;
    public ButtonWrapper _cmdvariazioni = null;
    public ScrollViewWrapper _lstlistacomanda = null;
    public spinnermenu _menuopzioni = null;
    public ImageViewWrapper _cmdinviacomanda = null;
    public ImageViewWrapper _cmdtavolo = null;
    public LabelWrapper _lbnometavolo = null;
    public PanelWrapper _pnlbackmenulistacomanda = null;
    public ImageViewWrapper _imgcoperti = null;
    public LabelWrapper _lbcopertilistacomanda = null;
    public PanelWrapper _pnlinfo = null;
    public PanelWrapper _pnltasti = null;
    public ButtonWrapper _cmdannulla = null;
    public ButtonWrapper _cmdaccetta = null;
    public PanelWrapper _pnllistacomanda = null;
    public LabelWrapper _lbprezzogrigliapiatti = null;
    public ImageViewWrapper _cmdnota = null;
    public EditTextWrapper _lbnotainterna = null;
    public ButtonWrapper _cmdok = null;
    public ButtonWrapper _cmdesci = null;
    public LabelWrapper _lbtitolo = null;
    public PanelWrapper _pnlnotainterna = null;
    public ImageViewWrapper _cmdnota_listacomandaslide = null;
    /**
     * References to other modules of the app; the code below calls those modules through their
     * static members.
     */
    public dateutils _dateutils = null;
    public main _main = null;
    public listatavolislide _listatavolislide = null;
    public listatavoli _listatavoli = null;
    public sync _sync = null;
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

    /**
     * Android entry point. It creates or reuses processBA, applies the full-screen window flags
     * and schedules WaitForLayout, which finishes the setup once the root layout has a size.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set first so that any static code run during creation finds this instance.
        mostCurrent = this;
        // Only the first creation in the process builds processBA and loads its sub table. A later
        // creation instead finishes any older instance still alive, so only one copy of the screen
        // exists.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "com.cytaria.libertyrestaurant",
                    "com.cytaria.libertyrestaurant.gestionecomandaslide")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previous = previousOne;
            if (previous != null) {
                Activity activity = previous.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (gestionecomandaslide).");
                    activity.finish();
                }
            }
        }
        // Stays paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Must come before setContentView, matching fullScreen and includeTitle.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clears the shared activity reference until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // Lets the new WaitForLayout run the first-layout step again for this instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The helper also receives the runnable; when it returns true the wait is posted here
        // after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Finishes creation once the layout has a size. It builds activityBA and the wrapper, runs
     * process and activity globals, then raises activity_create followed by activity_resume.
     */
    private void afterFirstLayout() {
        // An instance replaced while waiting for layout does nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.cytaria.libertyrestaurant",
                "com.cytaria.libertyrestaurant.gestionecomandaslide");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids restart from zero for each new activity layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra events raised only in the runtime's shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.libertyrestaurant.gestionecomandaslide",
                    processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must exist before activity_create, because the create sub and _viewstart use the
        // wrappers that _globals builds.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (gestionecomandaslide) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The create handler may have replaced this instance; if so, the resume step is skipped.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gestionecomandaslide) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android, through reflection, to rebuild the options menu so that items added during
        // create appear; any failure is only printed.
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
        // The list is created lazily on the first added item.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Builds the options menu from menuItems. It returns false, so no menu is shown, when no items
     * were added and no hook handled the call.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection, and only when a sub for
            // the home click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true replaces the default menu building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> items = this.menuItems;
        if (items == null) {
            return false;
        }
        for (B4AMenuItem item : items) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // Items flagged addToBar are shown on the action bar when there is room.
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class)
                                .invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The click listener raises "<eventName>_click", with the name lower-cased using the
            // runtime's culture.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises its own event and is consumed.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // A hook may adjust the menu; the method always returns true so the menu stays shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return gestionecomandaslide.class;
    }

    /**
     * Key-down routing: a hook may consume the key first, then the activity_keypress sub if it
     * exists, otherwise the default Android handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // The sub lookup runs once and is cached for later key events.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and later the back key is handled from a later message and reported as
            // consumed at once.
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are handled at once; an unhandled key falls through to the default
            // handling.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null reply from the event sub counts as handled, so only an explicit false reaches
            // the default handling.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls return it and not the one that started
        // the screen.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Raises activity_pause, with UserClosed true when the activity is finishing. Unless dontPause
     * is set, it then marks the process paused and clears mostCurrent.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Nothing to report when the pause comes before the first layout finished, or for an
        // instance that is no longer current.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Open dialogs are closed before the pause event runs.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (gestionecomandaslide) Pause, UserClosed = " + activityBA.activity.isFinishing()
                    + " **");
        } else {
            BA.LogInfo("** Activity (gestionecomandaslide) Pause event (activity is not paused). **");
        }
        // mostCurrent is still this instance here, because the guard above returned otherwise.
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused but not finishing instance is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current again. The resume event is posted as a ResumeMessage only after
     * first layout; before that, afterFirstLayout raises it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are passed to the runtime first; the hook receives only the two codes, not the
        // intent.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which runs _globals and rebuilds this screen's wrappers and
        // state.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event per permission, each carrying the name and whether
        // its grant result equals PERMISSION_GRANTED.
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised per permission.
            Object[] args = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Calls main.initializeProcessGlobals through reflection. Any failure, such as a missing class
     * or method, is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the base layout and translates its controls. The two tab pages are loaded later, in
     * _viewstart.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("gestioneComandaSlide", mostCurrent.activityBA);
        i18n._translatecontrol(mostCurrent.activityBA, mostCurrent._activity);
        return "";
    }

    /**
     * Back runs the same flow as the table button, and returning true stops HandleKeyDelayed from
     * finishing the activity. Other keys return false.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            _cmdtavolo_click();
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        Common.LogImpl("634668545", "Activity_Pause gestioneComandeSlide", 0);
        return "";
    }

    /**
     * Records this screen as the current window and, when an order is set, redraws the order list
     * from the database each time the screen resumes.
     */
    public static String _activity_resume() throws Exception {
        main._currentwindows = "gestioneComandaSlide";
        if (_idcomanda > 0L) {
            _leggicomanda();
        }
        return "";
    }

    /**
     * End of one slide step. While a jump target is still set (index 0 or more), the timer is
     * enabled and its tick calls _continuejumping for the next step.
     */
    public static String _animation1_animationend() throws Exception {
        slidingpanels._animationend(mostCurrent.activityBA, mostCurrent._sd);
        if (mostCurrent._sd.targetPanel >= 0) {
            _tmranimation.setEnabled(true);
        }
        return "";
    }

    /**
     * Tap on a dish tile. The tile tag holds the dish code, and sold-out tiles carry -100, so
     * codes of 0 or less do nothing after the vibration. A valid code goes to _scegliturno, and
     * the tile then fades over 350 ms from a highlight colour back to the default.
     */
    public static String _bnttavolo_click() throws Exception {
        PanelWrapper _t = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) Common.Sender(mostCurrent.activityBA));
        miscfunction._vibrate(mostCurrent.activityBA);
        long _idpiatto = BA.ObjectToLongNumber(_t.getTag());
        if (_idpiatto <= 0L) {
            return "";
        }
        grigliapiatti._typepiatto _p = (grigliapiatti._typepiatto) mostCurrent._piatti.Get(_idpiatto);
        // The description comes from the _piatti entry for the tapped code.
        _scegliturno(BA.ObjectToLongNumber(_t.getTag()), _p.descrizione);
        _t.SetColorAnimated(350, Colors.RGB(106, 204, 112), _colorepiatto);
        return "";
    }

    /**
     * Long tap on a tile, active only when main._lc13 is true. It opens the dish's ingredient HTML
     * in the webview screen when that text is not empty.
     */
    public static String _bnttavolo_longclick() throws Exception {
        PanelWrapper _t = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) Common.Sender(mostCurrent.activityBA));
        if (Common.Not(main._lc13)) {
            return "";
        }
        long _idpiatto = BA.ObjectToLongNumber(_t.getTag());
        grigliapiatti._typepiatto _p = (grigliapiatti._typepiatto) mostCurrent._piatti.Get(_idpiatto);
        String _ingredienti = miscfunction._getingredienti(mostCurrent.activityBA, BA.ObjectToLongNumber(_t.getTag()));
        if (!_ingredienti.equals("")) {
            Common.CallSubDelayed2(processBA, webview.getObject(), "viewHtml", _ingredienti);
        }
        return "";
    }

    /**
     * Slides one panel left or right through the slidingpanels module, then logs the tag of the
     * panel now current.
     */
    public static String _changepanel(boolean _goright) throws Exception {
        slidingpanels._changepanel(mostCurrent.activityBA, mostCurrent._sd, _goright);
        Common.LogImpl("636634629",
                "ChangePanel: " + BA.ObjectToString(mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getTag()), 0);
        return "";
    }

    public static void _cmdaccetta_click() throws Exception {
        new ResumableSub_cmdAccetta_Click(null).resume(processBA, null);
    }

    public static String _cmdaddcoperto_click() throws Exception {
        // A decimal comma is accepted: "4,0" is stored as 4; an empty or non-numeric field as 0.
        String _nuovicoperti = mostCurrent._fldcoperti.getText().replace(",", ".");
        // The cast to number goes through miscfunction._safedouble before the UPDATE. Hiding the
        // menu and reloading the grid then rereads coperti into both labels.
        db._execute(mostCurrent.activityBA,
                "UPDATE comande SET coperti = " + BA.NumberToString(miscfunction._safedouble(mostCurrent.activityBA, _nuovicoperti))
                + " WHERE id_comanda = " + BA.NumberToString(_idcomanda));
        _hideallmenu();
        _leggipiatti();
        return "";
    }

    /**
     * Returns to page 0, the dish grid.
     */
    public static String _cmdannulla_click() throws Exception {
        mostCurrent._tabstrip1.ScrollTo(0, true);
        return "";
    }

    public static String _cmdannullacoperto_click() throws Exception {
        _hideallmenu();
        return "";
    }

    public static String _cmdback_click() throws Exception {
        // The table list's viewStart is queued to run after this sub returns, then this screen
        // closes.
        Common.CallSubDelayed(processBA, listatavolislide.getObject(), "viewStart");
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Clears the search, hides the keyboard and redraws the grid by the selected category.
     */
    public static String _cmdcancellaricerca_click() throws Exception {
        mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
        Phone.HideKeyboard(mostCurrent._activity);
        _leggipiatti();
        return "";
    }

    public static String _cmdesci_click() throws Exception {
        mostCurrent._pnlnotainterna.setVisible(false);
        return "";
    }

    public static void _cmdinviacomanda_click() throws Exception {
        new ResumableSub_cmdInviaComanda_Click(null).resume(processBA, null);
    }

    public static String _cmdlistacomande_click() throws Exception {
        mostCurrent._tabstrip1.ScrollTo(1, true);
        return "";
    }

    public static String _cmdnota_click() throws Exception {
        _modificanota();
        return "";
    }

    public static String _cmdnota_listacomandaslide_click() throws Exception {
        _modificanota();
        return "";
    }

    /**
     * Saves the internal note. The order id is read back from the note panel's tag, which
     * _modificanota set when it opened the panel. The text goes through db._sqlescape inside the
     * quoted SQL literal, then the note is sent on through the sync module.
     */
    public static String _cmdok_click() throws Exception {
        mostCurrent._pnlnotainterna.setVisible(false);
        _idcomanda = BA.ObjectToLongNumber(mostCurrent._pnlnotainterna.getTag());
        String _nota = mostCurrent._lbnotainterna.getText();
        db._execute(mostCurrent.activityBA,
                "UPDATE comande SET nota_interna = '" + Common.SmartStringFormatter("",
                db._sqlescape(mostCurrent.activityBA, mostCurrent._lbnotainterna.getText())) + "' WHERE id_comanda = "
                + Common.SmartStringFormatter("", _idcomanda) + " ");
        sync._sendnota(mostCurrent.activityBA, _idcomanda, _nota, getObject());
        return "";
    }

    public static void _cmdtavolo_click() throws Exception {
        new ResumableSub_cmdTavolo_Click(null).resume(processBA, null);
    }

    /**
     * The button tag holds the id_merce_comanda of the dish just added, set in _inseriscipiatto.
     * The category is found by joining merce_comande to piatti, then the variations screen opens
     * with the category and the row id, and the button is hidden.
     */
    public static String _cmdvariazioni_click() throws Exception {
        long _idmercecomanda = BA.ObjectToLongNumber(((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA))).getTag());
        // No row remembered yet, so nothing to open.
        if (_idmercecomanda <= 0L) {
            return "";
        }
        SQL.ResultSetWrapper _rs = db._doquery(mostCurrent.activityBA,
                " SELECT id_categoria  FROM merce_comande, piatti  WHERE merce_comande.id_articolo = piatti.codice    AND merce_comande.id_merce_comanda = "
                + BA.NumberToString(_idmercecomanda));
        if (_rs.NextRow()) {
            Common.CallSubDelayed3(processBA, listavariazioni.getObject(), "viewStart", _rs.GetLong("id_categoria"),
                    _idmercecomanda);
        }
        _rs.Close();
        mostCurrent._cmdvariazioni.setVisible(false);
        return "";
    }

    /**
     * One step of a multi-panel jump. While the target differs from the current panel, it slides
     * toward it (right when the target index is greater). Once there, it clears the target, runs
     * the end handling and restores full durations. Example: current 0, target 2 gives two slides
     * of 75 ms each.
     */
    public static String _continuejumping() throws Exception {
        if (mostCurrent._sd.targetPanel >= 0 && mostCurrent._sd.targetPanel != mostCurrent._sd.currentPanel) {
            slidingpanels._changepanel(mostCurrent.activityBA, mostCurrent._sd,
                    mostCurrent._sd.targetPanel > mostCurrent._sd.currentPanel);
            return "";
        }
        mostCurrent._sd.targetPanel = -1;
        _animation1_animationend();
        for (int _i = 0; _i <= 1; _i++) {
            mostCurrent._sd.LeftAnimations[_i].setDuration(_slidingduration);
            mostCurrent._sd.RightAnimations[_i].setDuration(_slidingduration);
        }
        return "";
    }

    /**
     * Each keystroke redraws the grid. Non-empty search text overrides the category filter in
     * _leggipiatti.
     */
    public static String _fldricerca_textchanged(String _old, String _new) throws Exception {
        _leggipiatti();
        return "";
    }

    /**
     * On API 17 and later, reads the full display height in pixels through reflection on
     * DisplayMetrics.getRealMetrics; on older versions it returns the activity layout height.
     */
    public static int _getrealheight() throws Exception {
        if (Phone.getSdkVersion() >= 17) {
            JavaObject _ctx = new JavaObject();
            JavaObject _display = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                    _ctx.InitializeContext(processBA).RunMethodJO("getWindowManager", (Object[]) Common.Null)
                    .RunMethod("getDefaultDisplay", (Object[]) Common.Null));
            JavaObject _metrics = new JavaObject();
            _metrics.InitializeNewInstance("android.util.DisplayMetrics", (Object[]) Common.Null);
            _display.RunMethod("getRealMetrics", new Object[]{_metrics.getObject()});
            return (int) BA.ObjectToNumber(_metrics.GetField("heightPixels"));
        }
        return Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height;
    }

    /**
     * Rebuilds this activity's wrappers and per-screen state on every create. _idcomanda starts at
     * 0, so nothing is loaded until _viewstart sets an order.
     */
    public static String _globals() throws Exception {
        mostCurrent._tabstrip1 = new TabStripViewPager();
        mostCurrent._sd = new slidingpanels._slidingdata();
        _slidingduration = 150;
        mostCurrent._lstlistapiatti = new ScrollViewWrapper();
        mostCurrent._lbnomecategoria = new LabelWrapper();
        mostCurrent._header = new PanelWrapper();
        mostCurrent._cmdlistacomande = new ImageViewWrapper();
        mostCurrent._arcategorie = new Map();
        _categoriaselezionata = 0L;
        _idcomanda = 0L;
        mostCurrent._menucategorie = new spinnermenu();
        mostCurrent._menuturno = new spinnermenu();
        mostCurrent._piatti = new Map();
        mostCurrent._lbprezzo = new LabelWrapper();
        _coperti = 0L;
        mostCurrent._imgmenocoperto = new ImageViewWrapper();
        mostCurrent._fldcoperti = new EditTextWrapper();
        mostCurrent._imgpiucoperto = new ImageViewWrapper();
        mostCurrent._cmdaddcoperto = new ButtonWrapper();
        mostCurrent._cmdannullacoperto = new ButtonWrapper();
        mostCurrent._pnlcoperti = new PanelWrapper();
        mostCurrent._pnlbackmenu = new PanelWrapper();
        mostCurrent._lbcoperti = new LabelWrapper();
        _colorepiatto = Colors.RGB(200, 200, 200);
        mostCurrent._fldricerca = new EditTextWrapper();
        mostCurrent._cmdricerca = new ImageViewWrapper();
        mostCurrent._cmdcancellaricerca = new ImageViewWrapper();
        mostCurrent._lbhud = new LabelWrapper();
        mostCurrent._lbnumeropiatti = new LabelWrapper();
        mostCurrent._cmdvariazioni = new ButtonWrapper();
        _veradirezione = "";
        _fingerx = 0L;
        _fingery = 0L;
        mostCurrent._lstlistacomanda = new ScrollViewWrapper();
        mostCurrent._header = new PanelWrapper();
        _idcomanda = 0L;
        _idpiattoselezionato = 0L;
        mostCurrent._menuopzioni = new spinnermenu();
        _nessunrecord = true;
        mostCurrent._cmdinviacomanda = new ImageViewWrapper();
        mostCurrent._cmdtavolo = new ImageViewWrapper();
        mostCurrent._lbprezzo = new LabelWrapper();
        _coperti = 0L;
        mostCurrent._lbnometavolo = new LabelWrapper();
        mostCurrent._pnlbackmenulistacomanda = new PanelWrapper();
        mostCurrent._imgcoperti = new ImageViewWrapper();
        mostCurrent._lbcopertilistacomanda = new LabelWrapper();
        mostCurrent._pnlinfo = new PanelWrapper();
        mostCurrent._pnltasti = new PanelWrapper();
        mostCurrent._cmdannulla = new ButtonWrapper();
        mostCurrent._cmdaccetta = new ButtonWrapper();
        mostCurrent._pnllistacomanda = new PanelWrapper();
        mostCurrent._lbprezzogrigliapiatti = new LabelWrapper();
        mostCurrent._cmdnota = new ImageViewWrapper();
        mostCurrent._lbnotainterna = new EditTextWrapper();
        mostCurrent._cmdok = new ButtonWrapper();
        mostCurrent._cmdesci = new ButtonWrapper();
        mostCurrent._lbtitolo = new LabelWrapper();
        mostCurrent._pnlnotainterna = new PanelWrapper();
        mostCurrent._cmdnota_listacomandaslide = new ImageViewWrapper();
        return "";
    }

    /**
     * Hides the covers editor and its dimming backdrop.
     */
    public static String _hideallmenu() throws Exception {
        mostCurrent._pnlcoperti.setVisible(false);
        mostCurrent._pnlbackmenu.setVisible(false);
        return "";
    }

    public static String _imgcoperti_click() throws Exception {
        _showmodificacoperti();
        return "";
    }

    public static void _imgmeno_click() throws Exception {
        new ResumableSub_imgMeno_Click(null).resume(processBA, null);
    }

    /**
     * The minus button on the covers editor stops at 1. It lowers the in-memory count and updates
     * the field and both price labels; for example 3 becomes 2. The database is changed only when
     * the edit is confirmed.
     */
    public static String _imgmenocoperto_click() throws Exception {
        if (_coperti <= 1L) {
            return "";
        }
        _coperti = _coperti - 1L;
        mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(miscfunction._formattanumero(mostCurrent.activityBA, _coperti)));
        mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(miscfunction._calcolatotalecomanda(mostCurrent.activityBA, _idcomanda)));
        mostCurrent._lbprezzogrigliapiatti.setText(BA.ObjectToCharSequence(mostCurrent._lbprezzo.getText()));
        return "";
    }

    /**
     * The plus icon's tag holds the id_merce_comanda of its row. The loop looks through every view
     * in the list for the row panel tagged "piatto_<id>", and the quantity update runs when that
     * panel is found.
     */
    public static String _imgpiu_click() throws Exception {
        long _idmercecomanda = BA.ObjectToLongNumber(((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                (ImageView) Common.Sender(mostCurrent.activityBA))).getTag());
        BA.IterableList _viste = mostCurrent._lstlistacomanda.getPanel().GetAllViewsRecursive();
        int _numeroviste = _viste.getSize();
        for (int _i = 0; _i < _numeroviste; _i++) {
            ConcreteViewWrapper _c = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _viste.Get(_i));
            if (("piatto_" + BA.NumberToString(_idmercecomanda)).equals(BA.ObjectToString(_c.getTag()))) {
                SQL.ResultSetWrapper _tmpqta = db._doquery(mostCurrent.activityBA,
                        "SELECT quantita FROM merce_comande WHERE id_merce_comanda = " + BA.NumberToString(_idmercecomanda));
                _tmpqta.NextRow();
                // A half portion goes up to a whole one (0.5 to 1). Any other quantity adds one,
                // for example 2 to 3.
                if (_tmpqta.GetDouble("quantita") == 0.5) {
                    db._execute(mostCurrent.activityBA,
                            "UPDATE merce_comande SET quantita = 1 WHERE id_merce_comanda = " + BA.NumberToString(_idmercecomanda));
                    _marcamodificato();
                    _leggicomanda();
                } else {
                    db._execute(mostCurrent.activityBA,
                            "UPDATE merce_comande SET quantita = quantita + 1 WHERE id_merce_comanda = "
                            + BA.NumberToString(_idmercecomanda));
                    _marcamodificato();
                    _leggicomanda();
                }
            }
        }
        return "";
    }

    public static String _imgpiucoperto_click() throws Exception {
        _coperti = _coperti + 1L;
        mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(miscfunction._formattanumero(mostCurrent.activityBA, _coperti)));
        mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(miscfunction._calcolatotalecomanda(mostCurrent.activityBA, _idcomanda)));
        mostCurrent._lbprezzogrigliapiatti.setText(BA.ObjectToCharSequence(mostCurrent._lbprezzo.getText()));
        return "";
    }

    /**
     * Opens the variations screen for the tapped row. The category comes from the row's dish, and
     * a message is shown when no category matches.
     */
    public static String _imgvar_click() throws Exception {
        ImageViewWrapper _img = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                (ImageView) Common.Sender(mostCurrent.activityBA));
        SQL.ResultSetWrapper _rs = db._doquery(mostCurrent.activityBA,
                " SELECT id_categoria  FROM merce_comande, piatti  WHERE merce_comande.id_articolo = piatti.codice    AND merce_comande.id_merce_comanda = "
                + BA.ObjectToString(_img.getTag()));
        if (_rs.NextRow()) {
            Common.CallSubDelayed3(processBA, listavariazioni.getObject(), "viewStart",
                    _rs.GetLong("id_categoria"), _img.getTag());
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Categoria non trovata!"), BA.ObjectToCharSequence(""),
                    mostCurrent.activityBA);
        }
        _rs.Close();
        return "";
    }

    /**
     * Adds one unit of a dish to the order in the given turn. An unsent row of the same dish and
     * turn without variations gets its quantity raised; otherwise a new row is inserted. It then
     * marks the order changed and, where the settings or the dish call for it, opens the
     * variations or partitioned-pieces screen.
     */
    public static String _inseriscipiatto(long _idpiatto2, String _descrizione, int _turno) throws Exception {
        String _descrizione2 = _descrizione;
        grigliapiatti._typepiatto _p2 = (grigliapiatti._typepiatto) mostCurrent._piatti.Get(_idpiatto2);
        // Cuts a trailing price from the description: the text before the character preceding the
        // euro sign, trimmed. For example "Pizza €8" has the euro sign at index 6, so substring(0,
        // 5) gives "Pizza".
        if (_descrizione.contains("\u20ac")) {
            _descrizione2 = _descrizione.substring(0, _descrizione.indexOf("\u20ac") - 1).trim();
        }
        // Only rows not yet sent in the same turn are candidates for merging.
        SQL.ResultSetWrapper _rs = db._doquery(mostCurrent.activityBA,
                "SELECT id_merce_comanda, quantita, descrizione FROM merce_comande  WHERE id_comanda = "
                + BA.NumberToString(_idcomanda) + " AND id_articolo = " + BA.NumberToString(_idpiatto2)
                + " AND piatto_inviato = 0 And turno = " + BA.NumberToString(_turno));
        double _qta = 0.0;
        double _qtatrovata = 0.0;
        long _id = 0L;
        while (_rs.NextRow()) {
            // only rows without variations can be merged
            if (Common.Not(db._doquery(mostCurrent.activityBA,
                    "SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda = "
                    + BA.NumberToString(_rs.GetLong("id_merce_comanda"))).NextRow())) {
                // When several rows qualify, the last one read is used.
                _id = _rs.GetLong("id_merce_comanda");
                _qtatrovata = _rs.GetDouble("quantita");
            }
        }
        _rs.Close();
        // A partitioned article always gets a new row, even when a matching row exists.
        if (_p2.articoloPartizionato == 1) {
            _id = 0L;
        } else {
            _qta = _qtatrovata;
        }
        if (_id > 0L) {
            db._execute(mostCurrent.activityBA,
                    "UPDATE merce_comande SET quantita = quantita + 1 WHERE id_merce_comanda = " + BA.NumberToString(_id));
            // The HUD shows the new quantity: a found quantity of 2 shows 3.
            mostCurrent._lbhud.setText(BA.ObjectToCharSequence("  " + BA.NumberToString(_qta + 1.0)
                    + " x " + _descrizione2));
        } else {
            db._execute(mostCurrent.activityBA,
                    "INSERT INTO merce_comande(id_comanda,id_articolo, quantita, descrizione, turno)  VALUES("
                    + BA.NumberToString(_idcomanda) + "," + BA.NumberToString(_idpiatto2) + ",1,'"
                    + _descrizione2.replace("'", "''") + "'," + BA.NumberToString(_turno) + ")");
            mostCurrent._lbhud.setText(BA.ObjectToCharSequence("  " + i18n._l(mostCurrent.activityBA, "Aggiunto ") + _descrizione2));
            // The new row's id is read back for the variations button and the partitioned-pieces
            // screen.
            _id = db._getlastid(mostCurrent.activityBA, "merce_comande");
        }
        mostCurrent._cmdvariazioni.setVisible(true);
        // _cmdvariazioni_click reads the row id from this tag.
        mostCurrent._cmdvariazioni.setTag(_id);
        _marcamodificato();
        // When the setting "comanda_facile_scelta_variazione" equals "1", variations open straight
        // away, for the category of the dish just added.
        if (db._readstring(mostCurrent.activityBA, "comanda_facile_scelta_variazione").equals("1")) {
            _rs = db._doquery(mostCurrent.activityBA,
                    " SELECT id_categoria  FROM merce_comande, piatti  WHERE merce_comande.id_articolo = piatti.codice    AND merce_comande.id_merce_comanda = "
                    + BA.NumberToString(_id));
            if (_rs.NextRow()) {
                Common.CallSubDelayed3(processBA, listavariazioni.getObject(), "viewStart", _rs.GetLong("id_categoria"), _id);
            } else {
                Common.MsgboxAsync(BA.ObjectToCharSequence("Categoria non trovata!"), BA.ObjectToCharSequence(""),
                        processBA);
            }
            _rs.Close();
        }
        // Partitioned articles open the pieces screen with the order, row, dish, price,
        // description and unit of measure in one map.
        if (_p2.articoloPartizionato == 1) {
            Map _p = new Map();
            _p.Initialize();
            _p.Put("idComanda", _idcomanda);
            _p.Put("idMerceComanda", _id);
            _p.Put("idPiatto", _idpiatto2);
            _p.Put("prezzo", _p2.prezzo);
            _p.Put("descrizionePiatto", _p2.descrizione);
            _p.Put("unitaMisura", _p2.unitaMisura);
            Common.CallSubDelayed2(processBA, "grigliaPezziPartizionati", "viewStart", _p);
        }
        return "";
    }

    /**
     * Starts a jump to panel _pnlid, with each step at half the usual slide duration;
     * _continuejumping and the timer carry it through.
     */
    public static String _jumptopanel(int _pnlid) throws Exception {
        mostCurrent._sd.targetPanel = _pnlid;
        for (int _i = 0; _i <= 1; _i++) {
            mostCurrent._sd.LeftAnimations[_i].setDuration((long) (_slidingduration / 2.0));
            mostCurrent._sd.RightAnimations[_i].setDuration((long) (_slidingduration / 2.0));
        }
        _continuejumping();
        return "";
    }

    public static String _lbcoperti_click() throws Exception {
        _showmodificacoperti();
        return "";
    }

    /**
     * Toggles the category menu, hiding the keyboard before opening it.
     */
    public static String _lbnomecategoria_click() throws Exception {
        if (mostCurrent._menucategorie._isopen) {
            mostCurrent._menucategorie._closemenu();
        } else {
            Phone.HideKeyboard(mostCurrent._activity);
            _showcategorie();
        }
        return "";
    }

    /**
     * Rebuilds the category map. The "Preferiti" (-200) and "Partizionati" (-300) entries are
     * added only when at least one dish has that flag. The rows of the categorie table follow,
     * ordered by position, name and id.
     */
    public static String _leggicategorie() throws Exception {
        mostCurrent._arcategorie.Initialize();
        if (db._doquery(mostCurrent.activityBA, "SELECT codice FROM piatti WHERE preferito = 1  ").NextRow()) {
            mostCurrent._arcategorie.Put(-200L, "Preferiti");
        }
        if (db._doquery(mostCurrent.activityBA, "SELECT codice FROM piatti WHERE articolo_partizionato = 1  ")
                .NextRow()) {
            mostCurrent._arcategorie.Put(-300L, "Partizionati");
        }
        SQL.ResultSetWrapper _rs = db._doquery(mostCurrent.activityBA,
                "SELECT id_categoria, descrizione FROM categorie  ORDER BY posizione, descrizione, id_categoria ASC");
        while (_rs.NextRow()) {
            mostCurrent._arcategorie.Put(_rs.GetLong("id_categoria"), _rs.GetString("descrizione"));
        }
        _rs.Close();
        return "";
    }

    /**
     * Redraws the order list from merce_comande. Optional section headers are followed by one 70
     * dip panel per row and one 40 dip panel per variation, stacked top to bottom through _h. It
     * also refreshes covers, totals and the visibility of the send buttons.
     */
    public static String _leggicomanda() throws Exception {
        SQL.ResultSetWrapper _rscomanda = db._doquery(mostCurrent.activityBA,
                "SELECT coperti, inviato FROM comande WHERE id_comanda = " + BA.NumberToString(_idcomanda));
        // Assumes the order row exists; its coperti and inviato drive the labels and buttons
        // below.
        _rscomanda.NextRow();
        _coperti = _rscomanda.GetLong("coperti");
        int _inviato = _rscomanda.GetInt("inviato");
        _rscomanda.Close();
        mostCurrent._lbcoperti.setText(BA.ObjectToCharSequence(_coperti));
        mostCurrent._lbcopertilistacomanda.setText(BA.ObjectToCharSequence(_coperti));
        // Sent rows sort first (piatto_inviato DESC), then by turn, then by
        // id_merce_comanda_lcomm.
        SQL.ResultSetWrapper _rs = db._doquery(mostCurrent.activityBA,
                "SELECT * FROM merce_comande  WHERE id_comanda = " + BA.NumberToString(_idcomanda)
                + " ORDER BY piatto_inviato DESC,  turno, id_merce_comanda_lcomm ");
        PanelWrapper _pnllista = mostCurrent._lstlistacomanda.getPanel();
        // Section header panels carry this tag, -1, in place of a row id.
        Integer _tagseparatore = -1;
        _pnllista.setColor(Colors.White);
        _pnllista.RemoveAllViews();
        _nessunrecord = true;
        // The list stays hidden until at least one row is drawn.
        mostCurrent._lstlistacomanda.setVisible(false);
        // The list fills the screen height minus the header, info and button bars.
        mostCurrent._lstlistacomanda.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                - (mostCurrent._header.getHeight() + mostCurrent._pnlinfo.getHeight() + mostCurrent._pnltasti.getHeight()));
        long _altezza = Common.DipToCurrent(90);
        long _larghezzalista = mostCurrent._lstlistacomanda.getWidth();
        int _larghezza = (int) _larghezzalista;
        mostCurrent._lstlistacomanda.setWidth(_larghezza);
        new CanvasWrapper().Initialize(mostCurrent._lstlistacomanda.getObject());
        long _h = 0L;
        boolean _primariga = true;
        boolean _turni = false;
        while (_rs.NextRow()) {
            _nessunrecord = false;
            mostCurrent._lstlistacomanda.setVisible(true);
            // The "already sent" header appears only when the first row is sent. Because of the
            // sort order, every sent row then follows under it.
            if (_primariga && _rs.GetLong("piatto_inviato") == 1L) {
                long _altezzasep = Common.DipToCurrent(30);
                PanelWrapper _sep = new PanelWrapper();
                _sep.Initialize(mostCurrent.activityBA, "comanda");
                _sep.setTag(_tagseparatore);
                _sep.setColor(Colors.RGB(68, 138, 255));
                LabelWrapper _lbl = new LabelWrapper();
                _lbl.Initialize(mostCurrent.activityBA, "line");
                _lbl.setTag("-1");
                _lbl.setText(BA.ObjectToCharSequence(i18n._l(mostCurrent.activityBA, "Piatti gi\u00e0 inviati")));
                _lbl.setTextColor(Colors.White);
                _lbl.setTextSize(12.0F);
                PanelWrapper _sep2 = new PanelWrapper();
                _sep2.Initialize(mostCurrent.activityBA, "");
                _sep2.setColor(Colors.ARGB(255, 100, 100, 100));
                _sep.AddView(_lbl.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(7),
                        (int) (_larghezzalista - Common.DipToCurrent(10)), -2);
                _sep.AddView(_sep2.getObject(), 0, (int) (_altezzasep - Common.DipToCurrent(1)), _larghezza, 1);
                _pnllista.AddView(_sep.getObject(), Common.DipToCurrent(0), (int) _h, _larghezza, (int) _altezzasep);
                _h += _altezzasep;
            }
            // The "just inserted" header is drawn once, before the first unsent row.
            if (Common.Not(_turni) && _rs.GetLong("piatto_inviato") == 0L) {
                long _altezzasep = Common.DipToCurrent(30);
                PanelWrapper _sep = new PanelWrapper();
                _sep.Initialize(mostCurrent.activityBA, "comanda");
                _sep.setTag(_tagseparatore);
                _sep.setColor(Colors.RGB(68, 138, 255));
                LabelWrapper _lbl = new LabelWrapper();
                _lbl.Initialize(mostCurrent.activityBA, "line");
                _lbl.setTag("-1");
                _lbl.setText(BA.ObjectToCharSequence(i18n._l(mostCurrent.activityBA, "Piatti appena inseriti")));
                _lbl.setTextColor(Colors.White);
                _lbl.setTextSize(12.0F);
                PanelWrapper _sep2 = new PanelWrapper();
                _sep2.Initialize(mostCurrent.activityBA, "");
                _sep2.setColor(Colors.ARGB(255, 100, 100, 100));
                _sep.AddView(_lbl.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(7),
                        (int) (_larghezzalista - Common.DipToCurrent(10)), -2);
                _sep.AddView(_sep2.getObject(), 0, (int) (_altezzasep - Common.DipToCurrent(1)), _larghezza, 1);
                _pnllista.AddView(_sep.getObject(), Common.DipToCurrent(0), (int) _h, _larghezza, (int) _altezzasep);
                _h += _altezzasep;
                _turni = true;
            }
            _altezza = Common.DipToCurrent(70);
            PanelWrapper _p = new PanelWrapper();
            _p.Initialize(mostCurrent.activityBA, "piatto");
            // _piatto_click and _imgpiu_click find rows by this "piatto_<id>" tag.
            _p.setTag("piatto_" + BA.NumberToString(_rs.GetInt("id_merce_comanda")));
            Common.LogImpl("636962435", _rs.GetString("descrizione"), 0);
            PanelWrapper _turno = new PanelWrapper();
            _turno.Initialize(mostCurrent.activityBA, "turno");
            // Turns 1 to 5 each give the turn strip its own colour; any other turn value leaves it
            // without a colour.
            if (_rs.GetInt("turno") == 1) {
                _turno.setColor(Colors.RGB(0, 153, 17));
            }
            if (_rs.GetInt("turno") == 2) {
                _turno.setColor(Colors.RGB(255, 225, 39));
            }
            if (_rs.GetInt("turno") == 3) {
                _turno.setColor(Colors.RGB(175, 69, 75));
            }
            if (_rs.GetInt("turno") == 4) {
                _turno.setColor(Colors.RGB(89, 138, 214));
            }
            if (_rs.GetInt("turno") == 5) {
                _turno.setColor(Colors.RGB(245, 82, 158));
            }
            ImageViewWrapper _imgpiu = new ImageViewWrapper();
            _imgpiu.Initialize(mostCurrent.activityBA, "imgPiu");
            _imgpiu.setBitmap(Common.LoadBitmap(File.getDirAssets(), "piu.png").getObject());
            // The plus, minus and variation icons carry the row id as their tag for their click
            // handlers.
            _imgpiu.setTag(_rs.GetInt("id_merce_comanda"));
            _imgpiu.setGravity(Gravity.FILL);
            ImageViewWrapper _imgmeno = new ImageViewWrapper();
            _imgmeno.Initialize(mostCurrent.activityBA, "imgMeno");
            _imgmeno.setBitmap(Common.LoadBitmap(File.getDirAssets(), "meno.png").getObject());
            _imgmeno.setTag(_rs.GetInt("id_merce_comanda"));
            _imgmeno.setGravity(Gravity.FILL);
            ImageViewWrapper _imgvar = new ImageViewWrapper();
            _imgvar.Initialize(mostCurrent.activityBA, "imgVar");
            _imgvar.setBitmap(Common.LoadBitmap(File.getDirAssets(), "var.png").getObject());
            _imgvar.setTag(_rs.GetInt("id_merce_comanda"));
            _imgvar.setGravity(Gravity.FILL);
            LabelWrapper _lpiatto = new LabelWrapper();
            _lpiatto.Initialize(mostCurrent.activityBA, "lPiatto");
            _lpiatto.setTag("");
            _lpiatto.setText(BA.ObjectToCharSequence(_rs.GetString("descrizione")));
            _lpiatto.setTextColor(Colors.RGB(0, 0, 0));
            _lpiatto.setGravity(Gravity.CENTER_VERTICAL);
            _lpiatto.setTextSize(17.0F);
            _lpiatto.setTypeface(ff._myfontregular.getObject());
            LabelWrapper _lquantita = new LabelWrapper();
            _lquantita.Initialize(mostCurrent.activityBA, "lQuantita");
            _lquantita.setTag("");
            _lquantita.setText(BA.ObjectToCharSequence(_rs.GetString("quantita")));
            _lquantita.setTextColor(Colors.RGB(53, 90, 175));
            _lquantita.setGravity(Gravity.CENTER_VERTICAL);
            _lquantita.setTextSize(26.0F);
            _lquantita.setTypeface(ff._myfontregular.getObject());
            // A half portion is shown with the ½ sign in a smaller size.
            if (_rs.GetString("quantita").equals("0.5")) {
                _lquantita.setText(BA.ObjectToCharSequence("\u00bd"));
                _lquantita.setTextSize(22.0F);
            }
            // A row linked to a partitioned piece always shows quantity 1 and gets no plus or
            // minus icons.
            if (_rs.GetLong("id_pezzo_partizionato") > 0L) {
                _lquantita.setText(BA.ObjectToCharSequence("1"));
            }
            PanelWrapper _linea = new PanelWrapper();
            _linea.Initialize(mostCurrent.activityBA, "");
            _linea.setColor(Colors.ARGB(255, 100, 100, 100));
            int _altezzapiatto = (int) _altezza;
            _p.AddView(_turno.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0), Common.DipToCurrent(20),
                    _altezzapiatto);
            _p.AddView(_lquantita.getObject(), Common.DipToCurrent(25), Common.DipToCurrent(5),
                    Common.DipToCurrent(20), (int) (_altezza - Common.DipToCurrent(10)));
            _p.AddView(_lpiatto.getObject(), Common.DipToCurrent(45), Common.DipToCurrent(5),
                    (int) (_larghezzalista - Common.DipToCurrent(210)), (int) (_altezza - Common.DipToCurrent(10)));
            if (_rs.GetLong("id_pezzo_partizionato") <= 0L) {
                _p.AddView(_imgpiu.getObject(), (int) (_larghezzalista - Common.DipToCurrent(170)),
                        (int) (_altezza / 2.0 - Common.DipToCurrent(20)), Common.DipToCurrent(40), Common.DipToCurrent(40));
                _p.AddView(_imgmeno.getObject(), (int) (_larghezzalista - Common.DipToCurrent(115)),
                        (int) (_altezza / 2.0 - Common.DipToCurrent(20)), Common.DipToCurrent(40), Common.DipToCurrent(40));
            }
            _p.AddView(_imgvar.getObject(), (int) (_larghezzalista - Common.DipToCurrent(45)),
                    (int) (_altezza / 2.0 - Common.DipToCurrent(20)), Common.DipToCurrent(38), Common.DipToCurrent(38));
            _p.AddView(_linea.getObject(), 0, (int) (_altezza - Common.DipToCurrent(1)), _larghezza, 1);
            _pnllista.AddView(_p.getObject(), Common.DipToCurrent(0), (int) _h, _larghezza, _altezzapiatto);
            _h += _altezza;
            // Each variation of the row is drawn under it, tagged "variazioni_<id>" for
            // ResumableSub_variazioni_Click.
            SQL.ResultSetWrapper _rsvar = db._doquery(mostCurrent.activityBA,
                    "SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda = "
                    + BA.NumberToString(_rs.GetLong("id_merce_comanda")));
            while (_rsvar.NextRow()) {
                _altezza = Common.DipToCurrent(40);
                PanelWrapper _pnlvariazione = new PanelWrapper();
                _pnlvariazione.Initialize(mostCurrent.activityBA, "variazioni");
                _pnlvariazione.setTag("variazioni_" + BA.NumberToString(_rsvar.GetInt("id")));
                _pnlvariazione.setColor(Colors.White);
                ImageViewWrapper _imgvarmeno = new ImageViewWrapper();
                _imgvarmeno.Initialize(mostCurrent.activityBA, "imgVar");
                _imgvarmeno.setBitmap(Common.LoadBitmap(File.getDirAssets(), "meno.png").getObject());
                _imgvarmeno.setTag(_rsvar.GetInt("id"));
                _imgvarmeno.setGravity(Gravity.FILL);
                LabelWrapper _lbldescrizione = new LabelWrapper();
                _lbldescrizione.Initialize(mostCurrent.activityBA, "lPiattoVar");
                _lbldescrizione.setTag("");
                _lbldescrizione.setText(BA.ObjectToCharSequence(_rsvar.GetString("descrizione")));
                _lbldescrizione.setTextColor(Colors.RGB(0, 0, 0));
                _lbldescrizione.setGravity(Gravity.CENTER_VERTICAL);
                _lbldescrizione.setTextSize(18.0F);
                _lbldescrizione.setTypeface(ff._myfontregular.getObject());
                LabelWrapper _lblqta = new LabelWrapper();
                _lblqta.Initialize(mostCurrent.activityBA, "lPiattoVar");
                _lblqta.setTag("");
                _lblqta.setText(BA.ObjectToCharSequence(""));
                _lblqta.setTextColor(Colors.RGB(32, 61, 178));
                _lblqta.setTextSize(30.0F);
                PanelWrapper _stacco = new PanelWrapper();
                _stacco.Initialize(mostCurrent.activityBA, "");
                _stacco.setColor(Colors.ARGB(255, 100, 100, 100));
                _pnlvariazione.AddView(_lbldescrizione.getObject(), Common.DipToCurrent(30), Common.DipToCurrent(5),
                        (int) (_larghezzalista - Common.DipToCurrent(10)), (int) (_altezza - Common.DipToCurrent(10)));
                _pnlvariazione.AddView(_lblqta.getObject(), Common.DipToCurrent(40), Common.DipToCurrent(3),
                        (int) (_larghezzalista - Common.DipToCurrent(10)), Common.DipToCurrent(40));
                _pnlvariazione.AddView(_stacco.getObject(), 0, (int) (_altezza - Common.DipToCurrent(1)), _larghezza, 1);
                _pnllista.AddView(_pnlvariazione.getObject(), Common.DipToCurrent(0), (int) _h, _larghezza, (int) _altezza);
                _h += _altezza;
            }
            _rsvar.Close();
            _primariga = false;
        }
        _rs.Close();
        // Extra space equal to the last drawn element's height is added below the content.
        // Example: one unsent dish with one variation stacks 30 + 70 + 40 = 140 dip, and the panel
        // becomes 180 dip; with no rows it is 90 dip.
        _pnllista.setHeight((int) (_h + _altezza));
        mostCurrent._pnllistacomanda.setHeight(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height
                - (mostCurrent._header.getHeight() + mostCurrent._pnlinfo.getHeight() + mostCurrent._pnltasti.getHeight()));
        mostCurrent._lstlistacomanda.setHeight(mostCurrent._pnllistacomanda.getHeight());
        mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(miscfunction._calcolatotalecomanda(mostCurrent.activityBA, _idcomanda)));
        mostCurrent._lbprezzogrigliapiatti.setText(BA.ObjectToCharSequence(mostCurrent._lbprezzo.getText()));
        // The send buttons are shown only while the order is unsent and has at least one row.
        if (_inviato == 0) {
            mostCurrent._cmdaccetta.setVisible(true);
            mostCurrent._cmdinviacomanda.setVisible(true);
        } else {
            mostCurrent._cmdaccetta.setVisible(false);
            mostCurrent._cmdinviacomanda.setVisible(false);
        }
        if (_nessunrecord) {
            mostCurrent._cmdaccetta.setVisible(false);
            mostCurrent._cmdinviacomanda.setVisible(false);
        }
        return "";
    }

    /**
     * Redraws the dish grid. It reloads covers, finds the price column for the table's room, picks
     * dishes by search text or category, and lays them out three per row in square cells. It also
     * registers each dish in _piatti and refreshes totals and the dish count badge.
     */
    public static String _leggipiatti() throws Exception {
        SQL.ResultSetWrapper _comanda = db._doquery(mostCurrent.activityBA,
                "SELECT coperti FROM comande WHERE id_comanda = " + BA.NumberToString(_idcomanda));
        // An order id with no comande row stops here, after logging.
        if (Common.Not(_comanda.NextRow())) {
            Common.LogImpl("634865160", " ******** NON ESISTE LA COMANDA! *********** ", 0);
            return "";
        }
        _coperti = _comanda.GetLong("coperti");
        _comanda.Close();
        mostCurrent._lbcoperti.setText(BA.ObjectToCharSequence(_coperti));
        mostCurrent._lbcopertilistacomanda.setText(BA.ObjectToCharSequence(_coperti));
        SQL.ResultSetWrapper _tavolo = db._doquery(mostCurrent.activityBA,
                "SELECT comande.coperti, sala  FROM comande, tavoli  WHERE comande.id_comanda = tavoli.id_comanda And comande.id_comanda = "
                + BA.NumberToString(_idcomanda));
        _tavolo.NextRow();
        // The room (sala) of the table holding this order selects which price column is read for
        // every dish below.
        String _prezzofield = miscfunction._getlistinosala(mostCurrent.activityBA, BA.NumberToString(_tavolo.GetLong("sala")));
        _tavolo.Close();
        mostCurrent._piatti.Initialize();
        mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(mostCurrent._arcategorie.Get(_categoriaselezionata)));
        mostCurrent._lbnomecategoria.setLeft(Common.DipToCurrent(10));
        SQL.ResultSetWrapper _rsdati;
        // Search text takes priority over the category; -200 and -300 select the favourites and
        // partitioned pseudo-categories, and any other value filters by id_categoria.
        if (!mostCurrent._fldricerca.getText().trim().equals("")) {
            _rsdati = db._doquery(mostCurrent.activityBA,
                    "SELECT * FROM piatti WHERE nome_prodotto LIKE '%"
                    + db._sqlescape(mostCurrent.activityBA, mostCurrent._fldricerca.getText().trim())
                    + "%'  AND 1=1  ORDER BY posizione ASC, descrizione ASC");
        } else if (_categoriaselezionata == -200L) {
            _rsdati = db._doquery(mostCurrent.activityBA,
                    "SELECT * FROM piatti WHERE preferito = 1 " + " AND 1=1 "
                    + " ORDER BY posizione_preferito ASC, descrizione ASC");
        } else if (_categoriaselezionata == -300L) {
            _rsdati = db._doquery(mostCurrent.activityBA,
                    "SELECT * FROM piatti WHERE articolo_partizionato = 1 " + " AND 1=1 "
                    + " ORDER BY posizione ASC, descrizione ASC");
        } else {
            _rsdati = db._doquery(mostCurrent.activityBA,
                    "SELECT * FROM piatti WHERE id_categoria = " + BA.NumberToString(_categoriaselezionata)
                    + " AND 1=1  ORDER BY posizione ASC, descrizione ASC ");
        }
        Reflection _objlistapiatti = new Reflection();
        _objlistapiatti.Target = mostCurrent._lstlistapiatti.getObject();
        // Touches on the scroll view and on each tile go to _scvtouchref, which detects a swipe to
        // open the category menu.
        _objlistapiatti.SetOnTouchListener(processBA, "scvTouchRef");
        mostCurrent._lstlistapiatti.setTag("tag_lstListaPiatti");
        PanelWrapper _pnllista = mostCurrent._lstlistapiatti.getPanel();
        _pnllista.setColor(Colors.White);
        _pnllista.RemoveAllViews();
        // Cell size is a third of the layout width; for example 1080 px gives 360 px cells.
        long _disponibilita = (long) (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width / 3.0);
        mostCurrent._lstlistapiatti.setWidth(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
        _nessunrecord = true;
        // The setting "comanda_facile_mostra_totale" set to 1 adds the price under each name, or
        // "(Prezzo variabile)" for partitioned articles; it defaults to 0.
        int _mostrato = (int) Double.parseDouble(db._readstring2(mostCurrent.activityBA, "comanda_facile_mostra_totale",
                BA.NumberToString(0)));
        mostCurrent._lstlistapiatti.setVisible(true);
        Reflection _objlistatavoli = new Reflection();
        long _top = 0L;
        long _colonna = 0L;
        while (_rsdati.NextRow()) {
            PanelWrapper _tavoli = new PanelWrapper();
            _tavoli.Initialize(mostCurrent.activityBA, "tavolo");
            _tavoli.setTag("");
            PanelWrapper _shadow = new PanelWrapper();
            _shadow.Initialize(mostCurrent.activityBA, "");
            _shadow.setColor(Colors.ARGB(255, 100, 100, 100));
            PanelWrapper _shadow2 = new PanelWrapper();
            _shadow2.Initialize(mostCurrent.activityBA, "");
            _shadow2.setColor(Colors.ARGB(255, 100, 100, 100));
            PanelWrapper _bnt = new PanelWrapper();
            _bnt.Initialize(mostCurrent.activityBA, "bntTavolo");
            // The tag holds the dish code that _bnttavolo_click reads.
            _bnt.setTag(_rsdati.GetString("codice"));
            _objlistatavoli.Target = _bnt.getObject();
            _objlistatavoli.SetOnTouchListener(processBA, "scvTouchRef");
            LabelWrapper _lbtavolo = new LabelWrapper();
            _lbtavolo.Initialize(mostCurrent.activityBA, "lbtavolo");
            _lbtavolo.setText(BA.ObjectToCharSequence(_rsdati.GetString("nome_prodotto")));
            _lbtavolo.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL));
            _lbtavolo.setTextColor(Colors.Black);
            _lbtavolo.setTypeface(ff._myfontregular.getObject());
            if (_mostrato == 1) {
                if (_rsdati.GetLong("articolo_partizionato") == 0L) {
                    _lbtavolo.setText(BA.ObjectToCharSequence(_lbtavolo.getText() + "\n"
                            + miscfunction._formattavaluta(mostCurrent.activityBA, _rsdati.GetDouble(_prezzofield))));
                } else {
                    _lbtavolo.setText(BA.ObjectToCharSequence(_lbtavolo.getText() + "\n(Prezzo variabile)"));
                }
            }
            LabelWrapper _lballergeni = new LabelWrapper();
            _lballergeni.Initialize(mostCurrent.activityBA, "lbAllergeni");
            _lballergeni.setText(BA.ObjectToCharSequence("\ud83d\udd34"));
            ColorDrawable _b = new ColorDrawable();
            Common.LogImpl("634865312", _rsdati.GetString("nome_prodotto") + " " + _rsdati.GetString("colore"), 0);
            // Colour "-1" uses the default tile colour; any other value is "r,g,b".
            if (_rsdati.GetString("colore").equals("-1")) {
                _b.Initialize(_colorepiatto, Common.DipToCurrent(3));
            } else {
                String[] _coloriparts = new String[0];
                Arrays.fill(_coloriparts, "");
                _coloriparts = Regex.Split(",", _rsdati.GetString("colore"));
                // Luminance weights the channels 0.2126, 0.7152 and 0.0722. For example "40,40,40"
                // gives 40, which is below 100, so the text turns white.
                double _lum = Double.parseDouble(_coloriparts[0]) * 0.2126 + Double.parseDouble(_coloriparts[1]) * 0.7152
                        + Double.parseDouble(_coloriparts[2]) * 0.0722;
                _b.Initialize(Colors.RGB((int) Double.parseDouble(_coloriparts[0]), (int) Double.parseDouble(_coloriparts[1]),
                        (int) Double.parseDouble(_coloriparts[2])), Common.DipToCurrent(3));
                // dark backgrounds get white text
                if (_lum < 100.0) {
                    _lbtavolo.setTextColor(Colors.White);
                }
                // A red channel above 200 switches the allergen marker to a different symbol.
                if (Double.parseDouble(_coloriparts[0]) > 200.0) {
                    _lballergeni.setText(BA.ObjectToCharSequence("\u26ab"));
                }
            }
            // Stock of 0 or less marks the tile as sold out, with red text and border, and sets
            // the tag to -100 so a tap is ignored.
            if (_rsdati.GetDouble("giacenza") <= 0.0) {
                _lbtavolo.setText(BA.ObjectToCharSequence(_rsdati.GetString("nome_prodotto") + "\n\nTERMINATO"));
                _lbtavolo.setTextColor(Colors.Red);
                _lbtavolo.setTypeface(ff._myfontbold.getObject());
                _b.Initialize2(_colorepiatto, Common.DipToCurrent(3), Common.DipToCurrent(3), Colors.Red);
                _bnt.setTag(-100);
            }
            _bnt.setBackground(_b.getObject());
            // The tile is 80% of the cell, centred horizontally and 20 dip from the top; a 360 px
            // cell gives a 288 px tile at x 36.
            long _lato = (long) (_disponibilita * 0.8);
            long _posx = (long) (_disponibilita * 0.5 - _lato / 2.0);
            long _posy = Common.DipToCurrent(20);
            // The allergen marker is added only when the allergeni text is not empty.
            if (!_rsdati.GetString("allergeni").equals("")) {
                _bnt.AddView(_lballergeni.getObject(), Common.DipToCurrent(3), Common.DipToCurrent(3), (int) _lato, (int) _lato);
            }
            _bnt.AddView(_lbtavolo.getObject(), 0, 0, (int) _lato, (int) _lato);
            _tavoli.AddView(_bnt.getObject(), (int) _posx, (int) _posy, (int) _lato, (int) _lato);
            grigliapiatti._typepiatto _piatto = new grigliapiatti._typepiatto();
            _piatto.idPiatto = _rsdati.GetLong("codice");
            _piatto.descrizione = _rsdati.GetString("nome_prodotto");
            _piatto.colore = _colorepiatto;
            _piatto.articoloPartizionato = _rsdati.GetInt("articolo_partizionato");
            _piatto.prezzo = _rsdati.GetDouble(_prezzofield);
            _piatto.unitaMisura = _rsdati.GetString("unita_misura");
            // Registered under its code so that taps and turn choices can find its description,
            // price and partition flag.
            mostCurrent._piatti.Put(_rsdati.GetLong("codice"), _piatto);
            _pnllista.AddView(_tavoli.getObject(), (int) (_disponibilita * _colonna), (int) _top,
                    (int) _disponibilita, (int) _disponibilita);
            // three dishes per row
            if (_colonna == 2) {
                _top += _disponibilita;
                _colonna = 0L;
            } else {
                _colonna += 1L;
            }
        }
        _rsdati.Close();
        // Height adds one cell row below the last started row. Example with 360 px cells: four
        // dishes leave _top at 360, so the panel is 720 px; three dishes also end at 720, because
        // _top advances after the third.
        _pnllista.setHeight((int) (_top + _disponibilita));
        mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(miscfunction._calcolatotalecomanda(mostCurrent.activityBA, _idcomanda)));
        mostCurrent._lbprezzogrigliapiatti.setText(BA.ObjectToCharSequence(mostCurrent._lbprezzo.getText()));
        int _numeropiatti = miscfunction._numeropiatti(mostCurrent.activityBA, _idcomanda);
        if (_numeropiatti > 0) {
            mostCurrent._lbnumeropiatti.setVisible(true);
            mostCurrent._lbnumeropiatti.setText(BA.ObjectToCharSequence(_numeropiatti));
        } else {
            mostCurrent._lbnumeropiatti.setVisible(false);
        }
        return "";
    }

    /**
     * Marks the order unsent (inviato = 0), refreshes the total, the price labels and the dish
     * count badge, and redraws the order list.
     */
    public static String _marcamodificato() throws Exception {
        db._execute(mostCurrent.activityBA,
                "UPDATE comande SET inviato = 0 WHERE id_comanda = " + BA.NumberToString(_idcomanda));
        mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(miscfunction._calcolatotalecomanda(mostCurrent.activityBA, _idcomanda)));
        mostCurrent._lbprezzogrigliapiatti.setText(BA.ObjectToCharSequence(mostCurrent._lbprezzo.getText()));
        int _numeropiatti = miscfunction._numeropiatti(mostCurrent.activityBA, _idcomanda);
        if (_numeropiatti > 0) {
            mostCurrent._lbnumeropiatti.setVisible(true);
            mostCurrent._lbnumeropiatti.setText(BA.ObjectToCharSequence(_numeropiatti));
        } else {
            mostCurrent._lbnumeropiatti.setVisible(false);
        }
        _leggicomanda();
        return "";
    }

    /**
     * Opens the internal note editor with the order's saved note. The panel tag keeps the order id
     * for _cmdok_click, and the note field gets focus.
     */
    public static String _modificanota() throws Exception {
        Common.LogImpl("638076417", "cmdNota_Click", 0);
        SQL.ResultSetWrapper _rsnota = db._doquery(mostCurrent.activityBA,
                "SELECT nota_interna FROM comande WHERE id_comanda = " + Common.SmartStringFormatter("", _idcomanda)
                + " ");
        _rsnota.NextRow();
        mostCurrent._pnlnotainterna.setVisible(true);
        mostCurrent._pnlnotainterna.BringToFront();
        mostCurrent._pnlnotainterna.setTag(_idcomanda);
        mostCurrent._lbnotainterna.setText(BA.ObjectToCharSequence(_rsnota.GetString("nota_interna")));
        _rsnota.Close();
        mostCurrent._lbnotainterna.RequestFocus();
        return "";
    }

    /**
     * Row tag "piatto_<id>" gives the selected row id, for example "piatto_42" gives 42, and then
     * the options menu opens.
     */
    public static String _piatto_click() throws Exception {
        PanelWrapper _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) Common.Sender(mostCurrent.activityBA));
        _idpiattoselezionato = (long) Double.parseDouble(BA.ObjectToString(_p.getTag()).replace("piatto_", ""));
        _showopzioni();
        return "";
    }

    /**
     * Runs once per process: clears the partition flag and creates the animation timer.
     */
    public static String _process_globals() throws Exception {
        _articolopartizionatocancellato = false;
        _tmranimation = new Timer();
        return "";
    }

    /**
     * Chooses the turn for a new dish. When the setting "comanda_facile_scelta_turno" is 0, which
     * is also the default, the dish goes straight into turn 1 and any search is cleared. Otherwise
     * a turn menu opens whose items read "cambioTurno_<turn>:<dish code>".
     */
    public static String _scegliturno(long _idpiatto, String _descrizione) throws Exception {
        if ((int) Double.parseDouble(db._readstring2(mostCurrent.activityBA, "comanda_facile_scelta_turno",
                BA.NumberToString(0))) == 0) {
            _inseriscipiatto(_idpiatto, _descrizione, 1);
            // Clearing a non-empty search redraws the full category grid.
            if (!mostCurrent._fldricerca.getText().trim().equals("")) {
                mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
                _leggipiatti();
            }
            return "";
        }
        mostCurrent._menuturno._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), "Scegli il turno",
                "spMenuTurno", Colors.RGB(32, 152, 174),
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                (Bitmap) Common.Null));
        mostCurrent._menuturno._altezzamenuitem = Common.DipToCurrent(70);
        mostCurrent._menuturno._settitle(Colors.RGB(32, 152, 174), Colors.White, Gravity.CENTER_HORIZONTAL,
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                (Bitmap) Common.Null));
        mostCurrent._menuturno._additem(Common.LoadBitmap(File.getDirAssets(), "turno_1.png"), "Turno 1",
                Colors.RGB(32, 152, 174), Colors.White, "cambioTurno_1:" + BA.NumberToString(_idpiatto), "");
        mostCurrent._menuturno._additem(Common.LoadBitmap(File.getDirAssets(), "turno_2.png"), "Turno 2",
                Colors.RGB(32, 152, 174), Colors.White, "cambioTurno_2:" + BA.NumberToString(_idpiatto), "");
        mostCurrent._menuturno._additem(Common.LoadBitmap(File.getDirAssets(), "turno_3.png"), "Turno 3",
                Colors.RGB(32, 152, 174), Colors.White, "cambioTurno_3:" + BA.NumberToString(_idpiatto), "");
        // Turns 4 and 5 are offered only when main._lc13 is true.
        if (main._lc13) {
            mostCurrent._menuturno._additem(Common.LoadBitmap(File.getDirAssets(), "turno_4.png"), "Turno 4",
                    Colors.RGB(32, 152, 174), Colors.White, "cambioTurno_4:" + BA.NumberToString(_idpiatto), "");
            mostCurrent._menuturno._additem(Common.LoadBitmap(File.getDirAssets(), "turno_5.png"), "Turno 5",
                    Colors.RGB(32, 152, 174), Colors.White, "cambioTurno_5:" + BA.NumberToString(_idpiatto), "");
        }
        // The menu opens at a quarter of the screen width, 50 dip below the header and 60% of the
        // width wide.
        mostCurrent._menuturno._openmenu((long) (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width / 4.0),
                mostCurrent._header.getHeight() + Common.DipToCurrent(50),
                Common.PerXToCurrent(60.0F, mostCurrent.activityBA), -1L, "none");
        return "";
    }

    /**
     * Touch listener for the grid and its tiles. It returns false, so scrolling and tile clicks
     * still get every event. The action maps to 0 for down, 1 for move, 2 for up and -1 for
     * anything else.
     */
    public static boolean _scvtouchref(Object _tag, int _action, float _x, float _y, Object _motionevent) throws Exception {
        Common.LogImpl("636503554", "scvTouchRef Viewtag: " + BA.ObjectToString(_tag), 0);
        int _caso = BA.switchObjectToInt(_action, ActivityWrapper.ACTION_DOWN, ActivityWrapper.ACTION_MOVE,
                ActivityWrapper.ACTION_UP);
        // Touch-down stores the start point and clears the direction.
        if (_caso == 0) {
            _veradirezione = "";
            _fingerx = (long) _x;
            _fingery = (long) _y;
            Common.LogImpl("636503565",
                    "DOWN: [" + BA.ObjectToString(_tag) + "] fingerX X: " + BA.NumberToString(_fingerx) + " -  fingerY Y: "
                    + BA.NumberToString(_fingery) + " - X: " + BA.NumberToString(_x) + " -  Y: " + BA.NumberToString(_y),
                    0);
        } else if (_caso == 1) {
            Common.LogImpl("636503568",
                    "MOVE: [" + BA.ObjectToString(_tag) + "] spostamento X: " + BA.NumberToString(_x - _fingerx)
                    + " - spostamento Y: " + BA.NumberToString(_y - _fingery) + " fingerX X: "
                    + BA.NumberToString(_fingerx) + " -  fingerY Y: " + BA.NumberToString(_fingery) + " - X: "
                    + BA.NumberToString(_x) + " -  Y: " + BA.NumberToString(_y), 0);
            // The direction is kept from the last move: "SX" when X has grown since touch-down,
            // otherwise "DX".
            if (_x - _fingerx > 0.0F) {
                _veradirezione = "SX";
            } else {
                _veradirezione = "DX";
            }
        } else if (_caso == 2) {
            Common.LogImpl("636503581",
                    "UP: [" + BA.ObjectToString(_tag) + "] spostamento X: " + BA.NumberToString(_x - _fingerx)
                    + " - spostamento Y: " + BA.NumberToString(_y - _fingery) + " fingerX X: "
                    + BA.NumberToString(_fingerx) + " -  fingerY Y: " + BA.NumberToString(_fingery) + " - X: "
                    + BA.NumberToString(_x) + " -  Y: " + BA.NumberToString(_y), 0);
        } else {
            Common.LogImpl("636503585",
                    "??? |" + BA.NumberToString(_action) + "| -> spostamento X: " + BA.NumberToString(_x - _fingerx)
                    + " - spostamento Y: " + BA.NumberToString(_y - _fingery) + " fingerX X: "
                    + BA.NumberToString(_fingerx) + " -  fingerY Y: " + BA.NumberToString(_fingery) + " - X: "
                    + BA.NumberToString(_x) + " -  Y: " + BA.NumberToString(_y), 0);
            // Horizontal movement as a rounded percent of the layout width; for example 300 px on
            // a 1080 px width gives 28.
            long _percentuale = Common.Round((double) (_x - _fingerx)
                    / (double) Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width * 100.0);
            Common.LogImpl("636503587", BA.NumberToString(_percentuale), 0);
            Common.LogImpl("636503588", "VeraDirezione: " + _veradirezione, 0);
            // A rightward movement opens the category menu, unless the last move reported "DX".
            if (_percentuale > 0L && !_veradirezione.equals("DX")) {
                Common.LogImpl("636503597", "SLIDE DESTRA MENU --->", 0);
                _showcategorie();
            }
            _veradirezione = "";
        }
        return false;
    }

    /**
     * Opens the left-side category menu, 70% of the width and the full height below the header.
     * Items are named "cambioCategoria_<id>" and come from the categorie table only, without the
     * -200 and -300 pseudo entries.
     */
    public static String _showcategorie() throws Exception {
        mostCurrent._cmdvariazioni.setVisible(false);
        mostCurrent._menucategorie._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), "",
                "spMenuCategorie", Colors.RGB(32, 152, 174),
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                (Bitmap) Common.Null));
        mostCurrent._menucategorie._settitle(Colors.RGB(32, 152, 174), Colors.White, Gravity.CENTER_HORIZONTAL,
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                (Bitmap) Common.Null));
        SQL.ResultSetWrapper _rscategorie = db._doquery(mostCurrent.activityBA,
                "SELECT id_categoria, descrizione FROM categorie ORDER BY posizione, descrizione ");
        while (_rscategorie.NextRow()) {
            mostCurrent._menucategorie._additem(
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), _rscategorie.GetString("descrizione"), Colors.RGB(32, 152, 174), Colors.White,
                    "cambioCategoria_" + BA.NumberToString(_rscategorie.GetLong("id_categoria")), "");
        }
        _rscategorie.Close();
        mostCurrent._menucategorie._openmenu(0L, mostCurrent._header.getHeight(),
                Common.PerXToCurrent(70.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._header.getHeight(), "left");
        return "";
    }

    /**
     * Shows the covers editor, pre-filled with the current in-memory count.
     */
    public static String _showmodificacoperti() throws Exception {
        _showpaneloption(mostCurrent._pnlcoperti);
        mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(miscfunction._formattanumero(mostCurrent.activityBA, _coperti)));
        return "";
    }

    /**
     * Opens the options menu for the selected order row. Turn changes are offered only while the
     * row is unsent, ingredients and turns 4 and 5 only when main._lc13 is true, and "Cancella
     * piatto" always.
     */
    public static String _showopzioni() throws Exception {
        miscfunction._vibrate(mostCurrent.activityBA);
        mostCurrent._menuopzioni._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), "Opzioni piatto",
                "spMenuOpzioni", Colors.RGB(32, 152, 174),
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                (Bitmap) Common.Null));
        mostCurrent._menuopzioni._altezzamenuitem = Common.DipToCurrent(70);
        boolean _inviato = true;
        mostCurrent._menuopzioni._settitle(Colors.RGB(32, 152, 174), Colors.White, Gravity.CENTER_HORIZONTAL,
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                (Bitmap) Common.Null));
        SQL.ResultSetWrapper _rs = db._doquery(mostCurrent.activityBA,
                "SELECT piatto_inviato FROM merce_comande WHERE id_merce_comanda = "
                + BA.NumberToString(_idpiattoselezionato));
        _rs.NextRow();
        // Any value other than 1 counts as not sent.
        if (_rs.GetLong("piatto_inviato") != 1L) {
            _inviato = false;
        }
        _rs.Close();
        if (Common.Not(_inviato)) {
            mostCurrent._menuopzioni._additem(Common.LoadBitmap(File.getDirAssets(), "turno_1.png"),
                    i18n._l(mostCurrent.activityBA, "Cambia in turno 1"), Colors.RGB(32, 152, 174), Colors.White,
                    "cambioTurno_1", "");
            mostCurrent._menuopzioni._additem(Common.LoadBitmap(File.getDirAssets(), "turno_2.png"),
                    i18n._l(mostCurrent.activityBA, "Cambia in turno 2"), Colors.RGB(32, 152, 174), Colors.White,
                    "cambioTurno_2", "");
            mostCurrent._menuopzioni._additem(Common.LoadBitmap(File.getDirAssets(), "turno_3.png"),
                    i18n._l(mostCurrent.activityBA, "Cambia in turno 3"), Colors.RGB(32, 152, 174), Colors.White,
                    "cambioTurno_3", "");
        }
        if (main._lc13) {
            if (Common.Not(_inviato)) {
                mostCurrent._menuopzioni._additem(Common.LoadBitmap(File.getDirAssets(), "turno_4.png"),
                        "Cambia in turno 4", Colors.RGB(32, 152, 174), Colors.White, "cambioTurno_4", "");
                mostCurrent._menuopzioni._additem(Common.LoadBitmap(File.getDirAssets(), "turno_5.png"),
                        "Cambia in turno 5", Colors.RGB(32, 152, 174), Colors.White, "cambioTurno_5", "");
            }
            mostCurrent._menuopzioni._additem(Common.LoadBitmap(File.getDirAssets(), "ingredienti.png"),
                    "Ingredienti e  allergeni", Colors.RGB(32, 152, 174), Colors.White, "ingredienti", "");
        }
        mostCurrent._menuopzioni._additem(Common.LoadBitmap(File.getDirAssets(), "cestino.png"),
                i18n._l(mostCurrent.activityBA, "Cancella piatto"), Colors.RGB(32, 152, 174), Colors.White,
                "cancellaPiatto", "");
        mostCurrent._menuopzioni._openmenu(Common.PerXToCurrent(10.0F, mostCurrent.activityBA),
                mostCurrent._header.getHeight() + Common.DipToCurrent(50),
                Common.PerXToCurrent(80.0F, mostCurrent.activityBA), -1L, "");
        return "";
    }

    /**
     * Shows the given panel over a full-screen semi-transparent backdrop, then brings the panel to
     * the front.
     */
    public static String _showpaneloption(PanelWrapper _pnlcoperti) throws Exception {
        _pnlcoperti.setVisible(true);
        mostCurrent._pnlbackmenu.setVisible(false);
        mostCurrent._pnlbackmenu.setTop(0);
        mostCurrent._pnlbackmenu.setLeft(0);
        mostCurrent._pnlbackmenu.setHeight(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
        mostCurrent._pnlbackmenu.setWidth(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
        mostCurrent._pnlbackmenu.setColor(Colors.ARGB(160, 162, 162, 162));
        mostCurrent._pnlbackmenu.setVisible(true);
        _pnlcoperti.BringToFront();
        return "";
    }

    /**
     * Category menu choice. The item "cambioCategoria_<id>" gives the id, for example
     * "cambioCategoria_7" gives 7. The value -400 opens the partitioned pieces list; any other id
     * becomes the selected category, clears the search and redraws the grid.
     */
    public static String _spmenucategorie_click(Object _item, String _descrizione) throws Exception {
        String _voce = BA.ObjectToString(_item);
        if (_voce.replace("cambioCategoria_", "").equals(BA.NumberToString(-400))) {
            Common.CallSubDelayed(processBA, listapezzipartizionati.getObject(), "viewStart");
        } else {
            _categoriaselezionata = (long) Double.parseDouble(_voce.replace("cambioCategoria_", ""));
            mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
            _leggipiatti();
        }
        return "";
    }

    public static void _spmenuopzioni_click(Object _item, String _descrizione) throws Exception {
        new ResumableSub_spMenuOpzioni_Click(null, _item, _descrizione).resume(processBA, null);
    }

    /**
     * Turn menu choice. An item such as "cambioTurno_3:42" becomes "3:42" and is split into turn 3
     * and dish 42. The description comes from _piatti, and the dish is inserted in that turn.
     * Items without "cambioTurno" leave the turn at 0 and insert nothing.
     */
    public static String _spmenuturno_click(Object _item, String _descrizione) throws Exception {
        String _op = BA.ObjectToString(_item);
        long _idpiatto;
        if (_op.contains("ingredienti")) {
            // The ingredients branch expects an item of the form "ingredienti_<x>:<id>" and shows
            // a message when the dish has no ingredient text.
            _idpiatto = (long) Double.parseDouble(Regex.Split(":", _op.replace("ingredienti_", ""))[1]);
            String _res = miscfunction._getingredienti(mostCurrent.activityBA, _idpiatto);
            if (_res.equals("")) {
                Common.Msgbox(BA.ObjectToCharSequence("Informazioni non presenti"), BA.ObjectToCharSequence(""),
                        mostCurrent.activityBA);
            } else {
                Common.CallSubDelayed2(processBA, webview.getObject(), "viewHtml", _res);
            }
        } else {
            _idpiatto = 0L;
        }
        int _turno = 0;
        String _descrizionepiatto;
        if (_op.contains("cambioTurno")) {
            // item format: cambioTurno_<turno>:<idPiatto>
            String[] _parametri = Regex.Split(":", _op.replace("cambioTurno_", ""));
            _turno = (int) Double.parseDouble(_parametri[0]);
            _idpiatto = (long) Double.parseDouble(_parametri[1]);
            _descrizionepiatto = ((grigliapiatti._typepiatto) mostCurrent._piatti.Get(_idpiatto)).descrizione;
        } else {
            _descrizionepiatto = "";
        }
        if (_turno > 0) {
            _inseriscipiatto(_idpiatto, _descrizionepiatto, _turno);
            if (!mostCurrent._fldricerca.getText().trim().equals("")) {
                mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
                _leggipiatti();
            }
        }
        return "";
    }

    /**
     * Switching to the order page (index 1) closes the category menu, but only if it was ever
     * initialized.
     */
    public static String _tabstrip1_pageselected(int _position) throws Exception {
        Common.LogImpl("636569090", "TabStrip1_PageSelected: " + BA.NumberToString(_position), 0);
        if (_position == 1 && mostCurrent._menucategorie.IsInitialized()) {
            mostCurrent._menucategorie._closemenu();
        }
        return "";
    }

    public static String _tmranimation_tick() throws Exception {
        // Disabled first, so each animation end drives at most one step per tick.
        _tmranimation.setEnabled(false);
        _continuejumping();
        return "";
    }

    public static void _variazioni_click() throws Exception {
        new ResumableSub_variazioni_Click(null).resume(processBA, null);
    }

    /**
     * Entry point for editing an order. It loads the grid and list pages in that order (indexes 0
     * and 1), builds the categories before the grid so the header label can be read, and selects
     * the first real category. It then shows the table number and draws both pages.
     */
    public static String _viewstart(long _idcomandap, int _topanel) throws Exception {
        mostCurrent._tabstrip1.LoadLayout("grigliaPiattiSlide", BA.ObjectToCharSequence(""));
        mostCurrent._tabstrip1.LoadLayout("ListaComandaSlide", BA.ObjectToCharSequence(""));
        Common.LogImpl("634734090", "grigliapiatti viewStart: " + BA.NumberToString(_idcomandap) + " "
                + BA.NumberToString(_topanel), 0);
        _leggicategorie();
        _idcomanda = _idcomandap;
        SQL.ResultSetWrapper _rs = db._doquery(mostCurrent.activityBA,
                "SELECT id_categoria FROM categorie WHERE id_categoria > 0 ORDER BY posizione ASC, descrizione ASC LIMIT 1 ");
        // without categories fall back to the favourites
        _categoriaselezionata = _rs.NextRow() ? _rs.GetLong("id_categoria") : -200L;
        _rs.Close();
        mostCurrent._cmdvariazioni.setVisible(false);
        SQL.ResultSetWrapper _rstavolo = db._doquery(mostCurrent.activityBA,
                "SELECT numero_tavolo FROM tavoli WHERE id_comanda = " + BA.NumberToString(_idcomandap));
        if (_rstavolo.NextRow()) {
            mostCurrent._lbnometavolo.setText(BA.ObjectToCharSequence(i18n._l(mostCurrent.activityBA, "Tavolo: ")
                    + _rstavolo.GetString("numero_tavolo")));
        }
        _rstavolo.Close();
        _leggipiatti();
        _leggicomanda();
        mostCurrent._pnlnotainterna.setVisible(false);
        // Without the "PLUS" licence the note buttons are hidden, and the category label and table
        // button are moved to use the space.
        if (Common.Not(main._tipolicenza.equals("PLUS"))) {
            mostCurrent._cmdnota.setVisible(false);
            mostCurrent._lbnomecategoria.setWidth(Common.DipToCurrent(330));
            mostCurrent._cmdtavolo.setLeft(Common.DipToCurrent(60));
            mostCurrent._cmdnota_listacomandaslide.setVisible(false);
        }
        // _topanel 1 opens the covers editor straight away.
        if (_topanel == 1) {
            _showmodificacoperti();
        }
        return "";
    }

    /**
     * Target of WaitFor("msgbox_result"). The dialog result reaches each waiting state machine
     * through its resume arguments, so this body does nothing.
     */
    public static void _msgbox_result(int _result) throws Exception {}

    /**
     * Confirms and deletes one variation row. The tapped panel's tag "variazioni_<id>" gives the
     * id. Deletion is refused for a sent variation when main._nocancellapiatti is set.
     */
    public static class ResumableSub_variazioni_Click extends BA.ResumableSub {
        PanelWrapper _p = null;
        String _id = "";
        long _idvariazione = 0L;
        SQL.ResultSetWrapper _rs = null;
        int _result = 0;
        gestionecomandaslide parent;

        public ResumableSub_variazioni_Click(gestionecomandaslide parent) {
            this.parent = parent;
        }

        /**
         * States: 0 reads the row, 1 checks the block, 3 shows the refusal and stops, 4 asks, 9
         * stores the answer, 5 branches on it and 7 deletes and redraws.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                (ViewGroup) Common.Sender(mostCurrent.activityBA));
                        _id = BA.ObjectToString(_p.getTag());
                        _idvariazione = (long) Double.parseDouble(_id.replace("variazioni_", ""));
                        _rs = db._doquery(mostCurrent.activityBA,
                                "SELECT piatto_inviato, descrizione FROM merce_comande_variazioni WHERE id = "
                                + BA.NumberToString(_idvariazione));
                        _rs.NextRow();
                        break;
                    case 1:
                        state = 4;
                        if (main._nocancellapiatti && _rs.GetLong("piatto_inviato") == 1L) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        Common.Msgbox(BA.ObjectToCharSequence("Non e' possibile cancellare la variazione"),
                                BA.ObjectToCharSequence("Comanda facile"), mostCurrent.activityBA);
                        return;
                    case 4:
                        state = 5;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Cancellare questa variazione?"),
                                BA.ObjectToCharSequence(""), "Si", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        // Set after WaitFor, so the next resume, which carries the dialog result,
                        // enters state 9 and reads result[0].
                        state = 9;
                        return;
                    case 5:
                        state = 8;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 7;
                        }
                        break;
                    case 7:
                        state = 8;
                        db._execute(mostCurrent.activityBA,
                                "DELETE FROM merce_comande_variazioni WHERE id = " + BA.NumberToString(_idvariazione));
                        // Marking the order changed also redraws the list.
                        _marcamodificato();
                        _leggicomanda();
                        break;
                    case 8:
                        state = -1;
                        break;
                    case 9:
                        state = 5;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handles the row options menu: shows ingredients, changes the turn, or deletes the selected
     * row after confirmation. Each test runs in sequence on the item text.
     */
    public static class ResumableSub_spMenuOpzioni_Click extends BA.ResumableSub {
        String _op = "";
        SQL.ResultSetWrapper _rs = null;
        String _res = "";
        int _turno = 0;
        int _result = 0;
        gestionecomandaslide parent;
        Object _item;
        String _descrizione;

        public ResumableSub_spMenuOpzioni_Click(gestionecomandaslide parent, Object _item, String _descrizione) {
            this.parent = parent;
            this._item = _item;
            this._descrizione = _descrizione;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 6;
                        // Without a selected row the machine stops.
                        if (_idpiattoselezionato <= 0L) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 6;
                        return;
                    case 6:
                        state = 7;
                        _op = BA.ObjectToString(_item);
                        break;
                    case 7:
                        state = 16;
                        if (_op.contains("ingredienti")) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        // Ingredients are looked up by the dish (id_articolo) behind the selected
                        // row.
                        _rs = db._doquery(mostCurrent.activityBA,
                                "SELECT id_articolo FROM merce_comande WHERE id_merce_comanda = "
                                + BA.NumberToString(_idpiattoselezionato));
                        _rs.NextRow();
                        _res = miscfunction._getingredienti(mostCurrent.activityBA, _rs.GetLong("id_articolo"));
                        break;
                    case 10:
                        state = 15;
                        if (_res.equals("")) {
                            state = 12;
                        } else {
                            state = 14;
                        }
                        break;
                    case 12:
                        state = 15;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Informazioni non presenti"),
                                BA.ObjectToCharSequence(""), processBA);
                        break;
                    case 14:
                        state = 15;
                        Common.CallSubDelayed2(processBA, webview.getObject(), "viewHtml", _res);
                        break;
                    case 15:
                        state = 16;
                        break;
                    case 16:
                        state = 19;
                        if (_op.contains("cambioTurno")) {
                            state = 18;
                        }
                        break;
                    case 18:
                        state = 19;
                        // Items here are "cambioTurno_<n>" without a dish code, so "cambioTurno_2"
                        // gives turn 2.
                        _turno = (int) Double.parseDouble(_op.replace("cambioTurno_", ""));
                        db._execute(mostCurrent.activityBA,
                                "UPDATE merce_comande SET turno = " + BA.NumberToString(_turno)
                                + " WHERE id_merce_comanda = " + BA.NumberToString(_idpiattoselezionato));
                        _marcamodificato();
                        _leggicomanda();
                        break;
                    case 19:
                        state = 30;
                        if (_op.equals("cancellaPiatto")) {
                            state = 21;
                        }
                        break;
                    case 21:
                        state = 22;
                        _rs = db._doquery(mostCurrent.activityBA,
                                "SELECT piatto_inviato, descrizione FROM merce_comande WHERE id_merce_comanda = "
                                + BA.NumberToString(_idpiattoselezionato));
                        _rs.NextRow();
                        break;
                    case 22:
                        state = 25;
                        // A sent row cannot be deleted while main._nocancellapiatti is set.
                        if (main._nocancellapiatti && _rs.GetLong("piatto_inviato") == 1L) {
                            state = 24;
                        }
                        break;
                    case 24:
                        state = 25;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non e' possibile cancellare il piatto"),
                                BA.ObjectToCharSequence("Comanda facile"), processBA);
                        return;
                    case 25:
                        state = 26;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Cancellare il piatto '"
                                + _rs.GetString("descrizione") + "' ?"), BA.ObjectToCharSequence("Comanda facile"),
                                "Si", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        // The next resume carries the dialog result and enters state 31, which
                        // stores it and then branches in state 26.
                        state = 31;
                        return;
                    case 26:
                        state = 29;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 28;
                        }
                        break;
                    case 28:
                        state = 29;
                        db._execute(mostCurrent.activityBA,
                                "DELETE FROM merce_comande WHERE id_merce_comanda = "
                                + BA.NumberToString(_idpiattoselezionato));
                        _marcamodificato();
                        _leggicomanda();
                        break;
                    case 29:
                        state = 30;
                        break;
                    case 30:
                        state = -1;
                        break;
                    case 31:
                        state = 26;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Lowers the quantity of a tapped row. For a quantity above 1 it subtracts one (3 becomes 2),
     * 1 becomes a half portion (0.5), and a half portion asks to delete the row. Sent rows are
     * refused while main._nocancellapiatti is set.
     */
    public static class ResumableSub_imgMeno_Click extends BA.ResumableSub {
        ImageViewWrapper _img = null;
        long _idmercecomanda = 0L;
        SQL.ResultSetWrapper _tmpqta = null;
        int _result = 0;
        gestionecomandaslide parent;

        public ResumableSub_imgMeno_Click(gestionecomandaslide parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _img = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                                (ImageView) Common.Sender(mostCurrent.activityBA));
                        _idmercecomanda = BA.ObjectToLongNumber(_img.getTag());
                        // All later tests use this snapshot taken before any update, so only one
                        // of the branches below acts for each tap.
                        _tmpqta = db._doquery(mostCurrent.activityBA,
                                "SELECT quantita, piatto_inviato, descrizione FROM merce_comande WHERE id_merce_comanda = "
                                + BA.NumberToString(_idmercecomanda));
                        _tmpqta.NextRow();
                        break;
                    case 1:
                        state = 4;
                        if (main._nocancellapiatti && _tmpqta.GetLong("piatto_inviato") == 1L) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        Common.Msgbox(BA.ObjectToCharSequence("Non e' possibile modificare il piatto"),
                                BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                        return;
                    case 4:
                        state = 7;
                        // Read as an integer, 0.5 is 0, so a half portion skips both of the first
                        // two branches.
                        if (_tmpqta.GetLong("quantita") > 1L) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        db._execute(mostCurrent.activityBA,
                                "UPDATE merce_comande SET quantita = quantita - 1 WHERE id_merce_comanda = "
                                + BA.NumberToString(_idmercecomanda));
                        _marcamodificato();
                        _leggicomanda();
                        break;
                    case 7:
                        state = 10;
                        if (_tmpqta.GetLong("quantita") == 1L) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        db._execute(mostCurrent.activityBA,
                                "UPDATE merce_comande SET quantita = 0.5 WHERE id_merce_comanda = "
                                + BA.NumberToString(_idmercecomanda));
                        _marcamodificato();
                        _leggicomanda();
                        break;
                    case 10:
                        state = 21;
                        // a half portion is removed entirely
                        if (_tmpqta.GetDouble("quantita") == 0.5) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 13;
                        break;
                    case 13:
                        state = 16;
                        if (main._nocancellapiatti && _tmpqta.GetLong("piatto_inviato") == 1L) {
                            state = 15;
                        }
                        break;
                    case 15:
                        state = 16;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non e' possibile cancellare il piatto"),
                                BA.ObjectToCharSequence("Comanda facile"), processBA);
                        return;
                    case 16:
                        state = 17;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Cancellare il piatto '"
                                + _tmpqta.GetString("descrizione") + "' ?"),
                                BA.ObjectToCharSequence("Comanda facile"), "Si", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        // The dialog result arrives on the next resume through state 22.
                        state = 22;
                        return;
                    case 17:
                        state = 20;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 19;
                        }
                        break;
                    case 19:
                        state = 20;
                        db._execute(mostCurrent.activityBA,
                                "DELETE FROM merce_comande WHERE id_merce_comanda = "
                                + BA.NumberToString(_idmercecomanda));
                        _marcamodificato();
                        _leggicomanda();
                        break;
                    case 20:
                        state = 21;
                        break;
                    case 21:
                        state = -1;
                        break;
                    case 22:
                        state = 17;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handles leaving the order. An order with no rows is deleted and its table freed. An unsent
     * order asks whether to keep it, continue editing or cancel it. A sent order simply returns to
     * the table list.
     */
    public static class ResumableSub_cmdTavolo_Click extends BA.ResumableSub {
        SQL.ResultSetWrapper _rs = null;
        int _result = 0;
        gestionecomandaslide parent;

        public ResumableSub_cmdTavolo_Click(gestionecomandaslide parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The join returns rows only when the order has at least one merce_comande
                        // row; inviato is read from the first one.
                        _rs = db._doquery(mostCurrent.activityBA,
                                "SELECT inviato FROM comande, merce_comande WHERE comande.id_comanda = merce_comande.id_comanda  AND comande.id_comanda = "
                                + BA.NumberToString(_idcomanda));
                        break;
                    case 1:
                        state = 4;
                        if (Common.Not(_rs.NextRow())) {
                            state = 3;
                        }
                        break;
                    case 3:
                        // empty order: drop it and free the table
                        state = 4;
                        db._execute(mostCurrent.activityBA,
                                "DELETE FROM comande WHERE id_comanda = " + BA.NumberToString(_idcomanda));
                        // The table is freed by clearing its link to the deleted order.
                        db._execute(mostCurrent.activityBA,
                                "UPDATE tavoli SET id_comanda = 0 WHERE id_comanda = " + BA.NumberToString(_idcomanda));
                        Common.CallSubDelayed(processBA, listatavolislide.getObject(), "viewStart");
                        mostCurrent._activity.Finish();
                        return;
                    case 4:
                        state = 16;
                        if (_rs.GetLong("inviato") == 0L) {
                            state = 6;
                        } else {
                            state = 15;
                        }
                        break;
                    case 6:
                        state = 7;
                        // The buttons are: positive "Metti in attesa" keeps the order and leaves,
                        // negative "Annulla la comanda" deletes it, and cancel "Continua la
                        // comanda" stays on the screen.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("La comanda non e' stata ancora inviata, uscire comunque?"),
                                BA.ObjectToCharSequence("Comanda"), "Metti in attesa", "Continua la comanda",
                                "Annulla la comanda",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 17;
                        return;
                    case 7:
                        state = 10;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        Common.CallSubDelayed(processBA, listatavolislide.getObject(), "viewStart");
                        mostCurrent._activity.Finish();
                        return;
                    case 10:
                        state = 13;
                        // Any answer other than positive or negative ends without leaving the
                        // screen.
                        if (_result == DialogResponse.NEGATIVE) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 13;
                        db._execute(mostCurrent.activityBA,
                                "DELETE FROM comande WHERE id_comanda = " + BA.NumberToString(_idcomanda));
                        db._execute(mostCurrent.activityBA,
                                "UPDATE tavoli SET id_comanda = 0 WHERE id_comanda = " + BA.NumberToString(_idcomanda));
                        Common.CallSubDelayed(processBA, listatavolislide.getObject(), "viewStart");
                        mostCurrent._activity.Finish();
                        return;
                    case 13:
                        state = 16;
                        break;
                    case 15:
                        state = 16;
                        Common.CallSubDelayed(processBA, listatavolislide.getObject(), "viewStart");
                        mostCurrent._activity.Finish();
                        return;
                    case 16:
                        state = -1;
                        break;
                    case 17:
                        state = 7;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends the order after confirmation, then returns to the table list.
     */
    public static class ResumableSub_cmdInviaComanda_Click extends BA.ResumableSub {
        int _result = 0;
        gestionecomandaslide parent;

        public ResumableSub_cmdInviaComanda_Click(gestionecomandaslide parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 4;
                        // When main._copertiobbligatori is set, a cover count of 0 blocks sending
                        // with a message.
                        if (main._copertiobbligatori && _coperti == 0L) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Specificare il numero dei coperti"),
                                BA.ObjectToCharSequence(""), processBA);
                        return;
                    case 4:
                        state = 5;
                        // Cleared before asking, so only the resumed result decides the branch.
                        _result = 0;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Inviare la comanda?"),
                                BA.ObjectToCharSequence("Invio comanda"), "Invio", "", "Annulla",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), processBA, true);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 9;
                        return;
                    case 5:
                        state = 8;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 7;
                        }
                        break;
                    case 7:
                        state = 8;
                        // Sending is handed to the sync module; this screen then closes.
                        sync._sendcomanda(mostCurrent.activityBA, _idcomanda);
                        Common.CallSubDelayed(processBA, listatavolislide.getObject(), "viewStart");
                        mostCurrent._activity.Finish();
                        break;
                    case 8:
                        state = -1;
                        break;
                    case 9:
                        state = 5;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same confirmation and send flow as the send icon, but without the covers check.
     */
    public static class ResumableSub_cmdAccetta_Click extends BA.ResumableSub {
        int _result = 0;
        gestionecomandaslide parent;

        public ResumableSub_cmdAccetta_Click(gestionecomandaslide parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _result = 0;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Inviare la comanda?"),
                                BA.ObjectToCharSequence("Invio comanda"), "Invio", "", "Annulla",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), processBA, true);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        sync._sendcomanda(mostCurrent.activityBA, _idcomanda);
                        Common.CallSubDelayed(processBA, listatavolislide.getObject(), "viewStart");
                        mostCurrent._activity.Finish();
                        break;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Deferred resume posted by onResume. When it runs, it raises activity_resume only if the
     * instance it was built for is still the current one.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            gestionecomandaslide current = mostCurrent;
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (gestionecomandaslide) Resume **");
                // Checked again after logging, in case the current instance changed.
                if (current != mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress for a key code, either directly or from a posted message. Only an
     * explicit false counts as unhandled, and then Back finishes the activity and reports the key
     * as consumed.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(gestionecomandaslide.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (handled != null && !handled) {
                if (keyCode == KeyCodes.KEYCODE_BACK) {
                    gestionecomandaslide.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Turns a menu item click into the "<eventName>_click" event, with the item title as the
     * sender, and always reports the click as handled.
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

    /**
     * Polls every 5 ms until the root layout has a width. It then fixes the layout params to the
     * measured size, sets the flag and runs afterFirstLayout on the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            // With no current instance, for example after a pause, the polling stops.
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
