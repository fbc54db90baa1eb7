package com.dorlevik.please;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary=2131099719;

    public static int colorPrimaryDark=2131099720;

    public static int iconBackground=2131099835;

    public static int splashscreen_background=2131100399;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_images_alert1=2131230864;

    public static int assets_images_appfeature=2131230865;

    public static int assets_images_banners_banner=2131230866;

    public static int assets_images_banners_banner1=2131230867;

    public static int assets_images_banners_rewards=2131230868;

    public static int assets_images_camera_scan=2131230869;

    public static int assets_images_current_map_marker=2131230870;

    public static int assets_images_ecardscanner=2131230871;

    public static int assets_images_ecardsetting=2131230872;

    public static int assets_images_esample_view=2131230873;

    public static int assets_images_fall_user=2131230874;

    public static int assets_images_female=2131230875;

    public static int assets_images_google_play_small=2131230876;

    public static int assets_images_help_icon=2131230877;

    public static int assets_images_loading=2131230878;

    public static int assets_images_logo=2131230879;

    public static int assets_images_logo_round=2131230880;

    public static int assets_images_logo_w=2131230881;

    public static int assets_images_male=2131230882;

    public static int assets_images_map=2131230883;

    public static int assets_images_map_marker=2131230884;

    public static int assets_images_notification_alert=2131230885;

    public static int assets_images_offline=2131230886;

    public static int assets_images_online=2131230887;

    public static int assets_images_profile=2131230888;

    public static int assets_images_profile_back=2131230889;

    public static int assets_images_scanner_camera=2131230890;

    public static int assets_images_scanner_qrcode=2131230891;

    public static int assets_images_scanner_qrcodeoffline=2131230892;

    public static int assets_images_states_andhra=2131230893;

    public static int assets_images_states_gujrat=2131230894;

    public static int assets_images_states_maharashtra=2131230895;

    public static int assets_images_states_telangana=2131230896;

    public static int ic_icon_large=2131231027;

    public static int ic_launcher_background=2131231029;

    public static int ic_notification=2131231037;

    public static int node_modules_reactnavigation_elements_src_assets_backicon=2131231068;

    public static int node_modules_reactnavigation_elements_src_assets_backiconmask=2131231069;

    public static int rn_edit_text_material=2131231084;

    public static int splashscreen=2131231094;

    public static int splashscreen_image=2131231095;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port=2131427382;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=2131623936;

    public static int ic_launcher_foreground=2131623937;

    public static int ic_launcher_round=2131623938;
  }

  public static final class raw {
    private raw() {}

    public static int assets_audios_emergency=2131755008;

    public static int assets_fonts_app_icons=2131755009;

    public static int emergency=2131755010;

    public static int emergency_default=2131755011;

    public static int emergencysirenon=2131755012;

    public static int entersafezone=2131755013;

    public static int exitsafezone=2131755014;

    public static int insidesafezone=2131755016;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign=2131755017;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo=2131755018;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons=2131755019;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather=2131755020;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome=2131755021;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands=2131755022;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular=2131755023;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid=2131755024;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands=2131755025;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular=2131755026;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid=2131755027;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto=2131755028;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation=2131755029;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons=2131755030;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons=2131755031;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons=2131755032;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons=2131755033;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons=2131755034;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial=2131755035;
  }

  public static final class string {
    private string() {}

    public static int app_name=2131820575;

    public static int default_web_client_id=2131820640;

    public static int expo_runtime_version=2131820702;

    public static int expo_splash_screen_resize_mode=2131820703;

    public static int expo_splash_screen_status_bar_translucent=2131820704;

    public static int expo_system_ui_user_interface_style=2131820705;

    public static int gcm_defaultSenderId=2131820720;

    public static int google_api_key=2131820724;

    public static int google_app_id=2131820725;

    public static int google_crash_reporting_api_key=2131820726;

    public static int google_maps_key=2131820727;

    public static int google_storage_bucket=2131820728;

    public static int notification_sound=2131820811;

    public static int project_id=2131820818;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=2131886090;

    public static int ResetEditText=2131886426;

    public static int Theme_App_SplashScreen=2131886637;
  }

  public static final class xml {
    private xml() {}

    public static int device_owner_receiver=2132017153;
  }
}
