// Stand-in for the app's backend: the endpoints of /appapi.php, grouped by controller, over State.
package backend;

import backend.State.*;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

abstract class Routes {
    public final State state;
    final Map<String, Route> routes = new HashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Sms> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Random random = new Random();
    private static final BigDecimal ZERO = BigDecimal.ZERO, MONTHS = BigDecimal.valueOf(12);
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    interface Route { Object run(Req r); }

    record Sms(String code, long time) {}

    record Part(String filename, byte[] bytes) {}

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static class Req {
        final Map<String, String> p;
        final Map<String, Part> files;
        Req(Map<String, String> p, Map<String, Part> files) { this.p = p; this.files = files; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw new Fail(2, "缺少必填参数：" + k);
            return v;
        }
        int num(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }
    }

    Routes(State state) {
        this.state = state;
        user(); home(); content(); house(); person(); visitor(); property(); other();
        tickets("Report", "report", state.reports, state.report_types);
        tickets("Event", "event", state.events, state.event_types);
    }

    public abstract String base();

    /** The last SMS code sent to this phone, for tests. */
    public String lastCode(String phone) {
        synchronized (state) { return lastCodes.get(phone); }
    }

    private void on(String path, Route r) { routes.put(path, r); }

    // ---- User ----
    private void user() {
        on("User/sendRegCode", r -> {
            String phone = phone(r);
            if (byPhone(phone) != null) throw fail("该手机号已注册，请直接登录");
            sendCode(phone, "reg");
            return "验证码已发送";
        });
        on("User/reg", r -> {
            String phone = phone(r), pwd = password(r);
            if (byPhone(phone) != null) throw fail("该手机号已注册，请直接登录");
            checkCode(phone, "reg", r.need("code"));
            User u = new User();
            u.id = state.nextId("u");
            u.phone = phone;
            u.password = pwd;
            u.nick_name = "用户" + phone.substring(7);
            state.users.add(u);
            return login(u, true);
        });
        on("User/sendLoginCode", r -> {
            sendCode(registered(r).phone, "login");
            return "验证码已发送";
        });
        on("User/loginByPwd", r -> {
            User u = byPhone(phone(r));
            if (u == null || !u.password.equals(r.need("password"))) throw fail("手机号或密码错误");
            return login(u, false);
        });
        on("User/loginByCode", r -> {
            User u = registered(r);
            checkCode(u.phone, "login", r.need("code"));
            return login(u, false);
        });
        on("User/sendForgetCode", r -> {
            sendCode(registered(r).phone, "forget");
            return "验证码已发送";
        });
        on("User/resetPwd", r -> {
            User u = registered(r);
            String pwd = password(r);
            checkCode(u.phone, "forget", r.need("code"));
            u.password = pwd;
            return login(u, true);
        });
        on("User/getUserInfo", r -> profile(user(r)));
        on("Upload/getImgUrl", r -> {
            user(r);
            if (r.files.containsKey("file")) return save(r.files.get("file"));
            List<String> urls = new ArrayList<>();
            for (int i = 0; r.files.containsKey("img" + i); i++) urls.add(save(r.files.get("img" + i)));
            if (urls.isEmpty()) throw fail("请选择要上传的图片");
            return urls;
        });
        on("Face/upFace", r -> {
            Face f = new Face();
            f.id = state.nextId("face");
            f.user_id = user(r).id;
            Part img = r.files.get("img");
            if (img == null) throw fail("请上传人脸照片");
            f.url = save(img);
            state.faces.add(f);
            return m("imageId", f.id, "url", f.url);
        });
        on("Face/validateFace", r -> {
            User u = user(r);
            String name = r.need("name"), idcard = r.need("idcard"), imageId = r.need("imageId"), url = null;
            if (!idcard.matches("\\d{17}[\\dXx]")) throw fail("身份证号码格式不正确");
            Face f = State.find(state.faces, imageId);
            if (f != null && f.user_id.equals(u.id)) url = f.url;
            else if (imageId.equals(u.real_head_url)) url = imageId;
            if (url == null) throw fail("请重新上传人脸照片");
            u.auth = "1";
            u.real_name = name;
            u.real_idcard = idcard.toUpperCase();
            u.real_head_url = url;
            return null;
        });
    }

    // ---- Home ----
    private void home() {
        Route villages = r -> map(villagesOf(user(r)), v -> m("id", v.id, "name", v.name, "phone", v.phone));
        on("Home/getMyVillage", villages);
        on("Visitor/getMyVillage", villages);
        on("Home/getHomeData", r -> m("banner_list", banners(r), "notice_list", homeNotices(r),
                "activity_list", homeActivities(r), "news_list", homeNews(r)));
    }

    private Object banners(Req r) {
        return map(inVillage(state.banners, r.s("village_id"), b -> b.village_id),
                b -> m("id", b.id, "thumb_image", url(b.thumb_image), "android_url", b.android_url));
    }

    private Object homeNotices(Req r) {
        return map(limit(newest(inVillage(state.notices, r.s("village_id"), a -> a.village_id)), 5),
                a -> m("id", a.id, "title", a.title));
    }

    private Object homeActivities(Req r) {
        User u = optUser(r);
        return map(limit(activities(r.s("village_id")), 3), a -> {
            int st = activityStatus(a, u);
            return m("id", a.id, "title", a.title, "title_img", url(a.title_img), "start_time", a.start_time, "end_time", a.end_time,
                    "status", st == 10 || st == 11 ? 1 : 0, "status_str", st == 10 ? "报名中" : activityStatusName(st), "h5_url", h5("activity", a.id));
        });
    }

    private Object homeNews(Req r) {
        return map(limit(newest(inVillage(state.news, r.s("village_id"), a -> a.village_id)), 5),
                a -> m("id", a.id, "title", a.title, "title_img", url(a.title_img), "big_title_img", url(a.big_title_img), "h5_url", h5("news", a.id)));
    }

    // ---- Notices, activities, news, party news ----
    private void content() {
        on("Notice/getNoticeList", r -> page(r, map(newest(inVillage(state.notices, r.s("village_id"), a -> a.village_id)),
                a -> m("id", a.id, "title", a.title, "description", a.content, "createTime", a.create_time, "h5Url", h5("notice", a.id)))));
        on("News/getNewsList", r -> page(r, map(newest(inVillage(state.news, r.s("village_id"), a -> a.village_id)),
                a -> m("id", a.id, "title", a.title, "titleImg", url(a.title_img), "createTime", a.create_time, "h5Url", h5("news", a.id)))));
        on("PartyNews/getPartyNewsList", r -> page(r, map(newest(inVillage(state.party_news, r.s("village_id"), a -> a.village_id)),
                a -> m("id", a.id, "title", a.title, "title_img", url(a.title_img), "create_time", a.create_time, "h5_url", h5("party", a.id)))));
        on("Activity/getActivityList", r -> page(r, map(activities(r.s("village_id")), this::activityRow)));
        on("Person/getMyActivity", r -> {
            User u = user(r);
            return page(r, map(activities(null).stream().filter(a -> a.joined.contains(u.id)).collect(Collectors.toList()), this::activityRow));
        });
        on("Activity/getActivityInfo", r -> {
            Activity a = activity(r);
            return m("id", a.id, "title", a.title, "title_img", url(a.title_img), "create_time", a.create_time, "start_time", a.start_time,
                    "end_time", a.end_time, "address", a.address, "number", String.valueOf(a.number), "join_number", String.valueOf(a.joined.size()),
                    "status", activityStatus(a, optUser(r)), "h5_url", h5("activity", a.id));
        });
        on("Activity/subActivity", r -> {
            User u = user(r);
            Activity a = activity(r);
            int st = activityStatus(a, u);
            if (st != 10) throw fail(st == 11 ? "您已报名该活动" : st == 12 ? "报名人数已满" : st == 0 ? "报名尚未开始" : "活动已结束");
            a.joined.add(u.id);
            return null;
        });
    }

    private Map<String, Object> activityRow(Activity a) {
        return m("id", a.id, "title", a.title, "titleImg", url(a.title_img), "startTime", a.start_time, "endTime", a.end_time, "h5Url", h5("activity", a.id));
    }

    private List<Activity> activities(String villageId) {
        List<Activity> l = villageId == null ? new ArrayList<>(state.activities) : inVillage(state.activities, villageId, a -> a.village_id);
        l.sort(Comparator.comparing((Activity a) -> a.start_time).reversed());
        return l;
    }

    private Activity activity(Req r) {
        Activity a = State.find(state.activities, r.need("id"));
        if (a == null) throw fail("活动不存在");
        return a;
    }

    private int activityStatus(Activity a, User u) {
        String now = now();
        if (now.compareTo(a.end_time) > 0) return 2;
        if (u != null && a.joined.contains(u.id)) return 11;
        if (a.joined.size() >= a.number) return 12;
        if (a.sign_start != null && now.compareTo(a.sign_start) < 0) return 0;
        return 10;
    }

    private static String activityStatusName(int st) {
        return st == 0 ? "未开始" : st == 11 ? "已报名" : st == 12 ? "已报满" : st == 2 ? "已结束" : "立即报名";
    }

    // ---- House ----
    private void house() {
        on("House/getAllVillage", r -> map(state.villages, v -> m("id", v.id, "name", v.name)));
        on("House/getBuildingByVillageId", r -> {
            String id = r.need("id");
            return map(state.buildings.stream().filter(b -> b.village_id.equals(id)).collect(Collectors.toList()), this::select);
        });
        on("House/getFloorByBuildingId", r -> {
            String id = r.need("id");
            return map(state.floors.stream().filter(f -> f.building_id.equals(id)).sorted(Comparator.comparingInt(f -> f.level))
                    .collect(Collectors.toList()), this::select);
        });
        on("House/getHouseByFloorId", r -> {
            String id = r.need("id");
            return map(state.houses.stream().filter(h -> h.floor_id.equals(id)).collect(Collectors.toList()), this::select);
        });
        on("House/sendBindCode", r -> {
            House h = house(r.need("house_id"));
            String phone = phone(r);
            if (!phone.equals(h.owner_phone)) throw fail("该手机号不是此房屋登记的业主手机号");
            sendCode(phone, "bind" + h.id);
            return "验证码已发送";
        });
        on("House/addHouse", r -> {
            User u = user(r);
            House h = house(r.need("house_id"));
            Building b = building(h);
            if (!b.id.equals(r.need("building_id")) || !b.village_id.equals(r.need("village_id"))) throw fail("房屋信息不匹配");
            String role = r.need("role"), name = r.need("name"), phone = r.need("phone");
            if (!role.matches("[0-4]")) throw fail("身份不正确");
            if (binding(u, h.id) != null) throw fail("您已绑定该房屋");
            if (!name.equals(h.owner_name) || !phone.equals(h.owner_phone)) throw fail("业主姓名或手机号与登记信息不符");
            if (role.equals("0")) checkCode(phone, "bind" + h.id, r.need("code"));
            Member mb = new Member();
            mb.id = state.nextId("m");
            mb.house_id = h.id;
            mb.user_id = u.id;
            mb.role = role;
            mb.user_name = displayName(u);
            mb.create_time = now();
            state.members.add(mb);
            return null;
        });
        on("House/getHouseList", r -> {
            User u = user(r);
            return map(bindings(u), mb -> {
                House h = house(mb.house_id);
                Building b = building(h);
                return m("id", mb.id, "houseId", h.id, "houseName", h.name, "buildingId", b.id, "buildingName", b.name,
                        "villageId", b.village_id, "villageName", village(h).name, "role", mb.role);
            });
        });
        on("House/getMemberList", r -> {
            String houseId = bound(r).house_id;
            return map(state.members.stream().filter(mb -> mb.house_id.equals(houseId)).collect(Collectors.toList()), mb -> {
                User mu = mb.user_id == null ? null : State.find(state.users, mb.user_id);
                return m("id", mb.id, "user_name", mu == null ? mb.user_name : displayName(mu), "head_image", url(mu == null ? mb.head_image : mu.head_image),
                        "role", mb.role, "idcard", mb.idcard);
            });
        });
        on("House/addMember", r -> {
            String houseId = owner(r).house_id, role = r.need("role");
            if (!role.matches("[1-4]")) throw fail("成员身份不正确");
            Member mb = new Member();
            mb.id = state.nextId("m");
            mb.house_id = houseId;
            mb.role = role;
            mb.user_name = r.need("name");
            mb.idcard = r.need("idcard").toUpperCase();
            mb.head_image = r.s("img_url");
            mb.create_time = now();
            for (User x : state.users) if (mb.idcard.equals(x.real_idcard)) mb.user_id = x.id;
            state.members.add(mb);
            return null;
        });
        on("House/delMember", r -> {
            state.members.remove(member(r, owner(r).house_id));
            return null;
        });
        on("House/editMember", r -> {
            Member mb = member(r, owner(r).house_id);
            String role = r.s("role");
            if (!role.isEmpty() && !role.matches("[1-4]")) throw fail("成员身份不正确");
            if (!role.isEmpty()) mb.role = role;
            if (!r.s("name").isEmpty()) mb.user_name = r.s("name");
            if (!r.s("idcard").isEmpty()) mb.idcard = r.s("idcard").toUpperCase();
            if (!r.s("img_url").isEmpty()) mb.head_image = r.s("img_url");
            return null;
        });
    }

    private Map<String, Object> select(Item i) { return m("id", i.id, "name", i.name); }

    /** The binding of the caller to house_id. */
    private Member bound(Req r) {
        Member mb = binding(user(r), house(r.need("house_id")).id);
        if (mb == null) throw fail("您未绑定该房屋");
        return mb;
    }

    private Member owner(Req r) {
        Member mb = bound(r);
        if (!mb.role.equals("0")) throw fail("只有业主可以管理成员");
        return mb;
    }

    private Member member(Req r, String houseId) {
        String id = r.s("user_customer_village_id").isEmpty() ? r.need("id") : r.s("user_customer_village_id");
        Member mb = State.find(state.members, id);
        if (mb == null || !mb.house_id.equals(houseId)) throw fail("成员不存在");
        if (mb.role.equals("0")) throw fail("业主成员不能删除或修改");
        return mb;
    }

    // ---- Person ----
    private void person() {
        on("Person/myCode", r -> {
            User u = user(r);
            String villages = villagesOf(u).stream().map(v -> v.id).collect(Collectors.joining(","));
            return qr("qr_" + u.id + ".png", "type=resident;uid=" + u.id + ";name=" + displayName(u) + ";village=" + villages
                    + ";valid=" + today() + " 00:00~" + today() + " 23:59");
        });
        on("Person/setHeadImage", r -> { user(r).head_image = r.need("head_image"); return null; });
        on("Person/setNickName", r -> { user(r).nick_name = r.need("nick_name"); return null; });
        on("Person/setSex", r -> {
            String sex = r.need("sex");
            if (!sex.matches("[12]")) throw fail("性别参数错误");
            user(r).sex = sex;
            return null;
        });
        on("Person/sendUpdateCode", r -> {
            sendCode(registered(r).phone, "update");
            return "验证码已发送";
        });
        on("Person/updatePwd", r -> {
            User u = user(r);
            if (!u.phone.equals(phone(r))) throw fail("手机号与当前账号不一致");
            String pwd = password(r);
            checkCode(u.phone, "update", r.need("code"));
            u.password = pwd;
            return login(u, true);
        });
        on("Person/myJifenDetail", r -> {
            User u = user(r);
            return page(r, map(latest(state.points.stream().filter(p -> p.user_id.equals(u.id)).collect(Collectors.toList())),
                    p -> m("id", p.id, "desc", p.desc, "add_time", p.add_time, "type", p.type, "change_amount", p.change_amount)));
        });
    }

    // ---- Visitor and car ----
    private void visitor() {
        on("Visitor/addVisitor", r -> {
            User u = user(r);
            String vid = r.need("village_id");
            if (villagesOf(u).stream().noneMatch(v -> v.id.equals(vid))) throw fail("您未绑定该小区的房屋");
            Visitor v = new Visitor();
            v.name = r.need("name");
            v.begin = minute(r.need("begin_date"));
            v.end = minute(r.need("visit_date"));
            if (v.begin.compareTo(v.end) > 0) throw fail("开始日期不能晚于结束日期");
            v.id = state.nextId("vis");
            v.user_id = u.id;
            v.village_id = vid;
            v.car_number = r.s("car_number");
            v.create_time = now();
            v.qr_content = "type=visitor;id=" + v.id + ";village=" + vid + ";name=" + v.name + ";car=" + v.car_number
                    + ";valid=" + v.begin + "~" + v.end + ";host=" + u.id;
            state.visitors.add(v);
            return null;
        });
        on("Visitor/getVisitorList", r -> {
            User u = user(r);
            String now = now().substring(0, 16);
            return page(r, map(latest(state.visitors.stream().filter(v -> v.user_id.equals(u.id)).collect(Collectors.toList())),
                    v -> m("id", v.id, "name", v.name, "villageId", v.village_id, "villageName", State.find(state.villages, v.village_id).name,
                            "date", v.begin + " 至 " + v.end, "isExpired", now.compareTo(v.begin) < 0 ? -1 : now.compareTo(v.end) > 0 ? 1 : 0,
                            "hasCar", v.car_number.isEmpty() ? "0" : "1", "carNumber", v.car_number, "qrContent", v.qr_content)));
        });
        on("Visitor/viewPassCode", r -> {
            Visitor v = visitorOf(user(r), r.need("visitor_id"));
            return qr("qr_" + v.id + ".png", v.qr_content);
        });
        on("Visitor/delVisitor", r -> {
            state.visitors.remove(visitorOf(user(r), r.need("id")));
            return null;
        });
        on("Car/getCarList", r -> {
            Set<String> houses = bindings(user(r)).stream().map(mb -> mb.house_id).collect(Collectors.toSet());
            return map(state.cars.stream().filter(c -> houses.contains(c.house_id)).collect(Collectors.toList()),
                    c -> m("id", c.id, "number", c.number, "is_permanent", c.is_permanent, "valid_date", c.valid_date,
                            "is_end", c.is_permanent != 1 && c.valid_date.compareTo(today()) < 0 ? 1 : 0,
                            "parking_type", c.parking_type, "village_name", village(house(c.house_id)).name));
        });
    }

    private Visitor visitorOf(User u, String id) {
        Visitor v = State.find(state.visitors, id);
        if (v == null || !v.user_id.equals(u.id)) throw fail("访客记录不存在");
        return v;
    }

    private static String minute(String s) {
        try {
            return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        } catch (RuntimeException e) {
            throw fail("日期格式不正确：" + s);
        }
    }

    // ---- Report (complaints) and Event (repairs) ----
    private void tickets(String c, String k, List<Ticket> list, List<Item> types) {
        Function<Ticket, List<Object>> steps = t -> map(t.records, s -> m("id", s.id, "event_id", s.event_id, "option_type", s.option_type,
                "create_time", s.create_time, "desc", s.desc, "img_urls", s.img_urls, "worker_name", s.worker_name, "worker_head_image", s.worker_head_image));
        on(c + "/getMyHouse", r -> map(bindings(user(r)), mb -> m("id", mb.house_id, "name", label(house(mb.house_id)))));
        on(c + "/get" + c + "Type", r -> map(types, this::select));
        on(c + "/add" + c, r -> {
            String houseId = bound(r).house_id, typeId = r.need(k + "_type_id");
            if (State.find(types, typeId) == null) throw fail("类型不存在");
            Ticket t = new Ticket();
            t.id = state.nextId(k.substring(0, 1));
            t.num = (k.equals("report") ? "TS" : "BX") + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + t.id.substring(1);
            t.user_id = user(r).id;
            t.house_id = houseId;
            t.type_id = typeId;
            t.content = r.need("content");
            t.img_urls = urls(r);
            t.create_time = now();
            step(t, "0", state.workers.get(k).submit, null);
            list.add(t);
            return null;
        });
        on(c + "/get" + c + "List", r -> {
            User u = user(r);
            return page(r, map(latest(list.stream().filter(t -> t.user_id.equals(u.id)).collect(Collectors.toList())), t -> {
                advance(t, k);
                return m("id", t.id, k + "Num", t.num, "status", t.status, "house", label(house(t.house_id)),
                        k + "TypeName", State.find(types, t.type_id).name, "createTime", t.create_time, "content", t.content, k + "RecordList", steps.apply(t));
            }));
        });
        on(c + "/get" + c + "Info", r -> {
            Ticket t = ticket(list, r, user(r));
            advance(t, k);
            return m("id", t.id, k + "_num", t.num, "create_time", t.create_time, "house", label(house(t.house_id)), "content", t.content,
                    k + "_type_name", State.find(types, t.type_id).name, "status", t.status, "is_score", t.is_score,
                    "score_desc", t.score_desc, "score_star", t.score_star, k + "_img_list", map(t.img_urls, u -> m("img_url", u)),
                    k + "_record_list", steps.apply(t));
        });
        on(c + "/setResult", r -> {
            Ticket t = ticket(list, r, user(r));
            if (t.status != 2) throw fail("当前状态不能进行此操作");
            String type = r.need("type");
            if (type.equals("1")) {
                t.status = 4;
                step(t, "4", state.workers.get(k).finish, null);
            } else if (type.equals("2")) {
                String desc = r.need("desc");
                t.status = 3;
                step(t, "3", desc, null).img_urls = urls(r);
            } else throw fail("处理结果类型不正确");
            return null;
        });
        // The app sends Report/setScore without a token.
        on(c + "/setScore", r -> {
            Ticket t = ticket(list, r, k.equals("report") ? null : user(r));
            int score = r.num("score", 0);
            if (t.status != 4) throw fail("请先确认问题已解决");
            if (t.is_score == 1) throw fail("您已评价过");
            if (score < 1 || score > 5) throw fail("评分须为1~5星");
            t.score_desc = r.need("score_desc");
            t.score_star = String.valueOf(score);
            t.is_score = 1;
            return null;
        });
    }

    private Ticket ticket(List<Ticket> list, Req r, User u) {
        Ticket t = State.find(list, r.need("id"));
        if (t == null || u != null && !t.user_id.equals(u.id)) throw fail("记录不存在");
        return t;
    }

    private static List<String> urls(Req r) {
        return Arrays.stream(r.s("img_urls").split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /** Staff work: a submitted or reopened ticket is assigned to the worker and handled by the next read. */
    private void advance(Ticket t, String k) {
        if (t.status != 0 && t.status != 3) return;
        Worker w = state.workers.get(k);
        step(t, "1", w.assign.replace("{name}", w.name).replace("{phone}", w.phone), w);
        step(t, "2", w.done.replace("{name}", w.name), w);
        t.status = 2;
    }

    private Step step(Ticket t, String type, String desc, Worker w) {
        Step s = new Step();
        s.id = state.nextId("s");
        s.event_id = t.id;
        s.option_type = type;
        s.desc = desc;
        s.create_time = now();
        if (w != null) {
            s.worker_name = w.name;
            s.worker_head_image = url(w.head_image);
        }
        t.records.add(0, s);
        return s;
    }

    // ---- Property fees and pay ----
    private void property() {
        on("Property/getPropertyList", r -> {
            Set<String> houses = bindings(user(r)).stream().map(mb -> mb.house_id).collect(Collectors.toSet());
            return page(r, map(state.bills.stream().filter(b -> houses.contains(b.house_id))
                    .sorted(Comparator.comparing((Bill b) -> b.year).reversed()).collect(Collectors.toList()), this::bill));
        });
        on("Property/getPropertyFeeDetail", r -> bill(billOf(r, "id")));
        on("Property/getPropertyFeeConfig", r -> config(village(house(bound(r).house_id)).id));
        on("Property/getNeedPayList", r -> {
            String houseId = bound(r).house_id;
            return state.bills.stream().filter(b -> b.house_id.equals(houseId)).sorted(Comparator.comparing(b -> b.year))
                    .map(this::bill).filter(b -> !"2".equals(b.get("status"))).collect(Collectors.toList());
        });
        on("Property/getPayedRecord", r -> {
            String houseId = bound(r).house_id;
            return page(r, map(state.pay_records.stream().filter(p -> State.find(state.bills, p.bill_id).house_id.equals(houseId))
                    .sorted(Comparator.comparing((PayRecord p) -> p.create_time).reversed()).collect(Collectors.toList()),
                    p -> m("year", State.find(state.bills, p.bill_id).year, "payedTime", p.create_time, "payedFee", p.payed_fee, "pay_way_str", p.pay_way_str)));
        });
        on("Pay/getPayDataAli", r -> {
            PayOrder o = order(r, "alipay");
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", state.pay.ali_app_id);
            p.put("biz_content", gson.toJson(m("out_trade_no", o.id, "total_amount", o.amount, "subject", "物业费",
                    "body", label(house(State.find(state.bills, o.bill_id).house_id)), "product_code", "QUICK_MSECURITY_PAY")));
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", o.create_time);
            p.put("version", "1.0");
            String plain = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            // Alipay's RSA2 sign type means an RSA signature over SHA-256, made with the
            // merchant's private key. This stub instead Base64-encodes a plain SHA-256 digest of
            // the sorted query string with state.pay.key appended, so Alipay itself would not
            // accept this sign.
            p.put("sign", Base64.getEncoder().encodeToString(digest("SHA-256", plain + state.pay.key)));
            return p.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
        });
        on("Pay/getPayDataWx", r -> {
            PayOrder o = order(r, "wxpay");
            Map<String, String> p = new TreeMap<>();
            p.put("appid", state.pay.wx_app_id);
            p.put("partnerid", state.pay.wx_partner_id);
            // With real WeChat Pay, the prepayid comes from WeChat's unified-order call. Here it
            // is made locally from the order id, so no matching order exists on WeChat's side.
            p.put("prepayid", "wx" + o.id);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", hex(digest("MD5", o.id + random.nextLong())));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String plain = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            p.put("sign", hex(digest("MD5", plain + "&key=" + state.pay.key)).toUpperCase());
            p.put("out_trade_no", o.id);
            return p;
        });
    }

    private Bill billOf(Req r, String key) {
        Bill b = State.find(state.bills, r.need(key));
        if (b == null || binding(user(r), b.house_id) == null) throw fail("账单不存在");
        return b;
    }

    /** A payment order for the bill's amount due; the bill stays unpaid, as no payment provider reports back. */
    private PayOrder order(Req r, String channel) {
        Map<String, Object> b = bill(billOf(r, "property_fee_house_id"));
        if ("2".equals(b.get("status"))) throw fail("该账单已缴清");
        if ("0".equals(b.get("status"))) throw fail("尚未到缴费时间");
        PayOrder o = new PayOrder();
        o.id = "P" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + state.nextId("");
        o.bill_id = (String) b.get("id");
        o.channel = channel;
        o.amount = (String) b.get("left_fee");
        o.create_time = now();
        state.orders.add(o);
        return o;
    }

    private FeeConfig config(String villageId) {
        for (FeeConfig c : state.fee_configs) if (c.village_id.equals(villageId)) return c;
        throw fail("该小区未配置物业费标准");
    }

    /** The bill with its amounts computed from the fee configuration, the house's area and floor, and the payments. */
    private Map<String, Object> bill(Bill b) {
        House h = house(b.house_id);
        FeeConfig c = config(village(h).id);
        int level = State.find(state.floors, h.floor_id).level;
        BigDecimal area = BigDecimal.valueOf(h.area), perYear = area.multiply(MONTHS);
        BigDecimal square = perYear.multiply(new BigDecimal(c.square_fee_month)), lift = perYear.multiply(tier(c.lift_fee_data, level)),
                press = perYear.multiply(tier(c.press_fee_data, level)), light = new BigDecimal(c.light_fee),
                pub = perYear.multiply("1".equals(c.public_fee_type) ? tier(c.public_fee_data, level)
                        : new BigDecimal("2".equals(c.public_fee_type) ? c.public_fixed_fee : "3".equals(c.public_fee_type) ? c.public_meter_fee : "0"));
        BigDecimal total = square.add(lift).add(press).add(light).add(pub);
        BigDecimal need = total.subtract(new BigDecimal(b.discount_fee)).subtract(new BigDecimal(b.balance_fee)).max(ZERO), payed = ZERO;
        List<Object> records = new ArrayList<>();
        PayRecord last = null;
        for (PayRecord p : state.pay_records) {
            if (!p.bill_id.equals(b.id)) continue;
            payed = payed.add(new BigDecimal(p.payed_fee));
            last = p;
            records.add(0, m("create_time", p.create_time, "pay_type", p.pay_type, "pay_way_str", p.pay_way_str, "payed_fee", p.payed_fee));
        }
        BigDecimal left = need.subtract(money(payed)).max(ZERO);
        String status = money(left).signum() == 0 ? "2" : Integer.parseInt(b.year) > LocalDate.now().getYear() ? "0" : "1";
        PayOrder order = null;
        for (PayOrder o : state.orders) if (o.bill_id.equals(b.id)) order = o;
        return m("id", b.id, "house_id", h.id, "house_info", label(h), "full_name", b.year + "年度物业费（" + b.year + "-01-01至" + b.year + "-12-31）",
                "year", b.year, "village_name", village(h).name, "building_name", building(h).name, "house_name", h.name,
                "square_fee", fmt(square), "lift_fee", fmt(lift), "press_fee", fmt(press), "light_fee", fmt(light), "public_fee", fmt(pub),
                "total_fee", fmt(total), "discount", b.discount, "discount_fee", fmt(new BigDecimal(b.discount_fee)), "balance_fee", fmt(new BigDecimal(b.balance_fee)),
                "total_need_fee", fmt(need), "payed_fee", fmt(payed), "left_fee", fmt(left), "status", status,
                "status_str", status.equals("2") ? "已支付" : status.equals("0") ? "尚未到缴费时间" : "待支付", "can_pay", status.equals("1") ? 1 : 0,
                "expiration_date", payed.signum() > 0 ? b.year + "-12-31" : "", "payed_time", last == null ? "" : last.create_time,
                "pay_way", last == null ? "" : last.pay_way_str, "out_trade_no", order == null ? null : order.id, "pay_record_list", records);
    }

    private static BigDecimal tier(List<Tier> tiers, int level) {
        if (tiers != null) for (Tier t : tiers) {
            if (Integer.parseInt(t.min_floor) <= level && (t.max_floor == null || t.max_floor.isEmpty() || level <= Integer.parseInt(t.max_floor)))
                return new BigDecimal(t.fee);
        }
        return ZERO;
    }

    private static BigDecimal money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP); }

    private static String fmt(BigDecimal v) { return money(v).toPlainString(); }

    // ---- Version, sign-in and points, special services ----
    private void other() {
        on("Version/getLastVersion", r -> m("version_code", state.version.version_code, "version_name", state.version.version_name,
                "download_url", url(state.version.download_url), "is_force", state.version.is_force));
        on("Sign/getSummary", r -> {
            User u = user(r);
            LocalDate today = LocalDate.now(), d = signed(u, today) ? today : today.minusDays(1), monday = today.with(DayOfWeek.MONDAY);
            int count = 0;
            for (; signed(u, d); d = d.minusDays(1)) count++;
            List<Object> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                LocalDate day = monday.plusDays(i);
                week.add(m("date", day.format(DateTimeFormatter.ofPattern("MM-dd")), "week_name", WEEK[i],
                        "boundary", day.isBefore(today) ? "-1" : day.equals(today) ? "0" : "1", "is_sign", signed(u, day) ? 1 : 0,
                        "integral", String.valueOf(state.sign_points)));
            }
            return m("integral", String.valueOf(u.points), "sign_count", String.valueOf(count), "consume_integral", String.valueOf(state.points_per_yuan),
                    "deduction_yuan", "1", "is_sign", signed(u, today) ? 1 : 0, "week_data", week);
        });
        on("Sign/sign", r -> {
            User u = user(r);
            if (signed(u, LocalDate.now())) throw fail("今天已经签到过了");
            Point p = new Point();
            p.id = state.nextId("pt");
            p.user_id = u.id;
            p.type = "1";
            p.change_amount = String.valueOf(state.sign_points);
            p.desc = "每日签到";
            p.add_time = now();
            p.sign = true;
            u.points += state.sign_points;
            state.points.add(p);
            return null;
        });
        on("Sign/getSignRecord", r -> {
            User u = user(r);
            return page(r, map(latest(state.points.stream().filter(p -> p.sign && p.user_id.equals(u.id)).collect(Collectors.toList())),
                    p -> m("change_amount", p.change_amount, "add_time", p.add_time)));
        });
        on("Service/getSpecialServiceList", r -> {
            String type = r.s("type_id");
            return page(r, map(inVillage(state.merchants, r.s("village_id"), s -> s.village_id).stream()
                    .filter(s -> type.isEmpty() || type.equals(s.type_id)).collect(Collectors.toList()),
                    s -> m("id", s.id, "merchant_name", s.merchant_name, "business_hours", s.business_hours, "img_url", url(s.img_url), "merchant_contact", s.merchant_contact)));
        });
        on("Service/getSpecialServiceDetail", r -> {
            Merchant s = State.find(state.merchants, r.need("id"));
            if (s == null) throw fail("商家不存在");
            return m("id", s.id, "merchant_name", s.merchant_name, "business_hours", s.business_hours, "img_url", url(s.img_url),
                    "merchant_contact", s.merchant_contact, "charging_standard", s.charging_standard, "introduction", s.introduction);
        });
    }

    private boolean signed(User u, LocalDate day) {
        return state.points.stream().anyMatch(p -> p.sign && p.user_id.equals(u.id) && p.add_time.startsWith(day.toString()));
    }

    // ---- Helpers: users, codes, houses ----
    User user(Req r) {
        String t = r.s("token");
        if (t.isEmpty()) throw new Fail(104, "请先登录");
        for (User u : state.users) if (t.equals(u.token)) return u;
        throw new Fail(104, "登录已失效，请重新登录");
    }

    /** The caller when the token is valid, else null (screens that also show logged out). */
    private User optUser(Req r) {
        try {
            return user(r);
        } catch (Fail e) {
            return null;
        }
    }

    private User byPhone(String phone) {
        for (User u : state.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private User registered(Req r) {
        User u = byPhone(phone(r));
        if (u == null) throw fail("该手机号未注册");
        return u;
    }

    private static String phone(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return phone;
    }

    private static String password(Req r) {
        String pwd = r.need("password");
        if (!pwd.equals(r.need("repassword"))) throw fail("两次输入的密码不一致");
        if (pwd.length() < 6 || pwd.length() > 18) throw fail("密码需6~18位字母数字组合");
        return pwd;
    }

    private Map<String, Object> login(User u, boolean newToken) {
        if (newToken || u.token == null) u.token = "t_" + UUID.randomUUID().toString().replace("-", "");
        return profile(u);
    }

    private Map<String, Object> profile(User u) {
        return m("token", u.token, "auth", u.auth, "phone", u.phone, "nickName", u.nick_name, "sex", u.sex, "headImage", url(u.head_image),
                "realName", u.real_name, "realIdcard", u.real_idcard, "realHeadUrl", u.real_head_url);
    }

    private static String displayName(User u) { return u.real_name.isEmpty() ? u.nick_name : u.real_name; }

    private void sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + phone, new Sms(code, System.currentTimeMillis()));
        lastCodes.put(phone, code);
        System.out.println("[短信] " + phone + " 验证码（" + purpose + "）：" + code);
    }

    private void checkCode(String phone, String purpose, String code) {
        Sms s = codes.get(purpose + ":" + phone);
        if (s == null || !s.code().equals(code)) throw fail("验证码错误");
        if (System.currentTimeMillis() - s.time() > 10 * 60_000) throw fail("验证码已过期，请重新获取");
        codes.remove(purpose + ":" + phone);
    }

    private List<Member> bindings(User u) {
        return state.members.stream().filter(mb -> u.id.equals(mb.user_id)).collect(Collectors.toList());
    }

    private Member binding(User u, String houseId) {
        for (Member mb : bindings(u)) if (mb.house_id.equals(houseId)) return mb;
        return null;
    }

    private List<Village> villagesOf(User u) {
        return bindings(u).stream().map(mb -> village(house(mb.house_id))).distinct().collect(Collectors.toList());
    }

    private House house(String id) {
        House h = State.find(state.houses, id);
        if (h == null) throw fail("房屋不存在");
        return h;
    }

    private Building building(House h) { return State.find(state.buildings, State.find(state.floors, h.floor_id).building_id); }

    private Village village(House h) { return State.find(state.villages, building(h).village_id); }

    private String label(House h) { return village(h).name + " " + building(h).name + " " + h.name; }

    // ---- Helpers: lists, images, formats ----
    static Fail fail(String msg) { return new Fail(1, msg); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<Object> map(List<T> list, Function<T, Object> f) { return list.stream().map(f).collect(Collectors.toList()); }

    private static <T> List<T> limit(List<T> list, int n) { return list.subList(0, Math.min(n, list.size())); }

    /** Items of the village, plus those for every village (no village_id). */
    private static <T> List<T> inVillage(List<T> list, String villageId, Function<T, String> village) {
        return list.stream().filter(t -> village.apply(t) == null || village.apply(t).isEmpty() || village.apply(t).equals(villageId)).collect(Collectors.toList());
    }

    private static List<Article> newest(List<Article> list) {
        list.sort(Comparator.comparing((Article a) -> a.create_time).reversed());
        return list;
    }

    /** Records kept in creation order, newest first. */
    private static <T> List<T> latest(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    private static Map<String, Object> page(Req r, List<Object> all) {
        int page = Math.max(1, r.num("page", 1)), size = Math.max(1, r.num("size", 20)), pages = (all.size() + size - 1) / size;
        int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return m("content", new ArrayList<>(all.subList(from, to)), "lastPageNumber", page >= pages);
    }

    String url(String v) { return v == null || v.isEmpty() || v.startsWith("http") ? (v == null ? "" : v) : base() + "uploads/" + v; }

    private String h5(String kind, String id) { return base() + "h5/" + kind + "/" + id; }

    private String save(Part p) {
        int dot = p.filename().lastIndexOf('.');
        String name = state.nextId("img") + (dot < 0 ? ".jpg" : p.filename().substring(dot).toLowerCase());
        state.uploads.put(name, p.bytes());
        return base() + "uploads/" + name;
    }

    /** A QR code PNG for the text, kept under the name (served at /uploads/name) and returned as Base64. */
    private String qr(String name, String text) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.MARGIN, 1));
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++)
                for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            state.uploads.put(name, out.toByteArray());
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw fail("二维码生成失败");
        }
    }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    private static String today() { return LocalDate.now().toString(); }
}
