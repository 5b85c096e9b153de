package com.google.firebase.firebase_common;

public final class R {

  public static final class attr {
    public static final int font = 2130772450;
    public static final int fontProviderAuthority = 2130772443;
    public static final int fontProviderCerts = 2130772446;
    public static final int fontProviderFetchStrategy = 2130772447;
    public static final int fontProviderFetchTimeout = 2130772448;
    public static final int fontProviderPackage = 2130772444;
    public static final int fontProviderQuery = 2130772445;
    public static final int fontStyle = 2130772449;
    public static final int fontWeight = 2130772451;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131755010;
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131820544;
    public static final int notification_icon_bg_color = 2131820762;
    public static final int primary_text_default_material_dark = 2131820772;
    public static final int ripple_material_light = 2131820789;
    public static final int secondary_text_default_material_dark = 2131820792;
    public static final int secondary_text_default_material_light = 2131820793;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131559718;
    public static final int compat_button_inset_vertical_material = 2131559719;
    public static final int compat_button_padding_horizontal_material = 2131559720;
    public static final int compat_button_padding_vertical_material = 2131559721;
    public static final int compat_control_corner_material = 2131559722;
    public static final int notification_action_icon_size = 2131559839;
    public static final int notification_action_text_size = 2131559840;
    public static final int notification_big_circle_margin = 2131559841;
    public static final int notification_content_margin_start = 2131559455;
    public static final int notification_large_icon_height = 2131559842;
    public static final int notification_large_icon_width = 2131559843;
    public static final int notification_main_column_padding_top = 2131559456;
    public static final int notification_media_narrow_margin = 2131559457;
    public static final int notification_right_icon_size = 2131559844;
    public static final int notification_right_side_padding_top = 2131559453;
    public static final int notification_small_icon_background_padding = 2131559845;
    public static final int notification_small_icon_size_as_large = 2131559846;
    public static final int notification_subtext_size = 2131559847;
    public static final int notification_top_pad = 2131559848;
    public static final int notification_top_pad_large_text = 2131559849;
  }

  public static final class drawable {
    public static final int notification_action_background = 2130839972;
    public static final int notification_bg = 2130839974;
    public static final int notification_bg_low = 2130839975;
    public static final int notification_bg_low_normal = 2130839976;
    public static final int notification_bg_low_pressed = 2130839977;
    public static final int notification_bg_normal = 2130839978;
    public static final int notification_bg_normal_pressed = 2130839979;
    public static final int notification_icon_background = 2130839980;
    public static final int notification_template_icon_bg = 2130840332;
    public static final int notification_template_icon_low_bg = 2130840333;
    public static final int notification_tile_bg = 2130839981;
    public static final int notify_panel_notification_icon_bg = 2130839984;
  }

  public static final class id {
    public static final int action_container = 2131889317;
    public static final int action_divider = 2131889328;
    public static final int action_image = 2131889318;
    public static final int action_text = 2131889319;
    public static final int actions = 2131889329;
    public static final int async = 2131886183;
    public static final int blocking = 2131886184;
    public static final int chronometer = 2131889326;
    public static final int forever = 2131886185;
    public static final int icon = 2131886258;
    public static final int icon_group = 2131889330;
    public static final int info = 2131889327;
    public static final int italic = 2131886186;
    public static final int line1 = 2131886090;
    public static final int line3 = 2131886091;
    public static final int normal = 2131886138;
    public static final int notification_background = 2131889321;
    public static final int notification_main_column = 2131889323;
    public static final int notification_main_column_container = 2131889322;
    public static final int right_icon = 2131889331;
    public static final int right_side = 2131889324;
    public static final int text = 2131886106;
    public static final int text2 = 2131886107;
    public static final int time = 2131889325;
    public static final int title = 2131886111;
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131623943;
    public static final int google_play_services_version = 2131623947;
    public static final int status_bar_notification_info_maxnum = 2131623954;
  }

  public static final class layout {
    public static final int notification_action = 2131034662;
    public static final int notification_action_tombstone = 2131034663;
    public static final int notification_template_custom_big = 2131034665;
    public static final int notification_template_icon_group = 2131034666;
    public static final int notification_template_part_chronometer = 2131034667;
    public static final int notification_template_part_time = 2131034668;
  }

  public static final class string {
    public static final int common_google_play_services_unknown_issue = 2131427363;
    public static final int status_bar_notification_info_overflow = 2131427388;
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131689611;
    public static final int TextAppearance_Compat_Notification_Info = 2131689612;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689901;
    public static final int TextAppearance_Compat_Notification_Time = 2131689613;
    public static final int TextAppearance_Compat_Notification_Title = 2131689614;
    public static final int Widget_Compat_NotificationActionContainer = 2131689619;
    public static final int Widget_Compat_NotificationActionText = 2131689620;
  }

  public static final class styleable {
    public static final int[] FontFamily = { 2130772443, 2130772444, 2130772445, 2130772446, 2130772447, 2130772448 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 6;
    public static final int FontFamilyFont_fontStyle = 5;
    public static final int FontFamilyFont_fontVariationSettings = 8;
    public static final int FontFamilyFont_fontWeight = 7;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130772449, 2130772450, 2130772451, 2130772452, 2130772453 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
  }
}
