// Stand-in for the restaurant's server that the app talks to (the real one is not available). NOT a licensed server: checkServer never answers "acquistato".
package restaurantserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's POSTs at /restaurant. The body is one flat JSON object: the command's fields plus the envelope
 * of sync.makePost (command, ver, app, pwd_com, id_device, id_cameriere, device). Replies are flat JSON objects with
 * indexed keys, computed from the seed file and from the state kept while running (the state is the parsed seed,
 * changed in place; dump() returns it).
 */
public class RestaurantServer {
    static final String NOT_LICENSED = "Server sostitutivo di prova, non \u00e8 un server con licenza: si usa il database di prova";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final int requestedPort;
    private final Map<String, Object> st;
    private HttpServer http;
    private long nextOrderId, nextLineId, nextMessageId;

    public RestaurantServer(int port, String seedPath) {
        this(port, seedPath, Boolean.getBoolean("restaurantserver.slide"));
    }

    /** slide = true sends comanda_facile_slide = -1 (slide UI) instead of the seed's value. */
    @SuppressWarnings("unchecked")
    public RestaurantServer(int port, String seedPath, boolean slide) {
        requestedPort = port;
        try {
            st = (Map<String, Object>) Json.parse(Files.readString(Path.of(seedPath), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String k : List.of("camerieri", "sale", "tavoli", "categorie", "piatti", "variazioni", "variazioni_categorie",
                "pezzi_partizionati", "ordini", "messaggi", "piatti_fatti", "messaggi_inviati")) st.putIfAbsent(k, new ArrayList<>());
        st.putIfAbsent("opzioni", new LinkedHashMap<>());
        if (slide) map(st, "opzioni").put("comanda_facile_slide", -1L);
        nextOrderId = 500;
        // Line ids are handed out downwards, below every id given so far: the app stores them as its own line ids, and
        // its new local lines always take ids above every id it has stored, so the two never meet (the app deletes
        // lines by id without an order filter).
        nextLineId = 1_000_000_000;
        for (Map<String, Object> o : list("ordini")) {
            nextOrderId = Math.max(nextOrderId, lng(o, "id_comanda") + 1);
            for (Map<String, Object> l : list(o, "righe")) nextLineId = Math.min(nextLineId, lng(l, "id_merce_comanda") - 1);
        }
        nextMessageId = 1;
        for (Map<String, Object> m : list("messaggi")) nextMessageId = Math.max(nextMessageId, lng(m, "id_messaggio") + 1);
        // The seed gives a dishes-ready message's age in seconds (creato, and tikker_letto once read): times of now.
        for (Map<String, Object> m : list("piatti_fatti"))
            for (String k : List.of("creato", "tikker_letto"))
                if (lng(m, k) > 0) m.put(k, tikker() - lng(m, k));
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/restaurant", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public int port() {
        return http != null ? http.getAddress().getPort() : requestedPort;
    }

    /** The whole state (seed + orders, messages, read flags...) as JSON text, for tests. */
    public synchronized String dump() {
        return Json.write(st);
    }

    /** Queues a message for a waiter (0 = every waiter), as the cashier/kitchen would; returns its id. */
    public synchronized long addMessage(long idCameriere, String oggetto, String testo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id_messaggio", nextMessageId++);
        m.put("id_cameriere", idCameriere);
        m.put("oggetto_messaggio", oggetto);
        m.put("testo_messaggio", testo);
        m.put("letto_da", new ArrayList<>());
        list("messaggi").add(m);
        return lng(m, "id_messaggio");
    }

    /** Usage: RestaurantServer <port> [seedPath (default stubs/seed.json)] [slide] */
    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: RestaurantServer <port> [seedPath] [slide]");
            System.exit(2);
        }
        RestaurantServer s = new RestaurantServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/seed.json",
                args.length > 2 && args[2].equals("slide"));
        s.start();
        System.out.println("RestaurantServer listening on http://127.0.0.1:" + s.port() + "/restaurant");
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().equals("/restaurant")) {
                code = 404;
                reply = error("solo POST su /restaurant");
            } else {
                Map<String, Object> q = (Map<String, Object>) Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply = answer(q);
                if (reply == null) {
                    code = 400;
                    reply = error("comando sconosciuto: " + q.get("command"));
                }
            }
        } catch (IllegalArgumentException | ClassCastException e) {
            code = 400;
            reply = error("richiesta non valida: " + e.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            reply = error(e.toString());
        }
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** The reply to one request, or null for an unknown command. */
    private synchronized Map<String, Object> answer(Map<String, Object> q) {
        Map<String, Object> r = new LinkedHashMap<>();
        switch (str(q.get("command"))) {
            case "checkServer" -> checkServer(q, r);
            case "getUtenti" -> getUtenti(r);
            case "getOpzioni" -> r.putAll(map(st, "opzioni"));
            case "getStatoTavoli" -> getStatoTavoli(r);
            case "getComande" -> orders(r, "id_comanda_");
            case "getPiatti" -> getPiatti(r);
            case "getSingolaComanda" -> getSingolaComanda(q, r);
            case "updateStatoTavoli" -> {
                tableStates(r);
                orders(r, "id_comanda_lcomm_");
                piattiFatti(r);
                stock(r);
            }
            case "sendComanda" -> sendComanda(q, r);
            case "updateGiacenze" -> stock(r);
            case "stampaPreconto" -> {
                Map<String, Object> o = order(lng(q, "id_comanda"));
                if (o != null) o.put("pre_conto", 1L);
                status(r, o != null, "Comanda non trovata");
            }
            case "sendVaiTurno" -> {
                Map<String, Object> o = order(lng(q, "id_comanda"));
                if (o == null) o = order(lng(table(str(q.get("tavolo"))), "id_comanda"));
                if (o != null) o.put("vai_turno", lng(q, "turno"));
                status(r, o != null, "Comanda non trovata");
            }
            case "sendNota" -> {
                Map<String, Object> o = order(lng(q, "id_comanda"));
                if (o != null) o.put("nota_interna", str(q.get("nota")));
                status(r, o != null, "Comanda non trovata");
            }
            case "sendMessaggio" -> {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : List.of("tavolo", "zona", "messaggio", "operatore")) m.put(k, q.get(k));
                m.put("ora", LocalDateTime.now().format(TIME));
                list("messaggi_inviati").add(m);
                status(r, true, "");
            }
            case "leggiMessaggi" -> {
                long w = lng(q, "id_cameriere");
                for (Map<String, Object> m : list("messaggi")) {
                    long to = lng(m, "id_cameriere");
                    if ((to == 0 || to == w) && !readers(m).contains(w)) {
                        for (String k : List.of("id_messaggio", "oggetto_messaggio", "testo_messaggio")) r.put(k, m.get(k));
                        break;
                    }
                }
            }
            case "marcaMessaggioLetto" -> {
                Map<String, Object> m = find(list("messaggi"), "id_messaggio", lng(q, "id_messaggio"));
                long w = lng(q, "id_cameriere");
                if (m != null && !readers(m).contains(w)) readers(m).add(w);
                status(r, m != null, "Messaggio non trovato");
            }
            case "refreshMessaggiPiattiFatti" -> {
                status(r, true, "");
                piattiFatti(r);
            }
            case "marcaMessaggioPiattoFattoLetto", "marcaMessaggioPiattoFattoDaLeggere" -> {
                Map<String, Object> m = find(list("piatti_fatti"), "id_piatto_fatto", lng(q, "id_messaggio"));
                boolean letto = str(q.get("command")).endsWith("Letto");
                if (m != null) {
                    m.put("letto_da", letto ? lng(q, "id_cameriere") : 0L);
                    m.put("tikker_letto", letto ? tikker() : 0L);
                }
                status(r, m != null, "Messaggio non trovato");
                piattiFatti(r);
            }
            default -> {
                return null;
            }
        }
        return r;
    }

    // ---- commands ----

    private void checkServer(Map<String, Object> q, Map<String, Object> r) {
        Map<String, Object> lic = map(st, "licenza");
        for (String k : List.of("versione_lc", "tipoLicenza")) if (lic.containsKey(k)) r.put(k, lic.get(k));
        String pwd = str(st.get("password"));
        // The purchase check stays in force: this stand-in never answers "acquistato".
        if (!pwd.isEmpty() && !pwd.equals(str(q.get("pwd_com")))) {
            r.put("status", "password_errata");
            r.put("err_msg", "Password errata");
        } else {
            r.put("status", "non_acquistato");
            r.put("err_msg", NOT_LICENSED);
        }
    }

    private void getUtenti(Map<String, Object> r) {
        List<Map<String, Object>> w = list("camerieri");
        r.put("num_operatori", (long) w.size() - 1);   // last index, not a count
        for (int i = 0; i < w.size(); i++)
            copy(r, w.get(i), i, "codice", "nickname", "sala_default", "no_canc", "pwd", "no_preferiti", "no_partizionati");
    }

    private void getStatoTavoli(Map<String, Object> r) {
        List<Map<String, Object>> t = list("tavoli");
        r.put("tot_tavoli", (long) t.size());
        for (int i = 0; i < t.size(); i++) {
            Map<String, Object> tv = t.get(i);
            copy(r, tv, i, "numero_tavolo", "coperti", "note", "id_sala", "id_comanda", "id_prenotazione");
            r.put("preconto_" + i, preconto(tv));
            Map<String, Object> sala = find(list("sale"), "id_sala", lng(tv, "id_sala"));
            r.put("nome_sala_" + i, sala != null ? str(sala.get("nome_sala")) : "");
            r.put("ordine_" + i, tv.get("ordine"));
        }
    }

    private void tableStates(Map<String, Object> r) {
        List<Map<String, Object>> t = list("tavoli");
        r.put("tot_tavoli", (long) t.size());
        for (int i = 0; i < t.size(); i++) {
            copy(r, t.get(i), i, "numero_tavolo", "id_prenotazione", "id_comanda");
            r.put("preconto_" + i, preconto(t.get(i)));
        }
    }

    /** Every open order; the id key is id_comanda_ (getComande) or id_comanda_lcomm_ (updateStatoTavoli). */
    private void orders(Map<String, Object> r, String idKey) {
        List<Map<String, Object>> o = list("ordini");
        r.put("tot_comande", (long) o.size());
        for (int i = 0; i < o.size(); i++) putOrder(r, idKey, i, o.get(i));
    }

    private void putOrder(Map<String, Object> r, String idKey, int i, Map<String, Object> o) {
        r.put(idKey + i, o.get("id_comanda"));
        copy(r, o, i, "coperti", "ultima_ordinazione", "stato", "id_operatore", "data", "gia_scaricato", "pre_conto",
                "vai_turno", "max_turno", "nota_interna");
    }

    private void getPiatti(Map<String, Object> r) {
        List<Map<String, Object>> p = list("piatti");
        r.put("tot_piatti", (long) p.size());
        for (int i = 0; i < p.size(); i++) {
            Map<String, Object> d = p.get(i);
            copy(r, d, i, "codice", "nome_prodotto", "id_categoria", "descrizione", "posizione", "preferito", "posizione_preferito",
                    "prezzo", "colore", "ingredienti", "allergeni", "articolo_partizionato", "um");
            for (Map.Entry<String, Object> e : map(d, "listini").entrySet()) r.put("listino_" + i + "_" + e.getKey(), e.getValue());
            r.put("giacenza_" + i, giacenza(d));
        }
        List<Map<String, Object>> c = list("categorie");
        r.put("tot_categorie", (long) c.size());
        for (int i = 0; i < c.size(); i++) {
            r.put("cat_id_categoria_" + i, c.get(i).get("id_categoria"));
            r.put("descrizione_categoria_" + i, c.get(i).get("descrizione"));
            r.put("posizione_categoria_" + i, c.get(i).get("posizione"));
        }
        List<Map<String, Object>> v = list("variazioni");
        r.put("tot_variazioni", (long) v.size());
        for (int i = 0; i < v.size(); i++) {
            r.put("id_variazione_" + i, v.get(i).get("id_variazione"));
            r.put("descrizione_variazione_" + i, v.get(i).get("descrizione"));
            r.put("prezzo_variazione_" + i, v.get(i).get("prezzo"));
        }
        List<Map<String, Object>> vc = list("variazioni_categorie");
        r.put("tot_variazioni_categoria", (long) vc.size());
        for (int i = 0; i < vc.size(); i++) {
            r.put("var_cat_id_tipo_merce_" + i, vc.get(i).get("id_tipo_merce"));
            r.put("var_cat_id_variazione_" + i, vc.get(i).get("id_variazione"));
        }
    }

    private void getSingolaComanda(Map<String, Object> q, Map<String, Object> r) {
        Map<String, Object> o = order(lng(q, "idComandaLComm"));
        if (o == null) o = order(lng(table(str(q.get("tavolo"))), "id_comanda"));
        r.put("idComandaLC", o != null ? o.get("id_comanda") : (Object) lng(q, "idComandaApp"));
        r.put("tot_comande", o != null ? 1L : 0L);
        r.put("lista_comande", o != null ? "(" + o.get("id_comanda") + ")" : "()");
        List<Map<String, Object>> righe = o != null ? list(o, "righe") : List.of();
        if (o != null) putOrder(r, "id_comanda_", 0, o);
        r.put("tot_merce_comande", (long) righe.size());
        long k = 0;
        for (int i = 0; i < righe.size(); i++) {
            Map<String, Object> l = righe.get(i);
            copy(r, l, i, "id_merce_comanda", "id_articolo", "descrizione", "codice_articolo_fornitore", "quantita", "gia_stampata",
                    "codice_articolo", "qta_stampata", "turno", "id_pezzo_partizionato");
            r.put("mc_id_comanda_" + i, o.get("id_comanda"));
            for (Map<String, Object> v : list(l, "variazioni")) {
                r.put("mcv_id_merce_comanda_" + k, l.get("id_merce_comanda"));
                r.put("mcv_id_variazione_" + k, v.get("id_variazione"));
                r.put("mcv_descrizione_" + k, v.get("descrizione"));
                r.put("mcv_maggiorazione_" + k, v.get("maggiorazione"));
                k++;
            }
        }
        r.put("tot_merce_comande_var", k);
    }

    private void sendComanda(Map<String, Object> q, Map<String, Object> r) {
        long app = lng(q, "idComandaApp");
        r.put("id_comanda_app", q.containsKey("idComandaApp") ? q.get("idComandaApp") : 0L);
        if (lng(q, "test") == 1) {          // configuration test: answered, nothing stored
            r.put("status", "OK");
            r.put("id_comanda_lcomm", 0L);
            return;
        }
        Map<String, Object> o = order(lng(q, "idComandaLcomm"));
        if (o == null && app != 0) o = find(list("ordini"), "id_comanda_app", app);   // a resend of a new order
        List<String> nums = new ArrayList<>();
        for (String n : str(q.get("numeriTavoli")).split(",")) if (!n.isBlank()) nums.add(n.trim());
        String bad = null;
        for (String n : nums) {
            Map<String, Object> t = table(n);
            if (t == null) bad = "Tavolo " + n + " sconosciuto";
            else if (lng(t, "id_comanda") != 0 && (o == null || lng(t, "id_comanda") != lng(o, "id_comanda")))
                bad = "Tavolo " + n + " occupato da un'altra comanda";
        }
        if (bad != null) {
            r.put("status", "ERRORE");
            r.put("err_msg", bad);
            r.put("id_comanda_lcomm", 0L);
            return;
        }
        // The app sends the full line set: it replaces the stored one. Lines with lcomm 0 are new.
        List<Map<String, Object>> old = o != null ? list(o, "righe") : List.of();
        List<Map<String, Object>> righe = new ArrayList<>();
        Map<Long, Map<String, Object>> byApp = new HashMap<>();
        for (long j = 0; j <= lng(q, "numComande"); j++) {
            long lid = lng(q, "id_merce_comanda_lcomm_" + j);
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("id_merce_comanda", lid > 0 && find(old, "id_merce_comanda", lid) != null ? lid : 0L);
            l.put("id_articolo", lng(q, "id_articolo_" + j));
            l.put("descrizione", str(q.get("descrizione_" + j)));
            l.put("codice_articolo_fornitore", "");
            l.put("quantita", dbl(q, "quantita_" + j));
            l.put("gia_stampata", 1L);     // "printed" in the kitchen on arrival
            l.put("codice_articolo", str(l.get("id_articolo")));
            l.put("qta_stampata", l.get("quantita"));
            l.put("turno", Math.max(1, lng(q, "turno_" + j)));
            l.put("id_pezzo_partizionato", lng(q, "id_pezzo_partizionato_" + j));
            l.put("variazioni", new ArrayList<Map<String, Object>>());
            righe.add(l);
            byApp.put(lng(q, "id_merce_comanda_app_" + j), l);
        }
        for (long k = 0; k <= lng(q, "numVariazioni"); k++) {
            Map<String, Object> l = byApp.get(lng(q, "var_id_merce_comanda_" + k));
            if (l == null) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id_variazione", lng(q, "id_variazione_" + k));
            v.put("descrizione", str(q.get("var_descrizione_" + k)));
            v.put("maggiorazione", dbl(q, "var_maggiorazione_" + k));
            list(l, "variazioni").add(v);
        }
        String nota = q.get("nota_interna") instanceof String s ? s : o != null ? str(o.get("nota_interna")) : "";
        String tail = "|" + lng(q, "coperti") + "|" + nota + "|" + nums;
        if (o != null && (Json.write(righe) + tail).equals(o.get("firma"))) {   // nothing changed
            r.put("status", "NO_UPDATE");
            r.put("id_comanda_lcomm", o.get("id_comanda"));
            return;
        }
        for (Map<String, Object> l : righe) if (lng(l, "id_merce_comanda") == 0) l.put("id_merce_comanda", nextLineId--);
        // stock of plain dishes follows the quantity change of this order
        Map<Long, Double> delta = new HashMap<>();
        for (Map<String, Object> l : righe) delta.merge(lng(l, "id_articolo"), dbl(l, "quantita"), Double::sum);
        for (Map<String, Object> l : old) delta.merge(lng(l, "id_articolo"), -dbl(l, "quantita"), Double::sum);
        for (Map.Entry<Long, Double> e : delta.entrySet()) {
            Map<String, Object> d = find(list("piatti"), "codice", e.getKey());
            if (d != null && lng(d, "articolo_partizionato") != 1) d.put("giacenza", dbl(d, "giacenza") - e.getValue());
        }
        if (o == null) {
            o = new LinkedHashMap<>();
            o.put("id_comanda", nextOrderId++);
            o.put("id_comanda_app", app);
            o.put("stato", 0L);
            o.put("id_operatore", lng(q, "id_operatore"));
            o.put("data", LocalDate.now().toString());
            o.put("gia_scaricato", 0L);
            o.put("pre_conto", 0L);
            o.put("vai_turno", 0L);
            list("ordini").add(o);
        }
        long maxTurno = 1;
        for (Map<String, Object> l : righe) maxTurno = Math.max(maxTurno, lng(l, "turno"));
        o.put("coperti", lng(q, "coperti"));
        o.put("ultima_ordinazione", LocalDateTime.now().format(TIME));
        o.put("max_turno", maxTurno);
        o.put("nota_interna", nota);
        o.put("righe", righe);
        o.put("firma", Json.write(righe) + tail);
        long id = lng(o, "id_comanda");
        for (Map<String, Object> t : list("tavoli")) {
            if (nums.contains(str(t.get("numero_tavolo")))) t.put("id_comanda", id);
            else if (lng(t, "id_comanda") == id) t.put("id_comanda", 0L);
        }
        r.put("status", "OK");
        r.put("id_comanda_lcomm", id);
    }

    /** Dishes-ready messages from the kitchen monitors, with their read state (letto_da 0 = unread). */
    private void piattiFatti(Map<String, Object> r) {
        List<Map<String, Object>> p = list("piatti_fatti");
        r.put("tot_piatti_fatti", (long) p.size());
        for (int i = 0; i < p.size(); i++)
            for (String k : List.of("id_piatto_fatto", "messaggio", "monitor", "tavolo", "creato", "tikker_letto", "letto_da"))
                r.put("piatti_fatti_" + k + "_" + i, p.get(i).get(k));
    }

    /** Stock of plain dishes as "codice:stock" and the free pieces of partitioned dishes as "id:codice:pezzo" (last-index counts). */
    private void stock(Map<String, Object> r) {
        int n = 0;
        for (Map<String, Object> d : list("piatti"))
            if (lng(d, "articolo_partizionato") != 1) r.put("giacenza_art_" + n++, d.get("codice") + ":" + Json.num(giacenza(d)));
        r.put("num_giacenza_art", (long) n - 1);
        n = 0;
        for (Map<String, Object> p : freePieces())
            r.put("seriali_art_" + n++, p.get("id_articolo_partizionato") + ":" + p.get("id_articolo") + ":" + Json.num(p.get("pezzo")));
        r.put("num_seriali_art", (long) n - 1);
    }

    // ---- state helpers ----

    private Object giacenza(Map<String, Object> d) {
        if (lng(d, "articolo_partizionato") != 1) return d.containsKey("giacenza") ? d.get("giacenza") : 0L;
        long n = 0;
        for (Map<String, Object> p : freePieces()) if (lng(p, "id_articolo") == lng(d, "codice")) n++;
        return n;
    }

    /** Pieces not taken by a line of an open order. */
    private List<Map<String, Object>> freePieces() {
        List<Map<String, Object>> free = new ArrayList<>(list("pezzi_partizionati"));
        for (Map<String, Object> o : list("ordini"))
            for (Map<String, Object> l : list(o, "righe"))
                free.removeIf(p -> lng(p, "id_articolo_partizionato") == lng(l, "id_pezzo_partizionato"));
        return free;
    }

    private long preconto(Map<String, Object> table) {
        Map<String, Object> o = order(lng(table, "id_comanda"));
        return o != null ? lng(o, "pre_conto") : 0L;
    }

    private Map<String, Object> order(long id) {
        return id > 0 ? find(list("ordini"), "id_comanda", id) : null;
    }

    private Map<String, Object> table(String numero) {
        for (Map<String, Object> t : list("tavoli")) if (str(t.get("numero_tavolo")).equals(numero)) return t;
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Long> readers(Map<String, Object> m) {
        return (List<Long>) m.computeIfAbsent("letto_da", k -> new ArrayList<Long>());
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, long value) {
        for (Map<String, Object> m : l) if (lng(m, key) == value) return m;
        return null;
    }

    private static void status(Map<String, Object> r, boolean ok, String err) {
        r.put("status", ok ? "OK" : "ERRORE");
        if (!ok) r.put("err_msg", err);
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        status(r, false, msg);
        return r;
    }

    /** Copies the keys present in m into r as key_i. */
    private static void copy(Map<String, Object> r, Map<String, Object> m, int i, String... keys) {
        for (String k : keys) if (m.containsKey(k)) r.put(k + "_" + i, m.get(k));
    }

    /** Seconds since 1899-12-30 plus one hour, as the app's miscfunction.getTikker counts. */
    private static long tikker() {
        long ole = LocalDateTime.of(1899, 12, 30, 0, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return (System.currentTimeMillis() - ole) / 1000 + 3600;
    }

    private List<Map<String, Object>> list(String key) {
        return list(st, key);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v == null) m.put(key, v = new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    private static String str(Object v) {
        return v == null ? "" : v instanceof Number ? Json.num(v) : v.toString();
    }

    private static double dbl(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number n) return n.doubleValue();
        String s = str(v).trim();
        return s.isEmpty() || s.equals("null") ? 0 : Double.parseDouble(s);
    }

    private static long lng(Map<String, Object> m, String key) {
        return (long) dbl(m, key);
    }
}
