/*
 * The constructor fixes mode and target together, and runTask branches on mode. Throwables raised
 * by the request, by parsing or by the element's action are caught and reported rather than
 * thrown.
 */
package ads

import adcore.AdElementBase
import adunit.AdUnitIdResolver
import com.google.crypto.tink.shaded.protobuf.n0_2
import core.AdError2
import element.AdElement
import io.bidmachine.y0_2
import java.net.HttpURLConnection
import tasks.BaseTask

/**
 * Background task: either requests the url of a [UrlFetcher] and reports the
 * response to it, or runs the action of an ad element.
 */
class FetchTask : BaseTask {
  val mode: Int
  val target: Any

  constructor(fetcher: UrlFetcher) : super(0) {
    mode = 0
    target = fetcher
  }

  constructor(adElement: AdElement) : super(0) {
    mode = 1
    target = adElement
  }

  override fun runTask() {
    when (mode) {
      0 -> {
        val fetcher = target as UrlFetcher
        var connection: HttpURLConnection? = null
        try {
          val urlStr = AdUnitIdResolver.buildUrl(fetcher.url, fetcher.extraParams)
          connection = fetcher.openConnection(urlStr)
          // openConnection has already followed redirects, so a 3xx seen here means the Location
          // was missing or not accepted, and it is reported as an error.
          val code = connection.responseCode
          if (code == HttpURLConnection.HTTP_OK) {
            val parser = fetcher.parser
            // A 200 with no parser is handled like a 204: it calls notifySuccess(null), which the
            // fetcher turns into its listener's defaultError.
            if (parser == null) {
              fetcher.notifySuccess(null)
            } else {
              try {
                val result = parser.parse(connection)
                fetcher.notifySuccess(result)
              } catch (throwable: Throwable) {
                fetcher.notifyError(AdError2(throwable))
              }
            }
          } else if (code == 204) {
            fetcher.notifySuccess(null)
          } else {
            // For example, a 404 yields the message Server response code - 404 Not Found.
            fetcher.notifyError(AdError2("Server response code - $code ${connection.responseMessage}"))
          }
        } catch (throwable: Throwable) {
          fetcher.notifyError(AdError2(throwable))
        } finally {
          n0_2.j(connection)
        }
      }
      else -> {
        try {
          (target as AdElementBase).runAction()
        } catch (throwable: Throwable) {
          // Action failures are handed to y0_2.d and are not rethrown.
          y0_2.d(throwable)
        }
      }
    }
  }
}
