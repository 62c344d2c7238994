/*
 * Stand-in for the site's backend, which can't be had: the in-memory store of server.StubServer,
 * seeded from stubs/server/data.json, and the answer of every endpoint, computed from the request
 * and the store.
 */
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.IntConsumer;

class Store {
    static class User {
        int id;
        String account, mobile, email, password, displayName, picImg, lastSystemTime;
        Map<String, String> info; // 个人信息, null = 未完善
        List<Integer> courses = new ArrayList<>();
        List<Member> members = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    static class Member {
        int memberTypeId;
        String endTime;
    }

    static class Order {
        String courseName, orderNo, createTime, beginTime, lastUpdateTime, courseImg;
        double sourcePrice;
    }

    static class Profile {
        String id, appType, displayName, photo;
        int userId; // 0 = 未绑定
    }

    static class Subject {
        int id, parentId;
        String name;
    }

    static class Teacher {
        int id;
        String name;
    }

    static class MemberType {
        int id;
        String title, price;
    }

    static class Course {
        int id, subjectId, teacherId, memberTypeId, clickNum;
        String name, sellType, liveState, startTime, logo;
        boolean free, audition;
        double price, sourcePrice;
    }

    static class Article {
        int id, subjectId, clickNum;
        String title, createTime, imageUrl;
    }

    static class Region {
        int id;
        String name;
        List<Region> city, area;
    }

    static class Banner {
        String imagesUrl, title, linkAddress;
        int inforType;
    }

    static class Data {
        Map<String, Map<String, String>> settings;
        List<User> users;
        List<Profile> profiles;
        Map<String, String> qqTokens;
        List<Subject> subjects;
        List<Teacher> teachers;
        List<MemberType> memberTypes;
        List<Course> courses;
        List<Article> articles;
        List<Region> regions;
        List<Banner> banners;
    }

    private final Data d;
    private final Map<String, String> codes = new HashMap<>(); // 手机号 -> 最近的短信验证码
    private final Random random = new Random();
    IntConsumer onSignIn = id -> { };

    Store(Path file) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, Data.class);
        }
    }

    String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** 按路径作答; null = 没有这个接口 */
    Map<String, Object> answer(String path, Map<String, String> q) {
        switch (path) {
            case "/webapp/websiteProfile/info": return siteInfo(q.get("type"));
            case "/webapp/myCourse": return myCourse(q);
            case "/webapp/user/associator": return associator(q);
            case "/webapp/user/associatorRecord": return associatorRecord(q);
            case "/webapp/getarticleinfo": return ok(d.regions);
            case "/webapp/userarticleinfo": return saveInfo(q);
            case "/webapp/updateUser": return updateUser(q);
            case "/webapp/user/updateImg": return updateImg(q);
            case "/webapp/front/homePageData": return homePage();
            case "/webapp/showlist": return articles(q);
            case "/webapp/front/showcoulist": return courseList(q);
            case "/webapp/login": return login(q);
            case "/webapp/user/sendCode": return sendCode(q.get("mobile"));
            case "/webapp/register": return register(q);
            case "/webapp/thirdLogin": return thirdLogin(q);
            case "/webapp/bundingOldAccount": return bindOld(q);
            case "/webapp/bundingNewAccount": return bindNew(q);
            case "/webapp/qq/unionid": return unionid(q.get("access_token"));
            default: return null;
        }
    }

    // ---- answers ----

    static Map<String, Object> result(boolean success, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        return m;
    }

    static Map<String, Object> fail(String message) {
        return result(false, message);
    }

    static Map<String, Object> ok(Object entity) {
        Map<String, Object> m = result(true, "");
        m.put("entity", entity);
        return m;
    }

    private static String str(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(str(q, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 取第 currentPage 页 (每页 pageSize 条, 默认 10), 把列表和 page 放进 entity */
    private static <T> Map<String, Object> page(List<T> all, Map<String, String> q, String listKey, Map<String, Object> entity) {
        int size = Math.max(1, num(q, "pageSize", 10));
        int current = Math.max(1, num(q, "currentPage", 1));
        int total = all.size();
        int pages = (total + size - 1) / size;
        int from = Math.min(total, (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("currentPage", current);
        page.put("pageSize", size);
        page.put("totalPageSize", pages);
        page.put("totalResultSize", total);
        page.put("first", current == 1);
        page.put("last", current >= pages);
        entity.put(listKey, new ArrayList<>(all.subList(from, Math.min(total, from + size))));
        entity.put("page", page);
        return ok(entity);
    }

    private User user(Map<String, String> q) {
        int id = num(q, "userId", 0);
        for (User u : d.users) {
            if (u.id == id) return u;
        }
        return null;
    }

    private Course course(int id) {
        for (Course c : d.courses) {
            if (c.id == id) return c;
        }
        return null;
    }

    private int parentOf(int subjectId) {
        for (Subject s : d.subjects) {
            if (s.id == subjectId) return s.parentId;
        }
        return 0;
    }

    private Map<String, Object> siteInfo(String type) {
        Map<String, String> s = type == null ? null : d.settings.get(type);
        return s == null ? fail("没有该配置: " + type) : ok(s);
    }

    private Map<String, Object> myCourse(Map<String, String> q) {
        User u = user(q);
        if (u == null) return fail("请先登录");
        String sellType = str(q, "sellType");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : u.courses) {
            Course c = course(id);
            if (!sellType.isEmpty() && !sellType.equals(c.sellType)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("courseId", c.id);
            m.put("courseName", c.name);
            m.put("logo", c.logo);
            m.put("sellType", c.sellType);
            list.add(m);
        }
        return page(list, q, "courseList", new LinkedHashMap<String, Object>());
    }

    private Map<String, Object> associator(Map<String, String> q) {
        User u = user(q);
        if (u == null) return fail("请先登录");
        List<Map<String, Object>> opened = new ArrayList<>(), notOpened = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (MemberType t : d.memberTypes) {
            String endTime = null;
            for (Member m : u.members) {
                if (m.memberTypeId == t.id) endTime = m.endTime;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("title", t.title);
            m.put("price", t.price);
            m.put("endTime", endTime == null ? "" : endTime);
            if (endTime != null) {
                opened.add(m);
                titles.add(t.title + "(到期 " + endTime + ")");
            } else {
                notOpened.add(m);
            }
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("memberShowInfo", titles.isEmpty() ? "您还未开通会员" : "已开通: " + String.join(", ", titles));
        e.put("openedMemberList", opened);
        e.put("noOpenedMemberList", notOpened);
        return ok(e);
    }

    private Map<String, Object> associatorRecord(Map<String, String> q) {
        User u = user(q);
        if (u == null) return fail("请先登录");
        List<Order> orders = new ArrayList<>(u.orders);
        orders.sort(Comparator.comparing((Order o) -> o.createTime).reversed()); // 新的在前
        return page(orders, q, "queryTrxorderDetailList", new LinkedHashMap<String, Object>());
    }

    private Map<String, Object> saveInfo(Map<String, String> q) {
        User u = user(q);
        if (u == null) return fail("请先登录");
        Map<String, String> info = new LinkedHashMap<>();
        for (String k : new String[]{"province", "city", "area", "highSchool", "highSchoolYear", "realName", "details", "phone", "name"}) {
            info.put(k, str(q, k));
        }
        u.info = info;
        return result(true, "保存成功");
    }

    private Map<String, Object> updateUser(Map<String, String> q) {
        User u = user(q);
        if (u == null) return fail("请先登录");
        String name = str(q, "displayName");
        if (name.isEmpty()) return fail("昵称不能为空");
        u.displayName = name;
        return result(true, "修改成功");
    }

    private Map<String, Object> updateImg(Map<String, String> q) {
        User u = user(q);
        if (u == null) return fail("请先登录");
        String pic = str(q, "picImg");
        if (pic.isEmpty()) return fail("头像地址不能为空");
        u.picImg = pic;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("picImg", pic);
        return ok(e);
    }

    private Map<String, Object> homePage() {
        Map<String, Object> m = result(true, "");
        m.put("websiteImagesList", d.banners);
        m.put("subjectList", topSubjects());
        return m;
    }

    private Map<String, Object> articles(Map<String, String> q) {
        int subjectId = num(q, "subjectId", 0);
        List<Article> list = new ArrayList<>();
        for (Article a : d.articles) {
            if (subjectId == 0 || a.subjectId == subjectId || parentOf(a.subjectId) == subjectId) list.add(a);
        }
        Comparator<Article> byTime = Comparator.comparing(a -> a.createTime);
        Comparator<Article> byClicks = Comparator.comparingInt(a -> a.clickNum);
        switch (num(q, "orderby", 0)) {
            case 1: list.sort(byTime); break;
            case 2: list.sort(byClicks.reversed()); break;
            case 4: list.sort(byClicks); break;
            default: list.sort(byTime.reversed()); // 3 和默认: 最新的在前
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Article a : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("articleId", a.id);
            m.put("title", a.title);
            m.put("createTime", a.createTime);
            m.put("clickNum", a.clickNum);
            m.put("imageUrl", a.imageUrl);
            items.add(m);
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("subjectList", topSubjects());
        return page(items, q, "articleList", e);
    }

    /** 一级学科 */
    private List<Map<String, Object>> topSubjects() {
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (Subject s : d.subjects) {
            if (s.parentId == 0) subjects.add(subject(s));
        }
        return subjects;
    }

    private static Map<String, Object> subject(Subject s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subjectId", s.id);
        m.put("subjectName", s.name);
        return m;
    }

    private Map<String, Object> courseList(Map<String, String> q) {
        int subjectId = num(q, "subjectId", 0), memberTypeId = num(q, "memberTypeId", 0), teacherId = num(q, "teacherId", 0);
        String sellType = str(q, "sellType"), name = str(q, "courseName"), isFree = str(q, "isFree");
        List<Course> list = new ArrayList<>();
        for (Course c : d.courses) {
            if ("true".equals(str(q, "isBargainIng")) && !(!c.free && c.price < c.sourcePrice)) continue;
            if (!isFree.isEmpty() && c.free != "true".equals(isFree)) continue;
            if ("true".equals(str(q, "queryAudition")) && !c.audition) continue;
            if ("true".equals(str(q, "isLiveing")) && !"LIVING".equals(c.liveState)) continue;
            if ("true".equals(str(q, "queryNotStarted")) && !"NOT_STARTED".equals(c.liveState)) continue;
            if (subjectId != 0 && c.subjectId != subjectId && parentOf(c.subjectId) != subjectId) continue;
            if (!sellType.isEmpty() && !sellType.equals(c.sellType)) continue;
            if (memberTypeId != 0 && c.memberTypeId != memberTypeId) continue;
            if (!name.isEmpty() && !c.name.contains(name)) continue;
            if (teacherId != 0 && c.teacherId != teacherId) continue;
            list.add(c);
        }
        switch (str(q, "order")) {
            case "NEW": list.sort(Comparator.comparing((Course c) -> c.startTime).reversed()); break;
            case "FOLLOW": list.sort(Comparator.comparingInt((Course c) -> c.clickNum).reversed()); break;
            case "ASCENDING": list.sort(Comparator.comparingDouble(c -> c.price)); break;
            case "DESCENDING": list.sort(Comparator.comparingDouble((Course c) -> c.price).reversed()); break;
            default: list.sort(Comparator.comparingInt(c -> c.id)); // BYGONE
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Course c : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("courseId", c.id);
            m.put("courseName", c.name);
            m.put("logo", c.logo);
            m.put("sellType", c.sellType);
            m.put("currentPrice", c.price);
            items.add(m);
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        for (Subject p : d.subjects) {
            if (p.parentId != 0) continue;
            Map<String, Object> m = subject(p);
            List<Map<String, Object>> children = new ArrayList<>();
            for (Subject s : d.subjects) {
                if (s.parentId == p.id) children.add(subject(s));
            }
            m.put("subjectList", children);
            parents.add(m);
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (MemberType t : d.memberTypes) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("title", t.title);
            types.add(m);
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("parentSubjectList", parents);
        e.put("memberTypeList", types);
        e.put("teacherList", d.teachers);
        return page(items, q, "courseList", e);
    }

    // ---- 登录 / 注册 / 第三方 ----

    /** 登录成功的应答; 这个用户已有的长连接会被踢下线 */
    private Map<String, Object> signIn(User u, String profileId) {
        u.lastSystemTime = String.valueOf(System.currentTimeMillis());
        onSignIn.accept(u.id);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", u.id);
        user.put("displayName", u.displayName);
        user.put("picImg", u.picImg);
        user.put("lastSystemTime", u.lastSystemTime);
        user.put("mobile", u.mobile);
        user.put("email", u.email);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("userId", u.id);
        e.put("displayName", u.displayName);
        e.put("picImg", u.picImg);
        e.put("lastSystemTime", u.lastSystemTime);
        e.put("perfectInfo", u.info != null);
        e.put("userProfileId", profileId == null ? "" : profileId);
        e.put("user", user);
        return ok(e);
    }

    private User byLogin(String account, String password) {
        if (account.isEmpty()) return null;
        for (User u : d.users) {
            if ((account.equals(u.account) || account.equals(u.mobile) || account.equals(u.email)) && u.password.equals(password)) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> login(Map<String, String> q) {
        User u = byLogin(str(q, "account"), str(q, "password"));
        return u == null ? fail("账号或密码错误") : signIn(u, null);
    }

    private Map<String, Object> sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[StubServer] SMS code for " + mobile + ": " + code);
        return result(true, "验证码已发送");
    }

    /** 按注册开关检查并建新用户; 返回错误信息, 成功时放进 created[0] */
    private String newUser(Map<String, String> q, User[] created) {
        Map<String, String> sw = d.settings.get("registerController");
        String account = str(q, "account"), mobile = str(q, "mobile"), email = str(q, "email"), pwd = str(q, "password");
        boolean byName = "ON".equals(sw.get("nameRegister")), byPhone = "ON".equals(sw.get("phoneRegister"));
        boolean byEmail = "ON".equals(sw.get("emailRegister"));
        if (!byName && !byPhone && !byEmail) return "暂未开放注册";
        if (byName && account.isEmpty()) return "请输入账号";
        if (byPhone && !mobile.matches("1[3-9]\\d{9}")) return "请输入正确的手机号";
        if (byEmail && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "请输入正确的邮箱";
        if (byPhone && "ON".equals(sw.get("phoneProving"))
                && (!codes.containsKey(mobile) || !codes.get(mobile).equals(str(q, "code")))) {
            return "验证码错误";
        }
        if (pwd.length() < 6) return "密码不能少于6位";
        if (q.containsKey("confirmPwd") && !pwd.equals(str(q, "confirmPwd"))) return "两次输入的密码不一致";
        if (!byName) account = "";
        if (!byPhone) mobile = "";
        if (!byEmail) email = "";
        for (User u : d.users) {
            if (!account.isEmpty() && (account.equals(u.account) || account.equals(u.mobile) || account.equals(u.email))) return "账号已被注册";
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) return "手机号已被注册";
            if (!email.isEmpty() && email.equals(u.email)) return "邮箱已被注册";
        }
        User u = new User();
        for (User o : d.users) u.id = Math.max(u.id, o.id);
        u.id++;
        u.account = account;
        u.mobile = mobile;
        u.email = email;
        u.password = pwd;
        u.displayName = !account.isEmpty() ? account : !mobile.isEmpty() ? mobile : email;
        u.picImg = "";
        d.users.add(u);
        codes.remove(mobile);
        created[0] = u;
        return null;
    }

    private Map<String, Object> register(Map<String, String> q) {
        User[] u = new User[1];
        String error = newUser(q, u);
        return error != null ? fail(error) : signIn(u[0], null);
    }

    private Profile profile(String id) {
        for (Profile p : d.profiles) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    private Map<String, Object> thirdLogin(Map<String, String> q) {
        String appId = str(q, "appId");
        if (appId.isEmpty()) return fail("第三方登录失败");
        Profile p = profile(appId);
        if (p == null) {
            // 还没绑定: 记下来, 绑定账号时用
            p = new Profile();
            p.id = appId;
            p.appType = str(q, "appType");
            p.displayName = str(q, "displayName");
            p.photo = str(q, "photo");
            d.profiles.add(p);
        }
        for (User u : d.users) {
            if (u.id == p.userId) return signIn(u, p.id);
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("userId", 0);
        e.put("userProfileId", p.id);
        return ok(e);
    }

    private Map<String, Object> bindOld(Map<String, String> q) {
        Profile p = profile(str(q, "userProfileId"));
        if (p == null) return fail("第三方账号不存在");
        if (p.userId != 0) return fail("该第三方账号已绑定");
        User u = byLogin(str(q, "account"), str(q, "password"));
        if (u == null) return fail("账号或密码错误");
        p.userId = u.id;
        return signIn(u, p.id);
    }

    private Map<String, Object> bindNew(Map<String, String> q) {
        Profile p = profile(str(q, "userProfileId"));
        if (p == null) return fail("第三方账号不存在");
        if (p.userId != 0) return fail("该第三方账号已绑定");
        User[] u = new User[1];
        String error = newUser(q, u);
        if (error != null) return fail(error);
        if (!p.displayName.isEmpty()) u[0].displayName = p.displayName;
        u[0].picImg = p.photo;
        p.userId = u[0].id;
        return signIn(u[0], p.id);
    }

    private Map<String, Object> unionid(String token) {
        String id = token == null ? null : d.qqTokens.get(token);
        if (id == null) return fail("access_token 无效");
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("unionid", id);
        return ok(e);
    }
}
