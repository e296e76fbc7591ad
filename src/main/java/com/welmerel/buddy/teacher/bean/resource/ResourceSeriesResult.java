/*
 * Wraps a ResourceSeriesBean in data alongside the fields inherited from NetworkResult; data
 * remains null until setData is called.
 */
package com.welmerel.buddy.teacher.bean.resource;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

/**
 *
 * 资源专辑
 */
@Data
public class ResourceSeriesResult  extends NetworkResult {

    private ResourceSeriesBean data;


    public void setData(ResourceSeriesBean data) {
        this.data = data;
    }


    public ResourceSeriesBean getData() {
        return data;
    }

}
