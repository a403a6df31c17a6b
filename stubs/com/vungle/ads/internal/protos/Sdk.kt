// Stand-in for Vungle's SDK protos (com.vungle.ads.internal.protos.Sdk): the error reason.
package com.vungle.ads.internal.protos

class Sdk private constructor() {
    class SDKError private constructor() {
        enum class Reason { UNKNOWN_ERROR }
    }
}
