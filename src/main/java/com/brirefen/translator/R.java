package com.brirefen.translator;

  public final class R {
          public static final class array {
                  public static final int languages=0x7f090000;
                  public static final int languages_auto_detect=0x7f090001;
                  public static final int languages_values=0x7f090002;
          }
          public static final class attr {
          }
          public static final class color {
                  public static final int color_name=0x7f040000;
                  public static final int gray=0x7f040001;
                  public static final int gray_trans=0x7f040002;
                  public static final int white=0x7f040003;
          }
          public static final class dimen {
                  public static final int ball_radius=0x7f050002;
                  public static final int font_size=0x7f050003;
                  public static final int textview_height=0x7f050000;
                  public static final int textview_width=0x7f050001;
          }
          public static final class drawable {
                  public static final int bkg_main=0x7f020000;
                  public static final int bkg_text=0x7f020001;
                  public static final int btn_play_sound=0x7f020002;
                  public static final int btn_select_language=0x7f020003;
                  public static final int btn_share=0x7f020004;
                  public static final int btn_translate=0x7f020005;
                  public static final int check_box_selector_language=0x7f020006;
                  public static final int from_language_description=0x7f020007;
                  public static final int header_logo=0x7f020008;
                  public static final int ic=0x7f020009;
                  public static final int icc=0x7f02000a;
                  public static final int main_separator=0x7f02000b;
                  public static final int spinner_btn_close=0x7f02000c;
                  public static final int spinner_language_background=0x7f02000d;
                  public static final int spinner_list_item_deselected=0x7f02000e;
                  public static final int spinner_list_item_selected=0x7f02000f;
                  public static final int spinner_list_separator=0x7f020010;
          }
          public static final class id {
                  public static final int button_language_item_check=0x7f06000c;
                  public static final int button_language_menu_close=0x7f060009;
                  public static final int button_main_sare=0x7f060007;
                  public static final int button_main_translate=0x7f060001;
                  public static final int button_main_trasnalte_sound=0x7f060006;
                  public static final int edit_text_main_text_to_translate=0x7f060000;
                  public static final int edit_view_main_translated_text=0x7f060005;
                  public static final int linearAdMob=0x7f060012;
                  public static final int linear_temp=0x7f06000d;
                  public static final int list_view_main_menu=0x7f060008;
                  public static final int relative_menu=0x7f06000a;
                  public static final int scroll_view_main_text_translated=0x7f060004;
                  public static final int spinner_main_from_language=0x7f060002;
                  public static final int spinner_main_to_language=0x7f060003;
                  public static final int temp_choose_language=0x7f060014;
                  public static final int temp_from=0x7f06000e;
                  public static final int temp_img_from=0x7f06000f;
                  public static final int temp_img_to=0x7f060011;
                  public static final int temp_to=0x7f060010;
                  public static final int text_view_language_item_title=0x7f06000b;
                  public static final int viewback=0x7f060013;
          }
          public static final class integer {
                  public static final int integer_name=0x7f070000;
                  public static final int network_timeout=0x7f070001;
          }
          public static final class layout {
                  public static final int language_menu_item=0x7f030000;
                  public static final int main=0x7f030001;
          }
          public static final class string {
        	  	  public static final int app_name=0x7f080001;
          		  public static final int hello=0x7f080000;
                  public static final int POST=0x7f080020;
                  public static final int GET=0x7f08001f;
                  public static final int api_appID=0x7f080019;
                  public static final int api_key=0x7f080014;
                  public static final int api_source_language=0x7f08001b;
                  public static final int api_target_language=0x7f08001c;
                  public static final int api_text=0x7f08001a;
                  public static final int api_url=0x7f080015;
                  public static final int api_url_action_detect=0x7f080017;
                  public static final int api_url_action_speak=0x7f080018;
                  public static final int api_url_action_translate=0x7f080016;
                  public static final int cancel=0x7f080008;
                  public static final int choose_language_promt=0x7f080021;
                  public static final int error=0x7f08000c;
                  public static final int error_message=0x7f08000d;
                  public static final int from=0x7f080024;
                  public static final int language=0x7f08001e;
                  public static final int language_field_empty=0x7f08000f;
                  public static final int language_not_supported=0x7f08000e;
                  public static final int loading_pealse_wait=0x7f080007;
                  public static final int no=0x7f080009;
                  public static final int no_gps=0x7f080003;
                  public static final int no_gps_settings=0x7f080005;
                  public static final int no_internet=0x7f080002;
                  public static final int no_internet_network_settings=0x7f080004;
                  public static final int ok=0x7f080006;
                  public static final int share=0x7f080022;
                  public static final int share_message_did=0x7f080011;
                  public static final int share_message_means=0x7f080012;
                  public static final int share_message_on=0x7f080013;
                  public static final int share_via=0x7f080010;
                  public static final int string=0x7f08001d;
                  public static final int to=0x7f080025;
                  public static final int translate=0x7f080023;
                  public static final int warning=0x7f08000b;
                  public static final int yes=0x7f08000a;
          }
          public static final class style {
                  public static final int DefaultHW=0x7f0a0000;
                  public static final int DefaultHW_ButtonInMain=0x7f0a0005;
                  public static final int DefaultHW_FillParentHeight=0x7f0a0002;
                  public static final int DefaultHW_FillParentHeightWidth=0x7f0a0003;
                  public static final int DefaultHW_FillParentWidth=0x7f0a0001;
                  public static final int DefaultHW_FillParentWidth_EditTextTranslate=0x7f0a0004;
                  public static final int DefaultHW_FillParentWidth_LinearLayoutMargin=0x7f0a0006;
                  public static final int DefaultHW_FillParentWidth_SpinnerLanguage=0x7f0a0007;
          }
          public static final class styleable {
                  public static final int[] Gallery={
                                  0x0101004c
                  };
                  public static final int Gallery_android_galleryItemBackground=0;
          }
  }
