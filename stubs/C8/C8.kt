package C8

// Stand-ins for library-internal classes that app.util.MiscUtils names C8.Z_2 (a kind) and
// C8.a0_2 (an item of one kind, c).
class Z_2

class a0_2(@JvmField val c: Z_2)
