/*
 * Drives the tables list through a Device, both on the demo database and connected to a
 * RestaurantServer. It reads the list back from tile colours, shown texts, the app's database and
 * the server's dump. Tests that change rows with Steps.sql make the list reload before reading,
 * either by picking the room again or by waiting out the refresh timer. The connected helper keeps
 * its server in the server field, and the @After method stops it even when a test fails, so each
 * test gets a fresh server and port.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import restaurantserver.RestaurantServer;

/** The classic tables list (states and refresh, rooms, opening a table, table options, menu, exit). */
@RunWith(RobolectricTestRunner.class)
public class TablesListTest {
    /**
     * Expected tile fills for each table state, compared with Steps.colour. OTHER is the grey of a
     * table held by another waiter, which stays grey even when the table is booked.
     */
    static final int FREE = Color.rgb(76, 175, 80), ORDER = Color.rgb(255, 61, 0), PREBILL = Color.rgb(33, 150, 243),
            BOOKED = Color.rgb(161, 136, 127), UNSENT = Color.rgb(255, 162, 25), WAITING = Color.rgb(255, 235, 59),
            OTHER = Color.rgb(200, 200, 200);
    RestaurantServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The tile (bntTavolo panel) of the shown table with that number. */
    static ViewGroup tile(Device d, String table) {
        // The number label is found by its text, so that number must be shown only once on screen;
        // the label's parent is the tile.
        return (ViewGroup) d.find(table).getParent();
    }

    static int colour(Device d, String table) {
        return Steps.colour(tile(d, table));
    }

    static boolean noteIcon(Device d, String table) {
        ViewGroup t = tile(d, table);
        // Any shown ImageView child counts as the note icon; a hidden one does not.
        for (int i = 0; i < t.getChildCount(); i++)
            if (t.getChildAt(i) instanceof ImageView && t.getChildAt(i).isShown()) return true;
        return false;
    }

    /** Puts a dish on the new order (the dish grid's job) and leaves the grid keeping the order unsent. */
    static void leaveWithADish(Device d, String id) throws Exception {
        // The row is written straight into merce_comande for the order id, instead of through the
        // dish grid's taps.
        sql("INSERT INTO merce_comande (id_comanda, id_articolo, descrizione) VALUES (" + id + ", 101, 'Bruschetta')");
        // Back on the grid asks what to do with the unsent order; "Metti in attesa" keeps it and
        // returns to the tables list.
        d.back();
        d.button("Metti in attesa");
    }

    Device connected(long waiter) {
        server = server(false);
        return Steps.connected(server, waiter);
    }

    /** Demo: tiles and help overlay, switching room, exit. */
    @Test
    public void demoTilesRoomsHelpAndExit() throws Exception {
        Device d = login("Mario");
        assertEquals("listatavoli", fg(d));
        assertEquals("Sala interna", text(d, "lbNomeSala"));
        assertTrue(shown(d, "lbHelpSala"));
        d.tap("cmdHelpSala");
        assertTrue(shown(d, "lbHelpTavolo") && !shown(d, "lbHelpSala"));
        d.tap("cmdHelpSala");
        assertFalse(shown(d, "pnlHelpSala"));
        // One pass through the overlay sets the help_tavoli counter to 1.
        assertEquals("1", db._readstring(main.processBA, "help_tavoli"));
        // The demo tables 1 to 6 are: free, with an order, pre-billed, booked, another waiter's,
        // and free.
        assertEquals(List.of(FREE, ORDER, PREBILL, BOOKED, OTHER, FREE),
                List.of(colour(d, "1"), colour(d, "2"), colour(d, "3"), colour(d, "4"), colour(d, "5"), colour(d, "6")));

        d.tap("lbNomeSala");
        // The room picker lists each room with its count of free tables.
        assertTrue(d.texts().containsAll(List.of("Sala interna | Tavoli liberi:3", "Terrazza | Tavoli liberi:3")));
        d.tap("Terrazza");
        assertEquals("Terrazza", text(d, "lbNomeSala"));
        assertTrue(d.texts().containsAll(List.of("10", "11", "12", "13", " VAI TURNO 2 ")));
        // Picking another room replaces the tiles, so table 1 of the first room is no longer among
        // the texts.
        assertFalse(d.texts().contains("1"));
        assertTrue(noteIcon(d, "12"));
        assertFalse(noteIcon(d, "13"));

        d.tap("cmdConfigurazione");
        // The Help entry of the options menu brings the overlay back whatever the counter holds.
        d.tap("Help");
        assertTrue(shown(d, "lbHelpSala"));
        d.tap("cmdHelpSala");
        d.tap("cmdHelpSala");
        assertFalse(shown(d, "pnlHelpSala"));

        d.back();
        // Back asks for confirmation: No stays on the list, while Si closes it and leaves no
        // foreground activity.
        assertTrue(d.texts().contains("Uscire da Comanda Facile?"));
        d.button("No");
        assertEquals("listatavoli", fg(d));
        d.back();
        d.button("Si");
        assertNull(d.foreground());

        db._writestring(main.processBA, "help_tavoli", "2"); // the third opening still shows the help, the fourth not
        // Every opening adds one to help_tavoli, and the overlay shows while the stored value is
        // below 3. From 2 it shows and the value becomes 3; from 3 it stays hidden and the value
        // becomes 4.
        assertTrue(shown(login("Mario"), "lbHelpSala"));
        assertFalse(shown(login("Mario"), "pnlHelpSala"));
        assertEquals("4", db._readstring(main.processBA, "help_tavoli"));
    }

    /** The rules the tiles and the options menu rest on: colour precedence, turn gating, note gating, the edit option. */
    @Test
    public void tileAndOptionRules() throws Exception {
        Device d = demo("Mario");
        sql("UPDATE comande SET inviato = 0 WHERE id_comanda = 1001");  // table 2: unsent over sent
        sql("UPDATE comande SET inviato = -1 WHERE id_comanda = 1002"); // table 3: waiting over pre-bill
        sql("UPDATE tavoli SET id_prenotazione = 7 WHERE id_tavolo IN (5, 6)"); // 6: booked; 5: another waiter's stays grey
        // Picking the same room again reloads its tiles from the changed rows.
        d.tap("lbNomeSala");
        d.tap("Sala interna");
        // Compared with the demo colours, table 2 goes from ORDER to UNSENT, 3 from PREBILL to
        // WAITING and 6 from FREE to BOOKED, while 5 stays OTHER despite its booking.
        assertEquals(List.of(FREE, UNSENT, WAITING, BOOKED, OTHER, BOOKED),
                List.of(colour(d, "1"), colour(d, "2"), colour(d, "3"), colour(d, "4"), colour(d, "5"), colour(d, "6")));

        String t1 = "Messaggio 'VAI TURNO 1'", t2 = "Messaggio 'VAI TURNO 2'", t3 = "Messaggio 'VAI TURNO 3'",
                t4 = "Messaggio 'VAI TURNO 4'", t5 = "Messaggio 'VAI TURNO 5'", nota = "Inserisci/visualizza nota";
        // One VAI TURNO entry is offered for each turn up to the order's max_turno.
        d.longTap("1"); // a free table: max_turno 1
        assertTrue(d.texts().containsAll(List.of(" Opzioni tavolo 1 ", "Stampa preconto", t1, "Messaggio generico", nota)));
        assertFalse(d.texts().contains(t2));
        d.tap("Stampa preconto");
        d.longTap("2"); // order 1001: max_turno 2
        assertTrue(d.texts().containsAll(List.of("Mario", t1, t2)));
        assertFalse(d.texts().contains(t3));
        // The tests close the options list by tapping the waiter's name entry.
        d.tap("Mario");
        sql("UPDATE comande SET max_turno = 5 WHERE id_comanda = 1001");
        // With _lc13 false and a LITE licence, the turns stop at 3 although max_turno is 5, and
        // the note entry is gone. With _lc13 true and PLUS, all five turns and the note are
        // offered.
        main._lc13 = false;
        main._tipolicenza = "LITE";
        d.longTap("2");
        assertTrue(d.texts().containsAll(List.of(t1, t2, t3)));
        assertFalse(d.texts().contains(t4) || d.texts().contains(nota));
        d.tap("Mario");
        main._lc13 = true;
        main._tipolicenza = "PLUS";
        d.longTap("2");
        assertTrue(d.texts().containsAll(List.of(t1, t2, t3, t4, t5, nota)));
        d.tap("Mario");

        db._writestring(main.processBA, "comanda_facile_modifica_comande", "1"); // the server lets others' tables open
        // Table 5 now opens in the dish grid, whereas demoOpenTableAndGuards, without the setting,
        // gets the refusal.
        d.tap("5");
        assertEquals("grigliapiatti", fg(d));
    }

    /** Offline: a free table gets a new order and opens the dish grid with the covers panel; the guard. */
    @Test
    public void demoOpenTableAndGuards() throws Exception {
        Device d = demo("Mario");
        d.tap("5");
        assertTrue(d.texts().contains("Il tavolo appartiene ad un altro operatore, non è possibile modificarlo"));
        d.button("OK");

        d.tap("1");
        assertEquals("grigliapiatti", fg(d));
        assertTrue(shown(d, "pnlCoperti"));
        // Opening a free table creates the order locally and links it from tavoli.id_comanda; "0"
        // there would mean no order.
        String id = q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '1'");
        assertNotEquals("0", id);
        // The new order starts with 4 covers, the waiter's id 1 and inviato 0, the unsent state.
        assertEquals("4|1|0", q("SELECT coperti || '|' || id_operatore || '|' || inviato FROM comande WHERE id_comanda = " + id));
        leaveWithADish(d, id);
        assertEquals("listatavoli", fg(d));
        assertEquals(UNSENT, colour(d, "1"));

        d.tap("1"); // the local order opens again, without the covers panel
        assertEquals(id, String.valueOf(grigliapiatti._idcomanda));
        assertFalse(shown(d, "pnlCoperti")); // (a sent order opening offline: every OrderListTest test)
    }

    /** Connected: the timer sends a waiting order, else refreshes; a sent order is fetched first. */
    @Test
    public void connectedRefreshSendAndOpen() throws Exception {
        Device d = connected(1);
        // The server's seed gives tables 1 to 4 in this room, with table 4 held by another waiter.
        assertEquals(List.of(FREE, FREE, BOOKED, OTHER), List.of(colour(d, "1"), colour(d, "2"), colour(d, "3"), colour(d, "4")));

        d.tap("1");
        assertEquals("grigliapiatti", fg(d));
        assertTrue(shown(d, "pnlCoperti"));
        String id = q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '1'");
        leaveWithADish(d, id);
        assertEquals(UNSENT, colour(d, "1"));
        d.waitSeconds(10); // refresh: the local unsent order keeps its colour
        assertEquals(UNSENT, colour(d, "1"));

        // inviato -1 marks the order as waiting: opening it is refused, and the next timer tick
        // sends it instead of refreshing.
        sql("UPDATE comande SET inviato = -1 WHERE id_comanda = " + id);
        d.tap("1");
        assertTrue(d.texts().contains("La comanda non si può modificare"));
        d.button("OK");
        assertEquals(WAITING, colour(d, "1"));
        d.waitSeconds(10); // sendComanda, then updateStatoTavoli
        // The dump doubles as the failure message; the app's own order id travels to the server as
        // id_comanda_app.
        assertTrue(server.dump(), server.dump().contains("\"id_comanda_app\":" + id));
        assertEquals(ORDER, colour(d, "1"));

        d.tap("1");
        assertEquals("grigliapiatti", fg(d));
        assertFalse(shown(d, "pnlCoperti"));
        // The grid's order is looked up through id_comanda_lcomm, and the line read under that id
        // must carry a positive id_merce_comanda_lcomm.
        String lcomm = q("SELECT id_comanda_lcomm FROM comande WHERE id_comanda = " + grigliapiatti._idcomanda);
        assertNotEquals(id, lcomm); // the grid shows the fetched order, with its line from the server
        assertEquals("Bruschetta", q("SELECT descrizione FROM merce_comande WHERE id_merce_comanda_lcomm > 0 AND id_comanda = " + lcomm));
    }

    /** Connected: pre-bill, vai turno, internal note (the generic message: MessagesTest; the menu's partitioned
     *  pieces: VariationsPiecesTest). */
    @Test
    public void connectedTableOptionsAndMenu() throws Exception {
        Device d = connected(2); // Anna: table 4 holds her order 500
        assertEquals(ORDER, colour(d, "4"));
        d.longTap("4");
        assertTrue(d.texts().contains(" Opzioni tavolo 4 "));
        d.tap("Stampa preconto");
        // The pre-bill request reaches the server at once, but the tile turns PREBILL only after
        // the next refresh.
        assertTrue(server.dump().contains("\"pre_conto\":1"));
        d.waitSeconds(10);
        assertEquals(PREBILL, colour(d, "4"));

        d.longTap("4");
        d.tap("Messaggio 'VAI TURNO 1'");
        assertEquals("Messaggio inviato", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.dump().contains("\"vai_turno\":1"));

        d.longTap("4");
        d.tap("Inserisci/visualizza nota");
        assertTrue(shown(d, "pnlNotaInterna"));
        d.type("lbNotaInterna", "Senza glutine");
        // cmdEsci closes without saving, so nota_interna stays empty. cmdOk saves the note
        // locally, shows the tile's note icon and sends the note to the server.
        d.tap("cmdEsci");
        assertFalse(shown(d, "pnlNotaInterna"));
        assertEquals("", q("SELECT nota_interna FROM comande WHERE id_comanda = 500"));
        d.longTap("4");
        d.tap("Inserisci/visualizza nota");
        d.type("lbNotaInterna", "Senza glutine");
        d.tap("cmdOk");
        assertFalse(shown(d, "pnlNotaInterna"));
        assertEquals("Senza glutine", q("SELECT nota_interna FROM comande WHERE id_comanda = 500"));
        assertTrue(noteIcon(d, "4"));
        assertTrue(server.dump().contains("\"nota_interna\":\"Senza glutine\""));
    }

    /** On a later create of the list (back from the dishes-ready list) the refresh still pauses while the
     *  internal note is open, and runs again when it closes. */
    @Test
    public void laterCreateRefreshPausesForTheNote() throws Exception {
        Device d = connected(2);
        d.tap("cmdListaMessaggiFatti");
        d.tap("cmdTavolo");
        d.longTap("4");
        d.tap("Stampa preconto");
        d.longTap("4");
        d.tap("Inserisci/visualizza nota");
        d.waitSeconds(10);
        // While the note panel is open, the tick after the pre-bill leaves table 4 at ORDER; after
        // cmdEsci, the next tick shows PREBILL.
        assertEquals(ORDER, colour(d, "4"));
        d.tap("cmdEsci");
        d.waitSeconds(10);
        assertEquals(PREBILL, colour(d, "4"));
    }
}
