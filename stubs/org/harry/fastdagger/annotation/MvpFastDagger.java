// Stand-in for org.harry.fastdagger (not served): the annotation its code generator read; no processor runs
// here and the generated MVP/Dagger classes are source, so it only has to compile.
package org.harry.fastdagger.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MvpFastDagger {
    String name();

    Class<?>[] modules() default {};

    Class<?>[] dependencies() default {};

    Class<?> scopeClazz() default Object.class;

    Class<?> basePresenterClazz() default Object.class;

    Class<?> baseModelImpClazz() default Object.class;

    Class<?> iBaseModelClazz() default Object.class;

    Class<?> iBaseViewClazz() default Object.class;
}
