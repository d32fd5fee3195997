/*
 * Background loop that syncs the shopping state and product pictures with Dropbox. run builds a
 * Dropbox client when Settings holds an access token and then, every 15 seconds while an app
 * activity is visible, calls iteration. Each pass uploads this device's state file, downloads
 * every other state file in the Dropbox root into the files directory and records their names in
 * Settings with an update flag and time, then uploads listed pictures missing remotely and
 * downloads remote pictures missing locally. The loop ends when stopThread clears running or
 * setNeedToStop sets the static flag.
 */
package com.tordelin.shopping.service;

import android.util.Log;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.GetMetadataErrorException;
import com.dropbox.core.v2.files.ListFolderErrorException;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;
import com.tordelin.shopping.ShoppingApp;
import com.tordelin.shopping.SplashActivity;
import com.tordelin.shopping.utils.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadingThread extends Thread {

	private UploadingService service;
	/**
	 * Static, so setNeedToStop reaches every instance; run resets it to false on start, so only
	 * requests made after that take effect.
	 */
	private static volatile boolean needToStop = false;

	/**
	 * Null until an access token is found, either in run or in a later iteration.
	 */
	private DbxClientV2 client;

	/**
	 * Per instance and volatile, so stopThread called from the service's thread is seen by the
	 * loop.
	 */
	private volatile boolean running = true;

	public UploadingThread(UploadingService service) {
		this.service = service;
	}

	public static void setNeedToStop() {
		UploadingThread.needToStop = true;
	}

	public static boolean getNeedToStop() {
		return needToStop;
	}

	/**
	 * Overwrites /<stateUID>.txt in Dropbox with the local state file written by LocalBase.save; a
	 * missing local file throws FileNotFoundException, which is caught and printed.
	 */
	private void uploadFile(Settings settings) {
		try {
			String path = service.getFilesDir() + "/" + settings.getStateUID() + ".txt";
			File file = new File(path);
			FileInputStream in = new FileInputStream(file);

			try {
				client.files().uploadBuilder("/" + settings.getStateUID() + ".txt")
						.withMode(WriteMode.OVERWRITE)
						.uploadAndFinish(in);
			} catch (DbxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads a picture from the vocabulary directory to /pictures/ in Dropbox, overwriting a file
	 * of the same name.
	 */
	private void uploadPicture(Settings settings, String pictureUID) {
		try {
			String path = SplashActivity.vocabularyDir + pictureUID + ".jpg";
			File file = new File(path);
			FileInputStream in = new FileInputStream(file);

			try {
				client.files().uploadBuilder("/pictures/" + pictureUID + ".jpg")
						.withMode(WriteMode.OVERWRITE)
						.uploadAndFinish(in);
			} catch (DbxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists the Dropbox root and returns the names of .txt files other than this device's own
	 * state file; a Dropbox error gives an empty list.
	 */
	private List<String> searchFiles(Settings settings) {
		List<String> files = new ArrayList<String>();
		try {
			List<Metadata> entries = client.files().listFolder("").getEntries();
			for (int i = 0; i < entries.size(); i++) {
				if (entries.get(i).getName().equals(settings.getStateUID() + ".txt")) {

				} else {
					if (entries.get(i).getName().endsWith(".txt")) {
						files.add(entries.get(i).getName());
						Log.i("DbExampleLog", "Directory has file with name: " + entries.get(i).getName());
					}
				}
			}
		} catch (GetMetadataErrorException e) {
			e.printStackTrace();
		} catch (DbxException e) {
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Lists /pictures/ in Dropbox and returns the .jpg names, or an empty list on a Dropbox error.
	 */
	private List<String> searchPictures(Settings settings) {
		List<String> files = new ArrayList<String>();
		try {
			List<Metadata> entries = client.files().listFolder("/pictures/").getEntries();
			for (int i = 0; i < entries.size(); i++) {
				if (entries.get(i).getName().equals(settings.getStateUID() + ".txt")) {

				} else {
					if (entries.get(i).getName().endsWith(".jpg")) {
						files.add(entries.get(i).getName());
						Log.i("DbExampleLog", "Directory has file with name: " + entries.get(i).getName());
					}
				}
			}
		} catch (ListFolderErrorException e) {
			e.printStackTrace();
		} catch (DbxException e) {
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Downloads /<filename> from Dropbox into the files directory under the same name, replacing
	 * any local copy.
	 */
	private void downloadFile(String filename) {
		try {
			String path = service.getFilesDir() + "/" + filename;
			FileOutputStream outputStream = new FileOutputStream(path);

			FileMetadata metadata = null;
			try {
				metadata = client.files().downloadBuilder("/" + filename)
						.download(outputStream);
			} catch (DbxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				outputStream.close();
			}
			// A failed download leaves no partial file, so it is neither merged nor kept as done.
			if (metadata == null)
				new File(path).delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as downloadFile but from /pictures/ into the vocabulary directory.
	 */
	private void downloadPicture(String filename) {
		try {
			String path = SplashActivity.vocabularyDir + "/" + filename;
			FileOutputStream outputStream = new FileOutputStream(path);

			FileMetadata metadata = null;
			try {
				metadata = client.files().downloadBuilder("/pictures/" + filename)
						.download(outputStream);
			} catch (DbxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				outputStream.close();
			}
			// A failed download leaves no partial file, so it is neither merged nor kept as done.
			if (metadata == null)
				new File(path).delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One sync pass. With no token it only logs; with a token but no client it creates the client
	 * and returns without syncing, so the first sync after linking happens on the next pass.
	 */
	public synchronized void iteration() {
		long beginTime = System.currentTimeMillis();
		Log.d("UploadingThread", "iter begin");
		Settings settings = new Settings(service);
		String accessToken = settings.getDropBoxAccessToken();

		if (accessToken == null) {
			Log.d("UploadingThread", "accessToken == null");
		} else {
			// While the update flag from an earlier pass is still set, passes are skipped unless
			// isUpdateIntervalExpired(1000 * 60 * 5), that is 300000 ms, returns true.
			if (settings.isNeedToUpdate() && !settings.isUpdateIntervalExpired(1000 * 60 * 5)) {
				return;
			}
			if (client != null) {
				uploadFile(settings);
				// searchFiles skips this device's own file, so the download loop never overwrites
				// the copy just uploaded.
				List<String> files = searchFiles(settings);
				for (int i = 0; i < files.size(); i++) {
					downloadFile(files.get(i));
				}
				settings.setFilesForUpdate(files);
				settings.setNeedToUpdate(true);
				settings.setLastUpdateTime();
				Log.d("syncShopping", "setNeedToUpdate(true)");

				List<String> pictures = searchPictures(settings);
				// upload
				String[] toUpload = settings.getPictureToUpload();
				if (toUpload != null) {
					for (int i = 0; i < toUpload.length; i++) {
						// Remote names carry the .jpg suffix while the settings list holds bare
						// UIDs, so the suffix is added before comparing.
						if (!pictures.contains(toUpload[i] + ".jpg")) {
							uploadPicture(settings, toUpload[i]);
						}
					}
				}
				// download
				for (int i = 0; i < pictures.size(); i++) {
					File file = new File(SplashActivity.vocabularyDir + "/" + pictures.get(i));
					// Only pictures missing locally are fetched; an existing local file is never
					// refreshed.
					if (!file.exists()) {
						downloadPicture(pictures.get(i));
					}
				}
			} else {
				if (accessToken != null) {
					DbxRequestConfig config = new DbxRequestConfig("keepshopping/3.7");
					client = new DbxClientV2(config, accessToken);
				}
				Log.d("UploadingThread", "not linked");
			}
			Log.d("UploadingThread", "iter end: " + (System.currentTimeMillis() - beginTime));
		}
	}

	@Override
	public void run() {
		// Cleared at start so a stop requested for an earlier thread does not end this one.
		needToStop = false;
		Log.d("UploadingThread", "started");

		Settings settings = new Settings(service);
		String accessToken = settings.getDropBoxAccessToken();

		if (accessToken != null) {
			DbxRequestConfig config = new DbxRequestConfig("keepshopping/3.7");
			client = new DbxClientV2(config, accessToken);
		}

		while (running && !needToStop) {
			// Syncing runs only while an activity is visible; otherwise the loop just sleeps.
			if (ShoppingApp.isActivityVisible()) {
				try {
					iteration();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Checked again so a stopThread during a pass ends the loop without the 15 second
			// sleep.
			if (!running) {
				break;
			}
			try {
				// 15 seconds between passes; an interrupt only cuts the sleep short and the loop
				// goes on.
				Thread.sleep(1000 * 15);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Log.d("UploadingThread", "ended");
		// Also set here so isRunning reports false after an exit caused by needToStop, letting the
		// service start a new thread.
		running = false;
	}

	public void stopThread() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
