/*
 * Empty request model passed to the USERINFO call that starts unbinding.
 */
package app.ride.adapter;

import com.valtatec.commonNet.model.BaseModel;

public final class UserInfoModel extends BaseModel {
}
