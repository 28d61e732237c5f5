package net.allavia.easyprojects.utils;

import android.util.Pair;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Resolves a local file path to the file and its MIME type, for uploads.
 */
public class FilePathUtils {

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private static volatile FilePathUtils instance;

    private FilePathUtils() {}

    public static FilePathUtils getInstance() {
        if (instance == null) {
            synchronized (FilePathUtils.class) {
                if (instance == null) {
                    instance = new FilePathUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The MIME type comes from the file name's extension; an unknown or missing extension gives
     * application/octet-stream.
     */
    public Pair<File, String> getFileWithMimeType(String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mimeType = null;
        if (dot >= 0) {
            String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return new Pair<>(file, mimeType != null ? mimeType : DEFAULT_MIME_TYPE);
    }
}
