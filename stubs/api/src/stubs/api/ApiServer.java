// Stand-in for the app's API server (api.learning.example): answers from stubs/api/data.json.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ApiServer {

    private static final String[] GUIDE_OPTIONAL = {"answer", "option_1", "option_2", "option_3", "option_4", "option_answer_id"};
    private static final String[] MCQ_FIELDS = {"id", "question", "option_1", "option_2", "option_3", "option_4", "answer_no"};

    private static HttpServer server;
    private static JsonObject data;
    private static final Map<Integer, JsonObject> bookOfChapter = new HashMap<>();
    private static final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public static synchronized void start() {
        if (server != null) return;
        try {
            String file = System.getProperty("api.data", "stubs/api/data.json");
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            bookOfChapter.clear();
            for (JsonElement b : data.getAsJsonArray("books"))
                for (JsonElement c : b.getAsJsonObject().getAsJsonArray("chapters"))
                    bookOfChapter.put(num(c, "id"), b.getAsJsonObject());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.learning.example"), 80), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
        } catch (IOException e) {
            server = null;
            throw new RuntimeException(e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    /** Recorded MCQ reports, each "mcqId/reportType", oldest first. */
    public static List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static void main(String[] a) {
        start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonElement body;
        try {
            body = route(ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+"), query(ex.getRequestURI().getRawQuery()));
        } catch (NumberFormatException e) {
            body = null;
        }
        byte[] out = (body == null ? "{\"error\":\"not found\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static boolean is(String[] p, String pattern) {
        String[] q = pattern.split("/");
        if (p.length != q.length) return false;
        for (int i = 0; i < q.length; i++)
            if (!q[i].equals("*") && !q[i].equals(p[i])) return false;
        return true;
    }

    private static JsonElement route(String[] p, Map<String, String> q) {
        if (is(p, "v2/available/book_resources/*")) return resources(Integer.parseInt(p[3]));
        if (p.length < 2 || !p[0].equals("v1")) return null;
        if (is(p, "v1/gseb_book/*/*/*")) return books(Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
        if (is(p, "v1/mcq/gseb/get")) return mcqs(q);
        if (is(p, "v1/mcq/gseb/report/*/*")) return report(Integer.parseInt(p[4]), Integer.parseInt(p[5]));
        if (is(p, "v1/mcq/gseb/book-list/*/*")) return mcqBooks(Integer.parseInt(p[4]), Integer.parseInt(p[5]));
        if (is(p, "v1/mcq/gseb/chapter-list/*/*/*")) return mcqChapters(Integer.parseInt(p[4]), Integer.parseInt(p[5]), Integer.parseInt(p[6]));
        if (is(p, "v1/guide/*")) return guide(Integer.parseInt(p[2]));
        if (is(p, "v1/essay/std/*")) return essays(Integer.parseInt(p[3]), null);
        if (is(p, "v1/essay/std/*/*")) return essays(Integer.parseInt(p[3]), p[4]);
        if (is(p, "v1/essay/single/*")) return essay(Integer.parseInt(p[3]));
        if (is(p, "v1/gseb_news/all")) return news();
        if (is(p, "v1/balshrushti/all")) return data.getAsJsonArray("balshrushti");
        if (is(p, "v1/blueprint/*/*/all")) return blueprints(Integer.parseInt(p[2]), Integer.parseInt(p[3]));
        if (is(p, "v1/old-paper/*/*/year")) return paperYears(Integer.parseInt(p[2]), Integer.parseInt(p[3]));
        if (is(p, "v1/old-paper/*/*/*")) return papers(Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
        if (is(p, "v1/videos/*")) return videos(Integer.parseInt(p[2]));
        if (is(p, "v1/videos/*/*")) return subjectVideos(Integer.parseInt(p[2]), Integer.parseInt(p[3]));
        if (is(p, "v1/credit/all")) return data.getAsJsonArray("credits");
        if (is(p, "v1/purchase/remove_ads_details")) {
            JsonObject o = new JsonObject();
            o.addProperty("text", data.get("remove_ads_text").getAsString());
            return o;
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static int num(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsInt();
    }

    private static JsonArray list(JsonElement parent, String key) {
        JsonElement e = parent.getAsJsonObject().get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private static List<JsonObject> booksOf(int std, int sem) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement b : data.getAsJsonArray("books"))
            if (num(b, "standard_id") == std && num(b, "semester_no") == sem) r.add(b.getAsJsonObject());
        r.sort(Comparator.comparingInt(b -> num(b, "index")));
        return r;
    }

    private static JsonArray books(int std, int sem, int stream) {
        JsonArray a = new JsonArray();
        for (JsonObject b : booksOf(std, sem))
            if (num(b, "stream") == stream) a.add(b);
        return a;
    }

    private static JsonObject resources(int bookId) {
        JsonObject r = new JsonObject();
        for (JsonElement b : data.getAsJsonArray("books")) {
            if (num(b, "id") != bookId) continue;
            for (JsonElement c : list(b, "chapters")) {
                String id = String.valueOf(num(c, "id"));
                JsonObject res = new JsonObject();
                res.add("videos2", list(data.get("videos"), id));
                res.addProperty("guide_questions_count", list(data.get("guide"), id).size());
                res.addProperty("mcqs_count", list(data.get("mcqs"), id).size());
                JsonArray one = new JsonArray();
                one.add(res);
                r.add(id, one);
            }
        }
        return r;
    }

    private static JsonArray mcqs(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        String chapter = q.get("chapter_id");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("mcqs").entrySet()) {
            JsonObject book = bookOfChapter.get(Integer.parseInt(e.getKey()));
            if (book == null || !matches(q, "standard_id", book) || !matches(q, "semester_no", book) || !matches(q, "subject_id", book)) continue;
            if (chapter != null && !chapter.equals("0") && Integer.parseInt(chapter) != Integer.parseInt(e.getKey())) continue;
            for (JsonElement m : e.getValue().getAsJsonArray()) {
                JsonObject o = new JsonObject();
                for (String f : MCQ_FIELDS) o.add(f, m.getAsJsonObject().get(f));
                found.add(o);
            }
        }
        if ("1".equals(q.get("random"))) Collections.shuffle(found);
        else found.sort(Comparator.comparingInt(m -> num(m, "id")));
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : found.size();
        JsonArray a = new JsonArray();
        found.stream().limit(Math.max(0, limit)).forEach(a::add);
        return a;
    }

    private static boolean matches(Map<String, String> q, String key, JsonObject book) {
        return !q.containsKey(key) || Integer.parseInt(q.get(key)) == num(book, key);
    }

    private static JsonObject report(int mcqId, int type) {
        reports.add(mcqId + "/" + type);
        JsonObject o = new JsonObject();
        o.addProperty("status", "recorded");
        o.addProperty("mcq_id", mcqId);
        o.addProperty("report_type", type);
        return o;
    }

    private static JsonArray mcqBooks(int std, int sem) {
        JsonArray a = new JsonArray();
        for (JsonObject b : booksOf(std, sem)) {
            if (mcqChapters(std, sem, num(b, "id")).size() == 0) continue;
            JsonObject o = new JsonObject();
            o.add("id", b.get("id"));
            o.add("subject_id", b.get("subject_id"));
            o.add("name", b.get("name"));
            a.add(o);
        }
        return a;
    }

    private static JsonArray mcqChapters(int std, int sem, int bookId) {
        JsonArray a = new JsonArray();
        for (JsonObject b : booksOf(std, sem)) {
            if (num(b, "id") != bookId) continue;
            for (JsonElement c : list(b, "chapters")) {
                if (list(data.get("mcqs"), String.valueOf(num(c, "id"))).size() == 0) continue;
                JsonObject o = new JsonObject();
                o.add("chapter_id", c.getAsJsonObject().get("id"));
                o.add("chapter_name", c.getAsJsonObject().get("chapter_name"));
                a.add(o);
            }
        }
        return a;
    }

    private static JsonArray guide(int chapterId) {
        JsonArray a = new JsonArray();
        for (JsonElement g : list(data.get("guide"), String.valueOf(chapterId))) {
            JsonObject o = g.deepCopy().getAsJsonObject();
            o.addProperty("chapter_id", chapterId);
            for (JsonElement s : list(o, "sub_questions"))
                for (String k : GUIDE_OPTIONAL)
                    if (!s.getAsJsonObject().has(k)) s.getAsJsonObject().add(k, JsonNull.INSTANCE);
            a.add(o);
        }
        return a;
    }

    private static JsonArray essays(int std, String lang) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("essays")) {
            if (num(e, "min_std") > std || num(e, "max_std") < std) continue;
            if (lang != null && !lang.equals(e.getAsJsonObject().get("language").getAsString())) continue;
            JsonObject o = e.deepCopy().getAsJsonObject();
            o.remove("essay");
            a.add(o);
        }
        return a;
    }

    private static JsonArray essay(int id) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("essays"))
            if (num(e, "id") == id) a.add(e);
        return a;
    }

    private static JsonArray news() {
        List<JsonObject> items = new ArrayList<>();
        data.getAsJsonArray("news").forEach(n -> items.add(n.getAsJsonObject()));
        Comparator<JsonObject> byDate = Comparator.comparing(n -> n.get("date_published").getAsString());
        items.sort(byDate.thenComparingInt(n -> num(n, "id")).reversed());
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject subject(JsonObject row) {
        JsonObject s = data.getAsJsonObject("subjects").getAsJsonObject(row.get("subject_id").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("subject_name", s == null ? "" : s.get("name").getAsString());
        o.addProperty("subject_is_ncert", s == null ? 0 : s.get("is_ncert").getAsInt());
        return o;
    }

    private static JsonArray blueprints(int std, int sem) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("blueprints")) {
            JsonObject entry = e.getAsJsonObject();
            if (num(entry, "standard_id") != std || num(entry, "semester_no") != sem) continue;
            for (JsonElement d : list(entry, "documents")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "standard_id", "subject_id", "semester_no"}) o.add(k, entry.get(k));
                subject(entry).entrySet().forEach(s -> o.add(s.getKey(), s.getValue()));
                d.getAsJsonObject().entrySet().forEach(s -> o.add(s.getKey(), s.getValue()));
                a.add(o);
            }
        }
        return a;
    }

    private static List<JsonObject> papersOf(int std, int sem) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("papers"))
            if (num(e, "standard_id") == std && num(e, "semester_no") == sem) r.add(e.getAsJsonObject());
        return r;
    }

    private static JsonArray paperYears(int std, int sem) {
        TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        papersOf(std, sem).forEach(p -> years.add(num(p, "year")));
        JsonArray a = new JsonArray();
        for (int y : years) {
            JsonObject o = new JsonObject();
            o.addProperty("year", y);
            a.add(o);
        }
        return a;
    }

    private static JsonArray papers(int std, int sem, int year) {
        JsonArray a = new JsonArray();
        for (JsonObject p : papersOf(std, sem)) {
            if (num(p, "year") != year) continue;
            JsonObject o = p.deepCopy();
            JsonArray v = (JsonArray) o.remove("videos");
            for (int i = 0; i < 5; i++) o.addProperty("video_" + (i + 1), v != null && i < v.size() ? v.get(i).getAsString() : "");
            subject(p).entrySet().forEach(s -> o.add(s.getKey(), s.getValue()));
            a.add(o);
        }
        return a;
    }

    private static JsonArray videos(int chapterId) {
        return list(data.get("videos"), String.valueOf(chapterId));
    }

    private static JsonObject subjectVideos(int std, int subject) {
        JsonObject o = new JsonObject();
        for (JsonElement b : data.getAsJsonArray("books")) {
            if (num(b, "standard_id") != std || num(b, "subject_id") != subject) continue;
            for (JsonElement c : list(b, "chapters")) o.add(String.valueOf(num(c, "id")), videos(num(c, "id")));
        }
        return o;
    }
}
