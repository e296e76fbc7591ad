package com.welmerel.buddy.teacher.bean.work;

/**
 * Item of the deprecated WorkResult; nothing reads its fields.
 */
public class WorkBean {
}
