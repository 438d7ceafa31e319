/*
 * Checks the first run of the app through a Device on the demo database: the intro slides, the
 * Main screen's labels, the waiter list, the PIN panel and the login paths that end on the tables
 * list. Each test builds its own Device, most from Steps.mainScreen. State is read in three ways:
 * view texts by name, the foreground activity's class name, and the app's static modules main and
 * db. The last test sets main's connection fields by hand so that Accedi tries a server sync
 * before falling back to the demo path.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.time.Year;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import restaurantserver.RestaurantServer;

/** The first start, choosing the waiter and logging in on the demo database. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsIntroThenDemoMain() throws Exception {
        Device d = new Device();
        d.start();
        assertEquals("startslide", fg(d));
        d.tap("cmdVideo");
        // The video button's intent is not followed; the Device screen only reports the VIEW
        // action it sent out.
        assertTrue(d.screen().contains("[external] android.intent.action.VIEW https://youtu.be/3Xyuhd4UuXo"));
        d.tap("cmdInizia");
        assertEquals("main", fg(d));
        assertEquals("© " + Year.now() + " - Acme s.r.l.", main.mostCurrent._lbsc_copyright.getText()); // the splash's
        assertEquals("IP non valido, connessione fallita", text(d, "lbStatoConnessione"));
        assertEquals("Database di prova", text(d, "cmdAccedi"));
        assertTrue(text(d, "lbVer").startsWith("Ver. "));
        assertTrue(db._databasedemo);
        // the app's own database as the start left it: copied from lrest.sqlite and converted to db_ver 22
        try (SQLiteDatabase f = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getFilesDir() + "/lrest.sqlite", null, 0)) {
            // Flags 0 open the file read-write; try-with-resources closes this second handle once
            // the version is read.
            assertEquals("22", DatabaseUtils.stringForQuery(f, "SELECT valore FROM varStr WHERE campo = 'db_ver'", null));
        }
    }

    @Test
    public void chooseWaiterFromTheDemoList() {
        Device d = mainScreen();
        d.tap("lbOperatore");
        assertTrue(d.texts().containsAll(List.of("Giulia", "Luca", "Mario")));
        // Tapping a name both selects it and closes the list, which the missing other name
        // confirms.
        d.tap("Luca");
        assertEquals("Luca", text(d, "lbOperatore"));
        assertFalse(d.texts().contains("Giulia")); // the list has closed
    }

    @Test
    public void demoLoginShowsTheMessageThenTheTables() throws Exception {
        Device d = mainScreen();
        // With no waiter chosen, Accedi only shows a message, and its OK must be pressed before
        // the list can be opened.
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
        assertEquals("listatavoli", fg(d)); // its rooms and coloured tiles: TablesListTest
        // The login stores the waiter's name under the key operatore, which db._readstring reads
        // back.
        assertEquals("Mario", db._readstring(main.processBA, "operatore"));
    }

    @Test
    public void passwordPanelChecksThePin() {
        Device d = mainScreen();
        d.tap("lbOperatore");
        d.tap("Giulia");
        d.tap("cmdAccedi");
        assertTrue(main.mostCurrent._pnlpassword.getVisible());
        // Four typed characters are checked without a tap on cmdLogin: a wrong PIN shows the error
        // at once, while two characters only bring back the prompt.
        d.type("fldPassword", "9999");
        assertEquals("PASSWORD ERRATA", text(d, "Label3"));
        d.type("fldPassword", "12");
        assertEquals("Inserire la password", text(d, "Label3"));
        d.tap("cmdLogin"); // cmdLogin compares as it is: a short one is a wrong one
        assertEquals("PASSWORD ERRATA", text(d, "Label3"));
        d.type("fldPassword", "12345"); // at most 4 characters
        // The five-character text is refused whole, so the field keeps "12" instead of taking the
        // first four characters.
        assertEquals("12", text(d, "fldPassword"));
        d.tap("cmdAnnullaLogin");
        assertFalse(main.mostCurrent._pnlpassword.getVisible());
        d.tap("cmdAccedi");
        // 1234 is this waiter's PIN in the demo data, and it is accepted on typing, just as the
        // wrong one was rejected on typing.
        d.type("fldPassword", "1234");
        // The right PIN closes the panel; in demo mode the demo message and the tables list follow.
        assertFalse(main.mostCurrent._pnlpassword.getVisible());
        d.button("OK");
        assertEquals("listatavoli", fg(d));
    }

    /** Behind the purchase check (as Device.connect sets it), a login sync that fails, with nothing at
     *  the port or with the server's check refused, ends: the wait panel goes and the next Accedi acts. */
    @Test
    public void failedSyncLetsAccediActAgain() throws Exception {
        Device d = mainScreen();
        d.tap("lbOperatore");
        d.tap("Mario");
        // Both servers take a free port. The first is stopped at once, so nothing listens on its
        // port, while the second runs but refuses the check.
        RestaurantServer gone = server(false), s = server(false);
        int closed = gone.port();
        gone.stop();
        for (int port : new int[] {closed, s.port()}) { // nothing listens; the stand-in refuses the check
            // The fields are set again on every pass because each failed sync leaves _statoserver
            // at no_server.
            main._ipserver = "localhost";
            main._portserver = String.valueOf(port);
            main._statoserver = "acquistato";
            main._isconnesso = true;
            d.tap("cmdAccedi");
            assertEquals("main", fg(d));
            assertFalse(shown(d, "pnlWait"));
            assertEquals("no_server", main._statoserver);
        }
        // With the server gone and _statoserver left at no_server, Accedi takes the demo path
        // again: its message, then the tables list.
        s.stop();
        d.tap("cmdAccedi");
        d.button("OK");
        assertEquals("listatavoli", fg(d));
    }
}
