package com.renbera.miuithemes

import sun.misc.Unsafe

/** NewDesign keeps the brand read at its start (a static final): a test sets it as that start would. */
fun setBrand(name: String) {
    val field = NewDesign::class.java.getDeclaredField("manufacturer")
    val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
    unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), name)
}
