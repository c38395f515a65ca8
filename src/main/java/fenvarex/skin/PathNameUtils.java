/*
 * Reads metadata from skin zip files and compares a skin with the skins in an install folder.
 * entryText reads one zip entry as UTF-8 text, infoValue scans that text for a key=value line, and
 * getNameAndVersion joins the two values into the name=version header that findEntry splits again,
 * matching by name and ordering versions with compareVersions. pickFile walks a folder's sorted
 * file names to find a neighbour. Every read turns errors into empty strings, so a broken or
 * missing file looks like one with no metadata.
 */
package fenvarex.skin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipFile;

import app.io.ZipFileUtils;
import ui.base.FileUtil;

/**
 * Skin files (.bds/.bda zips): their name and version from the Info.txt entry (name=… and
 * version=… lines), their variant label from the qizh entry, the installed copy of a skin, and the
 * neighbouring skin in a folder.
 */
public class PathNameUtils {

    /**
     * A missing entry, an unreadable zip and undecodable text all give "", so callers cannot tell
     * them apart; try-with-resources closes the zip on every path.
     */
    private static String entryText(String path, String entry) {
        try (ZipFile zip = new ZipFile(path)) {
            if (zip.getEntry(entry) == null) {
                return "";
            }
            return new String(ZipFileUtils.getInputStream(zip, zip.getEntry(entry)).readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the trimmed text after the first = of the first line that starts with key= once
     * trimmed; a later duplicate key is ignored. Example: "name=Blue " gives "Blue", but " name =
     * Blue" does not match because of the space before =.
     */
    private static String infoValue(String path, String key) {
        // Both \n and \r\n line endings are split.
        for (String line : entryText(path, "Info.txt").split("\\r?\\n")) {
            if (line.trim().startsWith(key + "=")) {
                return line.substring(line.indexOf('=') + 1).trim();
            }
        }
        return "";
    }

    /**
     * "name=version"; without an Info.txt name the name is the file name without its extension.
     */
    public static String getNameAndVersion(String path) {
        String name = infoValue(path, "name");
        if (name.isEmpty()) {
            // Only the last extension is removed, so "blue.v2.bds" becomes "blue.v2".
            name = new File(path).getName().replaceFirst("\\.[^.]*$", "");
        }
        // A missing version leaves the header ending in =, such as "Blue=".
        return name + "=" + infoValue(path, "version");
    }

    public static String getSkinFileName(String path) {
        return getNameAndVersion(path);
    }

    /**
     * The variant label the installer wrote into the skin, such as （安卓13-融合-笔苗）.
     */
    public static String getVersionLabel(String path) {
        // Empty when the skin has no qizh entry or cannot be read.
        return entryText(path, "qizh").trim();
    }

    public static String getSkinVersion(String path) {
        return getVersionLabel(path);
    }

    /**
     * "<state>?<installed copy>" for the skin at path against the folder: state 0 when the folder
     * holds no skin of that name, 1 for the same version, 2 when path is older, 3 when it is newer.
     */
    public static String findEntry(String installDir, String path) {
        // The name is everything before the first =, so an Info.txt name containing = is cut there
        // and the rest counts as part of the version. Example: name "a=b" and version "1.0" give
        // name "a" and version "b=1.0".
        String header = getNameAndVersion(path);
        String name = header.substring(0, header.indexOf('='));
        String version = header.substring(header.indexOf('=') + 1);
        // listFiles gives null for a missing or unreadable folder, which ends in state 0.
        File[] files = new File(installDir).listFiles();
        if (files != null) {
            // Sorting makes the first matching skin, and so the returned copy, the same on every
            // run when several files carry the same name.
            Arrays.sort(files);
            for (File file : files) {
                // Each file's name comes from its own Info.txt, so a renamed file still matches by
                // the name inside it.
                String other = getNameAndVersion(file.getPath());
                if (isSkin(file.getName()) && other.substring(0, other.indexOf('=')).equals(name)) {
                    int order = compareVersions(version, other.substring(other.indexOf('=') + 1));
                    // Example: a skin at 1.2 against an installed 1.10 compares 2 with 10, order
                    // is below 0, and the result is "2?" followed by the installed file's path.
                    return (order == 0 ? 1 : order < 0 ? 2 : 3) + "?" + file.getPath();
                }
            }
        }
        // State 0 carries nothing after the ?.
        return "0?";
    }

    public static String getRelativePath(String installDir, String path) {
        return findEntry(installDir, path);
    }

    private static boolean isSkin(String name) {
        return name.endsWith(".bds") || name.endsWith(".bda");
    }

    /**
     * Compares dot-separated parts in turn and pads the shorter list with "0"; two all-digit parts
     * compare as numbers, anything else by character. Examples: "1.2" equals "1.2.0", "1.10" is
     * above "1.9", and "1.b" is above "1.10" because "b" sorts after "1".
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            // A digit run too long for a long makes parseLong throw, and that exception reaches
            // the caller.
            int order = p.matches("\\d+") && q.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }

    /**
     * The file with one of the extensions that comes before ("往前取") or after ("往后取") path in
     * its folder by name, skip more files further on; path itself when there is none, unless wrap
     * goes round to the other end. Hidden files count only with includeHidden.
     */
    public static String pickFile(String path, ArrayList<String> extensions, String direction, boolean wrap, int skip,
            boolean includeHidden) {
        File current = new File(path);
        ArrayList<String> names = new ArrayList<>();
        // A path with no parent folder, or a folder that cannot be listed, leaves the list empty,
        // so path comes back unchanged.
        String[] all = current.getParentFile() == null ? null : current.getParentFile().list();
        for (String name : all == null ? new String[0] : all) {
            // The extension is the text after the last dot, or the whole name when there is no
            // dot, and it must match a list entry exactly, case included.
            String extension = name.substring(name.lastIndexOf('.') + 1);
            // The current file is kept even when hidden, so its own index can still be found.
            if (extensions.contains(extension) && (includeHidden || !name.startsWith(".") || name.equals(current.getName()))) {
                names.add(name);
            }
        }
        // Natural String order puts uppercase names before lowercase ones and "10" before "9".
        names.sort(null);
        int index = names.indexOf(current.getName());
        if (index < 0) {
            return path;
        }
        // Any direction other than "往前取" moves forward. Example: names [a, b, c, d] at b with skip
        // 1 step to index 3, d, going forward; going back gives -1, which wrap turns into 3 and
        // which otherwise returns path.
        int next = index + ("往前取".equals(direction) ? -(1 + skip) : 1 + skip);
        if (wrap && !names.isEmpty()) {
            next = Math.floorMod(next, names.size());
        }
        // With wrap, a step that is a multiple of the list size lands back on path itself, and
        // path is returned.
        if (next < 0 || next >= names.size() || next == index) {
            return path;
        }
        return new File(current.getParentFile(), names.get(next)).getPath();
    }

    /**
     * Copies a file or a folder tree over whatever is at the target; the caller follows the
     * progress on the form by polling the target's size.
     */
    public static void copyFileWithProgress(String from, String to, FileActionLayout form) {
        FileUtil.copyFile(from, to);
    }

    public static String pickSibling(String path, ArrayList<String> extensions, String direction, boolean wrap, int skip,
            boolean includeHidden) {
        return pickFile(path, extensions, direction, wrap, skip, includeHidden);
    }
}
