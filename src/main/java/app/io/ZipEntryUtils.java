/*
 * Creates ZipEntry objects and reads their name and directory flag, turning constructor failures
 * into RuntimeExceptions with readable messages.
 */
package app.io;

import java.util.zip.ZipEntry;

public class ZipEntryUtils {
	/**
	 * A null path raises NullPointerException and a name longer than 65535 bytes raises
	 * IllegalArgumentException. Each is rethrown with a message naming the cause.
	 */
	public static ZipEntry createEntry(String path) {
		try {
			return new ZipEntry(path);
		} catch (NullPointerException e) {
			throw new RuntimeException("路径不能为空");
		} catch (IllegalArgumentException e){
			throw new RuntimeException("路径长度不能超过65535个字节");
		}
	}

	public static String getEntryName(ZipEntry entry) {
		return entry.getName();
	}

	public static boolean isDirectoryEntry(ZipEntry entry){
		return entry.isDirectory();
	}
}
