/*
 * Carries a ResourceDetailBean as the data payload next to the fields inherited from
 * NetworkResult; data is null until setData runs.
 */
package com.welmerel.buddy.teacher.bean.resource;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

/**
 *
 * 资源详情
 */
@Data
public class ResourceDetailResult extends NetworkResult {

    private ResourceDetailBean data;


    public void setData(ResourceDetailBean data) {
        this.data = data;
    }


    public ResourceDetailBean getData() {
        return data;
    }

}
