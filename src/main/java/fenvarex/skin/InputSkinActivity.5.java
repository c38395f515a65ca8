package fenvarex.skin;
import ui.base.AppDirs;
import ui.base.BaseActivity;
import ui.base.BuildInfo;
import ui.base.DateFormatter;
import ui.base.DialogHelper;
import ui.base.FileUtil;
import ui.base.LoadingDialog;
import ui.base.StorageChecker;
import app.io.ZipArchiver;

/**
 * Builds the skin packages, then places them in the directory named in tempDir/i. Two public
 * methods drive it: prepareSkinPaths places the copied files, and installSkins does the build on a
 * worker thread. progressView must be assigned before installSkins is called, because every step
 * uses it without a null check.
 */
public class InputSkinActivity extends BaseActivity {

    public LoadingDialog progressView;
    /**
     * Only read when choosing the progress dialog's title and message.
     */
    public boolean flagTwo = false;
    public String downloadDir = "";
    /**
     * Used only as a folder name: on success, rootDir + "/file/" + updateDate is cleared, for
     * example rootDir/file/20240528.
     */
    public String updateDate = "20240528";

    /**
     * 准备安装环境
     */
    public final void prepareSkinPaths() {
        // Picks where the file at tempDir/i is copied, based on which external skins directory
        // already exists. The first check tests the theme folder but still copies into the skins
        // folder beside it. The fallback branch uses that same skins folder, so only the second
        // check changes the destination.
        if(StorageChecker.isStorageReady()){
            if(FileUtil.exists("/storage/emulated/0/baidu/ime/theme/")){
                FileUtil.copy(AppDirs.tempDir(this) + "/i","/storage/emulated/0/baidu/ime/skins/");
            }else if(FileUtil.exists("/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/")){
                FileUtil.copy(AppDirs.tempDir(this) + "/i","/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/");
            }else {
                FileUtil.copy(AppDirs.tempDir(this) + "/i","/storage/emulated/0/baidu/ime/skins/");
            }
            // downloadDir gets the same value in both storage branches. Only the copy of "i"
            // differs between them.
            downloadDir=AppDirs.baseDir(this) + "/皮肤安装/";
            FileUtil.copy(AppDirs.tempDir(this) + "/x",AppDirs.baseDir(this) + "/皮肤安装/");
        }else{
            // Without ready storage, "i" goes into a subfolder of the app's own base directory
            // instead of the external skins folders.
            FileUtil.copy(AppDirs.tempDir(this) + "/i",AppDirs.baseDir(this) + "/皮肤安装/苗文皮肤/");
            downloadDir=AppDirs.baseDir(this) + "/皮肤安装/";
            FileUtil.copy(AppDirs.tempDir(this) + "/x",AppDirs.baseDir(this) + "/皮肤安装/");
        }
    }
    /**
     * 安装皮肤
     */
    public final void installSkins() {
        // This catch covers only the work before the thread starts: reading the target path and
        // showing the dialog. Exceptions thrown inside the worker thread never reach it.
        try {
            // 读取目标皮肤路径
            final String skinPath = FileUtil.readText(AppDirs.tempDir(this) + "/i", "UTF-8");

            // 显示进度对话框
            if (StorageChecker.isStorageReady() && !flagTwo) {
                progressView.setTitle("正在安装……");
                progressView.setMessage("准备中……");
            } else {
                progressView.setTitle("准备中……");
                progressView.setMessage("准备皮肤文件中……");
            }
            progressView.setActionText("隐藏");
            progressView.show();

            // The "隐藏" action only dismisses the dialog. The worker thread keeps running, and
            // later setMessage calls still target this dialog.
            progressView.setCallback(new LoadingDialog.Callback() {
                @Override
                public void dispatch() {
                    progressView.dismiss();
                }
            });

            // 启动后台线程处理安装
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Any exception in the build steps is only printed. Execution then falls
                    // through to the completeness check below, so a run that stops partway ends in
                    // the "incomplete" branch.
                    try {
                        // The bundled "res" asset is copied out as res.zip and unpacked first. The
                        // Android9/Android13 packs and the 共同资源 and 特补 folders are all read from
                        // inside it.
                        FileUtil.copyAsset(InputSkinActivity.this, "res", AppDirs.rootDir(InputSkinActivity.this) + "/file/res.zip");//解压资源
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res");
                        String asone;
                        // API level 33 is the split point. Below it the Android9 pack and 12苗布局
                        // are used; from 33 up, the Android13 pack and 13苗布局. asone holds the
                        // matching label.
                        if(BuildInfo.sdkInt < 33){
                            asone="（安卓9-融合-笔苗）";
                            // Both version packs unpack into the same res folder as the base
                            // archive, on top of its contents.
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/Android9.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res");//解压资源
                        }else{
                            asone="（安卓13-融合-笔苗）";
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/Android13.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res");//解压资源
                        }

                        // 准备目录
                        FileUtil.ensureDir(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf");

                        // 处理青云白
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/青云白.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）");
                        // Only 青云白 has separate light and dark subfolders. Each gets its own
                        // layout, version layout and 普 archives, which is why those lines come in
                        // pairs.
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/dark深黑.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        FileUtil.copy(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/qizh", asone);
                        // The skin is zipped into pf first and then moved to the target, so no
                        // half-written .bds is left at skinPath.
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds", skinPath + "岂止版-青云白（苗文）.bds");
                        // Removes an entry with the same name but no .bds extension from the
                        // target directory. The freshly moved .bds file is left alone.
                        FileUtil.delete(skinPath + "岂止版-青云白（苗文）");
                        // The dialog can only be touched on the UI thread. The message names the
                        // skin that has just been placed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-青云白");
                            }
                        });

                        // 青云白速换
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/青云白.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/dark深黑.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        FileUtil.copy(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-青云白（苗文）速换.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-青云白（苗文）速换.bds", skinPath + "岂止版-青云白（苗文）速换.bds");
                        FileUtil.delete(skinPath + "岂止版-青云白（苗文）速换");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-青云白-速换");
                            }
                        });

                        // 简灰色
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/简灰色.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        FileUtil.copy(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds", skinPath + "岂止版-简灰色（苗文）.bds");
                        FileUtil.delete(skinPath + "岂止版-简灰色（苗文）");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-简灰色");
                            }
                        });

                        // 简灰色速换
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/简灰色.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        FileUtil.copy(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-简灰色（苗文）速换.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-简灰色（苗文）速换.bds", skinPath + "岂止版-简灰色（苗文）速换.bds");
                        FileUtil.delete(skinPath + "岂止版-简灰色（苗文）速换");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-简灰色-速换");
                            }
                        });

                        // 金属灰
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/金属灰.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        FileUtil.copy(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds", skinPath + "岂止版-金属灰（苗文）.bds");
                        FileUtil.delete(skinPath + "岂止版-金属灰（苗文）");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-金属灰");
                            }
                        });

                        // 金属灰速换
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/金属灰.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        FileUtil.copy(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-金属灰（苗文）速换.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-金属灰（苗文）速换.bds", skinPath + "岂止版-金属灰（苗文）速换.bds");
                        FileUtil.delete(skinPath + "岂止版-金属灰（苗文）速换");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-金属灰-速换");
                            }
                        });

                        // 机键黑
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/机键黑.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/dark.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        FileUtil.copy(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds", skinPath + "岂止版-机键黑（苗文）.bds");
                        FileUtil.delete(skinPath + "岂止版-机键黑（苗文）");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-机键黑");
                            }
                        });

                        // 机键黑速换
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/机键黑.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/dark.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        FileUtil.copy(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-机键黑（苗文）速换.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-机键黑（苗文）速换.bds", skinPath + "岂止版-机键黑（苗文）速换.bds");
                        FileUtil.delete(skinPath + "岂止版-机键黑（苗文）速换");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-机键黑-速换");
                            }
                        });

                        // 其它皮肤
                        if(BuildInfo.sdkInt >= 33){
                            FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodebds安卓13.bds", skinPath + "MiaoUnicodebds安卓13.bds");
                            FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodegui07安卓13.bds", skinPath + "MiaoUnicodegui07安卓13.bds");
                            // Clears extension-less entries with the same names, matching the
                            // cleanup done for the built skins.
                            FileUtil.delete(skinPath + "MiaoUnicodebds安卓13");
                            FileUtil.delete(skinPath + "MiaoUnicodegui07安卓13");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressView.setMessage("MiaoUnicode安卓13");
                                }
                            });
                        }else{
                            FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodebds.bds", skinPath + "MiaoUnicodebds.bds");
                            FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodegui07.bds", skinPath + "MiaoUnicodegui07.bds");
                            FileUtil.delete(skinPath + "MiaoUnicodebds");
                            FileUtil.delete(skinPath + "MiaoUnicodegui07");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressView.setMessage("MiaoUnicode");
                                }
                            });
                        }
                        // This skin is moved the same way on every API level.
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/百度输入法苗文皮肤.bds", skinPath + "百度输入法苗文皮肤.bds");
                        FileUtil.delete(skinPath + "百度输入法苗文皮肤");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("百度输入法苗文皮肤");
                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // 检查所有皮肤是否已安装
                    if (
                        FileUtil.exists(skinPath + "岂止版-青云白（苗文）.bds")
                        && FileUtil.exists(skinPath + "岂止版-青云白（苗文）速换.bds")
                        && FileUtil.exists(skinPath + "岂止版-简灰色（苗文）.bds")
                        && FileUtil.exists(skinPath + "岂止版-简灰色（苗文）速换.bds")
                        && FileUtil.exists(skinPath + "岂止版-金属灰（苗文）.bds")
                        && FileUtil.exists(skinPath + "岂止版-金属灰（苗文）速换.bds")
                        && FileUtil.exists(skinPath + "岂止版-机键黑（苗文）.bds")
                        && FileUtil.exists(skinPath + "岂止版-机键黑（苗文）速换.bds")
                    ) {
                        // The extracted res folder and res.zip are removed only on success. After
                        // a failed run they stay behind, and the next run unpacks over them.
                        FileUtil.clearDir(AppDirs.rootDir(InputSkinActivity.this) + "/file/" + updateDate);
                        FileUtil.delete(AppDirs.rootDir(InputSkinActivity.this) + "/file/res");
                        FileUtil.delete(AppDirs.rootDir(InputSkinActivity.this) + "/file/res.zip");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.hide();
                                // Opening the input settings comes after hiding the dialog, both
                                // on the UI thread.
                                openInputSettings();
                            }
                        });
                    } else {
                        // A failed run is recorded in rootDir/i.rz as the current timestamp
                        // followed by the incomplete-install text.
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/i.rz", DateFormatter.now() + "皮肤安装不完整");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.showMessage(InputSkinActivity.this,"安装有错误！请尝试重新安装。",false);
                                try {
                                    Thread.sleep(2000L);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                progressView.hide();
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            progressView.hide();
            DialogHelper.showMessage(InputSkinActivity.this, "安装出现错误！！", false);
        }
    }
}
