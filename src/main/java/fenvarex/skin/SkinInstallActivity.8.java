package fenvarex.skin;

import ui.base.AppDirs;
import ui.base.BaseActivity;
import ui.base.DateFormatter;
import ui.base.DialogHelper;
import ui.base.FileUtil;
import ui.base.LoadingDialog;
import ui.base.LogView;
import app.io.ZipArchiver;

/**
 * Builds keyboard skin packages (.bds) from bundled resource archives and places them in the
 * directory whose path is stored in the internal file "i". The public fields are the options, and
 * the worker thread reads them while it runs.
 */
public class SkinInstallActivity extends BaseActivity {

    public LogView selectCheckBox;
    /**
     * Read only in archive mode. Values 0 to 5 each select one skin; any other value selects none.
     */
    public int pageIndex = 0;
    /**
     * Enables the 青云白 build.
     */
    public boolean cyanChecked = true;
    public boolean installMetalGrey = true;
    public boolean installSimpleGrey = true;
    /**
     * Enables the 机键黑 build.
     */
    public boolean autoCapitalize = true;
    /**
     * Enables copying the prebuilt MiaoUnicodebds package.
     */
    public boolean fifthFlag = true;
    public boolean installMiaoUnicodeGui07 = true;
    /**
     * Chooses the base layout, the 苗布局 archives, the label prefix and the MiaoUnicode file names.
     */
    public boolean android13 = false;
    public boolean quickSwitch = true;
    public boolean fusionLayout = true;
    public boolean keepStroke = true;
    /**
     * Only "机械" and "默认" change key sounds. Any other value keeps whatever sounds the skin
     * archives supplied.
     */
    public String defaultSkin = "机械";
    /**
     * When true, only the skin for pageIndex is built, per-skin progress messages are skipped, and
     * finishArchive ends the run.
     */
    public boolean archiveMode = false;
    public LoadingDialog loadingDialog;
    /**
     * Resolved under the external "/file/" directory and deleted only after a successful install.
     */
    public String cachedSkinPath = "";

    // 安装选中的皮肤；导入模式下只制作当前页对应的皮肤
    public final void installSkins() {
        // Work happens in two phases. This part prepares the dialog on the caller's thread, then
        // one background thread does all file work. The outer catch covers only this first phase;
        // errors in the worker are caught inside the worker.
        try {
            // The stored text is put directly in front of file names such as "岂止版-金属灰（苗文）.bds", so
            // it must end with its own path separator. It is read before anything else, so a
            // missing file lands in the outer catch and no work starts.
            String stableDir = FileUtil.readText(AppDirs.internalDir(SkinInstallActivity.this) + "/i", "UTF-8");
            loadingDialog.setTitle("隐藏");
            loadingDialog.setMessage("准备中……");
            if (!archiveMode) {
                if (android13)
                    loadingDialog.setProgressText("安装（安卓13+皮肤）……");
                else
                    loadingDialog.setProgressText("安装（安卓9-12皮肤）……");
            } else if (archiveMode) {
                loadingDialog.setProgressText("导入中……");
                // Archive mode turns off every skin, then turns on only the one for pageIndex.
                // With a pageIndex outside 0 to 5 nothing is built and the message stays "准备中……".
                // The worker sets all six flags back to true when it finishes.
                cyanChecked = false;
                installMetalGrey = false;
                installSimpleGrey = false;
                autoCapitalize = false;
                fifthFlag = false;
                installMiaoUnicodeGui07 = false;
                if (pageIndex == 0) {
                    cyanChecked = true;
                    loadingDialog.setMessage("青云白\n" + selectCheckBox.getSkinName() + "\n\n制作中…");
                } else if (pageIndex == 1) {
                    installMetalGrey = true;
                    loadingDialog.setMessage("金属灰\n" + selectCheckBox.getSkinName() + "\n\n制作中…");
                } else if (pageIndex == 2) {
                    installSimpleGrey = true;
                    loadingDialog.setMessage("简灰色\n" + selectCheckBox.getSkinName() + "\n\n制作中…");
                } else if (pageIndex == 3) {
                    autoCapitalize = true;
                    loadingDialog.setMessage("机键黑\n" + selectCheckBox.getSkinName() + "\n\n制作中…");
                } else if (pageIndex == 4) {
                    fifthFlag = true;
                    loadingDialog.setMessage("MiaoUnicodebds\n" + selectCheckBox.getSkinName() + "\n\n制作中…");
                } else if (pageIndex == 5) {
                    installMiaoUnicodeGui07 = true;
                    loadingDialog.setMessage("MiaoUnicodegui07\n" + selectCheckBox.getSkinName() + "\n\n制作中…");
                }
            }
            // The dialog hides itself as soon as it is shown. The worker keeps updating and
            // finally closes this same instance through runOnUiThread.
            loadingDialog.show();
            loadingDialog.whenShown(new LoadingDialog.ShownCallback() {
                @Override
                public void dispatch() {
                    loadingDialog.hide();
                }
            });
            // All extraction, zipping and copying runs here, off the UI thread, so every dialog
            // update from here must go through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //res目录不存在时释放res.zip
                        if (!FileUtil.exists(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res")) {
                            // The asset is copied out as a zip, unpacked, and the zip removed,
                            // leaving only the res tree.
                            FileUtil.copyAsset(SkinInstallActivity.this, "res", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res.zip");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                            FileUtil.delete(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res.zip");
                        }
                        //解压基础布局（经典或融合）
                        if (!android13) {
                            if (!fusionLayout)
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/Android9.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                            else
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/Android9.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                        } else {
                            if (!fusionLayout)
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/Android13.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                            else
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/Android13.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                        }
                        // Each built package is zipped into pf first and then moved to the target
                        // directory.
                        FileUtil.makeDirs(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf");
                        // Unlike the other built skins, this one keeps separate light and dark
                        // subfolders, and every shared archive is unpacked into both. The dark
                        // side starts from dark深黑.zip instead of dark.zip.
                        if (cyanChecked) {
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/青云白.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/light.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/dark深黑.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                            // Several archives are unpacked into the same folders in sequence.
                            // Reordering them changes which copy of any path they share is kept.
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                            // The label has three parts: Android version, layout, then stroke
                            // option. With android13 false, fusionLayout true and keepStroke true
                            // it reads "（安卓9-融合-笔苗）". With android13 true, fusionLayout false and
                            // keepStroke false it reads "（安卓13-经典-笔中）".
                            String version = "（安卓9";
                            if (!android13) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                version = "（安卓13";
                            }
                            String originLayout = "-融合";
                            // Classic layout adds replacement icons and layout files on top of the
                            // shared 布局 and 苗布局 archives, plus a classic 苗布局 for the chosen
                            // Android version.
                            if (!fusionLayout) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/light替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/dark替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                if (!android13) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                }
                                originLayout = "-经典";
                            }
                            // Its final value depends only on keepStroke, not on quickSwitch.
                            String fastSwitch = "-笔苗）";
                            // quickSwitch picks 速.zip over 普.zip and also swaps in the 速换 preview
                            // and Info.txt. It also decides the installed file name below.
                            if (!quickSwitch) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）速换/demo.png", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/demo.png");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）速换/Info.txt", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/Info.txt");
                            }
                            // The stroke patch must match the layout chosen above, so its archive
                            // is picked by fusionLayout.
                            if (!keepStroke) {
                                if (!fusionLayout) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                }
                                fastSwitch = "-笔中）";
                            } else {
                                fastSwitch = "-笔苗）";
                            }
                            // A single 机械.ogg is copied over all seven key sound names, in both
                            // the light and dark folders for this skin.
                            switch (defaultSkin) {
                                case "机械": {
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/delete.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/delete.ogg");
                                }
                                break;
                                case "默认": {
                                    // Unpacked into res, where the seven sound copies would
                                    // otherwise go.
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res");
                                }
                                break;
                            }
                            version = version + originLayout + fastSwitch;
                            // Written into the folder before zipping, so the label travels inside
                            // the package.
                            FileUtil.writeText(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/qizh", version);
                            // The package is zipped into pf under a fixed name and then moved. The
                            // 速换 suffix marks quickSwitch builds, so both variants can sit side by
                            // side in the target.
                            ZipArchiver.zipFiles(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）", AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds");
                            if (!quickSwitch) {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds", stableDir + "岂止版-青云白（苗文）.bds");
                                // The preview goes to a path equal to the package name without
                                // ".bds". With quickSwitch on, this demo.png is the 速换 copy placed
                                // into the folder earlier.
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/demo.png", stableDir + "岂止版-青云白（苗文）");
                            } else {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds", stableDir + "岂止版-青云白（苗文）速换.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/demo.png", stableDir + "岂止版-青云白（苗文）速换");
                            }
                            // Archive mode skips per-skin progress messages; finishArchive handles
                            // the end instead.
                            if (!archiveMode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.setMessage("苗文-青云白" + "  已安装");
                                    }
                                });
                            }
                        }
                        // Same steps as 青云白, but on a single flat folder with only the light
                        // resources and light icons.
                        if (installMetalGrey) {
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/金属灰.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/light.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            String version = "（安卓9";
                            if (!android13) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                version = "（安卓13";
                            }
                            String originLayout = "-融合";
                            if (!fusionLayout) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/light替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                if (!android13) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                }
                                originLayout = "-经典";
                            }
                            String fastSwitch = "-笔苗）";
                            if (!quickSwitch) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）速换/demo.png", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/demo.png");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）速换/Info.txt", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/Info.txt");
                            }
                            if (!keepStroke) {
                                // Set before the patch is unpacked here; the resulting label is
                                // the same as for 青云白.
                                fastSwitch = "-笔中）";
                                if (!fusionLayout)
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                else
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            }
                            switch (defaultSkin) {
                                case "机械": {
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/delete.ogg");
                                }
                                break;
                                case "默认": {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res");
                                }
                                break;
                            }
                            version = version + originLayout + fastSwitch;
                            FileUtil.writeText(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/qizh", version);
                            // Unpacked after the sounds and the label, right before zipping, so it
                            // lands on top of everything else. 青云白 and 简灰色 do not get this patch.
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            ZipArchiver.zipFiles(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）", AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds");
                            if (!quickSwitch) {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds", stableDir + "岂止版-金属灰（苗文）.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/demo.png", stableDir + "岂止版-金属灰（苗文）");
                            } else {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds", stableDir + "岂止版-金属灰（苗文）速换.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/demo.png", stableDir + "岂止版-金属灰（苗文）速换");
                            }
                            if (!archiveMode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.setMessage("苗文-金属灰" + "  已安装");
                                    }
                                });
                            }
                        }
                        // Same flow as 金属灰, except that the half-screen handwriting patch is not
                        // applied.
                        if (installSimpleGrey) {
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/简灰色.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/light.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            String version = "（安卓9";
                            if (!android13) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                version = "（安卓13";
                            }
                            String originLayout = "-融合";
                            if (!fusionLayout) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/light替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                if (!android13) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                }
                                originLayout = "-经典";
                            }
                            String fastSwitch = "-笔苗）";
                            if (!quickSwitch) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）速换/demo.png", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/demo.png");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）速换/Info.txt", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/Info.txt");
                            }
                            if (!keepStroke) {
                                fastSwitch = "-笔中）";
                                if (!fusionLayout)
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                else
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            }
                            switch (defaultSkin) {
                                case "机械": {
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/delete.ogg");
                                }
                                break;
                                case "默认": {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res");
                                }
                                break;
                            }
                            version = version + originLayout + fastSwitch;
                            FileUtil.writeText(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/qizh", version);
                            ZipArchiver.zipFiles(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）", AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds");
                            if (!quickSwitch) {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds", stableDir + "岂止版-简灰色（苗文）.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/demo.png", stableDir + "岂止版-简灰色（苗文）");
                            } else {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds", stableDir + "岂止版-简灰色（苗文）速换.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/demo.png", stableDir + "岂止版-简灰色（苗文）速换");
                            }
                            if (!archiveMode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.setMessage("苗文-简灰色" + "  已安装");
                                    }
                                });
                            }
                        }
                        // Same flow as 金属灰, but built from the dark resources and dark icons.
                        if (autoCapitalize) {
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/机键黑.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            //共用dark资源
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/dark.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            //共用布局
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            String version = "（安卓9";
                            if (!android13) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                version = "（安卓13";
                            }
                            String originLayout = "-融合";
                            //共用经典布局
                            if (!fusionLayout) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/dark替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                if (!android13) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                }
                                originLayout = "-经典";
                            }
                            String fastSwitch = "-笔苗）";
                            if (!quickSwitch) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）速换/demo.png", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/demo.png");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）速换/Info.txt", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/Info.txt");
                            }
                            if (!keepStroke) {
                                fastSwitch = "-笔中）";
                                if (!fusionLayout)
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                else
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            }
                            switch (defaultSkin) {
                                case "机械": {
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/delete.ogg");
                                }
                                break;
                                case "默认": {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res");
                                }
                                break;
                            }
                            version = version + originLayout + fastSwitch;
                            FileUtil.writeText(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/qizh", version);
                            // Same late patch as 金属灰, applied last before zipping.
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            ZipArchiver.zipFiles(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）", AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds");
                            if (!quickSwitch) {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds", stableDir + "岂止版-机键黑（苗文）.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/demo.png", stableDir + "岂止版-机键黑（苗文）");
                            } else {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds", stableDir + "岂止版-机键黑（苗文）速换.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/demo.png", stableDir + "岂止版-机键黑（苗文）速换");
                            }
                            if (!archiveMode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.setMessage("苗文-机键黑" + "  已安装");
                                    }
                                });
                            }
                        }
                        // These are prebuilt packages and only android13 chooses between the two
                        // files. fusionLayout, quickSwitch, keepStroke and defaultSkin have no
                        // effect here, and nothing goes through pf.
                        if (fifthFlag) {
                            if (android13) {
                                // The 安卓13 suffix stays in the installed name, so both variants
                                // can coexist in the target.
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodebds安卓13.bds", stableDir + "MiaoUnicodebds安卓13.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/预览图/其它皮肤/MiaoUnicodebds安卓13/demo.png", stableDir + "MiaoUnicodebds安卓13");
                                if (!archiveMode) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.setMessage("MiaoUnicode安卓13" + "  已安装");
                                        }
                                    });
                                }
                            } else {
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodebds.bds", stableDir + "MiaoUnicodebds.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/预览图/其它皮肤/MiaoUnicodebds/demo.png", stableDir + "MiaoUnicodebds");
                                if (!archiveMode) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.setMessage("MiaoUnicode" + "  已安装");
                                        }
                                    });
                                }
                            }
                        }
                        // Handled the same way as the MiaoUnicodebds packages.
                        if (installMiaoUnicodeGui07) {
                            if (android13) {
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodegui07安卓13.bds", stableDir + "MiaoUnicodegui07安卓13.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/demo.png", stableDir + "MiaoUnicodegui07安卓13");
                                if (!archiveMode) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.setMessage("MiaoUnicodegui07安卓13" + "  已安装");
                                        }
                                    });
                                }
                            } else {
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodegui07.bds", stableDir + "MiaoUnicodegui07.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/预览图/其它皮肤/MiaoUnicodegui07/demo.png", stableDir + "MiaoUnicodegui07");
                                if (!archiveMode) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.setMessage("MiaoUnicodegui07" + "  已安装");
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure stops the remaining skins. The success check below still
                        // runs and judges only by what is in the target.
                        e.printStackTrace();
                    }
                    // This undoes the clearing done before the worker started, whether or not the
                    // run failed, so the next install starts with all six skins on.
                    if (archiveMode) {
                        cyanChecked = true;
                        installMetalGrey = true;
                        installSimpleGrey = true;
                        autoCapitalize = true;
                        fifthFlag = true;
                        installMiaoUnicodeGui07 = true;
                    }
                    // 目标目录中存在任一皮肤文件即视为安装成功
                    if (FileUtil.exists(stableDir + "岂止版-青云白（苗文）.bds")
                            || FileUtil.exists(stableDir + "岂止版-青云白（苗文）速换.bds")
                            || FileUtil.exists(stableDir + "岂止版-简灰色（苗文）.bds")
                            || FileUtil.exists(stableDir + "岂止版-简灰色（苗文）速换.bds")
                            || FileUtil.exists(stableDir + "岂止版-金属灰（苗文）.bds")
                            || FileUtil.exists(stableDir + "岂止版-金属灰（苗文）速换.bds")
                            || FileUtil.exists(stableDir + "岂止版-机键黑（苗文）.bds")
                            || FileUtil.exists(stableDir + "岂止版-机键黑（苗文）速换.bds")
                            || FileUtil.exists(stableDir + "岂止版-机键黑（苗文）速换.bds")
                            || FileUtil.exists(stableDir + "MiaoUnicodebds安卓13.bds")
                            || FileUtil.exists(stableDir + "MiaoUnicodegui07安卓13.bds")) {
                        // Reached when at least one listed package exists in the target, including
                        // one left by an earlier install. The cached folder is removed only on
                        // this path.
                        FileUtil.deleteDir(AppDirs.externalDir(SkinInstallActivity.this) + "/file/" + cachedSkinPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // In archive mode the dialog is left to finishArchive. applyStyle
                                // runs in both modes.
                                if (!archiveMode) {
                                    loadingDialog.close();
                                    DialogHelper.showMessage(SkinInstallActivity.this, "安装完成", false);
                                } else {
                                    finishArchive();
                                }
                                applyStyle();
                            }
                        });

                    } else {
                        // The failure is recorded in i.rz in the external directory, together with
                        // a timestamp.
                        FileUtil.writeError(AppDirs.externalDir(SkinInstallActivity.this) + "/i.rz", DateFormatter.now() + "皮肤安装不完整");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.showMessage(SkinInstallActivity.this, "安装有错误！请尝试重新安装。", false);
                                try {
                                    // The 2000 ms pause runs on the UI thread and blocks it before
                                    // the loading dialog is closed.
                                    Thread.sleep(2000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                loadingDialog.close();
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // Reached only if reading the target path or preparing the dialog throws, and no
            // worker has been started at that point.
            loadingDialog.close();
            DialogHelper.showMessage(SkinInstallActivity.this, "安装出现错误！！", false);
        }
    }
}
