/*
 * Builds one of three services for an element, chosen by mode: 0 gives an AdRequestFactory on the
 * controller's scope and dispatchers using ActiveAdProvider, 1 gives an AdLoader from the
 * application context and the element's request factory, and any other value gives a
 * SystemChannelHandler on the "system" channel.
 */
package ad.element

import adform.AdLoader
import adrequest.AdRequestFactory

class ServiceFactory(element: AdElement, val mode: Int) : ha.a {
    val element: AdElement =
        element
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                return AdRequestFactory(
                    ActiveAdProvider,
                    element.controller.scope(),
                    element.controller.dispatchers
                )
            }

            1 -> {
                val adElement = element
                return AdLoader(adElement.applicationContext, adElement.requestFactory.value as AdRequestFactory)
            }

            else -> {
                return SystemChannelHandler(element.channel("system"))
            }
        }
    }
}
