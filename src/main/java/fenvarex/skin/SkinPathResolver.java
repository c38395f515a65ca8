/*
 * Returns a skin directory. If the file at path exists, its text is returned as the stored choice.
 * Otherwise one of three fixed directories is chosen by which of them holds .txt or .bds files,
 * written to path, and returned, so later calls read that stored choice.
 */
package fenvarex.skin;

import ui.base.FileUtil;
import text.string.tools.StringUtil;


/**
 * 主题路径解析
 */
public class SkinPathResolver {

    public static final String resolveSkinPath(String path) {
        if (FileUtil.exists(path))
            return FileUtil.readText(path, "UTF-8");
        else {
            String skinsPath = "/storage/emulated/0/baidu/ime/skins/";
            // The first directory is kept if it holds a .txt file. Otherwise the second is taken
            // if it holds one, then the third if it holds a .txt or .bds file, then the second if
            // it holds a .bds file. If none of these match, the first stays.
            if (!StringUtil.notEquals(FileUtil.findFileByExtension("/storage/emulated/0/baidu/ime/skins/", "txt"), "")) {
                if (!StringUtil.notEquals(FileUtil.findFileByExtension("/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/", "txt"), "")) {
                    if (StringUtil.notEquals(FileUtil.findFileByExtension("/storage/emulated/0/Android/data/com.baidu.input/files/skink/", "txt"), "")
                            || StringUtil.notEquals(FileUtil.findFileByExtension("/storage/emulated/0/Android/data/com.baidu.input/files/skink/", "bds"), ""))
                        skinsPath = "/storage/emulated/0/Android/data/com.baidu.input/files/skink/";
                    else if (!StringUtil.notEquals(FileUtil.findFileByExtension("/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/", "bds"), ""))
                        // the result of this check is not used; the default path is kept
                        StringUtil.notEquals(FileUtil.findFileByExtension("/storage/emulated/0/baidu/ime/skins/", "bds"), "");
                    else
                        skinsPath = "/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/";
                } else
                    skinsPath = "/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/";
            }
            FileUtil.writeText(path, skinsPath);
            return skinsPath;
        }
    }
}
