/*
 * Checks the scheduled notice pull from end to end. A boot broadcast makes the receiver schedule
 * an alarm, and firing that alarm's pending intent makes it fetch from StandInServer. The notice
 * added beforehand then becomes a notification with the notice's title and text. The alarm is
 * fired by hand through its PendingIntent, so no clock needs to be advanced.
 */
package com.qihoo.gamecenter.sdk.plugin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixletra.pandora360.AppTestRunner;
import com.qihoo.gamecenter.sdk.plugin.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.standin.StandInServer;

/** The scheduled message check: boot sets the alarm, the alarm fires the receiver, the stand-in's new notice becomes a notification. */
@RunWith(AppTestRunner.class)
public class ScheduleReceiverTest {

    @Test
    public void alarmPullsTheNewNoticeIntoANotification() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The notice exists before the boot broadcast, so the first pull finds it.
        StandInServer.addNotice("test_app_key", "风行者", "新版本上线，快来玩");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm leaves the alarm queued; getNextScheduledAlarm then takes it.
        Jobs.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Sending the operation directly is the alarm going off.
        alarm.operation.send();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits because the notification need not be posted by the time send returns.
        Jobs.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("风行者", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("新版本上线，快来玩", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
