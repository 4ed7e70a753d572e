/*
 * Checks the profile screens against the test backend: the avatar upload, the ten-character
 * nickname limit, choosing sex, a failed pull-to-refresh on 我的, and real-name certification behind
 * a camera permission. Each test logs in a fresh user and builds activities with Robolectric.
 * Picker, input, dialog and permission screens are answered by hand through receiveResult or
 * onRequestPermissionsResult. Results are checked on screen and in the backend's State under its
 * lock. setUp calls backend() before each test and endTest() runs after it.
 */
package com.teldetia.property.ui.userinfo;

import static android.app.Activity.RESULT_OK;
import static com.teldetia.property.TestSupport.backend;
import static com.teldetia.property.TestSupport.endTest;
import static com.teldetia.property.TestSupport.failedRefresh;
import static com.teldetia.property.TestSupport.login;
import static com.teldetia.property.TestSupport.newPhone;
import static com.teldetia.property.TestSupport.newPngFile;
import static com.teldetia.property.TestSupport.newUser;
import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.refreshed;
import static com.teldetia.property.TestSupport.row;
import static com.teldetia.property.TestSupport.rowValue;
import static com.teldetia.property.TestSupport.startMainActivityAndAgree;
import static com.teldetia.property.TestSupport.tabView;
import static com.teldetia.property.TestSupport.tap;
import static com.teldetia.property.TestSupport.text;
import static com.teldetia.property.TestSupport.type;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.teldetia.property.R;
import com.teldetia.property.ui.common.ActivityInput;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.main.FragmentMy;
import com.teldetia.property.ui.main.MainActivity;
import com.xuexiang.xaop.util.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        backend();
    }

    @After
    public void tearDown() {
        endTest();
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        State.User u = login(newUser(newPhone(), "abc123"));
        ActivityUserInfo info = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        // Row 0 of the info list is the avatar. Tapping it starts a GET_CONTENT pick, which is
        // answered with a new PNG file.
        row(info.findViewById(R.id.rcv), 0).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = newPngFile();
        shadowOf(info).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(() -> "头像修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend().state) {
            // The last segment of the saved head_image URL is the uploads key. The stored bytes
            // must equal the picked file, so the upload carried the file unchanged.
            assertArrayEquals(Files.readAllBytes(png.toPath()), backend().state.uploads.get(u.head_image.substring(u.head_image.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void nicknameIsCappedAtTenCharactersAndShownOnMy() throws Exception {
        State.User u = login(newUser(newPhone(), "abc123"));
        MainActivity main = startMainActivityAndAgree();
        // Waits until 我的 shows the nickname, so the tab has loaded before its user card is tapped.
        refreshed(tabView(main, FragmentMy.class).findViewById(R.id.refresh), () -> u.nick_name.equals(text(main, R.id.tv_name)));
        main.findViewById(R.id.cvuser).performClick();
        ActivityUserInfo info = nextActivity(main, ActivityUserInfo.class);
        waitUntil(() -> u.nick_name.equals(rowValue(info, 1)));
        row(info.findViewById(R.id.rcv), 1).performClick();
        Intent ask = shadowOf(info).getNextStartedActivity();
        ActivityInput input = Robolectric.buildActivity(ActivityInput.class, ask).setup().get();
        // Eleven characters are typed; the input keeps ten and its counter reads 10/10.
        type(input, R.id.et, "一二三四五六七八九十多");
        assertEquals("10/10", text(input, R.id.tvcount));
        tap(input, R.id.rtv_save);
        // The input's result goes to the info screen by hand. The cut name must then reach both 我的
        // and the backend.
        shadowOf(info).receiveResult(ask, RESULT_OK, shadowOf(input).getResultIntent());
        waitUntil(() -> "一二三四五六七八九十".equals(text(main, R.id.tv_name)));
        synchronized (backend().state) {
            assertEquals("一二三四五六七八九十", u.nick_name);
        }
    }

    @Test
    public void aFailedPullOnMyEnds() throws Exception {
        State.User u = login(newUser(newPhone(), "abc123"));
        MainActivity main = startMainActivityAndAgree();
        View refresh = tabView(main, FragmentMy.class).findViewById(R.id.refresh);
        refreshed(refresh, () -> u.nick_name.equals(text(main, R.id.tv_name)));
        // After one good refresh, failedRefresh makes User/getUserInfo fail and checks that the
        // pull still ends.
        failedRefresh(refresh, "User/getUserInfo");
    }

    @Test
    public void sexIsPickedFromTheSelectDialog() throws Exception {
        State.User u = login(newUser(newPhone(), "abc123"));
        ActivityUserInfo info = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        row(info.findViewById(R.id.rcv), 2).performClick();
        Intent ask = shadowOf(info).getNextStartedActivity();
        ActivitySelectDialog select = Robolectric.buildActivity(ActivitySelectDialog.class, ask).setup().get();
        // Row 1 of the select dialog shows 女 on the info screen, and the backend stores it as sex
        // 2.
        row(select.findViewById(R.id.rcv), 1).performClick();
        shadowOf(info).receiveResult(ask, RESULT_OK, shadowOf(select).getResultIntent());
        waitUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", rowValue(info, 2));
        synchronized (backend().state) {
            assertEquals("2", u.sex);
        }
    }

    @Test
    public void realNameIsCheckedWithAFacePhotoTakenOncePermitted() throws Exception {
        State.User u = login(newUser(newPhone(), "abc123"));
        MainActivity main = startMainActivityAndAgree();
        refreshed(tabView(main, FragmentMy.class).findViewById(R.id.refresh), () -> main.findViewById(R.id.userinfo).getVisibility() == View.VISIBLE);
        // rtv_certify starts disabled for this new user; it is enabled at the end, once the
        // backend has auth 1.
        assertFalse(main.findViewById(R.id.rtv_certify).isEnabled());
        row(main.findViewById(R.id.rcv_enter), 2).performClick();
        ActivityCertify certify = nextActivity(main, ActivityCertify.class);
        // Saving checks the name first and then the ID number, each with its own toast.
        tap(certify, R.id.rtv_save);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(certify, R.id.et_name, "王测试");
        tap(certify, R.id.rtv_save);
        assertEquals("请填写准确的身份证号码", ShadowToast.getTextOfLatestToast());

        // The photo tap goes through the permission helper activity. Denying every requested
        // permission must start no picker.
        tap(certify, R.id.iv_add_img);
        PermissionActivity denied = nextActivity(certify, PermissionActivity.class);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(denied).getNextStartedActivity().getAction());
        String[] asked = shadowOf(denied).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        // Every requested permission is answered PERMISSION_DENIED. Later, new int[] answers all
        // of them with 0, the value of PERMISSION_GRANTED.
        int[] no = new int[asked.length];
        Arrays.fill(no, PackageManager.PERMISSION_DENIED);
        denied.onRequestPermissionsResult(1, asked, no);
        assertNull(shadowOf(certify).getNextStartedActivity());

        tap(certify, R.id.iv_add_img);
        PermissionActivity granted = nextActivity(certify, PermissionActivity.class);
        // Takes the permission request off the helper's queue; its value is not needed here.
        shadowOf(granted).getNextStartedActivity();
        granted.onRequestPermissionsResult(1, asked, new int[asked.length]);
        Intent pick = shadowOf(certify).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Exactly one picker is started after the grant.
        assertNull(shadowOf(certify).getNextStartedActivity());
        shadowOf(certify).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(newPngFile())));
        View head = certify.findViewById(R.id.iv_head);
        // iv_head's tag stays empty until the face photo is loaded, so a non-empty tag marks it as
        // ready.
        waitUntil(() -> !"".equals(head.getTag()));
        type(certify, R.id.et_id, "11010119900307123X");
        // Closing the photo clears it, so save stops at the face-photo check even with the name
        // and ID filled.
        tap(certify, R.id.iv_head_close);
        tap(certify, R.id.rtv_save);
        assertEquals("请选择人脸照片", ShadowToast.getTextOfLatestToast());

        // Idles a second so the repeat tap on the photo tile is not ignored as too quick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(certify, R.id.iv_add_img);
        PermissionActivity again = nextActivity(certify, PermissionActivity.class);
        shadowOf(again).getNextStartedActivity();
        again.onRequestPermissionsResult(1, asked, new int[asked.length]);
        shadowOf(certify).receiveResult(shadowOf(certify).getNextStartedActivity(), RESULT_OK, new Intent().setData(Uri.fromFile(newPngFile())));
        waitUntil(() -> !"".equals(head.getTag()));
        tap(certify, R.id.rtv_save);
        waitUntil(() -> "认证通过".equals(ShadowToast.getTextOfLatestToast()));
        // Success closes the certify screen, and 我的 then re-enables rtv_certify once it has the
        // new auth state.
        assertTrue(certify.isFinishing());
        waitUntil(() -> main.findViewById(R.id.rtv_certify).isEnabled());
        synchronized (backend().state) {
            assertEquals("1", u.auth);
            assertEquals("王测试", u.real_name);
        }
    }
}
