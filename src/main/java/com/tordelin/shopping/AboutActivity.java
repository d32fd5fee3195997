/*
 * Shows the about screen: the app version, a "full version" note when ads are hidden, and buttons
 * for promo code, rating, translation help and support. A promo code goes from the dialog through
 * checkLicense to SLMTask, which posts it to a license server in the background. On success
 * SLMTask saves the activation and rebuilds the screen so the version note reflects it. onResume
 * and onPause report visibility to ShoppingApp.
 */
package com.tordelin.shopping;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelin.billing.v3.Billing;
import com.tordelin.flurryapi.FlurryUtils;
import com.tordelin.shopping.utils.Settings;
import com.yasesprox.android.transcommusdk.TransCommuActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.codechimp.apprater.AppRater;

public class AboutActivity extends Activity {

	private TextView tvAppVersion;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		tvAppVersion = (TextView)findViewById(R.id.tvAppVersion);
		PackageInfo pInfo = null;
		try {
			// If the package lookup fails, the exception is only printed and the version text
			// stays as laid out.
			pInfo = getPackageManager().getPackageInfo("com.tordelin.shopping", 0);
			String version = pInfo.versionName;

			String versionName = getString(R.string.version)+ ": " + version;
			if (IsAdsHidden())
				versionName +="\nfull version";
			tvAppVersion.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Button btnPromoCode = (Button)findViewById(R.id.btnPromoCode);
		btnPromoCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPromoDialog();

			}
		});
		
		Button btnRateUs = (Button)findViewById(R.id.btnRateUs);
		btnRateUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("RateUs");
				AppRater.rateNow(AboutActivity.this);

			}
		});
		
		Button btnHelpTranslate = (Button)findViewById(R.id.btnHelpTranslate);
		btnHelpTranslate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("OpenTransCommu2");
				Intent intent =  new Intent(AboutActivity.this, TransCommuActivity.class);
				intent.putExtra("ApplicationCode", getString(R.string.transCommuKey));
				startActivity(intent);

			}
		});
		
		
		Button btnSupport = (Button)findViewById(R.id.btnSupport);
		btnSupport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FlurryUtils.logEvent("optionSupport2");
				String url = "http://shoppinglist.copiny.com";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		// The support link is shown only when Settings reports the Russian language.
		if (!Settings.isRusLang(this)){
			btnSupport.setVisibility(View.GONE);
		}
	}
	/**
	 * The resource flag and the promo license are checked first. Billing is queried only when
	 * neither of them hides ads.
	 */
	public boolean IsAdsHidden()
	{
		if (!getResources().getBoolean(R.bool.show_ads)
				|| Settings.isSLMLicenseActivated(this))
			return true;

		return Billing.isItemPurchased(this, "remove_ads");
	}

	/**
	 * Holds the text box of the most recently shown dialog, so the OK listener can read the typed
	 * code. It is reassigned each time the dialog opens.
	 */
	EditText edPromo;
	public void showPromoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.promo_code);
		 
		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.promo_dialog, null);
		edPromo = (EditText) dialoglayout.findViewById(R.id.edPromo);
		builder.setView(dialoglayout);
		// add a button
		builder.setCancelable(true);
		// Cancel has no listener, so it just dismisses the dialog.
		builder.setNegativeButton(android.R.string.cancel, null);
	
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
	
					@Override
					public void onClick(DialogInterface dialog, int which) {

						String license = edPromo.getText().toString();
						checkLicense(license);
					}
				});
	
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Runs the license post off the UI thread. checkResult is set in doInBackground and read in
	 * onPostExecute.
	 */
	public class SLMTask extends AsyncTask<Void, Void, Void> {
		private String license;
		private String transactionKey;
		private static final String baseURL = "http://license-server.example/";
		private String slmKey;


		public SLMTask(String license) {
			this.license = license;

			// These resource and package lookups run on the thread that creates the task, before
			// execute. The package name serves as the transaction id.
			slmKey = getString(R.string.slm_key);
			transactionKey = getPackageName();
		}

		private boolean checkResult = false;


		@Override
		protected Void doInBackground(Void... params) {
			// Makes up to ten attempts, with registered_domain values chance1 to chance10. A false
			// result moves on to the next value. A true result, or an exception from building the
			// request, reaches the break and stops the loop. If attempt 1 fails and attempt 2
			// succeeds, the loop ends with checkResult true.
			for(int i=1; i<=10; i++) {

				try {
					String data = "slm_action=slm_activate&secret_key=" + slmKey +
							"&license_key=" + URLEncoder.encode(license, "UTF-8") + "&registered_domain=chance"+ i + "&txn_id=" + transactionKey;

					checkResult = httpPost(baseURL, data);
					if (!checkResult){
						continue;
					}

				} catch (Exception exception) {
					System.err.println("postData exception:  " + exception);
				}
				break;
			}
			return null;
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		protected void onPostExecute(Void result) {

			if (checkResult) {
				Settings.setLicenseActivated(AboutActivity.this, true);
				Toast.makeText(getApplicationContext(),
						"License key activated", Toast.LENGTH_LONG).show();
				// recreate reruns onCreate, so IsAdsHidden is evaluated again. On older releases
				// the splash activity is started and this one finished instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					recreate();
				}
				else {
					Intent intent = new Intent(AboutActivity.this, SplashActivity.class);
					startActivity(intent);
					finish();
				}

			} else {
				Toast.makeText(getApplicationContext(), "License key NOT activated", Toast.LENGTH_LONG).show();
			}

			super.onPostExecute(result);

		}


	}

	private void checkLicense(String license)
	{
		SLMTask lvt = new SLMTask(license);
		lvt.execute();

	}

	/**
	 * Sends data as the request body and joins all response lines into one string. It strips
	 * braces and quotes, then reports true only if both phrases are present. For example,
	 * {"result":"success","message":"License key activated"} becomes
	 * result:success,message:License key activated, which gives true. Any exception gives false.
	 */
	private boolean httpPost(String myUrl, String data) {
		boolean isActive = false;

		String result = "";
		try {
			URL url = new URL(myUrl);

			URLConnection conn = url.openConnection();

			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn .getOutputStream());
			wr.write( data );
			wr.flush();

			BufferedReader rd = new BufferedReader(new InputStreamReader(conn .getInputStream()));
			String line;
			while ((line = rd.readLine()) != null) {
				System.out.println(line);
				result += line;
				Log.d("SLM", line);
			}

			result = result.replace("{", "");
			result = result.replace("}", "");
			result = result.replace("\"", "");


			isActive = result.contains("License key activated") && result.contains("success");



			wr.close();
			rd.close();

		} catch (Exception e) {
			System.err.println(e);
		}

		return isActive;

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ShoppingApp.activityResumed();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		ShoppingApp.activityPaused();
	}
}
