/*
 * Gives the test classes, which import it statically, their shared starts and readings. The starts
 * build on each other (mainScreen, then login, then demo), so a test can begin at the depth it
 * needs. connected takes the place of the demo login when a running server is used. The readers
 * turn views and rows of the app's open database into strings and ints for assertions, all through
 * a Device and the app's static modules main and db.
 */
package com.cytaria.libertyrestaurant;

import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import restaurantserver.RestaurantServer;

/** The steps and readings that the tests share: starts, logins, views' texts and the app's open database. */
final class Steps {
    /** A first start, past the intro slides: the Main screen on the demo database. */
    static Device mainScreen() {
        Device d = new Device();
        d.start();
        d.tap("cmdInizia");
        return d;
    }

    /** Demo login as that waiter: the tables list. */
    static Device login(String waiter) {
        Device d = mainScreen();
        d.tap("lbOperatore");
        d.tap(waiter);
        d.tap("cmdAccedi");
        // OK closes the modal demo message, which holds back the tables list until it goes.
        d.button("OK");
        return d;
    }

    /** Demo login as that waiter: the tables list, its help overlay stepped through. */
    static Device demo(String waiter) {
        Device d = login(waiter);
        // The first tap moves the overlay from the room help to the table help, and the second
        // closes it.
        d.tap("cmdHelpSala");
        d.tap("cmdHelpSala");
        return d;
    }

    /** The server stand-in on a free port, started (slide: it sends the slide option). */
    static RestaurantServer server(boolean slide) {
        RestaurantServer s = new RestaurantServer(0, "stubs/seed.json", slide);
        s.start();
        return s;
    }

    /** Behind the purchase check on that server as that waiter: the tables list, its help overlay stepped through. */
    static Device connected(RestaurantServer s, long waiter) {
        Device d = mainScreen();
        d.connect(s.port(), waiter);
        d.tap("cmdHelpSala");
        d.tap("cmdHelpSala");
        return d;
    }

    /** The foreground activity's name. */
    static String fg(Device d) {
        return d.foreground().getClass().getSimpleName();
    }

    static String text(Device d, String name) {
        // The named view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) d.find(name)).getText().toString();
    }

    static boolean shown(Device d, String name) {
        try {
            // Device.find reports a missing view with an AssertionError, which counts here as not
            // shown; isShown is also false when any parent is hidden.
            return d.find(name).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** A table tile's background colour. */
    static int colour(View tile) {
        // The tile's background must be a GradientDrawable, and the default colour of its colour
        // state list is the fill the tests compare.
        return ((GradientDrawable) tile.getBackground()).getColor().getDefaultColor();
    }

    static void sql(String sql) throws Exception {
        db._execute(main.processBA, sql);
    }

    /** The rows of a query on the app's open database: columns joined by ",", rows by ";" ("" for none). */
    static String q(String sql) throws Exception {
        Cursor c = db._doquery(main.processBA, sql).getObject();
        StringBuilder sb = new StringBuilder();
        // The separator is "," before every column but the first, and ";" before the first column
        // of every row but the first, so rows (1,a) and (2,b) give "1,a;2,b"; a NULL column
        // appears as "null".
        for (int r = 0; c.moveToNext(); r++)
            for (int i = 0; i < c.getColumnCount(); i++) sb.append(i > 0 ? "," : r > 0 ? ";" : "").append(c.getString(i));
        c.close();
        return sb.toString();
    }
}
