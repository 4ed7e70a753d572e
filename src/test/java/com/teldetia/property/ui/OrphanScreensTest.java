/*
 * Robolectric tests for screens that the home flows do not open: daily sign-in, points detail,
 * merchant services, property fee, activity detail, a permission test screen, an image dialog and
 * repair fragments. Each screen is built directly, with intent extras where it needs them, on top
 * of backend state seeded for the test. The helpers user, bill and point add a logged-in user with
 * a new house, bills for the last house and points records. The tests call bill and point inside
 * synchronized blocks on state. Assertions poll with waitUntil for asynchronous loads, read toasts
 * and dialogs through Robolectric shadows, and check backend state afterwards under the same lock.
 */
package com.teldetia.property.ui;

import static com.teldetia.property.TestSupport.idleMainLooper;
import static com.teldetia.property.TestSupport.loadMore;
import static com.teldetia.property.TestSupport.login;
import static com.teldetia.property.TestSupport.newHouse;
import static com.teldetia.property.TestSupport.newUser;
import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.row;
import static com.teldetia.property.TestSupport.text;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.ui.activitys.ActivityActivityDetail;
import com.teldetia.property.ui.dialog.DialogImage;
import com.teldetia.property.ui.fix.AdapterFix;
import com.teldetia.property.ui.fix.AdapterFixFragment;
import com.teldetia.property.ui.fix.FragmentFix;
import com.teldetia.property.ui.pay.ActivityPayType;
import com.teldetia.property.ui.pay.ActivityPropertyFee;
import com.teldetia.property.ui.service.ActivityServiceDetail;
import com.teldetia.property.ui.service.ActivityServiceLise;
import com.teldetia.property.ui.sign.ActivitySign;
import com.teldetia.property.ui.userinfo.ActivityMyJfen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {
    /**
     * Taken when the test instance is created. setUp calls backend() again before each test.
     */
    private final State state = TestSupport.backend().state;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void signInAddsPointsAndARecordOnceADay() throws Exception {
        State.User u = user("13922000001");
        synchronized (state) {
            // 25 past days with one sign record each. point adds 5 for every sign record, so the
            // user starts at 125 points with a 25-day count.
            for (int d = 25; d >= 1; d--) point(u, "1", "5", LocalDate.now().minusDays(d) + " 08:00:00", true);
        }
        ActivitySign sign = Robolectric.buildActivity(ActivitySign.class).setup().get();
        TextView points = sign.findViewById(R.id.tv_my_integral);
        RecyclerView records = sign.findViewById(R.id.rcv_record);
        // At first the record list shows 20 of the 25, one page.
        waitUntil(() -> "125".equals(points.getText().toString()) && records.getAdapter().getItemCount() == 20);
        assertEquals("25天", text(sign, R.id.tv_count));

        sign.findViewById(R.id.rtv_sign).performClick();
        // The points and the records reload by two requests: wait for both.
        waitUntil(() -> "130".equals(points.getText().toString()) && records.getChildCount() > 0
                && text(records.getChildAt(0), R.id.time).startsWith(LocalDate.now().toString()));
        assertEquals("签到成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签", text(sign, R.id.rtv_sign));
        assertFalse(sign.findViewById(R.id.rtv_sign).isEnabled());
        // Today's sign-in lifts the count from 25 to 26 days and the points from 125 to 130.
        assertEquals("26天", text(sign, R.id.tv_count));
        View today = row(records, 0);
        assertEquals("签到 +5 积分", text(today, R.id.value));
        assertTrue(text(today, R.id.time).startsWith(LocalDate.now().toString()));
        // Loading more brings the rest of the 26 records.
        loadMore(sign.findViewById(R.id.refresh), () -> records.getAdapter().getItemCount() == 26);

        // A second sign-in on the same day is refused with a toast and must change nothing. The
        // state still holds 130 points and 26 records for the user.
        sign.findViewById(R.id.rtv_sign).performClick();
        waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (state) {
            assertEquals(130, u.points);
            assertEquals(26, state.points.stream().filter(p -> p.user_id.equals(u.id)).count());
        }
    }

    @Test
    public void pointsDetailWithRules() throws Exception {
        State.User u = user("13922000002");
        synchronized (state) {
            point(u, "1", "5", "2026-01-01 08:00:00", true);
            // A type-2 record for 100 with its own desc. Because it is not a sign record, point
            // adds nothing, and u.points stays 5.
            point(u, "2", "100", "2026-01-02 09:00:00", false).desc = "抵扣物业费";
        }
        // The totals shown come from the number and value extras.
        ActivityMyJfen jfen = Robolectric.buildActivity(ActivityMyJfen.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMyJfen.class).putExtra("number", "5").putExtra("value", "0.05")).setup().get();
        assertEquals("5", text(jfen, R.id.tv_jifen_all));
        assertEquals("可抵扣物业费  ¥0.05", text(jfen, R.id.tv_jifen_canuse));
        RecyclerView rcv = jfen.findViewById(R.id.rcv);
        waitUntil(() -> rcv.getAdapter().getItemCount() == 2);
        // The later type-2 record is row 0 and shows as -100. The sign record follows as +5.
        assertEquals("抵扣物业费", text(row(rcv, 0), R.id.tv_type));
        assertEquals("-100", text(row(rcv, 0), R.id.tv_count));
        assertEquals("+5", text(row(rcv, 1), R.id.tv_count));

        jfen.findViewById(R.id.tv_rule).performClick();
        // The rule link opens a dialog titled 积分规则.
        assertEquals("积分规则", text(ShadowDialog.getLatestDialog().findViewById(R.id.title)));
    }

    @Test
    public void merchantsHandTheirNumberToTheDialer() throws Exception {
        user("13922000003");
        // Village v1 holds the seeded merchants that this service list expects.
        App.setDvillage("v1");
        ActivityServiceLise list = Robolectric.buildActivity(ActivityServiceLise.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityServiceLise.class).putExtra("id", "1").putExtra("name", "家政服务")).setup().get();
        RecyclerView rcv = list.findViewById(R.id.rcv);
        waitUntil(() -> rcv.getAdapter().getItemCount() == 2);
        assertEquals("阳光家政", text(row(rcv, 0), R.id.title));
        assertEquals("安心搬家", text(row(rcv, 1), R.id.title));
        // Each contact button opens a confirm dialog. dial confirms it and returns the dial
        // intent, whose data carries the merchant's number.
        row(rcv, 1).findViewById(R.id.btn_concat).performClick();
        assertEquals("tel:13700000003", dial(list).getData().toString());

        row(rcv, 0).performClick();
        ActivityServiceDetail detail = nextActivity(list, ActivityServiceDetail.class);
        waitUntil(() -> "阳光家政".equals(text(detail, R.id.title)));
        assertEquals("日常保洁 40元/小时", text(detail, R.id.tv_price));
        detail.findViewById(R.id.btn_concat).performClick();
        assertEquals("tel:13700000001", dial(detail).getData().toString());

        // A merchant with an empty introduction must still load its detail and dial its contact.
        State.Merchant m = new State.Merchant();
        synchronized (state) {
            m.id = state.nextId("s");
            m.village_id = "vx";
            m.merchant_name = "无简介商家";
            m.merchant_contact = "13700000009";
            m.introduction = "";
            state.merchants.add(m);
        }
        ActivityServiceDetail bare = Robolectric.buildActivity(ActivityServiceDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityServiceDetail.class).putExtra("id", m.id)).setup().get();
        waitUntil(() -> "无简介商家".equals(text(bare, R.id.title)));
        bare.findViewById(R.id.btn_concat).performClick();
        assertEquals("tel:13700000009", dial(bare).getData().toString());

        // For seeded merchant s2, the introduction shows in the content view.
        ActivityServiceDetail plain = Robolectric.buildActivity(ActivityServiceDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityServiceDetail.class).putExtra("id", "s2")).setup().get();
        waitUntil(() -> "空调、冰箱、洗衣机维修".equals(text(plain, R.id.content)));

        // A success reply whose data is null should leave the list on its empty view.
        TestSupport.answerNext("Service/getSpecialServiceList", "{\"code\":0,\"msg\":\"成功\",\"data\":null}");
        ActivityServiceLise none = Robolectric.buildActivity(ActivityServiceLise.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityServiceLise.class).putExtra("id", "1").putExtra("name", "家政服务")).setup().get();
        waitUntil(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void propertyFeeShowsTheDueFeeAndPagedRecords() throws Exception {
        State.User u = user("13922000004");
        // year is the current year. due is the id of this year's bill, which the pay button should
        // pass on.
        String year = String.valueOf(LocalDate.now().getYear()), due;
        synchronized (state) {
            // The 2019 bill carries all six payment records. The bill for the current year is the
            // due one.
            State.Bill old = bill("2019");
            due = bill(year).id;
            for (int i = 0; i < 6; i++) {
                State.PayRecord p = new State.PayRecord();
                p.id = state.nextId("p");
                p.bill_id = old.id;
                // Months 1 to 6 give six distinct times. The single-digit "0" prefix only works
                // while i + 1 stays below 10.
                p.create_time = "2019-0" + (i + 1) + "-01 10:00:00";
                p.pay_type = "1";
                p.pay_way_str = "现金";
                p.payed_fee = "290.00";
                state.pay_records.add(p);
            }
        }
        ActivityPropertyFee fee = Robolectric.buildActivity(ActivityPropertyFee.class).setup().get();
        TextView money = fee.findViewById(R.id.tv_money);
        RecyclerView records = fee.findViewById(R.id.rcv_record);
        // The due fee is expected as 1740.00, and the first page of records holds 5 of the 6, so
        // this screen's records come five a page.
        waitUntil(() -> "1740.00".equals(money.getText().toString()) && records.getAdapter().getItemCount() == 5);
        assertEquals("阳光小区 2栋 13922000004", text(fee, R.id.tv_house));
        assertEquals(year + "年物业费", text(fee, R.id.tv_year));
        // Loading more brings the sixth record.
        loadMore(fee.findViewById(R.id.refresh), () -> records.getAdapter().getItemCount() == 6);

        // The pay button starts ActivityPayType with the due bill's id and the fee shown.
        fee.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(fee).getNextStartedActivity();
        assertEquals(ActivityPayType.class.getName(), pay.getComponent().getClassName());
        assertEquals(due, pay.getStringExtra("id"));
        assertEquals("1740.00", pay.getStringExtra("value"));
    }

    @Test
    public void activityDetailSignsUp() throws Exception {
        State.User u = user("13922000005");
        State.Activity a = new State.Activity();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        synchronized (state) {
            a.id = state.nextId("a");
            a.village_id = "vx";
            a.title = "邻里读书会";
            a.address = "会所";
            // number is the capacity, shown as the denominator in 0/2.
            a.number = 2;
            // Sign-up opened a day ago and the event starts in ten days, so sign-up is open now.
            a.create_time = a.sign_start = LocalDateTime.now().minusDays(1).format(f);
            a.start_time = LocalDateTime.now().plusDays(10).format(f);
            a.end_time = LocalDateTime.now().plusDays(11).format(f);
            state.activities.add(a);
        }
        // The detail is built directly with the activity id and the URL of its h5 page.
        ActivityActivityDetail detail = Robolectric.buildActivity(ActivityActivityDetail.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityActivityDetail.class).putExtra("id", a.id).putExtra("url", TestSupport.backend().base() + "h5/activity/" + a.id)).setup().get();
        TextView action = detail.findViewById(R.id.rtv_action);
        waitUntil(() -> "立即报名".equals(text(action)));
        assertEquals("邻里读书会", text(detail, R.id.title));
        assertEquals("报名人数       0/2", text(detail, R.id.count));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) detail.findViewById(R.id.webview)).getSettings().getMixedContentMode());

        action.performClick();
        waitUntil(() -> "已报名".equals(text(action)));
        assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(action.isEnabled());
        // The sign-up raises the shown count from 0/2 to 1/2, and the backend lists the user as
        // joined.
        assertEquals("报名人数       1/2", text(detail, R.id.count));
        synchronized (state) {
            assertTrue(a.joined.contains(u.id));
        }
    }

    @Test
    public void testScreenClickPassesPermissionAndSingleClick() {
        // These permissions are granted before the click, so the screen's check reports success.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityTest test = Robolectric.buildActivity(ActivityTest.class).setup().get();
        test.findViewById(R.id.tv).performClick();
        assertEquals("权限申请通过！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A second click right after the first is dropped by the single-click handling, so no
        // toast appears.
        test.findViewById(R.id.tv).performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void imageDialogAndFixFragmentsShow() {
        ActivityTest host = Robolectric.buildActivity(ActivityTest.class).setup().get();
        // Reset so that the assertion below shows the image click sets this flag.
        App.closeSignDialog = false;
        // The dialog gets an image URL and the class name of the activity that a click on the
        // image opens.
        DialogImage.newInstance(TestSupport.backend().base() + "uploads/seed_shop1.png", ActivitySign.class.getName())
                .show(host.getSupportFragmentManager(), "image");
        // Runs pending main-thread work, so the dialog fragment is actually shown.
        idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.image).performClick();
        assertEquals(ActivitySign.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(App.closeSignDialog);

        ViewPager pager = new ViewPager(host);
        // A pager with fragment pages needs a view id, so the fragment manager can attach the
        // pages to it.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new AdapterFixFragment(host.getSupportFragmentManager()));
        idleMainLooper();
        // The first page must be resumed and hold a list whose adapter is an AdapterFix.
        FragmentFix fix = (FragmentFix) ((AdapterFixFragment) pager.getAdapter()).getItem(0);
        assertTrue(fix.isResumed());
        assertTrue(((RecyclerView) fix.getView().findViewById(R.id.rcv)).getAdapter() instanceof AdapterFix);
    }

    /** A fresh user, logged in, owning a new house in 阳光小区 2栋 named after the phone. */
    private State.User user(String phone) throws Exception {
        State.User user = newUser(phone, "123456");
        // The house is added before login.
        newHouse(user);
        return login(user);
    }

    /**
     * Adds a bill with the given year for the last house in state.houses, which is the house that
     * user() just created. The caller holds the state lock.
     */
    private State.Bill bill(String year) {
        State.Bill b = new State.Bill();
        b.id = state.nextId("bill");
        b.house_id = state.houses.get(state.houses.size() - 1).id;
        b.year = year;
        state.bills.add(b);
        return b;
    }

    /**
     * Adds a points record for u. desc defaults to 每日签到, and callers may overwrite it. u.points
     * grows by a fixed 5 for each sign record, whatever the amount. Other records leave it
     * unchanged.
     */
    private State.Point point(State.User u, String type, String amount, String time, boolean sign) {
        State.Point p = new State.Point();
        p.id = state.nextId("pt");
        p.user_id = u.id;
        p.type = type;
        p.change_amount = amount;
        p.desc = "每日签到";
        p.add_time = time;
        p.sign = sign;
        u.points += sign ? 5 : 0;
        state.points.add(p);
        return p;
    }

    /** Confirms the contact dialog and returns the intent it started. */
    private static Intent dial(android.app.Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The test fails unless the started intent is a dial action.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent;
    }
}
