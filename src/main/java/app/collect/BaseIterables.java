/*
 * Empty subclass of BaseListFactory that Iterables extends.
 */
package app.collect;

import lists.BaseListFactory;

public class BaseIterables extends BaseListFactory {

}
