/*
 * Opens and closes ZipFile instances and looks up, lists and reads their entries. Each checked
 * IOException, and each IllegalStateException from using a closed ZipFile, is rethrown as a
 * RuntimeException. Callers must open a file, use it, then call closeZipFile, as hasEntry does
 * within a single call.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.IntFunction;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileUtils {
	/**
	 * Fails with an unchecked exception when the file is missing or is not a valid zip.
	 */
	public static ZipFile openZipFile(String fileName) {
		try {
			return new ZipFile(new File(fileName));
		} catch (IOException e) {
			throw new RuntimeException("文件读取错误："+e.getMessage());
		}
	}

	/**
	 * Returns null when no entry has that exact name. Directory entries are stored with a trailing
	 * "/".
	 */
	public static ZipEntry getEntry(ZipFile file,String path) {
		try {
			return file.getEntry(path);
		} catch (IllegalStateException e) {
			throw new RuntimeException("ZIP文件已关闭");
		}
	}

	/**
	 * Whether the archive at fileName holds an entry of that name; the archive is closed again.
	 */
	public static boolean hasEntry(String fileName,String path) {
		ZipFile file=openZipFile(fileName);
		try {
			// The finally block closes the archive even when the lookup throws.
			return getEntry(file,path) != null;
		} finally {
			closeZipFile(file);
		}
	}

	/**
	 * Collects every entry, in the order ZipFile.stream reports them, into an array sized by the
	 * stream. A null stream yields an empty array.
	 */
	public static ZipEntry[] getEntries(ZipFile file) {
        try {
        Stream<? extends ZipEntry> entryStream=file.stream();
        if (entryStream == null) {
            return new ZipEntry[0];
        }
        return entryStream.toArray(new IntFunction<ZipEntry[]>(){

                @Override
                public ZipEntry[] apply(int size) {
                    return new ZipEntry[size];
                }
            });
        } catch (IllegalStateException e) {
            throw new RuntimeException("ZIP文件已关闭");
        }
	}

	/**
	 * The returned stream belongs to the ZipFile and must be read before closeZipFile is called.
	 */
	public static InputStream getInputStream(ZipFile file,ZipEntry entry) {
		try {
			return file.getInputStream(entry);
		} catch (IOException e) {
			throw new RuntimeException("文件读取错误：" + e.getMessage());
        } catch (IllegalStateException e) {
            throw new RuntimeException("ZIP文件已关闭");
		}
	}

	/**
	 * Close failures are printed and swallowed, so this is safe to call from finally blocks
	 * without hiding an earlier exception.
	 */
	public static void closeZipFile(ZipFile file) {
		try {
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
