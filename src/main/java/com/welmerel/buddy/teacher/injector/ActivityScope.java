/*
 * Marks bindings that a component holding this scope creates once and reuses for its own lifetime.
 * The annotation is kept at runtime.
 */
package com.welmerel.buddy.teacher.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
