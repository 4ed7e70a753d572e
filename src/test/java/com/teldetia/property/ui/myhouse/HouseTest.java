package com.teldetia.property.ui.myhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.common.CommonSp;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.dialog.ActivitySelectNumber;
import com.teldetia.property.ui.main.MainActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class HouseTest {
    private State state;

    @Before
    public void setUp() {
        state = TestSupport.backend().state;
        CommonSp.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_app", false);
    }

    @Test
    public void bindAHouseAsOwnerFromTheHomeGrid() throws Exception {
        String uid = newUser("13811110601");
        TestSupport.login("13811110601", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> main.findViewById(R.id.rcv_grid) != null);
        row(main.findViewById(R.id.rcv_grid), 2).performClick();
        ActivityMyHouseManage manage = start(main, ActivityMyHouseManage.class);
        tap(manage, R.id.rtv_add);
        ActivityAddHouse add = start(manage, ActivityAddHouse.class);
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(add, R.id.tv_community);
        choose(add, 0);
        tap(add, R.id.rtv_building);
        TestSupport.waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        choose(add, 0);
        tap(add, R.id.tv_number);
        Intent numberIntent = shadowOf(add).getNextStartedActivity();
        ActivitySelectNumber number = Robolectric.buildActivity(ActivitySelectNumber.class, numberIntent).setup().get();
        RecyclerView houses = number.findViewById(R.id.rcv2);
        TestSupport.waitUntil(() -> houses.getAdapter().getItemCount() == 2);
        row(number.findViewById(R.id.rcv1), 1).performClick();
        TestSupport.waitUntil(() -> houses.getAdapter().getItemCount() == 1);
        tap(number, R.id.rtv_confirm);
        shadowOf(add).receiveResult(numberIntent, Activity.RESULT_OK, shadowOf(number).getResultIntent());
        assertEquals("201", texts(add, R.id.tv_number));
        tap(add, R.id.tv_identity);
        choose(add, 0);
        tap(add, R.id.rtv_next);

        ActivityAddHouseNext next = start(add, ActivityAddHouseNext.class);
        type(next, R.id.et_name, "王五");
        type(next, R.id.et_phone, "13800000003");
        tap(next, R.id.rtv_sms);
        TestSupport.waitUntil(() -> TestSupport.backend().lastCode("13800000003") != null);
        type(next, R.id.et_code, "x" + TestSupport.backend().lastCode("13800000003"));
        tap(next, R.id.rtv_save);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("验证码错误"));
        type(next, R.id.et_code, TestSupport.backend().lastCode("13800000003"));
        tap(next, R.id.rtv_save);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("添加成功"));
        assertTrue(next.isFinishing() && add.isFinishing());
        RecyclerView list = manage.findViewById(R.id.rcv);
        TestSupport.waitUntil(() -> ((AdapterHouse) list.getAdapter()).getData().size() == 1);
        assertEquals("阳光小区 1栋 201 业主", texts(row(list, 0), R.id.tv_name, R.id.tv_building, R.id.tv_number, R.id.rtv_status));
        synchronized (state) {
            assertTrue(state.members.stream().anyMatch(m -> uid.equals(m.user_id) && "h3 0".equals(m.house_id + " " + m.role)));
        }
    }

    @Test
    public void ownerAddsAMemberWithAFacePhoto() throws Exception {
        ActivityHouseMembers members = openMembers("13800000000");
        tap(members, R.id.rtv_add);
        ActivityAddMember add = start(members, ActivityAddMember.class);
        tap(add, R.id.tv_identity);
        choose(add, 1);
        type(add, R.id.et_name, "赵新成员");
        type(add, R.id.et_id_number, "330102199001011111");
        tap(add, R.id.iv_add_img);
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestSupport.waitUntil(() -> add.findViewById(R.id.iv_head).getTag().toString().startsWith("http"));
        tap(add, R.id.rtv_save);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("添加成功!"));
        synchronized (state) {
            State.Member m = state.members.stream().filter(x -> "赵新成员".equals(x.user_name)).findFirst().get();
            assertEquals("h1 2 330102199001011111", m.house_id + " " + m.role + " " + m.idcard);
            assertTrue(state.uploads.containsKey(m.head_image.substring(m.head_image.lastIndexOf('/') + 1)));
        }
        TestSupport.waitUntil(() -> indexOf(members, "赵新成员") >= 0);
    }

    @Test
    public void ownerEditsAMemberPrefilledFromTheList() throws Exception {
        // The member was bound before the owner, so it is the first row.
        State.Member m = seedMember("h4", "钱待改");
        State.Member owner = seedMember("h4", "赵六");
        synchronized (state) {
            owner.role = "0";
            owner.user_id = newUser("13811110602");
        }
        ActivityHouseMembers members = openMembers("13811110602");
        assertEquals(0, indexOf(members, m.user_name));
        row(members.findViewById(R.id.rcv), 0).findViewById(R.id.iv_edit).performClick();
        ActivityEditMember edit = start(members, ActivityEditMember.class);
        assertEquals("钱待改 " + m.idcard + " 租客", texts(edit, R.id.et_name, R.id.et_id_number, R.id.tv_identity));
        type(edit, R.id.et_name, "钱已改");
        tap(edit, R.id.rtv_save);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("修改成功!"));
        synchronized (state) {
            assertEquals("钱已改 3", m.user_name + " " + m.role);
        }
        TestSupport.waitUntil(() -> indexOf(members, "钱已改") >= 0);
    }

    @Test
    public void swipingDeletesAMemberAfterConfirmingButNotTheOwner() throws Exception {
        State.Member m = seedMember("h1", "孙待删");
        ActivityHouseMembers members = openMembers("13800000000");
        TestSupport.waitUntil(() -> indexOf(members, m.user_name) >= 0);
        swipeDelete(members, 0);
        assertEquals("业主成员不能删除!", ShadowToast.getTextOfLatestToast());
        swipeDelete(members, indexOf(members, m.user_name));
        synchronized (state) {
            assertTrue(state.members.contains(m));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("删除成功!"));
        synchronized (state) {
            assertFalse(state.members.contains(m));
        }
        assertEquals(-1, indexOf(members, m.user_name));
    }

    private String newUser(String phone) {
        synchronized (state) {
            State.User u = new State.User();
            u.id = state.nextId("u");
            u.phone = phone;
            u.password = "123456";
            state.users.add(u);
            return u.id;
        }
    }

    private State.Member seedMember(String houseId, String name) {
        synchronized (state) {
            State.Member m = new State.Member();
            m.id = state.nextId("m");
            m.house_id = houseId;
            m.role = "3";
            m.user_name = name;
            m.idcard = "33010219800101" + (1000 + state.seq);
            m.head_image = "seed_head2.png";
            state.members.add(m);
            return m;
        }
    }

    /** Logs in and opens the members of the user's first house from 我的房屋. */
    private ActivityHouseMembers openMembers(String phone) throws Exception {
        TestSupport.login(phone, "123456");
        ActivityMyHouseManage manage = Robolectric.buildActivity(ActivityMyHouseManage.class).setup().get();
        RecyclerView houses = manage.findViewById(R.id.rcv);
        TestSupport.waitUntil(() -> ((AdapterHouse) houses.getAdapter()).getData().size() > 0);
        row(houses, 0).findViewById(R.id.rtv_show).performClick();
        ActivityHouseMembers members = start(manage, ActivityHouseMembers.class);
        TestSupport.waitUntil(() -> ((SwipeRecyclerView) members.findViewById(R.id.rcv)).getOriginAdapter().getItemCount() > 1);
        return members;
    }

    private static int indexOf(ActivityHouseMembers members, String name) {
        List<DataMembers> data = ((AdapterMembers) ((SwipeRecyclerView) members.findViewById(R.id.rcv)).getOriginAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (name.equals(data.get(i).getUser_name())) return i;
        return -1;
    }

    /** Taps 删除 in the row's swipe menu. */
    private static void swipeDelete(ActivityHouseMembers members, int position) {
        RecyclerView rcv = members.findViewById(R.id.rcv);
        ((ViewGroup) row(rcv, position).findViewById(R.id.swipe_right)).getChildAt(1).performClick();
    }

    /** The views' texts, joined by spaces. */
    private static String texts(Object root, int... ids) {
        String s = "";
        for (int id : ids) {
            s += " " + ((TextView) (root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id))).getText();
        }
        return s.trim();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view once the main looper is idle (ButterKnife drops a tap that follows another before it idles). */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** The row's view, scrolled into sight. */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Answers the ActivitySelectDialog that the screen started by tapping its row at position. */
    private static void choose(Activity from, int position) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(ActivitySelectDialog.class, intent).setup().get();
        row(dialog.findViewById(R.id.rcv), position).performClick();
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
    }
}
