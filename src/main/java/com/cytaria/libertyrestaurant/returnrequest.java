/*
 * Applies server replies to local tables through the db module. Each public method takes one reply
 * Map, logs its counts through clog, and writes rows into tables such as comande, merce_comande,
 * piatti, categorie, tavoli and operatori. Several methods empty a table and refill it.
 * _aggiornasingolacomanda, _sendcomanda and _updatestatotavoli instead patch rows and depend on
 * the inviato column: rows from the server are stored with inviato 1, and rows whose inviato is
 * not 1 are treated as unsent. Every reply value spliced into SQL text passes through the three
 * private helpers, so a malformed number stops the method with an exception before that statement
 * runs. Some methods also set flags and counters on main.
 */
package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

/**
 * Code module that applies server sync replies to the local database. Each method reads a flat Map
 * in which per-row values are keyed name_<index> from 0, next to a tot_ count or a num_ last index
 * (as in the app's own numComande and numVariazioni). Values are inserted by position, so each value
 * array must keep the same order as the column string passed with it.
 */
public class returnrequest {
/**
 * Single instance through which the static methods reach the other module references below. All of
 * them start as null here.
 */
private static returnrequest mostCurrent = new returnrequest();
/**
 * Of these module references, the methods in this file read only _clog, _db, _main, _miscfunction
 * and _i18n.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public slidingpanels _slidingpanels = null;
public starter _starter = null;
public startslide _startslide = null;
public webview _webview = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * A code module has no instance to return, so every call to this method throws a RuntimeException.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Refreshes the orders named in a reply, together with their goods and variations, and leaves all
 * other orders alone. Each order row is replaced by its server id. Goods are replaced for every
 * order listed in lista_comande, then variations are replaced for those goods. The goods and
 * variation passes are nested inside the order pass, so they only run when the reply carries at
 * least one order.
 */
public static String  _aggiornasingolacomanda(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
long _i = 0;
String[] _campivalori = null;
long _j = 0;
long _k = 0;
String _listacomande = "";
mostCurrent._clog._wlog(_ba,"NUM COMANDE > "+BA.ObjectToString(_dati.Get((Object)("tot_comande"))));
_i = 0L;
_j = 0L;
_k = 0L;
_listacomande = "";
// tot_comande is a count, not a last index. For example, 3 gives a loop limit of 2, so the loop
// reads id_comanda_0 to id_comanda_2.
_j = BA.ObjectToLongNumber(_dati.Get((Object)("tot_comande")));
// lista_comande must be a parenthesised list such as "(12,15)", because _sqllista rejects any text
// without the brackets.
_listacomande = BA.ObjectToString(_dati.Get((Object)("lista_comande")));
// With tot_comande at 0, the method changes no table at all, including goods and variations.
if (_j>0) { 
{
final long step9 = 1;
final long limit9 = (long) (_j-1);
for (_i = (long) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((long)(0 + _i + step9)) ) {
BA.ObjectToLongNumber(_dati.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_campivalori = new String[(int) (13)];
java.util.Arrays.fill(_campivalori,"");
// The old row is found by its server id. The insert below stores that same id in both id_comanda
// and id_comanda_lcomm, so a repeated reply replaces the row instead of duplicating it.
mostCurrent._db._execute(_ba,"DELETE FROM comande WHERE id_comanda_lcomm = "+_sqlnum(BA.ObjectToString(_dati.Get((Object)("id_comanda_"+BA.NumberToString(_i))))));
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("coperti_"+BA.NumberToString(_i))));
_campivalori[(int) (3)] = BA.ObjectToString(_dati.Get((Object)("ultima_ordinazione_"+BA.NumberToString(_i))));
_campivalori[(int) (4)] = BA.ObjectToString(_dati.Get((Object)("stato_"+BA.NumberToString(_i))));
_campivalori[(int) (5)] = BA.ObjectToString(_dati.Get((Object)("id_operatore_"+BA.NumberToString(_i))));
_campivalori[(int) (6)] = BA.ObjectToString(_dati.Get((Object)("data_"+BA.NumberToString(_i))));
_campivalori[(int) (7)] = BA.ObjectToString(_dati.Get((Object)("gia_scaricato_"+BA.NumberToString(_i))));
_campivalori[(int) (8)] = BA.ObjectToString(_dati.Get((Object)("pre_conto_"+BA.NumberToString(_i))));
// inviato is forced to 1 because the data came from the server. _updatestatotavoli therefore
// counts these rows as sent.
_campivalori[(int) (9)] = BA.NumberToString(1);
_campivalori[(int) (10)] = BA.ObjectToString(_dati.Get((Object)("vai_turno_"+BA.NumberToString(_i))));
_campivalori[(int) (11)] = BA.ObjectToString(_dati.Get((Object)("max_turno_"+BA.NumberToString(_i))));
// nota_interna_<i> is optional, and an absent key gives an empty note.
if (_dati.ContainsKey((Object)("nota_interna_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (12)] = BA.ObjectToString(_dati.Get((Object)("nota_interna_"+BA.NumberToString(_i))));
 }else {
_campivalori[(int) (12)] = "";
 };
// the internal note is kept only with the PLUS licence
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._tipolicenza.equals("PLUS"))) { 
_campivalori[(int) (12)] = "";
 };
// The 13 array slots map by position to these 13 columns. Slot 9 is inviato and slot 12 is
// nota_interna.
mostCurrent._db._doinsert(_ba,"comande","id_comanda,id_comanda_lcomm,coperti,ultima_ordinazione,stato,id_operatore,data,gia_scaricato,pre_conto, inviato,vai_turno,max_turno,nota_interna",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
mostCurrent._clog._wlog(_ba,"NUM MERCE COMANDE > "+BA.ObjectToString(_dati.Get((Object)("tot_merce_comande"))));
// _j is reused here as the goods count, so the order count is no longer available after this line.
_j = BA.ObjectToLongNumber(_dati.Get((Object)("tot_merce_comande")));
// Goods and variations also need tot_merce_comande above zero. With 0, old goods and variations of
// the listed orders are kept.
if (_j>0) { 
// Clears the goods of every listed order at once. For example, lista_comande "(12, 15)" becomes
// "IN (12,15)".
mostCurrent._db._execute(_ba,"DELETE FROM merce_comande WHERE id_comanda IN "+_sqllista(_listacomande));
{
final long step26 = 1;
final long limit26 = (long) (_j-1);
for (_i = (long) (0) ; (step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26); _i = ((long)(0 + _i + step26)) ) {
// Also removes a row with the same goods id that belongs to an order outside lista_comande. The
// reinsert then moves that goods id to the order given by mc_id_comanda_<i>.
mostCurrent._db._execute(_ba,"DELETE FROM merce_comande WHERE id_merce_comanda = "+_sqlnum(BA.ObjectToString(_dati.Get((Object)("id_merce_comanda_"+BA.NumberToString(_i))))));
_campivalori = new String[(int) (13)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("id_merce_comanda_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("id_merce_comanda_"+BA.NumberToString(_i))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("mc_id_comanda_"+BA.NumberToString(_i))));
_campivalori[(int) (3)] = BA.ObjectToString(_dati.Get((Object)("id_articolo_"+BA.NumberToString(_i))));
_campivalori[(int) (4)] = BA.ObjectToString(_dati.Get((Object)("descrizione_"+BA.NumberToString(_i))));
_campivalori[(int) (5)] = BA.ObjectToString(_dati.Get((Object)("codice_articolo_fornitore_"+BA.NumberToString(_i))));
_campivalori[(int) (6)] = BA.ObjectToString(_dati.Get((Object)("quantita_"+BA.NumberToString(_i))));
_campivalori[(int) (7)] = BA.ObjectToString(_dati.Get((Object)("gia_stampata_"+BA.NumberToString(_i))));
_campivalori[(int) (8)] = BA.ObjectToString(_dati.Get((Object)("codice_articolo_"+BA.NumberToString(_i))));
_campivalori[(int) (9)] = BA.ObjectToString(_dati.Get((Object)("qta_stampata_"+BA.NumberToString(_i))));
_campivalori[(int) (10)] = BA.ObjectToString(_dati.Get((Object)("turno_"+BA.NumberToString(_i))));
// piatto_inviato is fixed to "1" for goods received from the server.
_campivalori[(int) (11)] = "1";
// id_pezzo_partizionato_<i> is optional and defaults to "0" when the key is absent.
if (_dati.ContainsKey((Object)("id_pezzo_partizionato_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (12)] = BA.ObjectToString(_dati.Get((Object)("id_pezzo_partizionato_"+BA.NumberToString(_i))));
 }else {
_campivalori[(int) (12)] = BA.NumberToString(0);
 };
// The 13 values follow this column order. The order id comes from mc_id_comanda_<i>, not from
// id_comanda_<i>.
mostCurrent._db._doinsert(_ba,"merce_comande","id_merce_comanda, id_merce_comanda_lcomm,id_comanda,id_articolo,descrizione,codice_articolo_fornitore,quantita,gia_stampata,codice_articolo,qta_stampata, turno, piatto_inviato, id_pezzo_partizionato  ",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
mostCurrent._clog._wlog(_ba,"NUM MERCE COMANDE VAR > "+BA.ObjectToString(_dati.Get((Object)("tot_merce_comande_var"))));
// The variation count is read into _k, so _i stays free as the loop counter.
_k = BA.ObjectToLongNumber(_dati.Get((Object)("tot_merce_comande_var")));
// This runs after the goods were reinserted, so the subquery matches the goods rows just written
// for the listed orders. Their old variations are deleted even when _k is 0.
mostCurrent._db._execute(_ba,"DELETE FROM merce_comande_variazioni WHERE id_merce_comanda IN  (SELECT id_merce_comanda FROM merce_comande WHERE id_comanda IN "+_sqllista(_listacomande)+") ");
{
final long step50 = 1;
final long limit50 = (long) (_k-1);
// _k = 0 gives a limit of -1. No variation is inserted in that case, but the delete above has
// already cleared the old ones.
for (_i = (long) (0) ; (step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50); _i = ((long)(0 + _i + step50)) ) {
_campivalori = new String[(int) (6)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("mcv_id_merce_comanda_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("mcv_id_variazione_"+BA.NumberToString(_i))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("mcv_descrizione_"+BA.NumberToString(_i))));
// quantita and piatto_inviato are both fixed to "1". Only the ids, the description and the
// surcharge come from the reply.
_campivalori[(int) (3)] = "1";
_campivalori[(int) (4)] = BA.ObjectToString(_dati.Get((Object)("mcv_maggiorazione_"+BA.NumberToString(_i))));
_campivalori[(int) (5)] = "1";
mostCurrent._db._doinsert(_ba,"merce_comande_variazioni","id_merce_comanda,id_variazione,descrizione,quantita,maggiorazione,piatto_inviato",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
 };
 };
return "";
}
/**
 * Rebuilds the whole order list from a full reply. All three order tables are emptied, but only
 * comande is refilled here. Goods and variations stay empty after this method.
 */
public static String  _getlistacomande(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
int _i = 0;
long _numrec = 0L;
String[] _campivalori = null;
mostCurrent._clog._wlog(_ba,"NUM COMANDE > "+BA.ObjectToString(_dati.Get((Object)("tot_comande"))));
mostCurrent._miscfunction._aggiornawaitmain(_ba,"Sincronizzazione comande");
_numrec = 0L;
_i = 0;
_numrec = BA.ObjectToLongNumber(_dati.Get((Object)("tot_comande")));
// The deletes run before the loop, so a reply with tot_comande 0 leaves the app with no orders.
mostCurrent._db._execute(_ba,"DELETE FROM comande WHERE 1=1 ");
mostCurrent._db._execute(_ba,"DELETE FROM merce_comande WHERE 1 = 1");
mostCurrent._db._execute(_ba,"DELETE FROM merce_comande_variazioni WHERE 1 = 1");
{
final int step8 = 1;
// tot_comande 0 gives a limit of -1, and the loop body is skipped.
final int limit8 = (int) (_numrec-1);
for (_i = 0 ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
// The table was emptied just above, so this delete only matters when the reply repeats an id. In
// that case the later index replaces the earlier row.
mostCurrent._db._execute(_ba,"DELETE FROM comande WHERE id_comanda = "+_sqlnum(BA.ObjectToString(_dati.Get((Object)("id_comanda_"+BA.NumberToString(_i))))));
_campivalori = new String[(int) (13)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("coperti_"+BA.NumberToString(_i))));
_campivalori[(int) (3)] = BA.ObjectToString(_dati.Get((Object)("ultima_ordinazione_"+BA.NumberToString(_i))));
_campivalori[(int) (4)] = BA.ObjectToString(_dati.Get((Object)("stato_"+BA.NumberToString(_i))));
_campivalori[(int) (5)] = BA.ObjectToString(_dati.Get((Object)("id_operatore_"+BA.NumberToString(_i))));
_campivalori[(int) (6)] = BA.ObjectToString(_dati.Get((Object)("data_"+BA.NumberToString(_i))));
_campivalori[(int) (7)] = BA.ObjectToString(_dati.Get((Object)("gia_scaricato_"+BA.NumberToString(_i))));
_campivalori[(int) (8)] = BA.ObjectToString(_dati.Get((Object)("pre_conto_"+BA.NumberToString(_i))));
// Orders arriving in the full list are stored as sent, with inviato 1.
_campivalori[(int) (9)] = BA.NumberToString(1);
_campivalori[(int) (10)] = BA.ObjectToString(_dati.Get((Object)("vai_turno_"+BA.NumberToString(_i))));
_campivalori[(int) (11)] = BA.ObjectToString(_dati.Get((Object)("max_turno_"+BA.NumberToString(_i))));
if (_dati.ContainsKey((Object)("nota_interna_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (12)] = BA.ObjectToString(_dati.Get((Object)("nota_interna_"+BA.NumberToString(_i))));
 }else {
_campivalori[(int) (12)] = "";
 };
// the internal note is kept only with the PLUS licence
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._tipolicenza.equals("PLUS"))) { 
_campivalori[(int) (12)] = "";
 };
mostCurrent._db._doinsert(_ba,"comande","id_comanda,id_comanda_lcomm,coperti,ultima_ordinazione,stato,id_operatore,data,gia_scaricato,pre_conto, inviato,vai_turno,max_turno,nota_interna",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
// Stores "0" under the demo key. It is only reached when every insert above completed without
// throwing.
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
/**
 * Replaces dishes, categories, variations and the category-variation links from one reply. The
 * progress text changes before each group. Flags gathered while reading the dishes decide which
 * extra categories with negative ids are appended after the real ones.
 */
public static String  _getlistapiatti(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
int _i = 0;
long _numrec = 0L;
String _numrecstr = "";
String[] _campivalori = null;
float _prezzo = 0f;
float[] _listino = null;
int _l = 0;
boolean _pref = false;
boolean _partizionati = false;
// piatti is emptied before any count is read, so a reply with tot_piatti 0 leaves the app without
// dishes.
mostCurrent._db._execute(_ba,"DELETE FROM piatti");
_i = 0;
_numrec = 0L;
_prezzo = 0f;
_l = 0;
// _pref and _partizionati become true when at least one dish is a favourite or a partitioned item.
// They are only read after the category table has been rebuilt.
_pref = anywheresoftware.b4a.keywords.Common.False;
_partizionati = anywheresoftware.b4a.keywords.Common.False;
_numrec = BA.ObjectToLongNumber(_dati.Get((Object)("tot_piatti")));
mostCurrent._miscfunction._aggiornawaitmain(_ba,mostCurrent._i18n._l(_ba,"Sincronizzazione piatti "));
{
final int step5 = 1;
// tot_piatti is a count. For example, 5 reads dish indices 0 to 4.
final int limit5 = (int) (_numrec-1);
for (_i = 0 ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_prezzo = (float) (BA.ObjectToNumber(_dati.Get((Object)("prezzo_"+BA.NumberToString(_i)))));
// Slot 0 is never used; slots 1 to 8 hold the lists. For example, prezzo_0 = 10 with only
// listino_0_2 = 9 present gives slot 1 = 10, slot 2 = 9 and slots 3 to 8 = 10.
_listino = new float[(int) (9)];
;
// price lists 1..8 fall back to the base price when missing
{
final int step7 = 1;
final int limit7 = (int) (8);
for (_l = 1 ; (step7 > 0 && _l <= limit7) || (step7 < 0 && _l >= limit7); _l = ((int)(0 + _l + step7)) ) {
if (_dati.ContainsKey((Object)("listino_"+BA.NumberToString(_i)+"_"+BA.NumberToString(_l)))) { 
_listino[_l] = (float) (BA.ObjectToNumber(_dati.Get((Object)("listino_"+BA.NumberToString(_i)+"_"+BA.NumberToString(_l)))));
 }else {
_listino[_l] = _prezzo;
 };
 }
};
// Holds 22 values in the order of the column list at the insert. The base price goes to
// prezzo_finale_1, and list slots 1 to 8 go to listino_a to listino_h.
_campivalori = new String[(int) (22)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("codice_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("nome_prodotto_"+BA.NumberToString(_i))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("id_categoria_"+BA.NumberToString(_i))));
_campivalori[(int) (3)] = BA.ObjectToString(_dati.Get((Object)("descrizione_"+BA.NumberToString(_i))));
_campivalori[(int) (4)] = BA.ObjectToString(_dati.Get((Object)("posizione_"+BA.NumberToString(_i))));
_campivalori[(int) (5)] = BA.ObjectToString(_dati.Get((Object)("preferito_"+BA.NumberToString(_i))));
_campivalori[(int) (6)] = BA.NumberToString(_prezzo);
_campivalori[(int) (7)] = BA.NumberToString(_listino[(int) (1)]);
_campivalori[(int) (8)] = BA.NumberToString(_listino[(int) (2)]);
_campivalori[(int) (9)] = BA.NumberToString(_listino[(int) (3)]);
_campivalori[(int) (10)] = BA.NumberToString(_listino[(int) (4)]);
_campivalori[(int) (11)] = BA.NumberToString(_listino[(int) (5)]);
_campivalori[(int) (12)] = BA.NumberToString(_listino[(int) (6)]);
_campivalori[(int) (13)] = BA.NumberToString(_listino[(int) (7)]);
_campivalori[(int) (14)] = BA.NumberToString(_listino[(int) (8)]);
if (_dati.ContainsKey((Object)("colore_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (15)] = BA.ObjectToString(_dati.Get((Object)("colore_"+BA.NumberToString(_i))));
 }else {
// A dish without colore_<i> is stored with colour "-1".
_campivalori[(int) (15)] = "-1";
 };
// allergeni_<i> is only read when ingredienti_<i> is present, so both columns are blank together
// when ingredienti is absent.
if (_dati.ContainsKey((Object)("ingredienti_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (16)] = BA.ObjectToString(_dati.Get((Object)("ingredienti_"+BA.NumberToString(_i))));
_campivalori[(int) (17)] = BA.ObjectToString(_dati.Get((Object)("allergeni_"+BA.NumberToString(_i))));
 }else {
_campivalori[(int) (16)] = "";
_campivalori[(int) (17)] = "";
 };
if (_dati.ContainsKey((Object)("giacenza_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (18)] = BA.ObjectToString(_dati.Get((Object)("giacenza_"+BA.NumberToString(_i))));
 }else {
// A dish without giacenza_<i> is stored with stock 1.
_campivalori[(int) (18)] = BA.NumberToString(1);
 };
if (_dati.ContainsKey((Object)("articolo_partizionato_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (19)] = BA.ObjectToString(_dati.Get((Object)("articolo_partizionato_"+BA.NumberToString(_i))));
// The raw text is stored in slot 19 either way. Only the numeric value 1 switches on the
// partitioned categories.
if (1==BA.ObjectToNumber(_dati.Get((Object)("articolo_partizionato_"+BA.NumberToString(_i))))) { 
_partizionati = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
_campivalori[(int) (19)] = BA.NumberToString(0);
 };
if (_dati.ContainsKey((Object)("um_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (20)] = BA.ObjectToString(_dati.Get((Object)("um_"+BA.NumberToString(_i))));
 }else {
_campivalori[(int) (20)] = "";
 };
// preferito_<i> is converted to a number for this test. One dish with value 1 is enough to add the
// favourites category.
if (1==BA.ObjectToNumber(_dati.Get((Object)("preferito_"+BA.NumberToString(_i))))) { 
_pref = anywheresoftware.b4a.keywords.Common.True;
 };
if (_dati.ContainsKey((Object)("posizione_preferito_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (21)] = BA.ObjectToString(_dati.Get((Object)("posizione_preferito_"+BA.NumberToString(_i))));
 }else {
_campivalori[(int) (21)] = BA.NumberToString(0);
 };
// The final ", posizione_preferito" raises the column list to 22 names, matching the 22 array
// slots.
mostCurrent._db._doinsert(_ba,"piatti","codice,nome_prodotto,id_categoria,descrizione,posizione,preferito,prezzo_finale_1,listino_a,listino_b,listino_c,listino_d,listino_e,listino_f,listino_g,listino_h,colore,ingredienti, allergeni, giacenza, articolo_partizionato, unita_misura"+", posizione_preferito",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
mostCurrent._miscfunction._aggiornawaitmain(_ba,mostCurrent._i18n._l(_ba,"Sincronizzazione categorie"));
mostCurrent._clog._wlog(_ba,"NUM CATEGORIE > "+BA.ObjectToString(_dati.Get((Object)("tot_categorie"))));
_numrec = BA.ObjectToLongNumber(_dati.Get((Object)("tot_categorie")));
// Categories are emptied only after all dishes are inserted. Dishes are not checked against the
// categories that follow.
mostCurrent._db._execute(_ba,"DELETE FROM categorie");
{
final int step36 = 1;
final int limit36 = (int) (_numrec-1);
for (_i = 0 ; (step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36); _i = ((int)(0 + _i + step36)) ) {
_campivalori = new String[(int) (3)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("cat_id_categoria_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("descrizione_categoria_"+BA.NumberToString(_i))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("posizione_categoria_"+BA.NumberToString(_i))));
mostCurrent._db._doinsert(_ba,"categorie","id_categoria, descrizione, posizione",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
// virtual category for favourite dishes
if (_pref) { 
// Adds one row with id -200 and posizione -2, but only when a favourite was seen and
// main._nopreferiti is false.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._nopreferiti)) { 
_campivalori = new String[(int) (3)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.NumberToString(-200);
_campivalori[(int) (1)] = "Preferiti \u2b50";
_campivalori[(int) (2)] = BA.NumberToString(-2);
mostCurrent._db._doinsert(_ba,"categorie","id_categoria, descrizione, posizione",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 };
 };
// virtual categories for partitioned items
if (_partizionati) { 
// Adds two rows when a partitioned dish was seen and main._nopartizionati is false: id -300 at
// posizione -1 and id -400 at posizione -3. The same array is refilled between the two inserts.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._nopartizionati)) { 
_campivalori = new String[(int) (3)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.NumberToString(-300);
_campivalori[(int) (1)] = "Partizionati \ud83d\udd2a";
_campivalori[(int) (2)] = BA.NumberToString(-1);
mostCurrent._db._doinsert(_ba,"categorie","id_categoria, descrizione, posizione",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
_campivalori[(int) (0)] = BA.NumberToString(-400);
_campivalori[(int) (1)] = "Lista Partizionati \ud83d\udcdc";
_campivalori[(int) (2)] = BA.NumberToString(-3);
mostCurrent._db._doinsert(_ba,"categorie","id_categoria, descrizione, posizione",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 };
 };
mostCurrent._miscfunction._aggiornawaitmain(_ba,mostCurrent._i18n._l(_ba,"Sincronizzazione variazioni"));
mostCurrent._clog._wlog(_ba,"NUM VARIAZIONI > "+BA.ObjectToString(_dati.Get((Object)("tot_variazioni"))));
_numrec = BA.ObjectToLongNumber(_dati.Get((Object)("tot_variazioni")));
// Variations are replaced as a whole. tot_variazioni 0 leaves the table empty.
mostCurrent._db._execute(_ba,"DELETE FROM variazioni");
{
final int step77 = 1;
final int limit77 = (int) (_numrec-1);
for (_i = 0 ; (step77 > 0 && _i <= limit77) || (step77 < 0 && _i >= limit77); _i = ((int)(0 + _i + step77)) ) {
_campivalori = new String[(int) (3)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("id_variazione_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("descrizione_variazione_"+BA.NumberToString(_i))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("prezzo_variazione_"+BA.NumberToString(_i))));
mostCurrent._db._doinsert(_ba,"variazioni","id_variazione, descrizione, prezzo",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
mostCurrent._clog._wlog(_ba,"NUM VARIAZIONI CATEGORIA > "+BA.ObjectToString(_dati.Get((Object)("tot_variazioni_categoria"))));
// This count arrives as text and is parsed with Double.parseDouble.
_numrecstr = BA.ObjectToString(_dati.Get((Object)("tot_variazioni_categoria")));
mostCurrent._db._execute(_ba,"DELETE FROM variazioni_comande_categorie");
{
final int step87 = 1;
// For example, "3" or "3.0" both give a limit of 2, so link indices 0 to 2 are read.
final int limit87 = (int) ((double)(Double.parseDouble(_numrecstr))-1);
for (_i = 0 ; (step87 > 0 && _i <= limit87) || (step87 < 0 && _i >= limit87); _i = ((int)(0 + _i + step87)) ) {
_campivalori = new String[(int) (2)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("var_cat_id_tipo_merce_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("var_cat_id_variazione_"+BA.NumberToString(_i))));
mostCurrent._db._doinsert(_ba,"variazioni_comande_categorie","id_tipo_merce, id_variazione",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
// Stores "0" under the demo key once every insert above has finished.
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
public static String  _getopzioni(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
// Copies options into the key-value store under the same names as the reply keys. The first four
// are written without a presence check.
mostCurrent._db._writestring(_ba,"comanda_facile_modifica_comande",BA.ObjectToString(_dati.Get((Object)("comanda_facile_modifica_comande"))));
mostCurrent._db._writestring(_ba,"comanda_facile_scelta_turno",BA.ObjectToString(_dati.Get((Object)("comanda_facile_scelta_turno"))));
mostCurrent._db._writestring(_ba,"comanda_facile_costo_coperti",BA.ObjectToString(_dati.Get((Object)("comanda_facile_costo_coperti"))));
mostCurrent._db._writestring(_ba,"comanda_facile_mostra_totale",BA.ObjectToString(_dati.Get((Object)("comanda_facile_mostra_totale"))));
// Each of these three optional keys is written as "0" when absent, so every one of them has a
// stored value afterwards.
if (_dati.ContainsKey((Object)("comanda_facile_prezzo_variazioni_meno"))) { 
mostCurrent._db._writestring(_ba,"comanda_facile_prezzo_variazioni_meno",BA.ObjectToString(_dati.Get((Object)("comanda_facile_prezzo_variazioni_meno"))));
 }else {
mostCurrent._db._writestring(_ba,"comanda_facile_prezzo_variazioni_meno",BA.NumberToString(0));
 };
if (_dati.ContainsKey((Object)("comanda_facile_scelta_variazione"))) { 
mostCurrent._db._writestring(_ba,"comanda_facile_scelta_variazione",BA.ObjectToString(_dati.Get((Object)("comanda_facile_scelta_variazione"))));
 }else {
mostCurrent._db._writestring(_ba,"comanda_facile_scelta_variazione",BA.NumberToString(0));
 };
if (_dati.ContainsKey((Object)("comanda_facile_coperti_obbligatori"))) { 
mostCurrent._db._writestring(_ba,"comanda_facile_coperti_obbligatori",BA.ObjectToString(_dati.Get((Object)("comanda_facile_coperti_obbligatori"))));
 }else {
mostCurrent._db._writestring(_ba,"comanda_facile_coperti_obbligatori",BA.NumberToString(0));
 };
// -1 stands for true
mostCurrent._main._copertiobbligatori = (-1L == mostCurrent._db._readlong(_ba,"comanda_facile_coperti_obbligatori"));
// This uses Java object equality with Integer.valueOf(-1). Only an Integer -1 switches slide mode
// on; a Long -1 or the text "-1" leaves it false. An absent key also gives false.
if (_dati.ContainsKey((Object)("comanda_facile_slide"))) { 
mostCurrent._main._slideon = _dati.Get((Object)("comanda_facile_slide")).equals((Object)(Integer.valueOf(-1)));
 }else {
mostCurrent._main._slideon = anywheresoftware.b4a.keywords.Common.False;
 };
// The five room price-list values are logged first and then stored under the same keys.
mostCurrent._clog._wlog(_ba,"listino_sala_1: "+BA.ObjectToString(_dati.Get((Object)("listino_sala_1"))));
mostCurrent._clog._wlog(_ba,"listino_sala_2: "+BA.ObjectToString(_dati.Get((Object)("listino_sala_2"))));
mostCurrent._clog._wlog(_ba,"listino_sala_3: "+BA.ObjectToString(_dati.Get((Object)("listino_sala_3"))));
mostCurrent._clog._wlog(_ba,"listino_sala_4: "+BA.ObjectToString(_dati.Get((Object)("listino_sala_4"))));
mostCurrent._clog._wlog(_ba,"listino_sala_5: "+BA.ObjectToString(_dati.Get((Object)("listino_sala_5"))));
mostCurrent._db._writestring(_ba,"listino_sala_1",BA.ObjectToString(_dati.Get((Object)("listino_sala_1"))));
mostCurrent._db._writestring(_ba,"listino_sala_2",BA.ObjectToString(_dati.Get((Object)("listino_sala_2"))));
mostCurrent._db._writestring(_ba,"listino_sala_3",BA.ObjectToString(_dati.Get((Object)("listino_sala_3"))));
mostCurrent._db._writestring(_ba,"listino_sala_4",BA.ObjectToString(_dati.Get((Object)("listino_sala_4"))));
mostCurrent._db._writestring(_ba,"listino_sala_5",BA.ObjectToString(_dati.Get((Object)("listino_sala_5"))));
return "";
}
/**
 * Replaces the table list. Each row carries the table number, covers, note, room, current order,
 * booking, pre-bill state, room name and position.
 */
public static String  _getstatotavoli(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
int _i = 0;
String _numrec = "";
String[] _campivalori = null;
mostCurrent._clog._wlog(_ba,"NUM TAVOLI > "+BA.ObjectToString(_dati.Get((Object)("tot_tavoli"))));
_numrec = "";
_i = 0;
mostCurrent._miscfunction._aggiornawaitmain(_ba,mostCurrent._i18n._l(_ba,"Sincronizzazione tavoli"));
// tot_tavoli is read as text and parsed as a double. For example, "4" gives a limit of 3, so
// tables 0 to 3 are inserted.
_numrec = BA.ObjectToString(_dati.Get((Object)("tot_tavoli")));
mostCurrent._db._execute(_ba,"DELETE FROM tavoli");
{
final int step7 = 1;
final int limit7 = (int) ((double)(Double.parseDouble(_numrec))-1);
for (_i = 0 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_campivalori = new String[(int) (9)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("numero_tavolo_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("coperti_"+BA.NumberToString(_i))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("note_"+BA.NumberToString(_i))));
// id_sala_<i> is stored in the column named sala, which is slot 3 of the column list below.
_campivalori[(int) (3)] = BA.ObjectToString(_dati.Get((Object)("id_sala_"+BA.NumberToString(_i))));
_campivalori[(int) (4)] = BA.ObjectToString(_dati.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_campivalori[(int) (5)] = BA.ObjectToString(_dati.Get((Object)("id_prenotazione_"+BA.NumberToString(_i))));
_campivalori[(int) (6)] = BA.ObjectToString(_dati.Get((Object)("preconto_"+BA.NumberToString(_i))));
_campivalori[(int) (7)] = BA.ObjectToString(_dati.Get((Object)("nome_sala_"+BA.NumberToString(_i))));
_campivalori[(int) (8)] = BA.ObjectToString(_dati.Get((Object)("ordine_"+BA.NumberToString(_i))));
mostCurrent._db._doinsert(_ba,"tavoli","numero_tavolo,coperti,note,sala,id_comanda,id_prenotazione,preconto,nome_sala, ordine",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
/**
 * Replaces the operator table. Each operator brings its own no_preferiti and no_partizionati
 * values, and these default to "0" when absent.
 */
public static String  _insertoperatori(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
long _i = 0;
String[] _campivalori = null;
_i = 0L;
// num_operatori is a last index, not a count. For example, 2 inserts operators 0, 1 and 2, which
// is three rows.
_i = BA.ObjectToLongNumber(_dati.Get((Object)("num_operatori")));
mostCurrent._db._execute(_ba,"DELETE FROM operatori");
{
// num_operatori 0 still inserts one operator, index 0. A negative value inserts none.
final long step3 = 1;
// The last index is captured here before _i is reused as the loop counter.
final long limit3 = (int) _i;
for (_i = (long) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((long)(0 + _i + step3)) ) {
_campivalori = new String[(int) (7)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("codice_"+BA.NumberToString(_i))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("nickname_"+BA.NumberToString(_i))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("sala_default_"+BA.NumberToString(_i))));
_campivalori[(int) (3)] = BA.ObjectToString(_dati.Get((Object)("no_canc_"+BA.NumberToString(_i))));
// pwd_<i> is stored exactly as received, in the pwd column.
_campivalori[(int) (4)] = BA.ObjectToString(_dati.Get((Object)("pwd_"+BA.NumberToString(_i))));
if (_dati.ContainsKey((Object)("no_preferiti_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (5)] = BA.ObjectToString(_dati.Get((Object)("no_preferiti_"+BA.NumberToString(_i))));
 }else {
_campivalori[(int) (5)] = BA.NumberToString(0);
 };
if (_dati.ContainsKey((Object)("no_partizionati_"+BA.NumberToString(_i)))) { 
_campivalori[(int) (6)] = BA.ObjectToString(_dati.Get((Object)("no_partizionati_"+BA.NumberToString(_i))));
 }else {
_campivalori[(int) (6)] = BA.NumberToString(0);
 };
mostCurrent._db._doinsert(_ba,"operatori","id_operatore, nickname, sala_default, no_cancellazione_comanda, pwd, no_preferiti, no_partizionati ",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 }
};
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
/**
 * Replaces the finished-dish messages and recounts how many are unread. When tot_piatti_fatti is
 * absent, neither the table nor the counter on main is touched.
 */
public static String  _salvamessaggipiattifatti(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
long _numrec = 0L;
long _i = 0L;
anywheresoftware.b4a.objects.collections.Map _piatto = null;
if (_dati.ContainsKey((Object)("tot_piatti_fatti"))) { 
_numrec = 0L;
_i = 0L;
_numrec = BA.ObjectToLongNumber(_dati.Get((Object)("tot_piatti_fatti")));
// The unread counter is reset before the loop recounts it, so it always matches the rows written
// in this pass.
mostCurrent._main._messaggipiattifattidaleggere = (int) (0);
mostCurrent._db._execute(_ba,"DELETE FROM piatti_fatti");
{
final long step6 = 1;
final long limit6 = (long) (_numrec-1);
for (_i = (long) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((long)(0 + _i + step6)) ) {
// A new map per row. Its keys are the piatti_fatti column names, which differ from the reply keys:
// for example, piatti_fatti_monitor_<i> is stored as nome_monitor and piatti_fatti_creato_<i> as
// tikker_creato.
_piatto = new anywheresoftware.b4a.objects.collections.Map();
_piatto.Initialize();
_piatto.Put((Object)("id_piatto_fatto"),_dati.Get((Object)("piatti_fatti_id_piatto_fatto_"+BA.NumberToString(_i))));
_piatto.Put((Object)("messaggio"),_dati.Get((Object)("piatti_fatti_messaggio_"+BA.NumberToString(_i))));
_piatto.Put((Object)("nome_monitor"),_dati.Get((Object)("piatti_fatti_monitor_"+BA.NumberToString(_i))));
_piatto.Put((Object)("tavolo"),_dati.Get((Object)("piatti_fatti_tavolo_"+BA.NumberToString(_i))));
_piatto.Put((Object)("tikker_creato"),_dati.Get((Object)("piatti_fatti_creato_"+BA.NumberToString(_i))));
_piatto.Put((Object)("tikker_letto"),_dati.Get((Object)("piatti_fatti_tikker_letto_"+BA.NumberToString(_i))));
_piatto.Put((Object)("letto_da"),_dati.Get((Object)("piatti_fatti_letto_da_"+BA.NumberToString(_i))));
// messages not read by anyone yet are counted as unread
if (0==BA.ObjectToNumber(_dati.Get((Object)("piatti_fatti_letto_da_"+BA.NumberToString(_i))))) { 
mostCurrent._main._messaggipiattifattidaleggere = (int) (mostCurrent._main._messaggipiattifattidaleggere+1);
 };
// The row is passed as a column-keyed map to _doinsert2, unlike the positional array used
// elsewhere in this file.
mostCurrent._db._doinsert2(_ba,"piatti_fatti",_piatto);
 }
};
 };
return "";
}
/**
 * Applies the reply to sending one local order. id_comanda_app is the local id. A status other
 * than "OK" or "NO_UPDATE" leaves both tables unchanged.
 */
public static String  _sendcomanda(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
long _idcomanda = 0L;
_idcomanda = 0L;
_idcomanda = BA.ObjectToLongNumber(_dati.Get((Object)("id_comanda_app")));
if (_dati.Get((Object)("status")).equals((Object)("OK"))) { 
// Marks the order as sent and records the server id beside the local id. The order row itself
// keeps its local id_comanda.
mostCurrent._db._execute(_ba,"UPDATE comande SET inviato = 1, id_comanda_lcomm = "+_sqlnum(BA.ObjectToString(_dati.Get((Object)("id_comanda_lcomm"))))+" WHERE id_comanda = "+BA.NumberToString(_idcomanda));
// Tables pointing at the local id are repointed to the server id. Both updates match on the local
// id, so their order does not matter.
mostCurrent._db._execute(_ba,"UPDATE tavoli SET id_comanda = "+_sqlnum(BA.ObjectToString(_dati.Get((Object)("id_comanda_lcomm"))))+" WHERE id_comanda = "+BA.NumberToString(_idcomanda));
 }
;
// the order was not taken over by the server: mark it as sent anyway
if (_dati.Get((Object)("status")).equals((Object)("NO_UPDATE"))) { 
// Unlike "OK", this neither sets id_comanda_lcomm nor repoints the tables.
mostCurrent._db._execute(_ba,"UPDATE comande SET inviato = 1 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
 }
;
return "";
}
/**
 * Refreshes stock levels from code:stock pairs. It then rebuilds the stock of partitioned items by
 * counting their pieces. The same steps are repeated at the end of _updatestatotavoli.
 */
public static String  _updategiacenze(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
int _i = 0;
String[] _splt = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
if (_dati.ContainsKey((Object)("num_giacenza_art"))) { 
mostCurrent._clog._wlog(_ba,"NUM ARTI > "+BA.ObjectToString(_dati.Get((Object)("num_giacenza_art"))));
{
int step6 = 1;
// num_giacenza_art is a last index, because the loop runs while _i <= limit. For example, 2 reads
// giacenza_art_0 to giacenza_art_2.
int limit6 = (int) (Double.parseDouble(BA.ObjectToString(_dati.Get((Object)("num_giacenza_art")))));
_i = 0 ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_splt = new String[(int) (0)];
java.util.Arrays.fill(_splt,"");
// entries come as "code:stock"
_splt = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_dati.Get((Object)("giacenza_art_"+BA.NumberToString(_i)))));
// For example, "105:7" becomes UPDATE piatti SET giacenza= '7' WHERE codice = 105. The code is
// checked as a number, and the stock is quoted as text.
mostCurrent._db._execute(_ba,"UPDATE piatti SET giacenza= '"+_sqltesto(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_splt[(int) (1)])))+"' WHERE codice = "+_sqlnum(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_splt[(int) (0)]))));
 }
};
 };
// stock of partitioned items is rebuilt from the pieces received
mostCurrent._db._execute(_ba,"UPDATE piatti SET giacenza = 0 WHERE articolo_partizionato");
// Pieces are deleted whether or not the reply carries serials. Without num_seriali_art, every
// partitioned dish keeps stock 0 and has no pieces.
mostCurrent._db._execute(_ba,"DELETE FROM pezzi_partizionati");
if (_dati.ContainsKey((Object)("num_seriali_art"))) { 
mostCurrent._clog._wlog(_ba,"NUM SERIALI > "+BA.ObjectToString(_dati.Get((Object)("num_seriali_art"))));
{
int step12 = 1;
// num_seriali_art is also a last index. For example, 1 reads seriali_art_0 and seriali_art_1.
int limit12 = (int) (Double.parseDouble(BA.ObjectToString(_dati.Get((Object)("num_seriali_art")))));
_i = 0 ;
for (;_i <= limit12 ;_i = _i + step12 ) {
_splt = new String[(int) (0)];
java.util.Arrays.fill(_splt,"");
// Each serial splits into three parts that map by position to the three columns. For example,
// "9:105:A" inserts id_articolo_partizionato 9, id_articolo 105 and pezzo A.
_splt = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_dati.Get((Object)("seriali_art_"+BA.NumberToString(_i)))));
mostCurrent._db._doinsert(_ba,"pezzi_partizionati","id_articolo_partizionato,id_articolo, pezzo",anywheresoftware.b4a.keywords.Common.ArrayToList(_splt));
 }
};
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Counts pieces per article and writes that count as stock. For example, three pieces for article
// 105 give giacenza 3 for dish code 105.
_rs = mostCurrent._db._doquery(_ba,"SELECT id_articolo, COUNT(id_articolo_partizionato) as tot FROM pezzi_partizionati GROUP BY id_articolo");
while (_rs.NextRow()) {
mostCurrent._db._execute(_ba,"UPDATE piatti SET giacenza = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetInt("tot")))+" WHERE codice = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetInt("id_articolo")))+" ");
 }
;
// The cursor is closed after the last row, inside the serials branch, because only that branch
// opens it.
_rs.Close();
 };
return "";
}
/**
 * Periodic refresh of tables, sent orders and stock. Tables and orders tied to local orders that
 * are not yet sent are left untouched, so server data cannot overwrite pending work.
 */
public static String  _updatestatotavoli(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _listaidcomande = "";
long _numrec = 0L;
long _i = 0L;
long _numrec2 = 0L;
String[] _campivalori = null;
long _j = 0L;
long _k = 0L;
long _numrec3 = 0L;
String[] _splt = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// ids of the orders not yet sent, e.g. "(-1,12,15,-1)"
_listaidcomande = "(-1";
// Unsent means any inviato other than 1, which covers new local orders and those not yet
// acknowledged.
_rs = mostCurrent._db._doquery(_ba,"SELECT id_comanda FROM comande WHERE inviato <> 1 ");
while (_rs.NextRow()) {
_listaidcomande = _listaidcomande+","+BA.NumberToString(_rs.GetLong("id_comanda"));
 }
;
_rs.Close();
// The -1 at both ends keeps the list valid with no unsent orders, giving "(-1,-1)". It also puts a
// comma on both sides of every id, which the contains test on orders relies on.
_listaidcomande = _listaidcomande+",-1)";
_numrec = 0L;
_i = 0L;
_numrec2 = 0L;
_numrec3 = 0L;
mostCurrent._clog._wlog(_ba,"UP TAVOLI > "+BA.ObjectToString(_dati.Get((Object)("tot_tavoli"))));
// tot_tavoli minus 1 gives the last index. For example, 6 tables gives 5, so indices 0 to 5 are
// read.
_numrec = (long) (BA.ObjectToLongNumber(_dati.Get((Object)("tot_tavoli")))-1);
{
// Tables are matched by numero_tavolo as quoted text. Rows whose current id_comanda is in the
// unsent list keep their booking, order and pre-bill values.
final long step10 = 1;
final long limit10 = _numrec;
for (_i = (long) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((long)(0 + _i + step10)) ) {
// coperti are not overwritten; tables holding unsent orders are skipped
mostCurrent._db._execute(_ba,"UPDATE tavoli "+"\n\t\t\t\tSET id_prenotazione = "+_sqlnum(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dati.Get((Object)("id_prenotazione_"+BA.NumberToString(_i)))))+",\n\t\t\t\t\t id_comanda = "+_sqlnum(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dati.Get((Object)("id_comanda_"+BA.NumberToString(_i)))))+", \n\t\t\t\t\t preconto = "+_sqlnum(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dati.Get((Object)("preconto_"+BA.NumberToString(_i)))))+"\n\t\t\t WHERE numero_tavolo =  '"+_sqltesto(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dati.Get((Object)("numero_tavolo_"+BA.NumberToString(_i)))))+"' AND \n\t\t\t \t\tid_comanda NOT IN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_listaidcomande)));
 }
};
mostCurrent._clog._wlog(_ba,"NUM COMANDE > "+BA.ObjectToString(_dati.Get((Object)("tot_comande"))));
String _totcomande = BA.ObjectToString(_dati.Get((Object)("tot_comande")));
// Every sent order is removed first. The unsent ones stay, and the loop below re-adds the server's
// view of the others.
mostCurrent._db._execute(_ba,"DELETE FROM comande WHERE inviato = 1 ");
// tot_comande is parsed as a double and reduced by one to get the last index.
_numrec2 = (long) (Double.parseDouble(_totcomande)-1);
{
final long step19 = 1;
final long limit19 = _numrec2;
for (_j = (long) (0) ; (step19 > 0 && _j <= limit19) || (step19 < 0 && _j >= limit19); _j = ((long)(0 + _j + step19)) ) {
// Skips server orders whose id equals an unsent local id. For example, with the list "(-1,12,-1)",
// server id 12 matches ",12," and is skipped, while 13 is inserted.
if (anywheresoftware.b4a.keywords.Common.Not(_listaidcomande.contains(","+BA.ObjectToString(_dati.Get((Object)("id_comanda_lcomm_"+BA.NumberToString(_j))))+","))) { 
// Deletes by id_comanda, which after the insert below equals the server id, because
// id_comanda_lcomm_<j> fills both slots 0 and 1.
mostCurrent._db._execute(_ba,"DELETE FROM comande WHERE id_comanda = "+_sqlnum(BA.ObjectToString(_dati.Get((Object)("id_comanda_lcomm_"+BA.NumberToString(_j))))));
_campivalori = new String[(int) (13)];
java.util.Arrays.fill(_campivalori,"");
_campivalori[(int) (0)] = BA.ObjectToString(_dati.Get((Object)("id_comanda_lcomm_"+BA.NumberToString(_j))));
_campivalori[(int) (1)] = BA.ObjectToString(_dati.Get((Object)("id_comanda_lcomm_"+BA.NumberToString(_j))));
_campivalori[(int) (2)] = BA.ObjectToString(_dati.Get((Object)("coperti_"+BA.NumberToString(_j))));
_campivalori[(int) (3)] = BA.ObjectToString(_dati.Get((Object)("ultima_ordinazione_"+BA.NumberToString(_j))));
_campivalori[(int) (4)] = BA.ObjectToString(_dati.Get((Object)("stato_"+BA.NumberToString(_j))));
_campivalori[(int) (5)] = BA.ObjectToString(_dati.Get((Object)("id_operatore_"+BA.NumberToString(_j))));
_campivalori[(int) (6)] = BA.ObjectToString(_dati.Get((Object)("data_"+BA.NumberToString(_j))));
_campivalori[(int) (7)] = BA.ObjectToString(_dati.Get((Object)("gia_scaricato_"+BA.NumberToString(_j))));
_campivalori[(int) (8)] = BA.ObjectToString(_dati.Get((Object)("pre_conto_"+BA.NumberToString(_j))));
// Orders taken from the server are stored as sent, so the next refresh deletes and re-adds them.
_campivalori[(int) (9)] = BA.NumberToString(1);
_campivalori[(int) (10)] = BA.ObjectToString(_dati.Get((Object)("vai_turno_"+BA.NumberToString(_j))));
_campivalori[(int) (11)] = BA.ObjectToString(_dati.Get((Object)("max_turno_"+BA.NumberToString(_j))));
if (_dati.ContainsKey((Object)("nota_interna_"+BA.NumberToString(_j)))) { 
_campivalori[(int) (12)] = BA.ObjectToString(_dati.Get((Object)("nota_interna_"+BA.NumberToString(_j))));
 }else {
_campivalori[(int) (12)] = "";
 };
// the internal note is kept only with the PLUS licence
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._tipolicenza.equals("PLUS"))) { 
_campivalori[(int) (12)] = "";
 };
mostCurrent._db._doinsert(_ba,"comande","id_comanda,id_comanda_lcomm,coperti,ultima_ordinazione,stato,id_operatore,data,gia_scaricato,pre_conto, inviato,vai_turno,max_turno,nota_interna",anywheresoftware.b4a.keywords.Common.ArrayToList(_campivalori));
 };
 }
};
// Same stock refresh as in _updategiacenze, so a single status reply also updates stock.
// num_giacenza_art is again used as an inclusive last index.
if (_dati.ContainsKey((Object)("num_giacenza_art"))) { 
mostCurrent._clog._wlog(_ba,"NUM ARTI > "+BA.ObjectToString(_dati.Get((Object)("num_giacenza_art"))));
_numrec3 = (long) (Double.parseDouble(BA.ObjectToString(_dati.Get((Object)("num_giacenza_art")))));
{
final long step30 = 1;
final long limit30 = _numrec3;
for (_k = (long) (0) ; (step30 > 0 && _k <= limit30) || (step30 < 0 && _k >= limit30); _k = ((long)(0 + _k + step30)) ) {
_splt = new String[(int) (0)];
java.util.Arrays.fill(_splt,"");
// entries come as "code:stock"
_splt = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_dati.Get((Object)("giacenza_art_"+BA.NumberToString(_k)))));
mostCurrent._db._execute(_ba,"UPDATE piatti SET giacenza= '"+_sqltesto(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_splt[(int) (1)])))+"' WHERE codice = "+_sqlnum(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_splt[(int) (0)]))));
 }
};
 };
// stock of partitioned items is rebuilt from the pieces received
mostCurrent._db._execute(_ba,"UPDATE piatti SET giacenza = 0 WHERE articolo_partizionato");
// As in _updategiacenze, the pieces are cleared even when no serials follow, and stock for
// partitioned dishes stays at 0 in that case.
mostCurrent._db._execute(_ba,"DELETE FROM pezzi_partizionati");
if (_dati.ContainsKey((Object)("num_seriali_art"))) { 
mostCurrent._clog._wlog(_ba,"NUM SERIALI > "+BA.ObjectToString(_dati.Get((Object)("num_seriali_art"))));
_numrec3 = (long) (Double.parseDouble(BA.ObjectToString(_dati.Get((Object)("num_seriali_art")))));
{
final long step40 = 1;
final long limit40 = _numrec3;
for (_k = (long) (0) ; (step40 > 0 && _k <= limit40) || (step40 < 0 && _k >= limit40); _k = ((long)(0 + _k + step40)) ) {
_splt = new String[(int) (0)];
java.util.Arrays.fill(_splt,"");
_splt = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_dati.Get((Object)("seriali_art_"+BA.NumberToString(_k)))));
// The split array must hold exactly the three parts, in the order of the three columns.
mostCurrent._db._doinsert(_ba,"pezzi_partizionati","id_articolo_partizionato,id_articolo, pezzo",anywheresoftware.b4a.keywords.Common.ArrayToList(_splt));
 }
};
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Recomputes stock for each article that has pieces. Articles with no pieces keep the 0 set above.
_rs = mostCurrent._db._doquery(_ba,"SELECT id_articolo, COUNT(id_articolo_partizionato) as tot FROM pezzi_partizionati GROUP BY id_articolo");
while (_rs.NextRow()) {
mostCurrent._db._execute(_ba,"UPDATE piatti SET giacenza = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetInt("tot")))+" WHERE codice = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetInt("id_articolo")))+" ");
 }
;
_rs.Close();
 };
return "";
}
/**
 * Returns the trimmed text after checking that it is a number, so it can be spliced into SQL
 * unquoted. For example, " 42 " gives "42", and "1e3" passes unchanged. A null value becomes
 * "null" through String.valueOf and is returned as is, so SQL receives NULL.
 */
private static String _sqlnum(Object _v) {
String _s = String.valueOf(_v).trim();
if (!_s.equalsIgnoreCase("null")) {
// Only used as a check: text that Double.parseDouble rejects throws NumberFormatException, and the
// caller stops before its SQL runs.
Double.parseDouble(_s);
}
return _s;
}
/**
 * Doubles each single quote so the text can sit between the quotes the caller adds. For example,
 * l'acqua becomes l''acqua. A null argument throws a NullPointerException.
 */
private static String _sqltesto(String _s) {
return _s.replace("'", "''");
}
/**
 * Rebuilds a bracketed id list with every element checked by _sqlnum. For example, "(3, 7)" gives
 * "(3,7)" and "()" gives "()". Text without both brackets throws IllegalArgumentException.
 */
private static String _sqllista(String _lista) {
String _s = _lista.trim();
if (!_s.startsWith("(") || !_s.endsWith(")")) {
throw new IllegalArgumentException(_lista);
}
String _interno = _s.substring(1, _s.length() - 1).trim();
if (_interno.length() == 0) {
return "()";
}
StringBuilder _sb = new StringBuilder("(");
// The -1 limit keeps empty pieces. A list such as "(3,)" therefore sends "" to _sqlnum, and the
// empty text makes it throw.
String[] _parti = _interno.split(",", -1);
for (int _n = 0; _n < _parti.length; _n++) {
if (_n > 0) {
_sb.append(",");
}
_sb.append(_sqlnum(_parti[_n]));
}
return _sb.append(")").toString();
}
/**
 * Nothing is initialised here: the module keeps no globals of its own beyond the fields above.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
