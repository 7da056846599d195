package com.ralsario.xiuzhengfree;

public final class R {
	public static final class color {
		public static final int BackgroundColor=0x7f010000;
		public static final int colorAccent=0x7f010001;
		public static final int colorNavItemUnselected=0x7f010002;
		public static final int colorPrimary=0x7f010003;
		public static final int colorPrimaryDark=0x7f010004;
		public static final int colorWhite=0x7f010005;
	}
	public static final class id {
		public static final int unitySurfaceView=0x7f020000;
	}
	public static final class mipmap {
		public static final int app_icon=0x7f030000;
		public static final int app_icon_round=0x7f030001;
	}
	public static final class string {
		public static final int app_name=0x7f040000;
		public static final int game_view_content_description=0x7f040001;
	}
	public static final class style {
		public static final int BaseUnityTheme=0x7f050000;
		public static final int UnityThemeSelector=0x7f050001;
		public static final int UnityThemeSelector_Translucent=0x7f050002;
	}
}
