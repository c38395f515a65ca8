/*
 * Opens a file for reading and turns any failure into an unchecked exception that keeps only the
 * cause's message.
 */
package app.io;

import java.io.File;
import java.io.FileInputStream;

public class FileStreamUtils {

    public static FileInputStream openFileInputStream(File file) {
        try {
            return new FileInputStream(file);
        } catch (Exception e) {
            throw new RuntimeException("打开文件输入流失败：" + e.getMessage());
        }
    }
}
