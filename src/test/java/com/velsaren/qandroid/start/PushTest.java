/*
 * Checks the app's push handling through broadcasts. A custom message, sent as the push SDK
 * broadcasts it, becomes a notification, and sending that notification's content intent starts a
 * screen. PushClickReceiver, called directly, picks the screen from msg_type and msg_id.
 * Phone.pass(0) after each broadcast lets queued main-looper work and any started services run
 * before the asserts, and `app` is inherited from AppCase.
 */
package com.velsaren.qandroid.start;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.PushClickReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push: a pushed message becomes a notification whose tap opens the screen of its type. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppCase {

    /**
     * The asserted title is the text before the bar in the message, and the extra's O_ID becomes
     * the opened screen's data_id, so changing either part of the test data changes what is
     * asserted.
     */
    @Test
    public void aPushedMessageIsNotifiedAndItsTapOpensItsScreen() throws Exception {
        // what the push SDK broadcasts for a custom message
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "今日头条|主队 1-0 客队")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"O_ID\":\"3301\",\"O_TYPE\":\"1\"}"));
        Phone.pass(0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects at least one notification; with none, the list is empty and this throws
        // instead of failing an assertion.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("今日头条", shadowOf(notification).getContentTitle().toString());
        // send() stands for the user's tap, and the started activity is then read from the
        // application's shadow rather than from an activity's.
        notification.contentIntent.send();
        Phone.pass(0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3301", opened.getStringExtra("data_id"));
    }

    @Test
    public void aTapIsRoutedByMessageTypeAndAnEmptyIdOpensNothing() {
        // Each tap is followed by exactly one getNextStartedActivity, which takes that intent off
        // the queue, so every assert sees only the start caused by the tap just before it.
        tap("1", "");
        assertNull(shadowOf(app).getNextStartedActivity());
        tap("1", "77");
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // For type 5, a null id starts nothing, just as an empty id does for type 1.
        tap("5", null);
        assertNull(shadowOf(app).getNextStartedActivity());
        tap("5", "3301");
        assertEquals(MatchDetailFragmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap("3", "9");
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationWithoutExtrasIsTakenQuietly() {
        // what the push SDK broadcasts for a notification sent without extra data
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        Phone.pass(0);
        // A notification without extras leaves byzq_msgIds unset, and the broadcast must not
        // throw.
        assertNull(Config.getConfigCache(false, "byzq_msgIds"));
    }

    private void tap(String type, String id) {
        // onReceive runs directly on a new receiver, so nothing is routed through the system and
        // any start is queued at once, without Phone.pass.
        new PushClickReceiver().onReceive(app, new Intent().putExtra("msg_type", type).putExtra("msg_id", id));
    }
}
