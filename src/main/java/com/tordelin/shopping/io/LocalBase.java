/*
 * Keeps the shopping state on the device and reconciles it with a state read from elsewhere. save
 * turns a State into versioned JSON through toJSON and writes it both to a file named after the
 * state UID and to a SharedPreferences entry. The two load methods read either source back through
 * fromJSON and fall back to a new state with one generated list when nothing usable is found.
 * combineStates merges two states list by list and product by product using UIDs and timestamps,
 * with searchListByUID and searchProductByUID doing the lookups. The class holds no state of its
 * own, so each call works only on its arguments and on storage.
 */
package com.tordelin.shopping.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tordelin.flurryapi.FlurryUtils;
import com.tordelin.shopping.R;
import com.tordelin.shopping.grocerylist.model.GroceryListInfo;
import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.utils.Settings;
import com.tordelin.shopping.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalBase {

    /**
     * Name of the SharedPreferences file used by save and load; the state JSON is kept there under
     * the key info.
     */
    public static final String PREFS_NAME = "prefsName";

    /**
     * Returns a new State merged from currState and updateState, keeping currState's list order
     * and appending lists only the update has; for timestamped fields the newer value wins and
     * ties go to currState. Example: a product with uid a stamped 100 locally and 200 in the
     * update comes out as the update's copy. A null updateState returns currState itself, not a
     * copy.
     */
    public State combineStates(State currState, State updateState) {
        if (updateState == null) {
            return currState;
        }
        Log.d("state", "start combine states");
        State newState = new State();
        // The current index is carried over here and checked again at the end, once the number of
        // lists may have changed.
        newState.currentGroceryListIndex = currState.currentGroceryListIndex;
        // check all currentList lists
        for (int i = 0; i < currState.groceryLists.size(); i++) {
	        GroceryListInfo currList = currState.groceryLists.get(i);
	        // Lists already deleted locally are kept as they are, so the deletion marker survives
	        // the merge whatever the update holds.
	        if (currList.deleted) {
		        newState.groceryLists.add(currList);
	        } else {
		        String UID = currState.groceryLists.get(i).getUID();
		        GroceryListInfo updateList = searchListByUID(updateState, UID);
		        if (updateList == null) {
			        newState.groceryLists.add(currList);
		        } else {
			        // A list the update marks deleted is left out of the merged state.
			        if (updateList.deleted) {

			        } else {
				        GroceryListInfo newList = new GroceryListInfo();

				        // Color and caption are merged separately, each by its own timestamp, so
				        // one side's newer caption can combine with the other side's newer color.
				        if (currList.getTimeStampListColor() >= updateList.getTimeStampListColor()) {
					        newList.listColor = currList.listColor;
					        newList.setTimeStampListColor(currList.getTimeStampListColor());
				        } else {
					        newList.listColor = updateList.listColor;
					        newList.setTimeStampListColor(updateList.getTimeStampListColor());
				        }

				        if (currList.getTimeStampCaption() >= updateList.getTimeStampCaption()) {
					        newList.caption = currList.caption;
					        newList.setTimeStampCaption(currList.getTimeStampCaption());
				        } else {
					        newList.caption = updateList.caption;
					        newList.setTimeStampCaption(updateList.getTimeStampCaption());
				        }

				        newList.setUID(currList.getUID());
				        // check all currentList products
				        for (int j = 0; j < currList.products.size(); j++) {
					        Product currProduct = currList.products.get(j);
					        Product updateProduct = searchProductByUID(updateList, currProduct.uid);
					        if (updateProduct == null) {
						        newList.products.add(currProduct);
					        } else {
						        // A product present on both sides is taken whole from the copy
						        // with the later timestamp, so its deleted flag travels with it.
						        if (currProduct.timeStamp >= updateProduct.timeStamp) {
							        newList.products.add(currProduct);
						        } else {
							        newList.products.add(updateProduct);
						        }
					        }
				        }
				        newState.groceryLists.add(newList);
			        }
		        }
	        }
        }

        // check all new products in updateList
        for (int i = 0; i < updateState.groceryLists.size(); i++) {
	        GroceryListInfo updateList = updateState.groceryLists.get(i);
	        // This second pass adds what only the update has: whole lists unknown locally, and
	        // products missing from a list merged in the first pass.
	        if (!updateList.deleted) {
		        GroceryListInfo currList = searchListByUID(currState, updateList.getUID());
		        // newList is the merged copy built in the first pass; it exists whenever currList
		        // is found and not deleted, because this update list is not deleted either.
		        GroceryListInfo newList = searchListByUID(newState, updateList.getUID());
		        if (currList == null) {
			        newState.groceryLists.add(updateList);
		        } else if (!currList.deleted) {
			        for (int j = 0; j < updateList.products.size(); j++) {
				        Product updateProduct = updateList.products.get(j);
				        Product currProduct = searchProductByUID(currList, updateProduct.uid);
				        if (currProduct == null) {
				        	newList.products.add(updateProduct);
				        }
			        }
		        }
	        }
        }

	    // The index may now point past the end or at a deleted list, for example index 3 when only
	    // 2 lists remain; searchFirstExistListIndex then picks a replacement.
	    if (newState.currentGroceryListIndex < 0 || newState.currentGroceryListIndex >= newState.groceryLists.size()
	            || newState.groceryLists.get(newState.currentGroceryListIndex).deleted) {
		    newState.currentGroceryListIndex = newState.searchFirstExistListIndex();
	    }
        return newState;
    }

	/**
	 * Linear scan returning the first list whose UID equals the given one, or null; equals is
	 * called on UID, so it must not be null.
	 */
	private GroceryListInfo searchListByUID(State state, String UID) {
		GroceryListInfo list = null;
		for (int i = 0; i < state.groceryLists.size(); i++) {
			if (UID.equals(state.groceryLists.get(i).getUID())) {
				list = state.groceryLists.get(i);
				break;
			}
		}
		return list;
	}

	/**
	 * Same first-match linear scan over a list's products, returning null when no uid matches.
	 */
	private Product searchProductByUID(GroceryListInfo list, String UID) {
		Product product = null;
		for (int i = 0; i < list.products.size(); i++) {
			if (UID.equals(list.products.get(i).uid)) {
				product = list.products.get(i);
				break;
			}
		}
		return product;
    }

    /**
     * Writes the JSON of state to the given path, replacing any file there. Every failure is
     * caught and printed, and only JSON errors also go to Flurry, so callers get no sign when
     * nothing was written. The context argument is not used.
     */
    public void save(Context context, State state, String filename) {
        try {
            String saveInfo = toJSON(state);
            Log.d("saver", saveInfo);

            try (FileOutputStream fos = new FileOutputStream(filename)) {
                // getBytes uses the platform default charset, the same one load decodes with.
                fos.write(saveInfo.getBytes());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FlurryUtils.logEvent("saveException", e.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Saves to two places: the file named after the Settings state UID, which UploadingThread
	 * uploads, and the SharedPreferences entry read by load(Context). The JSON is built a second
	 * time for the preferences.
	 */
	public void save(Context context, State state) {
		try {
			Settings settings = new Settings(context);
			Log.d("saver", "save to " + context.getFilesDir() + "/" + settings.getStateUID() + ".txt");
			save(context, state, context.getFilesDir() + "/" + settings.getStateUID() + ".txt");

			SharedPreferences sPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sPrefs.edit();
			String saveInfo = toJSON(state);
			Log.d("saver", saveInfo);
			editor.putString("info", saveInfo);
			// commit writes synchronously, blocking the calling thread until the preferences are
			// stored.
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
			FlurryUtils.logEvent("saveException", e.toString());
		}
	}

	/**
	 * Reads a state from a file path. An empty or missing file, or bad JSON, gives a fresh state
	 * holding one list with a generated color and name; a file whose version is not 1.0 gives
	 * null, because fromJSON's null is returned as is.
	 */
	public State load(Context context, String filename) {
        State state;
        try (FileInputStream fis = new FileInputStream(filename)) {
            // collect raw bytes first so multi-byte characters are not split between reads
            ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;

            while ((read = fis.read(buffer)) != -1) {
                fileContent.write(buffer, 0, read);
            }

            // All bytes are decoded in one step with the default charset, matching how save
            // encodes them.
            String jsonData = fileContent.toString();

            if (!jsonData.equals("")) {
                state = fromJSON(context, jsonData);

                return state;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FlurryUtils.logEvent("loadException", e.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        state = new State();
        state.currentGroceryListIndex = 0;
        GroceryListInfo info = new GroceryListInfo();
        info.listColor = Utils.generateNewColorList(context);
        info.caption = Utils.generateNewNameList(context);
        // The returned UID is discarded; this is the same call fromJSON makes for a list stored
        // without a uid.
        info.getUID();
        state.groceryLists.add(info);
        return state;
    }

	/**
	 * Same as load(Context, String) but reads the JSON under key info from the preferences written
	 * by save(Context, State), with the same fallback and null result.
	 */
	public State load(Context context) {
		State state;
		try {
			SharedPreferences sPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String jsonData = sPrefs.getString("info", "");

			if (!jsonData.equals("")) {
				state = fromJSON(context, jsonData);
				return state;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			FlurryUtils.logEvent("loadException", e.toString());
		}
		state = new State();
		state.currentGroceryListIndex = 0;
		GroceryListInfo info = new GroceryListInfo();
		info.listColor = Utils.generateNewColorList(context);
		info.caption = Utils.generateNewNameList(context);
		info.getUID();
		state.groceryLists.add(info);
		return state;
	}

	/**
	 * Serializes every list, deleted ones included, with their products, under version 1.0, which
	 * fromJSON checks before reading anything else; toString(3) indents three spaces per level.
	 */
	private String toJSON(State state) throws JSONException {
        JSONObject stateJSON = new JSONObject();
        JSONArray lists = new JSONArray();

        stateJSON.put("version", "1.0");
        stateJSON.put("current_list", state.currentGroceryListIndex);

        for (int i = 0; i < state.groceryLists.size(); i++) {
            JSONObject list = new JSONObject();

            GroceryListInfo info = state.groceryLists.get(i);
            list.put("caption", info.caption);
            list.put("color", info.listColor);
	        list.put("uid", info.getUID());
	        list.put("alarmId", info.getAlarmId());
	        list.put("alarmTime", info.alarmTime);
	        list.put("deleted", info.deleted);
	        list.put("timeStampCaption", info.getTimeStampCaption());
	        list.put("timeStampListColor", info.getTimeStampListColor());

            JSONArray products = new JSONArray();
            for (int j = 0; j < info.products.size(); j++) {
                JSONObject product = new JSONObject();

                product.put("name", info.products.get(j).name);
                product.put("category", info.products.get(j).category);
                product.put("url", info.products.get(j).url);
                product.put("important", info.products.get(j).important);
                // Key names must match the ones fromJSON reads; the JSON key is strikedout in
                // lower case.
                product.put("strikedout", info.products.get(j).strikedOut);
                product.put("quantity", info.products.get(j).quantity);
                product.put("price", info.products.get(j).price);
                product.put("unit", info.products.get(j).unit);
                product.put("comment", info.products.get(j).comment);
                product.put("uid", info.products.get(j).uid);
                product.put("timeStamp", info.products.get(j).timeStamp);
                product.put("deleted", info.products.get(j).deleted);

                products.put(product);
            }

            list.put("products", products);

            lists.put(list);
        }

        stateJSON.put("lists", lists);

        return stateJSON.toString(3);
    }

    /**
     * Parses JSON made by toJSON. caption, color and products are required for each list, and
     * name, category, important, strikedout, quantity and price for each product; a missing one
     * throws JSONException. Other keys fall back to defaults, so data without UIDs, timestamps or
     * deleted flags still loads.
     */
    private State fromJSON(Context context, String jsonData) throws JSONException {
		State state;
		JSONObject stateJSON = new JSONObject(jsonData);

		String version = stateJSON.getString("version");

		if (!version.equals("1.0")) {
			state = null;
		} else {
			// The default unit comes from string resources, so products stored without a unit take
			// the text for the current locale.
			String defUnit = context.getString(R.string.default_unit);
			state = new State();

			JSONArray lists = stateJSON.getJSONArray("lists");
			for (int j = 0; j < lists.length(); j++) {
				GroceryListInfo info = new GroceryListInfo();
				JSONObject list = lists.getJSONObject(j);

				String caption = list.getString("caption");
				int color = list.getInt("color");
				String uid = list.optString("uid", "");

				info.caption = caption;
				info.listColor = color;

				if (uid.equals("")) {
					info.getUID();
				} else {
					info.setUID(uid);
				}

				info.setAlarmId(list.optInt("alarmId", 0));
				info.alarmTime = list.optLong("alarmTime", 0);
				info.deleted = list.optBoolean("deleted", false);
				// Missing list timestamps default to the load time, so in combineStates these
				// fields win against any older stamp from the other side.
				info.setTimeStampCaption(list.optLong("timeStampCaption", System.currentTimeMillis()));
				info.setTimeStampListColor(list.optLong("timeStampListColor", System.currentTimeMillis()));

				JSONArray products = list.getJSONArray("products");
				for (int k = 0; k < products.length(); k++) {
					JSONObject productJSON = products.getJSONObject(k);

					String name = productJSON.getString("name");
					String category = productJSON.getString("category");
					String url = productJSON.optString("url", "");
					boolean important = productJSON.getBoolean("important");
					boolean strikedOut = productJSON.getBoolean("strikedout");
					// JSON numbers are read as double and narrowed to float, so stored values can
					// lose precision.
					float quantity = (float) productJSON.getDouble("quantity");
					float price = (float) productJSON.getDouble("price");
					String unit = productJSON.optString("unit", defUnit);
					String comment = productJSON.optString("comment", "");
					// A product without uid gets a fresh random UUID, which only persists once the
					// state is saved again.
					String productUid = productJSON.optString("uid", null);
					if (productUid == null) {
						productUid = UUID.randomUUID().toString();
					}
					long timeStamp = productJSON.optLong("timeStamp", 0);
					// A missing or zero timestamp becomes the current time in milliseconds.
					if (timeStamp == 0) {
						timeStamp = new GregorianCalendar().getTimeInMillis();
					}
					boolean deleted = productJSON.optBoolean("deleted", false);
					Product product = new Product(name, category, url, important, strikedOut, quantity, unit, price, true, true, comment);
					product.uid = productUid;
					product.timeStamp = timeStamp;
					product.deleted = deleted;

					info.products.add(product);
				}

				state.groceryLists.add(info);
			}

			int current_list = stateJSON.getInt("current_list");
			// The stored index is kept only if it is in range and names a list that is not
			// deleted; otherwise the first existing list is chosen.
			if (current_list < 0 || current_list >= state.groceryLists.size() || state.groceryLists.get(current_list).deleted) {
				state.currentGroceryListIndex = state.searchFirstExistListIndex();
			} else {
				state.currentGroceryListIndex = current_list;
			}
		}
        return state;
    }
}
