// Stand-in for the app's server (not the real backend): its in-memory state, loaded from data.json, and the response shapes built from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Loads the data.json resource with every "{server}" placeholder replaced by the given server
 * base, and keeps its objects in mutable lists and maps shared by the builders below. The
 * constructor turns each relative "agoHours" into an absolute epoch-millisecond time counted back
 * from construction. It also copies each resource's "episodes" into child resources that carry the
 * parent's id in "parentId". The builders then assemble response objects from this state, mostly
 * with millisecond times and some with seconds. The helpers i, l and str read fields, yielding 0
 * or null when a field is missing, and page cuts a list into one page (default size 10).
 */
final class StandInData {
    static final long HOUR = 3600_000L;
    static final long DAY = 24 * HOUR;

    final String server;
    final JsonObject account;
    final JsonObject member;
    final JsonObject school;
    final JsonObject grade;
    final int latestVersion;
    final JsonArray init;
    final List<JsonObject> students = new ArrayList<>();
    final List<JsonObject> courses = new ArrayList<>();
    final List<JsonObject> tasks = new ArrayList<>();
    final List<JsonObject> publishes = new ArrayList<>();
    final List<JsonObject> taskPublishes = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> resources = new ArrayList<>();
    final List<JsonObject> sections = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final Map<Integer, JsonObject> experts = new HashMap<>();
    final Map<Integer, JsonObject> commenters = new HashMap<>();

    /** Session token → expiry (ms). */
    final Map<String, Long> sessions = new HashMap<>();
    /** Phone → verify code sent to it. */
    final Map<String, String> sentCodes = new HashMap<>();
    final Set<String> ossTokens = new HashSet<>();
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    final Map<String, String> objectTypes = new HashMap<>();
    final Set<Integer> likedComments = new HashSet<>();
    final List<String> feedbacks = new ArrayList<>();
    private int nextId = 10001;

    StandInData(String server) throws IOException {
        this.server = server;
        JsonObject d;
        try (InputStream in = StandInData.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("standin/server/data.json not on the classpath");
            }
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{server}", server);
            d = JsonParser.parseString(text).getAsJsonObject();
        }
        long now = System.currentTimeMillis();
        account = d.getAsJsonObject("account");
        member = d.getAsJsonObject("member");
        school = d.getAsJsonObject("school");
        grade = d.getAsJsonObject("grade");
        latestVersion = d.get("latestVersion").getAsInt();
        init = d.getAsJsonArray("init");
        addAll(students, d, "students");
        addAll(courses, d, "courses");
        addAll(tasks, d, "tasks");
        addAll(messages, d, "messages");
        addAll(sections, d, "sections");
        addAll(comments, d, "comments");
        for (JsonElement e : d.getAsJsonArray("experts")) {
            experts.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : d.getAsJsonArray("commenters")) {
            commenters.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : d.getAsJsonArray("publishes")) {
            JsonObject p = e.getAsJsonObject();
            long t = now - i(p, "agoHours") * HOUR;
            p.addProperty("publishTime", t);
            p.addProperty("endTime", t + i(find(courses, i(p, "courseId")), "days") * DAY);
            for (JsonElement r : p.getAsJsonArray("results")) {
                JsonObject res = r.getAsJsonObject();
                if (res.has("entries")) {
                    for (JsonElement x : res.getAsJsonArray("entries")) {
                        x.getAsJsonObject().addProperty("time", now - i(x.getAsJsonObject(), "agoHours") * HOUR);
                    }
                }
                if (res.has("doneAgoHours")) {
                    res.addProperty("doneTime", now - i(res, "doneAgoHours") * HOUR);
                }
            }
            publishes.add(p);
        }
        for (JsonElement e : d.getAsJsonArray("taskPublishes")) {
            JsonObject p = e.getAsJsonObject();
            long t = now - i(p, "agoHours") * HOUR;
            p.addProperty("publishTime", t);
            p.addProperty("endTime", t + i(p, "hours") * HOUR);
            taskPublishes.add(p);
        }
        for (JsonObject m : messages) {
            m.addProperty("pushTime", now - i(m, "agoHours") * HOUR);
        }
        for (JsonObject c : comments) {
            c.addProperty("time", now - i(c, "agoHours") * HOUR);
        }
        for (JsonElement e : d.getAsJsonArray("resources")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("time", now - i(r, "agoHours") * HOUR);
            r.addProperty("parentId", 0);
            resources.add(r);
            if (r.has("episodes")) {
                int n = 0;
                for (JsonElement x : r.getAsJsonArray("episodes")) {
                    JsonObject ep = r.deepCopy();
                    ep.remove("episodes");
                    ep.addProperty("parentId", i(r, "id"));
                    ep.addProperty("rank", 0);
                    ep.addProperty("subTitle", str(r, "title"));
                    ep.addProperty("readNum", i(r, "readNum") / 10);
                    ep.addProperty("time", now - i(r, "agoHours") * HOUR + (++n) * HOUR);
                    for (Map.Entry<String, JsonElement> f : x.getAsJsonObject().entrySet()) {
                        ep.add(f.getKey(), f.getValue());
                    }
                    resources.add(ep);
                }
                r.addProperty("nodes", n);
            }
        }
    }

    int newId() {
        return nextId++;
    }

    // ---- lookups and small helpers

    static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (i(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber() ? 0 : e.getAsInt();
    }

    static long l(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean ranked(JsonObject o, int rank) {
        if (rank < 0 || rank > 2 || !o.has("ranks")) {
            return true;
        }
        for (JsonElement e : o.getAsJsonArray("ranks")) {
            if (e.getAsInt() == rank) {
                return true;
            }
        }
        return false;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String md5(String s) {
        return md5Bytes(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Bytes(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An OSS object key becomes a link to this server; absolute links stay as they are. */
    String link(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://")) {
            return keyOrUrl;
        }
        return server + "/" + keyOrUrl.replaceFirst("^/+", "");
    }

    static JsonObject page(List<? extends JsonElement> all, int page, int limit) {
        int p = Math.max(page, 1);
        int size = limit < 1 ? 10 : limit;
        JsonArray list = new JsonArray();
        for (int k = (p - 1) * size; k < all.size() && k < p * size; k++) {
            list.add(all.get(k));
        }
        JsonObject o = new JsonObject();
        o.addProperty("pageSize", size);
        o.addProperty("currPage", p);
        o.add("contList", list);
        return o;
    }

    // ---- class, courses, tasks

    JsonObject gradeView() {
        JsonObject g = grade.deepCopy();
        g.addProperty("studentNum", students.size());
        return g;
    }

    List<JsonObject> studentsById() {
        List<JsonObject> list = new ArrayList<>(students);
        list.sort(Comparator.comparingInt(s -> i(s, "id")));
        return list;
    }

    int courseTheme(JsonObject course) {
        return i(course, "courseThemeId");
    }

    boolean active(JsonObject publish) {
        return System.currentTimeMillis() < l(publish, "endTime");
    }

    /** The course list row (CourseListBean.Cont) of a course or of a task-bank task. */
    JsonObject cont(JsonObject c, boolean task) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject p : task ? taskPublishes : publishes) {
            if (i(p, task ? "taskId" : "courseId") == i(c, "id")) {
                own.add(p);
            }
        }
        JsonObject latest = null;
        for (JsonObject p : own) {
            if (latest == null || l(p, "publishTime") > l(latest, "publishTime")) {
                latest = p;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", i(c, "id"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("subTitle", str(c, "subTitle"));
        String icon = c.has("iconLink") ? str(c, "iconLink") : server + "/static/image.png";
        o.addProperty("iconLink", icon);
        JsonObject iconBean = new JsonObject();
        iconBean.addProperty("width", 64);
        iconBean.addProperty("height", 64);
        iconBean.addProperty("fileLink", icon);
        o.add("icon", iconBean);
        o.addProperty("state", latest != null && active(latest) ? 1 : 0);
        o.addProperty("publishId", latest == null ? 0 : i(latest, "id"));
        o.addProperty("publishNum", i(c, "publishNum") + own.size());
        o.addProperty("lastPublishTime", latest == null ? 0 : l(latest, "publishTime") / 1000);
        o.add("labels", c.has("labels") ? c.get("labels") : new JsonArray());
        o.add("feedbackModes", c.has("feedbackModes") ? c.get("feedbackModes") : new JsonArray());
        o.addProperty("taskNum", i(c, "taskNum"));
        o.addProperty("taskCompleteMinute", i(c, "taskCompleteMinute"));
        o.addProperty("compleTime", i(c, "compleTime"));
        return o;
    }

    // ---- published course works

    int totalNum(JsonObject course) {
        switch (courseTheme(course)) {
            case 1: return i(course, "taskNum");
            case 2: return course.getAsJsonObject("genius").getAsJsonArray("stages").size();
            case 3: return i(course, "days");
            default: return 1;
        }
    }

    JsonObject result(JsonObject publish, int studentId) {
        for (JsonElement e : publish.getAsJsonArray("results")) {
            if (i(e.getAsJsonObject(), "student") == studentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    int completeNum(JsonObject course, JsonObject result) {
        if (result == null) {
            return 0;
        }
        switch (courseTheme(course)) {
            case 1: return i(result, "completeNum");
            case 2:
                int n = 0;
                for (JsonElement s : course.getAsJsonObject("genius").getAsJsonArray("stages")) {
                    if (stageDone(s.getAsJsonObject(), result)) {
                        n++;
                    }
                }
                return n;
            case 3: return result.has("entries") ? result.getAsJsonArray("entries").size() : 0;
            default: return result.has("doneTime") ? 1 : 0;
        }
    }

    static boolean stageDone(JsonObject stage, JsonObject result) {
        if (result == null || !result.has("answers")) {
            return false;
        }
        for (JsonElement item : stage.getAsJsonArray("courseItems")) {
            if (!result.getAsJsonObject("answers").has(String.valueOf(i(item.getAsJsonObject(), "id")))) {
                return false;
            }
        }
        return true;
    }

    /** WorkPublishBean with its students (WorkStudentBean). */
    JsonObject work(JsonObject p) {
        JsonObject course = find(courses, i(p, "courseId"));
        int total = totalNum(course);
        JsonArray list = new JsonArray();
        int done = 0;
        int conduct = 0;
        for (JsonObject s : studentsById()) {
            int n = completeNum(course, result(p, i(s, "id")));
            JsonObject w = new JsonObject();
            w.addProperty("completeNum", n);
            w.addProperty("isComplete", n >= total);
            w.addProperty("hasAnswer", n > 0);
            w.add("student", s.deepCopy());
            list.add(w);
            done += n >= total ? 1 : 0;
            conduct = Math.max(conduct, n);
        }
        if (courseTheme(course) == 3) {
            conduct = (int) Math.min(total, (System.currentTimeMillis() - l(p, "publishTime")) / DAY + 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", i(p, "id"));
        o.addProperty("courseId", i(course, "id"));
        o.addProperty("courseThemeId", courseTheme(course));
        o.addProperty("title", str(course, "title"));
        o.addProperty("subTitle", str(course, "subTitle"));
        o.addProperty("isTodayCall", today().equals(str(p, "callDay")));
        o.addProperty("totalNum", total);
        o.addProperty("conductNum", conduct);
        o.addProperty("studentSum", students.size());
        o.addProperty("studentDone", done);
        o.addProperty("publishTime", l(p, "publishTime"));
        o.addProperty("endTime", l(p, "endTime"));
        o.addProperty("isState", active(p));
        o.add("contList", list);
        return o;
    }

    /** CharacterDetailBean: times in seconds, from the publish or, for a course, from now. */
    JsonObject characterDetail(JsonObject course, JsonObject publish) {
        long start = publish == null ? System.currentTimeMillis() : l(publish, "publishTime");
        JsonObject o = new JsonObject();
        o.addProperty("id", i(course, "id"));
        o.addProperty("title", str(course, "title"));
        o.addProperty("subTitle", str(course, "subTitle"));
        o.addProperty("startTime", start / 1000);
        o.addProperty("endTime", (start + i(course, "days") * DAY) / 1000);
        o.add("feedbackModes", course.has("feedbackModes") ? course.get("feedbackModes") : new JsonArray());
        return o;
    }

    /** CharacterStatistiesResult data: per day, how many students recorded something. */
    JsonArray characterStatistics(JsonObject p) {
        Map<Long, Set<Integer>> days = new TreeMap<>();
        for (JsonElement e : p.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.has("entries") || find(students, i(r, "student")) == null) {
                continue;
            }
            for (JsonElement x : r.getAsJsonArray("entries")) {
                ZoneId zone = ZoneId.systemDefault();
                long day = Instant.ofEpochMilli(l(x.getAsJsonObject(), "time")).atZone(zone).toLocalDate()
                        .atStartOfDay(zone).toEpochSecond();
                days.computeIfAbsent(day, k -> new HashSet<>()).add(i(r, "student"));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Set<Integer>> e : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("completeTime", e.getKey());
            o.addProperty("studentNum", e.getValue().size());
            list.add(o);
        }
        return list;
    }

    /** CharacterResult data: one student's records (CharacterBean, completeTime in seconds). */
    JsonObject characterRecords(JsonObject p, int studentId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject r = result(p, studentId);
        if (r != null && r.has("entries")) {
            for (JsonElement x : r.getAsJsonArray("entries")) {
                JsonObject src = x.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("completeTime", l(src, "time") / 1000);
                o.addProperty("messageType", i(src, "messageType"));
                o.addProperty("content", src.has("content") ? str(src, "content") : "");
                o.addProperty("fileLink", str(src, "fileLink"));
                o.addProperty("fileSize", i(src, "fileSize"));
                o.addProperty("playTime", i(src, "playTime"));
                o.add("imgs", src.has("imgs") ? src.get("imgs") : new JsonArray());
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "completeTime")).reversed());
        return page(list, 1, Math.max(list.size(), 1));
    }

    /** TalentBean of a course, with one student's answers when result is given. */
    JsonObject talent(JsonObject course, JsonObject result, boolean isState) {
        JsonObject genius = course.getAsJsonObject("genius");
        JsonArray stages = new JsonArray();
        boolean all = true;
        for (JsonElement e : genius.getAsJsonArray("stages")) {
            JsonObject s = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement x : s.getAsJsonArray("courseItems")) {
                JsonObject item = x.getAsJsonObject().deepCopy();
                String key = String.valueOf(i(item, "id"));
                item.add("answer", result != null && result.has("answers") && result.getAsJsonObject("answers").has(key)
                        ? result.getAsJsonObject("answers").get(key) : JsonNull.INSTANCE);
                items.add(item);
            }
            boolean done = stageDone(s, result);
            all &= done;
            JsonObject o = new JsonObject();
            o.addProperty("stageName", str(s, "stageName"));
            o.addProperty("stage", i(s, "stage"));
            o.addProperty("isComplete", done);
            o.addProperty("completeTime", done ? l(result, "doneTime") : 0);
            o.add("courseItems", items);
            stages.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", i(course, "id"));
        o.addProperty("title", str(course, "title"));
        o.addProperty("subTitle", str(course, "subTitle"));
        o.addProperty("isReport", result != null && all);
        o.addProperty("isState", isState);
        o.add("stages", stages);
        return o;
    }

    /** TalentStatistiesResult data: per stage, how many students completed it. */
    JsonObject talentStatistics(JsonObject p) {
        JsonObject course = find(courses, i(p, "courseId"));
        JsonObject genius = course.getAsJsonObject("genius");
        JsonArray counts = new JsonArray();
        for (JsonElement e : genius.getAsJsonArray("stages")) {
            int n = 0;
            for (JsonObject s : students) {
                n += stageDone(e.getAsJsonObject(), result(p, i(s, "id"))) ? 1 : 0;
            }
            JsonObject c = new JsonObject();
            c.addProperty("subTitle", str(e.getAsJsonObject(), "stageName"));
            c.addProperty("studentNum", n);
            counts.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("companionTitle", str(genius, "companionTitle"));
        o.add("counts", counts);
        o.add("geniuses", genius.get("geniuses"));
        return o;
    }

    /** TalentStudentReportResult data: one score per genius (items taken in turn), max = 2 per item. */
    JsonObject talentReport(JsonObject course, JsonObject result) {
        JsonObject genius = course.getAsJsonObject("genius");
        int kinds = genius.getAsJsonArray("geniuses").size();
        int[] scores = new int[kinds];
        int items = 0;
        for (JsonElement e : genius.getAsJsonArray("stages")) {
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("courseItems")) {
                String key = String.valueOf(i(x.getAsJsonObject(), "id"));
                if (result != null && result.has("answers") && result.getAsJsonObject("answers").has(key)) {
                    scores[items % kinds] += result.getAsJsonObject("answers").get(key).getAsInt();
                }
                items++;
            }
        }
        JsonArray counts = new JsonArray();
        for (int s : scores) {
            counts.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("counts", counts);
        o.addProperty("totalScore", (items + kinds - 1) / kinds * 2);
        o.add("geniuses", genius.get("geniuses"));
        return o;
    }

    /** PracticeBean of a thought course, with the student's work when student is given. */
    JsonObject practice(JsonObject course, JsonObject student, JsonObject result) {
        JsonObject o = course.getAsJsonObject("thought").deepCopy();
        o.addProperty("id", i(course, "id"));
        o.addProperty("title", str(course, "title"));
        o.addProperty("subTitle", str(course, "subTitle"));
        o.addProperty("completeTime", result != null && result.has("doneTime") ? l(result, "doneTime") : 0);
        o.addProperty("dubbingLink", result == null ? null : str(result, "dubbingLink"));
        if (student != null) {
            JsonObject s = new JsonObject();
            s.addProperty("id", i(student, "id"));
            s.addProperty("avatar", str(student, "avatar"));
            s.addProperty("name", str(student, "name"));
            o.add("student", s);
        }
        return o;
    }

    // ---- published tasks

    JsonObject taskWork(JsonObject p) {
        JsonObject task = find(tasks, i(p, "taskId"));
        JsonArray list = new JsonArray();
        int submitted = 0;
        for (JsonObject s : studentsById()) {
            JsonObject submit = null;
            for (JsonElement e : p.getAsJsonArray("submits")) {
                if (i(e.getAsJsonObject(), "student") == i(s, "id")) {
                    submit = new JsonObject();
                    submit.addProperty("accuracy", i(e.getAsJsonObject(), "accuracy"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", str(s, "name"));
            o.addProperty("avatar", str(s, "avatar"));
            o.addProperty("isSubmit", submit != null);
            o.add("taskSubmit", submit);
            list.add(o);
            submitted += submit != null ? 1 : 0;
        }
        JsonObject category = new JsonObject();
        category.addProperty("categoryName", categoryName(i(task, "taskCategoryId")));
        JsonObject t = new JsonObject();
        t.addProperty("title", str(task, "title"));
        t.addProperty("taskNum", i(task, "taskNum"));
        JsonObject o = new JsonObject();
        o.addProperty("id", i(p, "id"));
        o.add("taskCategory", category);
        o.add("task", t);
        o.addProperty("isState", active(p));
        o.addProperty("isTodayCall", today().equals(str(p, "callDay")));
        o.addProperty("submitNum", submitted);
        o.addProperty("studentNum", students.size());
        o.addProperty("endTime", l(p, "endTime"));
        o.add("students", list);
        return o;
    }

    String categoryName(int categoryId) {
        for (JsonElement type : init) {
            for (JsonElement cont : type.getAsJsonObject().getAsJsonArray("contList")) {
                for (JsonElement sup : cont.getAsJsonObject().getAsJsonArray("supCategorys")) {
                    for (JsonElement c : sup.getAsJsonObject().getAsJsonArray("categorys")) {
                        if (i(c.getAsJsonObject(), "id") == categoryId) {
                            return str(c.getAsJsonObject(), "categoryName");
                        }
                    }
                }
            }
        }
        return "";
    }

    // ---- messages

    JsonObject message(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(m, "id"));
        o.addProperty("type", str(m, "type"));
        o.addProperty("subType", str(m, "subType"));
        o.addProperty("title", str(m, "title"));
        o.addProperty("body", str(m, "body"));
        o.addProperty("remarks", m.has("remarks") ? str(m, "remarks") : "");
        o.addProperty("imgLink", m.has("imgLink") ? str(m, "imgLink") : null);
        o.addProperty("pushTime", l(m, "pushTime"));
        o.addProperty("readState", m.get("readState").getAsBoolean());
        o.addProperty("handleState", i(m, "handleState"));
        o.addProperty("studentId", m.has("applicant") ? i(m.getAsJsonObject("applicant"), "id") : i(m, "studentId"));
        o.addProperty("targetId", i(m, "targetId"));
        return o;
    }

    /** "total|01|02|03" unread counts. */
    String badges() {
        int[] n = new int[4];
        for (JsonObject m : messages) {
            if (!m.get("readState").getAsBoolean()) {
                n[0]++;
                n[Integer.parseInt(str(m, "type"))]++;
            }
        }
        return n[0] + "|" + n[1] + "|" + n[2] + "|" + n[3];
    }

    // ---- resources

    List<JsonObject> episodes(int parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : resources) {
            if (i(r, "parentId") == parentId && parentId != 0) {
                list.add(r);
            }
        }
        return list;
    }

    int commentNum(JsonObject r) {
        int n = 0;
        for (JsonObject c : comments) {
            n += i(c, "resourceId") == i(r, "id") ? 1 : 0;
        }
        return n;
    }

    JsonElement expert(JsonObject r) {
        JsonObject e = experts.get(i(r, "expert"));
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    /** ResourceThemeContListBean: times in seconds. */
    JsonObject item(JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("themeId", i(r, "themeId"));
        o.addProperty("type", i(r, "type"));
        o.addProperty("rank", i(r, "rank"));
        o.addProperty("resourceId", i(r, "id"));
        o.addProperty("title", str(r, "title"));
        o.addProperty("subTitle", str(r, "subTitle"));
        o.addProperty("totalNodeNum", i(r, "nodes"));
        o.addProperty("nodeNum", i(r, "nodes"));
        o.addProperty("imgLink", str(r, "imgLink"));
        o.addProperty("readNum", i(r, "readNum"));
        o.addProperty("commentNum", commentNum(r));
        o.addProperty("innerLink", str(r, "innerLink"));
        o.add("expert", expert(r));
        o.addProperty("playTime", i(r, "playTime"));
        o.addProperty("createTime", l(r, "time") / 1000);
        o.addProperty("fileLink", str(r, "fileLink"));
        o.addProperty("fileSize", i(r, "fileSize"));
        return o;
    }

    JsonArray items(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject r : list) {
            a.add(item(r));
        }
        return a;
    }

    /** ResourceSeriesBean with one page of its episodes. */
    JsonObject series(JsonObject r, int page, int limit) {
        List<JsonObject> eps = new ArrayList<>();
        for (JsonObject e : episodes(i(r, "id"))) {
            eps.add(item(e));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", i(r, "id"));
        o.addProperty("title", str(r, "title"));
        o.addProperty("subTitle", str(r, "subTitle"));
        o.addProperty("imgLink", str(r, "imgLink"));
        o.addProperty("readNum", i(r, "readNum"));
        o.addProperty("content", str(r, "content"));
        o.addProperty("fileLink", str(r, "fileLink"));
        o.addProperty("totalNodeNum", i(r, "nodes"));
        o.addProperty("nodeNum", i(r, "nodes"));
        o.add("expert", expert(r));
        o.add("contList", page(eps, page, limit).get("contList"));
        return o;
    }

    /** ResourceDetailBean; with siblings (the series' episodes, or itself) and the first comments when full. */
    JsonObject detail(JsonObject r, int limit, boolean full) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(r, "id"));
        o.addProperty("parentId", i(r, "parentId"));
        o.addProperty("title", str(r, "title"));
        o.addProperty("subTitle", str(r, "subTitle"));
        o.addProperty("content", str(r, "content"));
        o.addProperty("readNum", i(r, "readNum"));
        o.addProperty("commentNum", commentNum(r));
        o.addProperty("imgLink", str(r, "imgLink"));
        o.addProperty("fileLink", str(r, "fileLink"));
        o.addProperty("fileSize", i(r, "fileSize"));
        o.addProperty("palyTime", i(r, "playTime"));
        o.add("expert", expert(r));
        o.addProperty("createTime", l(r, "time") / 1000);
        if (full) {
            List<JsonObject> siblings = episodes(i(r, "parentId") != 0 ? i(r, "parentId") : i(r, "id"));
            if (siblings.isEmpty()) {
                siblings.add(r);
            }
            JsonArray list = new JsonArray();
            for (int k = 0; k < siblings.size() && k < (limit < 1 ? 10 : limit); k++) {
                list.add(detail(siblings.get(k), 0, false));
            }
            o.add("contList", list);
            o.add("comments", page(commentsOf(i(r, "id")), 1, 10).get("contList"));
        }
        return o;
    }

    List<JsonObject> commentsOf(int resourceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (i(c, "resourceId") == resourceId) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> l(c, "time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            out.add(comment(c));
        }
        return out;
    }

    /** CommentBean: commentTime in seconds. */
    JsonObject comment(JsonObject c) {
        JsonObject m = i(c, "member") == i(member, "id") ? member : commenters.get(i(c, "member"));
        JsonObject mb = new JsonObject();
        for (String k : new String[] {"id", "name", "avatar", "sex", "phone", "birthday"}) {
            mb.add(k, m != null && m.has(k) ? m.get(k) : JsonNull.INSTANCE);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", i(c, "id"));
        o.add("member", mb);
        o.addProperty("message", str(c, "message"));
        o.addProperty("likeNum", i(c, "likeNum"));
        o.addProperty("isLike", likedComments.contains(i(c, "id")));
        o.addProperty("commentTime", l(c, "time") / 1000);
        o.add("imgs", c.has("imgs") ? c.get("imgs") : new JsonArray());
        return o;
    }

    // ---- static files

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void addAll(List<JsonObject> to, JsonObject d, String key) {
        for (JsonElement e : d.getAsJsonArray(key)) {
            to.add(e.getAsJsonObject());
        }
    }
}
