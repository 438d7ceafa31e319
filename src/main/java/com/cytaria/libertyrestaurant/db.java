/*
 * Manages the app's single SQLite connection: it opens the real or demo database file, upgrades
 * its schema in numbered steps, and offers helpers for queries, inserts and a key/value settings
 * table named varStr. The static _sqlhandler is shared by every method, so _process_globals must
 * create it and one of the init methods must open it before any other call. Each init method
 * copies the bundled file out of the assets if it is missing, closes any open connection, reopens
 * it and then runs _conversionedatabase. The schema version is stored in varStr under db_ver
 * through _readdouble and _writestring, the same accessors other code uses for settings.
 */
package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.util.Arrays;

public class db {
    /**
     * Single module instance; this module reads it only at the demo setup, to reach main's
     * _tipolicenza field.
     */
    private static db mostCurrent = new db();
    /**
     * Code modules have no object instance, so asking for one always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Connection shared by every query helper; it is created empty by _process_globals and opened
     * by _initdatabase or _initdatabasedemo.
     */
    public static SQL _sqlhandler = null;
    /**
     * True only after _initdatabasedemo; _conversionedatabase reads it to skip the piatti rebuild
     * in step 15.
     */
    public static boolean _databasedemo = false;
    /**
     * Of these module references, only _main is read in this module, through mostCurrent.
     */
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
   * Runs every upgrade step whose number is above the stored version, in ascending order, and
   * writes db_ver after each step. If a later step throws, the stored version still records the
   * last step that finished, and the next start resumes from there. Example: stored 20 runs steps
   * 21 and 22 and ends at 22. A database with no db_ver row reads as 0 and gets all 22 steps.
   */
  public static String  _conversionedatabase(BA _ba) throws Exception{
long _vdbver = 0L;
 // Upgrade the schema one step at a time, starting from the stored db_ver
_vdbver = (long) (db._readdouble(_ba,"db_ver"));
clog._wlog(_ba,"conversioneDatabase, database corrente: "+BA.NumberToString(_vdbver));
if (_vdbver<1) { 
_sqlhandler.ExecNonQuery(" ALTER TABLE magazzino ADD COLUMN codice_articolo CHAR(40) DEFAULT '' ");
_writestring(_ba,"db_ver",BA.NumberToString(1));
 };
if (_vdbver<2) { 
clog._wlog(_ba,"Conversione db a 2");
_sqlhandler.ExecNonQuery("ALTER TABLE comande ADD COLUMN inviato integer DEFAULT 0 ");
// Existing orders that already have a positive id_comanda_lcomm are marked as sent, while new rows
// keep the default of 0.
_sqlhandler.ExecNonQuery("UPDATE comande SET inviato = 1 WHERE id_comanda_lcomm > 0  ");
_writestring(_ba,"db_ver",BA.NumberToString(2));
 };
if (_vdbver<3) { 
clog._wlog(_ba,"Conversione db 3");
// Step 3 rebuilds tavoli: it creates the new table, copies the rows, drops the old one and renames
// the copy, so the data survives under the new definition.
_sqlhandler.ExecNonQuery(" CREATE TABLE [tavoli_tmp] ( [id_tavolo] integer NOT NULL PRIMARY KEY AUTOINCREM"+
"ENT, [numero_tavolo] varchar(10) DEFAULT '', [coperti] long DEFAULT 0, [note] varchar(2"+
"55), [sala] long DEFAULT 1, [id_comanda] long NOT NULL DEFAULT 0, [id_prenotazione] lon"+
"g NOT NULL DEFAULT 0, [preconto] bit NOT NULL DEFAULT False, [nome_sala] nvarchar(50)) ")
;
// The INSERT has no column list, so the selected expressions must match tavoli_tmp's nine columns
// in order.
_sqlhandler.ExecNonQuery("INSERT INTO tavoli_tmp SELECT "+" id_tavolo, numero_tavolo, coperti long, note, sala, id_comanda, id_prenotazione, preconto, nome_sala"+" FROM tavoli");
_sqlhandler.ExecNonQuery("DROP TABLE tavoli");
_sqlhandler.ExecNonQuery("ALTER TABLE tavoli_tmp RENAME TO tavoli");
_writestring(_ba,"db_ver",BA.NumberToString(3));
 };
if (_vdbver<4) { 
clog._wlog(_ba,"Conversione db 4");
_sqlhandler.ExecNonQuery("CREATE TABLE variazioni_comande_categorie "+
 "(id_tipo_merce Long DEFAULT 0,"+
 " id_variazione Long DEFAULT 0) ");
_writestring(_ba,"db_ver",BA.NumberToString(4));
 };
if (_vdbver<5) { 
clog._wlog(_ba,"Conversione db 5");
_sqlhandler.ExecNonQuery("ALTER TABLE merce_comande ADD COLUMN piatto_inviato long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(5));
 };
if (_vdbver<6) { 
clog._wlog(_ba,"Conversione db 6");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN posizione long DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE categorie ADD COLUMN posizione long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(6));
 };
if (_vdbver<7) { 
clog._wlog(_ba,"Conversione db 7");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN preferito long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(7));
 };
if (_vdbver<8) { 
clog._wlog(_ba,"Conversione db 8");
_sqlhandler.ExecNonQuery("ALTER TABLE operatori ADD COLUMN sala_default long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(8));
 };
if (_vdbver<9) { 
clog._wlog(_ba,"Conversione db 9");
_sqlhandler.ExecNonQuery("ALTER TABLE comande ADD COLUMN add_only long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(9));
 };
if (_vdbver<10) { 
clog._wlog(_ba,"Conversione db 10");
_sqlhandler.ExecNonQuery("ALTER TABLE operatori ADD COLUMN no_cancellazione_comanda long DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE merce_comande_variazioni ADD COLUMN piatto_inviato long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(10));
 };
if (_vdbver<11) { 
clog._wlog(_ba,"Conversione db 11");
_sqlhandler.ExecNonQuery("ALTER TABLE operatori ADD COLUMN pwd varchar(200) DEFAULT ''");
_writestring(_ba,"db_ver",BA.NumberToString(11));
 };
if (_vdbver<12) { 
clog._wlog(_ba,"Conversione db 12");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_a float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_b float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_c float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_d float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_e float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_f float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_g float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_h float DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(12));
 };
if (_vdbver<13) { 
clog._wlog(_ba,"Conversione db 13");
_sqlhandler.ExecNonQuery("ALTER TABLE tavoli ADD COLUMN ordine long DEFAULT 0 ");
_writestring(_ba,"db_ver",BA.NumberToString(13));
 };
if (_vdbver<14) { 
clog._wlog(_ba,"Conversione db 14");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN ingredienti varchar(255) DEFAULT '' ");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN allergeni varchar(255) DEFAULT '' ");
_writestring(_ba,"db_ver",BA.NumberToString(14));
 };
if (_vdbver<15) { 
clog._wlog(_ba,"Conversione db 15");
 // Recreate piatti with the full column set; existing rows are not copied
if (anywheresoftware.b4a.keywords.Common.Not(_databasedemo)) { 
_sqlhandler.ExecNonQuery(" CREATE TABLE [piatti_tmp] ( "+"\t[codice] integer NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, "+" \t[nome_prodotto] nvarchar(255), "+" \t[id_categoria] int DEFAULT 0, "+" \t[giacenza] float DEFAULT 0, "+" \t[prezzo_finale_1] float DEFAULT 0, "+" \t[prezzo_finale_2] float DEFAULT 0, "+" \t[prezzo_finale_3] float DEFAULT 0, "+" \t[prezzo_finale_4] float DEFAULT 0, "+" \t[prezzo_finale_5] float DEFAULT 0, "+" \t[prezzo_finale_6] float DEFAULT 0, "+" \t[prezzo_finale_7] float DEFAULT 0, "+" \t[prezzo_finale_8] float DEFAULT 0, "+" \t[descrizione] text, "+" \t[descrizione_corta] text, "+" \t[img] nvarchar(255), "+" \t[imageCheck] nvarchar(50), "+" \t[lastImgUpdate] double, "+" \t[iva] integer, "+" \t[colore] nvarchar(10) DEFAULT 'FFFFFF', "+" \t[posizione] long DEFAULT 0, "+" \t[preferito] long DEFAULT 0, "+" \t[listino_a] float DEFAULT 0, "+" \t[listino_b] float DEFAULT 0, "+" \t[listino_c] float DEFAULT 0, "+" \t[listino_d] float DEFAULT 0, "+" \t[listino_e] float DEFAULT 0, "+" \t[listino_f] float DEFAULT 0, "+" \t[listino_g] float DEFAULT 0, "+" \t[listino_h] float DEFAULT 0, "+" \t[ingredienti] varchar(255) DEFAULT '', "+" \t[allergeni] varchar(255) DEFAULT '' );");
_sqlhandler.ExecNonQuery("DROP TABLE piatti");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti_tmp RENAME TO piatti");
 };
// The version is bumped even in demo mode, so a demo database keeps its existing piatti table and
// never retries this step.
_writestring(_ba,"db_ver",BA.NumberToString(15));
 };
if (_vdbver<16) { 
clog._wlog(_ba,"Conversione db 16");
_sqlhandler.ExecNonQuery("CREATE TABLE pezzi_partizionati "+
 "(id_articolo_partizionato long DEFAULT 0,"+
 " id_articolo Long DEFAULT 0,"+
 " pezzo float DEFAULT 0) ");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN articolo_partizionato long DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN unita_misura varchar(10) DEFAULT '' ");
_sqlhandler.ExecNonQuery("ALTER TABLE merce_comande ADD COLUMN id_pezzo_partizionato long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(16));
 };
if (_vdbver<17) { 
clog._wlog(_ba,"Conversione db 17");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN posizione_preferito long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(17));
 };
if (_vdbver<18) { 
clog._wlog(_ba,"Conversione db 18");
_sqlhandler.ExecNonQuery("ALTER TABLE operatori ADD COLUMN no_preferiti long DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE operatori ADD COLUMN no_partizionati long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(18));
 };
if (_vdbver<19) { 
clog._wlog(_ba,"Conversione db 19");
_sqlhandler.ExecNonQuery("ALTER TABLE comande ADD COLUMN vai_turno long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(19));
 };
if (_vdbver<20) { 
clog._wlog(_ba,"Conversione db 20");
_sqlhandler.ExecNonQuery("ALTER TABLE comande ADD COLUMN max_turno long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(20));
 };
if (_vdbver<21) { 
clog._wlog(_ba,"Conversione db 21");
// Step 21 adds the table that holds messages about finished dishes, with creation and read tick
// values and a reader id.
_sqlhandler.ExecNonQuery("CREATE TABLE piatti_fatti\n"+
"\t\t\t\t\t (id_piatto_fatto long DEFAULT 0, \n"+
"\t\t\t\t\t  messaggio varchar(255) DEFAULT '' , \n"+
"\t\t\t\t\t  nome_monitor varchar(30) DEFAULT '',\n"+
"\t\t\t\t\t  tavolo varchar(10) DEFAULT '',\n"+
"\t\t\t\t\t  tikker_creato float DEFAULT 0 ,\n"+
"\t\t\t\t\t  tikker_letto float DEFAULT 0 ,\n"+
"\t\t\t\t\t  letto_da long DEFAULT 0 ) ");
_writestring(_ba,"db_ver",BA.NumberToString(21));
 };
if (_vdbver<22) { 
clog._wlog(_ba,"Conversione db 22");
_sqlhandler.ExecNonQuery("ALTER TABLE comande ADD COLUMN nota_interna varchar(250) DEFAULT '' ");
_writestring(_ba,"db_ver",BA.NumberToString(22));
 };
return "";
}
/**
 * Returns the VALUES clause for _nn bound parameters. Example: 3 builds "?,?,?," and then trims it
 * to " VALUES (?,?,?)". The trim calls substring with length minus one, so _nn must be at least 1.
 */
public static String  _createvalues(BA _ba,long _nn) throws Exception{
String _nnv = "";
int _i = 0;
 // Builds " VALUES (?,?,...)" with one placeholder per value
_nnv = "";
{
final int step2 = 1;
final int limit2 = (int) (_nn);
for (_i = 1 ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_nnv = _nnv+"?,";
 }
};
// Drops the trailing comma left by the loop.
_nnv = _nnv.substring((int) (0),_nnv.length()-1);
if (true) return " VALUES ("+_nnv+")";
return "";
}
/**
 * _campi is inserted verbatim as the column list. Its number of columns must equal the size of
 * _valori, because that size alone decides how many placeholders are written.
 */
public static String  _doinsert(BA _ba,String _tab,String _campi,anywheresoftware.b4a.objects.collections.List _valori) throws Exception{
String _sql = "";
_sql = "";
// Example: table x, columns "a,b" and two values give "INSERT INTO x (a,b)  VALUES (?,?)".
_sql = "INSERT INTO "+_tab+" ("+_campi+") "+_createvalues(_ba,_valori.getSize());
_execute2(_ba,_sql,_valori);
return "";
}
/**
 * Inserts one row from a column-to-value map and returns the new rowid, or -1 without touching the
 * database when the map is empty. Every value is converted to a string before binding.
 */
public static long  _doinsert2(BA _ba,String _table,anywheresoftware.b4a.objects.collections.Map _campi) throws Exception{
long _lid = 0L;
int _i = 0;
String _k = "";
String _v = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
anywheresoftware.b4a.objects.collections.List _vals = null;
if (_campi.getSize()==0) { 
if (true) return (long) (-1);};
_vals = new anywheresoftware.b4a.objects.collections.List();
_vals.Initialize();
_lid = 0L;
_i = 0;
_k = "";
_v = "";
{
final int step6 = 1;
final int limit6 = (int) (_campi.Keys().getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
// Each key is escaped and quoted with single quotes, and every pass adds a leading comma that the
// later substring(1) removes. Example: keys nome and qta give "'nome','qta'" and "?,?".
_k = _k+",'"+_sqlescape(_ba,BA.ObjectToString(_campi.Keys().Get(_i)))+"'";
_v = _v+",?";
_vals.Add((Object)(BA.ObjectToString(_campi.Get(BA.ObjectToString(_campi.Keys().Get(_i))))));
 }
};
_execute2(_ba,"INSERT INTO "+_table+" ( "+_k.substring(1)+" ) VALUES ("+_v.substring((int) (1))+") ",_vals);
// last_insert_rowid is tracked per connection, and because every insert goes through the shared
// handler it returns the row just written.
_res = _doquery(_ba,"SELECT last_insert_rowid()");
_res.NextRow();
_lid = _res.GetLong2((int) (0));
_res.Close();
if (true) return _lid;
return 0L;
}
/**
 * Runs a query without parameters on the shared connection; the caller owns the cursor it returns
 * and must Close it.
 */
public static anywheresoftware.b4a.sql.SQL.ResultSetWrapper  _doquery(BA _ba,String _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sqlhandler.ExecQuery(_sql));
if (true) return _res;
return null;
}
public static String  _execute(BA _ba,String _query) throws Exception{
_sqlhandler.ExecNonQuery(_query);
return "";
}
public static String  _execute2(BA _ba,String _query,anywheresoftware.b4a.objects.collections.List _values) throws Exception{
_sqlhandler.ExecNonQuery2(_query,_values);
return "";
}
/**
 * Reads the AUTOINCREMENT counter that SQLite keeps in sqlite_sequence for the named table. It
 * returns -1 when the table has no entry there yet, for instance before its first insert.
 */
public static long  _getlastid(BA _ba,String _tabella) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
long _id = 0L;
_res = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sqlhandler.ExecQuery2("SELECT seq FROM sqlite_sequence WHERE name = ? ",new String[]{_tabella}));
_id = 0L;
_id = (long) (-1);
if (_res.NextRow()) { 
_id = _res.GetLong("seq");};
_res.Close();
clog._wlog(_ba,"getLastID: "+_tabella+" ["+BA.NumberToString(_id)+"]");
if (true) return _id;
return 0L;
}
/**
 * Opens the production file lrest.sqlite and then upgrades its schema; _process_globals must have
 * run first so that _sqlhandler exists.
 */
public static String  _initdatabase(BA _ba) throws Exception{
clog._wlog(_ba,"*** InitDatabase ***");
 // On first run copy the bundled database out of the assets
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest.sqlite"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lrest.sqlite",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest.sqlite");
 };
// Closing first lets the same static handler switch between the demo and production files.
if (_sqlhandler.IsInitialized()) { 
_sqlhandler.Close();};
// The last argument asks SQLite not to create the file, so the asset copy above must succeed
// first.
_sqlhandler.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest.sqlite",anywheresoftware.b4a.keywords.Common.False);
_databasedemo = anywheresoftware.b4a.keywords.Common.False;
_conversionedatabase(_ba);
return "";
}
/**
 * Same sequence as _initdatabase, but on the demo file. It also sets the demo flag, main._lc13 and
 * main's _tipolicenza to PLUS before the upgrade runs.
 */
public static String  _initdatabasedemo(BA _ba) throws Exception{
clog._wlog(_ba,"+++ InitDatabaseDemo +++");
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest-demo2.sqlite"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lrest-demo2.sqlite",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest-demo2.sqlite");
 };
if (_sqlhandler.IsInitialized()) { 
_sqlhandler.Close();};
_sqlhandler.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest-demo2.sqlite",anywheresoftware.b4a.keywords.Common.False);
_databasedemo = anywheresoftware.b4a.keywords.Common.True;
main._lc13 = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main._tipolicenza = "PLUS";
_conversionedatabase(_ba);
return "";
}
/**
 * Gives _sqlhandler a new, unopened SQL object and clears the demo flag; the init methods rely on
 * this object existing when they call IsInitialized.
 */
public static String  _process_globals() throws Exception{
_sqlhandler = new anywheresoftware.b4a.sql.SQL();
_databasedemo = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Returns the varStr value for the key parsed as a double, or 0 when the key is missing. A value
 * that is not numeric makes parseDouble throw, and the finally block still closes the cursor.
 */
public static double  _readdouble(BA _ba,String _param) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sqlhandler.ExecQuery2("SELECT valore FROM varStr WHERE campo = ? ",new String[]{_param}));
try {
if (_res.NextRow()) { 
if (true) return (double)(Double.parseDouble(_res.GetString("valore")));
 }else {
if (true) return (double)(0);
 };
} finally { _res.Close(); }
return 0;
}
/**
 * Parses the value as a double and truncates it, so "3.9" gives 3. A missing key gives 0, which
 * cannot be told apart from a stored 0.
 */
public static long  _readlong(BA _ba,String _param) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sqlhandler.ExecQuery2("SELECT valore FROM varStr WHERE campo = ? ",new String[]{_param}));
try {
if (_res.NextRow()) { 
if (true) return (long) (Double.parseDouble(_res.GetString("valore")));
 }else {
if (true) return (long) (0);
 };
} finally { _res.Close(); }
return 0L;
}
/**
 * Like _readlong, but a missing key returns _defval; a key that is present is parsed even when it
 * holds 0.
 */
public static long  _readlong2(BA _ba,String _param,long _defval) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sqlhandler.ExecQuery2("SELECT valore FROM varStr WHERE campo = ? ",new String[]{_param}));
try {
if (_res.NextRow()) { 
if (true) return (long) (Double.parseDouble(_res.GetString("valore")));
 }else {
if (true) return _defval;
 };
} finally { _res.Close(); }
return 0L;
}
/**
 * Returns the stored text, or "" when the key is missing, and logs both outcomes.
 */
public static String  _readstring(BA _ba,String _param) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sqlhandler.ExecQuery2("SELECT valore FROM varStr WHERE campo = ? ",new String[]{_param}));
try {
if (_res.NextRow()) { 
clog._wlog(_ba,"readString: "+_param+" -> "+_res.GetString("valore"));
if (true) return _res.GetString("valore");
 }else {
clog._wlog(_ba,"readString: "+_param+" -> [non trovato]");
if (true) return "";
 };
} finally { _res.Close(); }
return "";
}
/**
 * Returns _defval only when no row exists; a stored empty string is returned as it is.
 */
public static String  _readstring2(BA _ba,String _param,String _defval) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sqlhandler.ExecQuery2("SELECT valore FROM varStr WHERE campo = ? ",new String[]{_param}));
try {
if (_res.NextRow()) { 
clog._wlog(_ba,"readString2: "+_param+" -> "+_res.GetString("valore"));
if (true) return _res.GetString("valore");
 }else {
clog._wlog(_ba,"readString2: "+_param+" -> [non trovato]");
if (true) return _defval;
 };
} finally { _res.Close(); }
return "";
}
/**
 * Doubles single quotes for use inside an SQL string literal, so l'oste becomes l''oste; a null
 * input throws.
 */
public static String  _sqlescape(BA _ba,String _input) throws Exception{
if (true) return _input.replace("'","''");
return "";
}
/**
 * Stores one varStr setting by deleting any existing row for the key and then inserting the new
 * value. The two statements run one after the other, so the key ends with a single row.
 */
public static String  _writestring(BA _ba,String _param,String _value) throws Exception{
String[] _values = new String[2];
clog._wlog(_ba,"writeString: "+_param+" -> "+_value);
Arrays.fill(_values,"");
_values[(int) (0)] = _param;
_values[(int) (1)] = _value;
 // Replace any previous value stored under the same key
_execute2(_ba,"DELETE FROM varStr WHERE campo = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_param}));
_execute2(_ba,"INSERT INTO varStr(campo, valore) VALUES(?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(_values));
return "";
}
}
