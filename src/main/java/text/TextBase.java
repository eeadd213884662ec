/*
 * Declares no members of its own, so it behaves exactly as StringsBase, which it extends.
 */
package text;

import base.StringsBase;

public class TextBase extends StringsBase{
}
