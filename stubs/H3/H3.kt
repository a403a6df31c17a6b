package H3

import A2.a as VersionSource

// Stand-ins for Firebase Components internals (not on the class path) as app.util.MiscUtils
// names them: a a library name and version, d a factory for one read from a source.
class a(name: String?, version: String?)

class d(kind: Int, name: String, source: VersionSource)
