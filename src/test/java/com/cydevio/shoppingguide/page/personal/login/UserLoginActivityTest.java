/*
 * A Robolectric test of UserLoginActivity. A click on btn_login with no phone number is expected
 * to give the toast 请输入手机号 and leave the user logged out with the screen still open. A click after
 * a number is typed is expected to log in and finish the activity, which waitUntil polls for.
 */
package com.cydevio.shoppingguide.page.personal.login;

import android.widget.EditText;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Test
    public void emptyNumberIsRefusedAndANumberLogsIn() {
        ShopTestSupport.startServer();
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        ShopTestSupport.waitUntil(() -> true);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtil.isLoggedIn(activity));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800000072");
        activity.findViewById(R.id.btn_login).performClick();
        ShopTestSupport.waitUntil(activity::isFinishing);
        assertTrue(LoginUtil.isLoggedIn(activity));
    }
}
