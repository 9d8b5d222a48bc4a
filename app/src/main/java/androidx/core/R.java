package androidx.core;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624041;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427440;
        public static final int notification_action_tombstone = 2131427441;
        public static final int notification_template_custom_big = 2131427448;
        public static final int notification_template_icon_group = 2131427449;
        public static final int notification_template_part_chronometer = 2131427453;
        public static final int notification_template_part_time = 2131427454;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296271;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230741;
        public static final int action_divider = 2131230743;
        public static final int action_image = 2131230744;
        public static final int action_text = 2131230750;
        public static final int actions = 2131230751;
        public static final int async = 2131230760;
        public static final int blocking = 2131230778;
        public static final int chronometer = 2131230816;
        public static final int forever = 2131230877;
        public static final int icon = 2131230894;
        public static final int icon_group = 2131230895;
        public static final int info = 2131230900;
        public static final int italic = 2131230902;
        public static final int line1 = 2131230916;
        public static final int line3 = 2131230917;
        public static final int normal = 2131230968;
        public static final int notification_background = 2131230969;
        public static final int notification_main_column = 2131230970;
        public static final int notification_main_column_container = 2131230971;
        public static final int right_icon = 2131231011;
        public static final int right_side = 2131231012;
        public static final int tag_transition_group = 2131231088;
        public static final int tag_unhandled_key_event_manager = 2131231089;
        public static final int tag_unhandled_key_listeners = 2131231090;
        public static final int text = 2131231095;
        public static final int text2 = 2131231096;
        public static final int time = 2131231105;
        public static final int title = 2131231107;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165374;
        public static final int notification_bg = 2131165375;
        public static final int notification_bg_low = 2131165376;
        public static final int notification_bg_low_normal = 2131165377;
        public static final int notification_bg_low_pressed = 2131165378;
        public static final int notification_bg_normal = 2131165379;
        public static final int notification_bg_normal_pressed = 2131165380;
        public static final int notification_icon_background = 2131165381;
        public static final int notification_template_icon_bg = 2131165382;
        public static final int notification_template_icon_low_bg = 2131165383;
        public static final int notification_tile_bg = 2131165384;
        public static final int notify_panel_notification_icon_bg = 2131165385;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099729;
        public static final int compat_button_inset_vertical_material = 2131099730;
        public static final int compat_button_padding_horizontal_material = 2131099731;
        public static final int compat_button_padding_vertical_material = 2131099732;
        public static final int compat_control_corner_material = 2131099733;
        public static final int compat_notification_large_icon_max_height = 2131099734;
        public static final int compat_notification_large_icon_max_width = 2131099735;
        public static final int notification_action_icon_size = 2131099852;
        public static final int notification_action_text_size = 2131099853;
        public static final int notification_big_circle_margin = 2131099854;
        public static final int notification_content_margin_start = 2131099855;
        public static final int notification_large_icon_height = 2131099856;
        public static final int notification_large_icon_width = 2131099857;
        public static final int notification_main_column_padding_top = 2131099858;
        public static final int notification_media_narrow_margin = 2131099859;
        public static final int notification_right_icon_size = 2131099860;
        public static final int notification_right_side_padding_top = 2131099861;
        public static final int notification_small_icon_background_padding = 2131099862;
        public static final int notification_small_icon_size_as_large = 2131099863;
        public static final int notification_subtext_size = 2131099864;
        public static final int notification_top_pad = 2131099865;
        public static final int notification_top_pad_large_text = 2131099866;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034230;
        public static final int notification_icon_bg_color = 2131034231;
        public static final int ripple_material_light = 2131034242;
        public static final int secondary_text_default_material_light = 2131034244;

        private color() {
        }
    }

    public static final class attr {
        public static final int alpha = 2130903079;
        public static final int font = 2130903256;
        public static final int fontProviderAuthority = 2130903258;
        public static final int fontProviderCerts = 2130903259;
        public static final int fontProviderFetchStrategy = 2130903260;
        public static final int fontProviderFetchTimeout = 2130903261;
        public static final int fontProviderPackage = 2130903262;
        public static final int fontProviderQuery = 2130903263;
        public static final int fontStyle = 2130903264;
        public static final int fontVariationSettings = 2130903265;
        public static final int fontWeight = 2130903266;
        public static final int ttcIndex = 2130903570;

        private attr() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689755;
        public static final int TextAppearance_Compat_Notification_Info = 2131689756;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689758;
        public static final int TextAppearance_Compat_Notification_Time = 2131689761;
        public static final int TextAppearance_Compat_Notification_Title = 2131689763;
        public static final int Widget_Compat_NotificationActionContainer = 2131689931;
        public static final int Widget_Compat_NotificationActionText = 2131689932;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_android_alpha = 0x00000001;
        public static final int ColorStateListItem_android_color = 0x00000000;
        public static final int ColorStateListItem_alpha = 0x00000002;

        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static final int FontFamilyFont_font = 0x00000005;
        public static final int FontFamilyFont_fontStyle = 0x00000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static final int FontFamilyFont_fontWeight = 0x00000008;
        public static final int FontFamilyFont_ttcIndex = 0x00000009;

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;

        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        public static final int[] ColorStateListItem = {
                16843173, 16843551, 2130903079
        };

        public static final int[] FontFamily = {
                2130903258, 2130903259, 2130903260, 2130903261, 2130903262,
                2130903263
        };

        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130903256,
                2130903264, 2130903265, 2130903266, 2130903570
        };
        public static final int[] GradientColor = {
                16843165, 16843166, 16843169,
                16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051
        };
        public static final int[] GradientColorItem = {
                16843173, 16844052
        };

        private styleable() {
        }
    }
}
