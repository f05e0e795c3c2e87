/*
 * Checks generate_regex on ranges with all negatives, across zero and across several digit counts,
 * trying every integer from 20 below to 20 above each range against the whole string.
 */
import static org.junit.Assert.assertEquals;

import java.util.regex.Pattern;

import org.buxo.minecraft.plugins.common.RegexIntRange;
import org.junit.Test;

public class RegexIntRangeTest {
	@Test
	public void matchesExactlyTheIntegersInRange() {
		int[][] ranges = { { 95, 105 }, { -12, -3 }, { -5, 5 }, { 7, 2345 } };
		for (int[] range : ranges) {
			Pattern regex = Pattern.compile("(" + RegexIntRange.generate_regex(range[0], range[1]) + ")");
			for (int n = range[0] - 20; n <= range[1] + 20; n++) {
				boolean inside = n >= range[0] && n <= range[1];
				assertEquals(range[0] + ".." + range[1] + " on " + n, inside, regex.matcher(String.valueOf(n)).matches());
			}
		}
	}
}
