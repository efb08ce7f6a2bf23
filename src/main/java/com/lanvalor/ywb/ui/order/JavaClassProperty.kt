package com.lanvalor.ywb.ui.order

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to the `javaClass` extension declared in kotlin.jvm.JvmClassMapping.kt
object JavaClassProperty : PropertyReference1Impl(
    Class.forName("kotlin.jvm.JvmClassMappingKt"),
    "javaClass",
    "getJavaClass(Ljava/lang/Object;)Ljava/lang/Class;",
    1
) {
    /**
     * A null receiver throws NullPointerException instead of returning null.
     */
    override fun get(receiver: Any?): Any? {
        return receiver!!.javaClass
    }
}
