// Stand-in for Guava's access to a future's failure without blocking.
package failure

interface FailureProvider {
    fun tryGetFailure(): Throwable?
}
