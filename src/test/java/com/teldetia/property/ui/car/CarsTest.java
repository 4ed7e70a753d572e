/*
 * Logs in a known account, opens the car list from the second entry of the my tab, and checks the
 * fields shown in each car row. setUp prepares the backend and skips the first-run dialog before
 * any activity is built. tearDown ends the test through TestSupport.
 */
package com.teldetia.property.ui.car;

import static com.teldetia.property.TestSupport.nextActivity;
import static com.teldetia.property.TestSupport.texts;
import static org.junit.Assert.assertEquals;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.teldetia.property.R;
import com.teldetia.property.TestSupport;
import com.teldetia.property.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class CarsTest {
    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.skipFirstRunDialog();
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    public void myCarsShowTheirStateAndParkingType() throws Exception {
        TestSupport.login("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_my);
        RecyclerView enter = main.findViewById(R.id.rcv_enter);
        // The entry list fills asynchronously, so the test waits until position 1 has a bound view
        // holder. Clicking earlier would dereference a null holder.
        TestSupport.waitUntil(() -> enter.findViewHolderForAdapterPosition(1) != null);
        enter.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityCars cars = nextActivity(main, ActivityCars.class);
        RecyclerView rcv = cars.findViewById(R.id.rcv);
        // Waits for both a count of two and a bound second row, because the adapter can report its
        // items before layout creates their holders.
        TestSupport.waitUntil(() -> rcv.getAdapter().getItemCount() == 2 && rcv.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.GONE, cars.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("浙A12345 正常 阳光小区 地下车位 永久车位", row(rcv, 0));
        // The second car's expected state depends on today's date. After its fixed end date the
        // row reads expired, and on or before that date it reads normal, so the assertion holds
        // whenever the test runs.
        String state = LocalDate.now().isAfter(LocalDate.parse("2026-06-30")) ? "已到期" : "正常";
        assertEquals("浙A6B789 " + state + " 阳光小区 地上车位 2026-06-30", row(rcv, 1));
    }

    /** The row's name, state, village, parking type and end, joined by spaces. */
    private static String row(RecyclerView rcv, int position) {
        // Delegates to TestSupport.texts with the row's item view and five view ids in display
        // order, so the expected strings above follow that order.
        return texts(rcv.findViewHolderForAdapterPosition(position).itemView, R.id.tv_name, R.id.rtv_status, R.id.tv_building, R.id.tv_type, R.id.tv_end);
    }
}
