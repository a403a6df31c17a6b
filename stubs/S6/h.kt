package S6

import android.media.metrics.PlaybackSession

// Stands in for media3's MediaMetricsListener as app.dispatch4.DispatchTask names it (S6.h):
// d is the PlaybackSession it reports playback events to (private in media3).
class h(@JvmField val d: PlaybackSession)
