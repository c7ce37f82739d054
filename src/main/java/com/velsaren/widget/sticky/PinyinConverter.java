package com.velsaren.widget.sticky;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells a name in pinyin (lower case, no tones), so that names sort and group by their first
 * letter; characters that are no Chinese characters are kept as they are.
 */
public class PinyinConverter {

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public PinyinConverter() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public String toPinyin(String text) {
		StringBuilder pinyin = new StringBuilder();
		if (text == null) {
			// Null text gives an empty string, so callers can sort the result without a null
			// check.
			return "";
		}
		for (char c : text.toCharArray()) {
			String[] spellings = null;
			try {
				spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// On a format error the character is kept as it is, like one with no pinyin.
				spellings = null;
			}
			// A character with several readings takes its first spelling. A character with no
			// pinyin (a null or empty array, e.g. a Latin letter or digit) is appended unchanged,
			// so "A张" becomes "azhang".
			pinyin.append(spellings != null && spellings.length > 0 ? spellings[0] : String.valueOf(c));
		}
		return pinyin.toString();
	}
}
