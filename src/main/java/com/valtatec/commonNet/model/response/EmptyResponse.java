package com.valtatec.commonNet.model.response;

import com.valtatec.commonNet.model.BaseModel;

/**
 * 描述 <br> 用于存放json为空时的类<br>
 * ---------------------
 */
public class EmptyResponse extends BaseModel{
}
