/*
 * Ties SafeNumberViewModel into Hilt's view model map. BindsModule exposes the injected instance
 * as a ViewModel under its class key in the view model component. KeyModule puts the same key into
 * the activity-retained key set.
 */
package net.sylavel.witti.launcher.screens.safenumber;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = SafeNumberViewModel.class)
public final class SafeNumberViewModel_HiltModules {
  private SafeNumberViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SafeNumberViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SafeNumberViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always the constant true, so the map entry serves only to mark this class key
     * as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SafeNumberViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
