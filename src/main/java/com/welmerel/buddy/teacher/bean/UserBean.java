package com.welmerel.buddy.teacher.bean;

import lombok.Data;

/**
 * The logged-in teacher as returned by login: session token and its expiry (ms), member data,
 * school and grade.
 */
@Data
public class UserBean {
    private int id;
    private String name;
    private String avatar;
    /**
     * The login screen stores this under key_token, and AppModule sends it as the Authorization
     * header.
     */
    private String token;
    private long accessTokenExpired;
    private SchoolBean school;
    private GradeBean grade;

    @Data
    public static class SchoolBean {
        private int id;
        private String name;
    }

    @Data
    public static class GradeBean {
        private int id;
        private String name;
        /**
         * 0 small, 1 middle, 2 big class
         */
        private int rank;
        /**
         * Number of students in this grade.
         */
        private int studentNum;
    }
}
