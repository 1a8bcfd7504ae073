/*
 * Zips files in one pass: the constructor only stores the input paths and the target, and nothing
 * is read or written until zip() runs. Failures are logged, not thrown.
 */
package com.tallania.log;

import com.ralvarix.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the given files, each under its bare name, into one zip file; directories are skipped.
 */
public class Compress {

    private final String[] files;
    private final String zipFile;

    public Compress(String[] files, String zipFile) {
        this.files = files;
        this.zipFile = zipFile;
    }

    public void zip() {
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            byte[] buffer = new byte[8192];
            for (String path : files) {
                File file = new File(path);
                if (!file.isFile()) continue;
                // Entries carry only the file name, so two paths ending in the same name clash;
                // ZipOutputStream rejects the second with a ZipException, which ends up in the
                // catch below.
                out.putNextEntry(new ZipEntry(file.getName()));
                FileInputStream in = new FileInputStream(file);
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.closeEntry();
            }
            out.close();
        } catch (IOException e) {
            // Any IOException, whether opening the target, reading a source or writing, ends the
            // whole zip, and the caller gets no sign of it.
            MLog.e("", "zip of " + zipFile + " failed: " + e.getMessage());
        }
    }
}
