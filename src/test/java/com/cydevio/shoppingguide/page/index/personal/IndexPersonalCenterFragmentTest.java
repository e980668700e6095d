/*
 * One Robolectric test follows the 我的 tab of IndexActivity through a whole session. Logged out, it
 * shows 登录/注册 and hides the points block, and the first tool in the tk grid opens a page. Logging
 * in through UserLoginActivity fills in the name and 100 points, and a sign call made directly
 * through ApiClient raises the points to 110 on the next show. The title bar's background alpha
 * follows the scroll, and logging out in UserSettingNewActivity brings the logged-out state back.
 * Each step depends on the state the steps before it leave.
 */
package com.cydevio.shoppingguide.page.index.personal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.network.ApiClient;
import com.cydevio.shoppingguide.network.ApiSigner;
import com.cydevio.shoppingguide.page.index.IndexActivity;
import com.cydevio.shoppingguide.page.personal.login.UserLoginActivity;
import com.cydevio.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalCenterFragmentTest {

    @Test
    public void personalTabFollowsLoginAndSettingsLogsOut() {
        ShopTestSupport.startServer();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.linear_index_tab_bar);
        // Child 5 of the tab bar is the 我的 tab in this test.
        tabBar.getChildAt(5).performClick();
        View page = activity.findViewById(R.id.scroll_personal);
        TextView name = (TextView) activity.findViewById(R.id.tv_personal_login_register);
        // Waiting for 淘宝订单 makes sure the page content is shown before the logged-out checks run.
        ShopTestSupport.waitUntil(() -> ShopTestSupport.shownTexts(page).contains("淘宝订单"));
        assertEquals("登录/注册", name.getText().toString());
        assertFalse(activity.findViewById(R.id.linear_personal_point_info).isShown());
        GridView tkTools = (GridView) activity.findViewById(R.id.grid_personal_center_tk_tools);
        tkTools.performItemClick(null, 0, 0);
        // getNextStartedActivity removes the intent it returns, so the call after the name click
        // sees only the login intent.
        assertEquals("https://shop.example/orders/tb", shadow.getNextStartedActivity().getDataString());

        // logging in on the login screen shows on 我的 when the app comes back to it
        name.performClick();
        Intent toLogin = shadow.getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The index activity is paused while login runs and resumed after it finishes. The new
        // name is only expected after resume().
        controller.pause();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000081");
        login.findViewById(R.id.btn_login).performClick();
        ShopTestSupport.waitUntil(login::isFinishing);
        controller.resume();
        // The name is expected as 用户 followed by the last four digits of the number typed, 0081
        // from 13800000081.
        ShopTestSupport.waitUntil(() -> name.getText().toString().equals("用户0081"));
        TextView point = (TextView) activity.findViewById(R.id.tv_personal_module_point_info_num);
        assertEquals("100", point.getText().toString());
        assertTrue(point.isShown());
        assertTrue(activity.findViewById(R.id.linear_personal_goods_status).isShown());
        assertTrue(activity.findViewById(R.id.linear_not_sign_remind).isShown());

        // signed today: the sign block says how many days, on the next show
        Map<String, Object> sign = new HashMap<>();
        sign.put("r", ApiSigner.encode("user/sign"));
        // The sign request goes straight through ApiClient with parameters signed by ApiSigner,
        // bypassing the app's own sign screen. blockingFirst waits for the reply before the tab is
        // shown again.
        ApiClient.create(ApiClient.BASE_URL).getUser(ApiSigner.sign(sign, activity)).blockingFirst();
        // Switching away and back shows the tab again, which is when the points are expected to
        // become 110, ten more than the 100 seen after login.
        tabBar.getChildAt(0).performClick();
        tabBar.getChildAt(5).performClick();
        ShopTestSupport.waitUntil(() -> point.getText().toString().equals("110"));
        assertTrue(ShopTestSupport.shownTexts(page).contains("已连续签到 1 天"));
        assertFalse(activity.findViewById(R.id.linear_not_sign_remind).isShown());

        // the title bar fades with the scroll, but the settings button stays reachable back at the top
        View setting = activity.findViewById(R.id.linear_personal_to_setting);
        View bar = activity.findViewById(R.id.index_personal_top_base);
        // At a scroll of 300 the bar is fully opaque (alpha 255), and at 0 fully transparent.
        // Scrolling back to the top comes before the settings click.
        page.scrollTo(0, 300);
        assertEquals(255, bar.getBackground().getAlpha());
        page.scrollTo(0, 0);
        assertEquals(0, bar.getBackground().getAlpha());
        assertTrue(setting.isShown());
        setting.performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(UserSettingNewActivity.class.getName(), next.getComponent().getClassName());
        UserSettingNewActivity settings = Robolectric.buildActivity(UserSettingNewActivity.class, next).setup().get();
        // Logging out is expected to clear the login state that the index activity also reads, and
        // to finish the settings screen.
        settings.findViewById(R.id.btn_setting_logout).performClick();
        assertFalse(LoginUtil.isLoggedIn(activity));
        assertTrue(settings.isFinishing());
        // A fresh settings screen built without an intent is expected to show only 未登录 while
        // logged out.
        UserSettingNewActivity again = Robolectric.buildActivity(UserSettingNewActivity.class).setup().get();
        assertEquals("未登录 ", ShopTestSupport.shownTexts(again.findViewById(android.R.id.content)));

        // The tab is switched away and back again so it shows the logged-out state. These checks
        // are not wrapped in waitUntil, so the update must already be done when the clicks return.
        tabBar.getChildAt(0).performClick();
        tabBar.getChildAt(5).performClick();
        assertEquals("登录/注册", name.getText().toString());
        assertFalse(point.isShown());
        assertFalse(activity.findViewById(R.id.linear_personal_goods_status).isShown());
    }
}
