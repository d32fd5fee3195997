package com.tordelin.shopping;

public final class R {
    public static final class array {
        public static final int accessories=0x7f060000;
        public static final int alcohol=0x7f060001;
        public static final int babies=0x7f060002;
        public static final int baking=0x7f060003;
        public static final int building=0x7f060020;
        public static final int canned=0x7f060004;
        public static final int car=0x7f060021;
        public static final int categories=0x7f060005;
        public static final int clothes=0x7f060006;
        public static final int cooked_meals=0x7f060007;
        public static final int currency=0x7f060008;
        public static final int currency_code=0x7f060009;
        public static final int dairy=0x7f06000a;
        public static final int drinks=0x7f06000b;
        public static final int electronics=0x7f06000c;
        public static final int fiesta=0x7f06000d;
        public static final int footwear=0x7f06000e;
        public static final int frozen=0x7f06000f;
        public static final int fruits=0x7f060010;
        public static final int grocery=0x7f060011;
        public static final int house=0x7f060012;
        public static final int hygiene=0x7f060013;
        public static final int meat=0x7f060014;
        public static final int medicines=0x7f060015;
        public static final int other=0x7f060016;
        public static final int pets=0x7f060017;
        public static final int seafood=0x7f060018;
        public static final int snacks=0x7f060019;
        public static final int spices=0x7f06001a;
        public static final int sport=0x7f06001b;
        public static final int stationary=0x7f06001c;
        public static final int sweet=0x7f06001d;
        public static final int testDevices=0x7f060023;
        public static final int todo=0x7f060022;
        public static final int units=0x7f06001e;
        public static final int vegetables=0x7f06001f;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int behindOffset=0x7f01000c;
        public static final int behindScrollScale=0x7f01000e;
        public static final int behindWidth=0x7f01000d;
        public static final int buttonSize=0x7f010006;
        public static final int circleCrop=0x7f010005;
        public static final int colorScheme=0x7f010007;
        public static final int fadeDegree=0x7f010014;
        public static final int fadeEnabled=0x7f010013;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
        public static final int mode=0x7f010009;
        public static final int scopeUris=0x7f010008;
        public static final int selectorDrawable=0x7f010016;
        public static final int selectorEnabled=0x7f010015;
        public static final int shadowDrawable=0x7f010011;
        public static final int shadowWidth=0x7f010012;
        public static final int touchModeAbove=0x7f01000f;
        public static final int touchModeBehind=0x7f010010;
        public static final int viewAbove=0x7f01000a;
        public static final int viewBehind=0x7f01000b;
    }
    public static final class bool {
        public static final int all_devices_for_test=0x7f090000;
        public static final int show_ads=0x7f090001;
        public static final int show_developer_options=0x7f090002;
    }
    public static final class color {
        public static final int btn_off=0x7f0a0000;
        public static final int btn_on=0x7f0a0001;
        public static final int common_google_signin_btn_text_dark=0x7f0a000f;
        public static final int common_google_signin_btn_text_dark_default=0x7f0a0002;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f0a0003;
        public static final int common_google_signin_btn_text_dark_focused=0x7f0a0004;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f0a0005;
        public static final int common_google_signin_btn_text_light=0x7f0a0010;
        public static final int common_google_signin_btn_text_light_default=0x7f0a0006;
        public static final int common_google_signin_btn_text_light_disabled=0x7f0a0007;
        public static final int common_google_signin_btn_text_light_focused=0x7f0a0008;
        public static final int common_google_signin_btn_text_light_pressed=0x7f0a0009;
        public static final int list_color1=0x7f0a000a;
        public static final int list_color2=0x7f0a000b;
        public static final int list_color3=0x7f0a000c;
        public static final int list_color4=0x7f0a000d;
        public static final int list_color5=0x7f0a000e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070002;
        public static final int product_image_size=0x7f070003;
        public static final int shadow_width=0x7f070004;
        public static final int slidingmenu_offset=0x7f070005;
        public static final int widget_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int add_grocery_list=0x7f020000;
        public static final int add_grocery_list_pressed=0x7f020001;
        public static final int barcode_zoom=0x7f020002;
        public static final int border=0x7f020003;
        public static final int btn_add_grocery_list=0x7f020004;
        public static final int btn_page_delete=0x7f020005;
        public static final int cart=0x7f020006;
        public static final int check_color1=0x7f020007;
        public static final int check_color1_off=0x7f020008;
        public static final int check_color1_on=0x7f020009;
        public static final int check_color2=0x7f02000a;
        public static final int check_color2_off=0x7f02000b;
        public static final int check_color2_on=0x7f02000c;
        public static final int check_color3=0x7f02000d;
        public static final int check_color3_off=0x7f02000e;
        public static final int check_color3_on=0x7f02000f;
        public static final int check_color4=0x7f020010;
        public static final int check_color4_off=0x7f020011;
        public static final int check_color4_on=0x7f020012;
        public static final int check_color5=0x7f020013;
        public static final int check_color5_off=0x7f020014;
        public static final int check_color5_on=0x7f020015;
        public static final int common_full_open_on_phone=0x7f020016;
        public static final int common_google_signin_btn_icon_dark=0x7f020017;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f020018;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020019;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f02001a;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f02001b;
        public static final int common_google_signin_btn_icon_light=0x7f02001c;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f02001d;
        public static final int common_google_signin_btn_icon_light_focused=0x7f02001e;
        public static final int common_google_signin_btn_icon_light_normal=0x7f02001f;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f020020;
        public static final int common_google_signin_btn_text_dark=0x7f020021;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f020022;
        public static final int common_google_signin_btn_text_dark_focused=0x7f020023;
        public static final int common_google_signin_btn_text_dark_normal=0x7f020024;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f020025;
        public static final int common_google_signin_btn_text_light=0x7f020026;
        public static final int common_google_signin_btn_text_light_disabled=0x7f020027;
        public static final int common_google_signin_btn_text_light_focused=0x7f020028;
        public static final int common_google_signin_btn_text_light_normal=0x7f020029;
        public static final int common_google_signin_btn_text_light_pressed=0x7f02002a;
        public static final int ic_action_mic=0x7f02002b;
        public static final int ic_launcher=0x7f02002c;
        public static final int icon=0x7f02002d;
        public static final int icon_preview=0x7f02002e;
        public static final int important=0x7f02002f;
        public static final int layout_bg=0x7f020030;
        public static final int list=0x7f020031;
        public static final int lists=0x7f020032;
        public static final int noimage=0x7f020033;
        public static final int page_delete_off=0x7f020034;
        public static final int page_delete_on=0x7f020035;
        public static final int settings=0x7f020036;
        public static final int settings_button=0x7f020037;
        public static final int settings_small=0x7f020038;
        public static final int shadow=0x7f020039;
        public static final int shadowright=0x7f02003a;
        public static final int splash_land=0x7f02003b;
        public static final int splash_port=0x7f02003c;
        public static final int wheel_bg=0x7f02003d;
        public static final int wheel_val=0x7f02003e;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0095;
        public static final int adView=0x7f0b0029;
        public static final int adjust_height=0x7f0b0001;
        public static final int adjust_width=0x7f0b0002;
        public static final int auto=0x7f0b0007;
        public static final int barcodeInfo=0x7f0b0038;
        public static final int btnAbout=0x7f0b0080;
        public static final int btnAddGroceryList=0x7f0b0049;
        public static final int btnAddProduct=0x7f0b001a;
        public static final int btnAddVocabularyList=0x7f0b0083;
        public static final int btnAlarm=0x7f0b006b;
        public static final int btnConnectToDropBox=0x7f0b006e;
        public static final int btnCopyList=0x7f0b0069;
        public static final int btnCreateLocalizationStrings=0x7f0b0084;
        public static final int btnCurrency=0x7f0b0078;
        public static final int btnEditGoods=0x7f0b007e;
        public static final int btnExport=0x7f0b006c;
        public static final int btnHelpTranslate=0x7f0b0014;
        public static final int btnKeepScreenOn=0x7f0b007b;
        public static final int btnLanguage=0x7f0b007a;
        public static final int btnLearning=0x7f0b007c;
        public static final int btnList=0x7f0b002b;
        public static final int btnOrientation=0x7f0b0079;
        public static final int btnPromoCode=0x7f0b0011;
        public static final int btnRateUs=0x7f0b0013;
        public static final int btnReloadVocabulary=0x7f0b0082;
        public static final int btnRemoveAds=0x7f0b0066;
        public static final int btnRemoveProduct=0x7f0b0024;
        public static final int btnRemoveStrikeout=0x7f0b0067;
        public static final int btnRestoreStrikeout=0x7f0b0068;
        public static final int btnSaveProduct=0x7f0b0025;
        public static final int btnScanBarcode=0x7f0b002d;
        public static final int btnSettings=0x7f0b002c;
        public static final int btnShowComment=0x7f0b0073;
        public static final int btnShowImage=0x7f0b0075;
        public static final int btnShowPrice=0x7f0b0072;
        public static final int btnShowPriority=0x7f0b0074;
        public static final int btnShowQuantity=0x7f0b0070;
        public static final int btnShowScannerBarcode=0x7f0b0076;
        public static final int btnShowUnit=0x7f0b0071;
        public static final int btnShowVoiceSearch=0x7f0b0077;
        public static final int btnSortList=0x7f0b006a;
        public static final int btnSupport=0x7f0b0012;
        public static final int btnUseCategory=0x7f0b006f;
        public static final int btnVoice=0x7f0b002e;
        public static final int btnWidgetSettings=0x7f0b007d;
        public static final int cbPriority=0x7f0b0022;
        public static final int dark=0x7f0b0008;
        public static final int date_picker=0x7f0b0039;
        public static final int day=0x7f0b0035;
        public static final int developerOptions=0x7f0b0081;
        public static final int dialog_layout_root=0x7f0b0085;
        public static final int edCategoryName=0x7f0b0020;
        public static final int edDummy=0x7f0b002a;
        public static final int edListName=0x7f0b0016;
        public static final int edOwnCurrency=0x7f0b0040;
        public static final int edProductComment=0x7f0b0021;
        public static final int edProductName=0x7f0b0019;
        public static final int edProductPrice=0x7f0b001f;
        public static final int edProductQuantity=0x7f0b001d;
        public static final int edProductUnit=0x7f0b001e;
        public static final int edPromo=0x7f0b0086;
        public static final int flTextViewContainer=0x7f0b008e;
        public static final int fullscreen=0x7f0b000c;
        public static final int gridview=0x7f0b0064;
        public static final int groceryList=0x7f0b004a;
        public static final int headerForm=0x7f0b0015;
        public static final int hour=0x7f0b0036;
        public static final int ibDeletePage=0x7f0b005c;
        public static final int icon_only=0x7f0b0004;
        public static final int important=0x7f0b005e;
        public static final int important1=0x7f0b004c;
        public static final int important2=0x7f0b004f;
        public static final int important3=0x7f0b0052;
        public static final int important4=0x7f0b0055;
        public static final int important5=0x7f0b0058;
        public static final int info2lines=0x7f0b0060;
        public static final int ivCartPrice=0x7f0b0033;
        public static final int ivIconPreview=0x7f0b000e;
        public static final int ivListPrice=0x7f0b0031;
        public static final int ivPreview=0x7f0b002f;
        public static final int ivPreviewImage=0x7f0b0044;
        public static final int ivSettings=0x7f0b008d;
        public static final int ivSupportDecor=0x7f0b007f;
        public static final int left=0x7f0b000a;
        public static final int light=0x7f0b0009;
        public static final int listCaption=0x7f0b004b;
        public static final int listProduct1=0x7f0b004d;
        public static final int listProduct2=0x7f0b0050;
        public static final int listProduct3=0x7f0b0053;
        public static final int listProduct4=0x7f0b0056;
        public static final int listProduct5=0x7f0b0059;
        public static final int list_header_title=0x7f0b005d;
        public static final int list_item_comment=0x7f0b005f;
        public static final int list_item_title=0x7f0b0045;
        public static final int llAddProductForm=0x7f0b0017;
        public static final int llAddProductInfo=0x7f0b001c;
        public static final int llAddProductName=0x7f0b0018;
        public static final int llProductExtraInfo=0x7f0b001b;
        public static final int llProductInfo=0x7f0b0046;
        public static final int llRemoveEdit=0x7f0b0023;
        public static final int lockScreen=0x7f0b0027;
        public static final int lvShoppingList=0x7f0b0026;
        public static final int mainContainer=0x7f0b0028;
        public static final int margin=0x7f0b000d;
        public static final int menuSyncronization=0x7f0b006d;
        public static final int mins=0x7f0b0037;
        public static final int none=0x7f0b0003;
        public static final int pbDownloaderProgress=0x7f0b0088;
        public static final int productView=0x7f0b0047;
        public static final int rbAlignCurrencyLeft=0x7f0b0042;
        public static final int rbAlignCurrencyRight=0x7f0b0043;
        public static final int rbColorList1=0x7f0b003b;
        public static final int rbColorList2=0x7f0b003c;
        public static final int rbColorList3=0x7f0b003d;
        public static final int rbColorList4=0x7f0b003e;
        public static final int rbColorList5=0x7f0b003f;
        public static final int rbWidgetDarkTheme=0x7f0b0092;
        public static final int rbWidgetLightTheme=0x7f0b0091;
        public static final int removeAdsMenu=0x7f0b0065;
        public static final int rgChooseWidgetTheme=0x7f0b0090;
        public static final int rgCurrencyPosition=0x7f0b0041;
        public static final int right=0x7f0b000b;
        public static final int sbWidgetTextSize=0x7f0b0094;
        public static final int sbWidgetTransparency=0x7f0b0093;
        public static final int selected_view=0x7f0b0000;
        public static final int slidingmenumain=0x7f0b0087;
        public static final int standard=0x7f0b0005;
        public static final int strike=0x7f0b0063;
        public static final int strike1=0x7f0b004e;
        public static final int strike2=0x7f0b0051;
        public static final int strike3=0x7f0b0054;
        public static final int strike4=0x7f0b0057;
        public static final int strike5=0x7f0b005a;
        public static final int text=0x7f0b008a;
        public static final int time2_monthday=0x7f0b0089;
        public static final int time_picker=0x7f0b003a;
        public static final int topPanel=0x7f0b008b;
        public static final int totalPriceBar=0x7f0b0030;
        public static final int touchGroceryList=0x7f0b005b;
        public static final int tvAppName=0x7f0b000f;
        public static final int tvAppVersion=0x7f0b0010;
        public static final int tvCartPrice=0x7f0b0034;
        public static final int tvLine1=0x7f0b0061;
        public static final int tvLine2=0x7f0b0062;
        public static final int tvListName=0x7f0b008c;
        public static final int tvListPrice=0x7f0b0032;
        public static final int tvQuantityPrice=0x7f0b0048;
        public static final int tvShoppingList=0x7f0b008f;
        public static final int wide=0x7f0b0006;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0c0000;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_goods_editor=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int alarm_dialog=0x7f030003;
        public static final int barcode_info_dialog=0x7f030004;
        public static final int date_time_picker=0x7f030005;
        public static final int dialog_list_info=0x7f030006;
        public static final int dialog_own_currency=0x7f030007;
        public static final int dialog_preview_image=0x7f030008;
        public static final int hintrow=0x7f030009;
        public static final int item_grid_image=0x7f03000a;
        public static final int list_header=0x7f03000b;
        public static final int list_item=0x7f03000c;
        public static final int list_separator=0x7f03000d;
        public static final int menu_lists=0x7f03000e;
        public static final int menu_settings=0x7f03000f;
        public static final int promo_dialog=0x7f030010;
        public static final int slidingmenumain=0x7f030011;
        public static final int splash=0x7f030012;
        public static final int time2_day=0x7f030013;
        public static final int wheel_text_item=0x7f030014;
        public static final int widget00=0x7f030015;
        public static final int widget01=0x7f030016;
        public static final int widget02=0x7f030017;
        public static final int widget03=0x7f030018;
        public static final int widget04=0x7f030019;
        public static final int widget05=0x7f03001a;
        public static final int widget06=0x7f03001b;
        public static final int widget07=0x7f03001c;
        public static final int widget08=0x7f03001d;
        public static final int widget09=0x7f03001e;
        public static final int widget10=0x7f03001f;
        public static final int widget11=0x7f030020;
        public static final int widget_item_grid_image=0x7f030021;
        public static final int widget_settings=0x7f030022;
        public static final int widget_settings_dialog=0x7f030023;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class string {
        public static final int accept=0x7f050000;
        public static final int action_settings=0x7f0500af;
        public static final int adUnitId=0x7f0500b0;
        public static final int add_vocabulary_list=0x7f0500ab;
        public static final int amount=0x7f05001b;
        public static final int app_full_description=0x7f05001c;
        public static final int app_name=0x7f05001d;
        public static final int app_short_description=0x7f05001e;
        public static final int btn_about=0x7f05001f;
        public static final int btn_rate_now=0x7f050020;
        public static final int btn_remove_product=0x7f050021;
        public static final int btn_save_product=0x7f050022;
        public static final int btn_use_category=0x7f050023;
        public static final int cancel=0x7f050024;
        public static final int category_accessories=0x7f050025;
        public static final int category_alcohol=0x7f050026;
        public static final int category_babies=0x7f050027;
        public static final int category_baking=0x7f050028;
        public static final int category_canned=0x7f050029;
        public static final int category_clothes=0x7f05002a;
        public static final int category_cooked_meals=0x7f05002b;
        public static final int category_dairy=0x7f05002c;
        public static final int category_drinks=0x7f05002d;
        public static final int category_electronics=0x7f05002e;
        public static final int category_fiesta=0x7f05002f;
        public static final int category_footwear=0x7f050030;
        public static final int category_frozen=0x7f050031;
        public static final int category_fruits=0x7f050032;
        public static final int category_grocery=0x7f050033;
        public static final int category_house=0x7f050034;
        public static final int category_hygiene=0x7f050035;
        public static final int category_meat=0x7f050036;
        public static final int category_medicines=0x7f050037;
        public static final int category_pets=0x7f050038;
        public static final int category_seafood=0x7f050039;
        public static final int category_snacks=0x7f05003a;
        public static final int category_spices=0x7f05003b;
        public static final int category_sport=0x7f05003c;
        public static final int category_stationary=0x7f05003d;
        public static final int category_sweet=0x7f05003e;
        public static final int category_vegetables=0x7f05003f;
        public static final int choose_image=0x7f050040;
        public static final int choose_language=0x7f050041;
        public static final int choose_list=0x7f050042;
        public static final int comment=0x7f050043;
        public static final int common_google_play_services_enable_button=0x7f050001;
        public static final int common_google_play_services_enable_text=0x7f050002;
        public static final int common_google_play_services_enable_title=0x7f050003;
        public static final int common_google_play_services_install_button=0x7f050004;
        public static final int common_google_play_services_install_text=0x7f050005;
        public static final int common_google_play_services_install_title=0x7f050006;
        public static final int common_google_play_services_notification_ticker=0x7f050007;
        public static final int common_google_play_services_unknown_issue=0x7f050008;
        public static final int common_google_play_services_unsupported_text=0x7f050009;
        public static final int common_google_play_services_update_button=0x7f05000a;
        public static final int common_google_play_services_update_text=0x7f05000b;
        public static final int common_google_play_services_update_title=0x7f05000c;
        public static final int common_google_play_services_updating_text=0x7f05000d;
        public static final int common_google_play_services_wear_update_text=0x7f05000e;
        public static final int common_open_on_phone=0x7f05000f;
        public static final int common_signin_button_text=0x7f050010;
        public static final int common_signin_button_text_long=0x7f050011;
        public static final int confirm_delete_list=0x7f050044;
        public static final int connect_to_dropbox=0x7f050045;
        public static final int copy_list=0x7f050046;
        public static final int create_calendar_message=0x7f050012;
        public static final int create_calendar_title=0x7f050013;
        public static final int currency_Hryvna=0x7f050047;
        public static final int currency_euro=0x7f050048;
        public static final int currency_rouble=0x7f050049;
        public static final int currency_title=0x7f05004a;
        public static final int currency_us_dollars=0x7f05004b;
        public static final int debug_menu_ad_information=0x7f050014;
        public static final int debug_menu_creative_preview=0x7f050015;
        public static final int debug_menu_title=0x7f050016;
        public static final int debug_menu_troubleshooting=0x7f050017;
        public static final int decline=0x7f050018;
        public static final int default_category=0x7f05004c;
        public static final int default_currency_code=0x7f05004d;
        public static final int default_list_name=0x7f05004e;
        public static final int default_unit=0x7f05004f;
        public static final int delete_purchased=0x7f050050;
        public static final int developer_options=0x7f0500ac;
        public static final int dialog_title=0x7f050051;
        public static final int dlg_confirm_delete_list_title=0x7f050052;
        public static final int dlgbarcode_addproduct=0x7f050053;
        public static final int dlgbarcode_product_info_url=0x7f050054;
        public static final int dlgbarcode_productname=0x7f050055;
        public static final int dlgbarcode_productwasfound=0x7f050056;
        public static final int dlgbarcode_productwasnotfound=0x7f050057;
        public static final int dropbox_app_key=0x7f0500b1;
        public static final int dropbox_app_secret=0x7f0500b2;
        public static final int export=0x7f050058;
        public static final int flurryApiKey=0x7f0500b3;
        public static final int flurryApiKeyDebug=0x7f0500b4;
        public static final int functions=0x7f050059;
        public static final int goods_editor=0x7f05005a;
        public static final int hello_world=0x7f0500b5;
        public static final int helpTranslate=0x7f05005b;
        public static final int helpTranslateHints=0x7f05005c;
        public static final int helpTranslateUserInterface=0x7f05005d;
        public static final int hint_category=0x7f05005e;
        public static final int hint_product_name=0x7f05005f;
        public static final int image=0x7f050060;
        public static final int in_your_cart=0x7f050061;
        public static final int incorrect_date=0x7f050062;
        public static final int lang_ar=0x7f0500b6;
        public static final int lang_current=0x7f050063;
        public static final int lang_de=0x7f0500b7;
        public static final int lang_en=0x7f0500b8;
        public static final int lang_es=0x7f0500b9;
        public static final int lang_fr=0x7f0500ba;
        public static final int lang_hi=0x7f0500bb;
        public static final int lang_it=0x7f0500bc;
        public static final int lang_ko=0x7f0500bd;
        public static final int lang_pt=0x7f0500be;
        public static final int lang_ru=0x7f0500bf;
        public static final int lang_tr=0x7f0500c0;
        public static final int lang_uk=0x7f0500c1;
        public static final int later=0x7f050064;
        public static final int learning=0x7f050065;
        public static final int list_actions=0x7f050066;
        public static final int logout_from_dropbox=0x7f050067;
        public static final int menu_ads=0x7f050068;
        public static final int menu_show=0x7f050069;
        public static final int mixPanelToken=0x7f0500c2;
        public static final int no_thanks=0x7f05006a;
        public static final int nointernetconnection=0x7f05006b;
        public static final int option_currency=0x7f05006c;
        public static final int option_keep_screen=0x7f05006d;
        public static final int orientation=0x7f05006e;
        public static final int orientation_auto=0x7f05006f;
        public static final int orientation_landscape=0x7f050070;
        public static final int orientation_portrait=0x7f050071;
        public static final int owncurrency=0x7f050072;
        public static final int owncurrency_position_left=0x7f050073;
        public static final int owncurrency_position_right=0x7f050074;
        public static final int price=0x7f050075;
        public static final int priority=0x7f050076;
        public static final int product_apple=0x7f050077;
        public static final int product_bread=0x7f050078;
        public static final int product_broccoli=0x7f050079;
        public static final int product_carrots=0x7f05007a;
        public static final int product_eggs=0x7f05007b;
        public static final int product_eraser=0x7f05007c;
        public static final int product_garlic=0x7f05007d;
        public static final int product_milk=0x7f05007e;
        public static final int product_pencil=0x7f05007f;
        public static final int product_potatoes=0x7f050080;
        public static final int product_scissors=0x7f050081;
        public static final int product_stapler=0x7f050082;
        public static final int product_tomatoes=0x7f050083;
        public static final int product_water=0x7f050084;
        public static final int promo_code=0x7f0500ad;
        public static final int rate=0x7f050085;
        public static final int rate_message=0x7f050086;
        public static final int reload_vocabulary=0x7f0500ae;
        public static final int reminder=0x7f050087;
        public static final int remove_ads=0x7f050088;
        public static final int remove_ads_purchased_error=0x7f0500c3;
        public static final int remove_ads_purchased_ok=0x7f0500c4;
        public static final int remove_reminder=0x7f050089;
        public static final int restore_purchased=0x7f05008a;
        public static final int scanner_barcode=0x7f05008b;
        public static final int security_key=0x7f0500c5;
        public static final int set_reminder=0x7f05008c;
        public static final int slm_key=0x7f0500c6;
        public static final int sortModeAlphabetical=0x7f05008d;
        public static final int sortModeManualSorting=0x7f05008e;
        public static final int sortModeOrderOfAdding=0x7f05008f;
        public static final int sort_list=0x7f050090;
        public static final int store_picture_message=0x7f050019;
        public static final int store_picture_title=0x7f05001a;
        public static final int support=0x7f050091;
        public static final int synchronization=0x7f050092;
        public static final int tapjoyAppId=0x7f0500c7;
        public static final int tapjoySecretKey=0x7f0500c8;
        public static final int textnotmatched=0x7f050093;
        public static final int toast_reminder_is_set=0x7f050094;
        public static final int today=0x7f050095;
        public static final int tomorrow=0x7f050096;
        public static final int transCommuKey=0x7f0500c9;
        public static final int transCommuKeyDB=0x7f0500ca;
        public static final int transparency=0x7f050097;
        public static final int unit=0x7f050098;
        public static final int unit_box=0x7f050099;
        public static final int unit_btl=0x7f05009a;
        public static final int unit_gr=0x7f05009b;
        public static final int unit_kg=0x7f05009c;
        public static final int unit_l=0x7f05009d;
        public static final int unit_m=0x7f05009e;
        public static final int unit_pack=0x7f05009f;
        public static final int unit_pcs=0x7f0500a0;
        public static final int unit_pkg=0x7f0500a1;
        public static final int unit_sm=0x7f0500a2;
        public static final int unit_ten=0x7f0500a3;
        public static final int unit_unit=0x7f0500a4;
        public static final int version=0x7f0500a5;
        public static final int voice_search=0x7f0500a6;
        public static final int widget_dark_theme=0x7f0500a7;
        public static final int widget_light_theme=0x7f0500a8;
        public static final int widget_settings=0x7f0500a9;
        public static final int widget_text_size=0x7f0500aa;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Theme_IAPTheme=0x7f080002;
    }
    public static final class styleable {
        /**  Attributes that can be used with a AdsAttrs.
       @see #AdsAttrs_adSize
       @see #AdsAttrs_adSizes
       @see #AdsAttrs_adUnitId
     */
        public static final int[] AdsAttrs={
                0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
        */
        public static final int AdsAttrs_adSize=0;
        /**
          <p>This symbol is the offset where the {@link R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
        */
        public static final int AdsAttrs_adSizes=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
        */
        public static final int AdsAttrs_adUnitId=2;
        /**  Attributes that can be used with a LoadingImageView.
       @see #LoadingImageView_circleCrop
       @see #LoadingImageView_imageAspectRatio
       @see #LoadingImageView_imageAspectRatioAdjust
     */
        public static final int[] LoadingImageView={
                0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.
        */
        public static final int LoadingImageView_circleCrop=2;
        /**
          <p>This symbol is the offset where the {@link R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.
        */
        public static final int LoadingImageView_imageAspectRatio=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.
        */
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
        /**  Attributes that can be used with a SignInButton.
       @see #SignInButton_buttonSize
       @see #SignInButton_colorScheme
       @see #SignInButton_scopeUris
     */
        public static final int[] SignInButton={
                0x7f010006, 0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#buttonSize}
          attribute's value can be found in the {@link #SignInButton} array.
        */
        public static final int SignInButton_buttonSize=0;
        /**
          <p>This symbol is the offset where the {@link R.attr#colorScheme}
          attribute's value can be found in the {@link #SignInButton} array.
        */
        public static final int SignInButton_colorScheme=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#scopeUris}
          attribute's value can be found in the {@link #SignInButton} array.
        */
        public static final int SignInButton_scopeUris=2;
        /**  Attributes that can be used with a SlidingMenu.
       @see #SlidingMenu_behindOffset
       @see #SlidingMenu_behindScrollScale
       @see #SlidingMenu_behindWidth
       @see #SlidingMenu_fadeDegree
       @see #SlidingMenu_fadeEnabled
       @see #SlidingMenu_mode
       @see #SlidingMenu_selectorDrawable
       @see #SlidingMenu_selectorEnabled
       @see #SlidingMenu_shadowDrawable
       @see #SlidingMenu_shadowWidth
       @see #SlidingMenu_touchModeAbove
       @see #SlidingMenu_touchModeBehind
       @see #SlidingMenu_viewAbove
       @see #SlidingMenu_viewBehind
     */
        public static final int[] SlidingMenu={
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
                0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015, 0x7f010016
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#behindOffset}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindOffset=3;
        /**
          <p>This symbol is the offset where the {@link R.attr#behindScrollScale}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindScrollScale=5;
        /**
          <p>This symbol is the offset where the {@link R.attr#behindWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindWidth=4;
        /**
          <p>This symbol is the offset where the {@link R.attr#fadeDegree}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_fadeDegree=11;
        /**
          <p>This symbol is the offset where the {@link R.attr#fadeEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_fadeEnabled=10;
        /**
          <p>This symbol is the offset where the {@link R.attr#mode}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_mode=0;
        /**
          <p>This symbol is the offset where the {@link R.attr#selectorDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_selectorDrawable=13;
        /**
          <p>This symbol is the offset where the {@link R.attr#selectorEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_selectorEnabled=12;
        /**
          <p>This symbol is the offset where the {@link R.attr#shadowDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_shadowDrawable=8;
        /**
          <p>This symbol is the offset where the {@link R.attr#shadowWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_shadowWidth=9;
        /**
          <p>This symbol is the offset where the {@link R.attr#touchModeAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_touchModeAbove=6;
        /**
          <p>This symbol is the offset where the {@link R.attr#touchModeBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_touchModeBehind=7;
        /**
          <p>This symbol is the offset where the {@link R.attr#viewAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_viewAbove=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#viewBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_viewBehind=2;
    }
    public static final class xml {
        public static final int widget_metadata=0x7f040000;
    }
}
