package net.sylavel.witti.launcher;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class color {
    public static int aram_blue_t1 = 0x7f05001d;
    public static int aram_blue_t2 = 0x7f05001e;
    public static int aram_blue_t3 = 0x7f05001f;
    public static int aram_blue_t6 = 0x7f050020;
    public static int aram_blue_t7 = 0x7f050021;
    public static int aram_blue_t8 = 0x7f050022;
    public static int aram_gray_t1 = 0x7f050023;
    public static int aram_gray_t2 = 0x7f050024;
    public static int black = 0x7f050029;
    public static int black_alpha_20 = 0x7f05002a;
    public static int black_alpha_8 = 0x7f05002b;
    public static int black_shadow_50 = 0x7f05002c;
    public static int black_t20 = 0x7f05002d;
    public static int black_t30 = 0x7f05002e;
    public static int blue = 0x7f05002f;
    public static int btnDisable = 0x7f050036;
    public static int color_006FB3 = 0x7f05003b;
    public static int color_007ECC = 0x7f05003c;
    public static int color_181A1E = 0x7f05003d;
    public static int color_262626 = 0x7f05003e;
    public static int color_323A41 = 0x7f05003f;
    public static int color_43B7FF = 0x7f050040;
    public static int color_472F61 = 0x7f050041;
    public static int color_575757 = 0x7f050042;
    public static int color_57B400 = 0x7f050043;
    public static int color_5971AD = 0x7f050044;
    public static int color_5D5D5D = 0x7f050045;
    public static int color_5E4030 = 0x7f050046;
    public static int color_5F5F5F = 0x7f050047;
    public static int color_692E1C = 0x7f050048;
    public static int color_6F7885 = 0x7f050049;
    public static int color_7543FF = 0x7f05004a;
    public static int color_7A5B29 = 0x7f05004b;
    public static int color_7C776D = 0x7f05004c;
    public static int color_7D7D7D = 0x7f05004d;
    public static int color_856DA0 = 0x7f05004e;
    public static int color_87CF44 = 0x7f05004f;
    public static int color_8B83FF = 0x7f050050;
    public static int color_979797 = 0x7f050051;
    public static int color_999999 = 0x7f050052;
    public static int color_A3A3A3 = 0x7f050053;
    public static int color_ADADAD = 0x7f050054;
    public static int color_AFAFAF = 0x7f050055;
    public static int color_C6CFDA = 0x7f050056;
    public static int color_CCCCCC = 0x7f050057;
    public static int color_CDCDCD = 0x7f050058;
    public static int color_D9D9D9 = 0x7f050059;
    public static int color_D9DCE6 = 0x7f05005a;
    public static int color_DFE2EC = 0x7f05005b;
    public static int color_E5EDF9 = 0x7f05005c;
    public static int color_E7E5FF = 0x7f05005d;
    public static int color_E9E9E9 = 0x7f05005e;
    public static int color_F0F0F0 = 0x7f05005f;
    public static int color_F3F3F3 = 0x7f050060;
    public static int color_F4F4F4 = 0x7f050061;
    public static int color_F9F9F9 = 0x7f050062;
    public static int color_FF2323 = 0x7f050063;
    public static int color_FF4444 = 0x7f050064;
    public static int color_FFBF5E = 0x7f050065;
    public static int color_FFDA54 = 0x7f050066;
    public static int color_FFE999 = 0x7f050067;
    public static int color_FFF8DF = 0x7f050068;
    public static int color_FFFAC2 = 0x7f050069;
    public static int color_FFFCB2 = 0x7f05006a;
    public static int color_black = 0x7f05006b;
    public static int color_theme_widget_1 = 0x7f05006c;
    public static int gray_43 = 0x7f050080;
    public static int gray_60 = 0x7f050081;
    public static int gray_70 = 0x7f050082;
    public static int gray_b9 = 0x7f050083;
    public static int gray_c2 = 0x7f050084;
    public static int gray_cc = 0x7f050085;
    public static int gray_d2 = 0x7f050086;
    public static int home_background = 0x7f050089;
    public static int ic_launcher_background = 0x7f05008a;
    public static int popupCancelBtn = 0x7f050099;
    public static int popupContain = 0x7f05009a;
    public static int popupOkBtn = 0x7f05009b;
    public static int popupText = 0x7f05009c;
    public static int popupTitle = 0x7f05009d;
    public static int red = 0x7f0500a6;
    public static int test_background_01 = 0x7f0500b3;
    public static int test_background_02 = 0x7f0500b4;
    public static int test_background_03 = 0x7f0500b5;
    public static int transparent = 0x7f0500b8;
    public static int white = 0x7f0500bb;
    public static int white_alpha_90 = 0x7f0500bc;
    public static int witti_blue_01 = 0x7f0500bd;
    public static int witti_blue_02 = 0x7f0500be;
    public static int witti_blue_03 = 0x7f0500bf;
    public static int witti_blue_04 = 0x7f0500c0;
    public static int witti_blue_05 = 0x7f0500c1;
    public static int witti_blue_menu_01 = 0x7f0500c2;
    public static int witti_blue_menu_02 = 0x7f0500c3;
    public static int witti_blue_menu_03 = 0x7f0500c4;
    public static int witti_gray_01 = 0x7f0500c5;
    public static int witti_orange_05 = 0x7f0500c6;
    public static int witti_red_00 = 0x7f0500c7;
    public static int witti_red_01 = 0x7f0500c8;
    public static int witti_settings_bg = 0x7f0500c9;
    public static int witti_yellow_01 = 0x7f0500ca;
    public static int witti_yellow_05 = 0x7f0500cb;
    public static int witti_yellow_06 = 0x7f0500cc;

    private color() {}
  }

  public static final class drawable {
    public static int abc = 0x7f070001;
    public static int android_svgrepo_com = 0x7f070051;
    public static int app_drawer_bg = 0x7f070052;
    public static int app_file_symbol_svgrepo_com = 0x7f070053;
    public static int back_svgrepo_com = 0x7f070054;
    public static int battery = 0x7f070055;
    public static int battery_charge = 0x7f070056;
    public static int battery_green = 0x7f070057;
    public static int battery_red = 0x7f070058;
    public static int bluetooth_svgrepo_com = 0x7f070059;
    public static int book_show = 0x7f07005a;
    public static int btn_alarm = 0x7f07005b;
    public static int btn_all = 0x7f07005c;
    public static int btn_all_hover = 0x7f07005d;
    public static int btn_aramtable = 0x7f07005e;
    public static int btn_aramtable_hover = 0x7f07005f;
    public static int btn_booktable = 0x7f070060;
    public static int btn_booktable_hover = 0x7f070061;
    public static int btn_check_blue = 0x7f070062;
    public static int btn_check_gray = 0x7f070063;
    public static int btn_check_off = 0x7f070064;
    public static int btn_check_on = 0x7f070065;
    public static int btn_mew = 0x7f07006a;
    public static int btn_mew_hover = 0x7f07006b;
    public static int btn_mewhome = 0x7f07006c;
    public static int btn_munu = 0x7f07006d;
    public static int btn_scroll_dot = 0x7f070072;
    public static int btn_setting = 0x7f070073;
    public static int btn_tvtable = 0x7f070074;
    public static int btn_tvtable_hover = 0x7f070075;
    public static int btn_wittylibrary = 0x7f070076;
    public static int btn_wittytv = 0x7f070077;
    public static int bus = 0x7f070078;
    public static int check_green = 0x7f070079;
    public static int china_svgrepo_com = 0x7f07007a;
    public static int clock_islam_svgrepo_com = 0x7f07007b;
    public static int clock_svgrepo_com = 0x7f07007c;
    public static int del_text_field = 0x7f070090;
    public static int device_multiplesmartphones_svgrepo_com = 0x7f070091;
    public static int device_svgrepo_com = 0x7f070092;
    public static int home_bg = 0x7f070095;
    public static int home_star = 0x7f070096;
    public static int home_temp_img = 0x7f070097;
    public static int i_3month = 0x7f070098;
    public static int i_profile = 0x7f070099;
    public static int ic_app_drawer = 0x7f07009a;
    public static int ic_back = 0x7f07009b;
    public static int ic_bluetooth = 0x7f07009c;
    public static int ic_bluetooth_white = 0x7f07009d;
    public static int ic_china = 0x7f0700a4;
    public static int ic_class = 0x7f0700a5;
    public static int ic_close_button = 0x7f0700a6;
    public static int ic_customer_service = 0x7f0700a7;
    public static int ic_device_information = 0x7f0700a8;
    public static int ic_korea = 0x7f0700a9;
    public static int ic_language = 0x7f0700aa;
    public static int ic_launcher_background = 0x7f0700ab;
    public static int ic_launcher_foreground = 0x7f0700ac;
    public static int ic_password_un_visible = 0x7f0700ad;
    public static int ic_password_visible = 0x7f0700ae;
    public static int ic_preferences = 0x7f0700af;
    public static int ic_report = 0x7f0700b0;
    public static int ic_safe = 0x7f0700b1;
    public static int ic_toast = 0x7f0700b2;
    public static int ic_usa = 0x7f0700b3;
    public static int ic_wifi = 0x7f0700b4;
    public static int ic_wifi_error = 0x7f0700b5;
    public static int id_card_svgrepo_com = 0x7f0700b6;
    public static int image_pero = 0x7f0700b7;
    public static int img_robot = 0x7f0700b8;
    public static int initialize_bg = 0x7f0700b9;
    public static int key_password_svgrepo_com = 0x7f0700ba;
    public static int little_red_riding_hood_svgrepo_com = 0x7f0700bb;
    public static int lock_gray = 0x7f0700bc;
    public static int login_back = 0x7f0700bd;
    public static int login_result_bg = 0x7f0700be;
    public static int logo_wittybok = 0x7f0700bf;
    public static int main_coach_mark = 0x7f0700c0;
    public static int man = 0x7f0700c1;
    public static int password_svgrepo_com = 0x7f0700cf;
    public static int phone_handle_svgrepo_com = 0x7f0700d0;
    public static int pw_un_visible = 0x7f0700d1;
    public static int pw_visible = 0x7f0700d2;
    public static int reward = 0x7f0700d3;
    public static int reward_back = 0x7f0700d4;
    public static int robot_error = 0x7f0700d5;
    public static int robot_happy = 0x7f0700d6;
    public static int robot_sleep = 0x7f0700d7;
    public static int safe_num_lock = 0x7f0700d8;
    public static int safe_num_lock_complete = 0x7f0700d9;
    public static int safe_num_lock_fail = 0x7f0700da;
    public static int safe_number_bg = 0x7f0700db;
    public static int safe_number_dot = 0x7f0700dc;
    public static int sales = 0x7f0700dd;
    public static int service_workers_svgrepo_com = 0x7f0700de;
    public static int shadow = 0x7f0700df;
    public static int shape_rounded_rect_line = 0x7f0700e0;
    public static int south_korea_svgrepo_com = 0x7f0700e1;
    public static int start_screen = 0x7f0700e2;
    public static int toast_popup_icon_caution = 0x7f0700e4;
    public static int today_clear = 0x7f0700e5;
    public static int today_study = 0x7f0700e6;
    public static int toggle_off = 0x7f0700e7;
    public static int toggle_on = 0x7f0700e8;
    public static int tv_show = 0x7f0700eb;
    public static int united_states_svgrepo_com = 0x7f0700ec;
    public static int update_back = 0x7f0700ed;
    public static int update_bg = 0x7f0700ee;
    public static int update_title = 0x7f0700ef;
    public static int whale = 0x7f0700f0;
    public static int wifi_icon = 0x7f0700f1;
    public static int wifi_svgrepo_com = 0x7f0700f2;
    public static int witti_bus = 0x7f0700f3;
    public static int witty_padlock = 0x7f0700f4;
    public static int wittypang = 0x7f0700f5;
    public static int wittyticket = 0x7f0700f6;
    public static int woman = 0x7f0700f7;

    private drawable() {}
  }

  public static final class font {
    public static int nanumsquare = 0x7f080000;
    public static int nanumsquarebold = 0x7f080001;
    public static int nanumsquareeb = 0x7f080002;
    public static int nanumsquarelight = 0x7f080003;
    public static int tmoneyroundwindextrabold = 0x7f080004;
    public static int tmoneyroundwindregular = 0x7f080005;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_round = 0x7f0d0001;
    public static int ic_wittybox = 0x7f0d0002;
    public static int ic_wittybox_round = 0x7f0d0003;

    private mipmap() {}
  }

  public static final class raw {
    public static int btn_sound = 0x7f0e0000;
    public static int play_main_balloon_01 = 0x7f0e0003;
    public static int play_main_balloon_02 = 0x7f0e0004;
    public static int play_main_balloon_03 = 0x7f0e0005;
    public static int play_main_balloon_04 = 0x7f0e0006;
    public static int play_main_balloon_05 = 0x7f0e0007;
    public static int play_main_balloon_06 = 0x7f0e0008;
    public static int play_main_balloon_07 = 0x7f0e0009;
    public static int play_main_car = 0x7f0e000a;
    public static int play_main_flag = 0x7f0e000b;
    public static int play_main_fog = 0x7f0e000c;
    public static int play_main_screen = 0x7f0e000d;
    public static int test_background = 0x7f0e000e;
    public static int test_background2 = 0x7f0e000f;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 0x7f0f001c;
    public static int class_setting = 0x7f0f0024;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f0f0027;
    public static int customer_service_center = 0x7f0f003a;
    public static int developer_mode = 0x7f0f003d;
    public static int device_admin = 0x7f0f003e;
    public static int device_admin_description = 0x7f0f003f;
    public static int device_information = 0x7f0f0040;
    public static int gcm_defaultSenderId = 0x7f0f0042;
    public static int google_api_key = 0x7f0f0043;
    public static int google_app_id = 0x7f0f0044;
    public static int google_crash_reporting_api_key = 0x7f0f0045;
    public static int google_storage_bucket = 0x7f0f0046;
    public static int language_settings = 0x7f0f0049;
    public static int preferences = 0x7f0f0085;
    public static int project_id = 0x7f0f0086;
    public static int safe_setting = 0x7f0f0089;

    private string() {}
  }

  public static final class style {
    public static int Theme_WittiLauncherAndroid = 0x7f10010f;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f120000;
    public static int data_extraction_rules = 0x7f120001;
    public static int device_admin_receiver = 0x7f120002;
    public static int file_paths = 0x7f120003;
    public static int locales_config = 0x7f120005;

    private xml() {}
  }
}
