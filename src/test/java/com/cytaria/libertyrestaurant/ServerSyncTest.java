/*
 * Runs the app against a RestaurantServer started from stubs/seed.json on a local port. It covers
 * configuring and connecting from the UI, the login sync that fills the local tables, and the
 * returnrequest handlers fed the server's own replies. startServer keeps the instance in a field
 * so that stopServer can stop it after each test. reply posts a JSON command straight to
 * /restaurant and parses the answer with the app's JSONParser, so a handler can be called directly
 * with that map. Assertions read the database through q, whose results join rows with ; and
 * columns with ,.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import restaurantserver.RestaurantServer;

/** Connecting to the restaurant server (stand-in), the login sync behind the purchase check, and the
 *  reply rules returnrequest applies to the server's replies (the slide option's list: SlideTest). */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    /**
     * Holds the most recently started server, which stopServer stops after each test.
     */
    private RestaurantServer server;

    @After
    public void stopServer() {
        // The field is null when a test ends before any server started.
        if (server != null) server.stop();
    }

    private RestaurantServer startServer(int port) {
        // With port 0 the server picks a free port, which callers read back from port().
        server = new RestaurantServer(port, "stubs/seed.json");
        server.start();
        return server;
    }

    /** The stand-in's reply to one command, parsed as the app's _jobdone parses it. */
    private Map reply(String body) throws Exception {
        // The request bypasses the app's jobs, so the result is the raw reply a returnrequest
        // handler is given.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/restaurant").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        JSONParser p = new JSONParser();
        // The body must be one JSON object; NextObject turns it into the B4A Map that the
        // returnrequest methods take.
        p.Initialize(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        return p.NextObject();
    }

    private static void configure(Device d, String ip, int port) {
        // Opens the settings through the configuration button and its Configurazione entry, fills
        // the three fields, then saves with cmdSalva.
        d.tap("cmdConfigurazione");
        d.tap("Configurazione");
        d.type("fldIp", ip);
        d.type("fldPort", String.valueOf(port));
        d.type("fldPassword", "segreta");
        d.tap("cmdSalva");
    }

    /** Configurazione (stores, closes, Main checks the server) and the connect: refused, or failed
     *  with no server; a tap on the label tries again (the attempt's text: MainMenuTest). */
    @Test
    public void configureThenConnectIsRefusedOrFailsAndFallsBackToDemo() throws Exception {
        // The ServerSocket closes at once, so nothing listens on none until startServer(none)
        // binds it later.
        int port = startServer(0).port(), none;
        try (ServerSocket s = new ServerSocket(0)) {
            none = s.getLocalPort();
        }
        Device d = mainScreen();
        // A server answers here, yet the connect is refused: the status becomes no_server and the
        // app stays disconnected on the demo database, whose operators are checked below.
        configure(d, "localhost", port);
        assertEquals("main", fg(d));
        String refusal = text(d, "lbStatoConnessione");
        assertTrue(refusal, refusal.startsWith("Server sostitutivo di prova"));
        assertEquals("no_server", main._statoserver);
        assertTrue(!main._isconnesso && db._databasedemo);
        assertEquals("Database di prova", text(d, "cmdAccedi"));
        assertEquals("Giulia;Luca;Mario", q("SELECT nickname FROM operatori ORDER BY nickname"));
        // reopened, the screen shows what is stored, and the app's own database holds it for the next start
        d.tap("cmdConfigurazione");
        d.tap("Configurazione");
        // The reopened screen reloads the fields from storage, so the values typed earlier must
        // come back.
        assertEquals("localhost," + port + ",segreta", text(d, "fldIp") + "," + text(d, "fldPort") + "," + text(d, "fldPassword"));
        // _initdatabase reopens the app's database, so the rows below are read as a fresh start
        // would see them.
        db._initdatabase(main.processBA);
        // Ordering by campo gives ip_server, password, port, hence host;password;port.
        assertEquals("localhost;segreta;" + port, q("SELECT valore FROM varStr WHERE campo IN ('ip_server', 'password', 'port') ORDER BY campo"));
        d.back();

        // no server listening: the failure text and the demo database; tapping the label tries again
        configure(d, "localhost", none);
        // Nothing listens on none, so the connect fails, the label offers a retry and the demo
        // database stays in use.
        assertEquals("Connessione fallita, tocca qui per riprovare", text(d, "lbStatoConnessione"));
        assertTrue(db._databasedemo);
        assertEquals("Database di prova", text(d, "cmdAccedi"));
        // Now a server listens on that port, so the retry reaches it and shows the same refusal
        // text as the first connect.
        startServer(none);
        d.tap("lbStatoConnessione");
        assertEquals(refusal, text(d, "lbStatoConnessione"));
    }

    @Test
    public void loginSyncFillsTheDatabaseFromTheServerAndOpensTheClassicList() throws Exception {
        int port = startServer(0).port();
        Device d = mainScreen();
        // connect logs operator 1 in against the port; the login sync runs and the table list
        // opens.
        d.connect(port, 1);
        assertEquals("listatavoli", fg(d));
        // A real server was reached, so the demo flag is off, and _slideon false is why the
        // classic listatavoli opened rather than the slide list.
        assertTrue(!db._databasedemo && !main._slideon);
        assertEquals("Sala", text(d, "lbNomeSala"));
        // getUtenti: num_operatori is the last index, so all three waiters arrive
        assertEquals("1,Mario,1,0,;2,Anna,1,0,1234;3,Luca,2,1,",
                q("SELECT id_operatore, nickname, sala_default, no_cancellazione_comanda, pwd FROM operatori ORDER BY id_operatore"));
        // getOpzioni into varStr
        assertEquals("1.5", db._readstring(main.processBA, "comanda_facile_costo_coperti"));
        // Room 2's price list is b, which RulesTest relies on for order 1004's total.
        assertEquals("b", db._readstring(main.processBA, "listino_sala_2"));
        assertEquals("0", db._readstring(main.processBA, "comanda_facile_modifica_comande"));
        // After a successful login sync the stored demo flag is 0.
        assertEquals("0", db._readstring(main.processBA, "demo"));
        // getStatoTavoli: full replace with rooms and states
        assertEquals("1,1,Sala,0,0;2,1,Sala,0,0;3,1,Sala,0,31;4,1,Sala,500,0;10,2,Veranda,0,0;11,2,Veranda,0,0",
                q("SELECT numero_tavolo, sala, nome_sala, id_comanda, id_prenotazione FROM tavoli ORDER BY sala, ordine"));
        // getComande: the open order, sent
        assertEquals("500,500,2,2,1,2", q("SELECT id_comanda, id_comanda_lcomm, coperti, id_operatore, inviato, max_turno FROM comande"));
        // getPiatti: dishes with lists and stock (a partitioned dish counts its free pieces), categories with the
        // virtual ones, variations and their links
        assertEquals("101,Bruschetta,5,6,40;102,Caprese,8,9,0;201,Carbonara,10,11,99;202,Risotto ai funghi,12.5,13.5,20;"
                        + "301,Branzino al forno,45,45,3;401,Tiramisù,6,7,15",
                q("SELECT codice, nome_prodotto, listino_a, listino_b, giacenza FROM piatti ORDER BY codice"));
        // The negative ids are the virtual categories added next to the server's categories 1 to
        // 4.
        assertEquals("-400;-300;-200;1;2;3;4", q("SELECT id_categoria FROM categorie ORDER BY id_categoria"));
        assertEquals("4", q("SELECT COUNT(*) FROM variazioni"));
        // group_concat over a sorted subquery returns a single row of category:variation pairs.
        assertEquals("1:2,1:3,2:1,2:2,2:3,3:3,4:4",
                q("SELECT group_concat(id_tipo_merce || ':' || id_variazione) FROM (SELECT * FROM variazioni_comande_categorie ORDER BY 1, 2)"));
    }

    @Test
    public void replyRulesOfReturnrequest() throws Exception {
        int port = startServer(0).port();
        Device d = mainScreen();
        d.connect(port, 1);
        BA ba = main.processBA;

        // updateStatoTavoli keeps unsent local orders and their tables: a new order on table 1 and order 500
        // changed offline; the server says table 1 is free and sends 500 with other covers
        sql("INSERT INTO comande(id_comanda, coperti, id_operatore, inviato) VALUES (3912345678, 3, 1, 0)");
        // Table 1 now points at the local, unsent order, while the server still lists table 1 as
        // free.
        sql("UPDATE tavoli SET id_comanda = 3912345678 WHERE numero_tavolo = '1'");
        // Order 500 is marked unsent with 5 covers, so the update must keep the local copy.
        sql("UPDATE comande SET inviato = 0, coperti = 5 WHERE id_comanda = 500");
        // These two commands change the server first, so the updateStatoTavoli reply below already
        // carries the note and turn 2 for order 500.
        reply("{\"command\":\"sendNota\",\"id_comanda\":500,\"nota\":\"cliente allergico\"}");
        reply("{\"command\":\"sendVaiTurno\",\"id_comanda\":\"500\",\"turno\":\"2\",\"tavolo\":\"4\"}");
        Map upd = reply("{\"command\":\"updateStatoTavoli\",\"tavolo\":\"\"}");
        // The same reply map upd is applied three times; only local state and the licence change
        // between runs.
        returnrequest._updatestatotavoli(ba, upd);
        // Both tables kept their local orders: table 1 the new unsent one and table 4 order 500.
        assertEquals("3912345678;500", q("SELECT id_comanda FROM tavoli WHERE numero_tavolo IN ('1','4') ORDER BY numero_tavolo"));
        // Neither unsent order took the server's covers, turn or note.
        assertEquals("500,5,0,0,;3912345678,3,0,0,", q("SELECT id_comanda, coperti, inviato, vai_turno, nota_interna FROM comande ORDER BY id_comanda"));
        // once sent, the server's row replaces it: turn and, with PLUS only, the internal note
        sql("UPDATE comande SET inviato = 1 WHERE id_comanda = 500");
        // Under LITE, the server's row replaces order 500 (covers 2, turn 2, inviato 1), but the
        // internal note stays empty.
        main._tipolicenza = "LITE";
        returnrequest._updatestatotavoli(ba, upd);
        assertEquals("2,2,,1", q("SELECT coperti, vai_turno, nota_interna, inviato FROM comande WHERE id_comanda = 500"));
        // Under PLUS, the same reply also copies the note.
        main._tipolicenza = "PLUS";
        returnrequest._updatestatotavoli(ba, upd);
        assertEquals("cliente allergico", q("SELECT nota_interna FROM comande WHERE id_comanda = 500"));
        // the dishes-ready block: only unread messages count
        assertEquals(1, main._messaggipiattifattidaleggere);
        assertEquals("7,0;8,2", q("SELECT id_piatto_fatto, letto_da FROM piatti_fatti ORDER BY 1"));

        // getSingolaComanda: indexed lines and variations of the order replace its local lines
        sql("INSERT INTO merce_comande(id_comanda, id_articolo, quantita, descrizione, turno) VALUES (500, 102, 1, 'Caprese', 1)");
        // The Caprese line inserted just before is gone afterwards: the reply's lines, keyed by
        // their server ids 100001 and 100002, replace all of order 500's lines.
        returnrequest._aggiornasingolacomanda(ba, reply("{\"command\":\"getSingolaComanda\",\"tavolo\":\"4\",\"idComandaLComm\":500,\"idComandaApp\":500}"));
        assertEquals("100001,500,Carbonara,2,1,1;100002,500,Tiramisù,1,2,1",
                q("SELECT id_merce_comanda_lcomm, id_comanda, descrizione, quantita, turno, piatto_inviato FROM merce_comande ORDER BY 1"));
        // The variation row takes the server line id 100001 as its id_merce_comanda.
        assertEquals("100001,1,PIU Formaggio,1", q("SELECT id_merce_comanda, id_variazione, descrizione, maggiorazione FROM merce_comande_variazioni"));

        // updateGiacenze: num_giacenza_art / num_seriali_art are last indexes, so the last entries count too
        sql("UPDATE piatti SET giacenza = 1");
        returnrequest._updategiacenze(ba, reply("{\"command\":\"updateGiacenze\"}"));
        // The last dish gets 15, so the entry at the last index was applied.
        assertEquals("40;0;99;20;3;15", q("SELECT giacenza FROM piatti ORDER BY codice"));
        // All three pieces of dish 301 are stored, including the one at the last index.
        assertEquals("9001,301,1.25;9002,301,0.9;9003,301,1.6", q("SELECT * FROM pezzi_partizionati ORDER BY 1"));
    }
}
