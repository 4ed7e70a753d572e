package com.teldetia.property.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.common.CommonSp;
import com.teldetia.property.ui.activitys.ActivityActivityDetailH5;
import com.teldetia.property.ui.login.ActivityWeb;
import com.teldetia.property.ui.main.FragmentMain;
import com.teldetia.property.ui.main.FragmentMy;
import com.teldetia.property.ui.main.MainActivity;
import com.teldetia.property.ui.notice.ActivityNotice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ContentTest {
    private Backend backend;
    private String base;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        base = backend.base();
        CommonSp.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_app", false);
    }

    @Test
    public void noticeBarOpensTheNoticesAndANoticeItsPage() throws Exception {
        MainActivity main = home(user("h1"));
        row(main, 2).performClick();
        Activity notices = next(main);
        RecyclerView list = notices.findViewById(R.id.rcv);
        await(() -> list.getAdapter().getItemCount() == 4);
        click(list, 0);
        assertPage(notices, base + "h5/notice/n1");
    }

    @Test
    public void noticesComeTwentyAPage() {
        String village = "vp" + System.nanoTime();
        synchronized (backend.state) {
            for (int i = 0; i < 20; i++) {
                State.Article a = new State.Article();
                a.id = backend.state.nextId("n");
                a.village_id = village;
                a.title = "公告" + i;
                a.content = "<p>内容</p>";
                a.create_time = "2026-12-01 10:00:00";
                backend.state.notices.add(a);
            }
        }
        App.setDvillage(village);
        ActivityNotice notices = Robolectric.buildActivity(ActivityNotice.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.rcv);
        await(() -> list.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) notices.findViewById(R.id.refresh)).autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void signingUpForAnActivityAndSeeingItAmongMine() throws Exception {
        String phone = user("h1");
        MainActivity main = home(phone);
        row(main, 4).findViewById(R.id.more).performClick();
        Activity activities = next(main);
        RecyclerView list = activities.findViewById(R.id.rcv);
        await(() -> list.getAdapter().getItemCount() == 4);
        click(list, 0);
        ActivityActivityDetailH5 detail = (ActivityActivityDetailH5) next(activities);
        TextView action = detail.findViewById(R.id.rtv_action);
        await(() -> "立即报名".equals(action.getText().toString()));
        assertTrue(action.isEnabled());
        assertEquals(base + "h5/activity/a5", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        action.performClick();
        await(() -> "已报名".equals(action.getText().toString()));
        assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(action.isEnabled());
        assertTrue(joined().contains(userId(phone)));

        RecyclerView menu = tab(main, FragmentMy.class).findViewById(R.id.rcv_enter);
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        Activity mine = next(main);
        RecyclerView joined = mine.findViewById(R.id.rcv);
        await(() -> joined.getAdapter().getItemCount() == 1);
        assertEquals("社区志愿者招募", ((TextView) joined.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void loggedOutTheHomeActivityOpensButSigningUpAsksToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ((RecyclerView) row(main, 4).findViewById(R.id.rcv_activitys)).getChildCount() == 1);
        click(row(main, 4).findViewById(R.id.rcv_activitys), 0);
        ActivityActivityDetailH5 detail = (ActivityActivityDetailH5) next(main);
        TextView action = detail.findViewById(R.id.rtv_action);
        await(() -> action.isEnabled());
        int joined = joined().size();
        action.performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即报名", action.getText().toString());
        assertEquals(joined, joined().size());
    }

    @Test
    public void newsFromTheHomeRowsAndTheNewsList() throws Exception {
        MainActivity main = home(user("h1"));
        row(main, 5).findViewById(R.id.item_event).performClick();
        assertEquals(base + "h5/news/w1", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        click(row(main, 6).findViewById(R.id.rcv_events), 0);
        assertEquals(base + "h5/news/w2", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        row(main, 5).findViewById(R.id.more).performClick();
        Activity news = next(main);
        RecyclerView list = news.findViewById(R.id.rcv);
        await(() -> list.getAdapter().getItemCount() == 4 && ((TextView) list.getChildAt(3).findViewById(R.id.title)).length() > 0);
        click(list, 3);
        assertPage(news, base + "h5/news/w4");
    }

    @Test
    public void partyNewsFromTheGrid() throws Exception {
        MainActivity main = home(user("h1"));
        ((RecyclerView) row(main, 1).findViewById(R.id.rcv_grid)).findViewHolderForAdapterPosition(4).itemView.performClick();
        Activity party = next(main);
        RecyclerView list = party.findViewById(R.id.rcv);
        await(() -> list.getAdapter().getItemCount() == 3 && ((TextView) list.getChildAt(2).findViewById(R.id.title)).length() > 0);
        click(list, 2);
        assertPage(party, base + "h5/party/d3");
    }

    /** Logs the user in and opens the app on the home tab once its village content is in. */
    private MainActivity home(String phone) throws Exception {
        TestSupport.login(phone, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ((RecyclerView) row(main, 4).findViewById(R.id.rcv_activitys)).getChildCount() == 3);
        return main;
    }

    private static View row(MainActivity main, int position) {
        RecyclerView rows = tab(main, FragmentMain.class).findViewById(R.id.rcv);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tab(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static void click(View list, int position) {
        ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Builds the activity that the given one started last. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The page that the list opened, loaded in ActivityWeb. */
    private static void assertPage(Activity list, String url) {
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), intent.getComponent().getClassName());
        ActivityWeb web = Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Waits with the clock running (lists refresh after their pull animation). */
    private static void await(BooleanSupplier condition) {
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Who signed up for the seed's activity a5 (open to every village). */
    private List<String> joined() {
        synchronized (backend.state) {
            return new ArrayList<>(backend.state.activities.stream().filter(a -> a.id.equals("a5")).findFirst().get().joined);
        }
    }

    private String userId(String phone) {
        synchronized (backend.state) {
            return backend.state.users.stream().filter(u -> u.phone.equals(phone)).findFirst().get().id;
        }
    }

    /** A fresh user with the password 123456, bound to the houses; returns the phone. */
    private String user(String... houses) {
        synchronized (backend.state) {
            State.User u = new State.User();
            u.id = backend.state.nextId("u");
            u.phone = "167" + String.format("%08d", System.nanoTime() % 100_000_000);
            u.password = "123456";
            backend.state.users.add(u);
            for (String h : houses) {
                State.Member m = new State.Member();
                m.id = backend.state.nextId("m");
                m.house_id = h;
                m.user_id = u.id;
                m.role = "0";
                m.user_name = "住户";
                m.create_time = "2026-12-01 10:00:00";
                backend.state.members.add(m);
            }
            return u.phone;
        }
    }
}
