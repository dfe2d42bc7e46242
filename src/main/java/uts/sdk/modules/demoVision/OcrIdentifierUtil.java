/*
 * Turns raw barcode and OCR text into identifier values labelled IMEI, IMEI1-3 or SN.
 * extractFromLine is the core: it tries the labelled regexes in a fixed order, then falls back to
 * a generic label-and-colon prefix. cleanValue and stripLabelPrefix do the character cleanup on
 * every path. The normalize methods apply this to one string, to barcode or text-block JSON arrays
 * (first occurrence of a value wins), and to a whole OCR result. collectIdentifierLines walks ML
 * Kit Text and keeps recognised lines with their boxes. All members are static and keep no state
 * between calls.
 */
package uts.sdk.modules.demoVision;

import android.graphics.Rect;

import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OCR 标识提取。
 */
public final class OcrIdentifierUtil {
	private OcrIdentifierUtil() {
	}

	/**
	 * When built by extractFromLine, type is IMEI, IMEI1, IMEI2, IMEI3 or SN, and value is already
	 * cleaned and at least two characters long.
	 */
	public static final class Extract {
		public final String type;
		public final String value;

		public Extract(String type, String value) {
			this.type = type;
			this.value = value;
		}
	}

	/**
	 * Like Extract, plus the ML Kit box of the line the value came from, or of the whole block
	 * when that block had no lines.
	 */
	public static final class ExtractLine {
		public final String type;
		public final String value;
		public final Rect bounds;

		public ExtractLine(String type, String value, Rect bounds) {
			this.type = type;
			this.value = value;
			this.bounds = bounds;
		}
	}

	/**
	 * The numbered IMEI labels take an optional separator, while the plain IMEI pattern needs a
	 * colon, a fullwidth colon or a hyphen.
	 */
	private static final Pattern PAT_IMEI2 = Pattern.compile("(?i)imei\\s*2\\s*[:：\\-]?\\s*(.+)");
	private static final Pattern PAT_IMEI1 = Pattern.compile("(?i)imei\\s*1\\s*[:：\\-]?\\s*(.+)");
	private static final Pattern PAT_IMEI3 = Pattern.compile("(?i)imei\\s*3\\s*[:：\\-]?\\s*(.+)");
	private static final Pattern PAT_IMEI = Pattern.compile("(?i)imei\\s*[:：\\-]\\s*(.+)");
	private static final Pattern PAT_SN = Pattern.compile("(?i)(?:^|\\b)sn\\s*[:：\\-]?\\s*(.+)");
	/**
	 * Matches any of these labels, or a bare number, followed by an ASCII or fullwidth colon;
	 * group 2 is the text after the colon.
	 */
	private static final Pattern PAT_LABEL_COLON = Pattern.compile(
			"(?i)^(imei\\s*\\d*|imei|ime\\s*\\d*|meid|sn|serial\\s*no\\.?|序列号|\\d+)\\s*[:：]\\s*(.+)$");

	/**
	 * Removes every whitespace run, then one trailing run of non-alphanumerics. For example, "
	 * 8612 34;. " becomes "861234". Punctuation inside the value stays, and null gives an empty
	 * string.
	 */
	public static String cleanValue(String s) {
		if (s == null) {
			return "";
		}
		return s.replaceAll("\\s+", "").replaceAll("[^A-Za-z0-9]+$", "");
	}

	/**
	 * Only a label followed by a colon is removed. "SN: AB 12" gives "AB12", while "SN AB12" is
	 * only cleaned, to "SNAB12".
	 */
	public static String stripLabelPrefix(String line) {
		if (line == null) {
			return "";
		}
		String s = line.trim();
		if (s.length() == 0) {
			return "";
		}
		Matcher m = PAT_LABEL_COLON.matcher(s);
		if (m.find()) {
			return cleanValue(m.group(2));
		}
		return cleanValue(s);
	}

	public static Extract extractFromLine(String line) {
		if (line == null) {
			return null;
		}
		String trimmed = line.trim();
		if (trimmed.length() == 0) {
			return null;
		}
		// The first pattern that yields a value of two or more characters sets the type, so this
		// sequence sets the priority.
		Extract e = match(trimmed, "IMEI2", PAT_IMEI2);
		if (e != null) {
			return e;
		}
		e = match(trimmed, "IMEI1", PAT_IMEI1);
		if (e != null) {
			return e;
		}
		e = match(trimmed, "IMEI3", PAT_IMEI3);
		if (e != null) {
			return e;
		}
		e = match(trimmed, "IMEI", PAT_IMEI);
		if (e != null) {
			return e;
		}
		e = match(trimmed, "SN", PAT_SN);
		if (e != null) {
			return e;
		}
		// This handles labels with no dedicated pattern, such as MEID, serial no., 序列号 or a bare
		// number. The stripped text differs from the whole only if a label prefix was removed, and
		// the result is typed IMEI whatever label matched. For example, "MEID: A1 B2" gives IMEI
		// with value "A1B2".
		String stripped = stripLabelPrefix(trimmed);
		String whole = cleanValue(trimmed);
		if (stripped.length() >= 2 && !stripped.equals(whole)) {
			return new Extract("IMEI", stripped);
		}
		return null;
	}

	/**
	 * Group 1 goes through stripLabelPrefix so that a second label after the first is also
	 * removed. If fewer than two characters remain, the plainly cleaned group is tried instead;
	 * under two characters, the line counts as unmatched.
	 */
	private static Extract match(String line, String type, Pattern p) {
		Matcher m = p.matcher(line);
		if (!m.find()) {
			return null;
		}
		String value = stripLabelPrefix(m.group(1));
		if (value.length() < 2) {
			value = cleanValue(m.group(1));
		}
		if (value.length() < 2) {
			return null;
		}
		return new Extract(type, value);
	}

	/** 保存 value 只保留识别内容 */
	public static String normalizeScanValue(String raw) {
		// Tries a typed extract first, then the label-stripped text, then the plain cleaned text;
		// null or blank input gives an empty string.
		if (raw == null) {
			return "";
		}
		String s = raw.trim();
		if (s.length() == 0) {
			return "";
		}
		Extract e = extractFromLine(s);
		if (e != null) {
			return e.value;
		}
		String stripped = stripLabelPrefix(s);
		if (stripped.length() > 0) {
			return stripped;
		}
		return cleanValue(s);
	}

	/** 条码多码：每条尝试按 IMEI/SN 提取 */
	public static JSONArray normalizeBarcodeCodes(JSONArray src) {
		JSONArray out = new JSONArray();
		if (src == null) {
			return out;
		}
		// Keeps insertion order. An item is dropped when its value is empty after cleanup or
		// repeats an earlier one, and type is written only when extraction succeeded.
		LinkedHashSet<String> seen = new LinkedHashSet<String>();
		for (int i = 0; i < src.length(); i++) {
			JSONObject item = src.optJSONObject(i);
			if (item == null) {
				continue;
			}
			String raw = item.optString("value", "");
			Extract ex = extractFromLine(raw);
			String value = ex != null ? ex.value : stripLabelPrefix(raw);
			if (value.length() == 0) {
				value = cleanValue(raw);
			}
			if (value.length() == 0 || seen.contains(value)) {
				continue;
			}
			seen.add(value);
			try {
				JSONObject o = new JSONObject();
				o.put("value", value);
				// format is copied unchanged and is empty when the source has none.
				o.put("format", item.optString("format", ""));
				if (ex != null) {
					o.put("type", ex.type);
				}
				out.put(o);
			} catch (Exception e) {
			}
		}
		return out;
	}

	/** OCR blocks：每块也提取 */
	public static JSONArray normalizeBlocks(JSONArray src) {
		JSONArray out = new JSONArray();
		if (src == null) {
			return out;
		}
		LinkedHashSet<String> seen = new LinkedHashSet<String>();
		for (int i = 0; i < src.length(); i++) {
			JSONObject item = src.optJSONObject(i);
			if (item == null) {
				continue;
			}
			String raw = item.optString("text", "");
			Extract ex = extractFromLine(raw);
			String value = ex != null ? ex.value : stripLabelPrefix(raw);
			// Unlike barcode codes, block text must keep at least two characters, so one-character
			// OCR fragments are dropped.
			if (value.length() < 2) {
				value = cleanValue(raw);
			}
			if (value.length() < 2 || seen.contains(value)) {
				continue;
			}
			seen.add(value);
			try {
				JSONObject o = new JSONObject();
				o.put("text", value);
				if (ex != null) {
					o.put("type", ex.type);
				}
				out.put(o);
			} catch (Exception e) {
			}
		}
		return out;
	}

	/**
	 * Blocks take priority: a single surviving block is returned as is, and several are joined
	 * with newlines in order. Only when none survive is fullText extracted or cleaned; a null
	 * fullText then yields an empty string.
	 */
	public static String normalizeText(String fullText, JSONArray blocks) {
		JSONArray nb = normalizeBlocks(blocks);
		if (nb.length() == 1) {
			return nb.optJSONObject(0).optString("text", "");
		}
		if (nb.length() > 1) {
			StringBuilder parts = new StringBuilder();
			for (int i = 0; i < nb.length(); i++) {
				JSONObject item = nb.optJSONObject(i);
				if (item == null) {
					continue;
				}
				if (parts.length() > 0) {
					parts.append('\n');
				}
				parts.append(item.optString("text", ""));
			}
			return parts.toString();
		}
		Extract ex = extractFromLine(fullText);
		if (ex != null) {
			return ex.value;
		}
		return cleanValue(fullText);
	}

	/** 从 ML Kit Text 收集可保存标识行（含坐标） */
	public static ArrayList<ExtractLine> collectIdentifierLines(Text visionText) {
		ArrayList<ExtractLine> out = new ArrayList<ExtractLine>();
		if (visionText == null) {
			return out;
		}
		LinkedHashSet<String> seen = new LinkedHashSet<String>();
		List<Text.TextBlock> blocks = visionText.getTextBlocks();
		for (Text.TextBlock block : blocks) {
			// Lines are preferred because each has its own box. A block without lines is split on
			// line breaks, and all its rows share the block's box.
			List<Text.Line> lines = block.getLines();
			if (lines != null && !lines.isEmpty()) {
				for (Text.Line line : lines) {
					addExtractLine(out, seen, line.getText(), line.getBoundingBox());
				}
				continue;
			}
			String raw = block.getText() == null ? "" : block.getText();
			for (String row : raw.split("\\r?\\n")) {
				addExtractLine(out, seen, row, block.getBoundingBox());
			}
		}
		return out;
	}

	private static void addExtractLine(ArrayList<ExtractLine> out, LinkedHashSet<String> seen, String rowText,
			Rect bounds) {
		Extract ex = extractFromLine(rowText);
		if (ex == null || bounds == null) {
			return;
		}
		// The key includes the type, so the same value found under two labels is kept twice. Rows
		// that yield no identifier or have no box were already skipped above.
		String key = ex.type + ":" + ex.value;
		if (seen.contains(key)) {
			return;
		}
		seen.add(key);
		out.add(new ExtractLine(ex.type, ex.value, bounds));
	}
}
