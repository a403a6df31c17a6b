// Stand-in for the Play Core HSDP service's AIDL interface and its client-side proxy: the proxy
// writes calls into parcels and sends them one-way to the remote binder.
package aidl

import android.os.IBinder
import android.os.IInterface
import com.google.android.gms.internal.playcore_hsdp.zza

interface HsdpService : IInterface

class HsdpServiceProxy(remote: IBinder, descriptor: String) : zza(remote, descriptor), HsdpService
