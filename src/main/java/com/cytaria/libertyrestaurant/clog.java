package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.BA;

public class clog{
     private static clog mostCurrent = new clog();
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
     public com.cytaria.libertyrestaurant.webview _webview = null;
     public com.cytaria.libertyrestaurant.httputils2service _httputils2service = null;
     public com.cytaria.libertyrestaurant.xuiviewsutils _xuiviewsutils = null;

    /**
     * This is a static code module with no instance, so asking for one always throws.
     */
    public static Object getObject(){
        throw new RuntimeException("Code module does not support this method.");
    }

    //wlog - Scrive su logcat
    public static String _wlog(anywheresoftware.b4a.BA ba, String m) throws Exception {
        anywheresoftware.b4a.keywords.Common.LogImpl("645678594",m,0);
        return "";
    }

    //WriteLog - Scrive su file log
    public static String _writelog(anywheresoftware.b4a.BA ba, String m) throws Exception {
        anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper out = null;
        try {
        out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
        String sf = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
        // The time format is shared by the whole app, so the caller's format is saved and put back
        // after the timestamp is built.
        anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
        m = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+m+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
        anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(sf);
        // The byte count is in UTF-8, so non-ASCII characters take more than one byte each.
        byte[] b = m.getBytes("UTF8");
        // oltre 8 MB il file di log viene ricreato da zero
        if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"comandaFacile3.log")>=8388608) { 
        anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"comandaFacile3.log");
        };
        // Append mode keeps earlier entries. After the delete above, this opens a fresh file.
        out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"comandaFacile3.log",anywheresoftware.b4a.keywords.Common.True);
        // Only b.length-1 bytes are written, so the trailing CR from Chr(13) is dropped and each
        // entry ends with LF alone. The prefix always holds " - ", so the length is never below 2.
        out.WriteBytes(b,(int) (0),b.length-1);
        out.Flush();
        out.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
        // Failures go to logcat instead, together with the message. If the failure came after the
        // prefix was added, that message already carries the timestamp.
        anywheresoftware.b4a.keywords.Common.LogImpl("645744165","writelog, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        anywheresoftware.b4a.keywords.Common.LogImpl("645744166","writelog, m =  "+m,0);
        // A stream opened before the failure is closed here, so its file handle is not kept.
        if (out != null && out.IsInitialized()) { try { out.Close(); } catch (Exception e2) { } }
        };
        return "";
    }

public static String _process_globals() throws Exception{
return "";
}
}
