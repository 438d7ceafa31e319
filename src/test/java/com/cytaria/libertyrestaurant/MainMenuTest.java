package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import restaurantserver.RestaurantServer;

/** Issue 3: the gear menu of the Main screen (configuration, info and help pages, video and registration links). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private static final String REGISTER = "https://web2.acme.example/registrazione/registrazione_comanda_facile.php?android";
    private RestaurantServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    static Device menu() {
        Device d = mainScreen();
        d.tap("cmdConfigurazione");
        return d;
    }

    /** Saving, then Main's check of the new server (its other outcomes and the retry: ServerSyncTest). */
    @Test
    public void configurazioneStoresTheServerAndMainChecksIt() throws Exception {
        server = server(false);
        String port = String.valueOf(server.port());
        Device d = menu();
        assertTrue(d.texts().containsAll(List.of("Configurazione", "Info", "Help", "Video", "ComandaFacile Server")));
        d.tap("Configurazione");
        assertEquals("configurazione", fg(d));
        d.type("fldIP", "localhost");
        d.type("fldPort", port);
        d.type("fldPassword", "segreta");
        d.tap("cmdSalva");
        // Main checks the new server: the stand-in refuses the purchase check, so the demo database stays.
        assertEquals("main", fg(d));
        assertTrue(text(d, "lbStatoConnessione").startsWith("Server sostitutivo di prova"));
        assertEquals("Database di prova", text(d, "cmdAccedi"));
        // Reopened, the screen shows what is stored.
        d.tap("cmdConfigurazione");
        d.tap("Configurazione");
        assertEquals("localhost", text(d, "fldIP"));
        assertEquals(port, text(d, "fldPort"));
        assertEquals("segreta", text(d, "fldPassword"));
        db._initdatabase(main.processBA); // the app's own database, read at the next start
        assertEquals("localhost", db._readstring(main.processBA, "ip_server"));
        assertEquals(port, db._readstring(main.processBA, "port"));
        assertEquals("segreta", db._readstring(main.processBA, "password"));
    }

    @Test
    public void infoAndHelpOpenTheirPages() throws Exception {
        Device d = menu();
        for (String[] page : new String[][] {{"Info", "primo_avvio.html"}, {"Help", "help.html"}}) {
            if (page[0].equals("Help")) d.tap("cmdConfigurazione");
            d.tap(page[0]);
            assertEquals("webview", fg(d));
            assertEquals("Comanda facile", text(d, "lbtitolo"));
            assertEquals("file:///android_asset/" + page[1], ((WebView) webview.mostCurrent._web.getObject()).getUrl());
            RuntimeEnvironment.getApplication().getAssets().open(page[1]).close(); // the page ships
            d.back();
            assertEquals("main", fg(d));
        }
    }

    @Test
    public void videoAndRegistrationOpenTheirLinks() {
        Device d = menu();
        d.tap("Video");
        assertTrue(d.screen().contains("[external] android.intent.action.VIEW https://youtu.be/3Xyuhd4UuXo"));
        d.tap("cmdConfigurazione");
        d.tap("ComandaFacile Server");
        assertTrue(d.screen().contains("[external] android.intent.action.VIEW " + REGISTER));
        d.tap("cmdRegistrazione");
        assertTrue(d.screen().contains("[external] android.intent.action.VIEW " + REGISTER));
        assertEquals("main", fg(d));
    }

    @Test
    public void duringAConnectionAttemptTheMenuOffersNothing() throws Exception {
        // A server that takes the connection and answers nothing for a while: the attempt runs meanwhile.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = silent.accept()) { Thread.sleep(1500); } catch (Exception e) { /* closed */ }
            }).start();
            Device d = mainScreen();
            main._ipserver = "localhost";
            main._portserver = String.valueOf(silent.getLocalPort());
            main._firstcheckserver();
            d.tap("cmdConfigurazione");
            List<String> t = d.texts();
            assertTrue(t.contains("Connecting to the server..."));
            assertFalse(t.contains("Configurazione") || t.contains("Info") || t.contains("Video"));
            d.tap("Connecting to the server...");
            assertEquals("main", fg(d));
            assertFalse(d.screen().contains("[external]") || d.screen().contains("[dialog]"));
        }
    }
}
