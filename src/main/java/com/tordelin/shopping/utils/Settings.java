/*
 * Stores the app's preferences and small bookkeeping values in the private SharedPreferences file
 * "settings". Each getter reads one key with a fixed default, and each setter writes it back with
 * a synchronous commit. Nothing is cached in memory: every call reopens the file through the held
 * Context, and the static helpers take a Context instead. Lists are kept either as numbered keys
 * with a stored size or as newline-joined strings. setInstallDateAndVersion records the install
 * date and version on the first run, logs analytics events and tracks the days since install and
 * the run of consecutive days of use.
 */
package com.tordelin.shopping.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tordelin.flurryapi.FlurryUtils;
import com.tordelin.shopping.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Settings {
	/**
	 * Values stored through setOrientation; getOrientation returns 0, which equals
	 * ORIENTATION_AUTO, until a value has been written.
	 */
	public static final int ORIENTATION_AUTO = 0;
	public static final int ORIENTATION_PORTRAIT = 1;
	public static final int ORIENTATION_LANDSCAPE = 2;
	
	private static final String PREF_NAME = "settings";
	/**
	 * Used on every call to open the preference file and to read resources, so it must stay valid
	 * for the life of this object.
	 */
	private Context context;

	public Settings(Context context) {
		this.context = context;
	}

	public static boolean isSLMLicenseActivated(Context context) {
		// The literal "settings" is the same file as PREF_NAME, so this reads the flag that
		// setLicenseActivated writes; it is false until that method has stored true.
		boolean value = context.getSharedPreferences("settings", 0).getBoolean("slm_license", false);
		return value;
	}

	public static void setLicenseActivated(Context context, boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("slm_license", b);
		// commit() writes synchronously before returning, so the value is on disk when the call
		// ends; every setter in this class follows the same edit, put and commit order.
		ed.commit();
	}
	
	public static boolean isRusLang(Context context) {
		// Reads the language of the Context's current configuration, so after applyLanguage the
		// result follows the locale set there rather than the system one.
		Locale current = context.getResources().getConfiguration().locale;
		String lang = current.getLanguage();
		return lang.equals("ru") || lang.equals("uk");
	}
	
	/**
	 * On the first call it builds the device name followed by a random UUID, for example "Acme
	 * Phone 5" plus the UUID text with no separator; later calls return the stored string
	 * unchanged.
	 */
	public String getStateUID() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		String value = sPref.getString("uid", null);
		
		if (value == null)
			value = getDeviceName() + UUID.randomUUID().toString();
		
		// The value is written back on every call, including when it was already stored.
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("uid", value);
		ed.commit();
		
		return value;
	}
	
	public int incAddProduct() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		// The counter starts from a default of 0, so the first call stores and returns 1 and each
		// later call adds one.
		int value = sPref.getInt("countAddProduct", 0);
		value ++;
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("countAddProduct", value);
		ed.commit();
		return value;
	}
	
	public String getDropBoxAccessToken() {
		// Null until setDropBoxAccessToken has stored a value.
		String value = context.getSharedPreferences(PREF_NAME, 0).getString("dropbox_access_token", null);
		return value;
	}
	
	public void setDropBoxAccessToken(String str) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("dropbox_access_token", str);
		ed.commit();
	}
	
	public boolean isNeedToUpdate() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("need_to_update", false);
		return value;
	}
	
	public void setNeedToUpdate(boolean value) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("need_to_update", value);
		ed.commit();
	}
	
	public void setLastUpdateTime() {
    	Date date = new Date();
    	long time = date.getTime();
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		// Stores the current time in epoch milliseconds, which is the reference point
		// isUpdateIntervalExpired compares against.
		ed.putLong("last_update_time", time);
		ed.commit();
	}
	
	public boolean isUpdateIntervalExpired(long interval) {
		// With no stored time the default 0 is used, so the difference equals the whole epoch time
		// and any realistic interval counts as expired.
		long time = context.getSharedPreferences(PREF_NAME, 0).getLong("last_update_time", 0);
		Date date = new Date();
		long curTime = date.getTime();
		// Strictly greater: with interval 3600000 and a last update two hours ago, 7200000 >
		// 3600000 gives true; exactly one hour gives false.
		return (curTime - time > interval);
	}
	
	public List<String> getFilesForUpdate() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		// The stored size bounds the read. When the size is 0 or was never set, the result is null
		// rather than an empty list.
		int size = sPref.getInt("files_for_update_size", 0);
		if (size == 0) {
			return null;
		} else {
			List<String> values = new ArrayList<String>();
			for (int i=0; i<size; i++) {
				// Keys run "file_for_update0" to "file_for_update" + (size - 1), as written by
				// setFilesForUpdate; a missing entry reads as "".
				values.add(sPref.getString("file_for_update" + i, ""));
			}
			return values;
		}
	}
	
	public void setFilesForUpdate(List<String> value) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		// Size and entries go into one commit. Entries left from a longer earlier list stay in the
		// file but are never read, because the size limits the loop. The list must not be null.
		ed.putInt("files_for_update_size", value.size());
		for (int i=0; i<value.size(); i++) {
			ed.putString("file_for_update" + i, value.get(i));
		}
		ed.commit();
	}
	
	public void AddPictureToUpload(String pictureUID) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		String uidString = sPref.getString("pictures_for_upload", null);
		// Entries are joined with "\n", so a UID that contains a newline later splits into two
		// entries. Adding the same UID twice stores it twice.
		if (uidString == null) 
			uidString = pictureUID;
		else
			uidString = uidString + "\n" + pictureUID;
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("pictures_for_upload", uidString);
		ed.commit();
	}
	
    public String[] getPictureToUpload() {
		String uidString = context.getSharedPreferences(PREF_NAME, 0).getString("pictures_for_upload", null);
		// Returns null when nothing has been added; otherwise it splits the joined string, so
		// "a\nb" yields ["a", "b"].
		return uidString != null ? uidString.split("\n") : null;
    }
	
	public void AddPictureAlreadyUploaded(String pictureUID) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		// Uses the same newline-joined format as the upload list, but under its own key.
		String uidString = sPref.getString("pictures_uploaded", null);
		if (uidString == null) 
			uidString = pictureUID;
		else
			uidString = uidString + "\n" + pictureUID;
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("pictures_uploaded", uidString);
		ed.commit();
	}
	
    public String[] getPictureAlreadyUploaded() {
		String uidString = context.getSharedPreferences(PREF_NAME, 0).getString("pictures_uploaded", null);
		return uidString != null ? uidString.split("\n") : null;
    }
    
    private static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker when the model already contains it. The startsWith check is
		// case-sensitive: manufacturer "acme" with model "acme one" gives "Acme One", and with
		// model "X2" gives "Acme X2".
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}
    
    private static String capitalize(String str) {
		// Null or empty input is returned as it is, so getDeviceName passes such values through
		// unchanged.
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		char[] arr = str.toCharArray();
		// The flag stays set until a letter is met, so non-letters after a space keep it: "acme 3x
		// phone" becomes "Acme 3X Phone".
		boolean capitalizeNext = true;
		String phrase = "";
		for (char c : arr) {
			if (capitalizeNext && Character.isLetter(c)) {
				phrase += Character.toUpperCase(c);
				capitalizeNext = false;
				// continue skips the append below, so the upper-cased letter replaces the original
				// instead of being added next to it.
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			phrase += c;
		}
		return phrase;
	}
	
	public boolean isGoodsSorted() {
		// From here on, each getter returns the default passed to getBoolean or getInt until the
		// matching setter has run once; the defaults differ from key to key.
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("goods_sorted", false);
		return value;
	}
	
	public void setGoodsSorted(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("goods_sorted", b);
		ed.commit();
	}
	
	public boolean isKeepScreenOn() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("keep_screen_on", false);
		return value;
	}
	
	public void setKeepScreen(boolean value) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("keep_screen_on", value);
		ed.commit();
	}
	
	public boolean isLearningOn() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("learning_on", true);
		return value;
	}
	
	public void setLearning(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("learning_on", b);
		ed.commit();
	}
	
	public boolean isShowPriority() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("show_priority", true);
		return value;
	}

	public void setShowPriority(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("show_priority", b);
		ed.commit();
	}
	
	public boolean isShowImage() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("show_image", true);
		return value;
	}

	public void setShowImage(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("show_image", b);
		ed.commit();
	}
	
	public boolean isShowPrice() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("show_price", true);
		return value;
	}

	public void setShowPrice(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("show_price", b);
		ed.commit();
	}
	
	public boolean isShowScannerBarcode() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		// Until the user sets it, the default follows the current locale: on for "ru" or "uk" and
		// off otherwise, so it can change if the locale changes.
		boolean value = sPref.getBoolean("show_scanner_barcode", isRusLang(context));
		return value;
	}

	public void setShowScannerBarcode(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("show_scanner_barcode", b);
		ed.commit();
	}
	
	public boolean isShowVoiceSearch() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("show_voice_search", true);
		return value;
	}

	public void setShowVoiceSearch(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("show_voice_search", b);
		ed.commit();
	}
	
	public boolean isShowComment() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("show_comment", false);
		return value;
	}

	public void setShowComment(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("show_comment", b);
		ed.commit();
	}
	
	public boolean isShowQuantity() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("show_quantity", true);
		return value;
	}

	public void setShowQuantity(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("show_quantity", b);
		ed.commit();
	}
	
	public boolean isShowUnit() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		// install_version is written only when it is empty, by setInstallDateAndVersion, so it
		// keeps the version recorded on the first run.
		String valueVersion = sPref.getString("install_version", "");
		// The default is false only when the first recorded version is "1.0" or "1.1"; it is true
		// for any other version, including when none is stored yet.
		boolean defValue = valueVersion.equals("1.0") || valueVersion.equals("1.1")
				? false : true;
		boolean value = sPref.getBoolean("show_unit", defValue);
		return value;
	}

	public void setShowUnit(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("show_unit", b);
		ed.commit();
	}
	
	public boolean isUseCategory() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("use_category", true);
		return value;
	}

	public void setUseCategory(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("use_category", b);
		ed.commit();
	}
	
	public String getCurrencyCode() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		// The default comes from a string resource and is resolved for the current configuration,
		// so it can vary with the locale until a code is stored.
		String default_currency_code = context.getResources().getString(R.string.default_currency_code);
		String value = sPref.getString("currency_code", default_currency_code);
		return value;
	}

	public void setCurrencyCode(String code) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("currency_code", code);
		ed.commit();
	}
	
	public boolean isOwnCurrencyUsed() {
		boolean value = context.getSharedPreferences(PREF_NAME, 0).getBoolean("own_currency_used", false);
		return value;
	}

	public void setOwnCurrencyUsed(boolean b) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("own_currency_used", b);
		ed.commit();
	}
	
	public String getOwnCurrencySymbol() {
		// The symbol, the position below and the own-currency flag are the values
		// Utils.formatCurrency takes when a custom currency is used.
		String value = context.getSharedPreferences(PREF_NAME, 0).getString("own_currency_symbol", "");
		return value;
	}

	public void setOwnCurrencySymbol(String symbol) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("own_currency_symbol", symbol);
		ed.commit();
	}
	
	public int getOwnCurrencyPosition() {
		// Position 0 places the symbol before the amount and 1 after it, matching the values
		// Utils.formatCurrency compares against.
		int value = context.getSharedPreferences(PREF_NAME, 0).getInt("own_currency_position", 0);
		return value;
	}

	public void setOwnCurrencyPosition(int position) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("own_currency_position", position);
		ed.commit();
	}
	

	public int getOrientation() {
		int value = context.getSharedPreferences(PREF_NAME, 0).getInt("orientation", 0);
		return value;
	}

	public void setOrientation(int orientation) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("orientation", orientation);
		ed.commit();
	}
	
	public int getWidgetTheme() {
		int value = context.getSharedPreferences(PREF_NAME, 0).getInt("widget_theme", 0);
		return value;
	}

	public void setWidgetTheme(int theme) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("widget_theme", theme);
		ed.commit();
	}
	
	public int getWidgetTransparency() {
		// The default 11 applies until setWidgetTransparency stores a value.
		int value = context.getSharedPreferences(PREF_NAME, 0).getInt("widget_transparency", 11);
		return value;
	}

	public void setWidgetTransparency(int tr) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("widget_transparency", tr);
		ed.commit();
	}
	
	public int getWidgetTextSizePX() {
		// Both text sizes read 0 until setWidgetTextSize stores them together in one commit.
		int value = context.getSharedPreferences(PREF_NAME, 0).getInt("widget_text_size_PX", 0);
		return value;
	}
	
	public int getWidgetTextSizeSP() {
		int value = context.getSharedPreferences(PREF_NAME, 0).getInt("widget_text_size_SP", 0);
		return value;
	}

	public void setWidgetTextSize(int itemSP, int itemPX) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("widget_text_size_SP", itemSP);
		ed.putInt("widget_text_size_PX", itemPX);
		ed.commit();
	}
	
	public String getLanguage() {
		// Null means no language has been chosen, and applyLanguage does nothing for null.
		String value = context.getSharedPreferences(PREF_NAME, 0).getString("language", null);
		return value;
	}
	
	public void setLanguage(String lang) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("language", lang);
		ed.commit();
	}
	
	public void applyLanguage(String lang) {
		if (lang != null) {
			Resources res = context.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			// Lower-casing makes "RU" and "ru" give the same locale. Only the configuration of
			// this Context's Resources is updated.
			conf.locale = new Locale(lang.toLowerCase());
			res.updateConfiguration(conf, dm);
		}
	}

	public void setInstallDateAndVersion() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, 0);
		String valueDate = sPref.getString("install_date", "");
		String valueVersion = sPref.getString("install_version", "");
		String version = "";
		String date = "";
		String installHour = "";
		boolean needToEvent = false;
		// An empty install_date marks the first run. The date string and epoch millis are then
		// stored, and the install hour is kept for the event below.
		if (valueDate.equals("")) {
			SharedPreferences.Editor ed = sPref.edit();

			Date d = new Date();
			// SimpleDateFormat built without a Locale formats in the default locale and time zone,
			// giving day.month.year.hour:minute.
			DateFormat df = new SimpleDateFormat("dd.MM.yyyy.HH:mm");
			date = df.format(d);
			ed.putString("install_date", date);
			ed.putLong("install_date_millis", d.getTime());
			
			ed.commit();
			
			DateFormat dfHour = new SimpleDateFormat("HH");
			installHour = dfHour.format(d);

			needToEvent = true;
		}
		
		// The version is stored only once, so upgrades keep the first value. If the package lookup
		// fails, nothing is stored, the next call tries again, and needToEvent is still set.
		if (valueVersion.equals("")) {
			try {
				SharedPreferences.Editor ed = sPref.edit();

				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				version = pInfo.versionName;
				ed.putString("install_version", version);
				ed.commit();
				FlurryUtils.logEvent("installVersion", version);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			needToEvent = true;
		}
		
		// Events fire when either the date or the version was recorded on this call. The part that
		// was already stored stays "" in the strings below, so the "install" event can read " 2.0"
		// or "date ".
		if (needToEvent) {
			FlurryUtils.logEvent("install", date + " " + version);
			FlurryUtils.logEvent("installHour", installHour);
			Log.d("BBB", "install = " + date + " " + version);
			Locale current = context.getResources().getConfiguration().locale;
			FlurryUtils.logEvent("installLocale", current.toString());
			
			// Test devices still send the analytics events logged above but skip the install
			// counter task and the country post.
			if (!FlurryUtils.isTestDevice(context)) {
				StatHatTask statHat = new StatHatTask();
				statHat.setCountry(current.getCountry());
				statHat.execute();
				
				MixPanel mix = new MixPanel(context);
				mix.postValue("Country", "code", current.getCountry(), "lang", current.getLanguage(), "code_lang", current.toString());
			}
		}

		// install_date_millis reads 0 if the first-run branch has never stored it, and then no day
		// tracking happens.
		Long installDate = sPref.getLong("install_date_millis", 0);
		
		if (installDate != 0) {
			long curDate = new Date().getTime();
			// Whole days, rounded down: an install 50 hours ago gives 180000000 / 86400000 = 2.
			long diffDays = (curDate - installDate) / 86400000;
			
			// -1 means no earlier run was recorded. The new value is stored before the comparison,
			// so each call compares against the previous call's day count.
			long oldDiffDays = sPref.getLong("diffDays", -1);
			SharedPreferences.Editor ed = sPref.edit();
			ed.putLong("diffDays", diffDays);
			ed.commit();
			
			FlurryUtils.logEvent("DaysFromInstall", "" + diffDays);
			
			if (oldDiffDays != -1) {
			
				// consecutive days of use
				if (diffDays - oldDiffDays == 1) {
					long count = sPref.getLong("daysCount", 0) + 1;
					ed = sPref.edit();
					ed.putLong("daysCount", count);
					ed.commit();
					FlurryUtils.logEvent("DaysCount", "" + count);
				}
				
				if (diffDays - oldDiffDays > 1) {
					ed = sPref.edit();
					ed.putLong("daysCount", 1);
					ed.commit();
				}
			}
		}
	}
	
	/**
	 * Runs off the main thread once execute() is called. setCountry must be called first, because
	 * doInBackground compares the country with equals.
	 */
	private class StatHatTask extends AsyncTask<Void, Void, Void> {

		private String country;
		
		public void setCountry(String country) {
			this.country = country;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Always posts one install count, then adds one more count when the locale's country
			// code is "DE" or "IT".
			StatHat.ezPostCount("stats-user@mail.example", "install", 1.0);
			if (country.equals("DE")) {
				StatHat.ezPostCount("stats-user@mail.example", "install_germany", 1.0);
			}
			if (country.equals("IT")) {
				StatHat.ezPostCount("stats-user@mail.example", "install_italy", 1.0);
			}
			return null;
		}
	}

}
