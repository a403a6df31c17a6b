/*
 * Runs the fetch while holding a permit from the shared mutex, which limits concurrent fetchers.
 * The permit is released in finally, even when the work throws or is cancelled.
 */
package app.media

import Y9.i_2
import app.ads3.TaskDispatcher
import app.image.RequestOptions
import ua.D_2
import ua.g0_2

class LockedFetcher(val source: MediaSource, val scheduler: RequestOptions, mutex: Da.k_2, val dispatcher: BannerLoadTask) : AmbientSession {
    val mutex: Da.g = mutex

    override suspend fun fetch(): DrawableResult {
        // Hold a permit for the whole interruptible decode.
        mutex.a()
        try {
            return D_2.M(g0_2(TaskDispatcher(this, 17), null), i_2.c) as DrawableResult
        } finally {
            mutex.c()
        }
    }
}
