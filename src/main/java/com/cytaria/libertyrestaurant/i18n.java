/*
 * Static translation module for the app's views and messages. `_loadlanguage` first rebuilds
 * `_listlang` from the assets file i18n.xml through `_languagelist`. It then picks a locale from
 * the saved "lang" setting or the device, and fills `_resourcelen` with tag-to-translation pairs
 * from the matching dictionary file. `_l` and `_l2` look strings up in that map, and
 * `_translatecontrol` applies `_l` to every view of an activity. `_process_globals` must run first
 * to create the map wrappers, and until `_loadlanguage` initializes `_resourcelen`, `_l` returns
 * its input unchanged.
 */
package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class i18n {
/**
 * Instance through which the static methods reach the `_clog` and `_db` module fields.
 */
private static i18n mostCurrent = new i18n();
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Tag-to-translation map for the current locale, replaced on every `_loadlanguage` call.
 */
public static anywheresoftware.b4a.objects.collections.Map _resourcelen = null;
/**
 * Code of the dictionary actually loaded, so it becomes "en" when the requested one is missing.
 */
public static String _locale = "";
/**
 * Language code to description map read from i18n.xml.
 */
public static anywheresoftware.b4a.objects.collections.Map _listlang = null;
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
/**
 * A code module has no instance object, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Reads `Locale.getDefault()` through reflection, whose text form looks like "it_IT". A locale
 * with only a language, such as "de", has no underscore, and the split still returns "de".
 */
public static String  _getlanguage(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _ljo = null;
String _lang_country = "";
_ljo = new anywheresoftware.b4j.object.JavaObject();
_lang_country = "";
_lang_country = BA.ObjectToString(_ljo.InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[])(Common.Null)));
// keep only the language part of the default locale (e.g. "it" from "it_IT")
_lang_country = Common.Regex.Split("_",_lang_country)[(int) (0)];
return _lang_country;
}
/**
 * Empty input returns "" without a lookup or log entry.
 */
public static String  _l(anywheresoftware.b4a.BA _ba,String _cfield) throws Exception{
if ((_cfield).equals("")) { 
return "";};
// Before `_loadlanguage` has run, the map is uninitialized, so the key is returned as it is and
// nothing is logged.
if (Common.Not(_resourcelen.IsInitialized())) { 
return _cfield;};
// The match is an exact, case-sensitive comparison of the whole string.
if (_resourcelen.ContainsKey((Object)(_cfield))) { 
return BA.ObjectToString(_resourcelen.Get((Object)(_cfield)));
 }else {
// log a ready-to-fill dictionary entry for the missing phrase
mostCurrent._clog._wlog(_ba,"TRADUZIONE NON TROVATA");
mostCurrent._clog._wlog(_ba,"<phrase>"+Common.CRLF+" <tag>"+_cfield+"</tag> "+Common.CRLF+" <translate></translate>"+Common.CRLF+"</phrase>"+Common.CRLF);
mostCurrent._clog._wlog(_ba,"------------------------------");
return _cfield;
 }
}
/**
 * `_l` returns the key itself on a miss, so equality with the key is how a miss is detected. A
 * phrase whose translation is identical to its tag therefore also yields `_cdefault`.
 */
public static String  _l2(anywheresoftware.b4a.BA _ba,String _cfield,String _cdefault) throws Exception{
String _traduzione = "";
_traduzione = _l(_ba,_cfield);
if ((_traduzione).equals(_cfield)) { 
return _cdefault;
 }else {
return _traduzione;
 }
}
/**
 * Parses assets/i18n.xml, expecting a "dictionary" node whose "languages" list holds maps with
 * "code" and "desc". The result goes to `_listlang`, and the return value is always "".
 */
public static String  _languagelist(anywheresoftware.b4a.BA _ba) throws Exception{
com.cytaria.libertyrestaurant.xml2map _xmi = null;
anywheresoftware.b4a.objects.collections.Map _mxml = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.Map _dictionary = null;
anywheresoftware.b4a.objects.collections.Map _xml = null;
String _ccode = "";
String _cdesc = "";
// Re-initializing discards codes left from an earlier call.
_listlang.Initialize();
_xmi = new com.cytaria.libertyrestaurant.xml2map();
_xmi._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_mxml = new anywheresoftware.b4a.objects.collections.Map();
_mxml = _xmi._loadfile(Common.File.getDirAssets(),"i18n.xml");
_lst = new anywheresoftware.b4a.objects.collections.List();
_dictionary = new anywheresoftware.b4a.objects.collections.Map();
_xml = new anywheresoftware.b4a.objects.collections.Map();
_dictionary.setObject((java.util.Map)(_mxml.Get((Object)("dictionary"))));
_lst.setObject((java.util.List)(_dictionary.Get((Object)("languages"))));
_ccode = "";
_cdesc = "";
// fill the language code -> description map
{
final int step9 = 1;
final int limit9 = (int) (_lst.getSize()-1);
// The limit is size minus one, so an empty list gives -1 and the body never runs. A repeated code
// keeps the last description.
for (int i = (int) (0) ; (step9 > 0 && i <= limit9) || (step9 < 0 && i >= limit9); i = ((int)(0 + i + step9)) ) {
// One wrapper is reused and points at each entry map in turn.
_xml.setObject((java.util.Map)(_lst.Get(i)));
_ccode = BA.ObjectToString(_xml.Get((Object)("code")));
_cdesc = BA.ObjectToString(_xml.Get((Object)("desc")));
_listlang.Put((Object)(_ccode),(Object)(_cdesc));
 }
};
return "";
}
/**
 * Chooses the locale and loads its dictionary, and must run after `_process_globals`. `_listlang`
 * is refreshed first, so both maps reflect the current assets.
 */
public static String  _loadlanguage(anywheresoftware.b4a.BA _ba) throws Exception{
com.cytaria.libertyrestaurant.xml2map _xmi = null;
anywheresoftware.b4a.objects.collections.Map _mxml = null;
anywheresoftware.b4a.objects.collections.Map _dictionary = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.Map _xml = null;
_languagelist(_ba);
_xmi = new com.cytaria.libertyrestaurant.xml2map();
_xmi._initialize(_ba.processBA == null ? _ba : _ba.processBA);
// An empty string here means no language has been saved.
_locale = mostCurrent._db._readstring(_ba,"lang");
// no saved language: use the device one
if ((_locale).equals("")) { 
_locale = _getlanguage(_ba);
 };
_mxml = new anywheresoftware.b4a.objects.collections.Map();
// fall back to English when there is no dictionary for the locale
if (Common.Not(Common.File.Exists(Common.File.getDirAssets(),"i18n_"+_locale+".xml"))) { 
_locale = "en";
 };
_mxml = _xmi._loadfile(Common.File.getDirAssets(),"i18n_"+_locale+".xml");
_dictionary = new anywheresoftware.b4a.objects.collections.Map();
_lst = new anywheresoftware.b4a.objects.collections.List();
_xml = new anywheresoftware.b4a.objects.collections.Map();
_dictionary.setObject((java.util.Map)(_mxml.Get((Object)("dictionary"))));
// Each "phrase" entry is a map with "tag" (the source text) and "translate".
_lst.setObject((java.util.List)(_dictionary.Get((Object)("phrase"))));
// Initialize followed by Clear guarantees phrases from a previously loaded language do not
// survive.
_resourcelen.Initialize();
_resourcelen.Clear();
{
final int step18 = 1;
final int limit18 = (int) (_lst.getSize()-1);
for (int i = (int) (0) ; (step18 > 0 && i <= limit18) || (step18 < 0 && i >= limit18); i = ((int)(0 + i + step18)) ) {
_xml.setObject((java.util.Map)(_lst.Get(i)));
// A tag that appears twice keeps the translation listed last.
_resourcelen.Put(_xml.Get((Object)("tag")),_xml.Get((Object)("translate")));
 }
};
return "";
}
public static String  _process_globals() throws Exception{
_resourcelen = new anywheresoftware.b4a.objects.collections.Map();
_locale = "";
_listlang = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Translates every view under the activity using its current text as the key. It should run on a
 * freshly loaded layout, because a second pass would look up already translated text and log it as
 * missing. It always returns "".
 */
public static String  _translatecontrol(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _wnd) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.EditTextWrapper _txt = null;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// The recursive list includes views nested inside panels, not just direct children.
final anywheresoftware.b4a.BA.IterableList group2 = _wnd.GetAllViewsRecursive();
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
// Each entry is wrapped generically so its concrete Android class can be tested below.
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group2.Get(index2))));
// Button and EditText are TextViews too, so they are checked first
if (_v.getObjectOrNull() instanceof android.widget.Button) { 
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(_v.getObject()));
// views tagged "noTranslate" are left as they are
if (Common.Not(_btn.getTag().equals((Object)("noTranslate")))) { 
_btn.setText(BA.ObjectToCharSequence(_l(_ba,_btn.getText())));};
 }else if (_v.getObjectOrNull() instanceof android.widget.EditText) { 
_txt = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt.setObject((android.widget.EditText)(_v.getObject()));
if (Common.Not(_txt.getTag().equals((Object)("noTranslate")))) { 
// For edit fields only the hint is translated, so text the user typed is never touched.
_txt.setHint(_l(_ba,_txt.getHint()));};
 }else if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_v.getObject()));
// Plain TextViews tagged "noTranslate" are left as they are too.
if (Common.Not(_lbl.getTag().equals((Object)("noTranslate")))) { 
// Labels and any other plain TextView subclass get their visible text replaced.
_lbl.setText(BA.ObjectToCharSequence(_l(_ba,_lbl.getText())));};
 };
 }
};
return "";
}
}
