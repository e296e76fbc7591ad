/*
 * Lombok data holder for one member's profile fields, with sex stored as an int.
 */
package com.welmerel.buddy.teacher.bean;

import lombok.Data;

@Data
public class MemberBean {
    private String phone;
    /**
     * 性别
     */
    private int sex;
    private String name;
    private int id;
    private String avatar;
    private String birthday;
}
