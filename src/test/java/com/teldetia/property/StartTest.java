/*
 * Checks the first-run agreement dialog that MainActivity shows on launch, and the link between
 * its bottom navigation and its ViewPager. Each test starts the backend first, since Api reads its
 * host once. Each test ends by cancelling running calls and resetting the default EventBus, so
 * that nothing reaches the next test.
 */
package com.teldetia.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.teldetia.property.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        TestSupport.endTest();
    }

    @Test
    public void agreeingKeepsTheHomeTabAndIsNotAskedAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first launch shows the agreement dialog, taken here as the latest dialog Robolectric
        // recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        ViewPager pager = activity.findViewById(R.id.vp);
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        assertEquals(0, pager.getCurrentItem());
        // The navigation drives the pager, and below the pager drives the navigation: nav_my is
        // page 1 and nav_main is page 0.
        nav.setSelectedItemId(R.id.nav_my);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(R.id.nav_main, nav.getSelectedItemId());

        // Clears the recorded dialogs, so a null latest dialog proves the second launch showed
        // none, because the confirm tap stored the agreement.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningClosesTheApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // bt_cancel on the agreement dialog finishes MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
