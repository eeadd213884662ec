package base;

/**
 * Root of the string-function facade chain (TextBase, TextMidBase, TextSubBase, StringsKt); it
 * holds no members of its own.
 */
public class StringsBase {
}
