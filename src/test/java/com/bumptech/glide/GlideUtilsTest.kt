/*
 * Checks that instantiateGlideModule builds a GlideModule from its class name alone; the nested
 * Module has empty hooks and is found by its binary name.
 */
package com.bumptech.glide

import android.content.Context
import com.bumptech.glide.module.GlideModule
import org.junit.Assert.assertTrue
import org.junit.Test

class GlideUtilsTest {
    class Module : GlideModule {
        override fun applyOptions(context: Context, builder: GlideBuilder) {}
        override fun registerComponents(context: Context, glide: Glide, registry: Registry) {}
    }

    @Test
    fun moduleClassIsCreatedByItsName() {
        assertTrue(instantiateGlideModule(Module::class.java.name) is Module)
    }
}
