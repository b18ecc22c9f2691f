/*
 * Injection entry point that InjectableFragment casts its generated component to.
 */
package app.injection2;

import com.welrenia.android.value_detail.raw_material.ui.RawMaterialFragment;

public interface FragmentInjector
{
    void inject(RawMaterialFragment param);
}
