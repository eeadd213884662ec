/*
 * Request model that adds nothing to BaseModel.
 */
package app.listener;

import com.valtatec.commonNet.model.BaseModel;

public final class EmptyRequestModel extends BaseModel {
}
