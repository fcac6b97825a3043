package com.fennelin.parenting.utils;

/**
 * Maps each character to the uppercase initial of its pinyin by looking up GB2312 code ranges;
 * anything unmapped becomes '#'.
 */
public class PinYinUtil {
	/**
	 * GB2312 ,GB2312 是对 ASCII 的中文扩展
	 */
	private static final int[] table = new int[27]; // 初始化摘要表

	/**
	 * pychar 初始化字母表，A--Z
	 */
	private static final char[] alphatable = { 'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	/**
	 * initTable
	 */
	// 将摘要表存入数组中
	static {
		// Each entry is the first code of its letter's range. Equal neighbours (H/I, T/U/V) give
		// empty ranges, so the first of them always wins. table[26] is the inclusive top of Z.
		table[0] = 45217;// A
		table[1] = 45253;// B
		table[2] = 45761;// C
		table[3] = 46318;// D
		table[4] = 46826;// E
		table[5] = 47010;// F
		table[6] = 47297;// G
		table[7] = 47614;// H
		table[8] = 47614;// I
		table[9] = 48119;// J
		table[10] = 49062;// K
		table[11] = 49324;// L
		table[12] = 49896;// M
		table[13] = 50371;// N
		table[14] = 50614;// O
		table[15] = 50622;// P
		table[16] = 50906;// Q
		table[17] = 51387;// R
		table[18] = 51446;// S
		table[19] = 52218;// T
		table[20] = 52218;// U
		table[21] = 52218;// V
		table[22] = 52698;// W
		table[23] = 52980;// X
		table[24] = 53689;// Y
		table[25] = 54481;// Z
		table[26] = 55289;// upper bound
	}

	/**
	 * getFirstLetter
	 * 
	 * @param first
	 *            :字符
	 * @return 单个字符的拼音声母（大写字母）
	 */
	public static char getFirstLetter(char first) {
		char result = '#';
		int gb;
		if ((first >= 'a') && (first <= 'z')) {
			result = (char) (first - 'a' + 'A');
		} else if ((first >= 'A') && (first <= 'Z')) {
			result = first;
		} else {
			// Single-byte characters give 0 and encoding errors give 42. Both are below table[0],
			// so they yield '#'.
			gb = gbValue(first);
			if (gb < table[0]) {
				return result;
			} else {
				for (int i = 0; i < 26; ++i) {
					if (match(i, gb)) {
						if (i >= 26) {
							return result;
						} else {
							return alphatable[i];
						}
					}
				}
			}
			
		}
		return result;
	}

	/**
	 * string2Alpha
	 * 
	 * @param SourceStr
	 *            :汉字字符串
	 * @return String 汉语拼音首字母
	 */
	public static String string2Alpha(String SourceStr) {
		String Result = "";
		int StrLength;
		int i;
		try {
			StrLength = SourceStr.length();
			for (i = 0; i < StrLength; i++) {
				Result += getFirstLetter(SourceStr.charAt(i));
			}
		} catch (Exception e) {
			Result = " ";
		}
		return Result;
	}

	/**
	 * Checks whether a GB2312 value falls into the range of the letter at the given index.
	 * 
	 * @param i
	 *            :letter index
	 * @param gb
	 *            :GB2312 value of the character
	 * @return true if the value lies in the letter's range
	 */
	private static boolean match(int i, int gb) {
		if (gb < table[i]) {
			return false;
		}
		int j = i + 1;
		// Skip letters sharing this start value so the range ends at the next distinct bound.
		// Example: 47700 matches index 7 (H), since 47614 <= 47700 < 48119.
		while ((j < 26) && (table[j] == table[i])) {
			j++;
		}
		if (j == 26) {
			return gb <= table[j];
		} else {
			return gb < table[j];
		}
	}

	/**
	 * gbValue
	 * 
	 * @param ch
	 *            :character
	 * @return its GB2312 two-byte value, 0 for single-byte characters, 42 on error
	 */
	private static int gbValue(char ch) {
		String str = new String();
		str += ch;
		try {
			byte[] bytes = str.getBytes("GB2312");
			if (bytes.length < 2) {
				return 0;
			} else {
				// Big-endian combine: bytes 0xB0, 0xA1 give 45217.
				return (bytes[0] << 8 & 0xff00) + (bytes[1] & 0xff);//bytes[0]占高位 bytes[1]占低位
			}
		} catch (Exception e) {
			return 42;
		}
	}

	public static void main(String[] Args) {
	}
}
