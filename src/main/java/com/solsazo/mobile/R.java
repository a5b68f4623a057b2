package com.solsazo.mobile;

/**
 * Master class of resources.
 * Contains resources that can be viewed by the R.** other than
 * application package's R class
 * <p>
 * Has a references to layout, values ( id, string etc) from the application
 * </p>
 * 
 *
 */
public final class R {
	
	/**
	 * Defines the attributes can be used by <code>PageCurlView</code>
	 *
	 */
	public static final class attr 
	{
		public static final int curlMode=0x7f010004;
		public static final int curlSpeed=0x7f010001;
		public static final int enableDebugMode=0x7f010000;
		public static final int initialEdgeOffset=0x7f010003;
		public static final int updateRate=0x7f010002;
		
	}
	
    /**
     * Drawable ( image ) references of the application
     */
    public static final class drawable {
        public static final int back1=0x7f020000;
        public static final int back2=0x7f020001;
        public static final int back3=0x7f020002;
        public static final int back4=0x7f020003;
        public static final int banner=0x7f020004;
        public static final int board1=0x7f020005;
        public static final int board2=0x7f020006;
        public static final int board3=0x7f020007;
        public static final int board4=0x7f020008;
        public static final int crystal=0x7f020009;
        public static final int digitalclock=0x7f02000a;
        public static final int draw_bg=0x7f02000b;
        public static final int end=0x7f02000c;
        public static final int eraser=0x7f02000d;
        public static final int eraser_bg=0x7f02000e;
        public static final int eraser_s=0x7f02000f;
        public static final int facemoodscanner=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int ic_menu_about=0x7f020012;
        public static final int ic_menu_delete=0x7f020013;
        public static final int ic_menu_new=0x7f020014;
        public static final int ic_menu_otherapps=0x7f020015;
        public static final int ic_menu_rate=0x7f020016;
        public static final int ic_menu_share=0x7f020017;
        public static final int list_bg=0x7f020018;
        public static final int middle=0x7f020019;
        public static final int mooddetector=0x7f02001a;
        public static final int page1=0x7f02001b;
        public static final int page2=0x7f02001c;
        public static final int page3=0x7f02001d;
        public static final int page4=0x7f02001e;
        public static final int pencil_w=0x7f02001f;
        public static final int pencil_w_s=0x7f020020;
        public static final int png4=0x7f020021;
        public static final int start=0x7f020022;
        public static final int top_bg=0x7f020023;
        public static final int topbar_bg=0x7f020024;
        public static final int type_bg=0x7f020025;
        public static final int type_ic=0x7f020026;
        public static final int type_ic_s=0x7f020027;
        public static final int whenyougetold=0x7f020028;
    }
    
    /**
     * View id references of the application
     */
    public static final class id {
        public static final int Dynamic=0x7f040001;
        public static final int Simple=0x7f040000;
        public static final int adcontainer=0x7f040005;
        public static final int button_new=0x7f040004;
        public static final int contents=0x7f04000b;
        public static final int delete_button=0x7f040013;
        public static final int draw_button=0x7f040012;
        public static final int editText1=0x7f04000f;
        public static final int end=0x7f04000a;
        public static final int erase_button=0x7f040011;
        public static final int frlay=0x7f04000d;
        public static final int imageView1=0x7f040002;
        public static final int lineItem=0x7f040008;
        public static final int linearLayout1=0x7f04000e;
        public static final int linearLayout2=0x7f04000c;
        public static final int listv=0x7f040007;
        public static final int oap_des=0x7f040016;
        public static final int oap_label=0x7f040015;
        public static final int oap_logo=0x7f040014;
        public static final int showAds=0x7f040006;
        public static final int start=0x7f040009;
        public static final int title_bar=0x7f040003;
        public static final int type_button=0x7f040010;
    }
	
    /**
     * Layout resources of the application 
     */
    public static final class layout {
        public static final int front_main=0x7f030000;
        public static final int list_bg=0x7f030001;
        public static final int main=0x7f030002;
        public static final int main1=0x7f030003;
        public static final int main2=0x7f030004;
        public static final int main3=0x7f030005;
        public static final int main4=0x7f030006;
        public static final int main5=0x7f030007;
        public static final int main6=0x7f030008;
        public static final int other_apps_list=0x7f030009;
    }
    
    /**
     * String values of the application
     */
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    
    /**
     * attr styles
     */
    public static final class styleable 
    {
    	public static final int [] PageCurlView={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004};
    	
    	public static final int PageCurlView_curlMode=4;
    	public static final int PageCurlView_curlSpeed=1;
    	public static final int PageCurlView_enableDebugMode=0;
    	public static final int PageCurlView_initialEdgeOffset=3;
    	public static final int PageCurlView_updateRate=2;
    	
    	
    }
}
