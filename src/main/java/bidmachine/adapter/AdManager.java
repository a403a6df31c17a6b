/*
 * Tracks, per network, a list of ads and which of them are held by which network ad unit. reserve
 * picks the first listed ad of a format that no unit holds and maps the unit to it. unreserve and
 * releaseAdFor drop mappings, and the count methods feed the log line written on each change.
 * reservedLock guards the list and mapLock guards the map, and reserve takes reservedLock first
 * with mapLock inside it.
 */
package bidmachine.adapter;

import app.ads.Strings;

import common.Logger;

import core.Logger2;

import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkAdUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class AdManager {
    /**
     * Keys are held weakly, so a mapping can vanish once its NetworkAdUnit is no longer strongly
     * reachable elsewhere. The values are ads taken from reservedAds.
     */
    public final WeakHashMap adsByUnit;
    public final Logger logger;
    public final ArrayList reservedAds;
    public final Object reservedLock;
    public final Object mapLock;

    public AdManager(String networkTag) {
        this.logger = new Logger(Strings.concat(networkTag, "AdManager"));
        this.reservedAds = new ArrayList();
        this.reservedLock = new Object();
        this.adsByUnit = new WeakHashMap();
        this.mapLock = new Object();
    }

    /**
     * Formats are compared by identity as enum constants; an empty list gives 0.
     */
    public final int countReserved(AdsFormat format) {
        synchronized (this.reservedLock) {
            ArrayList arrayList = this.reservedAds;
            int count = 0;
            Iterator it = arrayList.iterator();
            while (true) {
                while (it.hasNext()) {
                    if (((TouchListener) it.next()).format != format) continue;
                    count++;
                }
                return count;
            }
        }
    }

    public final TouchListener findByUnit(NetworkAdUnit networkAdUnit) {
        synchronized (this.mapLock) {
            return (TouchListener) this.adsByUnit.get(networkAdUnit);
        }
    }

    public final int countAssigned(AdsFormat format) {
        synchronized (this.mapLock) {
            int count = 0;
            Iterator it = this.adsByUnit.values().iterator();
            while (true) {
                while (it.hasNext()) {
                    if (((TouchListener) it.next()).format != format) continue;
                    count++;
                }
                return count;
            }
        }
    }

    public final boolean isAssigned(TouchListener touchListener) {
        boolean containsValue;
        synchronized (this.mapLock) {
            containsValue = this.adsByUnit.containsValue(touchListener);
        }
        return containsValue;
    }

    /**
     * Example: with the list [A banner, B interstitial, C banner] and A already mapped to u1,
     * reserve(u2, banner) skips A and returns C. A null result leaves the map unchanged. If the
     * unit was already mapped, put replaces its previous ad, which becomes free again. The inner
     * synchronized block re-enters the lock this thread already holds.
     */
    public final TouchListener reserve(NetworkAdUnit unit, AdsFormat format) {
        synchronized (this.reservedLock) {
            TouchListener reserved = null;
            synchronized (this.reservedLock) {
                ArrayList list = this.reservedAds;
                for (int firstIndex = 0, size = list.size(); firstIndex < size; ) {
                    TouchListener elem = (TouchListener) list.get(firstIndex);
                    ++firstIndex;
                    if (elem.format != format) continue;
                    if (!isAssigned(elem)) {
                        reserved = elem;
                        break;
                    }
                }
            }
            if (reserved != null) {
                synchronized (this.mapLock) {
                    Logger2.log(this.logger, new ReservationLogSupplier(this, unit, reserved, 0));
                    this.adsByUnit.put(unit, reserved);
                    return reserved;
                }
            }
            return reserved;
        }
    }

    /**
     * A log line is written only when a mapping existed, so an unknown unit is a silent no-op.
     */
    public final void unreserve(NetworkAdUnit networkAdUnit) {
        synchronized (this.mapLock) {
            final TouchListener adResolved = (TouchListener) this.adsByUnit.remove(networkAdUnit);
            if (adResolved != null) {
                Logger2.log(this.logger, new ReservationLogSupplier(this, networkAdUnit, adResolved, 1));
            }
        }
    }

    /**
     * Keys are gathered first and removed afterwards, because removing them while iterating
     * entrySet would throw ConcurrentModificationException. unreserve re-enters mapLock, which
     * this thread already holds.
     */
    public final void releaseAdFor(TouchListener touchListener) {
        synchronized (this.mapLock) {
            ArrayList units = new ArrayList();
            Iterator it = this.adsByUnit.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((TouchListener) entry.getValue()).equals(touchListener)) {
                    NetworkAdUnit unit = (NetworkAdUnit) entry.getKey();
                    units.add(unit);
                }
            }
            final Iterator iterator = units.iterator();
            while (iterator.hasNext()) {
                NetworkAdUnit unit = (NetworkAdUnit) iterator.next();
                unreserve(unit);
            }
        }
    }
}
