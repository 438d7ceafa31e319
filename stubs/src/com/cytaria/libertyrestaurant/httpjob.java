// Stand-in for the HttpJob class module (com.cytaria.libertyrestaurant.httpjob), written from its callers: sync does
// `j._initialize(ba, name, target)`, `_poststring(url, json)`, then `j._getrequest().setTimeout(ms)`; the target
// module's JobDone(job) reads _success, _jobname, _errormessage and _getstring(), then may call _release().
// _poststring checks the URL at once (a bad address throws, which sync.makePost reports), then, once the current UI
// message is done (so the timeout set right after the call applies), POSTs the text as UTF-8 JSON with
// HttpURLConnection on a background thread. The result is stored on the UI thread and JobDone is delivered with
// Common.CallSubDelayed2(ba, target, "JobDone", job); a target class without a _jobdone sub gets nothing.
package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httpjob {
    public BA ba;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    private String _reply = "";
    private final Req _req = new Req();

    /** The request behind the job; only its timeout (connect and read, ms) is set by the callers. */
    public static class Req {
        private volatile int timeout = 30000;
        private URL url;
        private byte[] body;

        public void setTimeout(int ms) { timeout = ms; }
    }

    public String _initialize(BA _ba, String _name, Object _target) throws Exception {
        ba = _ba;
        _jobname = _name;
        this._target = _target;
        return "";
    }

    public Req _getrequest() throws Exception {
        return _req;
    }

    public String _getstring() throws Exception {
        return _reply;
    }

    /** Release frees the job's response file; this stand-in keeps the reply in memory, so there is nothing to free. */
    public String _release() throws Exception {
        return "";
    }

    public String _poststring(String _link, String _text) throws Exception {
        _req.url = new URL(_link);
        _req.url.toURI();
        _req.body = _text.getBytes(StandardCharsets.UTF_8);
        httputils2service.running.incrementAndGet();
        BA.handler.post(() -> new Thread(this::execute, "httpjob " + _jobname).start());
        return "";
    }

    private void execute() {
        boolean ok = false;
        String error = "", reply = "";
        try {
            HttpURLConnection c = (HttpURLConnection) _req.url.openConnection();
            c.setConnectTimeout(_req.timeout);
            c.setReadTimeout(_req.timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            c.setFixedLengthStreamingMode(_req.body.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(_req.body);
            }
            int code = c.getResponseCode();
            ok = code >= 200 && code < 300;
            InputStream in = ok ? c.getInputStream() : c.getErrorStream();
            if (in != null) try (InputStream i = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = i.read(b)) > 0; ) buf.write(b, 0, n);
                reply = buf.toString("UTF-8");
            }
            if (!ok) error = c.getResponseMessage() != null ? c.getResponseMessage() : "HTTP " + code;
            c.disconnect();
        } catch (Exception e) {
            ok = false;
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        final boolean fOk = ok;
        final String fError = error, fReply = ok ? reply : "";
        BA.handler.post(() -> {
            try {
                _success = fOk;
                _errormessage = fError;
                _reply = fReply;
                if (hasJobDone(_target)) Common.CallSubDelayed2(ba, _target, "JobDone", this);
            } finally {
                httputils2service.running.decrementAndGet();
            }
        });
    }

    /** Targets are module classes (X.getObject()); one without _jobdone (e.g. a sendNota target) is skipped here, so
     *  a reply never starts an activity that cannot take it. Other target kinds go to CallSubDelayed2 as they are. */
    private static boolean hasJobDone(Object target) {
        if (!(target instanceof Class)) return target != null;
        for (Method m : ((Class<?>) target).getMethods())
            if (m.getName().equals("_jobdone")) return true;
        return false;
    }
}
