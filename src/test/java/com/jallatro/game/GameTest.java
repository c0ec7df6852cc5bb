package com.jallatro.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.common_mg.KingNetSdk;
import com.app.pay_ky.entity.OrderPayInfo;
import com.solmera.pay.PayCenterActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Supplier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import payserver.PayServer;
import sdk.support.core.util.ResUtil;
import tw.com.mycard.paymentsdk.MyCardPayActivity;
import tw.com.mycard.paymentsdk.baseLib.Config;

/** The game with the pay server stand-in: play is the start, the others test the SDK calls and the checkout. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The real console, kept so that play can print to it instead of the capture.
     */
    private static final PrintStream CONSOLE = System.out;
    /**
     * Collects everything printed while a test runs; the auto-flushing stream set in startGame
     * writes here.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private AppActivity game;
    private SDKWrapper wrapper;

    @Before
    public void startGame() throws Exception {
        // Redirected before the activity is built so that prints from its onCreate and the first
        // login are captured too.
        System.setOut(new PrintStream(printed, true));
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The server is created once and reused by later tests.
        PayServer.start();
        wrapper = SDKWrapper.getInstance();
        // Login registers the SDK callback that signIn answers, so every test starts with a login
        // result already sent to Lua.
        signIn();
    }

    /** The start: the game's part, printing what the game gets. */
    @Test
    public void play() throws Exception {
        // From here on nothing is captured, so the run reads as a transcript on the console.
        System.setOut(CONSOLE);
        // Granting first lets the next init report its result.
        grantPermissions();
        wrapper.init();
        signIn();
        wrapper.setGameRoleInfo(role(1, true));
        wrapper.setGameRoleInfo(role(2, false));
        // Both channels are on, so the chooser appears; awaitChooser waits until it is visible.
        PayCenterActivity checkout = awaitChooser(checkout(1, 1, "600"));
        System.out.println("checkout offers MyCard and Razer; the player picks MyCard");
        view(checkout, "mcard_pay_ll").performClick();
        IntentForResult myCard = started(checkout, MyCardPayActivity.class);
        System.out.println("MyCard's pay screen opens; the player closes it unpaid");
        shadowOf(checkout).receiveResult(myCard.intent, Activity.RESULT_CANCELED, null);
        System.out.println("checkout closed: " + checkout.isFinishing());
        wrapper.logout();
    }

    /**
     * login must come first because signIn reports to the callback that login stored; an empty
     * account would report a login failure instead.
     */
    private void signIn() {
        wrapper.login();
        KingNetSdk.signIn("player1");
    }

    private void grantPermissions() {
        // Takes the permissions that checkAndRequestPermission last asked for.
        String[] permissions = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        shadowOf(game.getApplication()).grantPermissions(permissions);
        // new int[n] is all zeros, which equals PERMISSION_GRANTED, so AppActivity sees every
        // result granted and calls init itself.
        game.onRequestPermissionsResult(AppActivity.PERMISSION_REQUEST, permissions, new int[permissions.length]);
    }

    private PayCenterActivity checkout(int mycard, int razer, String price) throws Exception {
        // Static flags that the server reads when it answers /pay/types.
        PayServer.mycard = mycard;
        PayServer.razer = razer;
        wrapper.pay("{roleID:r1,roleName:Hero,roleLevel:'2',serverID:s1,serverName:S1,vip:'0'}",
                "{nID:'1',nPayID:gem,nPrice:'" + price + "',strOrderID:A1}");
        // Robolectric only records the started intent, so the test waits for the PayCenterActivity
        // intent and builds that activity from it.
        return Robolectric.buildActivity(PayCenterActivity.class, started(game, PayCenterActivity.class).intent).setup().get();
    }

    private IntentForResult started(Activity from, Class<?> target) throws Exception {
        return await(() -> {
            // Each call takes the next recorded intent off the list, so intents for other targets
            // are dropped while waiting.
            IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            return started != null && new ComponentName(from, target).equals(started.intent.getComponent()) ? started : null;
        });
    }

    private PayCenterActivity awaitChooser(PayCenterActivity checkout) throws Exception {
        // The chooser counts as shown once fl_container is visible.
        return await(() -> view(checkout, "fl_container").getVisibility() == View.VISIBLE ? checkout : null);
    }

    private View view(Activity activity, String id) {
        return activity.findViewById(ResUtil.getId(id));
    }

    private String role(int level, boolean isNew) {
        return "{roleLevel:'" + level + "',roleID:r1,roleName:Hero,serverID:s1,serverName:S1,isNew:" + isNew + "}";
    }

    /** Runs the main looper until the value is there: not null, not false. */
    private <T> T await(Supplier<T> value) throws Exception {
        // 500 tries, each 10 ms apart, allow at least about five seconds. Idling runs the answers
        // that OkGo's threads post to the main looper, and the sleep gives those threads time to
        // finish.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Rejecting FALSE lets Boolean suppliers such as isFinishing or contains be awaited.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer");
    }

    private void assertPrinted(String text) throws Exception {
        await(() -> printed.toString().contains(text));
    }

    private int count(String text) {
        // text is a regex, hence the escaped braces in callers; limit -1 keeps trailing empty
        // pieces, so "a X b X" split on X gives three pieces and a count of 2.
        return printed.toString().split(text, -1).length - 1;
    }

    @Test
    public void initIsReportedOnceThePermissionsAreGranted() {
        // Before the grant, init reports nothing.
        wrapper.init();
        assertEquals(0, count("lua onInitResult"));
        grantPermissions();
        wrapper.init();
        // One report comes from the init that the grant triggers and one from the call above.
        assertEquals(2, count("lua onInitResult \\{\"result\":\"success\""));
    }

    @Test
    public void loginGivesTheUserAndBothLogoutsReachTheGame() throws Exception {
        // The data field of the login result is itself a JSON string, so it is parsed twice.
        JSONObject user = new JSONObject(new JSONObject(Cocos2dxLuaJavaBridge.getLastValue("onLoginResult")).getString("data"));
        assertEquals("true player1 SlFTWEB SlFTWEB", user.has("uid") + " " + user.get("username") + " " + user.get("cid") + " " + user.get("channelName"));
        // One logout starts in the SDK and one in the game; both must reach Lua.
        KingNetSdk.logoutFromSdk();
        wrapper.logout();
        assertEquals(2, count("lua onLogoutResult \\{\"result\":\"success\""));
    }

    @Test
    public void roleInfoTellsCreateLevelUpAndEnterApart() throws Exception {
        // Losing focus hides the float ball, so the later check shows that role info brings it
        // back.
        game.onWindowFocusChanged(false);
        wrapper.setGameRoleInfo(role(1, true));
        wrapper.setGameRoleInfo(role(2, false));
        // Repeating level 2 yields only "enter game", with no second level up and no save.
        wrapper.setGameRoleInfo(role(2, false));
        assertPrinted("sdk upload create role\nsdk saved role r1 Hero on s1 S1\n"
                + "sdk upload level up to 2\nsdk saved role r1 Hero on s1 S1\nsdk upload enter game\n");
        assertTrue(KingNetSdk.isFloatBallShown());
        // Text that does not parse is still kept as the last role info.
        wrapper.setGameRoleInfo("{roleLevel:");
        assertEquals("{roleLevel:", wrapper.mLastRoleInfo);
    }

    @Test
    public void focusTouchesAndResultsReachTheSdk() throws Exception {
        game.onWindowFocusChanged(false);
        assertFalse(KingNetSdk.isFloatBallShown());
        game.onWindowFocusChanged(true);
        assertTrue(KingNetSdk.isFloatBallShown());
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Only "sdk touch 0" is expected right before the activity result, so the ACTION_MOVE
        // event must not reach the SDK.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        shadowOf(game).callOnActivityResult(7, 1, null);
        assertPrinted("sdk touch 0\nsdk activity result 7 1\n");
    }

    @Test
    public void payOpensTheCheckoutForTheMappedOrder() throws Exception {
        // With both channels off, the order still travels in the intent's order_info extra.
        OrderPayInfo order = (OrderPayInfo) checkout(0, 0, "600").getIntent().getSerializableExtra("order_info");
        assertEquals("30 A1 A11002", order.getPay_amount() + " " + order.getApp_order_id() + " " + order.getApp_extra1());
    }

    @Test
    public void theServersChannelsChooseTheWay() throws Exception {
        PayCenterActivity both = awaitChooser(checkout(1, 1, "600"));
        assertTrue(view(both, "mcard_pay_ll").isClickable() && view(both, "razer_pay_ll").isClickable());
        view(both, "razer_pay_ll").performClick();
        // After a choice both options stop taking clicks, which rules out a second choice.
        assertFalse(view(both, "mcard_pay_ll").isClickable() || view(both, "razer_pay_ll").isClickable());
        await(both::isFinishing);
        // The method reference calls checkout once, when it is created, and await then polls that
        // one activity.
        await(checkout(0, 0, "600")::isFinishing);
        // Neither the Razer path nor the path with no channel reports a pay outcome to the game.
        assertEquals(0, count("sdk pay"));
    }

    private PayCenterActivity myCardAnswers(int resultCode, Intent data) throws Exception {
        // With only MyCard on, the checkout starts MyCard's screen without showing the chooser.
        PayCenterActivity checkout = checkout(1, 0, "600");
        shadowOf(checkout).receiveResult(started(checkout, MyCardPayActivity.class).intent, resultCode, data);
        return checkout;
    }

    @Test
    public void myCardPaysWithTheOrdersAuthCode() throws Exception {
        PayCenterActivity checkout = checkout(1, 0, "600");
        IntentForResult myCard = started(checkout, MyCardPayActivity.class);
        assertTrue(myCard.requestCode == 9999 && myCard.intent.getBooleanExtra("sandbox", false));
        // Returning the auth code the server issued for this order passes the server's notify
        // check.
        Intent paid = new Intent().putExtra(Config.PaySDK_Result, myCard.intent.getStringExtra("auth_code"));
        shadowOf(checkout).receiveResult(myCard.intent, Activity.RESULT_OK, paid);
        assertPrinted("sdk pay success");
        // The new order gets another order id, so the old auth code fails the check and the game
        // hears 100009.
        myCardAnswers(Activity.RESULT_OK, paid);
        assertPrinted("sdk pay failed 100009 s1 Payment failed");
        // A plain cancel closes the checkout without a 100019 report; the other result code below
        // does produce one.
        assertTrue(myCardAnswers(Activity.RESULT_CANCELED, null).isFinishing() && count("100019") == 0);
        myCardAnswers(5, null);
        assertPrinted("sdk pay failed 100019 s1 Pay cancelled.");
    }

    @Test
    public void razerOpensItsPaymentPage() throws Exception {
        PayCenterActivity checkout = checkout(0, 1, "600");
        // With only Razer on, the payment page opens as a dialog whose first content child is a
        // WebView on the server's payment_url.
        ViewGroup page = await(ShadowDialog::getLatestDialog).findViewById(android.R.id.content);
        assertTrue(shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl().contains("/razer/pay?order_id="));
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void checkoutErrorsReachTheGame() throws Exception {
        // This price reaches the server without pay_amount, so its message comes back with an
        // empty code.
        checkout(1, 0, "700");
        assertPrinted("sdk pay failed  s1 The order has no amount.");
        // A checkout built with no intent has no order, which gives 100010.
        Robolectric.buildActivity(PayCenterActivity.class).setup();
        assertPrinted("sdk pay failed 100010 s1 ");
        // Blanking ky_resource_id in the manifest metadata takes effect only for an activity built
        // afterwards, hence startGame below.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("ky_resource_id", "");
        // This rebuilds the activity and redirects output to the same buffer, so earlier prints
        // stay countable.
        startGame();
        checkout(1, 0, "600");
        assertPrinted("sdk pay failed 100011 s1 Payment initialization failed");
    }
}
