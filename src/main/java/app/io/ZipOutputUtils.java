/*
 * Creates a ZipOutputStream over a given stream and starts or closes entries, rethrowing
 * IOException as RuntimeException.
 */
package app.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipOutputUtils {
	/**
	 * Wraps the stream directly without adding a buffer.
	 */
	public static ZipOutputStream createZipOutputStream(OutputStream stream) {
		return new ZipOutputStream(stream);
	}

	/**
	 * A name already used in the same stream makes ZipOutputStream throw a ZipException, which is
	 * rethrown here with its message.
	 */
	public static void putNextEntry(ZipOutputStream stream,ZipEntry entry) {
		try {
			stream.putNextEntry(entry);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Ends the current entry's data so the next putNextEntry starts a new one.
	 */
	public static void closeEntry(ZipOutputStream stream) {
		try {
			stream.closeEntry();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
