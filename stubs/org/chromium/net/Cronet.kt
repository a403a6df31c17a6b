// Stand-in for Cronet's failure types (org.chromium.net): the request failure and the response
// info a failed request carries.
package org.chromium.net

import java.io.IOException

abstract class CronetException(message: String?, cause: Throwable?) : IOException(message, cause)

abstract class UrlResponseInfo
