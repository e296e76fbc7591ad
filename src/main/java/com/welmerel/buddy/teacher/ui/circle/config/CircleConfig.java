/*
 * Holds a private, final page size that the constructor always sets to 20.
 */
package com.welmerel.buddy.teacher.ui.circle.config;

@Deprecated
public class CircleConfig {
    private final int pageSize;

    public CircleConfig() {
        this.pageSize = 20;
    }
}
