/*
 * Moves a caller-owned _slidingdata through a row of panels one step at a time. The caller runs
 * _slidingdata.Initialize, fills Panels, then calls _initialize. _changepanel updates currentPanel
 * and posts the end event, and the caller's handler for that event calls _animationend, which
 * reads currentPanel to set every panel's left edge. All state lives in the _slidingdata passed
 * in, so one module can serve any number of pagers.
 */
package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

/**
 * Horizontal pager over a row of full-width panels. Only the current panel sits at x = 0; the
 * others wait off screen to the right. A change of panel raises Animation1_AnimationEnd in the
 * calling module, which calls _animationend to place the panels.
 */
public class slidingpanels {
private static slidingpanels mostCurrent = new slidingpanels();
public static Object getObject() {
    // Any call fails; the module is used only through its static subs.
    throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
public dateutils _dateutils = null;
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
public grigliapiattislide _grigliapiattislide = null;
public i18n _i18n = null;
public inviamessaggio _inviamessaggio = null;
public leggimessaggi _leggimessaggi = null;
public listamessaggipiattifatti _listamessaggipiattifatti = null;
public listapezzipartizionati _listapezzipartizionati = null;
public listavariazioni _listavariazioni = null;
public returnrequest _returnrequest = null;
public starter _starter = null;
public startslide _startslide = null;
public webview _webview = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * State of one pager. currentPanel is the index of the panel on screen and targetPanel the end
 * of a jump over several panels (-1 = none). The callers change the durations of the two pairs of
 * animations.
 */
public static class _slidingdata{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper[] Panels;
public int currentPanel;
public int targetPanel;
public _animation[] LeftAnimations;
public _animation[] RightAnimations;
public void Initialize() {
IsInitialized = true;
// With this empty array _changepanel computes an upper bound of -1 and sets currentPanel to -1, so
// Panels must be filled before the first move.
Panels = new anywheresoftware.b4a.objects.PanelWrapper[0];
currentPanel = 0;
targetPanel = 0;
// Both arrays have two slots, which _initialize fills at indexes 0 and 1. Calling _initialize
// before Initialize would index a null array.
LeftAnimations = new _animation[2];
RightAnimations = new _animation[2];
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * A slide of one panel. The panels are placed at once, so the duration the callers set is not
 * used.
 */
public static class _animation{
public void setDuration(long _duration) {
}
}
/**
 * Places the panels after a change: the current one at x = 0, every other one at x = 100%x.
 */
public static String  _animationend(BA _ba,_slidingdata _sd) throws Exception{
int _i = 0;
// Every panel is placed on each call, so a jump leaves no stale panel on screen. With three panels
// and currentPanel 1, the lefts become 100%x, 0 and 100%x.
for (_i = 0 ; _i < _sd.Panels.length; _i++) {
if (_i==_sd.currentPanel) { 
_sd.Panels[_i].setLeft((int) (0));
 }else {
_sd.Panels[_i].setLeft(Common.PerXToCurrent((float) (100),_ba));
 };
 }
;
return "";
}
/**
 * Moves to the next panel (next = True) or the previous one. currentPanel changes before the
 * sub returns and stays inside 0..Panels.length-1: a move past either end stays on the end panel.
 * The end event follows on a later message.
 */
public static String  _changepanel(BA _ba,_slidingdata _sd,boolean _next) throws Exception{
int _nuovo = 0;
if (_next) { 
_nuovo = (int) (_sd.currentPanel+1);
 }else {
_nuovo = (int) (_sd.currentPanel-1);
 };
if (_nuovo<0) { 
// The lower bound is clamped first, then the upper one. With four panels, currentPanel 0 and a
// move back, -1 becomes 0. With currentPanel 3 and a move forward, 4 becomes 3.
_nuovo = (int) (0);};
if (_nuovo>_sd.Panels.length-1) { 
_nuovo = (int) (_sd.Panels.length-1);};
_sd.currentPanel = _nuovo;
// Raised even when the clamp left currentPanel unchanged, so a move past an end still re-places
// the panels.
_ba.raiseEventFromUI(null,"animation1_animationend");
return "";
}
/**
 * Creates the two pairs of animations of sd with the given duration (ms).
 */
public static String  _initialize(BA _ba,_slidingdata _sd,int _duration) throws Exception{
int _i = 0;
// Runs for i = 0 and 1, matching the two-slot arrays.
for (_i = 0 ; _i <= 1; _i++) {
_sd.LeftAnimations[_i] = new _animation();
_sd.LeftAnimations[_i].setDuration((long) (_duration));
_sd.RightAnimations[_i] = new _animation();
_sd.RightAnimations[_i].setDuration((long) (_duration));
 }
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
