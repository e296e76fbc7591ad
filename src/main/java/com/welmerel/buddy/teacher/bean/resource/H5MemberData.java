/*
 * Holds the id, name, avatar and Authorization values passed back from an H5 page.
 */
package com.welmerel.buddy.teacher.bean.resource;

import lombok.Data;

/**
 * h5回调过来的参数
 */
@Data
public class H5MemberData {
    int id;
    String name;
    String avatar;
    String Authorization;
}
