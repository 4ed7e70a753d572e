/*
 * Robolectric UI tests for the property app's content screens (notices, news, party news and
 * activities), run against an in-process backend whose shared state the tests seed and inspect.
 * Each test builds a screen, clicks a row, follows the intent that the click started through next
 * or nextActivity, and polls with waitUntil until lists and labels that load asynchronously reach
 * the expected values. setUp fetches the backend and its base URL, skips the first-run dialog and
 * moves seed activity a5 into the future. Every read or write of backend.state happens inside a
 * synchronized block on that object, which a5 requires.
 */
package com.teldetia.property.ui;

import static com.teldetia.property.TestSupport.failNext;
import static com.teldetia.property.TestSupport.failedRefresh;
import static com.teldetia.property.TestSupport.loadMore;
import static com.teldetia.property.TestSupport.login;
import static com.teldetia.property.TestSupport.newPhone;
import static com.teldetia.property.TestSupport.newUser;
import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.refreshed;
import static com.teldetia.property.TestSupport.row;
import static com.teldetia.property.TestSupport.tabView;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.ui.activitys.ActivityActivityDetailH5;
import com.teldetia.property.ui.activitys.ActivityActivitys;
import com.teldetia.property.ui.events.ActivityEvents;
import com.teldetia.property.ui.login.ActivityWeb;
import com.teldetia.property.ui.main.FragmentMain;
import com.teldetia.property.ui.main.FragmentMy;
import com.teldetia.property.ui.main.MainActivity;
import com.teldetia.property.ui.notice.ActivityNotice;
import com.teldetia.property.ui.party.ActivityPartys;
import com.teldetia.property.ui.userinfo.ActivityMyEvents;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/**
 * The 2000dp height gives RecyclerViews room to lay out many rows at once. homeRow and row depend
 * on this, because findViewHolderForAdapterPosition returns null for a row that is not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ContentTest {
    /**
     * Backend for the current test, taken anew in setUp. Its state is the data that the screens
     * load and that the assertions check.
     */
    private Backend backend;
    /**
     * Base URL of the backend. Expected page URLs are this value followed by a relative h5 path,
     * such as base + "h5/notice/n1".
     */
    private String base;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        base = backend.base();
        TestSupport.skipFirstRunDialog();
        // The seed's a5 ends on a fixed day: it is moved a year ahead of today, so that it stays open for sign-up.
        String later = LocalDate.now().plusYears(1).toString();
        // a5 must run while holding the state's lock, hence the block. Both times share the same
        // future day, so the activity runs from 09:00 to 17:00 on it.
        synchronized (backend.state) {
            State.Activity a5 = a5();
            a5.start_time = later + " 09:00:00";
            a5.end_time = later + " 17:00:00";
        }
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    public void noticeBarOpensTheNoticesAndANoticeItsPage() throws Exception {
        // home logs the new user in and returns only after the home tab's activity row shows three
        // entries. Row 2 of the home list is the notice bar.
        MainActivity main = home(newUser(newPhone(), "123456", "h1"));
        homeRow(main, 2).performClick();
        Activity notices = next(main);
        RecyclerView list = notices.findViewById(R.id.rcv);
        // Waiting on the adapter count keeps the click from landing before the asynchronous load
        // ends. Four is the notice count the test expects from the seed.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        row(list, 0).performClick();
        assertPage(notices, base + "h5/notice/n1");
    }

    @Test
    public void listsComeTwentyAPageAndAFailedPullEndsAndIsAskedAgain() throws Exception {
        State.User user = login(newUser(newPhone(), "123456"));
        // nanoTime makes the village id unique per run, so only the items added below match it and
        // seed data does not change the counts.
        String village = "vp" + System.nanoTime();
        synchronized (backend.state) {
            // 21 of each kind is one more than a page of 20, so the second page holds exactly one
            // item. Each pass adds one article to each of the three article lists and one
            // activity.
            for (int i = 0; i < 21; i++) {
                for (List<State.Article> articles : List.of(backend.state.notices, backend.state.news, backend.state.party_news)) {
                    State.Article a = new State.Article();
                    a.id = backend.state.nextId("n");
                    a.village_id = village;
                    a.title = "标题" + i;
                    a.content = "<p>内容</p>";
                    a.create_time = "2026-12-01 10:00:00";
                    articles.add(a);
                }
                State.Activity a = new State.Activity();
                a.id = backend.state.nextId("a");
                a.village_id = village;
                a.title = "活动" + i;
                a.start_time = "2026-12-01 09:00:00";
                a.end_time = "2026-12-01 17:00:00";
                // The user joins each activity, so the same 21 also appear on the user's own
                // activity list, the one served by Person/getMyActivity.
                a.joined.add(user.id);
                backend.state.activities.add(a);
            }
        }
        // Points the app at the new village, so the lists below ask for its items.
        App.setDvillage(village);
        // actions[i] is the backend action behind screens[i]. The two arrays are paired by index
        // and must stay the same length.
        String[] actions = {"Notice/getNoticeList", "News/getNewsList", "PartyNews/getPartyNewsList", "Activity/getActivityList", "Person/getMyActivity"};
        Class<?>[] screens = {ActivityNotice.class, ActivityEvents.class, ActivityPartys.class, ActivityActivitys.class, ActivityMyEvents.class};
        for (int i = 0; i < actions.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
            RecyclerView list = screen.findViewById(R.id.rcv);
            // A refresh that ends with 20 rows shows the first page and its size.
            refreshed(refresh, () -> list.getAdapter().getItemCount() == 20);
            // Cleared so that the toast checked next can only come from this screen's failed load.
            ShadowToast.reset();
            // The next call to this action fails, so the first load-more must end on the
            // server-error toast and not on new rows.
            failNext(actions[i]);
            loadMore(refresh, () -> "服务器内部错误".equals(ShadowToast.getTextOfLatestToast()));
            // The retried load-more succeeds and brings the 21st item, which lifts the count above
            // 20.
            loadMore(refresh, () -> list.getAdapter().getItemCount() > 20);
            // Last, a refresh of the same action is made to fail through failedRefresh.
            failedRefresh(refresh, actions[i]);
        }
    }

    @Test
    public void signingUpForAnActivityAndSeeingItAmongMine() throws Exception {
        State.User user = newUser(newPhone(), "123456", "h1");
        MainActivity main = home(user);
        // Row 4 of the home list is the activity row. Its more button opens the full activity
        // list.
        homeRow(main, 4).findViewById(R.id.more).performClick();
        Activity activities = next(main);
        RecyclerView list = activities.findViewById(R.id.rcv);
        // The first of the four rows is a5, as the detail URL asserted below shows.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        row(list, 0).performClick();
        ActivityActivityDetailH5 detail = (ActivityActivityDetailH5) next(activities);
        TextView action = detail.findViewById(R.id.rtv_action);
        // 立即报名 is the sign-up label. Waiting for it covers the asynchronous load of the detail and
        // its state.
        waitUntil(() -> "立即报名".equals(action.getText().toString()));
        assertTrue(action.isEnabled());
        assertEquals(base + "h5/activity/a5", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        // The detail's web view must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) detail.findViewById(R.id.webview)).getSettings().getMixedContentMode());
        action.performClick();
        // A successful sign-up turns the label to 已报名 and disables the button. joined() then
        // confirms that the backend recorded the user.
        waitUntil(() -> "已报名".equals(action.getText().toString()));
        assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(action.isEnabled());
        assertTrue(joined().contains(user.id));

        // The menu item at position 5 of the My tab opens the user's own activities. It should
        // list one entry, the a5 title.
        RecyclerView menu = tabView(main, FragmentMy.class).findViewById(R.id.rcv_enter);
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        Activity mine = next(main);
        RecyclerView joined = mine.findViewById(R.id.rcv);
        waitUntil(() -> joined.getAdapter().getItemCount() == 1);
        assertEquals("社区志愿者招募", ((TextView) joined.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void loggedOutTheHomeActivityOpensButSigningUpAsksToLogIn() throws Exception {
        // No login here: MainActivity is built directly, not through home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, the activity row is expected to show a single entry, not the three
        // that home waits for.
        waitUntil(() -> ((RecyclerView) homeRow(main, 4).findViewById(R.id.rcv_activitys)).getChildCount() == 1);
        row(homeRow(main, 4).findViewById(R.id.rcv_activitys), 0).performClick();
        ActivityActivityDetailH5 detail = (ActivityActivityDetailH5) next(main);
        TextView action = detail.findViewById(R.id.rtv_action);
        waitUntil(() -> "立即报名".equals(action.getText().toString()));
        assertTrue(action.isEnabled());
        // Counted before the click, so the final assertion shows that no sign-up reached the
        // backend.
        int joined = joined().size();
        action.performClick();
        // 请先登录 is the log-in prompt. The label stays on sign-up after it.
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即报名", action.getText().toString());
        assertEquals(joined, joined().size());
    }

    @Test
    public void newsFromTheHomeRowsAndTheNewsList() throws Exception {
        MainActivity main = home(newUser(newPhone(), "123456", "h1"));
        // The featured item of row 5 and the first item of row 6 each start an activity. Only its
        // url extra is checked, and the activity is not built.
        homeRow(main, 5).findViewById(R.id.item_event).performClick();
        assertEquals(base + "h5/news/w1", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        row(homeRow(main, 6).findViewById(R.id.rcv_events), 0).performClick();
        assertEquals(base + "h5/news/w2", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // The more button of row 5 opens the full news list.
        homeRow(main, 5).findViewById(R.id.more).performClick();
        Activity news = next(main);
        RecyclerView list = news.findViewById(R.id.rcv);
        // Waiting also for row 3's title to be non-empty makes sure that row is bound before it is
        // clicked.
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && ((TextView) list.getChildAt(3).findViewById(R.id.title)).length() > 0);
        row(list, 3).performClick();
        assertPage(news, base + "h5/news/w4");
    }

    @Test
    public void partyNewsFromTheGrid() throws Exception {
        MainActivity main = home(newUser(newPhone(), "123456", "h1"));
        ((RecyclerView) homeRow(main, 1).findViewById(R.id.rcv_grid)).findViewHolderForAdapterPosition(4).itemView.performClick();
        // Cell 4 of the grid in home row 1 opened the party news list, which the seed fills with
        // three items.
        Activity party = next(main);
        RecyclerView list = party.findViewById(R.id.rcv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && ((TextView) list.getChildAt(2).findViewById(R.id.title)).length() > 0);
        row(list, 2).performClick();
        assertPage(party, base + "h5/party/d3");
    }

    /** Logs the user in and opens the app on the home tab once its village content is in. */
    private MainActivity home(State.User user) throws Exception {
        // The login comes before MainActivity is built, so the home tab loads as this user.
        login(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three children in the activity row mark that the content for the logged-in village has
        // arrived.
        waitUntil(() -> ((RecyclerView) homeRow(main, 4).findViewById(R.id.rcv_activitys)).getChildCount() == 3);
        return main;
    }

    /** The home tab's row at that position, as it is laid out now. */
    private static View homeRow(MainActivity main, int position) {
        RecyclerView rows = tabView(main, FragmentMain.class).findViewById(R.id.rcv);
        // The row must be laid out, or findViewHolderForAdapterPosition gives null and this line
        // throws.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Builds the activity that the given one started last, whatever its type. */
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named in the intent is built with that same intent, so extras such as url
        // reach the new screen.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The page that the list opened, loaded in ActivityWeb. */
    private static void assertPage(Activity list, String url) {
        // nextActivity follows the intent that the list's click started.
        ActivityWeb web = nextActivity(list, ActivityWeb.class);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Who signed up for the seed's activity a5. */
    private List<String> joined() {
        synchronized (backend.state) {
            // The list is copied under the lock, so the caller gets a snapshot it can read outside
            // it.
            return new ArrayList<>(a5().joined);
        }
    }

    /** The seed's activity a5, open to every village; call it holding the state's lock. */
    private State.Activity a5() {
        // get() throws if the state holds no activity with id a5.
        return backend.state.activities.stream().filter(a -> a.id.equals("a5")).findFirst().get();
    }
}
