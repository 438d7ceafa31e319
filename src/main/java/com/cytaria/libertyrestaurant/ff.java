/*
 * Holds three shared typefaces and restyles an activity's text views with them. _process_globals
 * fills the static fields with empty wrappers, _setfont replaces them with faces loaded from the
 * app's assets, and _fontcontrol applies the regular and bold faces to the views. _fontcontrol
 * uses whatever _setfont last loaded, so _setfont has to run first.
 */
package com.cytaria.libertyrestaurant;

public class ff {
/**
 * The only instance; everything the other methods use is static.
 */
private static ff mostCurrent = new ff();
public static Object getObject() {
		// Every call throws, so callers use the static members instead of an instance.
		throw new RuntimeException("Code module does not support this method.");}
/**
 * Static, so one font set is shared by every activity that calls _fontcontrol.
 */
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfontregular = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfontmedium = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfontbold = null;
/**
 * These instance fields all start as null and are not read by the methods here.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.cytaria.libertyrestaurant.webview _webview = null;
public com.cytaria.libertyrestaurant.httputils2service _httputils2service = null;
public com.cytaria.libertyrestaurant.xuiviewsutils _xuiviewsutils = null;
// Applies the regular font to every button, edit text and label of the activity; labels tagged "bold" get the bold font.
public static String  _fontcontrol(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
anywheresoftware.b4a.objects.EditTextWrapper _e = null;
anywheresoftware.b4a.objects.LabelWrapper _t = null;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// GetAllViewsRecursive also returns views inside nested containers, so one pass covers the whole
// layout.
final anywheresoftware.b4a.BA.IterableList group2 = _act.GetAllViewsRecursive();
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
// One wrapper is reused for every view; each pass points it at the next view before the type
// checks.
_cv.setObject((android.view.View)(group2.Get(index2)));
// Button and EditText both extend TextView, so they are tested first. In the reverse order they
// would reach the label branch and its tag check. A Button tagged "bold" still gets the regular
// face.
if (_cv.getObjectOrNull() instanceof android.widget.Button) { 
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(_cv.getObject()));
_b.setTypeface(_myfontregular.getObject());
 }else 
{ if (_cv.getObjectOrNull() instanceof android.widget.EditText) { 
_e = new anywheresoftware.b4a.objects.EditTextWrapper();
_e.setObject((android.widget.EditText)(_cv.getObject()));
_e.setTypeface(_myfontregular.getObject());
 }else 
{ if (_cv.getObjectOrNull() instanceof android.widget.TextView) { 
_t = new anywheresoftware.b4a.objects.LabelWrapper();
_t.setObject((android.widget.TextView)(_cv.getObject()));
// Only a tag equal to the string "bold" selects the bold face; any other tag gets the regular
// face.
if (_t.getTag().equals((Object)("bold"))) { 
// _myfontbold holds the semi-bold file loaded by _setfont.
_t.setTypeface(_myfontbold.getObject());
 }else {
_t.setTypeface(_myfontregular.getObject());
 };
 };};};
 }
};
// Returns an empty string in every case; the return value carries no result.
return "";
}
public static String  _process_globals() throws Exception{
// These are blank wrappers; they hold no typeface until _setfont loads one.
_myfontregular = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_myfontmedium = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_myfontbold = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
return "";
}
public static String  _setfont(anywheresoftware.b4a.BA _ba) throws Exception{
// Each font file is read from the app's assets folder and wrapped so the other methods can use it.
_myfontregular = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("raleway-regular.ttf"));
_myfontbold = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("raleway-semiBold.ttf"));
// The medium face is loaded here, but _fontcontrol applies only the regular and bold faces.
_myfontmedium = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("raleway-medium.ttf"));
return "";
}
}
