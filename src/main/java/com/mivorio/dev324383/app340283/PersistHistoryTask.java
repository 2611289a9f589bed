/*
 * Runnable that copies the model's history records while holding its instance lock, then writes
 * them without the lock as a UTF-8 XML document. The document has a historical-records root with
 * one historical-record element per record, holding its flattened component name, time and weight
 * as attributes. ReadHistoryTask parses the same tag and attribute names back. Write errors are
 * swallowed, and the stream is closed whenever it was opened.
 */
package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a copy of the model's history records to its history file, one element per record.
 */
final class PersistHistoryTask implements Runnable {
    static final String TAG_HISTORICAL_RECORDS = "historical-records";
    static final String TAG_HISTORICAL_RECORD = "historical-record";
    static final String ATTRIBUTE_ACTIVITY = "activity";
    static final String ATTRIBUTE_TIME = "time";
    static final String ATTRIBUTE_WEIGHT = "weight";

    final IntentHistoryModel model;

    PersistHistoryTask(IntentHistoryModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        final List records;
        synchronized (model.instanceLock) {
            // Copying under the lock lets other threads change the records while the file is
            // written, without this loop seeing the list change.
            records = new ArrayList(model.historyRecords);
        }
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any earlier file content, so each run rewrites the whole
            // history.
            out = model.context.openFileOutput(model.historyFileName, Context.MODE_PRIVATE);
            final XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_HISTORICAL_RECORDS);
            for (int i = 0; i < records.size(); i++) {
                final HistoricalRecord record = (HistoricalRecord) records.get(i);
                serializer.startTag(null, TAG_HISTORICAL_RECORD);
                // flattenToString gives package/class text that ComponentName.unflattenFromString
                // in ReadHistoryTask turns back into the same component.
                serializer.attribute(null, ATTRIBUTE_ACTIVITY, record.activity.flattenToString());
                serializer.attribute(null, ATTRIBUTE_TIME, String.valueOf(record.time));
                serializer.attribute(null, ATTRIBUTE_WEIGHT, String.valueOf(record.weight));
                serializer.endTag(null, TAG_HISTORICAL_RECORD);
            }
            serializer.endTag(null, TAG_HISTORICAL_RECORDS);
            serializer.endDocument();
        }
        catch (Exception e) {
            // The history is kept in memory; the next change writes it again.
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (Exception e) {
                    // Ignored
                }
            }
        }
    }
}
