/*
 * Drives the slide variant through the UI after logging operator 1 in to a RestaurantServer
 * started by server(true). It covers the table list paged by room, the order screen with its
 * covers panel and category and order pages, the variation list and the dish grid. login and stop
 * bracket each test, so every test starts on listatavolislide with a fresh server. room and tile
 * find views by tag and text in the foreground activity. Assertions check screen text, toasts,
 * rows read through q, and the server's state through dump.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import restaurantserver.RestaurantServer;

/** The slide variant (server option comanda_facile_slide = -1): tables by room, the two-page order screen, the slide dish grid. */
@RunWith(RobolectricTestRunner.class)
public class SlideTest {
    /**
     * Shared by setup, the tests and teardown; its dump() shows what the app has sent.
     */
    RestaurantServer server;
    Device d;

    @Before
    public void login() {
        server = server(true);
        // Leaves the device on the slide table list as operator 1.
        d = connected(server, 1);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The room panel at x = 0 (tag "idSala:n"). */
    View room() {
        // The first child of the content view is the layout root, which holds the room panels side
        // by side.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.foreground().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++)
            if (String.valueOf(root.getChildAt(i).getTag()).startsWith("idSala:") && root.getChildAt(i).getLeft() == 0) return root.getChildAt(i);
        // Returns null when no room panel sits at x = 0, and roomOnScreen would then throw.
        return null;
    }

    String roomOnScreen() {
        return (String) room().getTag();
    }

    /** The tile of table n in the room on screen. */
    static View tile(View v, String n) {
        // A table tile is the parent of the TextView showing its number; the search is depth-first
        // and returns the first match.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(n)) return (View) v.getParent();
        // The instanceof test in the loop condition keeps non-group views from being cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = tile(((ViewGroup) v).getChildAt(i), n);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void tablesByRoomSwipeMenuColoursOptionsAndBanner() throws Exception {
        assertEquals("listatavolislide", fg(d));
        assertEquals("Sala", text(d, "lbNomeSala"));
        assertEquals("idSala:1", roomOnScreen());
        View t1 = tile(room(), "1"), t3 = tile(room(), "3"), t4 = tile(room(), "4");
        assertEquals(Common.Colors.RGB(76, 175, 80), colour(t1));     // free
        assertEquals(Common.Colors.RGB(161, 136, 127), colour(t3));   // booked
        assertEquals(Common.Colors.RGB(200, 200, 200), colour(t4));   // Anna's order
        // the message polled after the login shows in the banner, on this list, and is acknowledged
        assertEquals("Tavolo 2: il secondo è pronto", text(d, "lbMessaggio"));
        // Acknowledging the banner sends the read mark, which the server stores as letto_da [1],
        // operator 1.
        d.tap("cmdOkMessaggio");
        assertEquals("Messaggio letto", ShadowToast.getTextOfLatestToast());
        assertTrue(server.dump().contains("\"letto_da\":[1]"));
        // swipes move between rooms, the rooms menu jumps to one
        d.swipe(true);
        assertEquals("idSala:2", roomOnScreen());
        assertEquals("Veranda", text(d, "lbNomeSala"));
        assertEquals(2, main._salacorrente);
        d.swipe(true);                                                 // no room past the last
        assertEquals("idSala:2", roomOnScreen());
        d.swipe(false);
        assertEquals("idSala:1", roomOnScreen());
        assertEquals("Sala", text(d, "lbNomeSala"));
        // Tapping the room name opens the rooms menu, and picking an entry jumps to that room
        // without swiping.
        d.tap("lbNomeSala");
        d.tap("Veranda");
        assertEquals("idSala:2", roomOnScreen());
        assertEquals("Veranda", text(d, "lbNomeSala"));
        d.tap("lbNomeSala");
        // Return to Sala so the long taps below act on tables 4 and 2 of the first room.
        d.tap("Sala");
        // long tap: table options; a free table has none
        d.longTap("4");
        assertTrue(d.texts().contains("Stampa preconto"));
        d.tap("Messaggio 'VAI TURNO 1'");
        assertEquals("Messaggio inviato", ShadowToast.getTextOfLatestToast());
        // The server records vai_turno 1 for that order.
        assertTrue(server.dump().contains("\"vai_turno\":1"));
        d.longTap("2");
        // Table 2 is free, so no options appear and the pre-bill entry is absent.
        assertFalse(d.texts().contains("Stampa preconto"));
    }

    /** The rooms menu jumps to a room two pages away (a third room, read when the list is created again). */
    @Test
    public void roomsMenuJumpsTwoPages() throws Exception {
        // The third room exists only in the local database, so it shows only after the table list
        // is built again.
        sql("INSERT INTO tavoli (numero_tavolo, coperti, note, sala, id_comanda, id_prenotazione, preconto, nome_sala, ordine)"
                + " VALUES ('21', 4, '', 3, 0, 0, 0, 'Terrazza', 1)");
        // Going to the dishes-ready list and back through cmdTavolo recreates the table list,
        // which reads the new room.
        d.tap("cmdListaMessaggiFatti");
        d.tap("cmdTavolo");
        d.tap("lbNomeSala");
        d.tap("Terrazza");
        // The jump goes from Sala to Terrazza past Veranda, two pages at once.
        assertEquals("idSala:3", roomOnScreen());
        assertEquals("Terrazza", text(d, "lbNomeSala"));
    }

    @Test
    public void orderScreenTwoPagesAddSendAndGuards() throws Exception {
        // Tapping free table 2 creates a new order and shows the covers panel first.
        d.tap("2");                                   // free table: new order, covers panel first
        assertEquals("gestionecomandaslide", fg(d));
        assertTrue(d.find("pnlCoperti").isShown());
        d.tap("imgPiuCoperto");
        // Confirming saves the count to the new order's row at once, as the query below shows.
        d.tap("cmdAddCoperto");
        assertEquals("3", text(d, "lbCoperti"));
        // The new order's id is read from the screen module's field.
        long id = gestionecomandaslide._idcomanda;
        assertEquals("3", q("SELECT coperti FROM comande WHERE id_comanda = " + id));
        d.tap("lbNomeCategoria");
        d.tap("Primi");
        assertEquals("Primi", text(d, "lbNomeCategoria"));
        // The search narrows the Primi list, so a dish not matching "carb" disappears.
        d.type("fldRicerca", "carb");
        assertFalse(d.texts().contains("Risotto ai funghi € 12,50"));
        // Tile text carries the formatted price; choosing Turno 2 adds the dish to course 2.
        d.tap("Carbonara € 10,00");
        d.tap("Turno 2");
        assertEquals("  Aggiunto Carbonara", text(d, "lbHud"));
        // After the add the search field is cleared, leaving only its hint.
        assertEquals("", text(d, "fldRicerca").replace("(hint) Cerca", ""));
        assertEquals("2", q("SELECT turno FROM merce_comande WHERE id_comanda = " + id + " AND id_articolo = 201"));
        // the order page: rows, row options (course), quantity +
        d.tap("cmdListaComande");
        assertEquals("Tavolo: 2", text(d, "lbNomeTavolo"));
        d.tap("Carbonara");
        d.tap("Cambia in turno 1");
        assertEquals("1", q("SELECT turno FROM merce_comande WHERE id_comanda = " + id));
        // The row's fourth child is its plus image, and clicking it raises the quantity to 2.
        ViewGroup row = (ViewGroup) d.find("Carbonara").getParent();
        row.getChildAt(3).performClick();             // imgPiu
        // settle lets the posted click run before the database is read.
        d.settle();
        // replace strips the .0 that the quantity column returns.
        assertEquals("2", q("SELECT quantita FROM merce_comande WHERE id_comanda = " + id).replace(".0", ""));
        // leaving an unsent order asks; "Continua la comanda" stays
        d.tap("cmdTavolo");
        assertTrue(d.texts().contains("La comanda non e' stata ancora inviata, uscire comunque?"));
        d.button("Continua la comanda");
        assertEquals("gestionecomandaslide", fg(d));
        // mandatory covers: cmdInviaComanda refuses 0 covers, cmdAccetta has no such check
        d.tap("cmdAnnulla");
        d.tap("imgCoperti");
        // Covers set to 0 while _copertiobbligatori is on, which makes cmdInviaComanda refuse with
        // a dialog.
        d.type("fldCoperti", "0");
        d.tap("cmdAddCoperto");
        main._copertiobbligatori = true;
        d.tap("cmdListaComande");
        d.tap("cmdInviaComanda");
        assertTrue(d.texts().contains("Specificare il numero dei coperti"));
        d.button("OK");
        // cmdAccetta goes on to the send confirmation despite 0 covers, and Invio sends and
        // returns to the table list.
        d.tap("cmdAccetta");
        assertTrue(d.texts().contains("Inviare la comanda?"));
        d.button("Invio");
        assertEquals("listatavolislide", fg(d));
        assertEquals("Comanda inviata", ShadowToast.getTextOfLatestToast());
        String dump = server.dump();
        // The server received the Carbonara line with quantity 2.
        assertTrue(dump, dump.contains("\"descrizione\":\"Carbonara\"") && dump.contains("\"quantita\":2"));
        // Locally, table 2's order is now marked sent.
        assertEquals("1", q("SELECT inviato FROM comande, tavoli WHERE comande.id_comanda = tavoli.id_comanda AND numero_tavolo = '2'"));
    }

    /** Quick variation: a dish added from Preferiti opens its own category's variations (Antipasti: Cipolla);
     *  a no-cancellation waiter cannot delete the variation once sent. */
    @Test
    public void quickVariationOfTheDishsCategoryAndSentVariationGuard() throws Exception {
        d.tap("2");
        // The covers panel is dismissed so dishes can be added at once.
        d.tap("cmdAnnullaCoperto");
        d.tap("lbNomeCategoria");
        d.tap("Preferiti ⭐");
        d.tap("Carbonara € 10,00");
        d.tap("Turno 1");
        // Turning on comanda_facile_scelta_variazione makes the next add open the variation list;
        // the Carbonara added before did not.
        db._writestring(main.processBA, "comanda_facile_scelta_variazione", "1");
        d.tap("Bruschetta € 5,00");
        d.tap("Turno 1");
        assertEquals("listavariazioni", fg(d));
        // Cipolla belongs to Antipasti, Bruschetta's own category, even though the dish was picked
        // from Preferiti.
        assertTrue(d.texts().contains("Cipolla"));
        ((ViewGroup) d.find("Cipolla").getParent()).getChildAt(2).performClick();
        // settle lets the variation's click run before going back.
        d.settle();
        d.tap("cmdTavolo");
        assertEquals("gestionecomandaslide", fg(d));
        // Every variation is marked sent and no-cancellation is on, so tapping the variation row
        // refuses the delete.
        sql("UPDATE merce_comande_variazioni SET piatto_inviato = 1");
        main._nocancellapiatti = true;
        d.tap("cmdListaComande");
        d.tap("PIU Cipolla");
        assertTrue(d.texts().contains("Non e' possibile cancellare la variazione"));
        d.button("OK");
        // The variation row is still in the database after the refusal.
        assertEquals("1", q("SELECT count(*) FROM merce_comande_variazioni WHERE descrizione = 'PIU Cipolla'"));
    }

    /** An empty covers field counts as 0 covers. */
    @Test
    public void emptyCoversFieldIsZero() throws Exception {
        d.tap("2");
        // An empty covers field saves 0, both on screen and in the order row.
        d.type("fldCoperti", "");
        d.tap("cmdAddCoperto");
        assertEquals("0", text(d, "lbCoperti"));
        assertEquals("0", q("SELECT coperti FROM comande WHERE id_comanda = " + gestionecomandaslide._idcomanda));
    }

    @Test
    public void slideDishGridAddsToItsOrder() throws Exception {
        d.tap("2");
        long id = gestionecomandaslide._idcomanda;
        // CallSubDelayed3 starts the grid activity and calls its viewStart with the order id and
        // 0; settle lets that run.
        Common.CallSubDelayed3(main.processBA, grigliapiattislide.getObject(), "viewStart", id, 0);
        d.settle();
        assertEquals("grigliapiattislide", fg(d));
        // The grid opens on the Antipasti category.
        assertEquals("Antipasti", text(d, "lbNomeCategoria"));
        assertTrue(d.texts().contains("Bruschetta € 5,00"));
        d.tap("lbNomeCategoria");
        d.tap("Dolci");
        d.tap("Tiramisù € 6,00");
        d.tap("Turno 1");
        // The Tiramisù line joins the same order id that the order screen created.
        assertEquals("1", q("SELECT quantita FROM merce_comande WHERE id_comanda = " + id + " AND id_articolo = 401").replace(".0", ""));
        // quick variation: a dish added from Preferiti opens its own category's variations
        db._writestring(main.processBA, "comanda_facile_scelta_variazione", "1");
        d.tap("lbNomeCategoria");
        d.tap("Preferiti ⭐");
        d.tap("Bruschetta € 5,00");
        d.tap("Turno 1");
        assertEquals("listavariazioni", fg(d));
        assertTrue(d.texts().contains("Cipolla"));
        // Two backs leave the variation list and the grid; the exit then asks, and Metti in attesa
        // returns to the order screen.
        d.back();
        d.back();
        d.button("Metti in attesa");
        assertEquals("gestionecomandaslide", fg(d));
    }
}
