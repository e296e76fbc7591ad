// Stand-in for Realm Java 5.x io.realm.annotations.PrimaryKey (the served Realm needs Android-only native code).
// Kept at RUNTIME (the real one is CLASS) because the in-memory Realm stand-in finds the key by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
