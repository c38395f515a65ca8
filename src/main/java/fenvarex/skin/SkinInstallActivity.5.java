package fenvarex.skin;

import ui.indicator.refresh.TabHost;

import ui.base.AppDirs;
import ui.base.DialogView;
import ui.base.ActionView;
import ui.base.DialogHelper;
import ui.base.BaseActivity;
import ui.base.PagerView;
import ui.base.AlertHelper;
import ui.base.LoadingDialog;
import ui.base.FileUtil;
import app.io.ZipArchiver;
import app.io.StringListUtils;

import app.text.util.StringUtil;

// 皮肤安装页：列出皮肤和预览图，解压预览资源，并展示百度输入法使用提示。
public class SkinInstallActivity extends BaseActivity
{
	public DialogView inputBox;
	public PagerView pager;
	public TabHost headerBar;
	public ActionView inputBoxButton;
	public ActionView closeButton;
	public AlertHelper eventHost;

	/**
	 * All six skin flags start true, so every box is checked on first display, and archiveMode
	 * starts off.
	 */
	public boolean cyanChecked=true;
	public boolean installMetalGrey=true;
	public boolean installSimpleGrey=true;
	public boolean autoCapitalize=true;
	public boolean fifthFlag=true;
	public boolean installMiaoUnicodeGui07=true;
	public boolean archiveMode=false;
	public LoadingDialog loadingDialog;

	private void onExitClick() {
		checkInputMethodEnabled();
	}

    // 提示去下载输入法后关闭本页
	private void exitToDownload() {
        FileUtil.showToast(AppDirs.getAppDir(this)+"去下载输入法");
			finish();
	}

    private void onLoadingHide(){
        eventHost.hide();
    }


    // 输入框显示使用提示时，更新按钮文字并禁用输入框和关闭按钮
	public final void checkInputMethodEnabled() {
				// Either of the two hint texts locks the page. The button shows the installed or
				// created wording, and both the input box and the close button are disabled.
				if(StringUtil.containsText(inputBox.getText(),"提示：\n\n用“百度输入法”打开\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n")
					   || StringUtil.containsText(inputBox.getText(),"提示：\n\n导入皮肤后\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n")){
                    // archiveMode selects the "已创建" wording instead of "已安装".
                    if(!archiveMode)
						inputBoxButton.setText("已安装\n打开使用");
					else
						inputBoxButton.setText("已创建\n打开使用");
					inputBox.setEnabled(false);
					closeButton.setEnabled(false);
					inputBox.clearFocus();
				}			
	}

    public final void initItems(){
        // view_path ends in "/", and each layout prefix ends in "岂止版-", so a skin name is appended
        // directly. Example: "…/预览图/Android9融合/岂止版-青云白（苗文）/demo.png".
        String view_path=AppDirs.getAppDir(this)+"/file/预览图/";
        String fusion9Prefix=view_path+"Android9融合/岂止版-";
        String classic9Prefix=view_path+"Android9经典/岂止版-";
        String fusion13Prefix=view_path+"Android13融合/岂止版-";
        String classic13Prefix=view_path+"Android13经典/岂止版-";
        String otherSkinsPrefix=view_path+"其它皮肤/";

        // Extraction is skipped only when all 36 preview images exist: 4 skins × 2 variants (plain
        // and 速换) × 4 layout folders = 32, plus 4 other skins. If any one is missing, the whole
        // preview tree is rebuilt.
        if(
                FileUtil.exists(fusion9Prefix+"青云白（苗文）/demo.png")
                        && FileUtil.exists(classic9Prefix+"青云白（苗文）/demo.png")
                        && FileUtil.exists(fusion13Prefix+"青云白（苗文）/demo.png")
                        && FileUtil.exists(classic13Prefix+"青云白（苗文）/demo.png")
                        && FileUtil.exists(fusion9Prefix+"青云白（苗文）速换/demo.png")
                        && FileUtil.exists(classic9Prefix+"青云白（苗文）速换/demo.png")
                        && FileUtil.exists(fusion13Prefix+"青云白（苗文）速换/demo.png")
                        && FileUtil.exists(classic13Prefix+"青云白（苗文）速换/demo.png")

                        && FileUtil.exists(fusion9Prefix+"金属灰（苗文）/demo.png")
                        && FileUtil.exists(classic9Prefix+"金属灰（苗文）/demo.png")
                        && FileUtil.exists(fusion13Prefix+"金属灰（苗文）/demo.png")
                        && FileUtil.exists(classic13Prefix+"金属灰（苗文）/demo.png")
                        && FileUtil.exists(fusion9Prefix+"金属灰（苗文）速换/demo.png")
                        && FileUtil.exists(classic9Prefix+"金属灰（苗文）速换/demo.png")
                        && FileUtil.exists(fusion13Prefix+"金属灰（苗文）速换/demo.png")
                        && FileUtil.exists(classic13Prefix+"金属灰（苗文）速换/demo.png")

                        && FileUtil.exists(fusion9Prefix+"简灰色（苗文）/demo.png")
                        && FileUtil.exists(classic9Prefix+"简灰色（苗文）/demo.png")
                        && FileUtil.exists(fusion13Prefix+"简灰色（苗文）/demo.png")
                        && FileUtil.exists(classic13Prefix+"简灰色（苗文）/demo.png")
                        && FileUtil.exists(fusion9Prefix+"简灰色（苗文）速换/demo.png")
                        && FileUtil.exists(classic9Prefix+"简灰色（苗文）速换/demo.png")
                        && FileUtil.exists(fusion13Prefix+"简灰色（苗文）速换/demo.png")
                        && FileUtil.exists(classic13Prefix+"简灰色（苗文）速换/demo.png")

                        && FileUtil.exists(fusion9Prefix+"机键黑（苗文）/demo.png")
                        && FileUtil.exists(classic9Prefix+"机键黑（苗文）/demo.png")
                        && FileUtil.exists(fusion13Prefix+"机键黑（苗文）/demo.png")
                        && FileUtil.exists(classic13Prefix+"机键黑（苗文）/demo.png")
                        && FileUtil.exists(fusion9Prefix+"机键黑（苗文）速换/demo.png")
                        && FileUtil.exists(classic9Prefix+"机键黑（苗文）速换/demo.png")
                        && FileUtil.exists(fusion13Prefix+"机键黑（苗文）速换/demo.png")
                        && FileUtil.exists(classic13Prefix+"机键黑（苗文）速换/demo.png")

                   && FileUtil.exists(otherSkinsPrefix+"MiaoUnicodegui07/demo.png")
                   && FileUtil.exists(otherSkinsPrefix+"MiaoUnicodebds/demo.png")
                  && FileUtil.exists(otherSkinsPrefix+"MiaoUnicodegui07安卓13/demo.png")
                  && FileUtil.exists(otherSkinsPrefix+"MiaoUnicodebds安卓13/demo.png")

        ){
            refreshSelection();
        }else{

            // This try covers only showing the dialog and starting the thread. Its catch dismisses
            // the dialog, refreshes with whatever previews exist and shows an error.
            try{
                loadingDialog.setMessage("准备中……");
                loadingDialog.show();

                    new Thread(new Runnable() {@Override
                    public void run() {

                        // An exception in any step here skips every later step, including the UI
                        // update at 151, and is only printed. The outer catch never sees it.
                        try{
                        // The old preview tree is removed first, so folders left by an earlier
                        // partial extraction do not mix with the new files.
                        FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图");

                        FileUtil.copyAsset(SkinInstallActivity.this,"res",AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res.zip");

                        // The bundled asset holds nested archives. It is copied out as res.zip and
                        // unpacked to file/res, and the inner archives are then extracted from
                        // there.
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res");
		    	//融合布局
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/Android9.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/Android9融合");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/Android13.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/Android13融合");
		    	//经典布局
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/经典布局/Android9.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/Android9经典");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/经典布局/Android13.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/Android13经典");
		    	//其它皮肤
                        FileUtil.makeDirs(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/特补/其它皮肤/MiaoUnicodebds.bds", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds");
                        FileUtil.makeDirs(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/特补/其它皮肤/MiaoUnicodegui07.bds", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07");

                        FileUtil.makeDirs(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/特补/其它皮肤/MiaoUnicodebds安卓13.bds", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13");
                        FileUtil.makeDirs(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/特补/其它皮肤/MiaoUnicodegui07安卓13.bds", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13");
                            // The dialog is dismissed and the list refreshed before the cleanup
                            // below runs. The cleanup only removes res, land and port folders and
                            // the temporary archives, never a checked demo.png, so the next check
                            // at 76 still passes.
                            runOnUiThread(new Runnable() {@Override
                          public void run() {
                                loadingDialog.dismiss();
                                refreshSelection();
                                }});

		    	//预览图就绪后清理解压出的多余目录和临时文件
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds/res");
	    		// Every deletion in this cleanup is followed by a 50 ms pause. There are 12
	    		// pauses, about 0.6 s in all, and an interrupted sleep is only printed.
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
                FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds/land");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds/port");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/res");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/land");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/port");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/res");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
                FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/land");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/port");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/res");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/land");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/port");
	    		
	    		// The unpacked res folder is removed only after every nested archive has been
	    		// extracted from it. res.zip is removed last.
	    		FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
	    		FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res.zip");
                        }catch (Exception ep)
                        {ep.printStackTrace();}
                    	}}).start();

                        }catch (Exception ep)
                        {loadingDialog.dismiss();
                                refreshSelection();
					DialogHelper.showMessage(this,"加载预览图 错误！！",false);}

        }
    }
	/**
	 * Tab titles are built in a fixed order: 青云白, 金属灰, 简灰色, 机键黑, MiaoUnicodebds, MiaoUnicodegui07.
	 * In normal mode each title shows ☑ or ☐ from its flag, so the flag order must stay aligned
	 * with this list.
	 */
	public final void refreshItemState() {
		String cyanLabel,metalGreyLabel,simpleGreyLabel,keyBlackLabel,bdsLabel,gui07Label;
		if(!archiveMode){
			cyanLabel = cyanChecked ? "☑ 青云白" : "☐ 青云白";
			metalGreyLabel = installMetalGrey ? "☑ 金属灰" : "☐ 金属灰";
			simpleGreyLabel = installSimpleGrey ? "☑ 简灰色" : "☐ 简灰色";
			// The 机键黑 box follows autoCapitalize, and the MiaoUnicodebds box follows fifthFlag.
			keyBlackLabel = autoCapitalize ? "☑ 机键黑" : "☐ 机键黑";
			bdsLabel = fifthFlag ? "☑ MiaoUnicodebds" : "☐ MiaoUnicodebds";
			gui07Label = installMiaoUnicodeGui07 ? "☑ MiaoUnicodegui07" : "☐ MiaoUnicodegui07";
		}else{
			cyanLabel = "青云白";
			metalGreyLabel = "金属灰";
			simpleGreyLabel = "简灰色";
			keyBlackLabel= "机键黑";
			bdsLabel = "MiaoUnicodebds";
			gui07Label = "MiaoUnicodegui07";
		}
		// Titles are replaced as a whole list on every call rather than updated one by one.
		skinNames=StringListUtils.toArrayList(new String[]{cyanLabel,metalGreyLabel,simpleGreyLabel,keyBlackLabel,bdsLabel,gui07Label});
        headerBar.setViewPager(pager);
        headerBar.setTitles(skinNames);
	}
	
}
