/*
 * Static helpers that take plain path strings and work through java.io.File and
 * java.nio.file.Files. Writes and copies first create missing parent folders through makeParent.
 * Deletes walk a folder's tree, children first, through deleteTree. Failed writes become
 * RuntimeExceptions carrying the IO message, while failed reads give "". One log writer is kept in
 * a static field across openWriter, write and closeWriter, so only one such file is open at a
 * time.
 */
package ui.base;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * File operations on paths. Writes create the missing parent folders; deletes remove folders with
 * their contents; reads of a missing file give "".
 */
public class FileUtil {
    /**
     * Shared by openWriter, write and closeWriter, which must be called in that order.
     */
    private static Writer writer;

    /**
     * The paths in the folder, folders first, each group ordered by name (sort 0), time (1) or
     * size (2), reversed on request; an unreadable folder gives none.
     */
    public static String[] listFiles(String dir, final int sort, boolean reverse) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null for a missing path, a plain file or a folder that can't be read.
        if (files == null) {
            return new String[0];
        }
        Comparator<File> order = sort == 1 ? Comparator.comparingLong(File::lastModified)
                : sort == 2 ? Comparator.comparingLong(File::length) : Comparator.comparing(File::getName, String.CASE_INSENSITIVE_ORDER);
        if (reverse) {
            order = order.reversed();
        }
        // Booleans order false first, so folders (where !isDirectory is false) lead, and reversing
        // works only inside each group. For example, folder b with files a.txt and C.txt gives b,
        // a.txt, C.txt, and reversed gives b, C.txt, a.txt.
        Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(order));
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getPath();
        }
        return paths;
    }

    public static ArrayList<String> listPaths(String dir) {
        // Wrapped in a new ArrayList so callers may add and remove entries.
        return new ArrayList<>(Arrays.asList(listFiles(dir, 0, false)));
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    public static long length(String path) {
        return new File(path).length();
    }

    /**
     * A folder's size is the sum of the files under it, so a copy's progress can be measured.
     */
    public static long getFileSize(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            // A plain file has no children, so its own length is returned; an empty folder sums to
            // 0.
            return length(path);
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child.getPath());
        }
        return size;
    }

    public static String getName(String path) {
        return new File(path).getName();
    }

    public static String readText(String path, String charset) {
        try {
            // A missing or unreadable file throws IOException and gives ""; the whole file is held
            // in memory.
            return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(charset));
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(byte[] data, String path) {
        File file = new File(path);
        makeParent(file);
        // FileOutputStream without append truncates, so old content is replaced, not added to.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new RuntimeException("写入文件失败：" + e.getMessage());
        }
    }

    /**
     * Writes the text into the file at path: the i, x and qizh files hold text this way.
     */
    public static void writeText(String path, String text) {
        writeFile(text.getBytes(Charset.forName("UTF-8")), path);
    }

    /**
     * Opens the log writer that write() appends lines to, until closeWriter().
     */
    public static void openWriter(String path, String charset) {
        File file = new File(path);
        makeParent(file);
        try {
            // Opened in append mode, so new lines follow what the file already holds.
            writer = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName(charset));
        } catch (IOException e) {
            throw new RuntimeException("打开文件失败：" + e.getMessage());
        }
    }

    public static void write(String text) {
        try {
            // Each call adds one newline; output may stay buffered until closeWriter.
            writer.write(text + "\n");
        } catch (IOException e) {
            throw new RuntimeException("写入文件失败：" + e.getMessage());
        }
    }

    public static void closeWriter() {
        try {
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException("关闭文件失败：" + e.getMessage());
        }
    }

    /**
     * Appends an error line to the log file at path.
     */
    public static void writeError(String path, String text) {
        File file = new File(path);
        makeParent(file);
        // Opens and closes its own writer on each call, so it doesn't touch the shared one.
        try (Writer log = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"))) {
            log.write(text + "\n");
        } catch (IOException e) {
            throw new RuntimeException("写入文件失败：" + e.getMessage());
        }
    }

    /**
     * The MD5 of the file's bytes in hex, so two files with the same bytes give the same text; a
     * missing file gives "".
     */
    public static String md5(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(new File(path).toPath()));
            // Signum 1 reads the digest as positive. Leading zero digits are dropped, so a digest
            // starting 0x0f gives text starting "f" and shorter than 32 characters; compare it
            // only with other md5 results.
            return new BigInteger(1, digest).toString(16);
        } catch (Exception e) {
            // Any failure, a missing file or a read error, gives "".
            return "";
        }
    }

    public static void makeDirs(String path) {
        // The mkdirs result is ignored; an existing folder is left as it is.
        new File(path).mkdirs();
    }

    /**
     * An empty file, unless one is already there.
     */
    public static void createFile(String path) {
        File file = new File(path);
        makeParent(file);
        try {
            // Returns false without touching the file when it already exists.
            file.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException("创建文件失败：" + e.getMessage());
        }
    }

    /**
     * True once nothing is left at the path, also when another thread deleted it first.
     */
    public static boolean delete(String path) {
        // deleteTree returns false both on failure and when nothing was there; the exists check
        // tells these apart.
        return deleteTree(new File(path)) || !new File(path).exists();
    }

    /**
     * Leaves the folder there and empty.
     */
    public static void clearDir(String path) {
        delete(path);
        makeDirs(path);
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        // File.delete fails on a non-empty folder, so children are removed first.
        return file.delete();
    }

    public static void copyFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (source.isDirectory()) {
            target.mkdirs();
            for (String name : source.list()) {
                // Files already in the target folder but not in the source stay, so copying into
                // an existing folder merges.
                copyFile(new File(source, name).getPath(), new File(target, name).getPath());
            }
            return;
        }
        makeParent(target);
        try {
            // REPLACE_EXISTING overwrites a target file of the same name.
            Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException("复制文件失败：" + e.getMessage());
        }
    }

    public static void move(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        // The parent must exist for renameTo to succeed.
        makeParent(target);
        // Clears the target, file or folder, so the moved item replaces it instead of failing or
        // merging.
        deleteTree(target);
        if (!source.renameTo(target)) {
            // renameTo can fail, for example across storage volumes; then the data is copied and
            // the source removed.
            copyFile(from, to);
            deleteTree(source);
        }
    }

    public static void moveFile(String from, String to) {
        move(from, to);
    }

    public static void copyAsset(Context context, String asset, String to) {
        File target = new File(to);
        makeParent(target);
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            // read gives -1 at the end; only the len bytes actually read are written.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            throw new RuntimeException("复制资源失败：" + e.getMessage());
        }
    }

    /**
     * The first file in the folder with that extension, or "" when there is none.
     */
    public static String findFileByExtension(String dir, String extension) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            // File order compares paths, so "first" means first by name, and on Android that
            // comparison is case-sensitive.
            Arrays.sort(files);
            for (File file : files) {
                // An exact, case-sensitive suffix that includes the dot: for "zip", a.zip matches
                // but a.ZIP and azip don't.
                if (file.isFile() && file.getName().endsWith("." + extension)) {
                    return file.getPath();
                }
            }
        }
        return "";
    }

    private static void makeParent(File file) {
        File parent = file.getParentFile();
        // A bare name has no parent, and then nothing is created.
        if (parent != null) {
            parent.mkdirs();
        }
    }
}
