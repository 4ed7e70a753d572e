/*
 * Robolectric tests for the fee screens: the bill list with paging, the fee rules, the bill detail
 * and the cashier. Each test creates a fresh owner and house through `openBills`, which seeds 22
 * bills and two payment records, logs in, agrees on the main screen and opens the bill list from
 * the tile found by its text. `bills` keeps the bills in seeding order: index 0 is next year, 1 is
 * this year, 2 is 2019 and 21 is 2000. The tests then check row text, the pages loaded and, after
 * a payment attempt, the orders and records in `State`.
 */
package com.teldetia.property.ui.pay;

import static com.teldetia.property.TestSupport.idleMainLooper;
import static com.teldetia.property.TestSupport.loadMore;
import static com.teldetia.property.TestSupport.login;
import static com.teldetia.property.TestSupport.newHouse;
import static com.teldetia.property.TestSupport.newUser;
import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.row;
import static com.teldetia.property.TestSupport.startMainActivityAndAgree;
import static com.teldetia.property.TestSupport.text;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.ui.main.MainActivity;
import com.teldetia.property.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class FeeTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and indexes
     * match that test's seeding.
     */
    private List<State.Bill> bills = new ArrayList<>();

    @Before
    public void setUp() {
        // Makes sure the backend is started; each test seeds its own user and house.
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    public void billsShowStateAndAmountsAndPage() throws Exception {
        ActivityPayList list = openBills("13911000001");
        RecyclerView rcv = list.findViewById(R.id.rcv);
        // The first page shows 20 of the 22 bills.
        assertEquals(20, rcv.getAdapter().getItemCount());
        // Row 0 is next year's bill and row 1 is this year's.
        View future = row(rcv, 0), due = row(rcv, 1);
        assertEquals("阳光小区 2栋 13911000001", text(future, R.id.tv_id));
        assertEquals("尚未到缴费时间", text(future, R.id.tv_status));
        assertEquals("1740.00元", text(due, R.id.tv_should));
        assertEquals("待支付", text(due, R.id.tv_status));

        // Loads more until all 22 bills are listed.
        loadMore(list.findViewById(R.id.refresh), () -> rcv.getAdapter().getItemCount() == 22);
        // Scrolls so the last row, the 2000 bill, is laid out before it is read.
        rcv.scrollToPosition(21);
        View paid = row(rcv, 21);
        // The 2000 bill has a seeded record of 1740.00, so it shows as paid and hides its pay
        // button.
        assertEquals("已支付", text(paid, R.id.tv_status));
        assertEquals(View.GONE, paid.findViewById(R.id.rtv_gopay).getVisibility());
    }

    @Test
    public void rulesOfTheHouse() throws Exception {
        ActivityPayList list = openBills("13911000002");
        row(list.findViewById(R.id.rcv), 1).findViewById(R.id.tv_go_rules).performClick();
        ActivityPayRules rules = nextActivity(list, ActivityPayRules.class);
        TextView lift = rules.findViewById(R.id.value2);
        // The rule text loads asynchronously, so the test waits for the second value.
        waitUntil(() -> lift.getText().length() > 0);
        assertEquals("1.2元/平米/月", text(rules, R.id.value1));
        assertEquals("1楼：0元/平米/月\n2~10楼：0.3元/平米/月\n11楼以上：0.5元/平米/月", lift.getText().toString());
        assertEquals("60元/年", text(rules, R.id.value5));
    }

    @Test
    public void detailExpandsAndShowsRecords() throws Exception {
        ActivityPayList list = openBills("13911000003");
        row(list.findViewById(R.id.rcv), 1).findViewById(R.id.tv_go_detail).performClick();
        // The controller is kept so the lifecycle can later be driven to destroy.
        ActivityController<ActivityPayDetail> controller = Robolectric.buildActivity(ActivityPayDetail.class, shadowOf(list).getNextStartedActivity()).setup();
        ActivityPayDetail detail = controller.get();
        RecyclerView records = detail.findViewById(R.id.rcv_record);
        // The single record is the cash payment seeded for this year's bill.
        waitUntil(() -> records.getAdapter().getItemCount() == 1);
        View panel = detail.findViewById(R.id.cl_total_info);
        // The total panel stays hidden until the total fee is tapped.
        assertEquals(View.GONE, panel.getVisibility());
        detail.findViewById(R.id.totle_fee).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("1440.00元", text(panel, R.id.info_value1));
        View record = row(records, 0);
        assertEquals("线下-现金", text(record, R.id.value2));
        assertEquals("1000.00元", text(record, R.id.value3));

        controller.pause().stop().destroy();
        // Destroying the detail screen must unregister it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(detail));
    }

    @Test
    public void payingLeavesTheBillUnpaid() throws Exception {
        ActivityPayList list = openBills("13911000004");
        RecyclerView rcv = list.findViewById(R.id.rcv);
        row(rcv, 0).findViewById(R.id.rtv_gopay).performClick();
        ActivityPayType early = nextActivity(list, ActivityPayType.class);
        early.findViewById(R.id.rtv_pay).performClick();
        // Next year's bill is refused at the cashier.
        waitUntil(() -> "尚未到缴费时间".equals(ShadowToast.getTextOfLatestToast()));

        row(rcv, 1).findViewById(R.id.rtv_gopay).performClick();
        ActivityPayType cashier = nextActivity(list, ActivityPayType.class);
        // The amount asked, 740.00, is the 1740.00 shown as due less the 1000.00 seeded record.
        assertEquals("¥740.00", text(cashier, R.id.tv_money));
        cashier.findViewById(R.id.rtv_pay).performClick();
        // The payment fails here, and the cashier stays open.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cashier.isFinishing());
        State state = TestSupport.backend().state;
        synchronized (state) {
            State.PayOrder order = state.orders.get(state.orders.size() - 1);
            assertEquals(bills.get(1).id, order.bill_id);
            assertEquals("alipay", order.channel);
            assertEquals("740.00", order.amount);
            // An order exists for this year's bill, but there is still only the one seeded record,
            // so the bill stays unpaid.
            assertEquals(1, state.pay_records.stream().filter(p -> p.bill_id.equals(bills.get(1).id)).count());
        }
    }

    @Test
    public void weChatAnswersReachTheCashier() throws Exception {
        ActivityPayList list = openBills("13911000005");
        row(list.findViewById(R.id.rcv), 1).findViewById(R.id.rtv_gopay).performClick();
        ActivityPayType cashier = nextActivity(list, ActivityPayType.class);
        cashier.findViewById(R.id.wx).performClick();
        // Choosing the wx option changes the pay button's label.
        assertEquals("微信支付¥740.00", text(cashier, R.id.rtv_pay));
        cashier.findViewById(R.id.rtv_pay).performClick();
        State state = TestSupport.backend().state;
        // Waits, under the lock, for a wxpay order on this year's bill.
        waitUntil(() -> {
            synchronized (state) {
                return state.orders.stream().anyMatch(o -> o.bill_id.equals(bills.get(1).id) && o.channel.equals("wxpay"));
            }
        });

        // The callback activity is built directly, and each answer is followed by idling the
        // looper so its toast is posted. It must finish, while the cashier stays open.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        idleMainLooper();
        assertEquals("支付已取消!", ShadowToast.getTextOfLatestToast());
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        entry.onResp(resp);
        idleMainLooper();
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(cashier.isFinishing());
        assertTrue(entry.isFinishing());
    }

    /** A fresh owner of a new house in 阳光小区 2栋 with bills of 2000-2019, this year and next; 2000 is paid, this year's in part. */
    private ActivityPayList openBills(String phone) throws Exception {
        State state = TestSupport.backend().state;
        State.User user = newUser(phone, "123456");
        State.House h = newHouse(user);
        synchronized (state) {
            // Adds next year's bill, then this year's, as indexes 0 and 1.
            for (int y = 1; y >= 0; y--) bills.add(bill(state, h.id, String.valueOf(LocalDate.now().getYear() + y)));
            // Adds 2019 down to 2000 as indexes 2 to 21.
            for (int y = 2019; y >= 2000; y--) bills.add(bill(state, h.id, String.valueOf(y)));
            // Type "1" cash 1000.00 on this year's bill; type "2" 1740.00 on the 2000 bill.
            record(state, bills.get(1).id, "1", "现金", "1000.00");
            record(state, bills.get(21).id, "2", "支付宝", "1740.00");
        }
        login(user);
        MainActivity main = startMainActivityAndAgree();
        waitUntil(App::getBindVillage);
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "物业缴费", View.FIND_VIEWS_WITH_TEXT);
        // Walks up from the found text to the direct child of the RecyclerView, which is the row
        // that takes the click.
        View tile = found.get(0);
        while (!(tile.getParent() instanceof RecyclerView)) tile = (View) tile.getParent();
        tile.performClick();
        ActivityPayList list = nextActivity(main, ActivityPayList.class);
        RecyclerView rcv = list.findViewById(R.id.rcv);
        waitUntil(() -> rcv.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Appends a bill with only its id, house and year set; the caller must hold the `State` lock.
     */
    private static State.Bill bill(State state, String house, String year) {
        State.Bill b = new State.Bill();
        b.id = state.nextId("bill");
        b.house_id = house;
        b.year = year;
        state.bills.add(b);
        return b;
    }

    /**
     * Appends a payment record with a fixed create time, using the type code, way label and fee as
     * given; the caller must hold the `State` lock.
     */
    private static void record(State state, String bill, String type, String way, String fee) {
        State.PayRecord p = new State.PayRecord();
        p.id = state.nextId("p");
        p.bill_id = bill;
        p.create_time = "2020-01-01 10:00:00";
        p.pay_type = type;
        p.pay_way_str = way;
        p.payed_fee = fee;
        state.pay_records.add(p);
    }
}
