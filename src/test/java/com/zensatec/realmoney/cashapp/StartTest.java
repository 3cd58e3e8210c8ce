package com.zensatec.realmoney.cashapp;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.free.base.config.UserPrefs;
import com.zensatec.realmoney.cashapp.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherSignsUpAndOpensTheMainScreenWithFourTabs() throws Exception {
        Intent next = TestSupport.find(TestSupport.startFromLauncher(false), MainActivity.class);
        assertNotNull(next);
        assertFalse(UserPrefs.getUserId().isEmpty());
        assertTrue(UserPrefs.getInviteCode().matches("\\d+"));

        MainActivity main = TestSupport.start(MainActivity.class, next);
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(4, tabs.getTabCount());
        tabs.getTitleView(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getCurrentTab());
        TestSupport.saveScreen(main.getWindow().getDecorView(), "main");
    }
}
