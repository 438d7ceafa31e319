/*
 * Exercises the app's helper modules directly through main.processBA once mainScreen has started
 * the app. The tests cover order totals and dish counts, message-age text and the course badge,
 * the language dictionaries, and the sync posts. Each test seeds or edits the database with sql,
 * calls a module's underscore-prefixed method and checks its return value or the view it changed.
 * The dictionary test changes the JVM default locale and restores it in a finally block. The sync
 * test points main's connection fields at a local HttpServer so every posted body can be
 * inspected.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the app's own helper modules that the jobs rest on and no job's test reaches. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /** miscfunction: the order total (the room's price list, covers, variations by quantity, a piece's variations
     *  once, hidden by its option), the dish count (a piece counts 1), the age of a dishes-ready message, the VAI TURNO
     *  badge's text colour. Demo order 1004: table 12 in room 2 (price list b), 2 covers at 2, salumi 13 x 1,
     *  calamari 16 x 2. */
    @Test
    public void totalsCountsAgesAndBadge() throws Exception {
        // mainScreen must run first, so that main.processBA exists for every helper call below and
        // the database holds demo order 1004.
        mainScreen();
        BA ba = main.processBA;
        sql("INSERT INTO merce_comande_variazioni (id_merce_comanda, descrizione, quantita, maggiorazione) VALUES (5011, 'PIU Olio', 1, 1.25)");
        // A partitioned-piece line with the fractional quantity 0.95 adds 45 x 0.95 = 42.75, so 4
        // + 13 + 32 + 2.50 + 42.75 + 1 = 95.25.
        sql("INSERT INTO merce_comande (id_merce_comanda, id_comanda, id_articolo, descrizione, quantita, turno, id_pezzo_partizionato)"
                + " VALUES (5099, 1004, 302, 'Fiorentina', 0.95, 1, 9002)");
        // The piece's variation is counted once rather than times 0.95, which is the final + 1 in
        // the sum.
        sql("INSERT INTO merce_comande_variazioni (id_merce_comanda, descrizione, quantita, maggiorazione) VALUES (5099, 'Ben cotta', 1, 1)");
        // 4 + 13 + 32 + 1.25 x 2 + 45 x 0.95 + 1
        assertEquals("€ 95,25", miscfunction._calcolatotalecomanda(ba, 1004));
        sql("UPDATE merce_comande SET id_pezzo_partizionato = 1 WHERE id_merce_comanda = 5099"); // piece id 1: its surcharge still counts once
        assertEquals("€ 95,25", miscfunction._calcolatotalecomanda(ba, 1004));
        // 4 dishes = salumi 1 + calamari 2 + the Fiorentina piece, which counts as 1 despite its
        // 0.95 quantity.
        assertEquals(4, miscfunction._numeropiatti(ba, 1004));
        assertEquals("listino_a", miscfunction._getlistinosala(ba, "9")); // a room without its own list
        // Setting comanda_facile_mostra_totale to 0 switches the total off, so the same call then
        // returns an empty string instead of the formatted amount.
        db._writestring(ba, "comanda_facile_mostra_totale", "0");
        assertEquals("", miscfunction._calcolatotalecomanda(ba, 1004));

        // Ages are given in seconds: 10 is under a minute and reads as "adesso", while 65 becomes
        // 1 min with the seconds zero-padded to 05.
        assertEquals("adesso", miscfunction._formattatempo(ba, 10));
        assertEquals("1 min 05 sec", miscfunction._formattatempo(ba, 65));

        // The badge must be a LabelWrapper initialised on processBA; the helper sets its
        // space-padded text and picks the text colour by turn.
        LabelWrapper badge = new LabelWrapper();
        badge.Initialize(ba, "");
        miscfunction._configurascrittavaiturno(ba, badge, 2);
        assertEquals(" VAI TURNO 2 ", badge.getText());
        assertEquals(Color.BLACK, badge.getObject().getCurrentTextColor()); // on turn 2's yellow
        miscfunction._configurascrittavaiturno(ba, badge, 1);
        assertEquals(Color.WHITE, badge.getObject().getCurrentTextColor()); // on turn 1's green
    }

    /** i18n: the device language's dictionary, and English where the app has none; the lookup with a default gives
     *  the translation where there is one, else the default; a label tagged "noTranslate" keeps its text, as buttons
     *  and text fields do. */
    @Test
    public void dictionaryOfTheDeviceLanguageElseEnglish() throws Exception {
        mainScreen();
        BA ba = main.processBA;
        // The default locale is JVM-wide, so it is saved here and restored in finally to keep
        // later tests from running in Italian or German.
        Locale was = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ITALY);
            // _loadlanguage takes the locale at call time, so it is called again after each
            // setDefault before any lookup.
            i18n._loadlanguage(ba);
            assertEquals("Connessione al server in corso...", i18n._l(ba, "connesione_server"));
            assertEquals("Connessione al server in corso...", i18n._l2(ba, "connesione_server", "predefinito"));
            // A key missing from the dictionary returns the caller's default, not the key itself.
            assertEquals("predefinito", i18n._l2(ba, "chiave_assente", "predefinito"));
            LabelWrapper lbl = new LabelWrapper();
            lbl.Initialize(ba, "");
            lbl.setText("connesione_server");
            // The noTranslate tag makes _translatecontrol pass over this label, so its text stays
            // the raw key even though a translation exists.
            lbl.setTag("noTranslate");
            // The label must sit inside the activity's view tree for _translatecontrol to reach it
            // while walking main's activity.
            main.mostCurrent._activity.AddView(lbl.getObject(), 0, 0, 10, 10);
            i18n._translatecontrol(ba, main.mostCurrent._activity);
            assertEquals("connesione_server", lbl.getText());
            Locale.setDefault(Locale.GERMANY);
            i18n._loadlanguage(ba);
            // German has no dictionary, so _locale falls back to en and the lookups answer in
            // English.
            assertEquals("en", i18n._locale);
            assertEquals("Connecting to the server...", i18n._l(ba, "connesione_server"));
        } finally {
            Locale.setDefault(was);
        }
    }

    /** sync: while main is not connected no sub posts (and sendComanda leaves the order as it is); connected, each
     *  post carries makePost's envelope, with the server password and one device id for every post. */
    @Test
    public void syncPostsOnlyWhenConnectedWithTheEnvelope() throws Exception {
        Device d = mainScreen();
        BA ba = main.processBA;
        // Every call below runs while disconnected, and each must return without starting an HTTP
        // job.
        assertFalse(main._isconnesso);
        sync._getlistaoperatori(ba);
        sync._getopzioni(ba);
        sync._getstatotavoli(ba);
        sync._getlistacomande(ba);
        sync._getlistapiatti(ba);
        sync._getsingolacomanda(ba, "2", 1001, 1001);
        sync._leggimessaggi(ba);
        sync._marcamessaggioletto(ba, 12);
        sync._marcamessaggiopiattofattoletto(ba, 7);
        sync._marcamessaggiopiattofattodaleggere(ba, 7);
        sync._refreshmessaggipiattifatti(ba);
        sync._sendcomanda(ba, 1001);
        sync._sendmessaggio(ba, "2", "Bar", "x");
        sync._sendnota(ba, 1001, "x", null);
        sync._sendtestcomanda(ba);
        sync._sendvaiturno(ba, "1001", "2", "1");
        sync._stampapreconto(ba, 1001);
        sync._updategiacenze(ba);
        sync._updatestatotavoli(ba, "");
        // running is read before settle, so any job one of the calls above had started would still
        // be counted.
        int posted = httputils2service.running.get();
        d.settle();
        assertEquals(0, posted);
        // sendComanda left order 1001 exactly as it was, its inviato flag still 1.
        assertEquals("1", q("SELECT inviato FROM comande WHERE id_comanda = 1001"));

        List<String> bodies = new CopyOnWriteArrayList<>();
        // Port 0 on loopback gives a free port. The handler records each body and answers 500 with
        // no body, so only the outgoing envelope is under test.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/restaurant", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        http.start();
        try {
            // sync builds the URL and the envelope from these main fields: host and port for the
            // address, pwd_com from _pwdserver, id_cameriere from _operatorecorrente.
            main._isconnesso = true;
            main._ipserver = "127.0.0.1";
            main._portserver = String.valueOf(http.getAddress().getPort());
            main._pwdserver = "segreta";
            main._operatorecorrente = 2;
            sync._getopzioni(ba);
            sync._getlistapiatti(ba);
            // settle runs the two queued jobs, so both posts reach the server before it stops.
            d.settle();
        } finally {
            // stop(0) sits in finally so the port is freed even if settle throws.
            http.stop(0);
        }
        assertEquals(2, bodies.size());
        String device = db._readstring(ba, "id_device");
        // The id read back from varStr must have four dash-separated groups of five upper-case
        // letters or digits, and the same value must appear in every body.
        assertTrue(device, device.matches("[A-Z0-9]{5}(-[A-Z0-9]{5}){3}"));
        for (String body : bodies) {
            JSONObject p = new JSONObject(body);
            // Only the two commands sent while connected may appear; they can come in either order
            // because bodies are collected by the server's threads.
            assertTrue(body, List.of("getOpzioni", "getPiatti").contains(p.getString("command")));
            // Joining five fields with | checks them in one assertion: app and device are fixed,
            // and the other three mirror main's fields set above.
            assertEquals("comandaFacile|android|segreta|2|" + device, p.getString("app") + "|" + p.getString("device") + "|"
                    + p.getString("pwd_com") + "|" + p.getLong("id_cameriere") + "|" + p.getString("id_device"));
            assertTrue(body, p.has("ver"));
        }
    }
}
