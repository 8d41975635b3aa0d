/*
 * Source-retention marker for methods: the compiler discards it, so class files and reflection
 * never carry it.
 */
package com.valtalia.enews.activities.narticleview.rsv;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface AnimateMethod {

}
