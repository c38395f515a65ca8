/*
 * Holds drawable ids as static int fields that other code reads, plus one theme style id.
 */
package fenvarex.skin;

public class ResourceIds {

	public static int icon3 = R.drawable.rn_3;
	public static int icon4 = R.drawable.rn_4;
	public static int icon5 = R.drawable.rn_5;
	public static int icon6 = R.drawable.rn_6;
	public static int icon7 = R.drawable.rn_7;
	public static int icon8 = R.drawable.rn_8;
	public static int icon9 = R.drawable.rn_9;
	public static int icon10 = R.drawable.rn_10;
	public static int icon12 = R.drawable.rn_12;
	public static int icon13 = R.drawable.rn_13;
	public static int icon14 = R.drawable.rn_14;
	public static int icon15 = R.drawable.rn_15;
	public static int icon17 = R.drawable.rn_17;
	public static int icon18 = R.drawable.rn_18;
	public static int icon19 = R.drawable.rn_19;
	public static int icon20 = R.drawable.rn_20;
	public static int icon21 = R.drawable.rn_21;
	public static int icon22 = R.drawable.rn_22;
	public static int icon23 = R.drawable.rn_23;
	public static int icon24 = R.drawable.rn_24;
	public static int icon25 = R.drawable.rn_25;
	public static int icon26 = R.drawable.rn_26;
	/**
	 * Unlike the iconN fields above, this points at a drawable named icon25 rather than an rn_
	 * one.
	 */
	public static int skinGuideIcon = R.drawable.icon25;
	
	/**
	 * Unlike the rest, this field is not static, so it can be read only through a ResourceIds
	 * instance.
	 */
	public int defaultTheme = R.style.默认主题;
	
}
