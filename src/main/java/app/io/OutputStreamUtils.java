package app.io;

import java.io.OutputStream;

public class OutputStreamUtils {
	/**
	 * Write, flush and close failures (a full disk, say) are rethrown unchecked, so a copy never
	 * ends as if it had succeeded.
	 */
	public static void writeBytes(OutputStream os,byte[] value,int off,int length){
		try {
			os.write(value,off,length);
		} catch (Exception e) {
			throw new RuntimeException("写入文件失败：" + e.getMessage());
		}
	}
	
	public static void flushStream(OutputStream os){
		try {
			os.flush();
		} catch (Exception e) {
			throw new RuntimeException("写入文件失败：" + e.getMessage());
		}
	}
	
	public static void closeOutputStream(OutputStream os) {
		try {
			os.close();
		} catch (Exception e) {
			throw new RuntimeException("写入文件失败：" + e.getMessage());
		}
	}
}
