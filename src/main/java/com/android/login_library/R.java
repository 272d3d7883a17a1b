package com.android.login_library;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static final int ld_contact_service                   = 0x7f080268;
        public static final int ld_contact_service_bg                = 0x7f080269;
        public static final int ld_contact_service_click             = 0x7f08026a;
        public static final int ld_dialog_back_icon                  = 0x7f080274;
        public static final int ld_dialog_base_bg                    = 0x7f080276;
        public static final int ld_leiguoyun_logo                    = 0x7f080283;
        public static final int ld_loading_black                     = 0x7f080284;
        public static final int ld_login_dialog_btn_enabled          = 0x7f080285;
        public static final int ld_login_dialog_btn_enabled_lgy      = 0x7f080286;
        public static final int ld_login_dialog_btn_enabled_xdy      = 0x7f080287;
        public static final int ld_login_dialog_btn_pressed_shape    = 0x7f080288;
        public static final int ld_login_dialog_btn_selector         = 0x7f080289;
        public static final int ld_login_dialog_btn_selector_lgy     = 0x7f08028a;
        public static final int ld_login_dialog_btn_selector_xdy     = 0x7f08028b;
        public static final int ld_login_dialog_btn_shape            = 0x7f08028c;
        public static final int ld_login_dialog_edittext_bg          = 0x7f08028d;
        public static final int ld_logo                              = 0x7f08028e;
        public static final int ld_logo1                             = 0x7f08028f;
        public static final int ld_qq_login_bg                       = 0x7f080297;
        public static final int ld_qq_scan_login_icon                = 0x7f080298;
        public static final int ld_qq_wx_dialog_close_icon           = 0x7f080299;
        public static final int ld_user_data_loading_1               = 0x7f0802a2;
        public static final int ld_user_data_loading_2               = 0x7f0802a3;
        public static final int ld_user_data_loading_3               = 0x7f0802a4;
        public static final int ld_user_data_loading_4               = 0x7f0802a5;
        public static final int ld_user_data_loading_5               = 0x7f0802a6;
        public static final int ld_user_data_loading_6               = 0x7f0802a7;
        public static final int ld_user_data_loading_7               = 0x7f0802a8;
        public static final int ld_user_data_loading_8               = 0x7f0802a9;
        public static final int ld_yun_phone_logo                    = 0x7f0802ad;
    }

    public static final class id {
        private id() {}
        public static final int activity_layout                      = 0x7f09008e;
        public static final int app_login_btn                        = 0x7f0900ac;
        public static final int back_tv                              = 0x7f0900e7;
        public static final int close                                = 0x7f09018a;
        public static final int contact_service_view                 = 0x7f0901ad;
        public static final int kkk_loading_img                      = 0x7f090355;
        public static final int kkk_loading_message                  = 0x7f090356;
        public static final int ld_logo                              = 0x7f09036a;
        public static final int loading_img                          = 0x7f0903c9;
        public static final int login_layout                         = 0x7f0903d2;
        public static final int login_loading_layout                 = 0x7f0903d4;
        public static final int qq_app_login_btn                     = 0x7f0905a4;
        public static final int qq_scan_login_btn                    = 0x7f0905a6;
        public static final int qrcode_desc_layout                   = 0x7f0905a8;
        public static final int qrcode_shade_layout                  = 0x7f0905ab;
        public static final int reset_scan_tx                        = 0x7f0905f1;
        public static final int scan_status_tx                       = 0x7f090670;
        public static final int title_tv                             = 0x7f090769;
        public static final int wx_qrcode_img                        = 0x7f09092a;
    }

    public static final class layout {
        private layout() {}
        public static final int ld_login_activity_layout             = 0x7f0c01b7;
        public static final int ld_qq_login_dialog_layout            = 0x7f0c01b9;
        public static final int ld_wx_login_dialog_layout            = 0x7f0c01bd;
    }

    public static final class string {
        private string() {}
        public static final int app_name                             = 0x7f110066;
        public static final int ld_login_back                        = 0x7f1101e8;
        public static final int ld_login_close                       = 0x7f1101e9;
        public static final int ld_login_loading                     = 0x7f1101ea;
        public static final int ld_login_request_invalid             = 0x7f1101eb;
        public static final int ld_qq_login_authorize                = 0x7f1101ec;
        public static final int ld_qq_login_title                    = 0x7f1101ed;
        public static final int ld_wx_login_authorize                = 0x7f1101ee;
        public static final int ld_wx_login_confirm_hint             = 0x7f1101ef;
        public static final int ld_wx_login_expired                  = 0x7f1101f0;
        public static final int ld_wx_login_generating_qrcode        = 0x7f1101f1;
        public static final int ld_wx_login_qrcode_error_cancel      = 0x7f1101f2;
        public static final int ld_wx_login_qrcode_error_default     = 0x7f1101f3;
        public static final int ld_wx_login_qrcode_error_expired     = 0x7f1101f4;
        public static final int ld_wx_login_qrcode_error_json        = 0x7f1101f5;
        public static final int ld_wx_login_qrcode_error_network     = 0x7f1101f6;
        public static final int ld_wx_login_qrcode_error_server      = 0x7f1101f7;
        public static final int ld_wx_login_refresh                  = 0x7f1101f8;
        public static final int ld_wx_login_scan_hint                = 0x7f1101f9;
        public static final int ld_wx_login_scanned                  = 0x7f1101fa;
        public static final int ld_wx_login_title                    = 0x7f1101fb;
    }

    public static final class style {
        private style() {}
        public static final int LoginStyle                           = 0x7f12010b;
        public static final int WXScanDialog                         = 0x7f120281;
        public static final int kkk_gift_dialog                      = 0x7f12035a;
    }

}
