// Stand-in for Firebase's app registry as the app's code names it here: the same registry as
// app.util.ServiceLocator.
package core

import app.util.ServiceLocator

object AppContext {
    @JvmStatic
    fun getInstance(): ServiceLocator = ServiceLocator.getInstance()
}
