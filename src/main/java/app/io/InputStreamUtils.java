package app.io;

import java.io.InputStream;

public class InputStreamUtils {

	/**
	 * @return >0为 读取的长度，-1 文件读取完，0 读取失败
	 */
	public static int readChunk(InputStream is,byte[] buffer) {
		// Exceptions are printed and reported as 0, never thrown, as the return contract above
		// states.
		try {
			return is.read(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static void closeInputStream(InputStream is) {
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
