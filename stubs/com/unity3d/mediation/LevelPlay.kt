// Stand-in for LevelPlay mediation types (com.unity3d.mediation): the init error.
package com.unity3d.mediation

class LevelPlayInitError
