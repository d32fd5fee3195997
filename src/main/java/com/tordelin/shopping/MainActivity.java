package com.tordelin.shopping;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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
import com.tordelin.shopping.io.LocalBase;
import com.tordelin.shopping.utils.Settings;
import com.tordelin.shopping.utils.Utils;
import com.tordelin.shopping.vocabulary.GoodsVocabulary;
import com.tordelin.shopping.voice.VoiceMatches;
import com.tordelin.shopping.voice.VoiceRecognition;
import com.tordelin.shopping.widget.Widget;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The main screen: the current list with its totals and the form that adds and edits products.
 */
public class MainActivity extends Activity {
	public static Settings settings;
	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;

	private static final int PICK_IMAGE_REQUEST_CODE = 2;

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
	private FocusOrder focusOrder = new FocusOrder();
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
		settings.applyLanguage(settings.getLanguage());
		setOrientation(this, settings);
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
			options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.noimage)
					.showImageForEmptyUri(R.drawable.noimage).build();
		}
		setContentView(R.layout.activity_main);
		settings.setInstallDateAndVersion();

		state = localBase.load(this);
		String uid = getIntent().getStringExtra("uid");
		if (uid != null) {
			GroceryListInfo list = state.searchListByUID(uid);
			if (list != null && !list.deleted)
				state.currentGroceryListIndex = state.groceryLists.indexOf(list);
		}
		groceryListManager = new GroceryListManager(this);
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
				groceryListManager.remove(products.indexOf(findProduct(editedProductUID)));
				clearForm();
				changed();
			}
		});
		findViewById(R.id.btnRemoveStrikeout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				groceryListManager.removeAllStrikedItems();
				changed();
			}
		});
		findViewById(R.id.btnRestoreStrikeout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				groceryListManager.restoreAllStrikedItems();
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
		lvShoppingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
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
				if (!(item instanceof GroceryListItem))
					return false;
				editProduct(findProduct(((GroceryListItem) item).getUID()));
				return true;
			}
		});
		applySettings();
	}

	/** Shows the form's fields and the list as the display settings say. */
	void applySettings() {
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
		ivPreview.setVisibility(settings.isShowImage() ? View.VISIBLE : View.GONE);
		refresh();
	}

	private void setHints() {
		edProductName.setAdapter(new SuggestionAdapter(this, settings, R.layout.hintrow, Arrays.asList(goodsVocabulary.getGroceryHints())));
		edCategoryName.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, goodsVocabulary.getGroceryCategoryHints()));
	}

	/** Rebuilds the rows, the caption and the totals from the state. */
	void refresh() {
		GroceryListInfo info = groceryListManager.getCurrentGroceryListInfo();
		setTitle(info == null ? getString(R.string.app_name) : info.caption);
		List<IGroceryListItem> items = groceryListManager.getItems(settings.isGoodsSorted());
		lvShoppingList.setAdapter(new GroceryListAdapter(this, items));
		((TextView) findViewById(R.id.tvListPrice)).setText(formatPrice(groceryListManager.getListPrice()));
		((TextView) findViewById(R.id.tvCartPrice)).setText(formatPrice(groceryListManager.getCartPrice()));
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
		Intent intent = new Intent(getApplicationContext(), Widget.class);
		intent.setAction(Widget.ACTION_UPDATE_WIDGETS);
		sendBroadcast(intent);
	}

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
		if (name.equals("") || products == null)
			return;
		ProductInfo info = goodsVocabulary.searchByName(name);
		Product match = info == null ? null : info.product;
		String category = text(edCategoryName);
		if (category.equals(""))
			category = match != null ? match.category : getString(R.string.default_category);
		String unit = text(edProductUnit);
		if (unit.equals(""))
			unit = match != null ? match.unit : getString(R.string.default_unit);
		String url = pictureUrl != null ? pictureUrl : match != null ? match.url : "";
		boolean quantityDefined = !text(edProductQuantity).equals("");
		float quantity = parse(text(edProductQuantity), match != null && match.quantityDefined ? match.quantity : 1);
		boolean priceDefined = !text(edProductPrice).equals("");
		float price = parse(text(edProductPrice), match != null && match.priceDefined ? match.price : 0);

		Product product = new Product(name, category, url, cbPriority.isChecked(), false, quantity, unit, price,
				quantityDefined, priceDefined, text(edProductComment));
		products.add(product);
		settings.incAddProduct();
		FlurryUtils.logEvent("addProduct");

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
		editedProductUID = product.uid;
		pictureUrl = null;
		edProductName.setText(product.name);
		edCategoryName.setText(product.category);
		edProductQuantity.setText(product.quantityDefined ? Float.toString(product.quantity) : "");
		edProductUnit.setText(product.unit);
		edProductPrice.setText(product.priceDefined ? Float.toString(product.price) : "");
		edProductComment.setText(product.comment);
		cbPriority.setChecked(product.important);
		showPicture(product.url);
		btnAddProduct.setVisibility(View.GONE);
		llRemoveEdit.setVisibility(View.VISIBLE);
	}

	private void saveProduct() {
		Product product = findProduct(editedProductUID);
		String name = text(edProductName);
		if (product != null && !name.equals("")) {
			product.name = name;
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
			String file = url.endsWith(".jpg") ? url : url.replace("/", "_").replace(":", "_").concat(".png");
			imageLoader.displayImage("file://" + SplashActivity.vocabularyDir + file, ivPreview, options, null);
		}
	}

	/** Copies a picked picture into the vocabulary folder and queues it for sync. */
	private void pictureChosen(Intent data) {
		String uuid = UUID.randomUUID().toString();
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(SplashActivity.vocabularyDir + uuid + ".jpg");
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		pictureUrl = uuid + ".jpg";
		settings.AddPictureToUpload(uuid);
		showPicture(pictureUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE_REQUEST_CODE) {
			if (resultCode == RESULT_OK && data != null && data.getData() != null)
				pictureChosen(data);
			return;
		}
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
	}

	@Override
	protected void onPause() {
		super.onPause();
		ShoppingApp.activityPaused();
	}
}
