/*
 * Collects static helpers shared by the app's screens: VAT and discount arithmetic, euro and
 * number formatting with comma decimals, order totals and dish counts built from SQL queries sent
 * through _db, label measuring and justification, turn-badge colors, and device and ID utilities.
 * Every method is static and takes the caller's BA. Other modules are reached through the fields
 * of the single mostCurrent instance, so those fields must hold live objects before any method
 * that uses _db, _main, _clog, _ff or _dateutils runs. Several helpers build on each other:
 * calcolatotalecomanda uses getlistinosala and formattavaluta, justifylabel feeds justifyline, and
 * both measure text with getlabelwidth.
 */
package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class miscfunction {
/**
 * Single instance whose fields the static methods read to reach other modules; it is created when
 * the class loads and is never reassigned here.
 */
private static miscfunction mostCurrent = new miscfunction();
public static Object getObject() {
    // Only static use is supported, so asking for an instance object always throws.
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
 * Reads main._prezziivati as a mode flag. When it is 0 the price is only rounded to two decimals;
 * otherwise the VAT percentage is added without rounding. Example: 10.0 at 22 gives 10.0 in the
 * first mode and 12.2 in the second.
 */
public static double _calcolaprezzoivato(anywheresoftware.b4a.BA _ba,double _prezzo,long _percentualeiva) throws Exception{
double _valtorn = 0;
if (main._prezziivati==0) { 
_valtorn = anywheresoftware.b4a.keywords.Common.Round2(_prezzo,2);
 }else {
// The cast to double before dividing keeps the percentage fractional; long division would turn
// 22/100 into 0.
_valtorn = _prezzo*(1+(double)_percentualeiva/100);
 };
return _valtorn;
}
/**
 * Hands the message to main's aggiornaWait sub through CallSubNew2, using the process-level BA
 * when the caller's BA has one; the empty string return serves only as a void-like result.
 */
public static String  _aggiornawaitmain(anywheresoftware.b4a.BA _ba,String _messaggio) throws Exception{
anywheresoftware.b4a.BA __ba = _ba.processBA==null ? _ba : _ba.processBA;
anywheresoftware.b4a.keywords.Common.CallSubNew2(__ba,mostCurrent._main.getObject(),"aggiornaWait",(Object)(_messaggio));
return "";
}
/**
 * Inverse of calcolaiva: it divides the VAT out, so 122 at 22 gives 100.
 */
public static double _scorporaiva(anywheresoftware.b4a.BA _ba,double _prezzo,double _percentualeiva) throws Exception{
return _prezzo/(1+_percentualeiva/100);
}
/**
 * Adds VAT with no rounding, so 100 at 22 gives 122, subject to floating-point error.
 */
public static double _calcolaiva(anywheresoftware.b4a.BA _ba,double _prezzo,double _percentualeiva) throws Exception{
return _prezzo*(1+_percentualeiva/100);
}
/**
 * The suffix picks the discount kind: '10E' on 100 gives 90, '10%' on 100 gives 90, and any other
 * suffix returns the price unchanged. An empty string throws at charAt, and a value part that is
 * not a number throws from parseDouble.
 */
public static double _calcolasconto(anywheresoftware.b4a.BA _ba,double _prezzo,String _scontoformat) throws Exception{
double _prezzotor = 0;
String _tipo = "";
String _valore = "";
_prezzotor = 0;
// l'ultimo carattere indica il tipo di sconto: "E" importo fisso, "%" percentuale
_tipo = BA.ObjectToString(_scontoformat.charAt((int) (_scontoformat.length()-1)));
// Every occurrence of the type character is removed, not only the last one, so what remains must
// be a plain number.
_valore = _scontoformat.replace(_tipo,"");
if ((_tipo).equals("E")) { 
_prezzotor = _prezzo-(double)(Double.parseDouble(_valore));
 }else if((_tipo).equals("%")) { 
_prezzotor = (_prezzo*(1-(Double.parseDouble(_valore)/(double)100)));
 }else {
_prezzotor = _prezzo;
 };
return _prezzotor;
}
/**
 * Adds the cover charge, the dish prices taken from the room's price-list column, and the
 * variation surcharges, then formats the sum as euros.
 */
public static String  _calcolatotalecomanda(anywheresoftware.b4a.BA _ba,long _idcomanda) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _listinosala = "";
double _totale = 0;
// The total is shown only when the comanda_facile_mostra_totale setting is something other than 0;
// otherwise the caller gets an empty string.
if ((mostCurrent._db._readstring2(_ba,"comanda_facile_mostra_totale",BA.NumberToString(0))).equals(BA.NumberToString(0))) { 
return "";
 };
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The order must have a matching tavoli row, because the first row is read straight away without a
// test.
_rs = mostCurrent._db._doquery(_ba,"SELECT comande.coperti, sala  FROM comande, tavoli  WHERE comande.id_comanda = tavoli.id_comanda And comande.id_comanda = "+BA.NumberToString(_idcomanda));
_rs.NextRow();
// The room number selects the price-list column name, which is spliced into the SUM of the next
// query.
_listinosala = _getlistinosala(_ba,BA.NumberToString(_rs.GetLong("sala")));
// coperti
_totale = (double)(_rs.GetInt("coperti")*Double.parseDouble(mostCurrent._db._readstring2(_ba,"comanda_facile_costo_coperti",BA.NumberToString(0))));
_rs.Close();
// piatti
_rs = mostCurrent._db._doquery(_ba,"SELECT SUM("+_listinosala+" * merce_comande.quantita) AS totPiatti  FROM merce_comande, piatti WHERE piatti.codice = merce_comande.id_articolo AND id_comanda = "+BA.NumberToString(_idcomanda));
if (_rs.NextRow()) { 
_totale = _totale+_rs.GetDouble("totPiatti");
 };
_rs.Close();
// variazioni dei piatti non partizionati
_rs = mostCurrent._db._doquery(_ba,"SELECT SUM(maggiorazione * merce_comande.quantita) AS totVar  FROM merce_comande_variazioni, merce_comande  WHERE merce_comande_variazioni.id_merce_comanda = merce_comande.id_merce_comanda    AND merce_comande.id_pezzo_partizionato <= 0 AND  merce_comande.id_comanda = "+BA.NumberToString(_idcomanda));
if (_rs.NextRow()) { 
_totale = _totale+_rs.GetDouble("totVar");
 };
_rs.Close();
// variazioni dei pezzi partizionati
_rs = mostCurrent._db._doquery(_ba,"SELECT SUM(maggiorazione) AS totVar  FROM merce_comande_variazioni, merce_comande  WHERE merce_comande_variazioni.id_merce_comanda = merce_comande.id_merce_comanda    AND merce_comande.id_pezzo_partizionato > 0 AND  merce_comande.id_comanda = "+BA.NumberToString(_idcomanda));
if (_rs.NextRow()) { 
_totale = _totale+_rs.GetDouble("totVar");
 };
_rs.Close();
return _formattavaluta(_ba,_totale);
}
/**
 * Styles a label as a turn badge. The background color comes from getcoloreturno with 5dip rounded
 * corners, and the text color comes from getcontrastingcolor so the text stays readable. The text
 * is centered with 2dip padding on every side.
 */
public static String  _configurascrittavaiturno(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _labelvaiturno,int _numeroturno) throws Exception{
int _coloreturno = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_coloreturno = _getcoloreturno(_ba,_numeroturno);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_coloreturno,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_labelvaiturno.setText(BA.ObjectToCharSequence(" VAI TURNO "+BA.NumberToString(_numeroturno)+" "));
_labelvaiturno.setBackground(_cd.getObject());
_labelvaiturno.setTextColor(_getcontrastingcolor(_ba,_coloreturno));
_labelvaiturno.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_labelvaiturno.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontmedium.getObject()));
_labelvaiturno.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))});
return "";
}
/**
 * Builds a content URI for folder/filename by calling androidx FileProvider.getUriForFile through
 * JavaObject, with the package name plus '.provider' as authority. The authority must match a
 * provider the app declares, and the file must lie under a path that provider exposes, or the call
 * throws.
 */
public static Object  _createfileprovideruri(anywheresoftware.b4a.BA _ba,String _folder,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _fileprovider = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _filejo = null;
_fileprovider = new anywheresoftware.b4j.object.JavaObject();
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(_ba.processBA==null ? _ba : _ba.processBA);
_fileprovider.InitializeStatic("androidx.core.content.FileProvider");
_filejo = new anywheresoftware.b4j.object.JavaObject();
_filejo.InitializeNewInstance("java.io.File",new Object[]{(Object)(_folder),(Object)(_filename)});
return _fileprovider.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),(Object)(_filejo.getObject())});
}
/**
 * Converts any object to its string form; the empty-string prefix forces String concatenation.
 */
public static String  _cstr(anywheresoftware.b4a.BA _ba,Object _a) throws Exception{
return ""+BA.ObjectToString(_a);
}
public static String  _errorecomunicazione(anywheresoftware.b4a.BA _ba,String _source,String _error) throws Exception{
// The source text becomes the dialog message under a fixed communication-error title.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_source),BA.ObjectToCharSequence("Errore di comunicazione"),_ba);
return "";
}
/**
 * Input with fewer than three dash-separated parts throws an index error. Anything after the day,
 * such as a time, stays attached to the day part.
 */
public static String  _formattadata(anywheresoftware.b4a.BA _ba,String _data) throws Exception{
String[] _parti = null;
// da aaaa-mm-gg a gg/mm/aaaa
_parti = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_data);
return _parti[(int) (2)]+"/"+_parti[(int) (1)]+"/"+_parti[(int) (0)];
}
/**
 * Rounds to two decimals, swaps the point for a comma and pads a single decimal digit, so 3.5
 * becomes '3,50'. When the rounded value is whole, the split yields one part and the text keeps no
 * decimals.
 */
public static String  _formattanumero(anywheresoftware.b4a.BA _ba,double _numero) throws Exception{
String _num = "";
String[] _parti = null;
_num = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_numero,(int) (2)));
_num = _num.replace(".",",");
_parti = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_num);
if (_parti.length==2) { 
_num = _parti[(int) (0)]+",";
if (_parti[(int) (1)].length()==1) { 
_num = _num+_parti[(int) (1)]+"0";
 }else {
_num = _num+_parti[(int) (1)];
 };
 };
return _num;
}
/**
 * Uses the same rounding and comma swap as formattanumero, but whole numbers gain ',00' and the
 * euro sign is prefixed: 12 gives '€ 12,00' and 7.5 gives '€ 7,50'.
 */
public static String  _formattavaluta(anywheresoftware.b4a.BA _ba,double _numero) throws Exception{
String _num = "";
String[] _parti = null;
_num = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_numero,(int) (2)));
_num = _num.replace(".",",");
_parti = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_num);
if (_parti.length==1) { 
_num = _parti[(int) (0)]+",00";
 }else if(_parti.length==2) { 
if (_parti[(int) (1)].length()==1) { 
_num = _parti[(int) (0)]+","+_parti[(int) (1)]+"0";
 };
 };
return "\u20AC "+_num;
}
/**
 * Ten seconds or fewer read as 'adesso'. Longer spans show whole minutes plus two-digit seconds,
 * so 125 gives '2 min 05 sec'.
 */
public static String  _formattatempo(anywheresoftware.b4a.BA _ba,int _sec) throws Exception{
if (_sec<=10) { 
return "adesso";
 };
return BA.NumberToString((int) (_sec/(double)60))+" min "+anywheresoftware.b4a.keywords.Common.NumberFormat(_sec%60,(int) (2),(int) (0))+" sec";
}
/**
 * Draws characters from the 36-entry table of letters and digits, reseeding the generator from the
 * current time on each call.
 */
public static String  _generateuniqueid(anywheresoftware.b4a.BA _ba) throws Exception{
int _group = 0;
int _i = 0;
String _sb = "";
String _tmp = "";
String[] _lalfabeto = null;
_sb = "";
_group = 0;
_i = 0;
_lalfabeto = new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","0","1","2","3","4","5","6","7","8","9"};
anywheresoftware.b4a.keywords.Common.RndSeed(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// quattro gruppi di cinque caratteri separati da "-"
_i = (int) (1);
while (_i<=4) {
_group = (int) (1);
_tmp = "";
while (_group<=5) {
_tmp = _tmp+_lalfabeto[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (35))];
_group = (int) (_group+1);
 }
;
_sb = _sb+_tmp;
// The dash goes only between groups, giving 23 characters in all.
if (_i<4) { 
_sb = _sb+"-";};
_i = (int) (_i+1);
 }
;
return _sb;
}
/**
 * Turns 1 to 5 each map to a fixed RGB color; any other number, including 0 or 6, falls back to
 * black.
 */
public static int  _getcoloreturno(anywheresoftware.b4a.BA _ba,int _numeroturno) throws Exception{
if (_numeroturno==1) { 
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (153),(int) (17));};
if (_numeroturno==2) { 
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (225),(int) (39));};
if (_numeroturno==3) { 
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (175),(int) (69),(int) (75));};
if (_numeroturno==4) { 
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (89),(int) (138),(int) (214));};
if (_numeroturno==5) { 
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (82),(int) (158));};
return anywheresoftware.b4a.keywords.Common.Colors.Black;
}
/**
 * Takes the low, middle and high bytes of the packed color by masking and shifting, ignoring
 * alpha, and weights them into a luminance value between 0 and 1. For turn 2 (255,225,39),
 * 39*0.114+225*0.587+255*0.299 gives about 212.8, and 212.8/255 is about 0.83, so the text is
 * black.
 */
public static int  _getcontrastingcolor(anywheresoftware.b4a.BA _ba,int _c) throws Exception{
double _basso = 0;
double _medio = 0;
double _alto = 0;
_basso = anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (255));
_medio = anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (65280)),(int) (8));
_alto = anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (16711680)),(int) (16));
// testo nero sui colori chiari, bianco sui colori scuri
if ((_basso*0.114+_medio*0.587+_alto*0.299)/255>0.5) { 
return anywheresoftware.b4a.keywords.Common.Colors.Black;
 };
return anywheresoftware.b4a.keywords.Common.Colors.White;
}
/**
 * Converts pixel height and width to inches by dividing by Scale and 160, then takes the diagonal.
 * For example, 1080x1920 at scale 3 gives 2.25 by 4 inches, a diagonal of about 4.59.
 */
public static float  _getdevicephysicalsize(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba);
// diagonale dello schermo in pollici
return (float) (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_lv.Height/(double)_lv.Scale/(double)160,2)+anywheresoftware.b4a.keywords.Common.Power(_lv.Width/(double)_lv.Scale/(double)160,2)));
}
/**
 * Returns HTML for a dish, with a colored heading for each section and newlines turned into <BR>.
 * It returns an empty string when the dish is missing or both fields are empty; when only one
 * field has text, both headings still appear.
 */
public static String  _getingredienti(anywheresoftware.b4a.BA _ba,long _codicepiatto) throws Exception{
String _txt = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_txt = "";
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(_ba,"SELECT ingredienti, allergeni FROM piatti WHERE codice = "+BA.NumberToString(_codicepiatto));
if (anywheresoftware.b4a.keywords.Common.Not(_rs.NextRow())) { 
_rs.Close();
return "";};
if ((_rs.GetString("ingredienti")).equals("") && (_rs.GetString("allergeni")).equals("")) { 
_rs.Close();
return "";};
_txt = _txt+"<SPAN style='font-weight: bold; color:#ff4300; font-size: 22px'>Ingredienti</SPAN><BR>"+_rs.GetString("ingredienti").replace("\n","<BR>");
_txt = _txt+"<BR><BR><SPAN style='font-weight: bold; color:#015F85; font-size: 22px'>Allergeni</SPAN><BR>";
_txt = _txt+_rs.GetString("allergeni").replace("\n","<BR>");
_rs.Close();
return _txt;
}
/**
 * Returns the height the label's TextView needs for its current text, measured by StringUtils
 * against the view's width.
 */
public static float  _getlabelheight(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _label) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
return _su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText()));
}
/**
 * A 1x1 mutable bitmap provides a canvas whose MeasureStringWidth applies the label's typeface and
 * text size without drawing anything.
 */
public static float  _getlabelwidth(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _label) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable((int) (1),(int) (1));
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
return (float) (_c.MeasureStringWidth(_label.getText(),_label.getTypeface(),_label.getTextSize()));
}
/**
 * Returns the price column name 'prezzo_finale_N', where N is the stored list index plus one.
 * Order ids of 0 or below use listino_default. An order whose id_listino is 0 or more uses its own
 * list, so id_listino 2 gives prezzo_finale_3. A missing order, or an id_listino of -1 or lower,
 * falls back to the default.
 */
public static String  _getlistinocliente(anywheresoftware.b4a.BA _ba,long _idordine) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rso = null;
long _listinoint = 0L;
long _listinointcli = 0L;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rso = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_listinoint = (long) (mostCurrent._db._readlong(_ba,"listino_default")+1);
if (_idordine<=0) { 
mostCurrent._clog._wlog(_ba,"getListinoCliente prezzo_finale_"+BA.NumberToString(_listinoint));
return "prezzo_finale_"+BA.NumberToString(_listinoint);
 };
_rs = mostCurrent._db._doquery(_ba,"select * from ordini where id_ordine = "+BA.NumberToString(_idordine));
if (_rs.NextRow()) { 
_listinointcli = (long) (_rs.GetLong("id_listino")+1);
// Closing the set before the nested return means both branches release it.
_rs.Close();
if (_listinointcli>0) { 
mostCurrent._clog._wlog(_ba,"getListinoCliente prezzo_finale_"+BA.NumberToString(_listinointcli));
return "prezzo_finale_"+BA.NumberToString(_listinointcli);
 };
 }else {
_rs.Close();
 };
mostCurrent._clog._wlog(_ba,"getListinoCliente prezzo_finale_"+BA.NumberToString(_listinoint));
return "prezzo_finale_"+BA.NumberToString(_listinoint);
}
/**
 * Builds the column name from the listino_sala_<sala> setting, with 'a' passed to readstring2 as
 * the fallback value.
 */
public static String  _getlistinosala(anywheresoftware.b4a.BA _ba,String _sala) throws Exception{
return "listino_"+mostCurrent._db._readstring2(_ba,"listino_sala_"+_sala,"a");
}
/**
 * oledatetoticks(0) yields the OLE epoch in ticks. The distance from now is divided by 1000 to get
 * seconds, and then 3600 is added.
 */
public static long  _gettikker(anywheresoftware.b4a.BA _ba) throws Exception{
long _olet = 0L;
long _ts = 0L;
_olet = _oledatetoticks(_ba,0);
_ts = (long) ((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_olet)/(double)1000+3600);
return _ts;
}
/**
 * Generates and stores an id only on first use, so later calls return the same stored value.
 */
public static String  _getuniquedeviceid(anywheresoftware.b4a.BA _ba) throws Exception{
String _idhw = "";
_idhw = "";
_idhw = mostCurrent._db._readstring(_ba,"id_device");
if (_idhw.equals("")) { 
_idhw = _generateuniqueid(_ba);
mostCurrent._db._writestring(_ba,"id_device",_idhw);
 };
return _idhw;
}
public static String  _getversion(anywheresoftware.b4a.BA _ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.Application.getVersionName();
}
/**
 * A diagonal above 6 inches counts as a tablet, so the 4.59-inch example above does not.
 */
public static boolean  _istablet(anywheresoftware.b4a.BA _ba) throws Exception{
return _getdevicephysicalsize(_ba)>6;
}
/**
 * Pads a line toward wmax by widening gaps. Each pass doubles the gap before one more word,
 * counting from the first word, and remeasures through the label. The loop stops once the width
 * reaches wmax or every gap has been doubled, and the label keeps the last text tried.
 */
public static String  _justifyline(anywheresoftware.b4a.BA _ba,String _linea,anywheresoftware.b4a.objects.LabelWrapper _label,int _wmax) throws Exception{
double _wfinale = 0;
String _finale = "";
String[] _pezzi = null;
int _i = 0;
int _chiave = 0;
_wfinale = 0;
_finale = "";
_pezzi = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_linea);
{
final int step6 = 1;
final int limit6 = (int) (_pezzi.length-1);
_i = (int) (0) ;
for (;_i<=limit6 ;_i = _i + step6 ) {
_finale = _finale+" "+_pezzi[_i];
 }
};
_label.setText(BA.ObjectToCharSequence(_finale.trim()));
_wfinale = _getlabelwidth(_ba,_label);
mostCurrent._clog._wlog(_ba,"wFinale: "+BA.NumberToString(_wfinale));
_chiave = (int) (0);
// raddoppia gli spazi parola per parola finché la riga non raggiunge la larghezza massima
while (_wfinale<_wmax) {
_finale = "";
{
final int step16 = 1;
final int limit16 = (int) (_pezzi.length-1);
_i = (int) (0) ;
for (;_i<=limit16 ;_i = _i + step16 ) {
if (_i<=_chiave) { 
_finale = _finale+"  "+_pezzi[_i];
 }else {
_finale = _finale+" "+_pezzi[_i];
 };
 }
};
_label.setText(BA.ObjectToCharSequence(_finale.trim()));
_wfinale = _getlabelwidth(_ba,_label);
mostCurrent._clog._wlog(_ba,"wFinale: "+BA.NumberToString(_wfinale));
mostCurrent._clog._wlog(_ba,"finale: "+_finale.trim());
_chiave = (int) (_chiave+1);
// Once every gap is doubled and the line is still narrower than wmax, the widest attempt is
// returned.
if (_chiave>_pezzi.length-1) { 
return _finale;
 };
 }
;
return _finale;
}
/**
 * Wraps text into lines that fit the label width minus 20dip. Each candidate line is measured on a
 * hidden sample label with the same typeface and size. Every finished line is justified with
 * justifyline, and the joined result is written back into the label.
 */
public static String  _justifylabel(anywheresoftware.b4a.BA _ba,String _testo,anywheresoftware.b4a.objects.LabelWrapper _label) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _sample = null;
int _wmax = 0;
String[] _parole = null;
int _i = 0;
String _line = "";
String _textout = "";
String _linea = "";
double _wa = 0;
_sample = new anywheresoftware.b4a.objects.LabelWrapper();
_sample.Initialize(_ba,"sample");
_sample.setTypeface(_label.getTypeface());
_sample.setTextSize(_label.getTextSize());
_wmax = (int) (_label.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_parole = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_testo);
_i = 0;
_line = "";
_textout = "";
_linea = "";
{
final int step15 = 1;
final int limit15 = (int) (_parole.length-1);
_i = (int) (0) ;
for (;_i<=limit15 ;_i = _i + step15 ) {
_linea = (_line+" "+_parole[_i]).trim();
_sample.setText(BA.ObjectToCharSequence(_linea));
_wa = _getlabelwidth(_ba,_sample);
// a capo o riga troppo larga: chiude la riga corrente e riprova la parola su una nuova riga
if (_linea.contains(anywheresoftware.b4a.keywords.Common.CRLF) && !_line.equals("")) { 
mostCurrent._clog._wlog(_ba,"lineaEffettiva: ["+_line+"]crlf");
_textout = _textout+anywheresoftware.b4a.keywords.Common.CRLF+_justifyline(_ba,_line,_sample,_wmax);
// Stepping the index back retries the same word as the first word of the next line. The non-empty
// line check stops this from looping forever when a single word is wider than the limit.
_i = (int) (_i-1);
_linea = "";
 }else if(_wa>_wmax && !_line.equals("")) { 
mostCurrent._clog._wlog(_ba,"lineaEffettiva: ["+_line+"]");
_textout = _textout+anywheresoftware.b4a.keywords.Common.CRLF+_justifyline(_ba,_line,_sample,_wmax);
_i = (int) (_i-1);
_linea = "";
 };
_line = _linea;
 }
};
// The last pending line is justified too, so empty text still yields one empty line.
mostCurrent._clog._wlog(_ba,"lineaEffettiva: ["+_line+"]");
_textout = _textout+anywheresoftware.b4a.keywords.Common.CRLF+_justifyline(_ba,_line,_sample,_wmax);
// Drops the CRLF that was added in front of the first line.
_label.setText(BA.ObjectToCharSequence(_textout.substring(anywheresoftware.b4a.keywords.Common.CRLF.length())));
return "";
}
/**
 * Returns the MD5 digest of the UTF-8 bytes as hex, which is always 32 characters whatever the
 * input length.
 */
public static String  _md5(anywheresoftware.b4a.BA _ba,String _pass) throws Exception{
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _md = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
_md = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
return _bc.HexFromBytes(_md.GetMessageDigest(_pass.getBytes("UTF8"),"MD5"));
}
/**
 * Lines whose id_pezzo_partizionato is 0 add their quantity, truncated to int; every other line
 * counts as one piece. Example: quantities 2 and 3 plus two partitioned lines give 7.
 */
public static int  _numeropiatti(anywheresoftware.b4a.BA _ba,long _idcomanda) throws Exception{
int _num = 0;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_num = 0;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(_ba,"SELECT quantita, id_pezzo_partizionato  FROM merce_comande, piatti WHERE piatti.codice = merce_comande.id_articolo AND id_comanda = "+BA.NumberToString(_idcomanda));
while (_rs.NextRow()) {
if (_rs.GetInt("id_pezzo_partizionato")==0) { 
_num = (int) (_num+_rs.GetDouble("quantita"));
 }else {
_num = (int) (_num+1);
 };
 }
;
_rs.Close();
return _num;
}
public static long  _oledatetoticks(anywheresoftware.b4a.BA _ba,double _oledate) throws Exception{
long _epocaole = 0L;
// le date OLE contano i giorni dal 30/12/1899
_epocaole = mostCurrent._dateutils._setdate(_ba,(int) (1899),(int) (12),(int) (30));
_oledate = anywheresoftware.b4a.keywords.Common.DateTime.Add(_epocaole,(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.Floor(_oledate)))+(_oledate-anywheresoftware.b4a.keywords.Common.Floor(_oledate))*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay;
return (long) (_oledate);
}
/**
 * Text without a space gives {testo, ''}. With spaces the array comes straight from Split and can
 * hold more than two entries, so '2 pz extra' gives three.
 */
public static String[]  _parsequantita(anywheresoftware.b4a.BA _ba,String _testo) throws Exception{
String[] _quanti = null;
_quanti = new String[(int) (2)];
java.util.Arrays.fill(_quanti,"");
if (anywheresoftware.b4a.keywords.Common.Not(_testo.contains(" "))) { 
_quanti[(int) (0)] = _testo;
_quanti[(int) (1)] = "";
 }else {
_quanti = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_testo);
 };
return _quanti;
}
/**
 * Blank or non-numeric text gives 0 instead of an exception.
 */
public static double  _safedouble(anywheresoftware.b4a.BA _ba,String _value) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
return (double)(Double.parseDouble(_value));};
return 0;
}
/**
 * Parses as a double and then truncates toward zero, so '3.9' gives 3 and '-3.9' gives -3.
 */
public static long  _safelong(anywheresoftware.b4a.BA _ba,String _value) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
return (long) (Double.parseDouble(_value));};
return (long) (0);
}
/**
 * Changes the label in place, lowering the text size by 2 and remeasuring on each pass until the
 * width is at most maxwidth.
 */
public static String  _setdynamiclabel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lb,long _maxwidth) throws Exception{
double _w = 0;
_w = _getlabelwidth(_ba,_lb);
while (_w>_maxwidth) {
_lb.setTextSize((float) (_lb.getTextSize()-2));
_w = _getlabelwidth(_ba,_lb);
 }
;
return "";
}
/**
 * Vibrates for 150 ms, and only when main._vibrateon is 1.
 */
public static String  _vibrate(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._main._vibrateon==1) { 
anywheresoftware.b4a.phone.Phone.PhoneVibrate.Vibrate(_ba.processBA==null ? _ba : _ba.processBA,(long) (150));
 };
return "";
}
/**
 * The suffix follows the same main._prezziivati flag as calcolaprezzoivato, where 0 marks prices
 * as shown before VAT.
 */
public static String  _voceprezzoivato(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._main._prezziivati==0) { 
return " (+ IVA)";
 }else {
return " (ivato)";
 }
}
/**
 * Busy-waits until the deadline and calls DoEvents on each pass, so queued UI messages keep being
 * processed while the calling thread stays occupied for the whole time.
 */
public static String  _wait(anywheresoftware.b4a.BA _ba,int _seconds) throws Exception{
long _iniz = 0L;
_iniz = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_seconds*1000);
while (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_iniz) {
anywheresoftware.b4a.keywords.Common.DoEvents();}
;
return "";
}
/**
 * This module has no process globals to set up.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
