package org.buxo.minecraft.plugins.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Regular expressions that match a range of decimal integers.
 */
public class RegexIntRange
{
	/*
	 * Generates a regex alternation matching exactly the integers from min to max,
	 * written without leading zeros and, when negative, with a leading -
	 * e.g. min=-5, max=12 gives -[1-5]|[0-9]|1[0-2]
	 */
	public static String generate_regex(int min, int max) {
		List<String> parts = new ArrayList<String>();
		if (min < 0) {
			// The casts to long keep -min from overflowing when min is Integer.MIN_VALUE. Zero has
			// no minus form, so the negative magnitudes start at 1.
			for (String part : generate_positive(Math.max(-(long) max, 1), -(long) min)) {
				parts.add("-" + part);
			}
		}
		if (max >= 0) {
			parts.addAll(generate_positive(Math.max(min, 0), max));
		}
		// If min is above max, there are no parts and the result is an empty string.
		return String.join("|", parts);
	}

	/*
	 * Splits a range of non-negative integers into parts of one digit count each, every part
	 * being a fixed prefix, one digit range and a run of any digits
	 */
	private static List<String> generate_positive(long min, long max) {
		List<String> parts = new ArrayList<String>();
		long start = min;
		// Example: 95..105 gives 9[5-9] first, then 10[0-5].
		while (start <= max) {
			// The first power of ten above start bounds the numbers of start's digit count
			long top = 10;
			while (top <= start) top *= 10;
			long end = Math.min(max, top - 1);

			// Widest block of free trailing digits that start is aligned to and that fits
			long step = 1;
			while (step * 10 < top && start % (step * 10) == 0 && start + step * 10 - 1 <= end) step *= 10;

			// As many such blocks as fit before the next digit above them changes
			long last = Math.min(end, (start / (step * 10) + 1) * step * 10 - 1);
			// Rounds down to whole blocks of step, so stop / step differs from start / step only
			// in its last digit.
			long stop = start + (last - start + 1) / step * step - 1;

			String prefix = String.valueOf(start / step);
			String part = prefix.substring(0, prefix.length() - 1);
			char from = prefix.charAt(prefix.length() - 1);
			char to = String.valueOf(stop / step).charAt(prefix.length() - 1);
			part += (from == to) ? String.valueOf(from) : "[" + from + "-" + to + "]";
			// step is always a power of ten, so its digit count minus one is the number of free
			// trailing digits.
			int free = String.valueOf(step).length() - 1;
			if (free > 0) part += "\\d{" + free + "}";
			parts.add(part);

			start = stop + 1;
		}
		return parts;
	}
}
