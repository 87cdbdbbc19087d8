/*
 * Implements an ACRA report sender that saves a crash report to the file from
 * AGCrashReporter.GetReportFile, one "[NAME]=value" line per field. send creates the parent folder
 * if it is missing, then writes the map built by remap. I/O errors are printed rather than thrown.
 */
package com.renvavo.agcrashreporter;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;
import org.acra.ACRAConstants;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * Writes the collected crash report to a local file.
 */
class AGCrashReportSender implements ReportSender
{
	Context context;

	public AGCrashReportSender(Context context)
	{
		if(context == null)
		{
			throw new IllegalArgumentException();
		}
		this.context = context;
	}

	@Override
	public void send(CrashReportData report) throws ReportSenderException
	{
        File reportFile = AGCrashReporter.GetReportFile();
        File parent = reportFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
	    BufferedWriter writer = null;
	    try {
	        // FileWriter without the append flag truncates the file, so only the latest crash
	        // report is kept.
	        writer = new BufferedWriter(new FileWriter(reportFile));
            for (Map.Entry<String, String> entry : remap(report).entrySet()) {
                writer.append("[" + entry.getKey() + "]=" + entry.getValue() + "\n");
            }
            writer.flush();
        } catch (IOException e) {
	        e.printStackTrace();
        } finally {
	        if (writer != null) {
	            try {
	                writer.close();
                } catch (IOException e) {
	                e.printStackTrace();
                }
            }
        }
		// Logs true or false for whether the file exists after writing, not the file's path.
		Log.d("AGCrashReporterSender", "Save crash report to " + reportFile.exists());
	}

	/**
	 * Take the collected ReportFields and generate a map.
	 *
	 * @return Map of fields names to values detected by ACRA.
	 */
	private Map<String, String> remap(Map<ReportField, String> report)
	{
		// Fields set in the app's ReportsCrashes annotation take priority, and an empty array
		// falls back to ACRA's default field list.
		ReportField[] fields = ACRA.getConfig().customReportContent();
		if (fields.length == 0)
		{
			fields = ACRAConstants.DEFAULT_REPORT_FIELDS;
		}

		// A HashMap keeps no set key order, so the lines in the file follow no fixed field order.
		Map<String, String> finalReport = new HashMap<String, String>(report.size());
		for (ReportField field : fields)
		{
			// A field missing from the report maps to null, which send writes out as the text
			// "null".
			finalReport.put(field.toString(), report.get(field));
		}
		return finalReport;
	}
}
