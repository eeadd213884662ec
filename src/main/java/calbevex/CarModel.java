/*
 * Empty subclass of BaseModel that adds no fields or behavior.
 */
package calbevex;

import com.valtatec.commonNet.model.BaseModel;

public final class CarModel extends BaseModel {
}
