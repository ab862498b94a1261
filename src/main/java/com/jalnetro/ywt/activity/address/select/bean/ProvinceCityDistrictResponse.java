/*
 * Holds the area tree that arrives as JSON and is passed between screens as a Serializable extra.
 * data lists provinces as Data. Each province's childList holds cities as ProvinceChild, and each
 * city's childList holds districts as BaseChild, the leaf level. Every level carries nodeName and
 * selfId, and children also carry parentId.
 */
package com.jalnetro.ywt.activity.address.select.bean;

import com.jalnetro.ywt.api.bean.BaseJsonResponse;

import java.io.Serializable;
import java.util.List;

public class ProvinceCityDistrictResponse extends BaseJsonResponse implements Serializable {
    public List<ProvinceCityDistrictResponse.Data> data; // 地址 数据
    private class BaseData implements Serializable {
        public String nodeName; // 名字
        public int selfId;  // 自身 Id
    }
    public class Data extends BaseData implements Serializable {
        public List<ProvinceCityDistrictResponse.ProvinceChild> childList; // 子 List
    }
    public class BaseChild extends BaseData implements Serializable {
        public int parentId; // 父节点 Id
    }
    public class ProvinceChild extends BaseChild implements Serializable {
        public List<ProvinceCityDistrictResponse.BaseChild> childList;
    }
}
