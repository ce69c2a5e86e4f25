/*
 * File helpers used when saving downloads. saveStream makes sure the target directory exists, then
 * copies an InputStream into a new file in 4 KB chunks. Failure is reported as a null return
 * rather than an exception, and the caller keeps the input stream and must close it.
 */
package net.quavato.aqnc.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static File newFile(String filePath) throws IOException {
        return new File(filePath);
    }

    /**
     * 保证目录存在，不存在的话会自动创建
     */
    public static File ensureDir(String path) {
        File file = new File(path);
        // The result of mkdirs is ignored, so an existing directory and a failed create both
        // return the File; a failure only shows up later, when writing.
        file.mkdirs();
        return file;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 保存输入流到文件，失败时返回null
     */
    public static File saveStream(String path, String fileName, InputStream stream) {
        File file = null;
        OutputStream output = null;
        try {
            ensureDir(path);
            // path and fileName are joined directly, so path must end with a separator.
            file = newFile(path + fileName);
            output = new FileOutputStream(file);

            //读取大文件
            byte[] buffer = new byte[4 * 1024];
            while (true) {
                int bytesRead = stream.read(buffer);
                if (-1 == bytesRead) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file can remain on disk even though null is returned.
            file = null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
