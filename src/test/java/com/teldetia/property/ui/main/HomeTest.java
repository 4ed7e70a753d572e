/*
 * Tests the home tab of MainActivity on a tall screen, so its RecyclerViews create a child view
 * for each item and child counts equal item counts. Each test builds MainActivity against the
 * backend prepared in setUp, with the first-run dialog skipped. Home data loads asynchronously, so
 * tests wait on visible text or child counts. The header, notices and tile helpers locate the home
 * fragment's view through tabView to read the village header, count notice views or click a grid
 * tile. Tests that change the backend's version state do so under its lock and restore it in
 * finally.
 */
package com.teldetia.property.ui.main;

import static com.teldetia.property.TestSupport.idleMainLooper;
import static com.teldetia.property.TestSupport.login;
import static com.teldetia.property.TestSupport.newPhone;
import static com.teldetia.property.TestSupport.newUser;
import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.row;
import static com.teldetia.property.TestSupport.tabView;
import static com.teldetia.property.TestSupport.tap;
import static com.teldetia.property.TestSupport.type;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.ui.login.ActivityLogin;
import com.teldetia.property.ui.login.ActivityWeb;
import com.teldetia.property.ui.myhouse.ActivityAddHouse;
import com.teldetia.property.ui.myhouse.ActivityAddHouseNext;
import com.teldetia.property.ui.myhouse.ActivityMyHouseManage;
import com.teldetia.property.ui.notice.ActivityNotice;
import com.teldetia.property.ui.notice.AdapterNotice;
import com.teldetia.property.ui.party.ActivityPartys;
import com.teldetia.property.ui.pass.ActivityMasterPass;
import com.teldetia.property.ui.pass.ActivityVisitorPassManage;
import com.teldetia.property.ui.pay.ActivityPayList;
import com.teldetia.property.ui.fix.ActivityFixs;
import com.teldetia.property.ui.report.ActivityReports;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest {
    /**
     * Kept from setUp so tests can edit backend.state directly.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.skipFirstRunDialog();
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    public void updateDialogOnlyWhenTheStandInHasANewerVersion() {
        // Raises the backend version and sets a download URL before the activity starts, so its
        // startup check sees a newer version.
        synchronized (backend.state) {
            backend.state.version.version_code = 103;
            backend.state.version.version_name = "v1.0.3";
            backend.state.version.download_url = "http://dl.example/app.apk";
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The version check is asynchronous, so the test waits for an alert dialog to appear
            // instead of asserting at once.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本v1.0.3", shadowOf(dialog).getTitle().toString());
            assertEquals("功能优化", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling lets the button's click work finish, so the view intent is recorded before it
            // is read.
            idleMainLooper();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://dl.example/app.apk", intent.getDataString());
        } finally {
            // Restores the default version and an empty URL even when an assertion fails, so the
            // code after this block starts from the default.
            synchronized (backend.state) {
                backend.state.version.version_code = 102;
                backend.state.version.version_name = "v1.0.2";
                backend.state.version.download_url = "";
            }
        }
        // Clears recorded dialogs so the null check sees only what the second start shows; settle
        // gives that start's version check time to finish.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loggedOutTheHeaderAndTilesAskForLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, the header reads the not-logged-in text, and both the header and tile
        // 0 lead to the login screen.
        waitUntil(() -> "未登录".equals(header(activity).getText().toString()));
        header(activity).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tile(activity, 0);
        assertEquals(ActivityLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoHouseTilesAreGatedUntilAFirstHouseIsBound() throws Exception {
        // A fresh user with no house: the header asks for a binding and opens the add-house
        // screen, tile 0 only shows a toast, and tile 2 still opens house management.
        login(newUser(newPhone(), "123456"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "请绑定房屋".equals(header(activity).getText().toString()));
        header(activity).performClick();
        assertEquals(ActivityAddHouse.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tile(activity, 0);
        assertEquals("请先绑定房屋", ShadowToast.getTextOfLatestToast());
        // The toast path must not start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tile(activity, 2);
        assertEquals(ActivityMyHouseManage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Bind h4 as a tenant (with its owner's name and phone); the home tab reloads on the house-added event.
        ActivityAddHouseNext next = Robolectric.buildActivity(ActivityAddHouseNext.class, new Intent()
                .putExtra("villiage_id", "v1").putExtra("building_id", "b2").putExtra("house_id", "h4").putExtra("type", "3"))
                .setup().get();
        type(next, R.id.et_name, "赵六");
        type(next, R.id.et_phone, "13800000004");
        next.findViewById(R.id.rtv_save).performClick();
        // Saving triggers the reload; the header changing to the village name shows that the home
        // data was fetched again.
        waitUntil(() -> "阳光小区".equals(header(activity).getText().toString()));
        tile(activity, 0);
        // Once a house is bound, tile 0 opens the master pass screen instead of the toast.
        assertEquals(ActivityMasterPass.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAHouseTheHomeShowsTheVillageContentAndTilesOpenTheirScreens() throws Exception {
        login(newUser(newPhone(), "123456", "h1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four notice views in the marquee mark that the home data for house h1 has loaded.
        waitUntil(() -> notices(activity) == 4);
        assertEquals("阳光小区", header(activity).getText().toString());
        View home = tabView(activity, FragmentMain.class);
        assertEquals("关于小区停水的通知", ((TextView) ((ViewGroup) home.findViewById(R.id.mv_notice)).getChildAt(0)).getText().toString());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rcv_activitys)).getChildCount());
        assertEquals("阳光小区完成绿化提升改造", ((TextView) home.findViewById(R.id.content)).getText().toString());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rcv_events)).getChildCount());
        // The banner's first child is its pager. Pages are clicked in turn and the loop stops at
        // the first that starts an activity, so the assertion does not depend on which child holds
        // the linked page.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        Intent web = null;
        for (int i = 0; i < pager.getChildCount() && web == null; i++) {
            pager.getChildAt(i).performClick();
            web = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/", web.getStringExtra("url"));

        // Tiles 0 to 6 map in order to these screens; after each click the next started activity
        // is checked against its entry.
        Class<?>[] screens = {ActivityMasterPass.class, ActivityVisitorPassManage.class, ActivityMyHouseManage.class,
                ActivityPayList.class, ActivityPartys.class, ActivityFixs.class, ActivityReports.class};
        for (int i = 0; i < screens.length; i++) {
            tile(activity, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Tile 7 shows a confirm dialog containing the village phone number; confirming it must
        // start a dial intent for that same number.
        tile(activity, 7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString().contains("0571-88880001"));
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());
    }

    @Test
    public void homeDataWithoutActivityAndNewsListsStillShowsItsNotices() {
        // answerNext replaces the next home-data reply with one that holds only a notice list, so
        // the home must render without the activity and news lists.
        TestSupport.answerNext("Home/getHomeData", "{\"code\":0,\"msg\":\"成功\",\"data\":{\"notice_list\":[{\"title\":\"停电通知\"}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> notices(activity) == 1);
        // settle lets any remaining loading finish, so the check runs after all pending work and
        // not only after the first notice appears.
        TestSupport.settle();
        assertEquals("停电通知", ((TextView) ((ViewGroup) tabView(activity, FragmentMain.class).findViewById(R.id.mv_notice)).getChildAt(0)).getText().toString());
    }

    @Test
    public void switchingTheVillageReloadsTheHomeAndLaterListsUseIt() throws Exception {
        // The user has houses h1 and h5, so the village popup has a second entry to pick.
        login(newUser(newPhone(), "123456", "h1", "h5"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> notices(activity) == 4);
        header(activity).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView villages = (ListView) popup.getContentView();
        // Clicks the second village entry; getView supplies the row view that performItemClick
        // passes on to the list's listener.
        villages.performItemClick(villages.getAdapter().getView(1, null, villages), 1, 1);
        waitUntil(() -> notices(activity) == 2);
        assertEquals("翠湖花园", header(activity).getText().toString());
        // The chosen village id is stored in App, and the notice list opened below shows that
        // village's notices.
        assertEquals("v2", App.getDvillage());

        tabView(activity, FragmentMain.class).findViewById(R.id.cl_note).performClick();
        ActivityNotice list = nextActivity(activity, ActivityNotice.class);
        RecyclerView rows = list.findViewById(R.id.rcv);
        // The list's pull-to-refresh starts after its animation: waitUntil lets the clock run.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("翠湖花园车库清洗通知", ((AdapterNotice) rows.getAdapter()).getItem(0).getTitle());
    }

    private static TextView header(MainActivity activity) {
        return tabView(activity, FragmentMain.class).findViewById(R.id.rtv_name);
    }

    private static int notices(MainActivity activity) {
        ViewGroup mv = tabView(activity, FragmentMain.class).findViewById(R.id.mv_notice);
        // Returns 0 while the marquee view is absent, so waitUntil can poll before the fragment
        // has inflated it.
        return mv == null ? 0 : mv.getChildCount();
    }

    /**
     * Clicks the grid tile at adapter position code in the home fragment's grid.
     */
    private static void tile(MainActivity activity, int code) {
        tap(row(tabView(activity, FragmentMain.class).findViewById(R.id.rcv_grid), code));
    }
}
