/*
 * Plays a scripted session on the app instead of checking it. The file named by the start.input
 * property is read as UTF-8 lines and the app starts on a Device. Each line that is neither blank
 * nor a # comment goes to Device.run, and the screen is printed after it. A failing step is
 * printed with a "!!" prefix, and the script carries on with the next line.
 */
package com.cytaria.libertyrestaurant;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: starts the app on a Device and plays the input lines of the file named by
 * -Dstart.input, printing the screen after each.
 *   mvn -q test -Dtest=StartApp -Dstart.input=start-example.txt
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String file = System.getProperty("start.input", "").trim();
        // An empty property, or one still holding an unreplaced "${...}" placeholder, gives no
        // lines, so only the start screen is printed.
        List<String> lines = file.isEmpty() || file.startsWith("${") ? Collections.emptyList()
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        Device d = new Device();
        d.start();
        System.out.println("== start ==");
        System.out.println(d.screen());
        for (String line : lines) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            System.out.println("> " + line.trim());
            try {
                d.run(line);
            } catch (AssertionError e) {
                System.out.println("!! " + e.getMessage());
                // After an AssertionError only its message is shown, and continue skips the screen
                // print; any other exception also prints up to 12 stack frames and every cause,
                // then the screen.
                continue;
            } catch (Exception e) {
                System.out.println("!! " + e);
                StackTraceElement[] st = e.getStackTrace();
                for (int i = 0; i < Math.min(12, st.length); i++) System.out.println("!!   at " + st[i]);
                for (Throwable c = e.getCause(); c != null; c = c.getCause()) System.out.println("!! caused by " + c);
            }
            System.out.println(d.screen());
        }
    }
}
