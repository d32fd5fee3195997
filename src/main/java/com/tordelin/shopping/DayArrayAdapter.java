/*
 * Fills a wheel widget with 31 day entries counted from a given calendar: today, tomorrow, then
 * upper-cased weekday, month and day labels. The static helpers split a millisecond span into
 * days, hours, minutes and seconds for a reminder message, and count whole calendar days between
 * two dates.
 */
package com.tordelin.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class DayArrayAdapter extends AbstractWheelTextAdapter {
	private final int daysCount = 30;

	Calendar now;

	protected DayArrayAdapter(Context context, Calendar now) {
		super(context, R.layout.time2_day, 0);
		this.now = now;
		setItemTextResource(R.id.time2_monthday);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		int day = index;

		// The clone keeps the shared calendar unchanged when each row adds its offset.
		Calendar curCalendar = (Calendar) now.clone();
		curCalendar.add(Calendar.DAY_OF_YEAR, day);

		View view = super.getItem(index, cachedView, parent);
		TextView monthday = (TextView) view.findViewById(R.id.time2_monthday);

		monthday.setTextColor(0xFF111111);

		if (day == 0) {
			monthday.setText(R.string.today);
		} else if (day == 1) {
			monthday.setText(R.string.tomorrow);
		} else {
			// The date is formatted in the default locale, and the pattern's trailing spaces are
			// kept.
			SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d  ");
			monthday.setText(sdf.format(curCalendar.getTime()).toUpperCase());
		}

		return view;
	}

	@Override
	public int getItemsCount() {
		// Thirty plus one gives indices 0 to 30, so the list covers today and the next thirty
		// days.
		return daysCount + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// The label is set directly in getItem, so no text is supplied here.
		return "";
	}

	/**
	 * For example, 93,784,000 ms becomes 93784 s, which gives 4 s, 3 min, 2 h and 1 day. If the
	 * resource text is the word "null", the method returns null instead of a message.
	 */
	public static String getFormattedTimeSpan(Context context, long time_ms) {

		long sec, min, hour, day;

		time_ms = time_ms / 1000;

		// выделить секунды
		sec = time_ms % 60;
		time_ms = time_ms / 60;

		// time_ms теперь в минутах
		min=time_ms % 60;
		time_ms = time_ms / 60;

		// time_ms теперь в часах
		hour=time_ms % 24;
		time_ms = time_ms / 24;

		// time_ms теперь в днях
		day=time_ms;

		String formatTimeNotification = context.getString(R.string.toast_reminder_is_set);
		if (formatTimeNotification.equals("null")){
			return null;
		} else {
			return String.format(formatTimeNotification, day, hour, min, sec);
		}
	}

	public static long getDaysCount(Calendar timeAlarm, Calendar timeNow){
		int year = timeAlarm.get(Calendar.YEAR);
		int month = timeAlarm.get(Calendar.MONTH);
		int day = timeAlarm.get(Calendar.DAY_OF_MONTH);
		// Rebuilding both dates at midnight drops the time of day, so only calendar dates are
		// compared.
		Calendar dateAlarm = new GregorianCalendar(year,month,day);

		year = timeNow.get(Calendar.YEAR);
		month = timeNow.get(Calendar.MONTH);
		day = timeNow.get(Calendar.DAY_OF_MONTH);
		Calendar dateNow = new GregorianCalendar(year,month,day);

		long diff = dateAlarm.getTimeInMillis() - dateNow.getTimeInMillis();
		diff = diff / 1000;
		diff = diff / 60;
		diff = diff / 60;
		// Rounded, because a day that gains or loses an hour to daylight saving is not 24 hours long.
		diff = Math.round(diff / 24.0);
		return diff;
	}

}
