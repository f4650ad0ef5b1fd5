package com.tallalix.zxing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class drawable {
		public static final int flash_default=0x7f02005d;
		public static final int flash_open=0x7f02005e;
		public static final int qr_scan_mask=0x7f02008d;
		public static final int qrcode_scan_corner=0x7f02008e;
		public static final int qrcode_scan_line=0x7f02008f;
	}
	public static final class id {
		public static final int auto_focus=0x7f0d0004;
		public static final int capture_container=0x7f0d0009;
		public static final int capture_crop_view=0x7f0d000a;
		public static final int capture_flash=0x7f0d000b;
		public static final int capture_preview=0x7f0d000c;
		public static final int capture_scan_line=0x7f0d000d;
		public static final int capture_mask_top=0x7f0d0090;
		public static final int capture_mask_bottom=0x7f0d0092;
		public static final int capture_mask_left=0x7f0d0093;
		public static final int capture_mask_right=0x7f0d0094;
		public static final int tv_tip=0x7f0d0091;
		public static final int decode=0x7f0d000e;
		public static final int decode_failed=0x7f0d000f;
		public static final int decode_succeeded=0x7f0d0010;
		public static final int quit=0x7f0d0031;
		public static final int restart_preview=0x7f0d0033;
		public static final int return_scan_result=0x7f0d0034;
	}
	public static final class layout {
		public static final int activity_qr_scan=0x7f040021;
	}
	public static final class raw {
		public static final int notificationsound=0x7f060000;
		public static final int qr_sacn=0x7f060001;
	}
	public static final class string {
		public static final int app_name=0x7f070020;
		public static final int scan_qr_code_prompt=0x7f07005a;
	}
}
