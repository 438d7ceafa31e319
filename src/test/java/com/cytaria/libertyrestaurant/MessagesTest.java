/*
 * Checks how waiter messages and dishes-ready notices move between the app and a local
 * RestaurantServer. Each test calls connected(), which starts the server and logs in operator 1;
 * d.waitSeconds then gives the app's polling time to fetch server data. Results are read back
 * three ways: Robolectric's notification manager shadow for posted notifications, the JSON from
 * server.dump() for what the server recorded, and q for the local database. The server is stopped
 * after each test.
 */
package com.cytaria.libertyrestaurant;

import static com.cytaria.libertyrestaurant.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import restaurantserver.RestaurantServer;

/** The waiters' messages (service, notification, banner), a message from a table, the dishes-ready list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private RestaurantServer server;
    private Device d;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Behind the purchase check: the app connected to a fresh stand-in as waiter Mario, on the tables list. */
    private void connected() {
        server = server(false);
        // Called qualified because this class's own connected() hides the statically imported one
        // of the same name.
        d = Steps.connected(server, 1);
    }

    /** The background of the dishes-ready row holding that message: yellow unread, white read. */
    private int rowColor(String message) {
        // The row background is a ColorDrawable on the parent of the message text; the cast fails
        // if the row uses another drawable.
        return ((android.graphics.drawable.ColorDrawable) ((View) d.find(message).getParent()).getBackground()).getColor();
    }

    /**
     * Re-reads the server dump on every call, so it sees the latest state, and returns the first
     * entry of list whose key equals id, or null if none.
     */
    private JSONObject row(String list, String key, long id) throws Exception {
        JSONArray a = new JSONObject(server.dump()).getJSONArray(list);
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getLong(key) == id) return a.getJSONObject(i);
        return null;
    }

    private static ShadowNotificationManager notifications() {
        // Shadow of the application's notification manager, used to look up posted notifications
        // by id.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void waiterMessageNotifiesShowsBannerAndIsMarkedRead() throws Exception {
        connected();
        // Queues a second message; its returned id is also the id of its notification.
        long next = server.addMessage(1, "Bar", "Caffè pronti al 3");
        // Lets polling fetch messages; message 12, already on the server, is shown first.
        d.waitSeconds(10);
        // Message notifications are posted with the message id as their notification id.
        Notification n = notifications().getNotification(12);
        assertNotNull("notification of message 12", n);
        assertEquals("Cucina", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tavolo 2: il secondo è pronto", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Tavolo 2: il secondo è pronto", text(d, "lbMessaggio"));

        // Acknowledging the banner marks message 12 read by operator 1 on the server.
        d.tap("cmdOkMessaggio");
        assertFalse(shown(d, "pnlMessaggio"));
        assertEquals("[1]", row("messaggi", "id_messaggio", 12).getJSONArray("letto_da").toString());
        // Only one message is shown at a time: the queued one has no notification yet.
        assertNull(notifications().getNotification((int) next));
        d.waitSeconds(10);
        // After the next poll the queued message gets its own notification and banner.
        assertNotNull(notifications().getNotification((int) next));
        assertEquals("Caffè pronti al 3", text(d, "lbMessaggio"));
    }

    @Test
    public void messageFromTableReachesServer() throws Exception {
        connected();
        // A long tap on a table opens its menu, where the generic message entry opens the form.
        d.longTap("2");
        d.tap("Messaggio generico");
        assertEquals("Tavolo: 2", text(d, "lbnomecategoria"));
        d.type("fldmessaggio", "non inviare");
        // Cancelling returns to the tables without sending; the single sent message below confirms
        // it.
        d.tap("cmdannullanote");
        assertEquals("listatavoli", fg(d));

        d.longTap("2");
        d.tap("Messaggio generico");
        // The zone is picked from the spinner before sending.
        d.tap("spzona");
        d.tap("Bar");
        d.type("fldmessaggio", "senza glutine al 2");
        d.tap("cmdinviamessaggio");
        assertEquals("listatavoli", fg(d));
        assertTrue(d.screen().contains("[toast] Messaggio inviato"));
        JSONArray sent = new JSONObject(server.dump()).getJSONArray("messaggi_inviati");
        assertEquals(1, sent.length());
        JSONObject m = sent.getJSONObject(0);
        assertEquals("2", m.getString("tavolo"));
        assertEquals("Bar", m.getString("zona"));
        assertEquals("senza glutine al 2", m.getString("messaggio"));
        // The sender is the logged-in operator 1.
        assertEquals(1, m.getLong("operatore"));
    }

    @Test
    public void dishesReadyListMarksReadAndUnread() throws Exception {
        connected();
        // The fresh server holds one unread notice, so the button shows with a count of 1.
        assertTrue(shown(d, "cmdListaMessaggiFatti"));
        assertEquals("1", text(d, "lbNumMessaggiPiattiFatti"));
        d.tap("cmdListaMessaggiFatti");
        assertEquals("listamessaggipiattifatti", fg(d));
        assertTrue(d.texts().contains("Carbonara x2 pronta"));
        assertTrue(d.texts().contains("Bruschetta x1 pronta"));
        // Each notice has a header line with zone and table that ends in the elapsed seconds.
        assertTrue(d.texts().toString(), d.texts().stream().anyMatch(t -> t.startsWith("Cucina - Tavolo: 4 - ") && t.endsWith(" sec")));

        // Unread rows are yellow, rgb(255, 235, 59); read ones are white.
        assertEquals(android.graphics.Color.rgb(255, 235, 59), rowColor("Carbonara x2 pronta"));
        assertEquals(android.graphics.Color.WHITE, rowColor("Bruschetta x1 pronta"));
        // Tapping an unread row marks it read on the server, in the local table and in the unread
        // counter.
        d.tap("Carbonara x2 pronta");
        assertEquals(android.graphics.Color.WHITE, rowColor("Carbonara x2 pronta"));
        assertEquals(1, row("piatti_fatti", "id_piatto_fatto", 7).getLong("letto_da"));
        assertEquals(0, main._messaggipiattifattidaleggere);
        assertEquals("1", q("SELECT letto_da FROM piatti_fatti WHERE id_piatto_fatto = 7"));
        // A second tap toggles it back to unread and restores the counter to 1.
        d.tap("Carbonara x2 pronta");
        assertEquals(0, row("piatti_fatti", "id_piatto_fatto", 7).getLong("letto_da"));
        assertEquals(1, main._messaggipiattifattidaleggere);

        // Marked read again, no unread notice is left, so on the tables list the button is hidden.
        d.tap("Carbonara x2 pronta");
        d.tap("cmdtavolo");
        assertEquals("listatavoli", fg(d));
        assertFalse(shown(d, "cmdListaMessaggiFatti"));
    }
}
