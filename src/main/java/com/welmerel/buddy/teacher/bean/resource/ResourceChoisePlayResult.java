package com.welmerel.buddy.teacher.bean.resource;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

/**
 * 视频选播，单独查看一个课程，然后会有数据请求
 */
@Data
public class ResourceChoisePlayResult extends NetworkResult {

    /**
     * data : {"id":178,"title":"认真专注，学要吃饭，有啥啊","subTitle":"自信","examples":"2001|2004","classHours":"55","publishTime":1549436449}
     */

    private ResourceDetailBean data;
}
