/*
 * Exercises the dish grid under Robolectric by driving a Device from the shared Steps helpers.
 * Each test either logs in through the demo path or connects to a local RestaurantServer, taps a
 * table to reach the grid, then taps views by name or visible text. It checks both the screen and
 * the database through q and sql. The static grigliapiatti._idcomanda identifies the order under
 * test, so queries on it must run after the table tap that sets it. Tests that switch main._lc13
 * or a varStr setting do so after login, because the demo login forces them on.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import restaurantserver.RestaurantServer;

/** The classic dish grid (covers, browsing, adding dishes, ingredients, variations, note, order list, leaving). */
@RunWith(RobolectricTestRunner.class)
public class DishGridTest {
    /**
     * The tile text is the dish name followed by its formatted price, and Device finds and taps
     * tiles by that exact text.
     */
    private static final String BRUSCHETTA = "Bruschetta al pomodoro € 5,00";
    private RestaurantServer server;
    private Device d;

    /**
     * Runs after every test; the null check covers tests that use only the demo login and never
     * start a server.
     */
    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Demo login as Mario, then a tap on the table: the grid of its order. */
    private Device grid(String table) {
        // Kept in the field so the test bodies and rows share the same device.
        d = demo("Mario");
        d.tap(table);
        // Fails early if the table tap did not bring the grid forward, since every later assertion
        // depends on it.
        assertEquals("grigliapiatti", fg(d));
        return d;
    }

    /**
     * Returns the order's rows as "article,quantity,turn", joined by semicolons as the expected
     * strings show, ordered by row id so new rows come last; an order with no rows gives an empty
     * string. It reads grigliapiatti._idcomanda, so it only makes sense once a table is open.
     */
    static String rows() throws Exception {
        return q("SELECT id_articolo, quantita, turno FROM merce_comande WHERE id_comanda = " + grigliapiatti._idcomanda + " ORDER BY id_merce_comanda");
    }

    /** Covers: the panel opens for a new order, minus stops at 1, Aggiungi stores (an empty field as 0), Annulla closes, both views reopen it. */
    @Test
    public void coversPanel() throws Exception {
        grid("1");
        // A new order on table 1 opens the covers panel straight away, prefilled with 4.
        assertTrue(shown(d, "pnlCoperti"));
        assertEquals("4", text(d, "fldCoperti"));
        // Four taps from 4 would reach 0, but the field stays at 1, proving minus stops there.
        for (int i = 0; i < 4; i++) d.tap("imgMenoCoperto");
        assertEquals("1", text(d, "fldCoperti"));
        d.tap("cmdAddCoperto");
        assertFalse(shown(d, "pnlCoperti"));
        assertEquals("1", text(d, "lbCoperti"));
        assertEquals("1", q("SELECT coperti FROM comande WHERE id_comanda = " + grigliapiatti._idcomanda));
        // With one cover and no dishes yet, the cover charge alone makes up the 2,00 total.
        assertEquals("€ 2,00", text(d, "lbPrezzo"));
        // imgCoperti here and lbCoperti below are the two views that reopen the panel.
        d.tap("imgCoperti");
        d.tap("imgPiuCoperto");
        assertEquals("2", text(d, "fldCoperti"));
        // Annulla discards the +1, so the stored count stays at 1.
        d.tap("cmdAnnullaCoperto");
        assertFalse(shown(d, "pnlCoperti"));
        assertEquals("1", q("SELECT coperti FROM comande WHERE id_comanda = " + grigliapiatti._idcomanda));
        d.tap("lbCoperti");
        assertTrue(shown(d, "pnlCoperti"));
        d.type("fldCoperti", ""); // an empty field stores 0 covers
        d.tap("cmdAddCoperto");
        assertEquals("0", q("SELECT coperti FROM comande WHERE id_comanda = " + grigliapiatti._idcomanda));
    }

    /** Browse: the categories menu (with the virtual ones), tiles, sold out, search and its clearing (Lista Partizionati
     *  opens its list: VariationsPiecesTest). */
    @Test
    public void browseCategoriesTilesAndSearch() throws Exception {
        grid("1");
        // Closes the covers panel that a new order opens first, so later taps reach the grid.
        d.tap("cmdAnnullaCoperto");
        assertEquals("Antipasti", text(d, "lbNomeCategoria"));
        d.tap("lbNomeCategoria");
        // The category menu lists the virtual entries alongside the real categories.
        for (String c : new String[] {"Lista Partizionati 📜", "Preferiti ⭐", "Partizionati 🔪", "Primi", "Bevande"})
            assertTrue(c, d.texts().contains(c));
        d.tap("Secondi");
        assertEquals("Secondi", text(d, "lbNomeCategoria"));
        TextView tagliata = (TextView) d.find("Tagliata di manzo € 18,00");   // dark red tile: white text, black dot
        assertEquals(Color.WHITE, tagliata.getCurrentTextColor());
        // The allergen dot is the first child of the tile's parent view, next to the tile text.
        assertEquals("⚫", ((TextView) ((ViewGroup) tagliata.getParent()).getChildAt(0)).getText().toString());
        d.find("Fiorentina (Prezzo variabile)");
        TextView frittura = (TextView) d.find("Frittura di calamari € 15,00");  // default colour: black text, red dot
        assertEquals(Color.BLACK, frittura.getCurrentTextColor());
        assertEquals("🔴", ((TextView) ((ViewGroup) frittura.getParent()).getChildAt(0)).getText().toString());
        d.tap("lbNomeCategoria");
        d.tap("Primi");
        // A sold-out dish shows TERMINATO instead of a price, in red text.
        assertEquals(Color.RED, ((TextView) d.find("Risotto ai funghi porcini  TERMINATO")).getCurrentTextColor());
        assertEquals(1, ((ViewGroup) d.find("Lasagne alla bolognese € 10,00").getParent()).getChildCount()); // no allergens: no dot
        // Typing "tira" filters the tiles to matching dishes, hiding those of the current
        // category.
        d.type("fldRicerca", "tira");
        d.find("Tiramisù € 6,00");
        assertFalse(d.texts().contains("Lasagne alla bolognese € 10,00"));
        // Clearing empties the field and brings back the category's own tiles.
        d.tap("cmdCancellaRicerca");
        assertEquals("", text(d, "fldRicerca"));
        d.find("Lasagne alla bolognese € 10,00");
    }

    /** Add a dish: course menu first, HUD and header, sold out ignored, variations option (a partitioned dish:
     *  VariationsPiecesTest). */
    @Test
    public void addDish() throws Exception {
        grid("1");
        d.tap("cmdAnnullaCoperto");
        d.tap(BRUSCHETTA);
        // All five turns are offered because the demo login forces _lc13 on.
        for (int t = 1; t <= 5; t++) assertTrue(d.texts().contains("Turno " + t));
        d.tap("Turno 1");
        // The HUD names the dish on a first add and shows a count once the same row grows.
        assertEquals("  Aggiunto Bruschetta al pomodoro", text(d, "lbHud"));
        assertEquals("1", text(d, "lbNumeroPiatti"));
        // 13,00 is 4 covers at 2,00 plus the 5,00 dish; the second Bruschetta brings it to 18,00.
        assertEquals("€ 13,00", text(d, "lbPrezzo"));
        d.tap(BRUSCHETTA);
        d.tap("Turno 1");
        assertEquals("  2 x Bruschetta al pomodoro", text(d, "lbHud"));
        assertEquals("2", text(d, "lbNumeroPiatti"));
        assertEquals("€ 18,00", text(d, "lbPrezzo"));
        // The second add grew the same row: one row of article 101, quantity 2, turn 1.
        assertEquals("101,2,1", rows());
        // Adding dishes leaves the order unsent.
        assertEquals("0", q("SELECT inviato FROM comande WHERE id_comanda = " + grigliapiatti._idcomanda));
        d.tap("lbNomeCategoria");
        d.tap("Primi");
        // A sold-out tile opens no course menu and adds no row.
        d.tap("Risotto ai funghi porcini  TERMINATO");
        assertFalse(d.texts().contains("Turno 1"));
        assertEquals("101,2,1", rows());
        // With this setting on, adding a dish goes on to the variations list.
        sql("UPDATE varStr SET valore = '1' WHERE campo = 'comanda_facile_scelta_variazione'");
        d.tap("Lasagne alla bolognese € 10,00");
        d.tap("Turno 2");
        assertEquals("listavariazioni", fg(d));
        // The variations screen gets the id of the row just inserted, the highest in
        // merce_comande, and the dish's category.
        assertEquals(q("SELECT max(id_merce_comanda) FROM merce_comande"), String.valueOf(listavariazioni._idmercecomanda));
        assertEquals(2, listavariazioni._idcategoria);
    }

    /** Rules of an insert: with no course choice the dish goes straight to turn 1; an unsent row of the same dish and
     *  turn grows unless it has variations; another turn makes a new row; turns 4-5 only with _lc13. */
    @Test
    public void courseGatingAndRowReuse() throws Exception {
        grid("6");
        d.tap("cmdAnnullaCoperto");
        // With course choice off, each tap adds straight to turn 1 and no menu appears.
        sql("UPDATE varStr SET valore = '0' WHERE campo = 'comanda_facile_scelta_turno'");
        d.tap(BRUSCHETTA);
        d.tap(BRUSCHETTA);
        assertFalse(d.texts().contains("Turno 1"));
        // Both taps merged into one row of quantity 2.
        assertEquals("101,2,1", rows());
        sql("UPDATE varStr SET valore = '1' WHERE campo = 'comanda_facile_scelta_turno'");
        main._lc13 = false;   // the demo database forces it on
        d.tap(BRUSCHETTA);
        // With _lc13 off the course menu stops at turn 3.
        assertTrue(d.texts().contains("Turno 3"));
        assertFalse(d.texts().contains("Turno 4"));
        d.tap("Turno 2");
        // Another turn gets its own row even for the same dish.
        assertEquals("101,2,1;101,1,2", rows());
        // Attaches a variation to the lowest row, the turn-1 one, so the next turn-1 add cannot
        // grow it.
        sql("INSERT INTO merce_comande_variazioni(id_merce_comanda) SELECT min(id_merce_comanda) FROM merce_comande WHERE id_comanda = "
                + grigliapiatti._idcomanda);
        d.tap(BRUSCHETTA);
        d.tap("Turno 1");
        assertEquals("  Aggiunto Bruschetta al pomodoro", text(d, "lbHud"));
        // The variation forces a third row, and the HUD reports a fresh add instead of a count.
        assertEquals("101,2,1;101,1,2;101,1,1", rows());
    }

    /** Ingredients: a long tap opens the webview with the dish's text; nothing without text or without _lc13. */
    @Test
    public void ingredientsOnLongTap() throws Exception {
        grid("1");
        d.tap("cmdAnnullaCoperto");
        d.longTap(BRUSCHETTA);
        assertEquals("webview", fg(d));
        WebView web = webview.mostCurrent._web.getObject();
        // Robolectric's WebView shadow records the HTML passed to loadDataWithBaseURL, which must
        // carry the dish's ingredient text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Pane casereccio, pomodoro, basilico"));
        d.back();
        d.tap("lbNomeCategoria");
        d.tap("Primi");
        // This dish has no ingredient text, so the long tap leaves the grid in front.
        d.longTap("Lasagne alla bolognese € 10,00");
        assertEquals("grigliapiatti", fg(d));
        // With _lc13 off, even a dish that has text opens nothing.
        main._lc13 = false;
        d.longTap("Spaghetti alla carbonara € 11,00");
        assertEquals("grigliapiatti", fg(d));
        // Long taps never add rows: the order is still empty.
        assertEquals("", rows());
    }

    /** Internal note, connected: cmdOk stores it locally and sends sendNota; cmdEsci keeps the stored note. */
    @Test
    public void internalNoteIsStoredAndSent() throws Exception {
        server = server(false);
        // Logs in against the server as operator 2; table 4 then opens its grid.
        d = connected(server, 2);
        d.tap("4");
        assertEquals("grigliapiatti", fg(d));
        d.tap("cmdNota");
        assertTrue(shown(d, "pnlNotaInterna"));
        d.type("lbNotaInterna", "Allergia noci");
        d.tap("cmdOk");
        assertFalse(shown(d, "pnlNotaInterna"));
        assertEquals("Allergia noci", q("SELECT nota_interna FROM comande WHERE id_comanda = " + grigliapiatti._idcomanda));
        // The server's JSON dump must hold the note it received; the dump is also the failure
        // message.
        assertTrue(server.dump(), server.dump().contains("\"nota_interna\":\"Allergia noci\""));
        d.tap("cmdNota");
        assertEquals("Allergia noci", text(d, "lbNotaInterna"));
        d.type("lbNotaInterna", "altro");
        // cmdEsci closes without saving, so the edited "altro" is dropped.
        d.tap("cmdEsci");
        assertFalse(shown(d, "pnlNotaInterna"));
        assertEquals("Allergia noci", q("SELECT nota_interna FROM comande WHERE id_comanda = " + grigliapiatti._idcomanda));
    }

    /** Leave: an empty order is deleted, a sent one kept; unsent asks: Continua stays, Annulla deletes, Metti in attesa keeps. */
    @Test
    public void leaveOrder() throws Exception {
        grid("1");
        // Saved before leaving, since the static id changes when another table opens.
        long id = grigliapiatti._idcomanda;
        d.tap("cmdAnnullaCoperto");
        d.tap("cmdTavolo");
        assertEquals("listatavoli", fg(d));
        // Leaving an empty order deletes it and frees the table, whose order id goes back to 0.
        assertEquals("", q("SELECT id_comanda FROM comande WHERE id_comanda = " + id));
        assertEquals("0", q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '1'"));
        // Table 2 holds order 1001, already sent; leaving it with back keeps it sent.
        d.tap("2");
        d.back();
        assertEquals("listatavoli", fg(d));
        assertEquals("1", q("SELECT inviato FROM comande WHERE id_comanda = 1001"));
        d.tap("1");
        // Reopening table 1 creates a new order, so the id is read again.
        id = grigliapiatti._idcomanda;
        d.tap("cmdAnnullaCoperto");
        d.tap(BRUSCHETTA);
        d.tap("Turno 1");
        d.tap("cmdTavolo");
        assertTrue(d.texts().contains("La comanda non e' stata ancora inviata, uscire comunque?"));
        // Continua keeps the grid and the order.
        d.button("Continua la comanda");
        assertEquals("grigliapiatti", fg(d));
        assertEquals("1", q("SELECT count(*) FROM comande WHERE id_comanda = " + id));
        d.back();
        // Metti in attesa keeps the order and leaves table 1 pointing at it, so reopening the
        // table resumes the same order.
        d.button("Metti in attesa");
        assertEquals("listatavoli", fg(d));
        assertEquals(String.valueOf(id), q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '1'"));
        d.tap("1");
        assertEquals(id, grigliapiatti._idcomanda);
        d.tap("cmdTavolo");
        // Annulla deletes the order and resets the table to 0.
        d.button("Annulla la comanda");
        assertEquals("listatavoli", fg(d));
        assertEquals("0", q("SELECT count(*) FROM comande WHERE id_comanda = " + id));
        assertEquals("0", q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '1'"));
    }
}
