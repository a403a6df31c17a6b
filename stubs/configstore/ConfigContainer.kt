// Stand-in for Firebase Remote Config's config container: a set of key/value configs (JSON) and
// the time they were fetched.
package configstore

import org.json.JSONObject

class ConfigContainer private constructor(val configs: JSONObject, val fetchTime: Long) {
    class Builder {
        var configs: JSONObject = JSONObject()
        var fetchTime: Long = 0L

        fun build(): ConfigContainer = ConfigContainer(configs, fetchTime)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
