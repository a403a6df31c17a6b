// Stand-in for Tink's engine factory interface: makes a JCE instance by algorithm and provider.
package security

import java.security.NoSuchAlgorithmException
import java.security.Provider

interface InstanceFactory {
    @Throws(NoSuchAlgorithmException::class)
    fun getInstance(algorithm: String?, provider: Provider?): Any
}
