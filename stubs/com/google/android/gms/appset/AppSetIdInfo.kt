// Stand-in for Google Play services' app set ID result (com.google.android.gms.appset).
package com.google.android.gms.appset

class AppSetIdInfo(val id: String, val scope: Int)
