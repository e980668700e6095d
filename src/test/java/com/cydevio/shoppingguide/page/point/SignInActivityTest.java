/*
 * One Robolectric test, logged in through ShopTestSupport.login, follows the home tab's message
 * point and sign-in blocks. It waits for the red message point, opens MessageActivity, and expects
 * two messages with the point gone. It then opens SignInActivity from the 签到 block and signs once,
 * going from 0 days and 100 points to 1 day and 110. A second sign gives the 今天已签到 toast, and
 * finally home is expected to show the signed block once the index activity resumes.
 */
package com.cydevio.shoppingguide.page.point;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevio.shoppingguide.ShopTestSupport;
import com.cydevio.shoppingguide.page.index.IndexActivity;
import com.cydevio.shoppingguide.page.personal.msg.MessageActivity;
import com.dataoke.shoppingguide.app933869.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Test
    public void messagesClearThePointAndSigningShowsOnHome() {
        ShopTestSupport.startServer();
        ShopTestSupport.login("13800000041");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = controller.get();
        View notSigned = index.findViewById(R.id.linear_index_home_not_sign_base);
        View signed = index.findViewById(R.id.linear_index_home_sign_base);
        View msgPoint = index.findViewById(R.id.v_index_home_msg_point);
        // For this account, the unread point and the not-signed block are both expected as soon as
        // home has loaded.
        ShopTestSupport.waitUntil(() -> msgPoint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, notSigned.getVisibility());

        // reading the messages clears Home's red point through MsgPointNotifier
        ListView messages = (ListView) Robolectric.buildActivity(MessageActivity.class).setup().get()
                .findViewById(R.id.list_message);
        ShopTestSupport.waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2);
        // There is no wait here: by the time the list holds its 2 messages, the home point must
        // already be GONE.
        assertEquals(View.GONE, msgPoint.getVisibility());

        // 签到 opens the sign-in screen; the app is paused while it is open
        index.findViewById(R.id.relative_index_home_sign_base).performClick();
        Intent toSign = shadowOf(index).getNextStartedActivity();
        // The index activity stays paused while the sign screen runs and is resumed after it is
        // finished. Home's signed block is only expected after that resume.
        controller.pause();
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class, toSign).setup().get();
        TextView state = (TextView) sign.findViewById(R.id.tv_sign_state);
        ShopTestSupport.waitUntil(() -> "已连续签到 0 天，积分 100".equals(state.getText().toString()));
        sign.findViewById(R.id.btn_sign).performClick();
        ShopTestSupport.waitUntil(() -> "已连续签到 1 天，积分 110".equals(state.getText().toString()));
        // A second sign on the same day is expected to be refused, which the 今天已签到 toast shows.
        sign.findViewById(R.id.btn_sign).performClick();
        ShopTestSupport.waitUntil(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));

        // Home shows the signed block when the app comes back to it
        sign.finish();
        controller.resume();
        ShopTestSupport.waitUntil(() -> signed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notSigned.getVisibility());
    }
}
