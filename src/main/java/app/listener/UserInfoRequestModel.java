/*
 * Empty BaseModel subclass sent as the request model for the user-info call made after login.
 */
package app.listener;

import com.valtatec.commonNet.model.BaseModel;

public final class UserInfoRequestModel extends BaseModel {
}
