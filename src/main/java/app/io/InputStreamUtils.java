/*
 * Reads chunks from and closes an InputStream, so callers do not have to handle checked
 * exceptions.
 */
package app.io;

import java.io.InputStream;

public class InputStreamUtils {

	/**
	 * @return >0为 读取的长度，-1 文件读取完；读取失败时抛出 RuntimeException
	 */
	public static int readChunk(InputStream is,byte[] buffer) {
		try {
			return is.read(buffer);
		} catch (Exception e) {
			throw new RuntimeException("文件读取错误：" + e.getMessage());
		}
	}
	
	/**
	 * Close failures are only printed and never rethrown, so callers carry on as if the close
	 * succeeded.
	 */
	public static void closeInputStream(InputStream is) {
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
