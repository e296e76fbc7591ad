/*
 * Network response carrying a single MessageBean in its data field.
 */
package com.welmerel.buddy.teacher.bean.message;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MessageDetailResult extends NetworkResult {
    MessageBean data;

    public MessageBean getData() {
        return data;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }
}
