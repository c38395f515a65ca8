/*
 * Static one-call wrappers over java.io.File that query a path, create files and directories, and
 * read or set modification times.
 */
package app.io;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	public static String getFileName(File file) {
		return file.getName();
	}

	public static String getParentPath(File file) {
		return file.getParent();
	}

	public static String getAbsolutePath(File file) {
		return file.getAbsolutePath();
	}

	public static boolean isDirectory(File file) {
		return file.isDirectory();
	}

	public static boolean isFile(File file) {
		return file.isFile();
	}

	/**
	 * Returns false when the file already exists. An IOException, such as a missing parent
	 * directory, is printed and also reported as false, so the caller never sees it.
	 */
	public static boolean createFile(File file) {
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Creates every missing parent as well. It returns false if the directory already existed, so
	 * false does not always mean failure.
	 */
	public static boolean makeDirectories(File file) {
		return file.mkdirs();
	}

	public static long getLastModified(File file) {
		return file.lastModified();
	}

	public static void setLastModified(File file,long l) {
		file.setLastModified(l);
	}

  public static boolean canRead(File file) {
    return file.canRead();
  }
  
  public static boolean exists(File file) {
    return file.exists();
  }
}
