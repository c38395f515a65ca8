/*
 * Maps the SDK level held in BuildInfo.sdkInt to an Android version label, checking levels 19
 * through 33 one at a time.
 */
package fenvarex.skin;

import ui.base.BuildInfo;

public class AndroidVersion {

	public static final String getVersionName() {
		if (BuildInfo.sdkInt == 19 || BuildInfo.sdkInt == 20) {
			return "4.4";
		} else if (BuildInfo.sdkInt == 21) {
			return "5.0";
		} else if (BuildInfo.sdkInt == 22) {
			return "5.1";
		} else if (BuildInfo.sdkInt == 23) {
			return "6.0";
		} else if (BuildInfo.sdkInt == 24) {
			return "7.0";
		} else if (BuildInfo.sdkInt == 25) {
			return "7.1";
		} else if (BuildInfo.sdkInt == 26) {
			return "8.0";
		} else if (BuildInfo.sdkInt == 27) {
			return "8.1";
		} else if (BuildInfo.sdkInt == 28) {
			return "9.0";
		} else if (BuildInfo.sdkInt == 29) {
			return "10.0";
		} else if (BuildInfo.sdkInt == 30) {
			return "11.0";
		} else if (BuildInfo.sdkInt == 31) {
			return "12.0";
		} else if (BuildInfo.sdkInt == 32) {
			return "12";
		} else if (BuildInfo.sdkInt == 33) {
			return "13.0";
		} else {
			// Any level not matched above falls through here, including levels below 19, so 18,
			// for example, also yields 13+.
			return "13+";
		}
	}

}
