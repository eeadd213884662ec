// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: turns the
// version check's answer into an UpdateEntity (the app gives its own).
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
