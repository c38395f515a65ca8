package app.io;

import java.io.OutputStream;

public class OutputStreamUtils {
	/**
	 * Write failures are printed and swallowed, as are flush and close below; none of these throw.
	 */
	public static void writeBytes(OutputStream os,byte[] value,int off,int length){
		try {
			os.write(value,off,length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void flushStream(OutputStream os){
		try {
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void closeOutputStream(OutputStream os) {
		try {
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
