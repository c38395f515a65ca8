/*
 * Reads a whole file into memory in one call.
 */
package ui.base.widget;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ByteUtil {

    /**
     * The bytes of the file at path.
     */
    public static byte[] readBytes(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            // The checked IOException is turned into an unchecked exception whose message has the
            // cause's message appended, so callers need no throws clause.
            throw new RuntimeException("读取文件失败：" + e.getMessage());
        }
    }
}
