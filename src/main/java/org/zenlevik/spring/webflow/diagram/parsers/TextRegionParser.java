package org.zenlevik.spring.webflow.diagram.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parser to define the behaviour of TextRegionCellEditor. It is initialized by supplying a format
 * such as
 *  "{2} :"
 * The implied start of the string implies {0} {1} from this format.
 * Current only MessageFormat style formatting is supported i.e {([\d]+)}.
 */
public class TextRegionParser {

	/**
	 * Each match is the text before a {n} placeholder (start delimiter) and the non-word
	 * characters after it up to the next "{" (end delimiter). For "{0} : {1}" this matches
	 * ("", " : ") and ("", ""), because the separator is taken as the first region's end; parse
	 * then starts the second region with that separator.
	 */
	private static final Pattern regionPattern = Pattern.compile( "([^{]*)\\{[0-9]*\\}([^\\w{]*)", Pattern.MULTILINE );

	private String format;
	private String source;

	private List<RegionDefinition> regionDefinitions = new ArrayList<RegionDefinition>();

	protected class RegionDefinition {
		private String startDelimiter;
		private String endDelimiter;

		public RegionDefinition(String startDelimiter, String endDelimiter) {
			this.startDelimiter = startDelimiter;
			this.endDelimiter = endDelimiter;
		}

		public String getStartDelimiter() {
			return startDelimiter;
		}

		public void setStartDelimiter(String startDelimiter) {
			this.startDelimiter = startDelimiter;
		}

		public String getEndDelimiter() {
			return endDelimiter;
		}

		public void setEndDelimiter(String endDelimiter) {
			this.endDelimiter = endDelimiter;
		}
	}

	public TextRegionParser(String format) {
		setFormat(format);
	}

	/**
	 * Rebuilds the region list from format. A null or empty format leaves no regions.
	 */
	public void parse() {
		regionDefinitions.clear();
		if (format != null
				&& format.length() > 0) {
			Matcher matcher = regionPattern.matcher(format);
			while (matcher.find()) {
				String startRegion = matcher.group(1);
				String endRegion = matcher.group(2);
				if (startRegion.length() == 0 && !regionDefinitions.isEmpty()) {
					startRegion = regionDefinitions.get(regionDefinitions.size() - 1).getEndDelimiter();
				}
				defineRegion(startRegion, endRegion);
			}
		}
	}

	/**
	 *
	 * @param region
	 * @return true if the region exists else false
	 */
	public boolean hasRegionDefinition(int region) {
		if (region < 0
				|| region >= regionDefinitions.size()) {
			return false;
		}

		return true;
	}

	/**
	 * At the time of parsing the startRegion and endExpressions of the each region are in the source.
	 * These are position independent. Hence this class can be used for both MessageFormat style layout and absolute style.
	 * @param region
	 * @return the actual RegionDefinition for the given region. Beware of changes made to this RegionDefinition; may
	 * need to call setRegionDefinitions with the modified RegionDefinition list.
	 */
	public RegionDefinition getRegionDefinition(int region) {
		// Throws for an index outside 0 to size - 1.
		RegionDefinition regionDefinition = null;
		if (!hasRegionDefinition(region)) {
			throw new RuntimeException("Invalid region: " + region + " for source: " + source);
		} else {
			regionDefinition = regionDefinitions.get(region);
		}

		return regionDefinition;
	}

	/**
	 *
	 * @param region
	 * @return the start offset relative to the region
	 */
	public int getRelativeRegionValueStartOffset(int region) {
		// Only validates the index. Values always start at relative offset 0.
		getRegionDefinition(region);
		return 0;
	}

	/**
	 * Also see {@link #getRelativeRegionValueStartOffset(int region)}.
	 * @param region to return the value offset for
	 * @return the start offset for the region value or -1 if the start delimiter isn't in the source
	 */
	public int getAbsoluteRegionValueStartOffset(int region) {
		RegionDefinition regionDefinition = getRegionDefinition(region);
		// Delimiters are found by their first occurrence anywhere in source, not after the
		// previous region. An empty start delimiter always matches at 0.
		int regionStart = source.indexOf(regionDefinition.getStartDelimiter());
		if (regionStart != -1) {
			regionStart += regionDefinition.getStartDelimiter().length();
		}

		return regionStart;
	}

	/**
	 *
	 * @param region
	 * @return the end offset relative to the region or -1 if the start delimiter isn't in the source
	 */
	public int getRelativeRegionValueEndOffset(int region) {
		String value = getValueForRegion(region);
		return value != null ? value.length() : -1;
	}

	/**
	 * Also see {@link #getRelativeRegionValueEndOffset(int region)}.
	 * @param region to return the value end offset for
	 * @return the end offset for the region value or -1 if the start delimiter isn't in the source
	 */
	public int getAbsoluteRegionValueEndOffset(int region) {
		RegionDefinition regionDefinition = getRegionDefinition(region);
		int regionStart = -1;
		int regionEnd = -1;
		regionStart = source.indexOf(regionDefinition.getStartDelimiter());
		if (regionStart != -1) {
			regionStart += regionDefinition.getStartDelimiter().length();
			// The end is searched from the value start. An empty end delimiter, or no match, runs
			// the value to the end of source.
			if (regionDefinition.getEndDelimiter().length() > 0) {
				regionEnd = source.indexOf(regionDefinition.getEndDelimiter(), regionStart);
			}
			if (regionEnd == -1) {
				regionEnd = source.length();
			}
		}

		return regionEnd;
	}

	/**
	 * <offset - (startDelimiterIndex + startDelimiterOfRegion.length)>.
	 * This is useful when you're in a region and want to see how far you are from
	 * from offset 0 of that region.
	 * @param offset
	 * @return relativeOffset  of the offset relative to the startDelimiter else -1 if no delimiter matches
	 * i.e. a {@link RegionDefinition} wants this offset. getRegion will tell you which one if you want to find out.
	 */
	public int getRelativeRegionOffset(int offset) {
		int regionOffset = -1;
		int index;
		RegionDefinition regionDefinition;
		// Regions are scanned from last to first, so the highest-index region whose start
		// delimiter begins at or before offset wins. A delimiter missing from source has index -1
		// and matches any offset. Example: delimiter "a:" at 3 with offset 4 gives 4 - (3 + 2) =
		// -1, inside the delimiter.
		for (int regionIndex = regionDefinitions.size() - 1; regionIndex >= 0; --regionIndex) {
			regionDefinition = regionDefinitions.get(regionIndex);
			index = source.indexOf(regionDefinition.getStartDelimiter());
			if (index <= offset) {
				regionOffset = offset - (index + regionDefinition.getStartDelimiter().length());
				break;
			}
		}
		return regionOffset;
	}

	/**
	 * The region that offset falls in is the last region whose startDelimiter index is
	 * not greater than offset. This lets you know in which region offset is submerged.
	 *
	 * @param offset
	 * @return the region index for offset else -1 if no delimiter matches
	 * i.e. a {@link RegionDefinition} wants
	 * this offset. getRelativeRegionOffset will tell you the offset within it.
	 */
	public int getRegion(int offset) {
		int index;
		RegionDefinition regionDefinition;
		// This uses the same scan as getRelativeRegionOffset, so both agree on the region.
		for (int regionIndex = regionDefinitions.size() - 1; regionIndex >= 0; --regionIndex) {
			regionDefinition = regionDefinitions.get(regionIndex);
			index = source.indexOf(regionDefinition.getStartDelimiter());
			if (index <= offset) {
				return regionIndex;
			}
		}
		return -1;
	}

	public String getValueForRegion(int region) {
		RegionDefinition regionDefinition = getRegionDefinition(region);
		// Stays null when the start delimiter is not in source.
		String value = null;
		int regionStart = -1;
		int regionEnd = -1;
		regionStart = source.indexOf(regionDefinition.getStartDelimiter());
		if (regionStart != -1) {
			regionStart += regionDefinition.getStartDelimiter().length();
			if (regionDefinition.getEndDelimiter().length() > 0) {
				regionEnd = source.indexOf(regionDefinition.getEndDelimiter(), regionStart);
			}
			if (regionEnd != -1) {
				value = source.substring(regionStart, regionEnd);
			} else {
				value = source.substring(regionStart);
			}
		}

		return value;
	}

	/**
	 * Return the previous region method (inverse of {@link #getNextRegion(int, boolean)}) where if region - 1 < 0
	 * and wrap is true, region is set to regionDefinitions.size() - 1.
	 * @param region
	 * @param wrap
	 */
	public int getPreviousRegion(int region, boolean wrap) {
		// With 3 regions, previous of 0 wraps to 2 and next of 2 wraps to 0. Without wrap they
		// return -1 and 3.
		if (--region < 0
				&& wrap) {
			region = regionDefinitions.size() - 1;
		}
		return region;
	}

	/**
	 * See {@link #getPreviousRegion(int, boolean)}
	 * @param region
	 * @param wrap
	 */
	public int getNextRegion(int region, boolean wrap) {
		if (++region >= regionDefinitions.size()
				&& wrap) {
			region = 0;
		}

		return region;
	}

	public void defineRegion(String startDelimiter, String endDelimiter) {
		regionDefinitions.add(new RegionDefinition(startDelimiter, endDelimiter));
	}

	/**
	 * Returns the live list, so changes affect this parser directly.
	 */
	public List<RegionDefinition> getRegionDefinitions() {
		return regionDefinitions;
	}

	public void setRegionDefinitions(List<RegionDefinition> regionDefinitions) {
		// The list is kept as given, and a later parse clears it in place.
		this.regionDefinitions = regionDefinitions;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		// Reparsing discards regions added by defineRegion or setRegionDefinitions.
		this.format = format;
		parse();
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		// Must be set before any offset or value query, since they all search source.
		this.source = source;
	}
}
