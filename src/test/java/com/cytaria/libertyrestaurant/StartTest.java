package com.cytaria.libertyrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Issue 2: the first start, choosing the waiter and logging in on the demo database. */
@RunWith(FreshProcessRunner.class)
public class StartTest {
    static String text(Device d, String name) {
        return ((TextView) d.find(name)).getText().toString();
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
}
