/*
 * Accepts exactly the files for which ra.q_2.q0(fa.j_2.D(file)) returns true.
 */
package app.mediacache

import java.io.File
import java.io.FileFilter

class MetadataFileFilter(val owner: MediaCache) : FileFilter {
    override fun accept(file: File): Boolean {
        return ra.q_2.q0(fa.j_2.D(file))
    }
}
