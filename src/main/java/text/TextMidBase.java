package text;

/**
 * Link of the string-function facade chain between TextBase and TextSubBase; adds no members.
 */
public class TextMidBase extends TextBase {
}
