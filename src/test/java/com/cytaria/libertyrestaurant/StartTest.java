package com.cytaria.libertyrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Issue 2: the first start, choosing the waiter and logging in on the demo database. */
@RunWith(FreshProcessRunner.class)
public class StartTest {
    static String text(Device d, String name) {
        return ((TextView) d.find(name)).getText().toString();
    }

    static String fg(Device d) {
        return d.foreground().getClass().getSimpleName();
    }

    /** A first start, past the intro slides: the Main screen on the demo database. */
    static Device mainScreen() {
        Device d = new Device();
        d.start();
        d.tap("cmdInizia");
        return d;
    }

    /** The background colour of a table's tile on the tables list. */
    static int tile(Device d, String table) {
        return ((GradientDrawable) ((View) d.find(table).getParent()).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void firstStartShowsIntroThenDemoMain() throws Exception {
        Device d = new Device();
        d.start();
        assertEquals("startslide", d.foreground().getClass().getSimpleName());
        d.tap("cmdInizia");
        assertEquals("main", d.foreground().getClass().getSimpleName());
        assertEquals("IP non valido, connessione fallita", text(d, "lbStatoConnessione"));
        assertEquals("Database di prova", text(d, "cmdAccedi"));
        assertTrue(text(d, "lbVer").startsWith("Ver. "));
        assertEquals("22", db._readstring(main.processBA, "db_ver"));
    }

    @Test
    public void chooseWaiterFromTheDemoList() {
        Device d = mainScreen();
        d.tap("lbOperatore");
        assertTrue(d.texts().containsAll(List.of("Giulia", "Luca", "Mario")));
        d.tap("Luca");
        assertEquals("Luca", text(d, "lbOperatore"));
        assertFalse(d.texts().contains("Giulia")); // the list has closed
    }

    @Test
    public void demoLoginShowsTheMessageThenTheTables() throws Exception {
        Device d = mainScreen();
        d.tap("cmdAccedi"); // "<Nessuno>"
        assertTrue(d.texts().contains("Nessun operatore selezionato"));
        d.button("OK");
        d.tap("lbOperatore");
        d.tap("Mario");
        d.tap("cmdAccedi");
        // The demo message is modal: the tables list waits until it is closed.
        assertEquals("main", fg(d));
        assertTrue(d.texts().contains("Comanda Facile"));
        d.button("OK");
        assertEquals("listatavoli", fg(d));
        assertEquals("Sala interna", text(d, "lbNomeSala"));
        assertTrue(d.texts().containsAll(List.of("1", "2", "3", "4", "5", "6")));
        assertEquals(Color.rgb(76, 175, 80), tile(d, "1"));   // free
        assertEquals(Color.rgb(200, 200, 200), tile(d, "5")); // Giulia's
        assertFalse(tile(d, "2") == tile(d, "1"));            // Mario's order
        assertEquals("Mario", db._readstring(main.processBA, "operatore"));
    }

    @Test
    public void passwordPanelChecksThePin() {
        Device d = mainScreen();
        d.tap("lbOperatore");
        d.tap("Giulia");
        d.tap("cmdAccedi");
        assertTrue(main.mostCurrent._pnlpassword.getVisible());
        d.type("fldPassword", "9999");
        assertEquals("PASSWORD ERRATA", text(d, "Label3"));
        d.type("fldPassword", "12");
        assertEquals("Inserire la password", text(d, "Label3"));
        d.tap("cmdLogin"); // cmdLogin compares as it is: a short one is a wrong one
        assertEquals("PASSWORD ERRATA", text(d, "Label3"));
        d.type("fldPassword", "12345"); // at most 4 characters
        assertEquals("12", text(d, "fldPassword"));
        d.tap("cmdAnnullaLogin");
        assertFalse(main.mostCurrent._pnlpassword.getVisible());
        d.tap("cmdAccedi");
        d.type("fldPassword", "1234");
        // The right PIN closes the panel and starts the first sync with the server.
        assertFalse(main.mostCurrent._pnlpassword.getVisible());
        assertTrue(main.mostCurrent._pnlwait.getVisible());
        assertEquals("main", fg(d));
    }
}
