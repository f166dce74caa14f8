package com.pelveto.pulllayout;

public final class R {
	public static final class attr {
		public static final int bottomcircle_x = 0x7f01017d;
		public static final int bottomcircle_y = 0x7f01017e;
		public static final int indicatorArrowColor = 0x7f0100bb;
		public static final int loadEndColor = 0x7f0100be;
		public static final int loadStartColor = 0x7f0100bd;
		public static final int max_circle_radius = 0x7f010178;
		public static final int min_circle_radius = 0x7f010179;
		public static final int pullDownEnable = 0x7f0100c0;
		public static final int pullUpEnable = 0x7f0100bf;
		public static final int refreshArrowColor = 0x7f0100ba;
		public static final int topcircle_x = 0x7f01017b;
		public static final int topcircle_y = 0x7f01017c;
		public static final int waterDropColor = 0x7f0100bc;
		public static final int waterdrop_color = 0x7f01017a;
	}
	public static final class id {
		public static final int iv_arrow = 0x7f0c014f;
		public static final int tv_tip = 0x7f0c0150;
	}
	public static final class layout {
		public static final int lay_refresh_footer = 0x7f040062;
		public static final int lay_water_drop_view = 0x7f040067;
	}
	public static final class string {
		public static final int app_name = 0x7f060031;
		public static final int loading = 0x7f060064;
		public static final int pull_load = 0x7f0600a6;
		public static final int release_to_loading = 0x7f0600ac;
		public static final int up_to_loading = 0x7f0600cd;
	}
	public static final class styleable {
		public static final int[] WaterDropView = {
			0x7f010178, 0x7f010179, 0x7f01017a, 0x7f01017b,
			0x7f01017c, 0x7f01017d, 0x7f01017e
		};
		public static final int PullLayout_android_textColor = 0;

		public static final int[] PullLayout = {
			0x01010098, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc,
			0x7f0100bd, 0x7f0100be
		};
		public static final int PullLayout_enable_pullDownEnable = 1;

		public static final int PullLayout_enable_pullUpEnable = 0;

		public static final int[] PullLayout_enable = {
			0x7f0100bf, 0x7f0100c0
		};
		public static final int PullLayout_indicatorArrowColor = 2;

		public static final int PullLayout_loadEndColor = 5;

		public static final int PullLayout_loadStartColor = 4;

		public static final int PullLayout_refreshArrowColor = 1;

		public static final int PullLayout_waterDropColor = 3;

		public static final int WaterDropView_bottomcircle_x = 5;

		public static final int WaterDropView_bottomcircle_y = 6;

		public static final int WaterDropView_max_circle_radius = 0;

		public static final int WaterDropView_min_circle_radius = 1;

		public static final int WaterDropView_waterdrop_color = 2;

		public static final int WaterDropView_topcircle_x = 3;

		public static final int WaterDropView_topcircle_y = 4;

	}
}
