/*
 * Network response whose nested data object carries just one handleState integer, with Lombok
 * generating its accessors.
 */
package com.welmerel.buddy.teacher.bean.message;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MessageHandleResult extends NetworkResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Data
    @ToString
    public static class DataBean {

        private int handleState;//处理状态

    }
}
