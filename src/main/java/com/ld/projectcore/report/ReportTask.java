/*
 * Holds one timed event from DataReportMgr.beginTask until endTask reports it.
 */
package com.ld.projectcore.report;

import java.util.Map;

public class ReportTask
{
	public String eventId;
	public String eventLabel;
	public long timestamp;
	Map<String, String> param;
}
