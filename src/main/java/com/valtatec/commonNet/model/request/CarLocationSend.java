/*
 * Declares no fields; all serialization behavior is inherited unchanged from BaseModel.
 */
package com.valtatec.commonNet.model.request;

import com.valtatec.commonNet.model.BaseModel;

public class CarLocationSend extends BaseModel {
}
