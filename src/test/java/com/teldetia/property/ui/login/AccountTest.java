/*
 * Drives the account flows through the real screens: registration, password and SMS login,
 * password reset, password change, logout, cache clearing, agreement pages and update prompts.
 * After tapping a send button, each SMS flow reads the code from the backend with lastCode. It
 * first submits a code that cannot match to check the wrong-code toast, then submits the right
 * one. Edits to the backend's shared state are made inside blocks synchronized on that state and
 * are restored in finally. The logIn and newUser helpers produce a logged-in main screen or a
 * fresh backend user.
 */
package com.teldetia.property.ui.login;

import static com.teldetia.property.TestSupport.backend;
import static com.teldetia.property.TestSupport.idleMainLooper;
import static com.teldetia.property.TestSupport.newPhone;
import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.row;
import static com.teldetia.property.TestSupport.rowValue;
import static com.teldetia.property.TestSupport.startMainActivityAndAgree;
import static com.teldetia.property.TestSupport.tap;
import static com.teldetia.property.TestSupport.text;
import static com.teldetia.property.TestSupport.type;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.ui.main.MainActivity;
import com.teldetia.property.ui.myhouse.ActivityMyHouseManage;
import com.teldetia.property.ui.userinfo.ActivitySetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        // Called before any activity is built; the tests later call backend() again to read SMS
        // codes and state.
        backend();
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    public void registerLogsInAndClosesTheLoginScreens() {
        MainActivity main = startMainActivityAndAgree();
        main.findViewById(R.id.rtv_login).performClick();
        ActivityLogin login = nextActivity(main, ActivityLogin.class);
        login.findViewById(R.id.tv_register).performClick();
        ActivityRegister reg = nextActivity(login, ActivityRegister.class);
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        reg.findViewById(R.id.rtv_sms).performClick();
        // The code is recorded asynchronously after the send tap, so the test polls until lastCode
        // is non-null before reading it.
        waitUntil(() -> backend().lastCode(phone) != null);
        String code = backend().lastCode(phone);
        // Types 111111 when the real code is 000000 and 000000 otherwise, so this entry never
        // equals the real code and the first submit must fail.
        type(reg, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.et_pass, "abc123");
        type(reg, R.id.et_pass_sure, "abc123");
        reg.findViewById(R.id.checkbox).performClick();
        reg.findViewById(R.id.rtv_register).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected attempt must leave the app logged out.
        assertFalse(App.getLogin());

        type(reg, R.id.et_sms, code);
        reg.findViewById(R.id.rtv_register).performClick();
        waitUntil(App::getLogin);
        // A successful registration must close both the register screen and the login screen
        // beneath it, not only the top one.
        assertTrue(reg.isFinishing() && login.isFinishing());
        TextView name = main.findViewById(R.id.tv_name);
        // A registered account's default name is a fixed prefix plus the phone's tail; for an
        // 11-digit phone, substring(7) keeps its last four digits.
        waitUntil(() -> ("用户" + phone.substring(7)).equals(name.getText().toString()));
        assertEquals(phone, text(main, R.id.rtv_phone));
    }

    @Test
    public void passwordLoginNeedsEveryFieldAndRefusesAWrongPassword() {
        String phone = newUser("1").phone;
        MainActivity main = startMainActivityAndAgree();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rtv_login).getVisibility());
        // While logged out, the first entry row opens the login screen.
        row(main.findViewById(R.id.rcv_enter), 0).performClick();
        ActivityLogin login = nextActivity(main, ActivityLogin.class);
        View button = login.findViewById(R.id.rtv_login);
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.checkbox).performClick();
        // A phone number and the agreement checkbox alone leave the button disabled; a password is
        // also required.
        assertFalse(button.isEnabled());
        type(login, R.id.et_pass, "abc124");
        assertTrue(button.isEnabled());
        // Dropping the first digit makes the phone invalid, which disables the button again even
        // though the password is filled.
        type(login, R.id.et_phone, phone.substring(1));
        assertFalse(button.isEnabled());
        type(login, R.id.et_phone, phone);
        // Unchecking the agreement disables the button; the next click re-checks it so the submit
        // goes through.
        login.findViewById(R.id.checkbox).performClick();
        assertFalse(button.isEnabled());
        login.findViewById(R.id.checkbox).performClick();
        button.performClick();
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(App.getLogin());

        List<String> logged = new ArrayList<>();
        // Collects every message published to the OkGo logger during the successful login, so the
        // test can check that the password text never appears in them.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("OkGo").addHandler(handler);
        type(login, R.id.et_pass, "abc123");
        button.performClick();
        waitUntil(App::getLogin);
        // Removed right after the login so the handler stops collecting before the assertions and
        // later tests.
        Logger.getLogger("OkGo").removeHandler(handler);
        assertFalse(String.join("\n", logged).contains("abc123"));
        assertTrue(login.isFinishing());
        waitUntil(() -> main.findViewById(R.id.rtv_certify).isEnabled());
        // Waiting for the certify button to be enabled above ensures the user info has loaded
        // before the name is compared to the prefix plus the last four digits.
        assertEquals("测试" + phone.substring(7), text(main, R.id.tv_name));
        assertEquals(phone, text(main, R.id.rtv_phone));
        // Once logged in, the same first row opens house management instead of login.
        row(main.findViewById(R.id.rcv_enter), 0).performClick();
        nextActivity(main, ActivityMyHouseManage.class);
    }

    @Test
    public void smsLoginStoresTheVerifiedFlagAndThePhone() {
        String phone = newUser("1").phone;
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((ViewGroup) login.findViewById(R.id.tab)).getChildAt(1).performClick();
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.rtv_sms).performClick();
        waitUntil(() -> backend().lastCode(phone) != null);
        // The login button stays disabled until a code is typed.
        assertFalse(login.findViewById(R.id.rtv_login).isEnabled());
        type(login, R.id.et_sms, backend().lastCode(phone));
        login.findViewById(R.id.rtv_login).performClick();
        waitUntil(App::getLogin);
        // The user was created with auth "1", so SMS login must store the verified flag as well as
        // the phone in App.
        assertTrue(App.getUserAuthed());
        assertEquals(phone, App.getUserPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        String phone = newUser("0").phone;
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        ActivityForgetPass forget = nextActivity(login, ActivityForgetPass.class);
        type(forget, R.id.et_phone, phone);
        forget.findViewById(R.id.rtv_sms).performClick();
        waitUntil(() -> backend().lastCode(phone) != null);
        String code = backend().lastCode(phone);
        type(forget, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
        tap(forget, R.id.rtv_next);
        // The next screen opens even with a wrong code; the code is only rejected when the new
        // password is submitted there.
        ActivityForgetPassNext wrong = nextActivity(forget, ActivityForgetPassNext.class);
        type(wrong, R.id.et_pass, "new456");
        type(wrong, R.id.et_pass_sure, "new456");
        tap(wrong, R.id.rtv_next);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(App.getLogin());

        // Retypes the code on the first reset screen, which is still open, then taps next again to
        // get a fresh next screen.
        type(forget, R.id.et_sms, code);
        tap(forget, R.id.rtv_next);
        ActivityForgetPassNext next = nextActivity(forget, ActivityForgetPassNext.class);
        type(next, R.id.et_pass, "new456");
        type(next, R.id.et_pass_sure, "new456");
        tap(next, R.id.rtv_next);
        waitUntil(App::getLogin);
        // A successful reset logs in and closes all three screens of the flow.
        assertTrue(next.isFinishing() && forget.isFinishing() && login.isFinishing());
        // Logging in again through TestSupport with the new password confirms that the backend
        // stored it.
        TestSupport.login(phone, "new456");
    }

    @Test
    public void passwordIsChangedFromTheSettings() {
        State.User user = newUser("0");
        String phone = user.phone;
        MainActivity main = startMainActivityAndAgree();
        logIn(main, phone, "abc123");
        // Row 6 of the my-tab entry list opens settings; row 0 there opens the password change
        // screen, pre-filled with the phone.
        row(main.findViewById(R.id.rcv_enter), 6).performClick();
        ActivitySetting setting = nextActivity(main, ActivitySetting.class);
        row(setting.findViewById(R.id.rcv), 0).performClick();
        ActivityUpdatePassWord update = nextActivity(setting, ActivityUpdatePassWord.class);
        assertEquals(phone, text(update, R.id.et_phone));
        update.findViewById(R.id.rtv_sms).performClick();
        waitUntil(() -> backend().lastCode(phone) != null);
        String code = backend().lastCode(phone);
        type(update, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
        type(update, R.id.et_pass, "new789");
        type(update, R.id.et_pass_sure, "new789");
        tap(update, R.id.rtv_save);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // user is the backend's own record, so its password field shows directly that the rejected
        // attempt changed nothing.
        assertEquals("abc123", user.password);

        type(update, R.id.et_sms, code);
        tap(update, R.id.rtv_save);
        waitUntil(update::isFinishing);
        assertEquals("修改密码成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("new789", user.password);
        // After the change, App.token must still equal the token the backend holds for this user.
        assertEquals(user.token, App.token);
    }

    @Test
    public void logOutReloadsBothTabsLoggedOut() throws Exception {
        TestSupport.login("13800000000", "123456");
        MainActivity main = startMainActivityAndAgree();
        // Waits for both the village header and the hidden login button, so the logged-in state
        // has fully loaded before logging out.
        waitUntil(() -> "阳光小区".equals(text(main, R.id.rtv_name)) && main.findViewById(R.id.rtv_login).getVisibility() == View.GONE);
        row(main.findViewById(R.id.rcv_enter), 6).performClick();
        ActivitySetting setting = nextActivity(main, ActivitySetting.class);
        setting.findViewById(R.id.rtv_logout).performClick();
        // Logout must reload the home tab, whose header returns to the logged-out text.
        waitUntil(() -> "未登录".equals(text(main, R.id.rtv_name)));
        assertTrue(setting.isFinishing());
        assertFalse(App.getLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rtv_login).getVisibility());
    }

    @Test
    public void settingsClearTheCacheAndOpenTheAgreementPages() throws Exception {
        File cached = new File(App.getContext().getCacheDir(), "cached.bin");
        // A 500,000-byte file in the cache directory makes the displayed cache size non-zero
        // before it is cleared.
        Files.write(cached.toPath(), new byte[500_000]);
        MainActivity main = startMainActivityAndAgree();
        row(main.findViewById(R.id.rcv_enter), 6).performClick();
        ActivitySetting setting = nextActivity(main, ActivitySetting.class);
        assertNotEquals("0.0M", rowValue(setting, 1));
        row(setting.findViewById(R.id.rcv), 1).performClick();
        // Clearing finishes asynchronously; the row label reaching 0.0M marks completion.
        waitUntil(() -> "0.0M".equals(rowValue(setting, 1)));
        assertFalse(cached.exists());
        // Reopening settings checks that the size is recomputed from disk, not only reset on the
        // old screen's label.
        row(main.findViewById(R.id.rcv_enter), 6).performClick();
        ActivitySetting reopened = nextActivity(main, ActivitySetting.class);
        waitUntil(() -> "0.0M".equals(rowValue(reopened, 1)));

        // Row 2 opens the privacy page, whose URL is a fixed host joined to the privacy string
        // resource.
        row(setting.findViewById(R.id.rcv), 2).performClick();
        ActivityWeb privacy = nextActivity(setting, ActivityWeb.class);
        assertEquals("http://privacy-host.example/" + privacy.getString(R.string.privacy), shadowOf(privacy.webview).getLastLoadedUrl());
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.tv_agreement).performClick();
        ActivityWeb agreement = nextActivity(login, ActivityWeb.class);
        // The login screen's agreement link uses a different host, joined to the agreement string
        // resource.
        assertEquals("http://webpages.example/" + privacy.getString(R.string.agreement), shadowOf(agreement.webview).getLastLoadedUrl());
    }

    @Test
    public void settingsOfferTheUpdateOnlyWhenTheLatestVersionIsNewer() {
        MainActivity main = startMainActivityAndAgree();
        row(main.findViewById(R.id.rcv_enter), 6).performClick();
        ActivitySetting current = nextActivity(main, ActivitySetting.class);
        // With the default backend version, row 3 reports that the app is up to date, and clicking
        // it opens no dialog.
        waitUntil(() -> "v1.0.2 当前已是最新版本".equals(rowValue(current, 3)));
        row(current.findViewById(R.id.rcv), 3).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        State.Version v = backend().state.version;
        // Raised under the state's lock, like every edit to it here; the finally block puts back
        // 102 and its name so later code sees the default.
        synchronized (backend().state) {
            v.version_code = 103;
            v.version_name = "v1.0.3";
        }
        try {
            row(main.findViewById(R.id.rcv_enter), 6).performClick();
            ActivitySetting newer = nextActivity(main, ActivitySetting.class);
            // Each settings screen reads the version when it opens, so a new instance is needed to
            // see the raised version.
            waitUntil(() -> "请更新到最新版本 v1.0.3".equals(rowValue(newer, 3)));
            row(newer.findViewById(R.id.rcv), 3).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本v1.0.3", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the positive button's work run, so the view intent is
            // recorded before it is checked.
            idleMainLooper();
            assertEquals(Intent.ACTION_VIEW, shadowOf(newer).getNextStartedActivity().getAction());
        } finally {
            synchronized (backend().state) {
                v.version_code = 102;
                v.version_name = "v1.0.2";
            }
        }
    }

    /**
     * Opens login from the main screen's button, fills the phone and password, accepts the
     * agreement and submits. It returns once App reports logged in, with main still open beneath.
     */
    private static void logIn(MainActivity main, String phone, String password) {
        main.findViewById(R.id.rtv_login).performClick();
        ActivityLogin login = nextActivity(main, ActivityLogin.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pass, password);
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.rtv_login).performClick();
        waitUntil(App::getLogin);
    }

    /** A fresh user with the password abc123, verified by real name ("1") or not ("0"). */
    private static State.User newUser(String auth) {
        // The auth field is set under the state lock before any screen queries the backend for
        // this user.
        State.User user = TestSupport.newUser(newPhone(), "abc123");
        synchronized (backend().state) {
            user.auth = auth;
        }
        return user;
    }
}
