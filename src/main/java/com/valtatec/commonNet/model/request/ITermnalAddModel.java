/*
 * Declares no members and, unlike the sibling models, lacks BaseModel's conversions.
 */
package com.valtatec.commonNet.model.request;

public class ITermnalAddModel {
}
