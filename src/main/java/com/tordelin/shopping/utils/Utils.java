/*
 * Static helpers for default list names and colours, currency formatting and reading a whole text
 * file. formatCurrency takes either a caller-supplied symbol and position or the
 * java.util.Currency symbol with a position derived from the code. It then places the symbol
 * before or after the amount, rounded to at most two decimals.
 */
package com.tordelin.shopping.utils;

import android.content.Context;

import com.tordelin.shopping.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Random;

public class Utils {
    private static final int CURRENCY_POSITION_LEFT = 0;
    private static final int CURRENCY_POSITION_RIGHT = 1;
    
	public static String generateNewNameList(Context context) {
		// The pattern gives the day number and short month name in the default locale, added after
		// the localized default list name in parentheses.
		DateFormat df = new SimpleDateFormat("d MMM");
        String date = df.format(Calendar.getInstance().getTime());
		return context.getString(R.string.default_list_name) + " (" + date + ")";
	}

	public static int generateNewColorList(Context context) {
		// nextInt(5) + 1 gives 1 to 5, so colour resources list_color1 to list_color5 must exist
		// for the lookup by name to succeed.
		int index = new Random().nextInt(5) + 1;
		int id = context.getResources().getIdentifier("list_color" + index, "color", context.getPackageName());
		return context.getResources().getColor(id);
	}
    
	public static int getCurrencySymbolPosition(String currencyCode) {
		int currencyPosition = CURRENCY_POSITION_LEFT;
		// Only "RUB" puts the symbol after the amount; null and every other code give the left
		// position.
		if ("RUB".equals(currencyCode)) {
			currencyPosition = CURRENCY_POSITION_RIGHT;
		}
		return currencyPosition;
	}
	
	public static String formatCurrency(double value, String currencyCode, boolean useOwnCurrency, String ownCurrencySymbol, int ownCurrencyPosition) {
		int currencyPosition;
		String symbol;
		if (useOwnCurrency) {
			currencyPosition = ownCurrencyPosition;
			symbol = ownCurrencySymbol;
		} else {
			try {
				currencyPosition = Utils.getCurrencySymbolPosition(currencyCode);
				symbol = Currency.getInstance(currencyCode).getSymbol();
			} catch (IllegalArgumentException e) {
				currencyPosition = 0;
				symbol = "";
				e.printStackTrace();
			}
		}
		String res;
		// "#.##" keeps at most two decimals and drops trailing zeros: 3.456 becomes "3.46" and 2.0
		// becomes "2".
		DecimalFormat maxDigitsFormatter = new DecimalFormat("#.##");
		if (currencyPosition == CURRENCY_POSITION_LEFT) {
			res =  symbol + " " + maxDigitsFormatter.format(value);
		} else {
			res =  maxDigitsFormatter.format(value) + " " + symbol;
		}
		return res;
	}
	
	public static String readTextFromFile(File file) {
		String line = "";
		// Returns "" when the file is missing or reading fails, because line is set only after the
		// loop finishes.
		if (file.exists()) {
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				String s;
				StringBuilder strBuilder = new StringBuilder();
				while ((s = br.readLine()) != null)
					strBuilder.append(s + "\n");
				strBuilder.trimToSize();
				line = strBuilder.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return line;
	}
}
