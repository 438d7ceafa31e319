/*
 * Builds and sends every request this app makes to its restaurant server. Each public method first
 * checks Main.isConnesso, then fills a Map with a "command" entry and its own fields, creates an
 * httpjob carrying a job name and the module that receives the reply, and hands both to makePost.
 * makePost adds the fields common to every request, logs the body without the password, turns the
 * map into JSON through maptoPost and posts it to the URL from httpAddress. The reply arrives
 * later in the target module, so every method here returns before any answer exists. Several
 * requests pick listaTavoliSlide or listaTavoli as target from Main.slideOn, and sendComanda and
 * getSingolaComanda share the local comande.inviato column as a send-state marker.
 */
package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

/**
 * Holds no state of its own: every method is static, takes the caller's BA context, and reads
 * settings and other modules through the single mostCurrent instance.
 */
public class sync {
/**
 * The one instance whose module fields the static methods read, for example mostCurrent._main for
 * connection settings and mostCurrent._db for local queries.
 */
private static sync mostCurrent = new sync();
/**
 * Always throws, so this module is reached only through its static methods and never handed around
 * as an object.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
	public Common __c = null;
	public dateutils _dateutils = null;
	/**
	 * Source of the shared settings read here: isConnesso, ipServer, portServer, pwdServer,
	 * operatorecorrente and slideOn. Main is also the reply target for the list-loading requests.
	 */
	public main _main = null;
	/**
	 * Reply target for the table-related requests whenever Main.slideOn is true; its
	 * _inupdatetavoli flag also gates updateGiacenze and updateStatoTavoli.
	 */
	public listatavolislide _listatavolislide = null;
	/**
	 * Reply target for the same table-related requests when Main.slideOn is false, with its own
	 * _inupdatetavoli flag used the same way.
	 */
	public listatavoli _listatavoli = null;
	public gestionecomandaslide _gestionecomandaslide = null;
	public listacomanda _listacomanda = null;
	/**
	 * Supplies the device id that makePost adds to every request and the md5 digest that
	 * sendComanda attaches to the order summary.
	 */
	public miscfunction _miscfunction = null;
	public grigliapiatti _grigliapiatti = null;
	/**
	 * Request logger: most methods log their own name through it, and makePost logs the full JSON
	 * body with the password removed.
	 */
	public clog _clog = null;
	/**
	 * Reply target only for the trial order built by sendTestComanda.
	 */
	public configurazione _configurazione = null;
	/**
	 * Local database access; sendComanda and getSingolaComanda read from it, and sendComanda also
	 * updates comande.inviato through it.
	 */
	public db _db = null;
	public ff _ff = null;
	public grigliapezzipartizionati _grigliapezzipartizionati = null;
	public grigliapiattislide _grigliapiattislide = null;
	public i18n _i18n = null;
	public inviamessaggio _inviamessaggio = null;
	/**
	 * Reply target of the leggiMessaggi request.
	 */
	public leggimessaggi _leggimessaggi = null;
	/**
	 * Reply target for the three requests about finished-dish messages: refresh, mark read and
	 * mark unread.
	 */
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
 * Returns the result of makePost: True means the post was handed to the job without an exception,
 * not that the server has answered. Unlike the other requests it does not check Main.isConnesso
 * first, so it can be used to probe a server while the app is offline.
 */
public static boolean  _checkserver(BA _ba) throws Exception{
Map _map1 = null;
// The job name "checkServer", given to _initialize below, is how the reply is told apart in Main.
// The BA passed is the process-level one when the caller has one, otherwise the caller's own;
// every job in this module is set up this way.
httpjob _j = null;
boolean _ok = false;
 //BA.debugLine="Sub checkServer() As Boolean";
 //BA.debugLine="clog.wlog(\"checkServer\")";
mostCurrent._clog._wlog(_ba,"checkServer");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"checkServer\")";
_map1.Put((Object)("command"),(Object)("checkServer"));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"checkServer\", Main)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"checkServer",mostCurrent._main.getObject());
 //BA.debugLine="Dim ok As Boolean = makePost(j, httpAddress(), map1)";
_ok = _makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="Return ok";
if (true) return _ok;
 //BA.debugLine="End Sub";
return false;
}
/**
 * Asks the server for the order list with the bare command "getComande". Every other field is
 * added by makePost, and the reply goes to Main under the job name "getListaComande".
 */
public static String  _getlistacomande(BA _ba) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub getListaComande()";
 //BA.debugLine="If Not(Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// When offline it returns an empty string at once, before logging, so no job is created and
// nothing is posted.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"getListaComande\")";
mostCurrent._clog._wlog(_ba,"getListaComande");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"getComande\")";
_map1.Put((Object)("command"),(Object)("getComande"));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"getListaComande\", Main)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"getListaComande",mostCurrent._main.getObject());
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Requests the operator list ("getUtenti"). Apart from the command and job name it works like
 * getListaComande, with the reply also going to Main.
 */
public static String  _getlistaoperatori(BA _ba) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub getListaOperatori()";
 //BA.debugLine="If Not(Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: nothing is logged or posted.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"getListaOperatori\")";
mostCurrent._clog._wlog(_ba,"getListaOperatori");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"getUtenti\")";
_map1.Put((Object)("command"),(Object)("getUtenti"));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"getListaOperatori\", Main)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"getListaOperatori",mostCurrent._main.getObject());
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Requests the dish list ("getPiatti") and puts id_cameriere itself. makePost later writes the
 * same key again with the same Main.operatorecorrente value, so the posted body holds it once.
 */
public static String  _getlistapiatti(BA _ba) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub getListaPiatti()";
 //BA.debugLine="If Not(Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"getListaPiatti\")";
mostCurrent._clog._wlog(_ba,"getListaPiatti");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"getPiatti\")";
_map1.Put((Object)("command"),(Object)("getPiatti"));
 //BA.debugLine="map1.Put(\"id_cameriere\", Main.operatorecorrente)";
_map1.Put((Object)("id_cameriere"),(Object)(mostCurrent._main._operatorecorrente));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"getListaPiatti\", Main)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"getListaPiatti",mostCurrent._main.getObject());
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Requests the server options ("getOpzioni"). The reply goes to Main under the job name
 * "getOpzioni".
 */
public static String  _getopzioni(BA _ba) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub getOpzioni()";
 //BA.debugLine="If Not(Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"getOpzioni\")";
mostCurrent._clog._wlog(_ba,"getOpzioni");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"getOpzioni\")";
_map1.Put((Object)("command"),(Object)("getOpzioni"));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"getOpzioni\", Main)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"getOpzioni",mostCurrent._main.getObject());
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Asks for one order again, but only when the local copy is not mid-send. It returns False when
 * offline or when the local row for idComandaLComm has inviato other than 1. It returns True once
 * the post has been attempted, including the case where no local row exists. tavolo,
 * idComandaLComm and idComandaApp are sent as given, and the reply goes to the table-list module
 * chosen by Main.slideOn.
 */
public static boolean  _getsingolacomanda(BA _ba,String _tavolo,long _idcomandalcomm,long _idcomandaapp) throws Exception{
SQL.ResultSetWrapper _cur = null;
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub getSingolaComanda(tavolo As String, idComandaLC";
 //BA.debugLine="If Not(Main.isConnesso) Then Return False";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// The False return lets the caller tell that no request went out.
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 //BA.debugLine="Dim cur As Cursor";
_cur = new SQL.ResultSetWrapper();
 //BA.debugLine="cur = db.doQuery(\"SELECT inviato FROM comande WHE";
_cur = mostCurrent._db._doquery(_ba,"SELECT inviato FROM comande WHERE id_comanda_lcomm = "+BA.NumberToString(_idcomandalcomm));
 //BA.debugLine="If cur.NextRow Then";
if (_cur.NextRow()) { 
 //BA.debugLine="If cur.GetInt(\"inviato\") <> 1 Then";
if (_cur.GetInt("inviato")!=1) { 
 //BA.debugLine="Return False";
_cur.Close();
// Example: sendComanda sets inviato to -1 before posting, so while that order is in flight this
// returns False here without sending. The cursor is closed before this early return because the
// close further down would be skipped.
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
// Reached when no matching row exists or when inviato is 1. Both cases continue to the request.
_cur.Close();
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"getSingolaComanda\")";
_map1.Put((Object)("command"),(Object)("getSingolaComanda"));
 //BA.debugLine="map1.Put(\"tavolo\", tavolo)";
_map1.Put((Object)("tavolo"),(Object)(_tavolo));
 //BA.debugLine="map1.Put(\"idComandaLComm\", idComandaLComm)";
_map1.Put((Object)("idComandaLComm"),(Object)(_idcomandalcomm));
 //BA.debugLine="map1.Put(\"idComandaApp\", idComandaApp)";
_map1.Put((Object)("idComandaApp"),(Object)(_idcomandaapp));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="j.Initialize(\"getSingolaComanda\", listaTavoliSlid";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"getSingolaComanda",(Object)(mostCurrent._listatavolislide.getObject()));
 }else {
 //BA.debugLine="j.Initialize(\"getSingolaComanda\", listaTavoli)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"getSingolaComanda",(Object)(mostCurrent._listatavoli.getObject()));
 };
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="End Sub";
return false;
}
/**
 * Requests the state of all tables ("getStatoTavoli"), with the reply going to Main. It takes no
 * table argument, unlike updateStatoTavoli, which names one table and has a concurrency guard.
 */
public static String  _getstatotavoli(BA _ba) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub getStatoTavoli()";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"getStatoTavoli\")";
mostCurrent._clog._wlog(_ba,"getStatoTavoli");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"getStatoTavoli\")";
_map1.Put((Object)("command"),(Object)("getStatoTavoli"));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"getStatoTavoli\", Main)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"getStatoTavoli",mostCurrent._main.getObject());
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
public static String  _httpaddress(BA _ba) throws Exception{
 //BA.debugLine="Private Sub httpAddress() As String";
 //BA.debugLine="Return \"http://\" & Main.ipServer.Trim & \":\" & Mai";
if (true) return "http://"+mostCurrent._main._ipserver.trim()+":"+mostCurrent._main._portserver.trim()+"/restaurant";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Requests unread messages. Unlike most senders it does not log its own name, and its reply goes
 * to the leggiMessaggi module rather than Main.
 */
public static String  _leggimessaggi(BA _ba) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub leggiMessaggi()";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"leggiMessaggi\")";
_map1.Put((Object)("command"),(Object)("leggiMessaggi"));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"leggiMessaggi\", leggiMessaggi)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"leggiMessaggi",(Object)(mostCurrent._leggimessaggi.getObject()));
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Changes the caller's map in place by adding ver, app, pwd_com, id_device, id_cameriere and
 * device, overwriting any entry with the same key. It returns True when PostString raises no
 * exception. On an exception it stores it as LastException, writes it to the log, shows an
 * asynchronous connection-error dialog and returns False. Every sender here ignores that result
 * except checkServer.
 */
public static boolean  _makepost(BA _ba,httpjob _job,String _address,Map _postdata) throws Exception{
 //BA.debugLine="Sub makePost(job As HttpJob, address As String, pos";
 //BA.debugLine="postData.Put(\"ver\", Application.VersionCode)";
_postdata.Put((Object)("ver"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionCode()));
 //BA.debugLine="postData.Put(\"app\", \"comandaFacile\")";
_postdata.Put((Object)("app"),(Object)("comandaFacile"));
 //BA.debugLine="postData.Put(\"pwd_com\", Main.pwdServer)";
_postdata.Put((Object)("pwd_com"),(Object)(mostCurrent._main._pwdserver));
 //BA.debugLine="postData.Put(\"id_device\", miscfunction.getUniqueD";
_postdata.Put((Object)("id_device"),(Object)(mostCurrent._miscfunction._getuniquedeviceid(_ba)));
 //BA.debugLine="postData.Put(\"id_cameriere\", Main.operatorecorren";
_postdata.Put((Object)("id_cameriere"),(Object)(mostCurrent._main._operatorecorrente));
 //BA.debugLine="postData.Put(\"device\", \"android\")";
_postdata.Put((Object)("device"),(Object)("android"));
// the server password is kept out of the log
_postdata.Remove((Object)("pwd_com"));
 //BA.debugLine="clog.wlog(\"makePost: \" & address & maptoPost(postD";
mostCurrent._clog._wlog(_ba,"makePost: "+_address+_maptopost(_ba,_postdata));
// Put back after the log line so the JSON actually posted carries pwd_com again. Moving it before
// the wlog call would put the password in the log.
_postdata.Put((Object)("pwd_com"),(Object)(mostCurrent._main._pwdserver));
 //BA.debugLine="Try";
try { //BA.debugLine="job.PostString(address, maptoPost(postData))";
// maptoPost runs a second time because the map has changed since the log line. The logged JSON and
// the posted JSON differ only by pwd_com.
_job._poststring(_address,_maptopost(_ba,_postdata));
 //BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
 //BA.debugLine="Log(\"makePost-> \"&LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("632899087","makePost-> "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 //BA.debugLine="MsgboxAsync(\"Errore di connessione, controllare la";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Errore di connessione, controllare la configurazione dell'app"),BA.ObjectToCharSequence(""),_ba.processBA != null ? _ba.processBA : _ba);
 };
 //BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="End Sub";
return false;
}
/**
 * Turns the map into a single JSON object string, such as
 * {"command":"getOpzioni","device":"android",...}. String values come out quoted and numeric
 * values stay numbers.
 */
public static String  _maptopost(BA _ba,Map _mappa) throws Exception{
JSONParser.JSONGenerator _jgen = null;
 //BA.debugLine="Private Sub maptoPost(mappa As Map) As String";
 //BA.debugLine="Dim jgen As JSONGenerator";
_jgen = new JSONParser.JSONGenerator();
 //BA.debugLine="jgen.Initialize(mappa)";
_jgen.Initialize(_mappa);
 //BA.debugLine="Return jgen.ToString";
if (true) return _jgen.ToString();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Marks one message as read for the current operator, sending id_messaggio. Its reply goes to the
 * table-list module picked by Main.slideOn, not to leggiMessaggi.
 */
public static String  _marcamessaggioletto(BA _ba,long _idmessaggio) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub marcaMessaggioLetto(idMessaggio As Long)";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"marcaMessaggioLetto\")";
mostCurrent._clog._wlog(_ba,"marcaMessaggioLetto");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"marcaMessaggioLetto\")";
_map1.Put((Object)("command"),(Object)("marcaMessaggioLetto"));
 //BA.debugLine="map1.Put(\"id_cameriere\", Main.operatorecorrente)";
_map1.Put((Object)("id_cameriere"),(Object)(mostCurrent._main._operatorecorrente));
 //BA.debugLine="map1.Put(\"id_messaggio\", idMessaggio)";
_map1.Put((Object)("id_messaggio"),(Object)(_idmessaggio));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="j.Initialize(\"marcaMessaggioLetto\", listaTavoliSl";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"marcaMessaggioLetto",(Object)(mostCurrent._listatavolislide.getObject()));
 }else {
 //BA.debugLine="j.Initialize(\"marcaMessaggioLetto\", listaTavoli)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"marcaMessaggioLetto",(Object)(mostCurrent._listatavoli.getObject()));
 };
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Flags a finished-dish message as unread again, for the current operator. The reply goes to
 * listaMessaggiPiattiFatti, the same target as the other finished-dish requests.
 */
public static String  _marcamessaggiopiattofattodaleggere(BA _ba,long _idmessaggio) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub marcaMessaggioPiattoFattoDaLeggere(idMessaggio";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"marcaMessaggioPiattoFattoDaLeggere\")";
mostCurrent._clog._wlog(_ba,"marcaMessaggioPiattoFattoDaLeggere");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"marcaMessaggioPiattoFattoDaL";
_map1.Put((Object)("command"),(Object)("marcaMessaggioPiattoFattoDaLeggere"));
 //BA.debugLine="map1.Put(\"id_cameriere\", Main.operatorecorrente)";
_map1.Put((Object)("id_cameriere"),(Object)(mostCurrent._main._operatorecorrente));
 //BA.debugLine="map1.Put(\"id_messaggio\", idMessaggio)";
_map1.Put((Object)("id_messaggio"),(Object)(_idmessaggio));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"marcaMessaggioPiattoFattoDaLeggere\"";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"marcaMessaggioPiattoFattoDaLeggere",(Object)(mostCurrent._listamessaggipiattifatti.getObject()));
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Counterpart of the previous method with the command "marcaMessaggioPiattoFattoLetto". The fields
 * sent and the reply target are the same.
 */
public static String  _marcamessaggiopiattofattoletto(BA _ba,long _idmessaggio) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub marcaMessaggioPiattoFattoLetto(idMessaggio As";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"marcaMessaggioPiattoFattoLetto\")";
mostCurrent._clog._wlog(_ba,"marcaMessaggioPiattoFattoLetto");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"marcaMessaggioPiattoFattoLet";
_map1.Put((Object)("command"),(Object)("marcaMessaggioPiattoFattoLetto"));
 //BA.debugLine="map1.Put(\"id_cameriere\", Main.operatorecorrente)";
_map1.Put((Object)("id_cameriere"),(Object)(mostCurrent._main._operatorecorrente));
 //BA.debugLine="map1.Put(\"id_messaggio\", idMessaggio)";
_map1.Put((Object)("id_messaggio"),(Object)(_idmessaggio));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"marcaMessaggioPiattoFattoLetto\", li";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"marcaMessaggioPiattoFattoLetto",(Object)(mostCurrent._listamessaggipiattifatti.getObject()));
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Reloads the finished-dish messages. It sends only the command plus the common fields, and does
 * not log its own name.
 */
public static String  _refreshmessaggipiattifatti(BA _ba) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub refreshMessaggiPiattiFatti()";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"refreshMessaggiPiattiFatti\")";
_map1.Put((Object)("command"),(Object)("refreshMessaggiPiattiFatti"));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"refreshMessaggiPiattiFatti\", listaM";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"refreshMessaggiPiattiFatti",(Object)(mostCurrent._listamessaggipiattifatti.getObject()));
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Sends one locally stored order. It first marks the order as in flight (inviato = -1). It then
 * reads the comande row, every merce_comande line and their variations, and sends each line as
 * numbered keys such as descrizione_0 and quantita_0, and each variation as var_*_0. It adds a
 * text summary, its digest, the last-index counters and the comma-separated table numbers. Nothing
 * here sets inviato back.
 */
public static String  _sendcomanda(BA _ba,long _idcomanda) throws Exception{
String _md5comanda = "";
// Index of the current order line, used as the suffix of the per-line keys. After the loop it is
// lowered by one so that numComande holds the last index.
long _j = 0L;
// The same kind of index for variations, feeding the var_* keys and numVariazioni.
int _k = 0;
String _quantita = "";
// Summary string with one "descrizione|quantita|" part per line, followed by "V=descrizione|" for
// each variation of that line, for example "Pasta|2|V=senza sale|". It is sent as
// struttura_comanda together with its md5 digest in md5_comanda.
String _struttura = "";
SQL.ResultSetWrapper _cur1 = null;
SQL.ResultSetWrapper _cur2 = null;
// Builds the IN list of this order's merce_comande ids, used to fetch every variation in a single
// query after the loop.
String _querryvar = "";
SQL.ResultSetWrapper _cur3 = null;
// Comma-joined table numbers taken from tavoli rows that point at this order.
String _numeritavoli = "";
Map _map1 = null;
httpjob _job = null;
 //BA.debugLine="Sub sendComanda(idComanda As Long)";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: returns before inviato is touched, so the order's local send state stays as it was.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"sendComanda: \" & idComanda)";
mostCurrent._clog._wlog(_ba,"sendComanda: "+BA.NumberToString(_idcomanda));
 //BA.debugLine="db.execute(\"UPDATE comande SET inviato = -1 WHERE";
mostCurrent._db._execute(_ba,"UPDATE comande SET inviato = -1 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"sendComanda\")";
_map1.Put((Object)("command"),(Object)("sendComanda"));
 //BA.debugLine="Dim cur1 As Cursor";
_cur1 = new SQL.ResultSetWrapper();
 //BA.debugLine="cur1 = db.doQuery(\"SELECT * FROM comande WHERE id_";
_cur1 = mostCurrent._db._doquery(_ba,"SELECT * FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
 //BA.debugLine="If cur1.NextRow Then";
if (_cur1.NextRow()) { 
 //BA.debugLine="map1.Put(\"idComandaLcomm\", cur1.GetLong(\"id_coman";
_map1.Put((Object)("idComandaLcomm"),(Object)(_cur1.GetLong("id_comanda_lcomm")));
 //BA.debugLine="map1.Put(\"idComandaApp\", idComanda)";
_map1.Put((Object)("idComandaApp"),(Object)(_idcomanda));
 //BA.debugLine="map1.Put(\"coperti\", cur1.GetLong(\"coperti\"))";
_map1.Put((Object)("coperti"),(Object)(_cur1.GetLong("coperti")));
 //BA.debugLine="map1.Put(\"id_operatore\", Main.operatorecorrente)";
_map1.Put((Object)("id_operatore"),(Object)(mostCurrent._main._operatorecorrente));
 //BA.debugLine="map1.Put(\"nota_interna\", cur1.GetString(\"nota_inte";
_map1.Put((Object)("nota_interna"),(Object)(_cur1.GetString("nota_interna")));
 //BA.debugLine="map1.Put(\"add_only\", cur1.GetLong(\"add_only\"))";
_map1.Put((Object)("add_only"),(Object)(_cur1.GetLong("add_only")));
 //BA.debugLine="map1.Put(\"test\", 0)";
_map1.Put((Object)("test"),(Object)(0));
 //BA.debugLine="Else";
}else {
 //BA.debugLine="Return";
_cur1.Close();
// No comande row for this id: the earlier UPDATE matched nothing and nothing is posted. The cursor
// is closed first because the close after the if block is skipped on this path.
if (true) return "";
 };
// Closed before the item cursor is opened. Only the values already copied into map1 are used from
// here on.
_cur1.Close();
 //BA.debugLine="j = 0";
_j = 0;
 //BA.debugLine="cur2 = db.doQuery(\"SELECT * FROM merce_comande WH";
_cur2 = mostCurrent._db._doquery(_ba,"SELECT * FROM merce_comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
 //BA.debugLine="Dim querryVar As String = \"(\"";
_querryvar = "(";
 //BA.debugLine="Dim Struttura As String";
_struttura = "";
 //BA.debugLine="Do While cur2.NextRow";
while (_cur2.NextRow()) {
 //BA.debugLine="map1.Put(\"descrizione_\" & j , cur2.GetString(\"de";
_map1.Put((Object)("descrizione_"+BA.NumberToString(_j)),(Object)(_cur2.GetString("descrizione")));
 //BA.debugLine="map1.Put(\"id_articolo_\" & j , cur2.GetLong(\"id_ar";
_map1.Put((Object)("id_articolo_"+BA.NumberToString(_j)),(Object)(_cur2.GetLong("id_articolo")));
 //BA.debugLine="map1.Put(\"quantita_\" & j , cur2.GetDouble(\"quant";
_map1.Put((Object)("quantita_"+BA.NumberToString(_j)),(Object)(_cur2.GetDouble("quantita")));
 //BA.debugLine="map1.Put(\"turno_\" & j , cur2.GetLong(\"turno\"))";
_map1.Put((Object)("turno_"+BA.NumberToString(_j)),(Object)(_cur2.GetLong("turno")));
 //BA.debugLine="map1.Put(\"id_pezzo_partizionato_\" & j , cur2.GetL";
_map1.Put((Object)("id_pezzo_partizionato_"+BA.NumberToString(_j)),(Object)(_cur2.GetLong("id_pezzo_partizionato")));
 //BA.debugLine="map1.Put(\"id_merce_comanda_lcomm_\" & j , cur2.Get";
_map1.Put((Object)("id_merce_comanda_lcomm_"+BA.NumberToString(_j)),(Object)(_cur2.GetLong("id_merce_comanda_lcomm")));
 //BA.debugLine="map1.Put(\"id_merce_comanda_app_\" & j , cur2.GetLo";
_map1.Put((Object)("id_merce_comanda_app_"+BA.NumberToString(_j)),(Object)(_cur2.GetLong("id_merce_comanda")));
 //BA.debugLine="querryVar = querryVar & cur2.GetLong(\"id_merce_co";
_querryvar = _querryvar+BA.NumberToString(_cur2.GetLong("id_merce_comanda"))+",";
 //BA.debugLine="Dim quantita As String = cur2.GetString(\"quantita";
_quantita = _cur2.GetString("quantita").replace(".0","");
 //BA.debugLine="Struttura = Struttura & cur2.GetString(\"descrizio";
_struttura = _struttura+_cur2.GetString("descrizione")+"|"+_quantita+"|";
 //BA.debugLine="Dim Cur3 As Cursor";
_cur3 = new SQL.ResultSetWrapper();
 //BA.debugLine="Cur3 = db.doQuery(\"SELECT descrizione FROM merce_";
_cur3 = mostCurrent._db._doquery(_ba,"SELECT descrizione FROM merce_comande_variazioni\n"+"\t\t\t\t\t\t\t\t\t\t\t\tWHERE id_merce_comanda = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cur2.GetLong("id_merce_comanda")))+" \n"+"\t\t\t\t\t\t\t\t\t\t\t\tORDER BY descrizione DESC ");
 //BA.debugLine="Do While Cur3.NextRow";
while (_cur3.NextRow()) {
 //BA.debugLine="Struttura = Struttura & \"V=\" & Cur3.GetString(\"de";
_struttura = _struttura+"V="+_cur3.GetString("descrizione")+"|";
 }
;
// A new variation cursor is opened on every pass of the item loop, so each one is closed here
// before the next line is read.
_cur3.Close();
 //BA.debugLine="j = j + 1";
_j = (long) (_j+1);
 }
;
 //BA.debugLine="querryVar = querryVar & 0 & \")\"";
_cur2.Close();
// The trailing 0 always closes the list, so "(" with no ids still gives the valid "(0)". Ids 7 and
// 9 give "(7,9,0)". Example for numComande: 3 item rows leave j at 3, and the decrement below
// sends 2. With no rows it sends -1.
_querryvar = _querryvar+BA.NumberToString(0)+")";
 //BA.debugLine="j = j - 1";
_j = (long) (_j-1);
 //BA.debugLine="map1.Put(\"numComande\", j)";
_map1.Put((Object)("numComande"),(Object)(_j));
 //BA.debugLine="map1.Put(\"struttura_comanda\", Struttura)";
_map1.Put((Object)("struttura_comanda"),(Object)(_struttura));
 //BA.debugLine="Dim md5Comanda As String";
_md5comanda = "";
 //BA.debugLine="md5Comanda = miscfunction.md5(Struttura)";
_md5comanda = mostCurrent._miscfunction._md5(_ba,_struttura);
 //BA.debugLine="map1.Put(\"md5_comanda\", md5Comanda)";
_map1.Put((Object)("md5_comanda"),(Object)(_md5comanda));
 //BA.debugLine="k = 0";
_k = 0;
 //BA.debugLine="cur2 = db.doQuery(\"SELECT * FROM merce_comande_var";
_cur2 = mostCurrent._db._doquery(_ba,"SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda IN "+_querryvar);
 //BA.debugLine="Do While cur2.NextRow";
while (_cur2.NextRow()) {
 //BA.debugLine="map1.Put(\"var_id_merce_comanda_\" & k, cur2.GetLon";
_map1.Put((Object)("var_id_merce_comanda_"+BA.NumberToString(_k)),(Object)(_cur2.GetLong("id_merce_comanda")));
 //BA.debugLine="map1.Put(\"id_variazione_\" & k, cur2.GetLong(\"id_";
_map1.Put((Object)("id_variazione_"+BA.NumberToString(_k)),(Object)(_cur2.GetLong("id_variazione")));
 //BA.debugLine="map1.Put(\"var_quantita_\" & k, cur2.GetDouble(\"qua";
_map1.Put((Object)("var_quantita_"+BA.NumberToString(_k)),(Object)(_cur2.GetDouble("quantita")));
 //BA.debugLine="map1.Put(\"var_descrizione_\" & k, cur2.GetString(\"";
_map1.Put((Object)("var_descrizione_"+BA.NumberToString(_k)),(Object)(_cur2.GetString("descrizione")));
 //BA.debugLine="map1.Put(\"var_maggiorazione_\" & k, cur2.GetDouble";
_map1.Put((Object)("var_maggiorazione_"+BA.NumberToString(_k)),(Object)(_cur2.GetDouble("maggiorazione")));
 //BA.debugLine="k = k + 1";
_k = (int) (_k+1);
 }
;
// numVariazioni works the same way as numComande: 4 variation rows leave k at 4 and send 3, and
// none sends -1. The variations are sent in whatever order the IN query returns them, each tied to
// its line through var_id_merce_comanda_k.
_cur2.Close();
 //BA.debugLine="k = k - 1";
_k = (int) (_k-1);
 //BA.debugLine="map1.Put(\"numVariazioni\", k)";
_map1.Put((Object)("numVariazioni"),(Object)(_k));
 //BA.debugLine="cur3 = db.doQuery(\"SELECT numero_tavolo FROM tavol";
_cur3 = mostCurrent._db._doquery(_ba,"SELECT numero_tavolo FROM tavoli WHERE id_comanda = "+BA.NumberToString(_idcomanda));
 //BA.debugLine="Dim numeriTavoli As String";
_numeritavoli = "";
 //BA.debugLine="Do While cur3.NextRow";
while (_cur3.NextRow()) {
 //BA.debugLine="numeriTavoli = numeriTavoli & \",\" & cur3.GetStrin";
_numeritavoli = _numeritavoli+","+_cur3.GetString("numero_tavolo");
 }
;
// Each table number was added with a comma in front, so tables 3 and 4 give ",3,4" at this point.
_cur3.Close();
 //BA.debugLine="If numeriTavoli.Length > 0 Then numeriTavoli = numeriTavoli.SubString(1)";
if (_numeritavoli.length()>0) { 
// Drops that leading comma, turning ",3,4" into "3,4". An order with no tables stays as an empty
// string instead of failing on substring.
_numeritavoli = _numeritavoli.substring((int) (1));};
 //BA.debugLine="map1.Put(\"numeriTavoli\", numeriTavoli)";
_map1.Put((Object)("numeriTavoli"),(Object)(_numeritavoli));
 //BA.debugLine="Dim job As HttpJob";
_job = new httpjob();
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="job.Initialize(\"sendComanda\", listaTavoliSlide)";
_job._initialize(_ba.processBA == null ? _ba : _ba.processBA,"sendComanda",(Object)(mostCurrent._listatavolislide.getObject()));
 }else {
 //BA.debugLine="job.Initialize(\"sendComanda\", listaTavoli)";
_job._initialize(_ba.processBA == null ? _ba : _ba.processBA,"sendComanda",(Object)(mostCurrent._listatavoli.getObject()));
 };
 //BA.debugLine="makePost(job, httpAddress(), map1)";
_makepost(_ba,_job,_httpaddress(_ba),_map1);
 //BA.debugLine="job.getRequest.Timeout = 15000";
_job._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Posts a free-text message with its table, zone and sending operator. The reply goes to the
 * table-list module chosen by Main.slideOn.
 */
public static String  _sendmessaggio(BA _ba,String _tavolo,String _zona,String _messaggio) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub sendMessaggio(tavolo As String, zona As String";
 //BA.debugLine="If Not(Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"sendMessaggio\")";
_map1.Put((Object)("command"),(Object)("sendMessaggio"));
 //BA.debugLine="map1.Put(\"tavolo\", tavolo)";
_map1.Put((Object)("tavolo"),(Object)(_tavolo));
 //BA.debugLine="map1.Put(\"zona\", zona)";
_map1.Put((Object)("zona"),(Object)(_zona));
 //BA.debugLine="map1.Put(\"messaggio\", messaggio)";
_map1.Put((Object)("messaggio"),(Object)(_messaggio));
 //BA.debugLine="map1.Put(\"operatore\", Main.operatorecorrente)";
_map1.Put((Object)("operatore"),(Object)(mostCurrent._main._operatorecorrente));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="j.Initialize(\"sendMessaggio\", listaTavoliSlide)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"sendMessaggio",(Object)(mostCurrent._listatavolislide.getObject()));
 }else {
 //BA.debugLine="j.Initialize(\"sendMessaggio\", listaTavoli)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"sendMessaggio",(Object)(mostCurrent._listatavoli.getObject()));
 };
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Sends a note for an order. The caller passes c, the module that receives the reply, so the same
 * method serves several screens.
 */
public static String  _sendnota(BA _ba,long _idcomanda,String _nota,Object _c) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub sendNota(idComanda As Long, nota As String, c";
 //BA.debugLine="If Not(Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect and nothing is logged.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"sendNota: \" & idComanda)";
mostCurrent._clog._wlog(_ba,"sendNota: "+BA.NumberToString(_idcomanda));
 //BA.debugLine="If idComanda <= 0 Then Return";
if (_idcomanda<=0) { 
// The log line above has already run, so calls with a non-positive id are still logged but never
// posted.
if (true) return "";};
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"sendNota\")";
_map1.Put((Object)("command"),(Object)("sendNota"));
 //BA.debugLine="map1.Put(\"id_comanda\", idComanda)";
_map1.Put((Object)("id_comanda"),(Object)(_idcomanda));
 //BA.debugLine="map1.Put(\"nota\", nota)";
_map1.Put((Object)("nota"),(Object)(_nota));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"sendNota\", c)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"sendNota",_c);
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Posts a fixed trial order with the regular "sendComanda" command but test set to 1, six lines
 * named "test 0" to "test 5", no variations and table "999". It touches no local tables, sends no
 * struttura_comanda or md5_comanda, and the reply goes to configurazione. Its 60000 ms timeout is
 * four times the usual one.
 */
public static String  _sendtestcomanda(BA _ba) throws Exception{
long _n = 0L;
// Line index for the key suffixes. It ends at 6 after the loop and is lowered to 5 before being
// sent as numComande, matching the last-index convention of sendComanda.
long _j = 0L;
Map _map1 = null;
httpjob _job = null;
 //BA.debugLine="Sub sendTestComanda()";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"sendTestComanda\")";
mostCurrent._clog._wlog(_ba,"sendTestComanda");
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"sendComanda\")";
_map1.Put((Object)("command"),(Object)("sendComanda"));
 //BA.debugLine="map1.Put(\"idComandaLcomm\", 0 )";
_map1.Put((Object)("idComandaLcomm"),(Object)(0));
 //BA.debugLine="map1.Put(\"idComandaApp\", 0)";
_map1.Put((Object)("idComandaApp"),(Object)(0));
 //BA.debugLine="map1.Put(\"coperti\",4 )";
_map1.Put((Object)("coperti"),(Object)(4));
 //BA.debugLine="map1.Put(\"id_operatore\",1 )";
_map1.Put((Object)("id_operatore"),(Object)(1));
 //BA.debugLine="map1.Put(\"add_only\",0 )";
_map1.Put((Object)("add_only"),(Object)(0));
 //BA.debugLine="map1.Put(\"test\", 1 )";
_map1.Put((Object)("test"),(Object)(1));
 //BA.debugLine="Dim j As Long = 0";
_j = 0;
 //BA.debugLine="For n = 0 To 5";
{
// The step is the constant 1, so only the first half of the loop condition can ever be true.
final int step4 = 1;
final int limit4 = (int) (5);
// Counts n from 0 to 5 inclusive, which is six passes; n is used both in the description and as
// the quantity.
_n = (long) (0) ;
// Because both bounds are inclusive, changing limit4 to L gives L + 1 lines and a numComande of L.
for (;(step4 > 0 && _n <= limit4) || (step4 < 0 && _n >= limit4) ;_n = ((long)(0 + _n + step4))  ) {
 //BA.debugLine="map1.Put(\"descrizione_\" & j , \"test \" & n)";
_map1.Put((Object)("descrizione_"+BA.NumberToString(_j)),(Object)("test "+BA.NumberToString(_n)));
 //BA.debugLine="map1.Put(\"id_articolo_\" & j , -500)";
_map1.Put((Object)("id_articolo_"+BA.NumberToString(_j)),(Object)(-500));
 //BA.debugLine="map1.Put(\"quantita_\" & j , n )";
_map1.Put((Object)("quantita_"+BA.NumberToString(_j)),(Object)(_n));
 //BA.debugLine="map1.Put(\"turno_\" & j , 1 )";
_map1.Put((Object)("turno_"+BA.NumberToString(_j)),(Object)(1));
 //BA.debugLine="map1.Put(\"id_merce_comanda_lcomm_\" & j , 0)";
_map1.Put((Object)("id_merce_comanda_lcomm_"+BA.NumberToString(_j)),(Object)(0));
 //BA.debugLine="map1.Put(\"id_merce_comanda_app_\" & j , 0)";
_map1.Put((Object)("id_merce_comanda_app_"+BA.NumberToString(_j)),(Object)(0));
 //BA.debugLine="j = j + 1";
_j = (long) (_j+1);
 }
};
 //BA.debugLine="j = j - 1";
_j = (long) (_j-1);
 //BA.debugLine="map1.Put(\"numComande\", j)";
_map1.Put((Object)("numComande"),(Object)(_j));
 //BA.debugLine="map1.Put(\"numVariazioni\", 0)";
_map1.Put((Object)("numVariazioni"),(Object)(0));
 //BA.debugLine="map1.Put(\"numeriTavoli\", \"999\")";
_map1.Put((Object)("numeriTavoli"),(Object)("999"));
 //BA.debugLine="Dim job As HttpJob";
_job = new httpjob();
 //BA.debugLine="job.Initialize(\"sendComanda\", configurazione)";
_job._initialize(_ba.processBA == null ? _ba : _ba.processBA,"sendComanda",(Object)(mostCurrent._configurazione.getObject()));
 //BA.debugLine="makePost(job, httpAddress(), map1)";
_makepost(_ba,_job,_httpaddress(_ba),_map1);
 //BA.debugLine="job.getRequest.Timeout = 60000";
_job._getrequest().setTimeout((int) (60000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Asks the server to move an order to the given course. All three arguments are strings and are
 * sent unchanged, along with the current operator. The reply goes to the table-list module chosen
 * by Main.slideOn.
 */
public static String  _sendvaiturno(BA _ba,String _idcomanda,String _tavolo,String _turno) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub sendVaiTurno(idComanda As String, tavolo As Str";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"sendVaiTurno\")";
_map1.Put((Object)("command"),(Object)("sendVaiTurno"));
 //BA.debugLine="map1.Put(\"id_comanda\", idComanda)";
_map1.Put((Object)("id_comanda"),(Object)(_idcomanda));
 //BA.debugLine="map1.Put(\"turno\", turno)";
_map1.Put((Object)("turno"),(Object)(_turno));
 //BA.debugLine="map1.Put(\"tavolo\", tavolo)";
_map1.Put((Object)("tavolo"),(Object)(_tavolo));
 //BA.debugLine="map1.Put(\"operatore\", Main.operatorecorrente)";
_map1.Put((Object)("operatore"),(Object)(mostCurrent._main._operatorecorrente));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="j.Initialize(\"sendVaiTurno\", listaTavoliSlide)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"sendVaiTurno",(Object)(mostCurrent._listatavolislide.getObject()));
 }else {
 //BA.debugLine="j.Initialize(\"sendVaiTurno\", listaTavoli)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"sendVaiTurno",(Object)(mostCurrent._listatavoli.getObject()));
 };
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Requests a pre-bill print for an order id, with the reply going to the table-list module chosen
 * by Main.slideOn.
 */
public static String  _stampapreconto(BA _ba,long _idcomanda) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub stampaPreconto(idComanda As Long)";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: the call has no effect.
if (true) return "";};
 //BA.debugLine="clog.wlog(\"stampaPreconto: \" & idComanda)";
mostCurrent._clog._wlog(_ba,"stampaPreconto: "+BA.NumberToString(_idcomanda));
 //BA.debugLine="If idComanda <= 0 Then Return";
if (_idcomanda<=0) { 
// As in sendNota, a non-positive id has already been logged but stops here before any request is
// built.
if (true) return "";};
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"stampaPreconto\")";
_map1.Put((Object)("command"),(Object)("stampaPreconto"));
 //BA.debugLine="map1.Put(\"id_comanda\", idComanda)";
_map1.Put((Object)("id_comanda"),(Object)(_idcomanda));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="j.Initialize(\"stampaPreconto\", listaTavoliSlide)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"stampaPreconto",(Object)(mostCurrent._listatavolislide.getObject()));
 }else {
 //BA.debugLine="j.Initialize(\"stampaPreconto\", listaTavoli)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"stampaPreconto",(Object)(mostCurrent._listatavoli.getObject()));
 };
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Refreshes stock levels, but only while the table-list module's _inupdatetavoli flag is false. It
 * sets that flag to true before posting and never clears it here. The flag is shared with
 * updateStatoTavoli, so a pending call of either method blocks both. It uses a short 3000 ms
 * timeout.
 */
public static String  _updategiacenze(BA _ba) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub updateGiacenze()";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: returns before the flag is touched, so going offline never leaves the flag set.
if (true) return "";};
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="If listaTavoliSlide._inUpdateTavoli Then Return";
if (mostCurrent._listatavolislide._inupdatetavoli) { 
// Slide layout: a true flag means an update is still marked busy, so this call returns without a
// request.
if (true) return "";};
 //BA.debugLine="listaTavoliSlide._inUpdateTavoli = True";
mostCurrent._listatavolislide._inupdatetavoli = anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLine="If listaTavoli._inUpdateTavoli Then Return";
if (mostCurrent._listatavoli._inupdatetavoli) { 
// Non-slide layout: the same guard applied to listaTavoli's own flag.
if (true) return "";};
 //BA.debugLine="listaTavoli._inUpdateTavoli = True";
mostCurrent._listatavoli._inupdatetavoli = anywheresoftware.b4a.keywords.Common.True;
 };
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"updateGiacenze\")";
_map1.Put((Object)("command"),(Object)("updateGiacenze"));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="j.Initialize(\"updateGiacenze\", listaTavoliSlide)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"updateGiacenze",(Object)(mostCurrent._listatavolislide.getObject()));
 }else {
 //BA.debugLine="j.Initialize(\"updateGiacenze\", listaTavoli)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"updateGiacenze",(Object)(mostCurrent._listatavoli.getObject()));
 };
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 3000";
_j._getrequest().setTimeout((int) (3000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Asks for the state of one table, under the same single-flight rule as updateGiacenze: it returns
 * at once if the current table-list module's _inupdatetavoli is true, otherwise it sets the flag
 * and posts.
 */
public static String  _updatestatotavoli(BA _ba,String _tavolo) throws Exception{
Map _map1 = null;
httpjob _j = null;
 //BA.debugLine="Sub updateStatoTavoli(tavolo As String)";
 //BA.debugLine="If Not (Main.isConnesso) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isconnesso)) { 
// Offline: returns before the flag is set.
if (true) return "";};
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="If listaTavoliSlide._inUpdateTavoli Then Return";
if (mostCurrent._listatavolislide._inupdatetavoli) { 
// Slide layout: a true flag drops this request without retrying, so the caller gets no sign that
// nothing was sent.
if (true) return "";};
 //BA.debugLine="listaTavoliSlide._inUpdateTavoli = True";
mostCurrent._listatavolislide._inupdatetavoli = anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLine="If listaTavoli._inUpdateTavoli Then Return";
if (mostCurrent._listatavoli._inupdatetavoli) { 
// Non-slide layout: the same guard on listaTavoli's flag.
if (true) return "";};
 //BA.debugLine="listaTavoli._inUpdateTavoli = True";
mostCurrent._listatavoli._inupdatetavoli = anywheresoftware.b4a.keywords.Common.True;
 };
 //BA.debugLine="Dim map1 As Map";
_map1 = new Map();
 //BA.debugLine="map1.Initialize";
_map1.Initialize();
 //BA.debugLine="map1.Put(\"command\", \"updateStatoTavoli\")";
_map1.Put((Object)("command"),(Object)("updateStatoTavoli"));
 //BA.debugLine="map1.Put(\"tavolo\", tavolo)";
_map1.Put((Object)("tavolo"),(Object)(_tavolo));
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="If Main.slideOn Then";
if (mostCurrent._main._slideon) { 
 //BA.debugLine="j.Initialize(\"updateStatoTavoli\", listaTavoliSlid";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"updateStatoTavoli",(Object)(mostCurrent._listatavolislide.getObject()));
 }else {
 //BA.debugLine="j.Initialize(\"updateStatoTavoli\", listaTavoli)";
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"updateStatoTavoli",(Object)(mostCurrent._listatavoli.getObject()));
 };
 //BA.debugLine="makePost(j, httpAddress(), map1)";
_makepost(_ba,_j,_httpaddress(_ba),_map1);
 //BA.debugLine="j.getRequest.Timeout = 15000";
_j._getrequest().setTimeout((int) (15000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Declares no process-wide variables; the state this module works with lives in the other modules'
 * fields.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
}
