/*
 * Routes a uri to the first registered handler that accepts it. If none does, it falls back by
 * scheme: other schemes go through UriUtils.resolveIntent, a missing scheme is delivered as
 * INVALID_URI, and http or https links run as a LaunchRunnable on the shared executor. The
 * handlers and the executor are built once, when the object is first used. fetch is a separate
 * path: it sends a GET for a sanitized url through UrlFetcher and FetchTask on
 * UrlFetcher.defaultExecutor.
 */
package ads

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import core.AdError2
import core.LaunchCallback
import core.LaunchResult
import core.LaunchResultDispatcher
import core.UriUtils
import core.UrlLaunchCallback
import core.UrlSanitizer
import executors.BaseTaskExecutor
import handlers.IntentUriHandler
import handlers.ParsedUriHandler
import handlers.UriHandler
import io.bidmachine.UserAgentManager
import io.bidmachine.t0_2
import io.bidmachine.y0_2
import parsers.ResponseParser
import runnables.LaunchRunnable
import sdk.SdkState
import java.util.concurrent.ExecutorService

object AdLauncher {
  @JvmField
  val executor = com.bumptech.glide.h(5)

  @JvmField
  val defaultHandler: IntentUriHandler

  @JvmField
  val fallbackHandler: ParsedUriHandler

  @JvmField
  val handlers: List<UriHandler>

  /**
   * defaultHandler and fallbackHandler receive the same config object. Because launch stops at the
   * first match, list order is priority, so a uri accepted by defaultHandler never reaches the
   * other two.
   */
  init {
    val config = t0_2(28)
    defaultHandler = IntentUriHandler(config, executor)
    fallbackHandler = ParsedUriHandler(config, ResponseParser(21))
    handlers =
      listOf<UriHandler>(
        defaultHandler,
        fallbackHandler,
        IntentUriHandler(),
      )
  }

  /**
   * Launch intent specified by uri
   */
  @JvmStatic
  fun launch(
    context: Context,
    uri: Uri,
    callback: LaunchCallback
  ) {
    // The first handler that accepts the uri launches it
    for (handler in handlers) {
      if (handler.canHandle(uri)) {
        handler.handle(context, uri, callback)
        return
      }
    }

    val launcher = executor
    if (uri.scheme != "http" && uri.scheme != "https") {
      if (uri.scheme != null) {
        LaunchResultDispatcher.deliver(UriUtils.resolveIntent(context, uri.toString()), callback)
        return
      }
      y0_2.b("IntentLauncher", "launch - Invalid uri: %s", true, uri)
      LaunchResultDispatcher.deliver(LaunchResult.INVALID_URI, callback)
      return
    }

    // Web links are launched on the launcher's executor
    val applicationContext = context.applicationContext
    (launcher.d as ExecutorService).execute(LaunchRunnable(launcher, applicationContext, uri, callback, 8))
  }

  @JvmStatic
  fun launchUrl(
    context: Context,
    url: String,
    callback: UrlLaunchCallback
  ) {
    launch(context, UriUtils.parse(url), callback)
  }

  @JvmStatic
  fun fetch(url: String?) {
    val href = UrlSanitizer.sanitize(url) ?: return
    if (href.isEmpty()) {
      return
    }
    val headers = HashMap<String, String>()
    val parameters = HashMap<String, String>()
    val ltEnvironmentServiceProvider = SdkState.environmentProvider
    // The User-Agent header is added only when an environment provider is set and it yields a
    // non-empty user agent; otherwise the request carries no headers.
    val userAgent = ltEnvironmentServiceProvider?.let { provider ->
      UserAgentManager.getUserAgent(
        provider.context
      )
    }
    if (!TextUtils.isEmpty(userAgent)) {
      headers["User-Agent"] = userAgent!!
    }
    // With parser and callback both null, FetchTask's calls to notifySuccess and notifyError
    // return without acting, so the response is discarded.
    val task = UrlFetcher(
      url = href,
      headers = headers,
      extraParams = parameters,
      parser = null,
      callback = null
    )
    val defaultExecutor = UrlFetcher.defaultExecutor
    val currentExecutor = task.executor
    val currentTask = task.pendingTask
    if (currentExecutor != null && currentTask != null) {
      (currentExecutor as BaseTaskExecutor).cancel(currentTask)
    }
    task.pendingTask = null
    task.executor = defaultExecutor
    val fetchTask = FetchTask(task)
    task.pendingTask = fetchTask
    try {
      defaultExecutor.execute(fetchTask)
    } catch (throwable: Throwable) {
      task.notifyError(AdError2(throwable))
    }
  }
}
