/*
 * Declares no members, so it behaves exactly as TextMidBase; StringsKt extends it.
 */
package text;

public class TextSubBase extends TextMidBase {
}
