// Stand-in for the InMobi SDK's publisher callbacks (com.inmobi.ads.controllers.PublisherCallbacks).
package com.inmobi.ads.controllers

open class PublisherCallbacks
