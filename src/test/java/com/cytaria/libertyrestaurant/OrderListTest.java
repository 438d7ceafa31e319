/*
 * Drives the classic order list, listacomanda, opened from a table's dish grid, and checks every
 * change both on screen and in the demo database. The helpers find a dish row as the parent of its
 * description text and reach its children by index: 0 the turn swatch, 1 the quantity, 3 plus, 4
 * minus, 5 variations. dialog first asserts the message is on screen, then presses the button. The
 * connected tests inspect the server's JSON dump. They also call returnrequest._sendcomanda
 * directly with a B4A Map, to check how each reply status sets the order's sent state.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.objects.collections.Map;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import restaurantserver.RestaurantServer;

/** The classic order list (listacomanda): rows, quantities, row options, variations, covers, sending. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    /**
     * Set by openList or Steps.connected and shared with every helper.
     */
    Device d;
    /**
     * Only set by tests that start a server; the After hook stops it.
     */
    RestaurantServer srv;

    @After
    public void tearDown() {
        if (srv != null) srv.stop();
    }

    /** Demo login, the table, then the grid's list button. */
    void openList(String waiter, String table) {
        d = demo(waiter);
        d.tap(table);
        d.tap("cmdListaComande");
        // Guards every test: all later lookups assume the list is in front.
        assertEquals("listacomanda", fg(d));
    }

    ViewGroup row(String dish) {
        // The description's parent is the whole row, so its children are the row's controls.
        return (ViewGroup) d.find(dish).getParent();
    }

    /** A dish row's icons: 3 plus, 4 minus, 5 variations. */
    void icon(String dish, int i) {
        // performClick runs the icon's handler directly; settle lets the resulting screen updates
        // run before the next check.
        row(dish).getChildAt(i).performClick();
        d.settle();
    }

    String qty(String dish) {
        // Child 1 holds the quantity as displayed, e.g. "½" for half a portion.
        return ((TextView) row(dish).getChildAt(1)).getText().toString();
    }

    int turnColour(String dish) {
        // Child 0's background colour encodes the row's turn.
        return ((ColorDrawable) row(dish).getChildAt(0).getBackground()).getColor();
    }

    void dialog(String message, String button) {
        // The screen dump is the failure message, so a missing dialog shows what was on screen
        // instead.
        assertTrue(d.screen(), d.texts().contains(message));
        d.button(button);
    }

    @Test
    public void listGroupsRowsAndShowsSendButtonsOnlyForUnsentOrder() throws Exception {
        // Table 2 holds demo order 1001, already sent, so every row falls under the sent heading.
        openList("Mario", "2");
        assertEquals("Tavolo: 2", text(d, "lbNomeCategoria"));
        List<String> t = d.texts();
        assertTrue(t.contains("Piatti già inviati"));
        assertFalse(t.contains("Piatti appena inseriti"));
        assertTrue(t.contains("PIU Funghi"));
        assertEquals("2", qty("Spaghetti alla carbonara"));
        // Colours come from miscfunction._getcoloreturno for each row's turn: carbonara in turn 2,
        // bruschetta in turn 1.
        assertEquals(miscfunction._getcoloreturno(main.processBA, 2), turnColour("Spaghetti alla carbonara"));
        assertEquals(miscfunction._getcoloreturno(main.processBA, 1), turnColour("Bruschetta al pomodoro"));
        // A sent order with no new rows shows neither send button.
        assertFalse(shown(d, "cmdAccetta") || shown(d, "cmdInviaComanda"));
        // a new dish from the grid comes under its own heading and brings the send buttons
        d.tap("cmdTavolo");
        d.tap("Bruschetta al pomodoro € 5,00");
        d.tap("Turno 1");
        d.tap("cmdListaComande");
        assertTrue(d.texts().contains("Piatti appena inseriti"));
        assertTrue(shown(d, "cmdAccetta") && shown(d, "cmdInviaComanda"));
    }

    @Test
    public void quantitiesPlusMinusHalfPortionAndDelete() throws Exception {
        openList("Mario", "2");
        // Plus takes the sent row from 2 to 3 and marks the order unsent again, which brings back
        // the send buttons.
        icon("Bruschetta al pomodoro", 3);
        assertEquals("3", qty("Bruschetta al pomodoro"));
        assertEquals("0", q("SELECT inviato FROM comande WHERE id_comanda = 1001"));
        assertTrue(shown(d, "cmdAccetta"));
        icon("Acqua naturale 0,75 l", 4); // 2 -> 1, not halved in the same tap
        assertEquals("1", qty("Acqua naturale 0,75 l"));
        icon("Acqua naturale 0,75 l", 4);
        // Minus at 1 halves the portion, stored as 0.5, instead of deleting.
        assertEquals("½", qty("Acqua naturale 0,75 l"));
        assertEquals("0.5", q("SELECT quantita FROM merce_comande WHERE id_merce_comanda = 5003"));
        icon("Acqua naturale 0,75 l", 3); // a half portion becomes 1, not 1.5
        assertEquals("1", qty("Acqua naturale 0,75 l"));
        icon("Acqua naturale 0,75 l", 4);
        // From 1 the first minus halves and the second asks before deleting; No keeps ½.
        icon("Acqua naturale 0,75 l", 4);
        dialog("Cancellare il piatto 'Acqua naturale 0,75 l' ?", "No");
        assertEquals("½", qty("Acqua naturale 0,75 l"));
        icon("Acqua naturale 0,75 l", 4);
        dialog("Cancellare il piatto 'Acqua naturale 0,75 l' ?", "Si");
        assertFalse(d.texts().contains("Acqua naturale 0,75 l"));
        // Si removes row 5003 from the database as well as the screen.
        assertEquals("", q("SELECT id_merce_comanda FROM merce_comande WHERE id_merce_comanda = 5003"));
    }

    @Test
    public void noCancellationWaiterCannotLowerOrDeleteSentRowsOrVariations() throws Exception {
        // Table 12 holds sent order 1004 for a waiter without the right to cancel, as the refusals
        // below show.
        openList("Luca", "12");
        icon("Tagliere di salumi", 4);
        // Minus on a sent row is refused and the quantity stays at 1.
        dialog("Non e' possibile modificare il piatto", "OK");
        assertEquals("1", qty("Tagliere di salumi"));
        // Tapping the dish name opens the row's options menu.
        d.tap("Frittura di calamari");
        d.tap("Cancella piatto");
        dialog("Non e' possibile cancellare il piatto", "OK");
        d.tap("MENO Cipolla");
        dialog("Non e' possibile cancellare la variazione", "OK");
        assertTrue(d.texts().contains("MENO Cipolla"));
        // Nothing was removed: the order still has two rows and variation 2 is still there.
        assertEquals("2", q("SELECT count(*) FROM merce_comande WHERE id_comanda = 1004"));
        assertEquals("1", q("SELECT count(*) FROM merce_comande_variazioni WHERE id = 2"));
        // adding is still allowed
        icon("Tagliere di salumi", 3);
        assertEquals("2", qty("Tagliere di salumi"));
    }

    @Test
    public void rowOptionsChangeCourseIngredientsAndDelete() throws Exception {
        openList("Mario", "2");
        d.tap("Spaghetti alla carbonara");
        assertTrue(d.texts().contains("Cambia in turno 5")); // _lc13 (demo)
        // Changing course updates both the stored turn and the row's swatch colour.
        d.tap("Cambia in turno 3");
        assertEquals("3", q("SELECT turno FROM merce_comande WHERE id_merce_comanda = 5002"));
        assertEquals(miscfunction._getcoloreturno(main.processBA, 3), turnColour("Spaghetti alla carbonara"));
        d.tap("Vino rosso della casa 1/2 l");
        // The option label has two spaces between its words and is matched exactly.
        d.tap("Ingredienti e  allergeni");
        // A dish without ingredient text gets a dialog instead of the webview.
        dialog("Informazioni non presenti", "OK");
        d.tap("Spaghetti alla carbonara");
        d.tap("Ingredienti e  allergeni");
        assertEquals("webview", fg(d));
        d.back();
        // With _lc13 off the menu offers turns only up to 3 and drops the ingredients entry.
        main._lc13 = false;
        d.tap("Acqua naturale 0,75 l");
        List<String> t = d.texts();
        assertTrue(t.contains("Cambia in turno 3"));
        assertFalse(t.contains("Cambia in turno 4") || t.contains("Ingredienti e  allergeni"));
        // Deleting from the options menu asks the same question as minus at ½.
        d.tap("Cancella piatto");
        dialog("Cancellare il piatto 'Acqua naturale 0,75 l' ?", "Si");
        assertFalse(d.texts().contains("Acqua naturale 0,75 l"));
        assertEquals("", q("SELECT id_merce_comanda FROM merce_comande WHERE id_merce_comanda = 5003"));
    }

    @Test
    public void tapOnVariationDeletesItAfterConfirmation() throws Exception {
        openList("Mario", "2");
        // Tapping a variation line asks before deleting it.
        d.tap("PIU Funghi");
        dialog("Cancellare questa variazione?", "No");
        assertTrue(d.texts().contains("PIU Funghi"));
        d.tap("PIU Funghi");
        dialog("Cancellare questa variazione?", "Si");
        assertFalse(d.texts().contains("PIU Funghi"));
        assertEquals("", q("SELECT id FROM merce_comande_variazioni WHERE id = 1"));
        // Deleting a variation marks order 1001 unsent again.
        assertEquals("0", q("SELECT inviato FROM comande WHERE id_comanda = 1001"));
    }

    @Test
    public void variationsIconOpensVariationsForTheRowsCategory() throws Exception {
        openList("Mario", "2");
        // Points wine row 5004 at an article no category knows, so the variations icon fails the
        // category lookup.
        sql("UPDATE merce_comande SET id_articolo = 999 WHERE id_merce_comanda = 5004");
        icon("Vino rosso della casa 1/2 l", 5);
        dialog("Categoria non trovata!", "OK");
        icon("Spaghetti alla carbonara", 5);
        // A row whose dish is known opens the variations list.
        assertEquals("listavariazioni", fg(d));
    }

    @Test
    public void coversPanelCountsAndEmptyFieldIsZero() throws Exception {
        openList("Mario", "2");
        // Order 1001 stores 4 covers, shown in the field.
        d.tap("imgCoperti");
        assertEquals("4", text(d, "fldCoperti"));
        d.tap("imgPiuCoperto");
        assertEquals("5", text(d, "fldCoperti"));
        // Annulla drops the +1, keeping 4 in the database.
        d.tap("cmdAnnullaCoperto");
        assertFalse(shown(d, "pnlCoperti"));
        assertEquals("4", q("SELECT coperti FROM comande WHERE id_comanda = 1001"));
        d.tap("lbCoperti");
        d.tap("imgMenoCoperto");
        // Emptying the field after a minus still stores 0, both on screen and in the database.
        d.type("fldCoperti", "");
        d.tap("cmdAddCoperto");
        assertEquals("0", text(d, "lbCoperti"));
        assertEquals("0", q("SELECT coperti FROM comande WHERE id_comanda = 1001"));
    }

    @Test
    public void sendOfflineNeedsCoversWhenMandatoryAndKeepsOrderLocal() throws Exception {
        openList("Mario", "2");
        // Plus makes the order unsent, so the send buttons appear.
        icon("Bruschetta al pomodoro", 3);
        d.tap("imgCoperti");
        d.type("fldCoperti", "0");
        d.tap("cmdAddCoperto");
        // With covers mandatory, an order of 0 covers is refused and the list stays open.
        main._copertiobbligatori = true;
        d.tap("cmdAccetta");
        dialog("Specificare il numero dei coperti", "OK");
        assertEquals("listacomanda", fg(d));
        main._copertiobbligatori = false;
        d.tap("cmdInviaComanda");
        // Annulla on the confirmation keeps the list open.
        dialog("Inviare la comanda?", "Annulla");
        assertEquals("listacomanda", fg(d));
        d.tap("cmdAccetta");
        // With no server connection, sending returns to the tables but the order stays unsent.
        dialog("Inviare la comanda?", "Invio");
        assertEquals("listatavoli", fg(d));
        assertEquals("0", q("SELECT inviato FROM comande WHERE id_comanda = 1001"));
    }

    @Test
    public void sendStoresOrderOnServerAndRepliesSetSentState() throws Exception {
        srv = server(false);
        d = connected(srv, 1);
        d.tap("1");
        // Accepts the prefilled covers of the new order on table 1.
        d.tap("cmdAddCoperto");
        d.tap("Bruschetta € 5,00");
        d.tap("Turno 1");
        d.tap("cmdListaComande");
        // The only unsent order is the new one; its local id is then matched against
        // id_comanda_app in the server's orders.
        String local = q("SELECT id_comanda FROM comande WHERE inviato = 0");
        d.tap("cmdInviaComanda");
        dialog("Inviare la comanda?", "Invio");
        assertEquals("listatavoli", fg(d));
        JSONArray orders = new JSONObject(srv.dump()).getJSONArray("ordini");
        JSONObject order = null;
        for (int i = 0; i < orders.length(); i++)
            if (String.valueOf(orders.getJSONObject(i).opt("id_comanda_app")).equals(local)) order = orders.getJSONObject(i);
        assertNotNull(srv.dump(), order);
        String id = String.valueOf(order.get("id_comanda"));
        // The first row of the stored order carries the dish description.
        assertEquals("Bruschetta", order.getJSONArray("righe").getJSONObject(0).getString("descrizione"));
        // the reply re-points the table to the server's id; the tables refresh then keeps the order under that id
        assertEquals(id, q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '1'"));
        assertEquals("1", q("SELECT inviato FROM comande WHERE id_comanda_lcomm = " + id));
        assertEquals(Color.WHITE, ((TextView) d.find("1")).getCurrentTextColor()); // own sent order
        // the reply statuses: NO_UPDATE marks it sent, anything else leaves it waiting (-1)
        Map reply = new Map();
        reply.Initialize();
        reply.Put("id_comanda_app", id);
        reply.Put("status", "NO_UPDATE");
        sql("UPDATE comande SET inviato = -1 WHERE id_comanda = " + id);
        // NO_UPDATE sets the order to 1, sent.
        returnrequest._sendcomanda(main.processBA, reply);
        assertEquals("1", q("SELECT inviato FROM comande WHERE id_comanda = " + id));
        reply.Put("status", "ERRORE");
        sql("UPDATE comande SET inviato = -1 WHERE id_comanda = " + id);
        // Any other status, here ERRORE, leaves it at -1.
        returnrequest._sendcomanda(main.processBA, reply);
        assertEquals("-1", q("SELECT inviato FROM comande WHERE id_comanda = " + id));
        reply.Put("status", "OK"); // OK: sent, with the server's id, and the tables re-pointed to it
        reply.Put("id_comanda_lcomm", 777);
        returnrequest._sendcomanda(main.processBA, reply);
        // Both columns are joined into one string so a single query checks them.
        assertEquals("1|777", q("SELECT inviato || '|' || id_comanda_lcomm FROM comande WHERE id_comanda = " + id));
        assertEquals("777", q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '1'"));
    }

    /** An order still waiting to be sent (-1) that no table points at any more, as after a login sync rebuilt
     *  the tables: the refresh tick sends it all the same. */
    @Test
    public void waitingOrderWithoutTableIsSentByTheRefresh() throws Exception {
        srv = server(false);
        d = connected(srv, 1);
        // An order waiting to be sent (-1) with one row, and no table pointing at it.
        sql("INSERT INTO comande(id_comanda, coperti, id_operatore, inviato) VALUES (3912345678, 2, 1, -1)");
        sql("INSERT INTO merce_comande(id_comanda, id_articolo, quantita, descrizione, turno) VALUES (3912345678, 101, 1, 'Bruschetta', 1)");
        // Waits for the refresh tick, which sends waiting orders without a table too.
        d.waitSeconds(10);
        assertTrue(srv.dump(), srv.dump().contains("\"id_comanda_app\":3912345678"));
        // No order is left unsent, so the reply marked the inserted one sent.
        assertEquals("0", q("SELECT COUNT(*) FROM comande WHERE inviato <> 1")); // the reply marked it sent
    }

    @Test
    public void backButtonsReturnToTheDishGrid() throws Exception {
        openList("Mario", "2");
        // Each of the three ways back must return to the grid; the list is reopened for the next.
        for (String key : new String[] {"cmdTavolo", "cmdAnnulla", "back"}) {
            if (key.equals("back")) d.back(); else d.tap(key);
            assertEquals(key, "grigliapiatti", fg(d));
            d.tap("cmdListaComande");
        }
        // Calls the back handler directly, then settles so the screen change takes effect.
        listacomanda._cmdback_click();
        d.settle();
        assertEquals("grigliapiatti", fg(d));
    }
}
