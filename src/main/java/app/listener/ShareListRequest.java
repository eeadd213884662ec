/*
 * Request body for the share-list call that adds nothing to BaseModel.
 */
package app.listener;

import com.valtatec.commonNet.model.BaseModel;

public final class ShareListRequest extends BaseModel{
}
