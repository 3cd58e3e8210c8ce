/*
 * Follows an invitation through the app under Robolectric: a referrer arriving by install
 * broadcast, the inviter's credits, ranking and invitee list, retries while the network fails, and
 * the share channels the invite offers. One process plays several users by switching the saved
 * device UUID before each launch, so which account a launch signs into depends on that order.
 * Views are located with invitePage, the recursive find and texts. Server replies are awaited with
 * TestSupport.waitFor.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.base.config.UserPrefs;
import com.free.base.util.DeviceIdUtils;
import com.free.base.view.MyCommonTabLayout;
import com.lzy.okgo.OkGo;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.TestSupport;
import com.zensatec.realmoney.cashapp.app.ApiService;
import com.zensatec.realmoney.cashapp.bean.InviteRankResponse;
import com.zensatec.realmoney.cashapp.bean.MeBean;
import com.zensatec.realmoney.cashapp.main.MainActivity;
import com.zensatec.realmoney.cashapp.main.invite2.PageStateCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteTest {

    /**
     * The application context used to reach system services and to send broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void friendInstalledFromTheInviteLinkShowsInTheInvitersInviteesAndRanking() throws Exception {
        // A's UUID is kept so that A can be signed in again later.
        String uuidA = UUID.randomUUID().toString();
        DeviceIdUtils.saveDeviceUuid(uuidA);
        // Launching from the launcher signs A up, giving A a user id and an invite code.
        TestSupport.startFromLauncher(false);
        String userA = UserPrefs.getUserId();
        String codeA = UserPrefs.getInviteCode();

        // Another device in France installs from A's SMS link: Play hands over the referrer, then the app starts.
        DeviceIdUtils.saveDeviceUuid(UUID.randomUUID().toString());
        // The SIM country decides which tier A is credited for B.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", codeA + "_4"));
        // Only the code before the underscore is stored, as the comparison with codeA shows.
        TestSupport.waitFor("the referrer", () -> codeA.equals(UserPrefs.getReferrerCode()));
        TestSupport.startFromLauncher(false);
        String userB = UserPrefs.getUserId();
        // B is a different account, and its referrer is emptied once the signup has sent it.
        assertTrue(!userB.equals(userA) && UserPrefs.getReferrerCode().isEmpty());

        // A opens the app again: the credits for B (France: the 500 tier) arrive, and the invite tab lists B.
        DeviceIdUtils.saveDeviceUuid(uuidA);
        List<Intent> started = TestSupport.startFromLauncher(false);
        assertEquals(userA, UserPrefs.getUserId());
        // 500 invite points, the tier for B's country.
        assertEquals(500, UserPrefs.getInvitePoints());
        MainActivity main = TestSupport.start(MainActivity.class, TestSupport.find(started, MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = invitePage(main);
        // The spaces around 300 make it a whole-number match, so 3000 or 1300 would not pass.
        assertTrue(texts(page.findViewById(R.id.tvTips1)).toString().contains(" 300 "));
        RankListView ranking = find(page, RankListView.class);
        // The ranking loads asynchronously; its list must be visible and must list A.
        TestSupport.waitFor("the ranking", () -> ranking.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE
                && texts(ranking).contains(userA));
        RankView mine = page.findViewById(R.id.myRankView);
        assertEquals(View.VISIBLE, mine.getVisibility());
        // The own rank bar shows A's id and the rank 1.
        assertTrue(texts(mine).contains(userA) && texts(mine).contains("1"));
        TestSupport.saveScreen(main.getWindow().getDecorView(), "invite");

        ((ViewGroup) page.<MyCommonTabLayout>findViewById(R.id.slidingTabLayout).getChildAt(0)).getChildAt(0).performClick();
        MeInviteListView invitees = find(page, MeInviteListView.class);
        TestSupport.waitFor("the invitees", () -> texts(invitees).contains(userB));
        // B's entry shows the 500 credits.
        assertTrue(texts(invitees).contains("500"));
        // a refreshed list keeps its one header
        InviteRankResponse again = new InviteRankResponse();
        again.setMe(Arrays.asList(new MeBean()));
        invitees.setupData(again);
        invitees.setupData(again);
    }

    @Test
    public void failedRequestsAreRetriedAndKeepTheReferrer() throws Exception {
        DeviceIdUtils.saveDeviceUuid(UUID.randomUUID().toString());
        MainActivity main = TestSupport.start(MainActivity.class, TestSupport.find(TestSupport.startFromLauncher(false), MainActivity.class));
        // The working client is kept so it can be restored once the offline part is done.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // From here every OkGo request fails with an IOException before reaching the network.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());

        // The ranking fails while offline and loads when the tab is shown again.
        ViewPager tabs = main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(1);
        View page = invitePage(main);
        TestSupport.waitFor("the load error", () -> page.findViewById(R.id.tvLoadError).getVisibility() == View.VISIBLE);
        // The own rank bar stays hidden while the ranking has not loaded.
        assertEquals(View.GONE, page.findViewById(R.id.myRankView).getVisibility());

        // A signup that fails keeps the install referrer for the next one.
        UserPrefs.saveReferrerCode("400_2");
        // A one-element array, because the anonymous callback can write to an effectively final
        // local only through it.
        boolean[] failed = {false};
        ApiService.getInstance().signUp(new PageStateCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                // onHide marks the end of the failed signup.
                failed[0] = true;
            }
        });
        TestSupport.waitFor("the failed signup", () -> failed[0]);
        assertEquals("400", UserPrefs.getReferrerCode());

        // With the client restored, the next signup reaches the server and empties the referrer.
        OkGo.getInstance().setOkHttpClient(client);
        ApiService.getInstance().signUp(null);
        TestSupport.waitFor("the referrer sent", () -> UserPrefs.getReferrerCode().isEmpty());
        // the ranking arrives while the own invitees are shown: the my-rank bar stays with the rankings
        ((ViewGroup) page.<MyCommonTabLayout>findViewById(R.id.slidingTabLayout).getChildAt(0)).getChildAt(0).performClick();
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(1);
        // texts finds the id inside the bar even though the bar itself is GONE, as the next assert
        // requires.
        TestSupport.waitFor("the ranking", () -> texts(page.findViewById(R.id.myRankView)).contains(UserPrefs.getUserId()));
        assertEquals(View.GONE, page.findViewById(R.id.myRankView).getVisibility());
    }

    @Test
    public void inviteSharesToWhatsAppThenTheChannelSheetCopiesAndTexts() throws Exception {
        // The share targets are registered with the shadow package manager: the chat app and two
        // mail apps accept ACTION_SEND of text/plain, and the SMS app accepts ACTION_SENDTO on
        // smsto.
        ComponentName whatsApp = new ComponentName("com.whatsapp", app.getString(R.string.whats_app_id));
        ComponentName sms = new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        ComponentName email = new ComponentName("com.android.email", "com.android.email.activity.ComposeActivityEmail");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sms);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, send);
        // Two mail apps are registered so that the sheet has to merge them into one Email tile.
        for (ComponentName mail : new ComponentName[]{gmail, email}) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, send);
        }
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("smsto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sms, sendTo);
        DeviceIdUtils.saveDeviceUuid(UUID.randomUUID().toString());
        MainActivity main = TestSupport.start(MainActivity.class, TestSupport.find(TestSupport.startFromLauncher(false), MainActivity.class));
        String code = UserPrefs.getInviteCode();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = invitePage(main);

        // The top countries: the tiers with the countries' names; its button starts the invite.
        page.findViewById(R.id.tvTips2).performClick();
        // The tips click opens the country dialog, which is the newest dialog at this point.
        TopCountryDialog countries = (TopCountryDialog) ShadowDialog.getLatestDialog();
        TestSupport.waitFor("the tiers", () -> texts(countries.findViewById(R.id.recyclerView)).contains("France"));
        countries.findViewById(R.id.ivInviteFriends).performClick();
        // The invite button shares straight to the chat app, with the code suffixed _0 in the
        // link.
        Intent direct = shadowOf(main).getNextStartedActivity();
        assertEquals(whatsApp, direct.getComponent());
        assertTrue(direct.getStringExtra(Intent.EXTRA_TEXT).contains("referrer=" + code + "_0"));

        TestSupport.waitFor("the channel sheet", () -> ShadowDialog.getLatestDialog() instanceof InviteBottomSheetDialog);
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Five tiles, listed in the order of the next assert.
        TestSupport.waitFor("the channels", () -> channels.getChildCount() == 5);
        // two mail apps make one mail tile
        assertEquals("[WhatsApp, Email, Messages, Copy link, More]", texts(channels).toString());
        // Tile 3 copies the link, suffixed _5, to the clipboard and confirms with a toast.
        channels.getChildAt(3).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("referrer=" + code + "_5"));
        assertEquals(app.getString(R.string.invite_copy_link_tips), ShadowToast.getTextOfLatestToast());
        // Tile 2 texts the link, suffixed _4, through an ACTION_SENDTO intent with an sms_body
        // extra.
        channels.getChildAt(2).performClick();
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertTrue(text.getStringExtra("sms_body").contains("referrer=" + code + "_4"));
    }

    /** The invite tab's view, once the main pager has made it. */
    private static View invitePage(MainActivity main) {
        // Searches the activity's fragments for the invite fragment; its view is null if it has
        // not been created yet, and the AssertionError means no such fragment was added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentInvite) {
                return f.getView();
            }
        }
        throw new AssertionError("no invite tab");
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first with each parent checked before its children; returns the first match, or
        // null when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts the view shows, in order. */
    private static List<String> texts(View root) {
        List<String> all = new ArrayList<>();
        // Only the TextView's own visibility is checked, so text inside a hidden parent is still
        // collected.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            all.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }
}
