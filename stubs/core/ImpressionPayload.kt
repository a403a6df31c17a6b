// Stand-in for LevelPlay's impression data (the payload its impression listener receives), as the
// app's dispatcher names it.
package core

class ImpressionPayload
