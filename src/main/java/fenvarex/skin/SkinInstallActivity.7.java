package fenvarex.skin;

import java.util.zip.ZipFile;

import ui.base.AppDirs;
import ui.base.ActionView;
import ui.base.DialogHelper;
import ui.base.BaseActivity;
import ui.base.FileUtil;
import app.io.ZipFileUtils;
import app.io.ZipArchiver;
import app.io.TextSearch;

import app.text.compare.StringUtil;

/**
 * Shows one skin page at a time and enables the open button only when that page's skin is
 * installed and matches the chosen options.
 */
public class SkinInstallActivity extends BaseActivity {
    public ActionView inputBoxButton;
    public int pageIndex = 0;
    public String previewPath = "";
    public String installPath = "";
    public boolean android13 = false;
    public boolean quickSwitch = true;
    public boolean keepStroke = true;
    public boolean archiveMode = false;

    public final void applyStyle() {
        // The text of file "i" is the prefix of every skin path; no separator is added, so it has
        // to end with one.
        String i_path = FileUtil.readText(AppDirs.getDataDir(this) + "/i", "UTF-8");
        String fileName = "";
        // A pageIndex outside 0 to 5 leaves fileName empty, so installPath becomes the prefix
        // alone.
        if (pageIndex == 0) {
            fileName = "岂止版-青云白（苗文）";
        } else if (pageIndex == 1) {
            fileName = "岂止版-金属灰（苗文）";
        } else if (pageIndex == 2) {
            fileName = "岂止版-简灰色（苗文）";
        } else if (pageIndex == 3) {
            fileName = "岂止版-机键黑（苗文）";
        } else if (pageIndex == 4) {
            if (android13) {
                fileName = "MiaoUnicodebds安卓13";
            } else {
                fileName = "MiaoUnicodebds";
            }
        } else if (pageIndex == 5) {
            if (android13) {
                fileName = "MiaoUnicodegui07安卓13";
            } else {
                fileName = "MiaoUnicodegui07";
            }
        }
        // Pages 0 to 3 add "速换" when quickSwitch is set, e.g. prefix + "岂止版-青云白（苗文）速换"; pages 4
        // and 5 ignore quickSwitch and take their variant from android13.
        if (quickSwitch && (pageIndex != 4 && pageIndex != 5)) {
            installPath = i_path + fileName + "速换";
        } else if (!quickSwitch && (pageIndex != 4 && pageIndex != 5)) {
            installPath = i_path + fileName;
        } else if (pageIndex == 4 || pageIndex == 5) {

            installPath = i_path + fileName;
        } else {
            DialogHelper.showMessage(this, "判断皮肤是否安装时错误！！", false);
        }
        // The label is set before any check; the checks below only decide whether the button stays
        // enabled.
        if(!archiveMode){
            inputBoxButton.setText("已安装\n打开使用");
        }else{
            inputBoxButton.setText("已创建\n打开使用");
        }
        if (FileUtil.exists(installPath)) {
            installFromPath(installPath, previewPath);
        } else if (!FileUtil.exists(installPath) && FileUtil.exists(installPath + ".bds")) {
            ZipFile zip = ZipFileUtils.openZipFile(installPath + ".bds");
            if (ZipFileUtils.getEntry(zip, "demo.png") != null) {
                FileUtil.delete(installPath);
                ZipArchiver.extractEntry(installPath + ".bds", "demo.png", installPath);
                installFromPath(installPath, previewPath);
            } else {
                inputBoxButton.setEnabled(false);
                DialogHelper.showMessage(this, "错误！！无皮肤预览图", false);
            }
        } else {
            inputBoxButton.setEnabled(false);
        }
    }

    public final void installFromPath(String installPath, String previewPath) {
        // Enabled only when the preview is the file at installPath and its .bds archive exists.
        if (StringUtil.isEqual(FileUtil.normalizePath(previewPath), FileUtil.normalizePath(installPath))) {
            if (FileUtil.exists(installPath + ".bds")) {

                // Pages 4 and 5 skip the stroke check.
                if (pageIndex == 4 || pageIndex == 5) {
                    // 将皮肤切换按钮变为可按状态
                    inputBoxButton.setEnabled(true);
                } else {
                    ZipFile zip = ZipFileUtils.openZipFile(installPath + ".bds");
                    if (ZipFileUtils.getEntry(zip, "qizh") != null) {
                        String content = "";
                        // Clears any copy left from an earlier check before this archive's entry
                        // is read.
                        FileUtil.delete("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/qizh");
                        ZipArchiver.extractEntry(installPath + ".bds", "qizh",
                                "/storage/emulated/0/Android/data/fenvarex.mwpf/cache/qizh");
                        content = FileUtil.readText("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/qizh", "UTF-8");
                        // Enabled only when finding "笔苗" agrees with keepStroke.
                        String[] v = TextSearch.search(content, "笔苗");
                        if (v.length != 0) {
                            if (keepStroke) {
                                // 将皮肤切换按钮变为可按状态
                                inputBoxButton.setEnabled(true);
                            } else {
                                inputBoxButton.setEnabled(false);
                            }
                        } else {
                            if (!keepStroke) {
                                // 将皮肤切换按钮变为可按状态
                                inputBoxButton.setEnabled(true);
                            } else {
                                inputBoxButton.setEnabled(false);
                            }
                        }
                        FileUtil.delete("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/qizh");
                    } else {
                        inputBoxButton.setEnabled(false);
                    }
                }
            } else {
                inputBoxButton.setEnabled(false);
            }
        } else {
            inputBoxButton.setEnabled(false);
        }
    }
}
