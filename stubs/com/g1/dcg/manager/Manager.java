// Stand-in for the Spectrum platform's @Manager annotation, which marks a bean that the
// Spectrum server publishes as a REST service. The real one is not to be had.
package com.g1.dcg.manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Manager {
}
