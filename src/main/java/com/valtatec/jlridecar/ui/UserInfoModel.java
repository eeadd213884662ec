package com.valtatec.jlridecar.ui;

import com.valtatec.commonNet.model.BaseModel;

/**
 * @Title : UserInfoModel.java
 * @Package com.valtatec.jlridecar.ui
 */
public final class UserInfoModel extends BaseModel {
}
