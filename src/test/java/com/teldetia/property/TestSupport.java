package com.teldetia.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.teldetia.property.common.CommonSp;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.main.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/**
 * Starts the backend stand-in once per JVM, points Api.host at it, and holds what the tests share: waiting for
 * callbacks, taps and texts, rows of lists, moving from screen to screen, and fresh users in the stand-in's state.
 */
public final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    /**
     * Call before anything loads base.Api (Api reads the host once). Also reopens ButterKnife's
     * click debounce, whose re-enable Robolectric drops with the looper at the end of a test.
     */
    public static synchronized Backend backend() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("api.host", backend.base());
        }
        return backend;
    }

    /**
     * Ends a test: cancels the requests still running, so that their answers reach no later test (Robolectric
     * resets the main looper between tests, not OkHttp's threads), and starts a new default EventBus, since the
     * test's screens are never destroyed and would take the later tests' events (a list's reload among them).
     */
    public static void endTest() {
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's next call of the action ("Controller/action") is answered with this JSON instead of the stand-in's.
     * Call it once the app has made its client (App.onCreate), which the tests' Application has done.
     */
    public static void answerNext(String action, String json) {
        AtomicBoolean armed = new AtomicBoolean(true);
        OkHttpClient client = com.lzy.okgo.OkGo.getInstance().getOkHttpClient();
        com.lzy.okgo.OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (!chain.request().url().encodedPath().endsWith("/" + action) || !armed.getAndSet(false)) {
                return chain.proceed(chain.request());
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        }).build());
    }

    /** The app's next call of the action fails as the server answers an internal error (msg 服务器内部错误). */
    public static void failNext(String action) {
        answerNext(action, "{\"code\":500,\"msg\":\"服务器内部错误\",\"data\":null}");
    }

    /** Logs in through the stand-in's User/loginByPwd and stores the session as the app does. */
    public static void login(String phone, String password) throws Exception {
        Request request = new Request.Builder().url(backend().base() + "/appapi.php/User/loginByPwd")
                .post(new FormBody.Builder().add("phone", phone).add("password", password).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        App.setToken(new com.google.gson.JsonParser().parse(body).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString());
        App.setLogin(true);
    }

    /** Logs the user in with its phone and password; returns the user. */
    public static State.User login(State.User user) throws Exception {
        login(user.phone, user.password);
        return user;
    }

    /**
     * Runs the main looper until the condition holds, or fails after thirty seconds. Each round lets the looper's clock
     * run on 100 ms, so what the app posts with a delay (the lists' refresh animations) runs too.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Pulls a list's SmartRefreshLayout up until the condition holds: a pull while its refresh is
     * still closing is ignored, so it is pulled again each round.
     */
    public static void loadMore(View refresh, BooleanSupplier arrived) {
        waitUntil(() -> {
            if (arrived.getAsBoolean()) {
                return true;
            }
            ((SmartRefreshLayout) refresh).autoLoadMore();
            return false;
        });
    }

    /**
     * Waits for the list's answer, and then until its SmartRefreshLayout has closed that refresh: one that the app
     * asks for while the last is still closing is dropped (a user takes longer than a test to add or delete a row).
     */
    public static void refreshed(View refresh, BooleanSupplier arrived) {
        waitUntil(() -> arrived.getAsBoolean() && ((SmartRefreshLayout) refresh).getState() == RefreshState.None);
    }

    /**
     * Pulls the SmartRefreshLayout down with the action's next call failing (failNext), until its toast shows, and
     * then waits for the pull to end.
     */
    public static void failedRefresh(View refresh, String action) {
        ShadowToast.reset();
        failNext(action);
        waitUntil(() -> {
            if ("服务器内部错误".equals(ShadowToast.getTextOfLatestToast())) {
                return ((SmartRefreshLayout) refresh).getState() == RefreshState.None;
            }
            ((SmartRefreshLayout) refresh).autoRefresh();
            return false;
        });
    }

    /** Waits until no call of the app is running, and its callbacks have run. */
    public static void settle() {
        waitUntil(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() == 0);
        idleMainLooper();
    }

    /** Runs what is due on the main looper, without moving its clock. */
    public static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view once the main looper is idle (ButterKnife drops a tap that follows another before it idles), then runs what the tap posted. */
    public static void tap(View view) {
        idleMainLooper();
        view.performClick();
        idleMainLooper();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The views' texts, joined by single spaces. */
    public static String texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(root, id));
        }
        return String.join(" ", texts);
    }

    public static String texts(Activity activity, int... ids) {
        return texts(activity.getWindow().getDecorView(), ids);
    }

    /**
     * The row's view, scrolled into sight once the list has it. It is scrolled again each round: a later relayout
     * (我的 filling its header after a login) brings the list back to its top.
     */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> {
            list.scrollToPosition(position);
            idleMainLooper();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The value shown in a row of the activity's R.id.rcv list (settings, profile), or "" while the row is not there. */
    public static String rowValue(Activity activity, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.rcv)).findViewHolderForAdapterPosition(position);
        return holder == null ? "" : text(holder.itemView, R.id.value);
    }

    /** The view of MainActivity's tab of that fragment type. */
    public static View tabView(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Builds the activity that the given one started last, which must be of that type. */
    public static <T extends Activity> T nextActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the ActivitySelectDialog that the screen started by tapping its row at position. */
    public static void chooseInSelectDialog(Activity from, int position) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(ActivitySelectDialog.class, intent).setup().get();
        row(dialog.findViewById(R.id.rcv), position).performClick();
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
    }

    /** Records the first-run agreement as given, so MainActivity starts without its dialog. */
    public static void skipFirstRunDialog() {
        CommonSp.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_app", false);
    }

    /** Starts MainActivity as the launcher does and agrees to the first-run dialog. */
    public static MainActivity startMainActivityAndAgree() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        return main;
    }

    /** A phone number that no user of the stand-in has (the seed's and the fixed ones of the tests start 138 or 139). */
    public static String newPhone() {
        State state = backend().state;
        synchronized (state) {
            return String.format("137%08d", Integer.parseInt(state.nextId("")));
        }
    }

    /**
     * A fresh user added to the stand-in's state, as if registered before (nickname 测试 and the phone's last four
     * digits), bound as owner to the houses.
     */
    public static State.User newUser(String phone, String password, String... houseIds) {
        State state = backend().state;
        synchronized (state) {
            State.User user = new State.User();
            user.id = state.nextId("u");
            user.phone = phone;
            user.password = password;
            user.nick_name = "测试" + phone.substring(7);
            state.users.add(user);
            for (String houseId : houseIds) {
                bind(state, user, houseId);
            }
            return user;
        }
    }

    /** A new house in 阳光小区 2栋 (floor f3) named after the owner's phone, with the owner bound to it. */
    public static State.House newHouse(State.User owner) {
        State state = backend().state;
        synchronized (state) {
            State.House house = new State.House();
            house.id = state.nextId("h");
            house.floor_id = "f3";
            house.name = owner.phone;
            house.area = 100;
            state.houses.add(house);
            bind(state, owner, house.id);
            return house;
        }
    }

    private static void bind(State state, State.User owner, String houseId) {
        State.Member member = new State.Member();
        member.id = state.nextId("m");
        member.house_id = houseId;
        member.user_id = owner.id;
        member.role = "0";
        state.members.add(member);
    }

    /** A new 8x8 PNG file, as a picker hands back. */
    public static File newPngFile() throws Exception {
        File file = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
