/*
 * Builds one order in the dish grid and follows it into the variations list and the piece pickers,
 * checking merce_comande and merce_comande_variazioni with Steps.q after each step. demoTable1, or
 * the connected start, leaves the grid on table 1 with covers confirmed. addDish answers the turn
 * question with turn 1, and icon clicks a list row's unnamed buttons by child index. Only the
 * stock test needs a server, which the @After method stops.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import restaurantserver.RestaurantServer;

/** Variations of a dish row, the piece picker of partitioned dishes and the stock list of pieces. */
@RunWith(RobolectricTestRunner.class)
public class VariationsPiecesTest {
    private RestaurantServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) server.stop();
    }

    /** Demo login as Mario, table 1 (free), covers confirmed: the dish grid. */
    static Device demoTable1() {
        Device d = demo("Mario");
        d.tap("1");
        d.waitSeconds(2);
        d.tap("cmdAddCoperto");
        return d;
    }

    static void addDish(Device d, String tile) {
        d.tap(tile);
        // Every dish asks for its turn, and the tests always take turn 1.
        d.tap("Turno 1");
    }

    /** Clicks the icon at index i of the list row that shows this label (the row's icons are code-built). */
    static void icon(Device d, String label, int i) {
        ((ViewGroup) d.find(label).getParent()).getChildAt(i).performClick();
        d.waitSeconds(0.2);
    }

    @Test
    public void variationsOfARow() throws Exception {
        Device d = demoTable1();
        assertFalse(shown(d, "cmdVariazioni")); // the dish grid's button for the last dish's variations
        addDish(d, "Bruschetta al pomodoro € 5,00");
        addDish(d, "Bruschetta al pomodoro € 5,00");
        // The two taps make one row of quantity 2, so the query gives one id; id_comanda <> 1001
        // keeps out the demo order's rows of the same article.
        String row = q("SELECT id_merce_comanda FROM merce_comande WHERE id_articolo = 101 AND id_comanda <> 1001");
        d.tap("cmdVariazioni");
        assertEquals("listavariazioni", fg(d));
        assertTrue(d.texts().containsAll(List.of("Variazione manuale", "Cipolla", "Mozzarella", "Peperoncino")));
        d.type("fldRicerca", "moz");
        assertTrue(d.texts().contains("Mozzarella"));
        assertFalse(d.texts().contains("Cipolla"));
        // plus: "PIU Mozzarella" at 1.00; the first variation of a row of quantity 2 splits it
        icon(d, "Mozzarella", 2);
        assertEquals("1,PIU Mozzarella,1", q("SELECT id_variazione, descrizione, maggiorazione FROM merce_comande_variazioni WHERE id_merce_comanda = " + row));
        // Both rows now have quantity 1, and row keeps the one holding the variation.
        assertEquals("1;1", q("SELECT quantita FROM merce_comande WHERE id_articolo = 101 AND id_comanda <> 1001"));
        assertEquals("€ 19,00", text(d, "lbPrezzo")); // 4 covers x 2 + 2 x 5 + 1
        assertTrue(d.texts().contains("PIU Mozzarella"));
        // a second variation on the same row does not split it again
        d.tap("cmdCancellaRicerca");
        icon(d, "Cipolla", 0);
        assertEquals("MENO Cipolla,0", q("SELECT descrizione, maggiorazione FROM merce_comande_variazioni WHERE id_variazione = 3 AND id_merce_comanda = " + row));
        assertEquals("2", q("SELECT COUNT(*) FROM merce_comande WHERE id_articolo = 101 AND id_comanda <> 1001"));
        // manual variation: a text box; an empty text is refused, a text is added with id -1 and price 0
        icon(d, "Variazione manuale", 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        d.button("OK");
        // OK with an empty field leaves the dialog open.
        assertTrue(dialog.isShowing());
        d.type("TextField1", "poco sale");
        d.button("OK");
        assertFalse(dialog.isShowing());
        assertEquals("poco sale,0", q("SELECT descrizione, maggiorazione FROM merce_comande_variazioni WHERE id_variazione = -1 AND id_merce_comanda = " + row));
        // Variations leave the order unsent, with inviato 0.
        assertEquals("0", q("SELECT inviato FROM comande c JOIN merce_comande m ON m.id_comanda = c.id_comanda WHERE id_merce_comanda = " + row));
        d.tap("cmdTavolo");
        assertEquals("grigliapiatti", fg(d));
        // Back on the grid, cmdVariazioni is hidden again until another dish is added.
        assertFalse(shown(d, "cmdVariazioni"));
        // minus is priced (-surcharge) only when comanda_facile_prezzo_variazioni_meno is not 0
        for (String option : new String[] {"0", "1"}) {
            sql("UPDATE varStr SET valore = '" + option + "' WHERE campo = 'comanda_facile_prezzo_variazioni_meno'");
            addDish(d, "Tagliere di salumi € 12,00");
            d.tap("cmdVariazioni");
            icon(d, "Mozzarella", 0);
            d.tap("cmdTavolo");
        }
        // Mozzarella's plus costs 1.00, so option 0 stores 0 and option 1 stores -1. The filter
        // piatto_inviato = 0 with ORDER BY v.id puts the option-0 row, added first, ahead.
        assertEquals("MENO Mozzarella,0;MENO Mozzarella,-1", q("SELECT v.descrizione, v.maggiorazione FROM merce_comande_variazioni v"
                + " JOIN merce_comande m ON m.id_merce_comanda = v.id_merce_comanda WHERE m.id_articolo = 102 AND v.piatto_inviato = 0 ORDER BY v.id"));
    }

    @Test
    public void pickAPiece() throws Exception {
        Device d = demoTable1();
        d.tap("lbNomeCategoria");
        d.tap("Secondi");
        addDish(d, "Fiorentina (Prezzo variabile)");
        // A partitioned dish opens the piece picker instead of going straight onto the order.
        assertEquals("grigliapezzipartizionati", fg(d));
        assertEquals("Fiorentina", text(d, "lbnomecategoria"));
        assertTrue(d.texts().containsAll(List.of("0,95 kg", "1,20 kg", "1,35 kg")));
        d.tap("1,20 kg");
        d.tap("cmdaccetta");
        assertEquals("grigliapiatti", fg(d));
        // The chosen piece's id is kept on the row, and its 1,20 kg becomes the quantity 1.2.
        assertEquals("9001,1.2", q("SELECT id_pezzo_partizionato, quantita FROM merce_comande WHERE id_articolo = 302"));
        // The flag stays false after an accepted piece; cmdannulla below sets it.
        assertFalse(grigliapiatti._articolopartizionatocancellato);
        // the order list shows the row with its piece; its variations button opens the variations,
        // and a variation on a piece of weight 1.2 does not split the row
        d.tap("cmdListaComande");
        assertTrue(d.texts().contains("Fiorentina"));
        // Index 3 of an order list row opens that row's variations.
        icon(d, "Fiorentina", 3);
        assertEquals("listavariazioni", fg(d));
        icon(d, "Ben cotta", 2);
        assertEquals("1", q("SELECT COUNT(*) FROM merce_comande WHERE id_articolo = 302"));
        assertEquals("0", q("SELECT inviato FROM comande WHERE id_comanda = (SELECT id_comanda FROM merce_comande WHERE id_articolo = 302)"));
        d.tap("cmdTavolo");
        assertTrue(d.texts().contains("PIU Ben cotta"));
        d.tap("cmdTavolo");
        d.tap("lbNomeCategoria");
        d.tap("Secondi");
        // the piece is offered only once; cancelling removes the new row
        addDish(d, "Fiorentina (Prezzo variabile)");
        assertFalse(d.texts().contains("1,20 kg"));
        assertTrue(d.texts().containsAll(List.of("0,95 kg", "1,35 kg")));
        d.tap("cmdannulla");
        assertEquals("grigliapiatti", fg(d));
        assertTrue(grigliapiatti._articolopartizionatocancellato);
        // Cancelling leaves only the first Fiorentina row.
        assertEquals("1", q("SELECT COUNT(*) FROM merce_comande WHERE id_articolo = 302"));
        assertFalse(d.texts().contains("Variazioni"));
    }

    @Test
    public void stockOfPartitionedPieces() throws Exception {
        server = server(false);
        Device d = connected(server, 1);
        // from the tables list's menu: the stock is refreshed, the list opens; back reopens the tables list
        d.tap("cmdConfigurazione");
        d.tap("Lista Pezzi Partizionati");
        assertEquals("listapezzipartizionati", fg(d));
        // The stock lists each partitioned dish with a bracketed count, 3 here, beside the three
        // weights of its pieces.
        assertTrue(d.texts().containsAll(List.of("Branzino al forno (3)", "0,90 kg", "1,25 kg", "1,60 kg")));
        d.tap("cmdtavolo");
        assertEquals("listatavoli", fg(d));
        // from the dish grid's category "Lista Partizionati": back returns to the grid
        d.tap("1");
        d.waitSeconds(2);
        // As in demoTable1, the grid for table 1 is given two seconds before the covers are
        // confirmed.
        d.tap("cmdAddCoperto");
        d.tap("lbNomeCategoria");
        d.tap("Lista Partizionati 📜");
        assertTrue(d.texts().contains("Branzino al forno (3)"));
        // Back from this list returns to the grid, whereas cmdtavolo on the menu route went to the
        // tables list.
        d.back();
        assertEquals("grigliapiatti", fg(d));
    }
}
