package com.ralvarix.requestmodel;

import android.util.Xml;

import com.ralvarix.util.MLog;
import com.tallania.log.LogUtilities;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes the manifest of the log upload, config.xml in the log directory, which the log zip then
 * carries: one CONFIG element per file with its NAME, TYPE and FILENAME.
 */
public class XmlConfigFormatter {

    /**
     * An empty list writes an empty CONFIGS element. A null list throws, because only IOException
     * is caught.
     */
    public void writeXml(List<XmlConfigReq> reqs) {
        try {
            // This replaces any earlier config.xml. The file sits in the same directory as the
            // crash log that gets zipped with it.
            FileOutputStream out = new FileOutputStream(new File(LogUtilities.getSDCardPathToSaveCrash(), "config.xml"));
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            // The encoding declared here must match the one given to setOutput above.
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "CONFIGS");
            // Entries are written in list order, one CONFIG element each.
            for (XmlConfigReq req : reqs) {
                serializer.startTag(null, "CONFIG");
                serializer.attribute(null, "NAME", req.getConfigName());
                serializer.attribute(null, "TYPE", req.getConfigType());
                serializer.attribute(null, "FILENAME", req.getFileName());
                serializer.endTag(null, "CONFIG");
            }
            serializer.endTag(null, "CONFIGS");
            serializer.endDocument();
            out.close();
        } catch (IOException e) {
            // A failure is only logged. The caller is not told, and the zip goes ahead without a
            // fresh manifest.
            MLog.e("", "config xml not written: " + e.getMessage());
        }
    }
}
