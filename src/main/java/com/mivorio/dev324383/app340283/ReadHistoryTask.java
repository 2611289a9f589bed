/*
 * Runnable that parses the XML written by PersistHistoryTask, building a HistoricalRecord from
 * each record element's activity, time and weight attributes. The parsed list replaces the model's
 * records under its instance lock, and only after that does sortActivities run. Any failure before
 * the swap leaves the old records and order untouched.
 */
package com.mivorio.dev324383.app340283;

import android.content.ComponentName;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the model's history file into its history records and sorts its activities by them. A
 * missing file means no history.
 */
final class ReadHistoryTask implements Runnable {
    final IntentHistoryModel model;

    ReadHistoryTask(IntentHistoryModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        FileInputStream in = null;
        try {
            in = model.context.openFileInput(model.historyFileName);
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            final List records = new ArrayList();
            // Only record start tags are read; the historical-records root and any other element
            // are passed over.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG
                        && PersistHistoryTask.TAG_HISTORICAL_RECORD.equals(parser.getName())) {
                    // A missing or malformed time or weight throws and is caught below like a
                    // missing file; unflattenFromString returns null for text without a slash,
                    // giving a record with a null activity.
                    records.add(new HistoricalRecord(
                            ComponentName.unflattenFromString(
                                    parser.getAttributeValue(null, PersistHistoryTask.ATTRIBUTE_ACTIVITY)),
                            Long.parseLong(parser.getAttributeValue(null, PersistHistoryTask.ATTRIBUTE_TIME)),
                            Float.parseFloat(parser.getAttributeValue(null, PersistHistoryTask.ATTRIBUTE_WEIGHT))));
                }
            }
            // The whole list is swapped under the lock, so other threads see either the old
            // records or all of the new ones.
            synchronized (model.instanceLock) {
                model.historyRecords.clear();
                model.historyRecords.addAll(records);
            }
            // Sorting runs after the lock is released, with the records just loaded.
            model.sortActivities();
        }
        catch (Exception e) {
            // A missing or unreadable file means no history
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (Exception e) {
                    // Ignored
                }
            }
        }
    }
}
