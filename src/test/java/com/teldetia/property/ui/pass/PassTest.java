/*
 * Robolectric tests for the pass screens: the user's own QR pass, inviting visitors, and showing,
 * re-inviting and deleting visitor passes. `setUp` logs in the seed user, and visitors are seeded
 * in `State` under its lock with days counted from today. Screens are built or awaited, and the
 * text on them is compared after `singleSpaced` collapses padding. A saved QR image is checked two
 * ways: the file must exist, and a media-scanner broadcast for its URI must have been sent.
 */
package com.teldetia.property.ui.pass;

import static com.teldetia.property.TestSupport.chooseInSelectDialog;
import static com.teldetia.property.TestSupport.idleMainLooper;
import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.refreshed;
import static com.teldetia.property.TestSupport.row;
import static com.teldetia.property.TestSupport.tap;
import static com.teldetia.property.TestSupport.texts;
import static com.teldetia.property.TestSupport.type;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.Constants;
import com.teldetia.property.ui.main.MainActivity;
import com.xuexiang.xaop.util.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PassTest {
    /**
     * The backend `State`; it is always locked around each access here.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        state = TestSupport.backend().state;
        TestSupport.skipFirstRunDialog();
        TestSupport.login("13800000000", "123456");
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    public void ownPassShowsTheCodeAndSavesItOnceStorageIsGranted() {
        MainActivity main = home();
        // Waits for the user name to load before grid tile 0 opens the own pass.
        waitUntil(() -> !App.getUserName().isEmpty());
        row(main.findViewById(R.id.rcv_grid), 0).performClick();
        ActivityMasterPass pass = nextActivity(main, ActivityMasterPass.class);
        // The QR image is drawn asynchronously, so the test polls for a drawable.
        waitUntil(() -> ((ImageView) pass.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        assertEquals("张三", singleSpaced(texts(pass, R.id.tv_name)));

        File saved = new File(Api.IMAGE_PATH + "master_qr_code.png");
        tap(pass, R.id.rtv_save);
        // Saving first asks for storage permission through `PermissionActivity`, whose start is
        // recorded on the application, and nothing is written yet.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertFalse(saved.exists());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        String[] asked = ask.getStringArrayExtra("permissions");
        assertTrue(List.of(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // After granting, the result is delivered by hand with request code 1; the all-zero result
        // array means every permission was granted, since `PERMISSION_GRANTED` is 0.
        permission.onRequestPermissionsResult(1, asked, new int[asked.length]);
        waitUntil(saved::exists);
        assertTrue(ShadowToast.showedToast("图片已保存至" + saved.getPath()));
        assertScanned(saved);
    }

    @Test
    public void inviteAVisitorWithDatesFromThePicker() {
        // Seeds a pass valid from yesterday to tomorrow, which must show up after a refresh.
        State.Visitor earlier = seedVisitor("冯先到", -1, 1);
        MainActivity main = home();
        row(main.findViewById(R.id.rcv_grid), 1).performClick();
        ActivityVisitorPassManage manage = nextActivity(main, ActivityVisitorPassManage.class);
        // Pulls to refresh until the seeded visitor is in the adapter data.
        refreshed(manage.findViewById(R.id.refresh), () -> adapter(manage).getData().stream().anyMatch(x -> earlier.id.equals(x.getId())));
        tap(manage, R.id.rtv_add);
        ActivityAddVisitor add = nextActivity(manage, ActivityAddVisitor.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(add, R.id.tv_community);
        chooseInSelectDialog(add, 0);
        type(add, R.id.et_name, "周访客");
        type(add, R.id.et_car, "浙A00001");
        tap(add, R.id.tv_end);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month passed to `updateDate` counts from zero, so 0 is January and the label reads
        // 2099-01-05.
        picker.updateDate(2099, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the label is updated before it is read.
        idleMainLooper();
        assertEquals("2099-01-05", singleSpaced(texts(add, R.id.tv_end)));
        tap(add, R.id.rtv_save);
        waitUntil(() -> ShadowToast.showedToast("添加访客成功!"));
        synchronized (state) {
            State.Visitor v = state.visitors.get(state.visitors.size() - 1);
            // The stored end gets 23:59 appended, and the first community maps to village v1.
            assertEquals("周访客 v1 2099-01-05 23:59 浙A00001", v.name + " " + v.village_id + " " + v.end + " " + v.car_number);
        }
        RecyclerView rcv = manage.findViewById(R.id.rcv);
        // The new visitor must appear as the first row.
        waitUntil(() -> adapter(manage).getData().size() > 0 && "周访客".equals(adapter(manage).getItem(0).getName()));
        assertEquals("生效中", singleSpaced(texts(row(rcv, 0), R.id.rtv_status)));
    }

    @Test
    public void openAValidPassAndTapItToSaveAndShare() {
        State.Visitor v = seedVisitor("吴有效", -1, 1);
        // The manage screen is built directly, without going through home.
        ActivityVisitorPassManage manage = Robolectric.buildActivity(ActivityVisitorPassManage.class).setup().get();
        RecyclerView rcv = manage.findViewById(R.id.rcv);
        waitUntil(() -> adapter(manage).getData().size() > 0 && v.id.equals(adapter(manage).getItem(0).getId()));
        row(rcv, 0).findViewById(R.id.rtv_show).performClick();
        ActivityVisitorsPass pass = nextActivity(manage, ActivityVisitorsPass.class);
        // The labels are padded, so the joined text is collapsed before comparing.
        assertEquals("访客 吴有效 被访小区 阳光小区 有效期起 " + v.begin + " 有效期止 " + v.end,
                singleSpaced(texts(pass, R.id.tv_name, R.id.tv_community, R.id.tv_start, R.id.tv_end)));
        waitUntil(() -> ((ImageView) pass.findViewById(R.id.iv_qrcode)).getDrawable() != null);

        // The tap writes the file synchronously, since its existence is asserted with no wait.
        tap(pass, R.id.rl_qrcode);
        File saved = new File(Api.IMAGE_PATH + "visitor_qr_code.png");
        assertTrue(saved.exists());
        assertScanned(saved);
        // The real OpenSDK, with the app's id, refuses to send: no WeChat app is installed.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("appId = " + Constants.WEICHAT_APP_ID)));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    @Test
    public void anExpiredPassIsInvitedAgainPrefilledAndAPassIsDeleted() {
        // Seeds a pass that ended two days ago, so its row shows as expired.
        State.Visitor old = seedVisitor("郑过期", -3, -2);
        ActivityVisitorPassManage manage = Robolectric.buildActivity(ActivityVisitorPassManage.class).setup().get();
        RecyclerView rcv = manage.findViewById(R.id.rcv);
        refreshed(manage.findViewById(R.id.refresh), () -> adapter(manage).getData().size() > 0 && old.id.equals(adapter(manage).getItem(0).getId()));
        View item = row(rcv, 0);
        assertEquals("已过期", singleSpaced(texts(item, R.id.rtv_status)));
        // An expired row hides its show button.
        assertEquals(View.GONE, item.findViewById(R.id.rtv_show).getVisibility());
        item.findViewById(R.id.rtv_again).performClick();
        ActivityAddVisitor again = nextActivity(manage, ActivityAddVisitor.class);
        assertEquals("阳光小区 郑过期 浙A00002", singleSpaced(texts(again, R.id.tv_community, R.id.et_name, R.id.et_car)));
        // The community view's tag carries the village id for the re-invite.
        assertEquals("v1", again.findViewById(R.id.tv_community).getTag());

        // The same row view is reused after the re-invite screen opened; its delete removes the
        // visitor from `State` and then from the adapter.
        item.findViewById(R.id.rtv_delete).performClick();
        waitUntil(() -> ShadowToast.showedToast("删除成功"));
        synchronized (state) {
            assertFalse(state.visitors.contains(old));
        }
        waitUntil(() -> adapter(manage).getData().stream().noneMatch(x -> old.id.equals(x.getId())));
    }

    /** A visitor of the seed user, valid from the given day to the given day (relative to today). */
    private State.Visitor seedVisitor(String name, int fromDays, int toDays) {
        // The pass always belongs to user u1 and village v1. It begins at 00:00 on today plus
        // `fromDays` and ends at 23:59 on today plus `toDays`, so -1 and 1 span yesterday to
        // tomorrow. Its QR content is built from its id.
        synchronized (state) {
            State.Visitor v = new State.Visitor();
            v.id = state.nextId("vis");
            v.user_id = "u1";
            v.village_id = "v1";
            v.name = name;
            v.begin = LocalDate.now().plusDays(fromDays) + " 00:00";
            v.end = LocalDate.now().plusDays(toDays) + " 23:59";
            v.car_number = "浙A00002";
            v.qr_content = "type=visitor;id=" + v.id;
            state.visitors.add(v);
            return v;
        }
    }

    /**
     * Waits until the bound-village flag is set and the grid exists, so grid taps reach loaded
     * tiles.
     */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> App.getBindVillage() && main.findViewById(R.id.rcv_grid) != null);
        return main;
    }

    /**
     * Passes only if some broadcast asked the media scanner to scan exactly this file's URI.
     */
    private static void assertScanned(File file) {
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(file).equals(i.getData())));
    }

    private static AdapterVisitorPass adapter(ActivityVisitorPassManage manage) {
        return (AdapterVisitorPass) ((RecyclerView) manage.findViewById(R.id.rcv)).getAdapter();
    }

    /** The text with each run of white space made one space, and trimmed (the pass screens pad their labels). */
    private static String singleSpaced(String text) {
        // For example, "  a \n b " becomes "a b".
        return text.replaceAll("\\s+", " ").trim();
    }
}
