/*
 * Drives the repair and complaint screens under Robolectric against the test backend. Each job is
 * one helper taking a Flow, and two @Test methods call it, one with each Flow. setUp logs in a
 * fresh user, and the tests seed tickets by posting straight to the backend's add route. They then
 * build activities, tap views and hand picker and dialog results back by hand with
 * shadowOf(...).receiveResult. Assertions read both the screens and the backend's State, which the
 * server changes from its own threads. Waits therefore go through waitUntil, and State fields are
 * mostly read inside synchronized(state), the lock the server takes around each route.
 */
package com.teldetia.property.ui.report;

import static com.teldetia.property.TestSupport.failNext;
import static com.teldetia.property.TestSupport.idleMainLooper;
import static com.teldetia.property.TestSupport.loadMore;
import static com.teldetia.property.TestSupport.login;
import static com.teldetia.property.TestSupport.newPhone;
import static com.teldetia.property.TestSupport.newPngFile;
import static com.teldetia.property.TestSupport.newUser;
import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.row;
import static com.teldetia.property.TestSupport.settle;
import static com.teldetia.property.TestSupport.tap;
import static com.teldetia.property.TestSupport.text;
import static com.teldetia.property.TestSupport.type;
import static com.teldetia.property.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.evaluate.ActivityEvaluate;
import com.teldetia.property.ui.fix.ActivityAddFix;
import com.teldetia.property.ui.fix.ActivityFixDetail;
import com.teldetia.property.ui.fix.ActivityFixs;
import com.teldetia.property.ui.main.MainActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import backend.State;
import backend.State.Ticket;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Repairs (报事报修, Event/*) and complaints (投诉举报, Report/*): the same five jobs through each flow's screens. */
@RunWith(RobolectricTestRunner.class)
public class TicketFlowTest {
    /**
     * Holds what differs between the two flows. That is the index of the flow's entry on the 我的
     * grid, its list, form and detail activities, and the controller name that routes are built
     * from (FIX gives Event/addEvent). It also holds the type id posted when seeding and the two
     * toasts expected for a missing type and missing content.
     */
    private enum Flow {
        FIX(3, ActivityFixs.class, ActivityAddFix.class, ActivityFixDetail.class, "Event", "et1", "请选择报事报修类型", "请描报事报修内容"),
        REPORT(4, ActivityReports.class, ActivityAddReport.class, ActivityReportDetail.class, "Report", "rt1", "请选择投诉举报类型", "请描述举报内容");

        final int row;
        final Class<? extends Activity> list, add, detail;
        final String api, type, noType, noText;

        Flow(int row, Class<? extends Activity> list, Class<? extends Activity> add, Class<? extends Activity> detail,
             String api, String type, String noType, String noText) {
            this.row = row;
            this.list = list;
            this.add = add;
            this.detail = detail;
            this.api = api;
            this.type = type;
            this.noType = noType;
            this.noText = noText;
        }

        /**
         * Returns the State list the backend appends this flow's tickets to; last() takes its
         * final element as the newest ticket.
         */
        List<Ticket> tickets(State s) {
            return this == FIX ? s.events : s.reports;
        }
    }

    /**
     * The backend's live State object, not a copy, so reads of it take its lock.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        // The third newUser argument h2 matches the house_id that add() posts and that submit()
        // expects on a ticket sent from the form.
        state = TestSupport.backend().state;
        login(newUser(newPhone(), "123456", "h2"));
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    public void trackRepairs() throws Exception {
        track(Flow.FIX);
    }

    @Test
    public void trackComplaints() throws Exception {
        track(Flow.REPORT);
    }

    @Test
    public void submitRepair() throws Exception {
        submit(Flow.FIX);
    }

    @Test
    public void submitComplaint() throws Exception {
        submit(Flow.REPORT);
    }

    @Test
    public void repairDetailWithRecordsAndPhotos() throws Exception {
        detail(Flow.FIX);
    }

    @Test
    public void complaintDetailWithRecordsAndPhotos() throws Exception {
        detail(Flow.REPORT);
    }

    @Test
    public void repairStillUnsolved() throws Exception {
        unsolved(Flow.FIX, 1);
    }

    /**
     * Two photos here, against one for repairs, so the complaint run also goes through the
     * failed-upload branch that unsolved() runs only when photos > 1.
     */
    @Test
    public void complaintStillUnsolved() throws Exception {
        unsolved(Flow.REPORT, 2);
    }

    @Test
    public void repairSolvedAndRated() throws Exception {
        rate(Flow.FIX);
    }

    @Test
    public void complaintSolvedAndRated() throws Exception {
        rate(Flow.REPORT);
    }

    /** 我的 → the flow's row → its list, 20 a page, newest first; the add button opens the form once per quick tap. */
    private void track(Flow flow) throws Exception {
        // Seeds 21 tickets, one more than a page of 20. The first load then shows 20 and loadMore
        // has to fetch exactly one more. 第21条 is added last, so it must be at row 0 of a
        // newest-first list.
        for (int i = 1; i <= 21; i++) add(flow, "第" + i + "条", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // flow.row picks the grid entry: 3 for repairs, 4 for complaints.
        click(row(main.findViewById(R.id.rcv_enter), flow.row));
        Activity list = nextActivity(main, flow.list);
        RecyclerView rcv = list.findViewById(R.id.rcv);
        // The list loads over HTTP, so this polls until the first page of 20 is in the adapter.
        waitUntil(() -> rcv.getAdapter().getItemCount() == 20);
        assertEquals("第21条", text(row(rcv, 0), R.id.tv_content));
        // A ticket created through the add route is shown with the status 已处理 in the list.
        assertEquals("已处理", text(row(rcv, 0), R.id.tv_status));
        loadMore(list.findViewById(R.id.refresh), () -> rcv.getAdapter().getItemCount() == 21);
        assertEquals("第1条", text(row(rcv, 20), R.id.tv_content));

        View add = list.findViewById(R.id.rtv_add);
        // click() idles a second and taps, then performClick() taps again at once. Only one start
        // of the form may be recorded, so a second getNextStartedActivity() must return null.
        click(add);
        add.performClick();
        idleMainLooper();
        assertEquals(flow.add.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** The form refuses a missing house, type or text with its message; then one photo, and then several, are uploaded and sent. */
    private void submit(Flow flow) throws Exception {
        // The list is built directly rather than from 我的, and it stays alive across both rounds so
        // its row count shows each new ticket.
        Activity list = Robolectric.buildActivity(flow.list).setup().get();
        RecyclerView rcv = list.findViewById(R.id.rcv);
        // Round 1 sends one photo straight through. Round 2 picks two and meets an upload failure
        // and then a submit failure before it succeeds.
        for (int photos = 1; photos <= 2; photos++) {
            click(list.findViewById(R.id.rtv_add));
            Activity add = nextActivity(list, flow.add);
            settle();
            View confirm = add.findViewById(R.id.rtv_confirm);
            // Confirming with nothing filled, and then after each field is filled, walks the
            // checks in order: house, then type, then content.
            click(confirm);
            assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
            select(add, R.id.tv_building, "阳光小区 1栋 102");
            click(confirm);
            assertEquals(flow.noType, ShadowToast.getTextOfLatestToast());
            select(add, R.id.tv_type, flow == Flow.FIX ? "水电维修" : "环境卫生");
            click(confirm);
            assertEquals(flow.noText, ShadowToast.getTextOfLatestToast());
            type(add, R.id.et_content, "照片" + photos + "张");
            // The image grid keeps its add tile after the photos, so after pick it holds photos +
            // 1 items.
            pick(add, photos);
            if (photos > 1) {
                // The backend fails its next Upload/getImgUrl call. The form must toast 上传图片失败,
                // close its progress dialog and keep every picked photo plus the add tile.
                failNext("Upload/getImgUrl");
                click(confirm);
                waitUntil(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()) && !progressShowing(add));
                assertEquals(photos + 1, ((RecyclerView) add.findViewById(R.id.rcv_img)).getAdapter().getItemCount());
                // Next the add route itself fails, such as Event/addEvent for FIX, and the
                // backend's internal-error message must show as a toast.
                failNext(flow.api + "/add" + flow.api);
                click(confirm);
                waitUntil(() -> "服务器内部错误".equals(ShadowToast.getTextOfLatestToast()) && !progressShowing(add));
            }
            click(confirm);
            // An effectively final copy of the loop counter for the lambda. After round 1 the list
            // holds one ticket and after round 2 it holds two, so the expected count equals
            // photos.
            int count = photos;
            waitUntil(() -> add.isFinishing() && rcv.getAdapter().getItemCount() == count);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            assertEquals("照片" + photos + "张", text(row(rcv, 0), R.id.tv_content));
            Ticket t = last(flow);
            synchronized (state) {
                assertEquals("h2", t.house_id);
                assertEquals(flow.type, t.type_id);
                assertEquals(photos, t.img_urls.size());
                // Each sent URL's last path segment must be a key in state.uploads, so a URL
                // ending in /uploads/x.png is looked up as x.png.
                for (String url : t.img_urls) assertTrue(state.uploads.containsKey(url.substring(url.lastIndexOf('/') + 1)));
            }
        }
    }

    /** A row opens the detail: number, house, type, the handling records with the worker, and photos that open in the preview. */
    private void detail(Flow flow) throws Exception {
        // Image names starting with seed_ make the backend generate a placeholder PNG, so the
        // detail has two real images without any upload.
        String base = TestSupport.backend().base() + "uploads/";
        Ticket t = add(flow, "楼道灯不亮", base + "seed_a.png," + base + "seed_b.png");
        Activity list = Robolectric.buildActivity(flow.list).setup().get();
        RecyclerView rcv = list.findViewById(R.id.rcv);
        waitUntil(() -> rcv.getAdapter().getItemCount() == 1);
        click(row(rcv, 0));
        Activity detail = nextActivity(list, flow.detail);
        // The ticket number appears only once the detail request has returned, so it serves as the
        // loaded signal.
        waitUntil(() -> t.num.equals(text(detail, R.id.tv_id)));
        assertEquals("阳光小区 1栋 102", text(detail, R.id.tv_building));
        assertEquals("楼道灯不亮", text(detail, R.id.tv_content));
        RecyclerView steps = detail.findViewById(R.id.rcv_step);
        // A new ticket's detail lists three handling records, and the second names the worker: 王建国
        // for repairs, 李敏 for complaints.
        assertEquals(3, steps.getAdapter().getItemCount());
        assertEquals("已处理", text(row(steps, 0), R.id.tv_status));
        assertTrue(text(row(steps, 1), R.id.tv_content).contains(flow == Flow.FIX ? "王建国" : "李敏"));
        // The deal area shows on a ticket not yet rated; rate() checks that it is hidden once the
        // ticket is rated.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.deal).getVisibility());

        // Tapping the second photo must open the preview on page index 1 of a two-page pager.
        click(row(detail.findViewById(R.id.rcv_img), 1));
        Activity preview = nextActivity(detail, PictureExternalPreviewActivity.class);
        // The pager is read as the first child of the preview activity's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** 未解决: the text is required even with photos picked; then the photos are uploaded and the detail shows the new record. */
    private void unsolved(Flow flow, int photos) throws Exception {
        Ticket t = add(flow, "水管漏水", "");
        Activity detail = openDetail(flow, t);
        click(detail.findViewById(R.id.rtv_down_un));
        // The 未解决 dialog is started for a result. The test builds it from the recorded intent and
        // later hands its result back to the detail by hand.
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity deal = Robolectric.buildActivity(ActivityDealDialog.class, open).setup().get();
        pick(deal, photos);
        // The upload count is noted before confirming without text. An unchanged count afterwards
        // shows that the content check runs before any photo is uploaded.
        int uploads;
        synchronized (state) {
            uploads = state.uploads.size();
        }
        click(deal.findViewById(R.id.rtv_confirm));
        settle();
        assertEquals("请填写未解决内容", ShadowToast.getTextOfLatestToast());
        synchronized (state) {
            assertEquals(uploads, state.uploads.size());
        }
        type(deal, R.id.et_content, "还在漏");
        if (photos > 1) {
            failNext("Upload/getImgUrl");
            click(deal.findViewById(R.id.rtv_confirm));
            waitUntil(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()) && !progressShowing(deal));
            assertEquals(photos + 1, ((RecyclerView) deal.findViewById(R.id.rcv_img)).getAdapter().getItemCount());
        }
        click(deal.findViewById(R.id.rtv_confirm));
        waitUntil(deal::isFinishing);
        // Delivers the dialog's result to the detail, which then reloads its records.
        shadowOf(detail).receiveResult(open, shadowOf(deal).getResultCode(), shadowOf(deal).getResultIntent());
        RecyclerView steps = detail.findViewById(R.id.rcv_step);
        // The record list grows from 3 to 6 entries. The new 未解决 entry is at index 2 with its
        // photos, and the backend holds it as records[2] with option_type 3.
        waitUntil(() -> steps.getAdapter().getItemCount() == 6);
        assertEquals("还在漏", text(row(steps, 2), R.id.tv_content));
        assertEquals(photos, ((RecyclerView) row(steps, 2).findViewById(R.id.rcv_img)).getAdapter().getItemCount());
        synchronized (state) {
            assertEquals("3", t.records.get(2).option_type);
            assertEquals(photos, t.records.get(2).img_urls.size());
        }
    }

    /** 已解决/评价: stars and a comment are required; then setResult type 1 and setScore, and the detail shows the score. */
    private void rate(Flow flow) throws Exception {
        Ticket t = add(flow, "电梯异响", "");
        Activity detail = openDetail(flow, t);
        click(detail.findViewById(R.id.rtv_down));
        Activity evaluate = nextActivity(detail, ActivityEvaluate.class);
        // The worker label differs by flow: 维修师傅王建国 for repairs, 客服李敏 for complaints.
        assertEquals("工作人员：" + (flow == Flow.FIX ? "维修师傅王建国" : "客服李敏"), text(evaluate, R.id.tv_worker));
        View submit = evaluate.findViewById(R.id.tv_submit);
        click(submit);
        assertEquals("请设置评分", ShadowToast.getTextOfLatestToast());
        float density = evaluate.getResources().getDisplayMetrics().density;
        // An ACTION_UP 112dp across the bar, with density converting it to pixels, sets the
        // rating. The later checks expect this to store score_star 4, which the detail shows as
        // 满意.
        evaluate.findViewById(R.id.rating_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 112 * density, 10, 0));
        click(submit);
        assertEquals("请填写您的评价", ShadowToast.getTextOfLatestToast());
        type(evaluate, R.id.et_content, "师傅很专业");
        // Failing setResult once checks the error toast and that the progress dialog closes, which
        // leaves the form ready to submit again.
        failNext(flow.api + "/setResult");
        click(submit);
        waitUntil(() -> "服务器内部错误".equals(ShadowToast.getTextOfLatestToast()) && !progressShowing(evaluate));
        click(submit);
        waitUntil(() -> evaluate.isFinishing() && detail.findViewById(R.id.cl_evaluate).getVisibility() == View.VISIBLE);
        // showedToast searches every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("评价成功!"));
        assertEquals("师傅很专业", text(detail, R.id.tv_evaluate));
        assertEquals("满意", text(detail, R.id.tv_rat));
        assertEquals(View.GONE, detail.findViewById(R.id.deal).getVisibility());
        synchronized (state) {
            // After rating, the backend holds the ticket at status 4 with score_star 4.
            assertEquals(4, t.status);
            assertEquals("4", t.score_star);
        }
    }

    /** The detail as the list opens it, loaded. */
    private Activity openDetail(Flow flow, Ticket t) {
        // The ticket id goes in the extra named code. The wait below uses tv_id as the loaded
        // signal, the same way detail() does.
        Activity detail = Robolectric.buildActivity(flow.detail, new Intent(App.getContext(), flow.detail).putExtra("code", t.id)).setup().get();
        waitUntil(() -> t.num.equals(text(detail, R.id.tv_id)));
        return detail;
    }

    /** Adds a ticket for the logged-in user through the stand-in's own add route. */
    private Ticket add(Flow flow, String content, String imgUrls) throws Exception {
        // The type field name is built from the API name: event_type_id for FIX and report_type_id
        // for REPORT. An empty img_urls seeds no photos; several URLs are joined with commas, as
        // in detail().
        FormBody body = new FormBody.Builder().add("token", App.token).add("house_id", "h2")
                .add(flow.api.toLowerCase() + "_type_id", flow.type).add("content", content).add("img_urls", imgUrls).build();
        // Posts with a fresh OkHttpClient and the logged-in App.token, without going through the
        // UI. execute() blocks until the reply arrives, so the ticket exists before last() reads
        // it, and the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(TestSupport.backend().base() + "appapi.php/" + flow.api + "/add" + flow.api)
                .post(body).build()).execute().close();
        return last(flow);
    }

    private Ticket last(Flow flow) {
        // The lock is needed because the server's threads append to these lists.
        synchronized (state) {
            List<Ticket> l = flow.tickets(state);
            return l.get(l.size() - 1);
        }
    }

    /** Picks the row of the select dialog opened from the field, and hands its result back. */
    private static void select(Activity form, int field, String name) {
        click(form.findViewById(field));
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity dialog = Robolectric.buildActivity(ActivitySelectDialog.class, open).setup().get();
        RecyclerView rcv = dialog.findViewById(R.id.rcv);
        int i = 0;
        while (!name.equals(text(row(rcv, i), R.id.name))) i++;
        click(row(rcv, i));
        shadowOf(form).receiveResult(open, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals(name, text(form, field));
    }

    /** Taps the add tile and answers the system picker with that many new PNG files. */
    private static void pick(Activity form, int count) throws Exception {
        RecyclerView imgs = form.findViewById(R.id.rcv_img);
        // The add tile is taken to be the last row of the image grid.
        click(row(imgs, imgs.getAdapter().getItemCount() - 1).findViewById(R.id.iv_add));
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File f = newPngFile();
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        // One file comes back as the result's data URI and several as ClipData, the two ways a
        // GET_CONTENT picker can answer, so the form is checked with both.
        Intent result = new Intent();
        if (count == 1) result.setData(clip.getItemAt(0).getUri());
        else result.setClipData(clip);
        shadowOf(form).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals(count + 1, imgs.getAdapter().getItemCount());
    }

    /** Whether the screen's showProgress dialog shows. */
    private static boolean progressShowing(Activity screen) {
        // Looks up the fragment tagged progress_dialog. A missing fragment, a missing dialog or a
        // hidden dialog all count as not showing.
        DialogFragment progress = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("progress_dialog");
        return progress != null && progress.getDialog() != null && progress.getDialog().isShowing();
    }

    /** Taps the view a second after the last tap, as a user does; then runs what the tap posted. */
    private static void click(View v) {
        // Idling a second first lets the app accept the tap. track() relies on an immediate second
        // tap being ignored, which shows that quick repeat taps do not start the form twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(v);
    }
}
