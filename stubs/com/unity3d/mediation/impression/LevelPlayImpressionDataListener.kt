// Stand-in for LevelPlay's impression data listener
// (com.unity3d.mediation.impression.LevelPlayImpressionDataListener).
package com.unity3d.mediation.impression

interface LevelPlayImpressionDataListener
