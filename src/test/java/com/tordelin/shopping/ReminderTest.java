/*
 * Tests of the reminder dialog opened by the main screen's alarm button and of DayArrayAdapter's
 * day arithmetic, run under Robolectric. openDialog clicks the button, takes the newest
 * AlertDialog and can set its day, hour and minute wheels. press clicks a dialog button, then
 * drains the main looper so work posted by the click has run before anything is asserted. The
 * first test sets, reopens and removes in that order, because each step reads the alarm and stored
 * list the step before left. The date tests fix the start date or the default time zone, so their
 * results don't depend on when or where they run.
 */
package com.tordelin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelin.shopping.grocerylist.model.GroceryListInfo;
import com.tordelin.shopping.io.LocalBase;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private MainActivity main;

    /**
     * A negative day leaves the wheels as the dialog filled them, which lets a caller read back
     * what the dialog preset; otherwise the wheel item indexes are set directly, and day item 2
     * means two days ahead, as the expected Calendar in the first test shows.
     */
    private AlertDialog openDialog(int day, int hour, int mins) {
        main.findViewById(R.id.btnAlarm).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (day >= 0) {
            ((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(day);
            ((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(hour);
            ((WheelView) dialog.findViewById(R.id.mins)).setCurrentItem(mins);
        }
        return dialog;
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Screen.idle();
    }

    @Test
    public void setSeeAndRemoveReminder() {
        main = Screen.start(null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));

        // All three wheels at their first item give a time the dialog rejects: it shows the
        // incorrect_date toast and schedules no alarm.
        press(openDialog(0, 0, 0), AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.incorrect_date), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        press(openDialog(2, 10, 30), AlertDialog.BUTTON_POSITIVE);
        // Seconds and milliseconds are zeroed so this compares exactly with the alarm's trigger
        // time; e.g. run on 5 March at 14:07:33 it expects 7 March 10:30:00.000 local time.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, 2);
        expected.set(Calendar.HOUR_OF_DAY, 10);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(expected.getTimeInMillis(), alarm.triggerAtTime);
        // The reminder is also persisted: the reloaded list holds the same alarmTime and a
        // non-zero alarm id, and the alarm's PendingIntent carries the list's UID under the extra
        // "uid".
        GroceryListInfo list = new LocalBase().load(main).groceryLists.get(0);
        assertEquals(expected.getTimeInMillis(), list.alarmTime);
        assertTrue(list.getAlarmId() != 0);
        Intent opens = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(list.getUID(), opens.getStringExtra("uid"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Reminder in "));

        // With -1 the wheels keep what the dialog restored from the stored reminder, day item 2
        // and minute item 30; the neutral button then removes the reminder, cancelling the alarm
        // and setting the stored alarmTime back to 0.
        AlertDialog again = openDialog(-1, 0, 0);
        assertEquals(2, ((WheelView) again.findViewById(R.id.day)).getCurrentItem());
        assertEquals(30, ((WheelView) again.findViewById(R.id.mins)).getCurrentItem());
        press(again, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, new LocalBase().load(main).groceryLists.get(0).alarmTime);
    }

    @Test
    public void dayLabelsCarryIntoNextYear() {
        Context context = RuntimeEnvironment.getApplication();
        // Starting on 20 December 2026, item 15 is fifteen days later, 4 January 2027, a Monday,
        // so the label must roll over into the next year.
        DayArrayAdapter days = new DayArrayAdapter(context, new GregorianCalendar(2026, Calendar.DECEMBER, 20));
        LinearLayout parent = new LinearLayout(context);
        TextView label = days.getItem(15, null, parent).findViewById(R.id.time2_monthday);
        assertEquals("MON JAN 4", label.getText().toString().trim());
        assertEquals(31, days.getItemsCount());
    }

    @Test
    public void daysCountSpansSpringForward() {
        // New York springs forward on 8 March 2026, so 7 March 10:00 to 10 March 10:00 is only 71
        // hours; a count that divided elapsed milliseconds by 24 hours would truncate to 2, while
        // the expected answer is 3.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Calendar now = new GregorianCalendar(2026, Calendar.MARCH, 7, 10, 0);
            Calendar alarm = new GregorianCalendar(2026, Calendar.MARCH, 10, 10, 0);
            assertEquals(3, DayArrayAdapter.getDaysCount(alarm, now));
        } finally {
            // The default zone is JVM-wide, so it is restored in finally to keep later tests out
            // of New York time even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
