/*
 * Adapts a zzds service object to the zzkq interface. Every overridden method passes its arguments
 * unchanged to one method of the stored service and returns that method's result. The class keeps
 * no state besides the service reference. The method names on the two sides do not always match,
 * so a change on either side must keep the pairings below.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzds;
import com.google.android.gms.measurement.internal.zzix;
import com.google.android.gms.measurement.internal.zziy;
import com.google.android.gms.measurement.internal.zzkq;

import java.util.List;
import java.util.Map;

public final class AppMeasurementBridge implements zzkq
{
    /**
     * Receives every call without a null check, so a null service makes each method throw
     * NullPointerException.
     */
    public final zzds service;

    public AppMeasurementBridge(zzds service)
    {
        this.service = service;
    }

    @Override
    public final int zza(String name) {
        return service.zza(name);
    }

    @Override
    public final void zzb(String name) {
        service.zzb(name);
    }

    @Override
    public final void zzc(String name) {
        service.zzc(name);
    }

    /**
     * The no-argument getters are shifted by one name: zzf reads service.zza, and zzg through zzj
     * read service.zzf through zzi.
     */
    @Override
    public final long zzf() {
        return service.zza();
    }

    @Override
    public final String zzg() {
        return service.zzf();
    }

    @Override
    public final String zzh() {
        return service.zzg();
    }

    @Override
    public final String zzi() {
        return service.zzh();
    }

    @Override
    public final String zzj() {
        return service.zzi();
    }

    @Override
    public final Object zza(int i) {
        return service.zza(i);
    }

    @Override
    public final void zzb(String s, String s1, Bundle bundle) {
        service.zzb(s, s1, bundle);
    }

    @Override
    public final List<Bundle> zza(String s, String s1) {
        return service.zza(s, s1);
    }

    @Override
    public final void zzb(zzix zzix) {
        service.zzb(zzix);
    }

    @Override
    public final Map<String, Object> zza(String s, String s1, boolean b) {
        return service.zza(s, s1, b);
    }

    @Override
    public final void zza(String s, String s1, Bundle bundle) {
        service.zza(s, s1, bundle);
    }

    @Override
    public final void zza(String s, String s1, Bundle bundle, long l) {
        service.zza(s, s1, bundle, l);
    }

    @Override
    public final void zza(zzix zzix) {
        service.zza(zzix);
    }

    @Override
    public final void zza(Bundle bundle) {
        service.zza(bundle);
    }

    @Override
    public final void zza(zziy zziy) {
        service.zza(zziy);
    }
}
