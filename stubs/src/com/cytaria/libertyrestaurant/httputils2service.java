// Stand-in for the HttpUtils2 service module (com.cytaria.libertyrestaurant.httputils2service), written from its
// callers: main.initializeProcessGlobals calls _process_globals(), and the manifest declares it as a service. The HTTP
// work itself lives in httpjob and does not need this service to run. `running` counts the httpjob requests in flight
// (raised before the request thread starts, lowered once JobDone has been posted); the start harness waits on it.
package com.cytaria.libertyrestaurant;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.concurrent.atomic.AtomicInteger;

public class httputils2service extends Service {
    public static final AtomicInteger running = new AtomicInteger();

    public static String _process_globals() throws Exception {
        return "";
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
