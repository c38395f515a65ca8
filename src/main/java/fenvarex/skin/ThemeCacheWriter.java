/*
 * Writes content to a cache file through FileUtil's openWriter, write and closeWriter sequence;
 * write takes no file, so it must come between the other two. The file is then read back and its
 * text copied to two sibling files.
 */
package fenvarex.skin;

import ui.base.FileUtil;

/**
 * 主题缓存写入
 */
public class ThemeCacheWriter {

    public static final void cacheTheme(String content) {
        FileUtil.openWriter("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/i", "UTF-8");
        FileUtil.write(content);
        FileUtil.closeWriter();
        String skinContent = FileUtil.readText("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/i", "UTF-8");
        FileUtil.writeText("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz", skinContent);
        FileUtil.writeText("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/i.rz", skinContent);
    }
}
