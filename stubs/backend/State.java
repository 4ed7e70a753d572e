// Stand-in for the app's backend: the in-memory state, seeded from seed.json and changed by the endpoints.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every table as public lists that Gson fills from the seed file by field name, so the
 * snake_case field names must match the seed's keys. Records point at each other through string
 * ids such as house_id, user_id and village_id, which find resolves by a linear scan. nextId hands
 * out new ids by bumping seq from its seeded value, or from 1000, so nextId("r") first gives
 * "r1001".
 */
public class State {
    public List<Village> villages = new ArrayList<>();
    public List<Building> buildings = new ArrayList<>();
    public List<Floor> floors = new ArrayList<>();
    public List<House> houses = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Visitor> visitors = new ArrayList<>();
    public List<Car> cars = new ArrayList<>();
    public List<FeeConfig> fee_configs = new ArrayList<>();
    public List<Bill> bills = new ArrayList<>();
    public List<PayRecord> pay_records = new ArrayList<>();
    public List<PayOrder> orders = new ArrayList<>();
    public List<Item> report_types = new ArrayList<>();
    public List<Item> event_types = new ArrayList<>();
    public List<Ticket> reports = new ArrayList<>();
    public List<Ticket> events = new ArrayList<>();
    /** Who handles new tickets, by kind ("report", "event"). */
    public Map<String, Worker> workers = new HashMap<>();
    public List<Article> notices = new ArrayList<>();
    public List<Article> news = new ArrayList<>();
    public List<Article> party_news = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Merchant> merchants = new ArrayList<>();
    public List<Point> points = new ArrayList<>();
    public List<Face> faces = new ArrayList<>();
    public Version version = new Version();
    public Pay pay = new Pay();
    public int sign_points;
    public int points_per_yuan;
    /** Uploaded files and generated images by name, served at /uploads/name. */
    public Map<String, byte[]> uploads = new HashMap<>();
    public int seq = 1000;

    public String nextId(String prefix) {
        return prefix + (++seq);
    }

    static <T extends Id> T find(List<T> list, String id) {
        for (T t : list) if (t.id.equals(id)) return t;
        return null;
    }

    public static class Id { public String id; }
    public static class Item extends Id { public String name; }
    public static class Village extends Item { public String phone; }
    public static class Building extends Item { public String village_id; }
    public static class Floor extends Item { public String building_id; public int level; }
    public static class House extends Item { public String floor_id, owner_name, owner_phone; public double area; }
    public static class User extends Id {
        public String phone, password, token, nick_name = "", sex = "", head_image = "", auth = "0", real_name = "", real_idcard = "", real_head_url = "";
        public int points;
    }
    /** A binding of a person to a house (user_customer_village); user_id is null for members added by the owner. */
    public static class Member extends Id { public String house_id, user_id, role, user_name, idcard = "", head_image = "", create_time; }
    public static class Visitor extends Id { public String user_id, village_id, name, begin, end, car_number, qr_content, create_time; }
    public static class Car extends Id { public String house_id, number, valid_date = ""; public int is_permanent, parking_type; }
    public static class Tier { public String min_floor, max_floor, fee; }
    public static class FeeConfig {
        public String village_id, square_fee_month, lift_fee_type, public_fee_type, public_fixed_fee, public_meter_fee, light_fee;
        public List<Tier> lift_fee_data, public_fee_data, press_fee_data;
    }
    public static class Bill extends Id { public String house_id, year, discount = "0", discount_fee = "0", balance_fee = "0"; }
    public static class PayRecord extends Id { public String bill_id, create_time, pay_type, pay_way_str, payed_fee; }
    public static class PayOrder extends Id { public String bill_id, channel, amount, create_time; }
    /** A complaint (Report) or a repair (Event) with its handling records, newest first. */
    public static class Ticket extends Id {
        public String num, user_id, house_id, type_id, content, create_time, score_star = "", score_desc = "";
        public List<String> img_urls = new ArrayList<>();
        public int status, is_score;
        public List<Step> records = new ArrayList<>();
    }
    public static class Step extends Id { public String event_id, option_type, desc, worker_name = "", worker_head_image = "", create_time; public List<String> img_urls = new ArrayList<>(); }
    public static class Worker { public String name, phone, head_image, submit, assign, done, finish; }
    /** A notice, news item or party news item. */
    public static class Article extends Id { public String village_id, title, title_img = "", big_title_img = "", content, create_time; }
    public static class Activity extends Id {
        public String village_id, title, title_img, address, content, sign_start, start_time, end_time, create_time;
        public int number;
        public List<String> joined = new ArrayList<>();
    }
    public static class Banner extends Id { public String village_id, thumb_image, android_url; }
    public static class Merchant extends Id { public String village_id, type_id, merchant_name, business_hours, img_url, merchant_contact, charging_standard, introduction; }
    /** A points change; sign marks a daily sign-in. */
    public static class Point extends Id { public String user_id, type, change_amount, desc, add_time; public boolean sign; }
    public static class Face extends Id { public String user_id, url; }
    public static class Version { public int version_code, is_force; public String version_name, download_url; }
    public static class Pay { public String ali_app_id, wx_app_id, wx_partner_id, key; }
}
