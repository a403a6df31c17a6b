// Stand-in for AppMetrica's purchase description, which the app's code only passes on.
package io.appmetrica.analytics.billinginterface.internal

class ProductInfo
