/*
 * Registers UpdateInstallerViewModel with Hilt's view-model lookup through two Dagger modules
 * keyed by the same lazy class key. BindsModule adds the view model to the ViewModelComponent map
 * Hilt uses to construct it. KeyModule adds the key to an ActivityRetainedComponent key set.
 */
package net.sylavel.witti.launcher.screens.updateInstaller;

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

@OriginatingElement(topLevelClass = UpdateInstallerViewModel.class)
public final class UpdateInstallerViewModel_HiltModules {
  private UpdateInstallerViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UpdateInstallerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UpdateInstallerViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UpdateInstallerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean value carries no meaning of its own. Only the presence of the class key in the
      // set is used.
      return true;
    }
  }
}
