/*
 * Runs the main shopping screen: it loads the saved State through LocalBase, hands the same object
 * to GroceryListManager, and shows the current list, its totals and a form that adds a product or,
 * after a long press on a row, edits one. Edits to products and lists go through changed(), which
 * saves the state, rebuilds the rows and broadcasts a widget update. Two overlay panels, one for
 * lists and one for display settings, are added beside the main container at start; showPanel
 * keeps at most one visible. While the screen is resumed, a repeating Handler task merges states
 * that the sync side has marked for update.
 */
package com.tordelin.shopping;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.core.android.Auth;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tordelin.fileroutins.CopyResourcesTask;
import com.tordelin.flurryapi.FlurryUtils;
import com.tordelin.shopping.grocerylist.FocusItem;
import com.tordelin.shopping.grocerylist.FocusOrder;
import com.tordelin.shopping.grocerylist.GroceryListAdapter;
import com.tordelin.shopping.grocerylist.GroceryListItem;
import com.tordelin.shopping.grocerylist.GroceryListManager;
import com.tordelin.shopping.grocerylist.IGroceryListItem;
import com.tordelin.shopping.grocerylist.model.GroceryListInfo;
import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.grocerylist.model.ProductInfo;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.info.GroceryListsInfoPagerAdapter;
import com.tordelin.shopping.io.LocalBase;
import com.tordelin.shopping.service.UploadingService;
import com.tordelin.shopping.service.UploadingThread;
import com.tordelin.shopping.utils.Settings;
import com.tordelin.shopping.utils.Utils;
import com.tordelin.shopping.vocabulary.GoodsVocabulary;
import com.tordelin.shopping.voice.VoiceMatches;
import com.tordelin.shopping.voice.VoiceRecognition;
import com.tordelin.shopping.widget.Widget;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * The main screen: the current list with its totals and the form that adds and edits products.
 */
public class MainActivity extends Activity {
	/**
	 * Replaced with a new Settings on every onCreate. Being public static, it is shared by every
	 * instance of this class.
	 */
	public static Settings settings;
	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;

	/**
	 * Tells the image picker's result apart in onActivityResult; any other result goes to voice
	 * recognition parsing.
	 */
	private static final int PICK_IMAGE_REQUEST_CODE = 2;
	/**
	 * The widget text-size seek bar stores the offset above this value, so progress 4 means 12 sp.
	 */
	private static final int MIN_WIDGET_TEXT_SIZE_SP = 8;
	/** How often a shown main screen looks for downloaded states to merge, in ms. */
	private static final int SYNC_CHECK_INTERVAL = 5000;

	/**
	 * applyUpdates can replace this with a merged State, so groceryListManager.state must be
	 * reassigned whenever it changes.
	 */
	State state;
	GroceryListManager groceryListManager;
	GoodsVocabulary goodsVocabulary;
	LocalBase localBase = new LocalBase();

	private ListView lvShoppingList;
	private AutoCompleteTextView edProductName;
	private AutoCompleteTextView edCategoryName;
	private EditText edProductQuantity;
	private EditText edProductUnit;
	private EditText edProductPrice;
	private EditText edProductComment;
	private CheckBox cbPriority;
	private Button btnAddProduct;
	private Button btnSaveProduct;
	private ImageView ivPreview;
	private View llRemoveEdit;
	/**
	 * Holds the form's inputs in entry order; applySettings rebuilds its contents each time the
	 * display settings change.
	 */
	private FocusOrder focusOrder = new FocusOrder();
	private GridView listsPanel;
	private View settingsPanel;
	GroceryListsInfoPagerAdapter listsAdapter;
	/** Set while the Dropbox sign-in started here has not been taken up in onResume. */
	private boolean dropBoxAuthStarted = false;
	private final Handler handler = new Handler();
	/**
	 * Posted on each onResume and then re-posts itself every SYNC_CHECK_INTERVAL ms until onPause
	 * removes it, so merging happens only while this screen is in front.
	 */
	private final Runnable syncCheck = new Runnable() {
		@Override
		public void run() {
			applyUpdates();
			handler.postDelayed(this, SYNC_CHECK_INTERVAL);
		}
	};
	/** uid of the product in the form, null while the form adds a new one. */
	private String editedProductUID;
	/** url of the picture chosen for the product in the form, null when none was chosen. */
	private String pictureUrl;

	public static void setOrientation(Activity activity, Settings settings) {
		switch (settings.getOrientation()) {
			case Settings.ORIENTATION_PORTRAIT:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Settings.ORIENTATION_LANDSCAPE:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new Settings(this);
		// Runs before setContentView, so the layout is inflated after the language has been
		// applied.
		settings.applyLanguage(settings.getLanguage());
		setOrientation(this, settings);
		// The loader is set up only once per process, by the first onCreate that finds it null;
		// options is built at the same time with the noimage drawable for failed and empty uris.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
			options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.noimage)
					.showImageForEmptyUri(R.drawable.noimage).build();
		}
		setContentView(R.layout.activity_main);
		settings.setInstallDateAndVersion();
		// The upload service starts here only when a Dropbox token is already stored; a new token
		// is picked up in onResume.
		if (settings.getDropBoxAccessToken() != null)
			startService(new Intent(this, UploadingService.class));

		state = localBase.load(this);
		// An intent extra named uid selects that list. If it names an unknown list, or one marked
		// deleted, the saved index is kept.
		String uid = getIntent().getStringExtra("uid");
		if (uid != null) {
			GroceryListInfo list = state.searchListByUID(uid);
			if (list != null && !list.deleted)
				state.currentGroceryListIndex = state.groceryLists.indexOf(list);
		}
		groceryListManager = new GroceryListManager(this);
		// The manager works on this same State object, so whatever it changes is what changed()
		// saves.
		groceryListManager.state = state;
		goodsVocabulary = new GoodsVocabulary(this);

		lvShoppingList = (ListView) findViewById(R.id.lvShoppingList);
		edProductName = (AutoCompleteTextView) findViewById(R.id.edProductName);
		edCategoryName = (AutoCompleteTextView) findViewById(R.id.edCategoryName);
		edProductQuantity = (EditText) findViewById(R.id.edProductQuantity);
		edProductUnit = (EditText) findViewById(R.id.edProductUnit);
		edProductPrice = (EditText) findViewById(R.id.edProductPrice);
		edProductComment = (EditText) findViewById(R.id.edProductComment);
		cbPriority = (CheckBox) findViewById(R.id.cbPriority);
		btnAddProduct = (Button) findViewById(R.id.btnAddProduct);
		btnSaveProduct = (Button) findViewById(R.id.btnSaveProduct);
		ivPreview = (ImageView) findViewById(R.id.ivPreview);
		llRemoveEdit = findViewById(R.id.llRemoveEdit);
		focusOrder.btnAddProduct = btnAddProduct;
		focusOrder.btnSaveProduct = btnSaveProduct;
		// setHints reads goodsVocabulary, so it must run after the vocabulary has been
		// constructed.
		setHints();

		btnAddProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addProduct();
			}
		});
		btnSaveProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveProduct();
			}
		});
		findViewById(R.id.btnRemoveProduct).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Product> products = groceryListManager.getCurrentGroceryList();
				// The product is looked up by the uid stored when the long press opened it, and it
				// is removed by its index in the current list.
				groceryListManager.remove(products.indexOf(findProduct(editedProductUID)));
				clearForm();
				changed();
			}
		});
		findViewById(R.id.btnVoice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoiceRecognition.startVoiceRecognitionActivity(MainActivity.this);
			}
		});
		ivPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_image)), PICK_IMAGE_REQUEST_CODE);
			}
		});
		// Both panels become extra children of the main container's parent and start hidden, so
		// they can be shown over the list without replacing it.
		ViewGroup frame = (ViewGroup) findViewById(R.id.mainContainer).getParent();
		listsPanel = (GridView) getLayoutInflater().inflate(R.layout.menu_lists, frame, false);
		settingsPanel = getLayoutInflater().inflate(R.layout.menu_settings, frame, false);
		frame.addView(listsPanel);
		frame.addView(settingsPanel);
		listsPanel.setVisibility(View.GONE);
		settingsPanel.setVisibility(View.GONE);
		findViewById(R.id.btnList).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on the button of the open panel closes it; otherwise that panel opens
				// and showPanel hides the other one.
				showPanel(listsPanel.getVisibility() == View.VISIBLE ? null : listsPanel);
			}
		});
		findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPanel(settingsPanel.getVisibility() == View.VISIBLE ? null : settingsPanel);
			}
		});
		initSettingsPanel();
		lvShoppingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				// Only GroceryListItem rows react to a tap, which toggles the product's strike-out
				// state and saves; other row kinds are ignored.
				if (item instanceof GroceryListItem) {
					groceryListManager.strikeOutProduct(((GroceryListItem) item).getUID());
					changed();
				}
			}
		});
		lvShoppingList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				// Returning false for other row kinds leaves their long press unhandled.
				if (!(item instanceof GroceryListItem))
					return false;
				editProduct(findProduct(((GroceryListItem) item).getUID()));
				return true;
			}
		});
		// applySettings ends in refresh(), so the list is first drawn here.
		applySettings();
	}

	/** Shows the form's fields and the list as the display settings say. */
	void applySettings() {
		// The order is cleared before refilling; without that, each settings change would append a
		// second set of entries.
		focusOrder.order.clear();
		focusOrder.order.add(new FocusItem(edProductName, true, true));
		focusOrder.order.add(new FocusItem(edProductQuantity, settings.isShowQuantity(), true));
		focusOrder.order.add(new FocusItem(edProductUnit, settings.isShowUnit(), true));
		focusOrder.order.add(new FocusItem(edProductPrice, settings.isShowPrice(), true));
		focusOrder.order.add(new FocusItem(edCategoryName, settings.isUseCategory(), true));
		focusOrder.order.add(new FocusItem(edProductComment, settings.isShowComment(), true));
		focusOrder.order.add(new FocusItem(cbPriority, settings.isShowPriority(), false));
		focusOrder.setFocusOrder();
		findViewById(R.id.btnVoice).setVisibility(settings.isShowVoiceSearch() ? View.VISIBLE : View.GONE);
		if (settings.isKeepScreenOn())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ivPreview.setVisibility(settings.isShowImage() ? View.VISIBLE : View.GONE);
		((View) ivPreview.getParent()).setVisibility(ivPreview.getVisibility());
		refresh();
	}

	private void setHints() {
		// Called again after the vocabulary learns a product, so the new name shows among the
		// suggestions.
		edProductName.setAdapter(new SuggestionAdapter(this, settings, R.layout.hintrow, Arrays.asList(goodsVocabulary.getGroceryHints())));
		edCategoryName.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, goodsVocabulary.getGroceryCategoryHints()));
	}

	/** Rebuilds the rows, the caption and the totals from the state. */
	void refresh() {
		// With no current list, the title falls back to the app name.
		GroceryListInfo info = groceryListManager.getCurrentGroceryListInfo();
		setTitle(info == null ? getString(R.string.app_name) : info.caption);
		List<IGroceryListItem> items = groceryListManager.getItems(settings.isGoodsSorted());
		lvShoppingList.setAdapter(new GroceryListAdapter(this, items));
		((TextView) findViewById(R.id.tvListPrice)).setText(formatPrice(groceryListManager.getListPrice()));
		((TextView) findViewById(R.id.tvCartPrice)).setText(formatPrice(groceryListManager.getCartPrice()));
		// The totals bar appears only when prices are shown.
		findViewById(R.id.totalPriceBar).setVisibility(settings.isShowPrice() ? View.VISIBLE : View.GONE);
	}

	private String formatPrice(double value) {
		return Utils.formatCurrency(value, settings.getCurrencyCode(), settings.isOwnCurrencyUsed(),
				settings.getOwnCurrencySymbol(), settings.getOwnCurrencyPosition());
	}

	/** Keeps the state, shows it and tells the widgets. */
	void changed() {
		localBase.save(this, state);
		refresh();
		notifyWidgets();
	}

	void notifyWidgets() {
		Intent intent = new Intent(getApplicationContext(), Widget.class);
		intent.setAction(Widget.ACTION_UPDATE_WIDGETS);
		sendBroadcast(intent);
	}

	/**
	 * A linear search of the current list. It returns null when there is no current list or no
	 * product has this uid, including when uid is null.
	 */
	private Product findProduct(String uid) {
		List<Product> products = groceryListManager.getCurrentGroceryList();
		if (products != null) {
			for (Product product : products) {
				if (product.uid.equals(uid))
					return product;
			}
		}
		return null;
	}

	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	/**
	 * A comma is taken as the decimal point, so "2,5" gives 2.5. Empty or non-numeric text returns
	 * defValue, which is how an empty field falls back to its default.
	 */
	private static float parse(String value, float defValue) {
		try {
			return Float.parseFloat(value.replace(',', '.'));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * Adds the product named in the form to the current list. What the user left empty comes from
	 * the vocabulary's match, else from the defaults.
	 */
	private void addProduct() {
		String name = text(edProductName);
		List<Product> products = groceryListManager.getCurrentGroceryList();
		// Nothing is added when the name is empty or there is no current list.
		if (name.equals("") || products == null)
			return;
		// The vocabulary entry matching the typed name fills the empty fields. For example, a
		// known name with empty quantity and price takes the entry's quantity and price where
		// those are defined, else 1 and 0.
		ProductInfo info = goodsVocabulary.searchByName(name);
		Product match = info == null ? null : info.product;
		String category = text(edCategoryName);
		if (category.equals(""))
			category = match != null ? match.category : getString(R.string.default_category);
		String unit = text(edProductUnit);
		if (unit.equals(""))
			unit = match != null ? match.unit : getString(R.string.default_unit);
		// Picture precedence: a picture picked in this form, then the match's url, then an empty
		// string.
		String url = pictureUrl != null ? pictureUrl : match != null ? match.url : "";
		// These flags record only whether the user typed a value. A quantity taken from the match
		// is stored with quantityDefined false, and editProduct later shows it as an empty field.
		boolean quantityDefined = !text(edProductQuantity).equals("");
		float quantity = parse(text(edProductQuantity), match != null && match.quantityDefined ? match.quantity : 1);
		boolean priceDefined = !text(edProductPrice).equals("");
		float price = parse(text(edProductPrice), match != null && match.priceDefined ? match.price : 0);

		Product product = new Product(name, category, url, cbPriority.isChecked(), false, quantity, unit, price,
				quantityDefined, priceDefined, text(edProductComment));
		products.add(product);
		settings.incAddProduct();
		FlurryUtils.logEvent("addProduct");

		// Learning stores the product when the name was unknown or came from the user's own goods,
		// replacing the old entry. Names found in other sources are not learned.
		if (settings.isLearningOn() && (info == null || info.source == ProductInfo.SOURCE_USER_GOODS)) {
			goodsVocabulary.userGoodsList.remove(match);
			goodsVocabulary.userGoodsList.add(product.makeCopy());
			goodsVocabulary.saveUserGoods();
			setHints();
		}
		clearForm();
		changed();
	}

	/** Fills the form from a product, which Save then writes back. */
	private void editProduct(Product product) {
		// The uid marks the form as editing, and pictureUrl is reset so that only a picture picked
		// during this edit replaces the product's url.
		editedProductUID = product.uid;
		pictureUrl = null;
		edProductName.setText(product.name);
		edCategoryName.setText(product.category);
		// Undefined values show as empty fields, and saveProduct's parse falls back to the stored
		// value for an empty field.
		edProductQuantity.setText(product.quantityDefined ? Float.toString(product.quantity) : "");
		edProductUnit.setText(product.unit);
		edProductPrice.setText(product.priceDefined ? Float.toString(product.price) : "");
		edProductComment.setText(product.comment);
		cbPriority.setChecked(product.important);
		showPicture(product.url);
		// The Add button is swapped for the save/remove row; clearForm swaps them back.
		btnAddProduct.setVisibility(View.GONE);
		llRemoveEdit.setVisibility(View.VISIBLE);
	}

	private void saveProduct() {
		// If no product with the edited uid is in the current list, or the name was cleared,
		// nothing is written, but the form is still cleared and the state saved.
		Product product = findProduct(editedProductUID);
		String name = text(edProductName);
		if (product != null && !name.equals("")) {
			product.name = name;
			// An empty category or unit keeps the old value. An empty or unparsable quantity or
			// price keeps the stored number.
			product.category = text(edCategoryName).equals("") ? product.category : text(edCategoryName);
			product.unit = text(edProductUnit).equals("") ? product.unit : text(edProductUnit);
			product.quantity = parse(text(edProductQuantity), product.quantity);
			product.price = parse(text(edProductPrice), product.price);
			product.comment = text(edProductComment);
			product.important = cbPriority.isChecked();
			if (pictureUrl != null)
				product.url = pictureUrl;
			product.updateTimeStamp();
		}
		clearForm();
		changed();
	}

	private void clearForm() {
		editedProductUID = null;
		pictureUrl = null;
		for (EditText edit : new EditText[]{edProductName, edCategoryName, edProductQuantity, edProductUnit, edProductPrice, edProductComment}) {
			edit.setText("");
		}
		cbPriority.setChecked(false);
		ivPreview.setImageResource(R.drawable.icon_preview);
		btnAddProduct.setVisibility(View.VISIBLE);
		llRemoveEdit.setVisibility(View.GONE);
	}

	private void showPicture(String url) {
		if (TextUtils.isEmpty(url)) {
			ivPreview.setImageResource(R.drawable.icon_preview);
		} else {
			// Pictures picked here are stored under their own .jpg name and used as is. Any other
			// url maps to a file name with slashes and colons replaced by underscores plus .png,
			// so "a/b:c" becomes "a_b_c.png".
			String file = url.endsWith(".jpg") ? url : url.replace("/", "_").replace(":", "_").concat(".png");
			imageLoader.displayImage("file://" + SplashActivity.vocabularyDir + file, ivPreview, options, null);
		}
	}

	/** Copies a picked picture into the vocabulary folder and queues it for sync. */
	private void pictureChosen(Intent data) {
		// A random uuid gives each picked picture its own file. On any failure the method returns
		// early, leaving pictureUrl and the preview unchanged.
		String uuid = UUID.randomUUID().toString();
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(SplashActivity.vocabularyDir + uuid + ".jpg");
			CopyResourcesTask.copy(in, out);
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		pictureUrl = uuid + ".jpg";
		// The uuid is recorded in the settings through AddPictureToUpload, and the form keeps the
		// file name for the product.
		settings.AddPictureToUpload(uuid);
		showPicture(pictureUrl);
	}

	/** Shows one panel, or none, over the list. */
	private void showPanel(View panel) {
		// The adapter is rebuilt on each opening. It displays a state holding only the lists that
		// still exist, while its edits go to modifyState, which is the real state.
		if (panel == listsPanel) {
			listsAdapter = new GroceryListsInfoPagerAdapter(this);
			listsAdapter.state = state.createStateWithExistLists();
			listsAdapter.modifyState = state;
			listsAdapter.setOnGroceryListsModified(new GroceryListsInfoPagerAdapter.OnGroceryListsModified() {
				@Override
				public void addList() {
					changed();
				}

				@Override
				public void removeList() {
					// If the current index is out of range or points at a deleted list, the first
					// existing list becomes current. The displayed copy is then rebuilt so the
					// removed list disappears from the panel.
					if (state.currentGroceryListIndex < 0 || state.currentGroceryListIndex >= state.groceryLists.size()
							|| state.groceryLists.get(state.currentGroceryListIndex).deleted)
						state.currentGroceryListIndex = state.searchFirstExistListIndex();
					listsAdapter.state = state.createStateWithExistLists();
					changed();
				}

				@Override
				public void renameList() {
					changed();
				}

				@Override
				public void chooseList(String uid) {
					// The index comes from the chosen list's position in the full list of lists,
					// deleted ones included. The panel then closes and the new selection is saved.
					state.currentGroceryListIndex = state.groceryLists.indexOf(state.searchListByUID(uid));
					showPanel(null);
					changed();
				}
			});
			listsPanel.setAdapter(listsAdapter);
		}
		listsPanel.setVisibility(panel == listsPanel ? View.VISIBLE : View.GONE);
		settingsPanel.setVisibility(panel == settingsPanel ? View.VISIBLE : View.GONE);
	}

	/** A display toggle of the settings panel: stores its state and shows the change at once. */
	private abstract class Toggle implements View.OnClickListener {
		Toggle(int id, boolean checked) {
			CheckBox box = (CheckBox) settingsPanel.findViewById(id);
			box.setChecked(checked);
			box.setOnClickListener(this);
		}

		abstract void set(boolean checked);

		@Override
		public void onClick(View v) {
			set(((CheckBox) v).isChecked());
			applySettings();
			notifyWidgets();
		}
	}

	private void onClick(int id, View.OnClickListener listener) {
		settingsPanel.findViewById(id).setOnClickListener(listener);
	}

	private void initSettingsPanel() {
		new Toggle(R.id.btnShowQuantity, settings.isShowQuantity()) {
			void set(boolean checked) {
				settings.setShowQuantity(checked);
			}
		};
		new Toggle(R.id.btnShowUnit, settings.isShowUnit()) {
			void set(boolean checked) {
				settings.setShowUnit(checked);
			}
		};
		new Toggle(R.id.btnShowPrice, settings.isShowPrice()) {
			void set(boolean checked) {
				settings.setShowPrice(checked);
			}
		};
		new Toggle(R.id.btnShowComment, settings.isShowComment()) {
			void set(boolean checked) {
				settings.setShowComment(checked);
			}
		};
		new Toggle(R.id.btnShowPriority, settings.isShowPriority()) {
			void set(boolean checked) {
				settings.setShowPriority(checked);
			}
		};
		new Toggle(R.id.btnShowImage, settings.isShowImage()) {
			void set(boolean checked) {
				settings.setShowImage(checked);
			}
		};
		new Toggle(R.id.btnShowVoiceSearch, settings.isShowVoiceSearch()) {
			void set(boolean checked) {
				settings.setShowVoiceSearch(checked);
			}
		};
		new Toggle(R.id.btnUseCategory, settings.isUseCategory()) {
			void set(boolean checked) {
				settings.setUseCategory(checked);
			}
		};
		new Toggle(R.id.btnSortList, settings.isGoodsSorted()) {
			void set(boolean checked) {
				settings.setGoodsSorted(checked);
			}
		};
		new Toggle(R.id.btnKeepScreenOn, settings.isKeepScreenOn()) {
			void set(boolean checked) {
				settings.setKeepScreen(checked);
			}
		};
		new Toggle(R.id.btnLearning, settings.isLearningOn()) {
			void set(boolean checked) {
				settings.setLearning(checked);
			}
		};
		onClick(R.id.btnRemoveStrikeout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				groceryListManager.removeAllStrikedItems();
				changed();
			}
		});
		onClick(R.id.btnRestoreStrikeout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				groceryListManager.restoreAllStrikedItems();
				changed();
			}
		});
		onClick(R.id.btnAlarm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showReminderDialog();
			}
		});
		showDropBoxState();
		onClick(R.id.btnConnectToDropBox, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a token, sign-in starts and the flag makes onResume collect the token.
				// With a token, signing out clears it, asks the upload thread to stop and stops
				// the service.
				if (settings.getDropBoxAccessToken() == null) {
					dropBoxAuthStarted = true;
					Auth.startOAuth2Authentication(MainActivity.this, getString(R.string.dropbox_app_key));
				} else {
					settings.setDropBoxAccessToken(null);
					UploadingThread.setNeedToStop();
					stopService(new Intent(MainActivity.this, UploadingService.class));
					showDropBoxState();
				}
			}
		});
		onClick(R.id.btnCurrency, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseCurrency();
			}
		});
		onClick(R.id.btnOrientation, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] items = {getString(R.string.orientation_auto), getString(R.string.orientation_portrait), getString(R.string.orientation_landscape)};
				new AlertDialog.Builder(MainActivity.this).setTitle(R.string.orientation)
						.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								settings.setOrientation(which);
								setOrientation(MainActivity.this, settings);
							}
						}).show();
			}
		});
		onClick(R.id.btnLanguage, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseLanguage();
			}
		});
		onClick(R.id.btnWidgetSettings, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWidgetSettings();
			}
		});
		onClick(R.id.btnAbout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, AboutActivity.class));
			}
		});
		// The resource flag decides whether the developer buttons below are shown.
		settingsPanel.findViewById(R.id.developerOptions).setVisibility(
				getResources().getBoolean(R.bool.show_developer_options) ? View.VISIBLE : View.GONE);
		onClick(R.id.btnReloadVocabulary, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, SplashActivity.class);
				// The vocabulary is reloaded through SplashActivity with use_downloader set, and
				// this screen finishes.
				intent.putExtra("use_downloader", true);
				startActivity(intent);
				finish();
			}
		});
		onClick(R.id.btnCreateLocalizationStrings, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goodsVocabulary.createLocalizationStrings();
				Toast.makeText(MainActivity.this, getExternalFilesDir(null) + "/localize_vocabulary.xml", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void showDropBoxState() {
		((Button) settingsPanel.findViewById(R.id.btnConnectToDropBox)).setText(
				settings.getDropBoxAccessToken() == null ? R.string.connect_to_dropbox : R.string.logout_from_dropbox);
	}

	/** Merges the states other devices uploaded, once the sync thread has downloaded them. */
	void applyUpdates() {
		// Does nothing until the need-to-update flag is set. Each listed file that exists in the
		// files dir is loaded and merged into the state in list order; missing names are skipped.
		if (!settings.isNeedToUpdate())
			return;
		List<String> files = settings.getFilesForUpdate();
		if (files != null) {
			for (String name : files) {
				File file = new File(getFilesDir(), name);
				if (file.exists())
					state = localBase.combineStates(state, localBase.load(this, file.getPath()));
			}
		}
		// The merge produces a new State object, so the manager must be pointed at it.
		groceryListManager.state = state;
		// Clearing the flag makes the following timer ticks return at once until new downloads set
		// it again.
		settings.setNeedToUpdate(false);
		changed();
		// An open lists panel is rebuilt so it shows the merged lists.
		if (listsPanel.getVisibility() == View.VISIBLE)
			showPanel(listsPanel);
	}

	private void chooseCurrency() {
		final String[] codes = getResources().getStringArray(R.array.currency_code);
		// copyOf sizes the names to one entry more than the codes, so with 3 codes, items 0 to 2
		// pick a code and item 3 is the own-currency entry.
		String[] names = Arrays.copyOf(getResources().getStringArray(R.array.currency), codes.length + 1);
		names[codes.length] = getString(R.string.owncurrency);
		new AlertDialog.Builder(this).setTitle(R.string.currency_title)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which < codes.length) {
							settings.setCurrencyCode(codes[which]);
							settings.setOwnCurrencyUsed(false);
							refresh();
							notifyWidgets();
						} else {
							chooseOwnCurrency();
						}
					}
				}).show();
	}

	private void chooseOwnCurrency() {
		final View view = getLayoutInflater().inflate(R.layout.dialog_own_currency, null);
		final EditText edOwnCurrency = (EditText) view.findViewById(R.id.edOwnCurrency);
		edOwnCurrency.setText(settings.getOwnCurrencySymbol());
		((RadioButton) view.findViewById(settings.getOwnCurrencyPosition() == 1 ? R.id.rbAlignCurrencyRight : R.id.rbAlignCurrencyLeft)).setChecked(true);
		new AlertDialog.Builder(this).setTitle(R.string.owncurrency).setView(view)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String symbol = edOwnCurrency.getText().toString().trim();
						// An empty symbol closes the dialog without changing any setting.
						if (symbol.equals(""))
							return;
						settings.setOwnCurrencyUsed(true);
						settings.setOwnCurrencySymbol(symbol);
						settings.setOwnCurrencyPosition(((RadioButton) view.findViewById(R.id.rbAlignCurrencyRight)).isChecked() ? 1 : 0);
						refresh();
						notifyWidgets();
					}
				}).show();
	}

	private void chooseLanguage() {
		// codes and names are parallel arrays. The null at index 0 stores no language and applies
		// the device's default language.
		final String[] codes = {null, "en", "de", "es", "fr", "it", "pt", "ru", "uk", "tr", "ar", "hi", "ko"};
		int[] names = {R.string.lang_current, R.string.lang_en, R.string.lang_de, R.string.lang_es, R.string.lang_fr,
				R.string.lang_it, R.string.lang_pt, R.string.lang_ru, R.string.lang_uk, R.string.lang_tr,
				R.string.lang_ar, R.string.lang_hi, R.string.lang_ko};
		String[] items = new String[names.length];
		for (int i = 0; i < names.length; i++)
			items[i] = getString(names[i]);
		new AlertDialog.Builder(this).setTitle(R.string.choose_language)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						settings.setLanguage(codes[which]);
						settings.applyLanguage(codes[which] != null ? codes[which] : Locale.getDefault().getLanguage());
						// recreate rebuilds the screen so its views pick up the new language.
						recreate();
					}
				}).show();
	}

	private void showWidgetSettings() {
		final View view = getLayoutInflater().inflate(R.layout.widget_settings_dialog, null);
		final SeekBar sbTransparency = (SeekBar) view.findViewById(R.id.sbWidgetTransparency);
		final SeekBar sbTextSize = (SeekBar) view.findViewById(R.id.sbWidgetTextSize);
		final RadioButton rbDark = (RadioButton) view.findViewById(R.id.rbWidgetDarkTheme);
		((RadioButton) view.findViewById(settings.getWidgetTheme() == 0 ? R.id.rbWidgetLightTheme : R.id.rbWidgetDarkTheme)).setChecked(true);
		sbTransparency.setProgress(settings.getWidgetTransparency());
		// The seek bar holds the offset above the minimum. A stored 14 sp gives progress 6, and
		// anything below 8 sp clamps to 0.
		sbTextSize.setProgress(Math.max(0, settings.getWidgetTextSizeSP() - MIN_WIDGET_TEXT_SIZE_SP));
		new AlertDialog.Builder(this).setTitle(R.string.widget_settings).setView(view)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int sp = sbTextSize.getProgress() + MIN_WIDGET_TEXT_SIZE_SP;
						// Both the sp value and its pixel size for this display's density are
						// stored for the widgets.
						int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
						settings.setWidgetTheme(rbDark.isChecked() ? 1 : 0);
						settings.setWidgetTransparency(sbTransparency.getProgress());
						settings.setWidgetTextSize(sp, px);
						notifyWidgets();
					}
				}).show();
	}

	/** The app opened on this list, as the widget opens it. */
	private PendingIntent reminderIntent(GroceryListInfo info) {
		Intent intent = new Intent(this, SplashActivity.class);
		intent.putExtra("uid", info.getUID());
		// The list's alarm id is the request code, so each list gets its own PendingIntent.
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and the same id lets cancel
		// find it.
		return PendingIntent.getActivity(this, info.getAlarmId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Day, hour and minute wheels for the current list's reminder. */
	private void showReminderDialog() {
		final GroceryListInfo info = groceryListManager.getCurrentGroceryListInfo();
		if (info == null)
			return;
		final Calendar now = Calendar.getInstance();
		View view = getLayoutInflater().inflate(R.layout.date_time_picker, null);
		final WheelView day = (WheelView) view.findViewById(R.id.day);
		final WheelView hour = (WheelView) view.findViewById(R.id.hour);
		final WheelView mins = (WheelView) view.findViewById(R.id.mins);
		day.setViewAdapter(new DayArrayAdapter(this, now));
		hour.setCyclic(true);
		hour.setViewAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
		mins.setCyclic(true);
		mins.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
		// Without a saved reminder the wheels start at now. Otherwise the day wheel is set to the
		// count getDaysCount gives from now to the saved time, and the hour and minute wheels to
		// its time of day.
		Calendar start = now;
		if (info.alarmTime != 0) {
			start = Calendar.getInstance();
			start.setTimeInMillis(info.alarmTime);
			day.setCurrentItem((int) DayArrayAdapter.getDaysCount(start, now));
		}
		hour.setCurrentItem(start.get(Calendar.HOUR_OF_DAY));
		mins.setCurrentItem(start.get(Calendar.MINUTE));
		final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		new AlertDialog.Builder(this).setTitle(R.string.reminder).setView(view)
				.setNegativeButton(R.string.cancel, null)
				.setNeutralButton(R.string.remove_reminder, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An alarm id of 0 means no alarm was ever set, so there is nothing to
						// cancel.
						if (info.getAlarmId() != 0)
							alarmManager.cancel(reminderIntent(info));
						info.alarmTime = 0;
						info.setAlarmId(0);
						changed();
					}
				})
				.setPositiveButton(R.string.set_reminder, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The target is the dialog's opening time, moved by the day offset, at the
						// chosen hour and minute with seconds zeroed. At 18:40 with day 0 and
						// 09:00 chosen, the delay is negative and the user gets an error toast
						// instead.
						Calendar time = (Calendar) now.clone();
						time.add(Calendar.DAY_OF_YEAR, day.getCurrentItem());
						time.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
						time.set(Calendar.MINUTE, mins.getCurrentItem());
						time.set(Calendar.SECOND, 0);
						time.set(Calendar.MILLISECOND, 0);
						long delay = time.getTimeInMillis() - System.currentTimeMillis();
						if (delay <= 0) {
							Toast.makeText(MainActivity.this, R.string.incorrect_date, Toast.LENGTH_LONG).show();
							return;
						}
						// The id is assigned once, in the range 1 to Integer.MAX_VALUE - 1 so it
						// never equals 0, and is kept on later changes so the same PendingIntent
						// is updated.
						if (info.getAlarmId() == 0)
							info.setAlarmId(new Random().nextInt(Integer.MAX_VALUE - 1) + 1);
						info.alarmTime = time.getTimeInMillis();
						alarmManager.set(AlarmManager.RTC_WAKEUP, info.alarmTime, reminderIntent(info));
						changed();
						Toast.makeText(MainActivity.this, DayArrayAdapter.getFormattedTimeSpan(MainActivity.this, delay), Toast.LENGTH_LONG).show();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE_REQUEST_CODE) {
			// A cancelled pick, or a result without a uri, is ignored.
			if (resultCode == RESULT_OK && data != null && data.getData() != null)
				pictureChosen(data);
			return;
		}
		// Any other result is treated as speech input, and its first match fills the product name.
		VoiceMatches matches = VoiceRecognition.parseActivityResult(requestCode, resultCode, data);
		if (matches != null && matches.matches != null && !matches.matches.isEmpty())
			edProductName.setText(matches.matches.get(0));
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryUtils.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryUtils.onEndSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ShoppingApp.activityResumed();
		// The flag is cleared first, so a later resume does not read a token again. With no token
		// returned, nothing changes.
		if (dropBoxAuthStarted) {
			dropBoxAuthStarted = false;
			String token = Auth.getOAuth2Token();
			if (token != null) {
				settings.setDropBoxAccessToken(token);
				startService(new Intent(this, UploadingService.class));
				showDropBoxState();
			}
		}
		// post runs the check right away, so updates that arrived while paused are merged on
		// return.
		handler.post(syncCheck);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ShoppingApp.activityPaused();
		// Stops the repeating check; onResume starts it again.
		handler.removeCallbacks(syncCheck);
	}
}
