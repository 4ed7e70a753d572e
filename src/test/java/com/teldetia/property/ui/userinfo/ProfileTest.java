package com.teldetia.property.ui.userinfo;

import static android.app.Activity.RESULT_OK;
import static com.teldetia.property.TestSupport.backend;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.ui.common.ActivityInput;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.main.MainActivity;
import com.xuexiang.xaop.util.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        backend();
    }

    /** Lets ButterKnife's click debouncer re-enable itself before the next test drops the queue. */
    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        State.User u = loggedIn();
        ActivityUserInfo info = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        row(info, R.id.rcv, 0);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = png();
        shadowOf(info).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(() -> "头像修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend().state) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), backend().state.uploads.get(u.head_image.substring(u.head_image.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void nicknameIsCappedAtTenCharactersAndShownOnMy() throws Exception {
        State.User u = loggedIn();
        MainActivity main = start();
        waitUntil(() -> u.nick_name.equals(text(main, R.id.tv_name)));
        main.findViewById(R.id.cvuser).performClick();
        ActivityUserInfo info = next(main, ActivityUserInfo.class);
        waitUntil(() -> u.nick_name.equals(rowValue(info, 1)));
        row(info, R.id.rcv, 1);
        Intent ask = shadowOf(info).getNextStartedActivity();
        ActivityInput input = Robolectric.buildActivity(ActivityInput.class, ask).setup().get();
        ((TextView) input.findViewById(R.id.et)).setText("一二三四五六七八九十多");
        assertEquals("10/10", text(input, R.id.tvcount));
        click(input, R.id.rtv_save);
        shadowOf(info).receiveResult(ask, RESULT_OK, shadowOf(input).getResultIntent());
        waitUntil(() -> "一二三四五六七八九十".equals(text(main, R.id.tv_name)));
        synchronized (backend().state) {
            assertEquals("一二三四五六七八九十", u.nick_name);
        }
    }

    @Test
    public void sexIsPickedFromTheSelectDialog() throws Exception {
        State.User u = loggedIn();
        ActivityUserInfo info = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        row(info, R.id.rcv, 2);
        Intent ask = shadowOf(info).getNextStartedActivity();
        ActivitySelectDialog select = Robolectric.buildActivity(ActivitySelectDialog.class, ask).setup().get();
        row(select, R.id.rcv, 1);
        shadowOf(info).receiveResult(ask, RESULT_OK, shadowOf(select).getResultIntent());
        waitUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", rowValue(info, 2));
        synchronized (backend().state) {
            assertEquals("2", u.sex);
        }
    }

    @Test
    public void realNameIsCheckedWithAFacePhotoTakenOncePermitted() throws Exception {
        State.User u = loggedIn();
        MainActivity main = start();
        waitUntil(() -> main.findViewById(R.id.userinfo).getVisibility() == View.VISIBLE);
        assertFalse(main.findViewById(R.id.rtv_certify).isEnabled());
        row(main, R.id.rcv_enter, 2);
        ActivityCertify certify = next(main, ActivityCertify.class);
        click(certify, R.id.rtv_save);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) certify.findViewById(R.id.et_name)).setText("王测试");
        click(certify, R.id.rtv_save);
        assertEquals("请填写准确的身份证号码", ShadowToast.getTextOfLatestToast());

        click(certify, R.id.iv_add_img);
        PermissionActivity denied = next(certify, PermissionActivity.class);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(denied).getNextStartedActivity().getAction());
        String[] asked = shadowOf(denied).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        int[] no = new int[asked.length];
        Arrays.fill(no, PackageManager.PERMISSION_DENIED);
        denied.onRequestPermissionsResult(1, asked, no);
        assertNull(shadowOf(certify).getNextStartedActivity());

        click(certify, R.id.iv_add_img);
        PermissionActivity granted = next(certify, PermissionActivity.class);
        shadowOf(granted).getNextStartedActivity();
        granted.onRequestPermissionsResult(1, asked, new int[asked.length]);
        Intent pick = shadowOf(certify).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertNull(shadowOf(certify).getNextStartedActivity());
        shadowOf(certify).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        View head = certify.findViewById(R.id.iv_head);
        waitUntil(() -> !"".equals(head.getTag()));
        ((TextView) certify.findViewById(R.id.et_id)).setText("11010119900307123X");
        click(certify, R.id.rtv_save);
        waitUntil(() -> "认证通过".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(certify.isFinishing());
        waitUntil(() -> main.findViewById(R.id.rtv_certify).isEnabled());
        synchronized (backend().state) {
            assertEquals("1", u.auth);
            assertEquals("王测试", u.real_name);
        }
    }

    /** A fresh user in the stand-in, logged in. */
    private static State.User loggedIn() throws Exception {
        State.User u = new State.User();
        u.phone = "136" + String.format("%08d", (System.nanoTime() / 1000) % 100_000_000);
        u.password = "abc123";
        u.nick_name = "测试" + u.phone.substring(7);
        synchronized (backend().state) {
            u.id = backend().state.nextId("u");
            backend().state.users.add(u);
        }
        TestSupport.login(u.phone, u.password);
        return u;
    }

    private static File png() throws Exception {
        File f = new File(App.getContext().getFilesDir(), "pick.png");
        Files.write(f.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        return f;
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        return main;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void row(Activity a, int list, int position) {
        RecyclerView rcv = a.findViewById(list);
        rcv.scrollToPosition(position);
        waitUntil(() -> rcv.findViewHolderForAdapterPosition(position) != null);
        rcv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String rowValue(Activity a, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) a.findViewById(R.id.rcv)).findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.value)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
