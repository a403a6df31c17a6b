// Stand-in for the Play Core binder helpers that the app's HSDP service proxy uses under their
// obfuscated names: zza, the base of an AIDL proxy (a parcel with the interface token, a one-way
// call), and zzc, which writes a Bundle and a binder into a parcel.
package com.google.android.gms.internal.playcore_hsdp

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable

open class zza(private val remote: IBinder, private val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote

    fun zza(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    fun zzb(code: Int, data: Parcel) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

class zzc {
    companion object {
        /** Writes a presence flag, then the value when there is one. */
        @JvmStatic
        fun zzc(data: Parcel, value: Parcelable?) {
            if (value == null) {
                data.writeInt(0)
            } else {
                data.writeInt(1)
                value.writeToParcel(data, 0)
            }
        }

        @JvmStatic
        fun zzd(data: Parcel, value: Any?) {
            data.writeStrongBinder(
                when (value) {
                    is IInterface -> value.asBinder()
                    is IBinder -> value
                    else -> null
                }
            )
        }
    }
}
