/*
 * Registers AppDrawerViewModel with Hilt's view model lookup through two nested Dagger modules.
 * KeyModule, installed in the activity-retained component, adds the class key to the key set Hilt
 * checks to know which view models it can inject. BindsModule, in the view model component, maps
 * the same key to an AppDrawerViewModel exposed as a ViewModel.
 */
package net.sylavel.witti.launcher.screens.appdrawer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Links these modules to AppDrawerViewModel for Hilt's processing.
 */
@OriginatingElement(topLevelClass = AppDrawerViewModel.class)
public final class AppDrawerViewModel_HiltModules {
  private AppDrawerViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppDrawerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value is a marker only; the entry's class key is what matters.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injectable view model itself to the ViewModel type under its class key, without
     * any extra construction code.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AppDrawerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppDrawerViewModel vm);
  }
}
