/*
 * Network response that carries a single MemberBean as its data, with hand-written accessors.
 */
package com.welmerel.buddy.teacher.bean;

import lombok.Data;

@Data
public class MemberResult extends NetworkResult {
    private MemberBean data;

    public MemberBean getData() {
        return data;
    }

    public void setData(MemberBean data) {
        this.data = data;
    }
}
