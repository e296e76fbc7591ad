// Stand-in for the app's server (not the real backend): serves TeacherApi, the Aliyun OSS PutObject and a few static files on 127.0.0.1.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static standin.server.StandInData.DAY;
import static standin.server.StandInData.HOUR;
import static standin.server.StandInData.find;
import static standin.server.StandInData.i;
import static standin.server.StandInData.l;
import static standin.server.StandInData.str;
import static standin.server.StandInData.today;

/**
 * Success is code 200. Error codes: 40001 bad input, 40101 wrong account or password, 40102 unknown
 * session token, 40103 expired session token, 40400 not found, 40033 message already handled,
 * 20108 class apply cancelled, 40034 already prompted today, 40035 wrong or missing verify code,
 * 40036 already in progress. Only account/ (login, verify code, password reset), static files and
 * OSS are open: any other call without a live token in its Authorization header gets 40102 (40103
 * once the token has expired).
 */
public final class StandInServer {
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
            + "<body><h3>%s</h3><p>本页由测试服务器提供。</p></body></html>";

    private final MockWebServer server = new MockWebServer();
    private StandInData data;
    private String url;
    private byte[] wav;
    private byte[] png;

    private StandInServer() {
    }

    public static StandInServer start() throws IOException {
        return start(0);
    }

    private static StandInServer start(int port) throws IOException {
        final StandInServer s = new StandInServer();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.dispatch(request);
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        s.url = "http://127.0.0.1:" + s.server.getPort();
        s.data = new StandInData(s.url);
        s.wav = silentWav();
        s.png = image();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:41234 */
    public String url() {
        return url;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    // ---- state for tests

    /** Bytes stored by an OSS PutObject under this object key (no leading slash), or null. */
    public synchronized byte[] ossObject(String key) {
        return data.objects.get(key);
    }

    /** The object keys stored by OSS PutObject, in upload order. */
    public synchronized List<String> ossKeys() {
        return new ArrayList<>(data.objects.keySet());
    }

    /** The published course works (WorkPublishBean shape), newest first. */
    public synchronized List<JsonObject> publishedWorks() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : newestFirst(data.publishes, "publishTime")) {
            list.add(data.work(p));
        }
        return list;
    }

    /** The published tasks (TaskWorkPublishBean shape), newest first. */
    public synchronized List<JsonObject> taskWorks() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : newestFirst(data.taskPublishes, "publishTime")) {
            list.add(data.taskWork(p));
        }
        return list;
    }

    /** Ends the published works of a course now, as if their days had passed. */
    public synchronized void endWorks(int courseId) {
        for (JsonObject p : data.publishes) {
            if (i(p, "courseId") == courseId) {
                p.addProperty("endTime", System.currentTimeMillis() - 1);
            }
        }
    }

    public synchronized boolean messageRead(int messageId) {
        return find(data.messages, messageId).get("readState").getAsBoolean();
    }

    public synchronized int messageHandleState(int messageId) {
        return i(find(data.messages, messageId), "handleState");
    }

    /** The parent withdraws the class apply of this message (handleState 3), as the parents' app would. */
    public synchronized void withdrawApply(int messageId) {
        find(data.messages, messageId).addProperty("handleState", 3);
    }

    /** Texts received by POST app/sugges. */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(data.feedbacks);
    }

    /** The comments on a resource (CommentBean shape, with "imgs" as sent: imgLink resolved to fileLink), newest first. */
    public synchronized List<JsonObject> comments(int resourceId) {
        return data.commentsOf(resourceId);
    }

    /** Whether the account has liked the comment. */
    public synchronized boolean commentLiked(int commentId) {
        return data.likedComments.contains(commentId);
    }

    /** The account's current password. */
    public synchronized String password() {
        return str(data.account, "password");
    }

    /** The teacher's member record (GET member shape). */
    public synchronized JsonObject member() {
        return data.member.deepCopy();
    }

    /** The ids of the class's students. */
    public synchronized List<Integer> studentIds() {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject s : data.studentsById()) {
            ids.add(i(s, "id"));
        }
        return ids;
    }

    /** Adds students to the class, each a copy of the first one under a new id and name. */
    public synchronized void addStudents(int count) {
        for (int k = 0; k < count; k++) {
            JsonObject s = data.students.get(0).deepCopy();
            s.addProperty("id", data.newId());
            s.addProperty("name", "学生" + (k + 1));
            data.students.add(s);
        }
    }

    /** Makes every session token expired, so the next call that sends one gets 40103. */
    public synchronized void expireSessions() {
        data.sessions.replaceAll((token, expiry) -> 0L);
    }

    /** Answers the next request matching spec ("METHOD path", "#" for a number) with HTTP 500. */
    public synchronized void failNext(String spec) {
        failNext = spec;
    }

    /** Publishes a course or a task-bank task now, as POST task/publish does; returns the publish id. */
    public synchronized int publish(int id) {
        long now = System.currentTimeMillis();
        JsonObject p = new JsonObject();
        p.addProperty("id", data.newId());
        p.addProperty("publishTime", now);
        if (find(data.tasks, id) != null) {
            p.addProperty("taskId", id);
            p.addProperty("endTime", now + 24 * HOUR);
            p.add("submits", new JsonArray());
            data.taskPublishes.add(p);
        } else {
            p.addProperty("courseId", id);
            p.addProperty("endTime", now + i(find(data.courses, id), "days") * DAY);
            p.add("results", new JsonArray());
            data.publishes.add(p);
        }
        return i(p, "id");
    }

    /** A student finishes a published task or thought course, as the children's app would report. */
    public synchronized void finish(int publishId, int studentId) {
        JsonObject task = find(data.taskPublishes, publishId);
        JsonObject r = new JsonObject();
        r.addProperty("student", studentId);
        if (task != null) {
            r.addProperty("accuracy", 100);
            task.getAsJsonArray("submits").add(r);
            return;
        }
        r.addProperty("doneTime", System.currentTimeMillis());
        r.addProperty("dubbingLink", url + "/static/silence.wav");
        find(data.publishes, publishId).getAsJsonArray("results").add(r);
    }

    // ---- dispatch

    private String failNext;

    private synchronized MockResponse dispatch(RecordedRequest rq) {
        Req r = new Req(rq);
        if (failNext != null && r.is(failNext)) {
            failNext = null;
            return json(500, env(500, "服务器错误", null));
        }
        try {
            if ("PUT".equals(r.method) && r.path.startsWith("//")) {
                return ossPut(r, rq);
            }
            if ("GET".equals(r.method)) {
                String key = r.path.replaceFirst("^/+", "");
                if (data.objects.containsKey(key)) {
                    return file(data.objects.get(key), data.objectTypes.get(key));
                }
                switch (r.path) {
                    case "/static/page.html": return file(String.format(PAGE, "示例页面", "示例页面")
                            .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                    case "/pweview/protocol/teach": return file(String.format(PAGE, "教师端服务协议", "服务协议")
                            .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                    case "/static/silence.wav": return file(wav, "audio/wav");
                    case "/static/image.png": return file(png, "image/png");
                    default: break;
                }
            }
            if (!r.path.startsWith("/teachapi/")) {
                return json(404, env(404, "not found: " + r.path, null));
            }
            if (!r.path.startsWith("/teachapi/v1/account/")) {
                String auth = rq.getHeader("Authorization");
                Long expiry = auth == null ? null : data.sessions.get(token(auth));
                if (expiry == null) {
                    return json(200, err(40102, "登录已失效，请重新登录"));
                }
                if (expiry < System.currentTimeMillis()) {
                    return json(200, err(40103, "登录已过期，请重新登录"));
                }
            }
            JsonObject out = api(r, rq);
            return out == null ? json(404, env(404, "not found: " + r.method + " " + r.path, null)) : json(200, out);
        } catch (Bad e) {
            return json(200, err(40001, e.getMessage()));
        }
    }

    private static String token(String auth) {
        String t = auth.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
    }

    private JsonObject api(Req r, RecordedRequest rq) {
        long now = System.currentTimeMillis();
        // account / app
        if (r.is("POST teachapi/v1/account/login")) {
            JsonObject b = r.object();
            String account = field(b, "account");
            String password = field(b, "password");
            if (empty(account) || empty(password)) {
                return err(40001, "请输入账号和密码");
            }
            if (!account.equals(str(data.account, "phone")) || !password.equals(str(data.account, "password"))) {
                return err(40101, "账号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            long expiry = now + i(data.account, "tokenDays") * DAY;
            data.sessions.put(token, expiry);
            JsonObject u = new JsonObject();
            u.addProperty("id", i(data.member, "id"));
            u.addProperty("name", str(data.member, "name"));
            u.addProperty("avatar", str(data.member, "avatar"));
            u.addProperty("token", token);
            u.addProperty("accessTokenExpired", expiry);
            u.add("school", data.school.deepCopy());
            u.add("grade", data.gradeView());
            return ok(u);
        }
        if (r.is("POST teachapi/v1/account/sendVerifyCode")) {
            String account = field(r.object(), "account");
            if (empty(account)) {
                return err(40001, "请输入手机号");
            }
            if (!account.equals(str(data.account, "phone"))) {
                return err(40400, "该手机号未注册");
            }
            data.sentCodes.put(account, str(data.account, "verifyCode"));
            return ok(null);
        }
        if (r.is("POST teachapi/v1/account/findPassword")) {
            JsonObject b = r.object();
            String account = field(b, "account");
            String code = field(b, "code");
            String password = field(b, "password");
            if (empty(account) || empty(code) || empty(password)) {
                return err(40001, "请填写手机号、验证码和新密码");
            }
            if (!account.equals(str(data.account, "phone"))) {
                return err(40400, "该手机号未注册");
            }
            String sent = data.sentCodes.get(account);
            if (sent == null || !code.equalsIgnoreCase(StandInData.md5(sent))) {
                return err(40035, sent == null ? "请先获取验证码" : "验证码错误");
            }
            if (password.length() < 6) {
                return err(40001, "密码至少6位");
            }
            data.account.addProperty("password", password);
            data.sentCodes.remove(account);
            data.sessions.clear();
            return ok(null);
        }
        if (r.is("PUT teachapi/v1/member/updatePassword")) {
            JsonObject b = r.object();
            String account = field(b, "account");
            String password = field(b, "password");
            if (account != null && !account.equals(str(data.account, "phone"))) {
                return err(40400, "账号不存在");
            }
            if (empty(password) || password.length() < 6) {
                return err(40001, "密码至少6位");
            }
            data.account.addProperty("password", password);
            String auth = token(rq.getHeader("Authorization"));
            data.sessions.keySet().removeIf(t -> !t.equals(auth));
            return ok(null);
        }
        if (r.is("GET teachapi/v1/member")) {
            return ok(data.member.deepCopy());
        }
        if (r.is("PUT teachapi/v1/member")) {
            JsonObject b = r.object();
            String name = field(b, "name");
            String avatar = field(b, "avatar");
            String birthday = field(b, "birthday");
            if (name == null && avatar == null && birthday == null && !b.has("sex")) {
                return err(40001, "没有要修改的内容");
            }
            if (name != null && name.trim().isEmpty()) {
                return err(40001, "名字不能为空");
            }
            int sex = b.has("sex") ? r.intOf(b.get("sex")) : i(data.member, "sex");
            if (sex < 0 || sex > 2) {
                return err(40001, "性别不正确");
            }
            if (name != null) {
                data.member.addProperty("name", name.trim());
            }
            if (avatar != null) {
                data.member.addProperty("avatar", data.link(avatar));
            }
            if (birthday != null) {
                data.member.addProperty("birthday", birthday);
            }
            data.member.addProperty("sex", sex);
            return ok(null);
        }
        if (r.is("POST teachapi/v1/app/sugges")) {
            String text = field(r.object(), "content");
            if (empty(text)) {
                return err(40001, "反馈内容不能为空");
            }
            data.feedbacks.add(text);
            return ok(null);
        }
        if (r.is("GET teachapi/v1/app/upgrade")) {
            r.q("clientType", 0);
            r.q("channelFlag", 0);
            JsonObject o = new JsonObject();
            o.addProperty("upgradeFlag", r.q("currentVersion", 0) < data.latestVersion ? 1 : 0);
            return ok(o);
        }
        if (r.is("GET teachapi/v2/app/init")) {
            return ok(data.init.deepCopy());
        }
        if (r.is("GET teachapi/v1/app/ossSign")) {
            JsonObject o = new JsonObject();
            String token = "STS." + UUID.randomUUID().toString().replace("-", "");
            o.addProperty("accessKeyId", "STS.KEY" + Long.toHexString(now).toUpperCase());
            o.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("securityToken", token);
            data.ossTokens.add(token);
            return ok(o);
        }
        if (r.is("GET teachapi/v1/grade/#")) {
            if (r.n(0) != 0 && r.n(0) != i(data.grade, "id")) {
                return err(40400, "班级不存在");
            }
            JsonObject o = new JsonObject();
            o.add("school", data.school.deepCopy());
            o.add("grade", data.gradeView());
            return ok(o);
        }
        if (r.is("GET teachapi/v1/grade/#/students")) {
            if (r.n(0) != 0 && r.n(0) != i(data.grade, "id")) {
                return err(40400, "班级不存在");
            }
            return ok(StandInData.page(data.studentsById(), r.q("page", 1), r.q("limit", 10)));
        }
        if (r.is("GET teachapi/v1/student/#")) {
            JsonObject s = find(data.students, r.n(0));
            return s == null ? err(40400, "学生不存在") : ok(s.deepCopy());
        }
        if (r.is("DELETE teachapi/v1/student")) {
            List<Integer> ids = new ArrayList<>();
            JsonElement b = r.json();
            if (b.isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray()) {
                    ids.add(r.intOf(e));
                }
            }
            if (ids.isEmpty()) {
                return err(40001, "请选择学生");
            }
            for (int id : ids) {
                if (find(data.students, id) == null) {
                    return err(40400, "学生不存在");
                }
            }
            for (int id : ids) {
                data.students.remove(find(data.students, id));
            }
            return ok(null);
        }
        // courses / tasks
        if (r.is("GET teachapi/v1/course")) {
            int theme = r.q("courseThemeId", 0);
            int category = r.q("categoryId", 0);
            int rank = r.q("rank", -1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : data.courses) {
                if ((theme == 0 || i(c, "courseThemeId") == theme) && (category == 0 || i(c, "categoryId") == category)
                        && StandInData.ranked(c, rank)) {
                    list.add(data.cont(c, false));
                }
            }
            return ok(StandInData.page(list, r.q("page", 1), r.q("limit", 10)));
        }
        if (r.is("GET teachapi/v1/task/list")) {
            int category = r.q("taskCategoryId", 0);
            int rank = r.q("rank", -1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : data.tasks) {
                if ((category == 0 || i(t, "taskCategoryId") == category) && StandInData.ranked(t, rank)) {
                    list.add(data.cont(t, true));
                }
            }
            return ok(StandInData.page(list, r.q("page", 1), r.q("limit", 10)));
        }
        if (r.is("POST teachapi/v1/task/publish")) {
            JsonElement b = r.json();
            if (!b.isJsonArray() || b.getAsJsonArray().size() == 0) {
                return err(40001, "请选择要发布的内容");
            }
            List<JsonObject> picked = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray()) {
                int id = r.intOf(e);
                JsonObject c = find(data.courses, id) != null ? find(data.courses, id) : find(data.tasks, id);
                if (c == null) {
                    return err(40400, "内容不存在: " + id);
                }
                if (data.cont(c, c.has("taskCategoryId")).get("state").getAsInt() == 1) {
                    return err(40036, "《" + str(c, "title") + "》正在进行中，不能重复发布");
                }
                picked.add(c);
            }
            for (JsonObject c : picked) {
                JsonObject p = new JsonObject();
                p.addProperty("id", data.newId());
                p.addProperty("publishTime", now);
                if (c.has("taskCategoryId")) {
                    p.addProperty("taskId", i(c, "id"));
                    p.addProperty("endTime", now + 24 * HOUR);
                    p.add("submits", new JsonArray());
                    data.taskPublishes.add(p);
                } else {
                    p.addProperty("courseId", i(c, "id"));
                    p.addProperty("endTime", now + i(c, "days") * DAY);
                    p.add("results", new JsonArray());
                    data.publishes.add(p);
                }
            }
            return ok(null);
        }
        if (r.is("GET teachapi/v1/course/#/task")) {
            JsonObject c = find(data.courses, r.n(0));
            if (c == null || !c.has("video")) {
                return err(40400, "课程不存在");
            }
            JsonObject o = c.getAsJsonObject("video").deepCopy();
            o.addProperty("id", i(c, "id"));
            return ok(o);
        }
        if (r.is("GET teachapi/v1/course/#/character")) {
            JsonObject c = course(r.n(0), 3);
            return c == null ? err(40400, "课程不存在") : ok(data.characterDetail(c, null));
        }
        if (r.is("GET teachapi/v1/course/#/thought")) {
            JsonObject c = course(r.n(0), 4);
            return c == null ? err(40400, "课程不存在") : ok(data.practice(c, null, null));
        }
        if (r.is("GET teachapi/v1/course/#/genius")) {
            r.q("pushTime", 0);
            JsonObject c = null;
            for (JsonObject x : data.courses) {
                if (i(x, "courseThemeId") == 2 && (r.n(0) == 0 || i(x, "id") == r.n(0)) && c == null) {
                    c = x;
                }
            }
            return c == null ? err(40400, "课程不存在") : ok(data.talent(c, null, data.cont(c, false).get("state").getAsInt() == 1));
        }
        // published course works
        if (r.is("GET teachapi/v1/publish")) {
            int type = r.q("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : newestFirst(data.publishes, "publishTime")) {
                if (data.active(p) == (type == 0)) {
                    list.add(data.work(p));
                }
            }
            return ok(StandInData.page(list, r.q("page", 1), r.q("limit", 10)));
        }
        if (r.is("GET teachapi/v1/publish/#/student")) {
            JsonObject p = find(data.publishes, r.n(0));
            return p == null ? err(40400, "作业不存在") : ok(data.work(p));
        }
        if (r.is("POST teachapi/v1/publish/#/student")) {
            return prompt(find(data.publishes, r.n(0)));
        }
        if (r.is("GET teachapi/v1/publish/#/character")) {
            JsonObject p = publish(r.n(0), 3);
            return p == null ? err(40400, "作业不存在") : ok(data.characterStatistics(p));
        }
        if (r.is("GET teachapi/v1/publish/#/character/detail")) {
            JsonObject p = publish(r.n(0), 3);
            return p == null ? err(40400, "作业不存在") : ok(data.characterDetail(find(data.courses, i(p, "courseId")), p));
        }
        if (r.is("GET teachapi/v1/publish/#/genius")) {
            JsonObject p = publish(r.n(0), 2);
            return p == null ? err(40400, "作业不存在") : ok(data.talentStatistics(p));
        }
        if (r.is("GET teachapi/v1/publish/#/student/#/character")) {
            JsonObject p = publish(r.n(0), 3);
            if (p == null || find(data.students, r.n(1)) == null) {
                return err(40400, p == null ? "作业不存在" : "学生不存在");
            }
            return ok(data.characterRecords(p, r.n(1)));
        }
        if (r.is("GET teachapi/v1/publish/#/student/#/genius")) {
            JsonObject p = publish(r.n(0), 2);
            if (p == null || find(data.students, r.n(1)) == null) {
                return err(40400, p == null ? "作业不存在" : "学生不存在");
            }
            JsonObject c = find(data.courses, i(p, "courseId"));
            JsonObject res = data.result(p, r.n(1));
            return ok(data.talent(c, res == null ? new JsonObject() : res, data.active(p)));
        }
        if (r.is("GET teachapi/v1/publish/#/student/#/genius/report")) {
            JsonObject p = publish(r.n(0), 2);
            if (p == null || find(data.students, r.n(1)) == null) {
                return err(40400, p == null ? "作业不存在" : "学生不存在");
            }
            JsonObject c = find(data.courses, i(p, "courseId"));
            JsonObject res = data.result(p, r.n(1));
            if (!data.talent(c, res == null ? new JsonObject() : res, true).get("isReport").getAsBoolean()) {
                return err(40001, "天赋报告尚未生成");
            }
            return ok(data.talentReport(c, res));
        }
        if (r.is("GET teachapi/v1/publish/#/student/#/thought")) {
            JsonObject p = publish(r.n(0), 4);
            JsonObject s = find(data.students, r.n(1));
            if (p == null || s == null) {
                return err(40400, p == null ? "作业不存在" : "学生不存在");
            }
            return ok(data.practice(find(data.courses, i(p, "courseId")), s, data.result(p, r.n(1))));
        }
        // published tasks
        if (r.is("GET teachapi/v1/task/publish")) {
            int type = r.q("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : newestFirst(data.taskPublishes, "publishTime")) {
                if (data.active(p) == (type == 0)) {
                    list.add(data.taskWork(p));
                }
            }
            return ok(StandInData.page(list, r.q("page", 1), r.q("limit", 10)));
        }
        if (r.is("GET teachapi/v1/task/#/comple")) {
            JsonObject p = find(data.taskPublishes, r.n(0));
            return p == null ? err(40400, "作业不存在") : ok(data.taskWork(p));
        }
        if (r.is("POST teachapi/v1/task/#/call")) {
            return prompt(find(data.taskPublishes, r.n(0)));
        }
        // messages
        if (r.is("GET teachapi/v1/message/list")) {
            String type = r.query.get("type");
            if (!"01".equals(type) && !"02".equals(type) && !"03".equals(type)) {
                return err(40001, "消息类型不正确");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : newestFirst(data.messages, "pushTime")) {
                if (type.equals(str(m, "type"))) {
                    list.add(data.message(m));
                }
            }
            return ok(StandInData.page(list, r.q("page", 1), r.q("limit", 10)));
        }
        if (r.is("GET teachapi/v1/message/badges")) {
            JsonObject o = new JsonObject();
            o.addProperty("badges", data.badges());
            return ok(o);
        }
        if (r.is("PUT teachapi/v1/message/read")) {
            String type = r.text().replace("\"", "").trim();
            if (!"01".equals(type) && !"02".equals(type) && !"03".equals(type)) {
                return err(40001, "消息类型不正确");
            }
            for (JsonObject m : data.messages) {
                if (type.equals(str(m, "type"))) {
                    m.addProperty("readState", true);
                }
            }
            return ok(null);
        }
        if (r.is("GET teachapi/v1/message/#")) {
            JsonObject m = find(data.messages, r.n(0));
            return m == null ? err(40400, "消息不存在") : ok(data.message(m));
        }
        if (r.is("PUT teachapi/v1/message/#/read")) {
            JsonObject m = find(data.messages, r.n(0));
            if (m == null) {
                return err(40400, "消息不存在");
            }
            m.addProperty("readState", true);
            return ok(null);
        }
        if (r.is("PUT teachapi/v1/message/#/handle")) {
            JsonObject m = find(data.messages, r.n(0));
            int state = r.intOf(r.json());
            if (m == null) {
                return err(40400, "消息不存在");
            }
            if (state != 1 && state != 2) {
                return err(40001, "处理结果不正确");
            }
            if (!"0201".equals(str(m, "subType"))) {
                return err(40001, "该消息不需要处理");
            }
            JsonObject handled = new JsonObject();
            handled.addProperty("handleState", i(m, "handleState"));
            if (i(m, "handleState") == 3) {
                return env(20108, "家长已取消申请", handled);
            }
            if (i(m, "handleState") != 0) {
                return env(40033, "该申请已处理", handled);
            }
            m.addProperty("handleState", state);
            m.addProperty("readState", true);
            JsonObject applicant = m.getAsJsonObject("applicant");
            if (state == 1 && applicant != null && find(data.students, i(applicant, "id")) == null) {
                data.students.add(applicant.deepCopy());
            }
            handled.addProperty("handleState", state);
            return ok(handled);
        }
        // resources
        if (r.is("GET teachapi/v1/resourceTheme/#/recommend")) {
            JsonArray list = new JsonArray();
            for (JsonObject s : data.sections) {
                if (i(s, "themeId") == r.n(0)) {
                    list.add(section(s, data.items(sectionItems(s))));
                }
            }
            return ok(list);
        }
        if (r.is("GET teachapi/v1/resource/recommend/#")) {
            JsonObject s = find(data.sections, r.n(0));
            if (s == null) {
                return err(40400, "栏目不存在");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject x : sectionItems(s)) {
                items.add(data.item(x));
            }
            JsonObject o = StandInData.page(items, r.q("page", 1), r.q("limit", 10));
            o.addProperty("groupType", i(s, "groupType"));
            return ok(o);
        }
        if (r.is("GET teachapi/v1/resource/category/#")) {
            if (data.categoryName(r.n(0)).isEmpty()) {
                return err(40400, "分类不存在");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject x : newestFirst(data.resources, "time")) {
                if (i(x, "parentId") == 0 && i(x, "categoryId") == r.n(0)) {
                    items.add(data.item(x));
                }
            }
            JsonObject o = StandInData.page(items, r.q("page", 1), r.q("limit", 10));
            o.addProperty("groupType", 0);
            return ok(o);
        }
        if (r.is("POST teachapi/v1/resource/comment/#/zan")) {
            JsonObject c = find(data.comments, r.n(0));
            int like = r.intOf(r.json());
            if (c == null) {
                return err(40400, "评论不存在");
            }
            if (like != 0 && like != 1) {
                return err(40001, "参数不正确");
            }
            boolean was = data.likedComments.contains(r.n(0));
            if (like == 1 && !was) {
                data.likedComments.add(r.n(0));
                c.addProperty("likeNum", i(c, "likeNum") + 1);
            } else if (like == 0 && was) {
                data.likedComments.remove(r.n(0));
                c.addProperty("likeNum", i(c, "likeNum") - 1);
            }
            return ok(null);
        }
        if (r.is("* teachapi/v1/resource/#") || r.is("* teachapi/v1/resource/#/*")) {
            JsonObject res = find(data.resources, r.n(0));
            if (res == null) {
                return err(40400, "资源不存在");
            }
            if (r.is("GET teachapi/v1/resource/#")) {
                return ok(data.series(res, 1, 10));
            }
            if (r.is("GET teachapi/v1/resource/#/page")) {
                return ok(data.series(res, r.q("page", 1), r.q("limit", 10)));
            }
            if (r.is("GET teachapi/v1/resource/#/detail") || r.is("GET teachapi/v1/resource/#/choise")) {
                return ok(data.detail(res, r.q("limit", 10), true));
            }
            if (r.is("POST teachapi/v1/resource/#/play")) {
                res.addProperty("readNum", i(res, "readNum") + 1);
                JsonObject parent = find(data.resources, i(res, "parentId"));
                if (parent != null) {
                    parent.addProperty("readNum", i(parent, "readNum") + 1);
                }
                return ok(null);
            }
            if (r.is("GET teachapi/v1/resource/#/comment")) {
                return ok(StandInData.page(data.commentsOf(r.n(0)), r.q("page", 1), r.q("limit", 10)));
            }
            if (r.is("POST teachapi/v1/resource/#/comment")) {
                JsonObject b = r.object();
                String message = field(b, "message");
                JsonArray imgs = new JsonArray();
                if (b.has("imgs") && b.get("imgs").isJsonArray()) {
                    for (JsonElement e : b.getAsJsonArray("imgs")) {
                        JsonObject src = e.getAsJsonObject();
                        if (empty(field(src, "imgLink"))) {
                            return err(40001, "图片地址不能为空");
                        }
                        JsonObject img = new JsonObject();
                        img.addProperty("width", src.has("width") ? r.intOf(src.get("width")) : 0);
                        img.addProperty("height", src.has("height") ? r.intOf(src.get("height")) : 0);
                        img.addProperty("fileLink", data.link(field(src, "imgLink")));
                        imgs.add(img);
                    }
                }
                if (empty(message) && imgs.size() == 0) {
                    return err(40001, "评论内容不能为空");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", data.newId());
                c.addProperty("resourceId", r.n(0));
                c.addProperty("member", i(data.member, "id"));
                c.addProperty("message", message == null ? "" : message);
                c.addProperty("likeNum", 0);
                c.addProperty("time", now);
                c.add("imgs", imgs);
                data.comments.add(c);
                JsonObject o = new JsonObject();
                o.addProperty("commentId", i(c, "id"));
                return ok(o);
            }
        }
        return null;
    }

    private JsonObject course(int id, int theme) {
        JsonObject c = find(data.courses, id);
        return c != null && i(c, "courseThemeId") == theme ? c : null;
    }

    private JsonObject publish(int id, int theme) {
        JsonObject p = find(data.publishes, id);
        return p != null && i(find(data.courses, i(p, "courseId")), "courseThemeId") == theme ? p : null;
    }

    /** Prompts the students of a course work or a task work, once a day. */
    private JsonObject prompt(JsonObject p) {
        if (p == null) {
            return err(40400, "作业不存在");
        }
        if (!data.active(p)) {
            return err(40001, "作业已结束");
        }
        if (today().equals(str(p, "callDay"))) {
            return err(40034, "今天已经提醒过了");
        }
        p.addProperty("callDay", today());
        return ok(null);
    }

    private List<JsonObject> sectionItems(JsonObject s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("items")) {
            list.add(find(data.resources, e.getAsInt()));
        }
        return list;
    }

    private static JsonObject section(JsonObject s, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(s, "id"));
        o.addProperty("title", str(s, "title"));
        o.addProperty("model", i(s, "model"));
        o.addProperty("groupType", i(s, "groupType"));
        o.add("contList", items);
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, String timeKey) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> l(o, timeKey)).reversed());
        return sorted;
    }

    // ---- OSS

    private MockResponse ossPut(Req r, RecordedRequest rq) {
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
        String token = rq.getHeader("x-oss-security-token");
        // Only the x-oss-security-token header is checked, against the tokens handed out by GET
        // app/ossSign, and those tokens stay valid for the life of the server. Aliyun OSS also
        // verifies the request signature and rejects a mismatch with SignatureDoesNotMatch,
        // rejects an expired STS token, and rejects a body that does not match a sent Content-MD5
        // with InvalidDigest. None of those checks happens in this stub.
        if (token == null || !data.ossTokens.contains(token)) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>InvalidAccessKeyId</Code>"
                    + "<Message>The security token you provided is invalid.</Message><RequestId>" + requestId
                    + "</RequestId><HostId>" + rq.getHeader("Host") + "</HostId></Error>";
            return new MockResponse().setResponseCode(403).setHeader("Content-Type", "application/xml").setBody(xml);
        }
        String key = r.path.substring(2);
        data.objects.put(key, r.body);
        String type = rq.getHeader("Content-Type");
        data.objectTypes.put(key, type == null ? "application/octet-stream" : type);
        return new MockResponse().setResponseCode(200)
                .setHeader("ETag", "\"" + StandInData.md5Bytes(r.body).toUpperCase() + "\"")
                .setHeader("x-oss-request-id", requestId);
    }

    // ---- responses

    private static JsonObject env(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("timestamp", System.currentTimeMillis());
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return env(200, "success", data);
    }

    private static JsonObject err(int code, String message) {
        return env(code, message, null);
    }

    private static MockResponse json(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static MockResponse file(byte[] bytes, String type) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The first of the keys present in a JSON body object, as text. */
    private static String field(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) {
                return o.get(k).getAsString();
            }
        }
        return null;
    }

    /** Half a second of 8 kHz 16-bit mono silence. */
    private static byte[] silentWav() {
        int samples = 4000;
        int dataLen = samples * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataLen).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLen).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLen);
        return b.array();
    }

    /** A 64x64 PNG: a blue square on a light background. */
    private static byte[] image() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8F1FB));
        g.fillRect(0, 0, 64, 64);
        g.setColor(new Color(0x3A7BD5));
        g.fillRect(16, 16, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Bad input in a request: answered with code 40001. */
    private static final class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    /** One request: method, path segments, query and body. */
    private static final class Req {
        final String method;
        final String path;
        final String[] segs;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final List<Integer> nums = new ArrayList<>();

        Req(RecordedRequest rq) {
            method = rq.getMethod();
            String full = rq.getPath();
            int q = full.indexOf('?');
            path = q < 0 ? full : full.substring(0, q);
            segs = path.replaceFirst("^/+", "").split("/");
            if (q >= 0) {
                for (String pair : full.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                    }
                }
            }
            body = rq.getBody().readByteArray();
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** "METHOD a/b/#": "#" matches an integer segment (kept for n()), "*" any segment or method. */
        boolean is(String spec) {
            String[] parts = spec.split(" ");
            String[] p = parts[1].split("/");
            if (!parts[0].equals("*") && !parts[0].equals(method) || p.length != segs.length) {
                return false;
            }
            List<Integer> found = new ArrayList<>();
            for (int k = 0; k < p.length; k++) {
                if (p[k].equals("#")) {
                    if (!segs[k].matches("-?\\d{1,9}")) {
                        return false;
                    }
                    found.add(Integer.parseInt(segs[k]));
                } else if (!p[k].equals("*") && !p[k].equals(segs[k])) {
                    return false;
                }
            }
            nums.clear();
            nums.addAll(found);
            return true;
        }

        int n(int k) {
            return nums.get(k);
        }

        int q(String name, int def) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Bad("参数" + name + "不正确");
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8).trim();
        }

        JsonElement json() {
            if (text().isEmpty()) {
                throw new Bad("请求内容为空");
            }
            try {
                return JsonParser.parseString(text());
            } catch (JsonParseException e) {
                throw new Bad("请求内容不是JSON");
            }
        }

        JsonObject object() {
            JsonElement e = json();
            if (!e.isJsonObject()) {
                throw new Bad("请求内容不正确");
            }
            return e.getAsJsonObject();
        }

        int intOf(JsonElement e) {
            if (e != null && e.isJsonPrimitive()) {
                JsonPrimitive p = e.getAsJsonPrimitive();
                try {
                    return p.isNumber() ? p.getAsInt() : Integer.parseInt(p.getAsString().trim());
                } catch (NumberFormatException x) {
                    // falls through to Bad
                }
            }
            throw new Bad("参数不正确");
        }
    }
}
