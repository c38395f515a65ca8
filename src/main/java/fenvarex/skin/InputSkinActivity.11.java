package fenvarex.skin;

import android.view.MotionEvent;
import ui.base.AlertHelper;
import ui.base.AppDirs;
import ui.base.AppInstaller;
import ui.base.BaseActivity;
import ui.base.BuildInfo;
import ui.base.DateFormatter;
import ui.base.DialogHelper;
import ui.base.DialogView;
import ui.base.FileUtil;

import lib.text.util.StringUtil;

public class InputSkinActivity extends BaseActivity
	{
		public DialogView addressBar;
		public AlertHelper notInstalledDialog;

	
			// 根据首页留下的标记文件执行待处理的操作
			@Override
			public void onPendingAction()
			{
				// The download marker is checked first, so if both markers exist only the download
				// dialog runs and the update marker waits for the next call.
				if (FileUtil.exists(AppDirs.getBaseDir(this) + "去下载输入法")) { 					
					// The marker is deleted before acting, so each marker triggers its action at
					// most once.
					FileUtil.delete(AppDirs.getBaseDir(this) + "去下载输入法");					
					notInstalledDialog.show();
				} else if (FileUtil.exists(AppDirs.getBaseDir(this) + "去更新输入法")) { 
					FileUtil.delete(AppDirs.getBaseDir(this) + "去更新输入法");
					installOrDownloadApk();
				}

			}




	/**
	 * Builds a status report and appends it to addressBar in three reads of the rz log. The log is
	 * never cleared between reads, so each read appends whatever it holds at that moment.
	 */
	public final void printSkinStatus() {
		try {
			String fkkk;

			// 清除上次的检测日志
			FileUtil.delete("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz");
			FileUtil.deleteRecursively("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz");
			FileUtil.deleteRecursively("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/i");



			ThemeCacheWriter.cacheTheme(DateFormatter.format("yy-MM-dd HH:mm-ss\n当前默认的\n百度输入法皮肤安装路径："));
			ThemeCacheWriter.cacheTheme("手机存储："
										+ StringUtil.truncate(SkinPathResolver.resolveSkinPath(AppDirs.getSkinDataDir(this) + "/i"), 19));
			ThemeCacheWriter.cacheTheme("绝对路径为：");
			ThemeCacheWriter.cacheTheme(SkinPathResolver.resolveSkinPath(AppDirs.getSkinDataDir(this) + "/i"));

			addressBar.append(FileUtil.readString("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz", "UTF-8"));
			// 读取当前的输入法皮肤安装路径
			fkkk = FileUtil.readString(AppDirs.getSkinDataDir(this) + "/i", "UTF-8");

			// The status follows from two checks across the eight skin names. No .bds and no .txt
			// means not installed. A .txt but no .bds means deleted. A .bds but no .txt means
			// installed but not enabled. Both mean installed.
			if (!(FileUtil.exists(fkkk + "岂止版-青云白（苗文）.bds")
					|| FileUtil.exists(fkkk + "岂止版-青云白（苗文）速换.bds")
					|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）.bds")
					|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）速换.bds")
					|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）.bds")
					|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）速换.bds")
					|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）.bds")
					|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）速换.bds"))) 
			{//皮肤文件（.bds）不存在
				if (!(FileUtil.exists(fkkk + "岂止版-青云白（苗文）.txt")
						|| FileUtil.exists(fkkk + "岂止版-青云白（苗文）速换.txt")
						|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）.txt")
						|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）速换.txt")
						|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）.txt")
						|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）速换.txt")
						|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）.txt")
						|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）速换.txt")))
				{
					ThemeCacheWriter.cacheTheme("\n\n【皮肤未安装】");				
					ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［安装皮肤］进行安装。");

					if (AppInstaller.isInstalled(this, "com.baidu.input")) {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 已安装】");
						ThemeCacheWriter.cacheTheme("安装皮肤后即可启用皮肤。");
					} else {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 未安装】");
						ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［启用皮肤］，或［下载百度输入法］下载安装。");
					}

				} else {
					ThemeCacheWriter.cacheTheme("\n\n【皮肤已删除】");				
					ThemeCacheWriter.cacheTheme("安装目录正确，皮肤文件不存在，已被删除。");
					ThemeCacheWriter.cacheTheme("返回首页，点击顶部［安装皮肤］可重新安装。");
					if (AppInstaller.isInstalled(this, "com.baidu.input")) {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 已安装】");
						ThemeCacheWriter.cacheTheme("安装皮肤后即可启用皮肤。");
					} else {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 未安装】");
						ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［启用皮肤］，或［下载百度输入法］下载安装。");
					}
				}
			} else if (!(FileUtil.exists(fkkk + "岂止版-青云白（苗文）.txt")
					|| FileUtil.exists(fkkk + "岂止版-青云白（苗文）速换.txt")
					|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）.txt")
					|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）速换.txt")
					|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）.txt")
					|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）速换.txt")
					|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）.txt")
					|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）速换.txt"))) 
			{//皮肤文件（.bds）存在，皮肤文本文件不存在
					ThemeCacheWriter.cacheTheme("\n\n皮肤已安装\n【未启用皮肤】！！");
					if (AppInstaller.isInstalled(this, "com.baidu.input")) {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 已安装】");
						ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［启用皮肤］启用。");
					} else {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 未安装】");
						ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［启用皮肤］，可下载安装输入法、启用皮肤。");
					}



					ThemeCacheWriter.cacheTheme("\n\n如果启用皮肤时，在百度输入法［我的］--［我的皮肤］内找不到皮肤，可能的原因：");
					ThemeCacheWriter.cacheTheme("1、默认的安装位置错误！");
					ThemeCacheWriter.cacheTheme("请手动选择安装位置路径，然后重新安装。");
					ThemeCacheWriter.cacheTheme("2、输入法不识别皮肤！");
					ThemeCacheWriter.cacheTheme("可以安装其它版本的输入法尝试。（返回首页，点击［下载百度输入法］即可下载安装。）");
					ThemeCacheWriter.cacheTheme("3、其它错误！");
					ThemeCacheWriter.cacheTheme("可以联系作者反馈。");
			} else {
					ThemeCacheWriter.cacheTheme("\n\n【皮肤已安装】");				
					ThemeCacheWriter.cacheTheme("皮肤安装目录正确，可正常启用。");
					if (AppInstaller.isInstalled(this, "com.baidu.input")) {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 已安装】");
						ThemeCacheWriter.cacheTheme("输入法正确识别皮肤，可正常使用。");
					} else {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 未安装】");				
						ThemeCacheWriter.cacheTheme("安装百度输入法后，可以正常启用皮肤。");
						ThemeCacheWriter.cacheTheme("返回首页，点击［下载百度输入法］或［启用皮肤］即可下载安装。");
					}
			}
			addressBar.append(FileUtil.readString("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz", "UTF-8"));   
			String vvvv = "";
			// The branches cover 27 and below, then 28 to 32, then 33 and above, so exactly one
			// report is written.
			if (BuildInfo.sdkInt <= 27) {

				if (BuildInfo.sdkInt==27) 
				{
					vvvv = "8.1";
				} else if (BuildInfo.sdkInt==26) {
					vvvv = "8.0";
				} else if (BuildInfo.sdkInt==25) {
					vvvv = "7.1";
				} else if (BuildInfo.sdkInt==24) {
					vvvv = "7.0";
				} else if (BuildInfo.sdkInt==23) {
					vvvv = "6.0";
				} else if (BuildInfo.sdkInt==22) {
					vvvv = "5.1";
				} else if (BuildInfo.sdkInt==21) {
					vvvv = "5.0";
				} else if (BuildInfo.sdkInt==20|BuildInfo.sdkInt==19) {
					// Levels 18 and below match no case and leave vvvv empty, so the line reads
					// just "Android".
					vvvv = "4.4";
				}
				ThemeCacheWriter.cacheTheme("\n【手机系统：Android" + vvvv + "】");	

				ThemeCacheWriter.cacheTheme("安装Android12及以下系统的苗文皮肤。\n   请注意：安卓系统需要Android9或更高系统才支持苗文。皮肤正常安装后，可使用中文、英文，苗文将无法显示与使用。");
			} else if ((BuildInfo.sdkInt>27)&(BuildInfo.sdkInt<33)) {
				if (BuildInfo.sdkInt==32) 
				{
					// Level 32 gives "12" and level 31 gives "12.0", both for Android 12.
					vvvv = "12";
				} else if (BuildInfo.sdkInt==31) {
					vvvv = "12.0";
				} else if (BuildInfo.sdkInt==30) {
					vvvv = "11.0";
				} else if (BuildInfo.sdkInt==29) {
					vvvv = "10.0";
				} else if (BuildInfo.sdkInt==28) {
					vvvv = "9.0";
				} 
				ThemeCacheWriter.cacheTheme("\n【手机系统：Android" + vvvv + "】");
				ThemeCacheWriter.cacheTheme("安装Android12及以下系统的苗文皮肤。\n   请注意：由于Android13以上系统升级了苗文字体，下面这些苗文字母在Android13系统上会显示为括号（ ）里面的字母。\n   𖼯 →（𖼮）\n   𖼰 →（𖼯）\n   𖼮 →（𖼭）\n   𖼭 →（𖼬）\n如果系统可更新升级到Android13，请尽快更新系统，并重新安装皮肤。");
			} else if ((32< BuildInfo.sdkInt)|(BuildInfo.sdkInt==33)) {
				if (BuildInfo.sdkInt==33) 
				{
					vvvv = "13.0";
				} else {
					vvvv = "13+";
				}
				ThemeCacheWriter.cacheTheme("\n【手机系统：Android" + vvvv + "】");
				ThemeCacheWriter.cacheTheme("安装Android13及以上系统苗文皮肤。\n   请注意：由于Android13以上系统升级了苗文字体，下面这些苗文字母在Android12系统上会显示为括号（ ）里面的字母。\n   𖼮 →（𖼯）\n   𖼯 →（𖼰）\n   𖼭 →（𖼮）\n   𖼬 →（𖼭）\n这些字母在Android12及以下系统内会显示错误。");		
			}

			//判断其它定制版百度输入法是否已安装
			if (AppInstaller.isInstalled(this, "com.baidu.input_oppo"))
				{
					ThemeCacheWriter.cacheTheme("\n");
					ThemeCacheWriter.cacheTheme(".");
					ThemeCacheWriter.cacheTheme("其它已安装：");
					ThemeCacheWriter.cacheTheme("百度输入法_OPPO手机定制版");	
				} 

			if (AppInstaller.isInstalled(this, "com.baidu.input_vivo"))
				{
					ThemeCacheWriter.cacheTheme("\n");
					ThemeCacheWriter.cacheTheme(".");
					ThemeCacheWriter.cacheTheme("其它已安装：");
					ThemeCacheWriter.cacheTheme("百度输入法_VIVO手机定制版");	
				}
			if (AppInstaller.isInstalled(this, "com.baidu.input_huawei"))
				{
					ThemeCacheWriter.cacheTheme("\n");
					ThemeCacheWriter.cacheTheme(".");
					ThemeCacheWriter.cacheTheme("其它已安装：");
					ThemeCacheWriter.cacheTheme("百度输入法_华为手机定制版");				
				} 
			addressBar.append("\n〓〓〓本设备安装情况〓〓〓\n" + FileUtil.readString("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz", "UTF-8"));	

		}
		catch (Exception e)
		{
			// Any exception stops the report midway. Text already appended to addressBar stays,
			// and only a generic error is shown.
			DialogHelper.showMessage(this, "错误！", false);
		}

    }

	/**
	 * Always reports the event as consumed.
	 */
	private boolean consumeTouchDown(MotionEvent evt) {
	return true;
}

/**
 * Always reports the event as consumed.
 */
private boolean consumeTouchUp(MotionEvent evt) {
	return true;
}

}
