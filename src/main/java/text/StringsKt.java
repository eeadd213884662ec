/*
 * String helpers: whitespace trimming, character and substring search with optional case folding,
 * taking the text after the last dot, and null-tolerant case-insensitive equality. contains is
 * built on indexOf2, and indexOf2 uses regionMatches for String input.
 */
package text;

import kotlin.text.CharsKt;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public class StringsKt extends TextSubBase {

    /**
     * Trimming treats a character as blank if Character.isWhitespace or Character.isSpaceChar is
     * true, so a no-break space is trimmed too.
     */
    public static final CharSequence trim(String text) {
        int length = text.length() - 1;
        int i = 0;
        boolean startFound = false;
        // The loop first advances i past leading blanks, then walks length back from the end. For
        // "  ab " it goes i=0,1 to 2 ('a'), then length 4 to 3 ('b'), and returns "ab"; an
        // all-blank string ends with i past length and yields "".
        while (i <= length) {
            char charAt = text.charAt(startFound ? length : i);
            boolean isWhitespace = Character.isWhitespace(charAt);
            boolean isSpaceChar = Character.isSpaceChar(charAt);
            if (!isWhitespace && !isSpaceChar) {
                if (!startFound) {
                    startFound = true;
                } else {
                    break;
                }
            } else if (!startFound) {
                i++;
            } else {
                length--;
            }
        }
        return text.subSequence(i, length + 1);
    }

    public static int indexOfChar(String text, char ch, int i, int mask) {
        // Bit 2 of the mask selects the default start index 0.
        return text.indexOf(ch, (mask & 2) != 0 ? 0 : i);
    }

    public static int indexOf2(CharSequence text, String string, boolean ignoreCase, int mask) {
        int i = 0;
        // Bit 4 of the mask resets ignoreCase to its default.
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        // Case-insensitive searches, and any input that is not a String, take the scanning path; a
        // case-sensitive String search goes straight to String.indexOf.
        if (ignoreCase || !(text instanceof String)) {
            // Both branches of the conditional give text.length(), so every start index from 0 to
            // the text length is tried, one step at a time.
            IntProgression indices = new IntRange(i, text.length() > text.length() ? text.length() : text.length());
            int last = indices.getLast();
            int step = indices.getStep();
            if ((step > 0 && last >= 0) || (step < 0 && last <= 0)) {
                if (text instanceof String) {
                    while (true) {
                        // For example, searching "Hello" for "LL" with ignoreCase true first
                        // matches at i=2 and returns 2; start indices too close to the end fail
                        // because regionMatches returns false when the region runs past the
                        // string.
                        if (regionMatches(0, i, string.length(), string, (String) text, ignoreCase)) {
                            return i;
                        }
                        if (i == last) {
                            return -1;
                        }
                        i += step;
                    }
                }
                while (true) {
                    int length = string.length();
                    boolean matches = false;
                    if (i >= 0) {
                        // Starts where the needle would run past the end of the text are skipped,
                        // so no match is reported there.
                        if (string.length() - length >= 0 && i <= text.length() - length) {
                            int i2 = 0;
                            while (true) {
                                if (i2 >= length) {
                                    matches = true;
                                    break;
                                } else if (!CharsKt.equals(string.charAt(0 + i2), text.charAt(i + i2), ignoreCase)) {
                                    break;
                                } else {
                                    i2++;
                                }
                            }
                        }
                    }
                    if (matches) {
                        return i;
                    }
                    if (i == last) {
                        return -1;
                    }
                    i += step;
                }
            }
        } else {
            int index = ((String) text).indexOf(string, 0);
            if (index >= 0) {
                return index;
            }
        }
        return -1;
    }

    public static String substringAfterLast(String text) {
        // Splits only on '.', e.g. "a.b.c" gives "c", "abc." gives "" and text without a dot comes
        // back whole.
        int index = text.lastIndexOf('.', text.length() - 1);
        if (index == -1) {
            return text;
        }
        String substring = text.substring(index + 1, text.length());
        return substring;
    }

    public static boolean contains(String text, String other) {
        // Mask 2 leaves bit 4 clear, so ignoreCase stays false and a String argument takes the
        // plain, case-sensitive String.indexOf path.
        return indexOf2(text, other, false, 2) >= 0;
    }

    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static final boolean equalsIgnoreCaseNullable(String text, String other) {
        // Two nulls count as equal; a null against a non-null value is unequal in either order,
        // since equalsIgnoreCase returns false for a null argument.
        if (text == null) {
            if (other == null) {
                return true;
            }
            return false;
        }
        return text.equalsIgnoreCase(other);
    }

    public static final boolean regionMatches(int firstIndex, int otherCharIndex, int length, String text, String other, boolean ignoreCase) {
        // Compares length chars of text from firstIndex with other from otherCharIndex, and
        // returns false if either region lies outside its string.
        if (!ignoreCase) {
            return text.regionMatches(firstIndex, other, otherCharIndex, length);
        }
        return text.regionMatches(ignoreCase, firstIndex, other, otherCharIndex, length);
    }
}
