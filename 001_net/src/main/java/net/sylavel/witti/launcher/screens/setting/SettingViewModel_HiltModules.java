/*
 * Makes SettingViewModel reachable through Hilt's view model lookup. BindsModule, installed in the
 * view model component, files the injected instance as a ViewModel under the class key. KeyModule,
 * in the activity-retained component, records that key so the class is recognized as
 * Hilt-injectable.
 */
package net.sylavel.witti.launcher.screens.setting;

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

@OriginatingElement(topLevelClass = SettingViewModel.class)
public final class SettingViewModel_HiltModules {
  private SettingViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SettingViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
