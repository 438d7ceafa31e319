/*
 * Drives the Main screen's gear menu through Device and checks where each entry leads. Info and
 * Help load bundled asset pages in the webview screen. Video and the registration entries fire
 * VIEW intents, which Device reports as "[external]" lines in its screen text. While a connection
 * attempt is pending, the menu shows only a status entry. The last test sets main._ipserver and
 * main._portserver before calling main._firstcheckserver, so the attempt targets a local socket
 * that never answers.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gear menu of the Main screen: info and help pages, video and registration links, the menu during a
 *  connection attempt (Configurazione: ServerSyncTest, whose connect job takes the same path). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private static final String REGISTER = "https://web2.acme.example/registrazione/registrazione_comanda_facile.php?android";
    /**
     * Opens the main screen and taps the gear so the menu entries are on screen.
     */
    static Device menu() {
        Device d = mainScreen();
        d.tap("cmdConfigurazione");
        return d;
    }

    @Test
    public void infoAndHelpOpenTheirPages() throws Exception {
        Device d = menu();
        for (String[] page : new String[][] {{"Info", "primo_avvio.html"}, {"Help", "help.html"}}) {
            // Picking an entry closes the menu, so the second page needs the gear tapped again.
            if (page[0].equals("Help")) d.tap("cmdConfigurazione");
            d.tap(page[0]);
            assertEquals("webview", fg(d));
            assertEquals("Comanda facile", text(d, "lbtitolo"));
            // The page is loaded by URL straight from the app's assets.
            assertEquals("file:///android_asset/" + page[1], webview.mostCurrent._web.getObject().getUrl());
            // Opening the asset throws if the file is absent, so this proves the page is bundled
            // and not only named.
            RuntimeEnvironment.getApplication().getAssets().open(page[1]).close(); // the page ships
            d.back();
            assertEquals("main", fg(d));
        }
    }

    @Test
    public void videoAndRegistrationOpenTheirLinks() {
        Device d = menu();
        d.tap("Video");
        // The intent is recorded by Device in its screen text rather than opened, so the test
        // stays on main.
        assertTrue(d.screen().contains("[external] android.intent.action.VIEW https://youtu.be/3Xyuhd4UuXo"));
        d.tap("cmdConfigurazione");
        d.tap("ComandaFacile Server");
        assertTrue(d.screen().contains("[external] android.intent.action.VIEW " + REGISTER));
        // The registration button on the screen fires the same intent as the menu entry.
        d.tap("cmdRegistrazione");
        assertTrue(d.screen().contains("[external] android.intent.action.VIEW " + REGISTER));
        assertEquals("main", fg(d));
    }

    @Test
    public void duringAConnectionAttemptTheMenuOffersNothing() throws Exception {
        // A server that takes the connection and answers nothing for a while: the attempt runs meanwhile.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Accepts the one connection and holds it 1.5 s without replying, so the attempt is
            // still pending when the menu is checked; exceptions after the socket closes are
            // ignored.
            new Thread(() -> {
                try (Socket s = silent.accept()) { Thread.sleep(1500); } catch (Exception e) { /* closed */ }
            }).start();
            Device d = mainScreen();
            main._ipserver = "localhost";
            main._portserver = String.valueOf(silent.getLocalPort());
            // The port comes from the silent socket, bound to port 0 so the system picks a free
            // one.
            main._firstcheckserver();
            // The status label shows the attempt is still in progress.
            assertEquals("Connessione in corso...", text(d, "lbStatoConnessione"));
            d.tap("cmdConfigurazione");
            List<String> t = d.texts();
            assertTrue(t.contains("Connecting to the server..."));
            // None of the usual entries appear while connecting.
            assertFalse(t.contains("Configurazione") || t.contains("Info") || t.contains("Video"));
            d.tap("Connecting to the server...");
            assertEquals("main", fg(d));
            // Tapping the status entry does nothing visible: no intent and no dialog.
            assertFalse(d.screen().contains("[external]") || d.screen().contains("[dialog]"));
        }
    }
}
