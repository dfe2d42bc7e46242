/*
 * Mutable holder for one marker: the number and centre the overlay draws, plus result fields.
 */
package uts.sdk.modules.demoVision;

import org.json.JSONArray;

class ScanMarkerData {
	int index = 0;
	float cx = 0;
	float cy = 0;
	String kind = "qr";
	String label = "";
	String value = "";
	String format = "";
	String text = "";
	JSONArray ocrBlocks = new JSONArray();
}
