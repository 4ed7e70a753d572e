/*
 * Robolectric tests that drive the house screens against an in-process backend and check both the
 * views and the backend `State`. Each test builds or awaits activities, taps views, waits for
 * asynchronous loads and then asserts on screen text and on `State` records. Every read or write
 * of `State` is done inside `synchronized (state)`. The helpers seed members, log in and open the
 * member list of the first house, find a member's row by name, and click a row's delete menu item.
 */
package com.teldetia.property.ui.myhouse;

import static com.teldetia.property.TestSupport.chooseInSelectDialog;
import static com.teldetia.property.TestSupport.login;
import static com.teldetia.property.TestSupport.newPngFile;
import static com.teldetia.property.TestSupport.newUser;
import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.row;
import static com.teldetia.property.TestSupport.tap;
import static com.teldetia.property.TestSupport.texts;
import static com.teldetia.property.TestSupport.type;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.ui.dialog.ActivitySelectNumber;
import com.teldetia.property.ui.main.MainActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class HouseTest {
    /**
     * The backend `State` for the current test, taken in `setUp`; it is always locked around each
     * access here.
     */
    private State state;

    @Before
    public void setUp() {
        state = TestSupport.backend().state;
        TestSupport.skipFirstRunDialog();
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    public void bindAHouseAsOwnerFromTheHomeGrid() throws Exception {
        State.User user = login(newUser("13811110601", "123456"));
        // Adds a floor to building b1 with no houses on it, so the number picker has a floor whose
        // house list comes out empty.
        synchronized (state) {
            State.Floor empty = new State.Floor();
            empty.id = state.nextId("f");
            empty.building_id = "b1";
            empty.name = "3层";
            empty.level = 3;
            state.floors.add(empty);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.rcv_grid) != null);
        // Tile 2 of the home grid opens house management, as the next activity's type shows.
        row(main.findViewById(R.id.rcv_grid), 2).performClick();
        ActivityMyHouseManage manage = nextActivity(main, ActivityMyHouseManage.class);
        tap(manage, R.id.rtv_add);
        ActivityAddHouse add = nextActivity(manage, ActivityAddHouse.class);
        // Waits until the latest dialog has closed before the first choice is made.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(add, R.id.tv_community);
        chooseInSelectDialog(add, 0);
        tap(add, R.id.rtv_building);
        // Waits, without consuming it, until an activity start is recorded after tapping the
        // building.
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        chooseInSelectDialog(add, 0);
        tap(add, R.id.tv_number);
        Intent numberIntent = shadowOf(add).getNextStartedActivity();
        // Robolectric does not launch started activities, so the number picker is built from the
        // captured intent.
        ActivitySelectNumber number = Robolectric.buildActivity(ActivitySelectNumber.class, numberIntent).setup().get();
        RecyclerView houses = number.findViewById(R.id.rcv2);
        // `rcv2` holds the houses of the selected floor; two are expected at first.
        waitUntil(() -> houses.getAdapter().getItemCount() == 2);
        // Floor row 2 is expected to empty the house list, matching the seeded floor with no
        // houses.
        row(number.findViewById(R.id.rcv1), 2).performClick();
        waitUntil(() -> houses.getAdapter().getItemCount() == 0);
        // With no house chosen, confirming must leave the picker open.
        tap(number, R.id.rtv_confirm);
        assertFalse(number.isFinishing());
        row(number.findViewById(R.id.rcv1), 1).performClick();
        waitUntil(() -> houses.getAdapter().getItemCount() == 1);
        tap(number, R.id.rtv_confirm);
        // The picker's result intent is handed back to the add screen by hand, which then shows
        // the chosen number.
        shadowOf(add).receiveResult(numberIntent, Activity.RESULT_OK, shadowOf(number).getResultIntent());
        assertEquals("201", texts(add, R.id.tv_number));
        tap(add, R.id.tv_identity);
        chooseInSelectDialog(add, 0);
        tap(add, R.id.rtv_next);

        ActivityAddHouseNext next = nextActivity(add, ActivityAddHouseNext.class);
        type(next, R.id.et_name, "王五");
        type(next, R.id.et_phone, "13800000003");
        tap(next, R.id.rtv_sms);
        waitUntil(() -> TestSupport.backend().lastCode("13800000003") != null);
        // The "x" prefix makes the code wrong, so the error toast must appear before the real code
        // is typed.
        type(next, R.id.et_code, "x" + TestSupport.backend().lastCode("13800000003"));
        tap(next, R.id.rtv_save);
        waitUntil(() -> ShadowToast.showedToast("验证码错误"));
        type(next, R.id.et_code, TestSupport.backend().lastCode("13800000003"));
        tap(next, R.id.rtv_save);
        waitUntil(() -> ShadowToast.showedToast("添加成功"));
        // A successful save finishes both add screens and returns to house management.
        assertTrue(next.isFinishing() && add.isFinishing());
        RecyclerView list = manage.findViewById(R.id.rcv);
        waitUntil(() -> ((AdapterHouse) list.getAdapter()).getData().size() == 1);
        assertEquals("阳光小区 1栋 201 业主", texts(row(list, 0), R.id.tv_name, R.id.tv_building, R.id.tv_number, R.id.rtv_status));
        synchronized (state) {
            // The new binding is checked by joining house id and role into one string, expecting
            // house h3 with role 0 for this user.
            assertTrue(state.members.stream().anyMatch(m -> user.id.equals(m.user_id) && "h3 0".equals(m.house_id + " " + m.role)));
        }
    }

    @Test
    public void ownerAddsAMemberWithAFacePhoto() throws Exception {
        ActivityHouseMembers members = openMembers("13800000000");
        tap(members, R.id.rtv_add);
        ActivityAddMember add = nextActivity(members, ActivityAddMember.class);
        tap(add, R.id.tv_identity);
        // Chooses the identity at option index 1, which is stored as role 2 below.
        chooseInSelectDialog(add, 1);
        type(add, R.id.et_name, "赵新成员");
        type(add, R.id.et_id_number, "330102199001011111");
        // Tapping the image starts an `ACTION_GET_CONTENT` picker; a generated PNG file URI is
        // returned as its result.
        tap(add, R.id.iv_add_img);
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = newPngFile();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The head view's tag turns into an http URL once the upload has finished.
        waitUntil(() -> add.findViewById(R.id.iv_head).getTag().toString().startsWith("http"));
        tap(add, R.id.rtv_save);
        waitUntil(() -> ShadowToast.showedToast("添加成功!"));
        synchronized (state) {
            State.Member m = state.members.stream().filter(x -> "赵新成员".equals(x.user_name)).findFirst().get();
            assertEquals("h1 2 330102199001011111", m.house_id + " " + m.role + " " + m.idcard);
            // The last path segment of the stored head image must be a key in `state.uploads`,
            // which ties the member to the uploaded file.
            assertTrue(state.uploads.containsKey(m.head_image.substring(m.head_image.lastIndexOf('/') + 1)));
        }
        waitUntil(() -> indexOf(members, "赵新成员") >= 0);
    }

    @Test
    public void ownerEditsAMemberPrefilledFromTheList() throws Exception {
        // The member was bound before the owner, so it is the first row.
        State.Member m = seedMember("h4", "钱待改");
        // The owner is seeded as a role-3 member and then made role 0 and linked to a new user, so
        // logging in with that phone shows house h4.
        State.Member owner = seedMember("h4", "赵六");
        synchronized (state) {
            owner.role = "0";
            owner.user_id = newUser("13811110602", "123456").id;
        }
        ActivityHouseMembers members = openMembers("13811110602");
        assertEquals(0, indexOf(members, m.user_name));
        row(members.findViewById(R.id.rcv), 0).findViewById(R.id.iv_edit).performClick();
        ActivityEditMember edit = nextActivity(members, ActivityEditMember.class);
        // The edit screen must be prefilled from the list row, with role 3 shown as its identity
        // label.
        assertEquals("钱待改 " + m.idcard + " 租客", texts(edit, R.id.et_name, R.id.et_id_number, R.id.tv_identity));
        type(edit, R.id.et_name, "钱已改");
        tap(edit, R.id.rtv_save);
        waitUntil(() -> ShadowToast.showedToast("修改成功!"));
        synchronized (state) {
            // Only the name changes; the role stays 3.
            assertEquals("钱已改 3", m.user_name + " " + m.role);
        }
        waitUntil(() -> indexOf(members, "钱已改") >= 0);
    }

    @Test
    public void swipingDeletesAMemberAfterConfirmingButNotTheOwner() throws Exception {
        State.Member m = seedMember("h1", "孙待删");
        ActivityHouseMembers members = openMembers("13800000000");
        waitUntil(() -> indexOf(members, m.user_name) >= 0);
        // Row 0 is expected to be the owner, whose delete is refused with a toast.
        swipeDelete(members, 0);
        assertEquals("业主成员不能删除!", ShadowToast.getTextOfLatestToast());
        swipeDelete(members, indexOf(members, m.user_name));
        synchronized (state) {
            // Deleting a member first asks for confirmation, so the record must still be in
            // `State` until the confirm button is clicked.
            assertTrue(state.members.contains(m));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitUntil(() -> ShadowToast.showedToast("删除成功!"));
        synchronized (state) {
            assertFalse(state.members.contains(m));
        }
        // After the delete succeeds, the row is gone from the adapter data as well.
        assertEquals(-1, indexOf(members, m.user_name));
    }

    /**
     * Appends a role-3 member to the given house. The id number ends in 1000 plus `state.seq` as
     * read after `nextId`; for example, seq 7 gives 330102198001011007.
     */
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
        login(phone, "123456");
        ActivityMyHouseManage manage = Robolectric.buildActivity(ActivityMyHouseManage.class).setup().get();
        RecyclerView houses = manage.findViewById(R.id.rcv);
        // Waits for at least one house to load before opening the first one.
        waitUntil(() -> ((AdapterHouse) houses.getAdapter()).getData().size() > 0);
        row(houses, 0).findViewById(R.id.rtv_show).performClick();
        ActivityHouseMembers members = nextActivity(manage, ActivityHouseMembers.class);
        // The list is a `SwipeRecyclerView`, whose adapter wraps the app's own; the origin adapter
        // is polled until more than one member has loaded.
        waitUntil(() -> ((SwipeRecyclerView) members.findViewById(R.id.rcv)).getOriginAdapter().getItemCount() > 1);
        return members;
    }

    /**
     * Searches the origin adapter data by user name and returns the first match, or -1 when no row
     * has that name.
     */
    private static int indexOf(ActivityHouseMembers members, String name) {
        List<DataMembers> data = ((AdapterMembers) ((SwipeRecyclerView) members.findViewById(R.id.rcv)).getOriginAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (name.equals(data.get(i).getUser_name())) return i;
        return -1;
    }

    /** Taps 删除 in the row's swipe menu. */
    private static void swipeDelete(ActivityHouseMembers members, int position) {
        // Clicks the second child of the row's right-hand menu directly, with no swipe gesture.
        RecyclerView rcv = members.findViewById(R.id.rcv);
        ((ViewGroup) row(rcv, position).findViewById(R.id.swipe_right)).getChildAt(1).performClick();
    }
}
