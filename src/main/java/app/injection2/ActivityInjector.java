/*
 * Injection entry point that InjectableActivity casts its generated component to.
 */
package app.injection2;

import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity;

public interface ActivityInjector
{
    void inject(RawMaterialActivity param);
}
