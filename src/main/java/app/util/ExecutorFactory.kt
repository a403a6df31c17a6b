/*
 * Looks up one of four Executor components from a component provider, chosen by index, and returns
 * it passed through D_2.q. The companion holds one shared instance for each index 0 to 3.
 */
package app.util

import L2.f
import L2.r_2
import java.util.concurrent.Executor
import ua.D_2

class ExecutorFactory(val index: Int) : f {

    override fun i(componentProvider: C8.d): Any? {
        // Index 3, and any index outside 0 to 2 including negatives, resolves the executor keyed
        // by K2.d.
        val blockingExecutor = when (index) {
            0 -> componentProvider.h(r_2(K2.a::class.java, Executor::class.java))
            1 -> componentProvider.h(r_2(K2.c_2::class.java, Executor::class.java))
            2 -> componentProvider.h(r_2(K2.b_2::class.java, Executor::class.java))
            else -> componentProvider.h(r_2(K2.d::class.java, Executor::class.java))
        }
        return D_2.q((blockingExecutor as Executor))
    }

    companion object {
        val blockingExecutor: ExecutorFactory = ExecutorFactory(0)
        val lightweightExecutor: ExecutorFactory = ExecutorFactory(1)
        val uiExecutor: ExecutorFactory = ExecutorFactory(2)
        val backgroundExecutor: ExecutorFactory = ExecutorFactory(3)
    }
}
