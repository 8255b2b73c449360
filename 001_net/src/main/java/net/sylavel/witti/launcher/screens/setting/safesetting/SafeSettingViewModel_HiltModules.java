/*
 * Makes SafeSettingViewModel available to Hilt's view model factory. BindsModule, installed in the
 * ViewModelComponent, adds the injected instance to the view model map under the class key.
 * KeyModule, installed in the ActivityRetainedComponent, adds the same key to the key set that
 * Hilt checks to decide whether this class is built through injection.
 */
package net.sylavel.witti.launcher.screens.setting.safesetting;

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

/**
 * A generated module to bind {@link net.sylavel.witti.launcher.screens.setting.safesetting.SafeSettingViewModel} into
 * a Map using {@link dagger.multibindings.IntoMap}.
 */
@OriginatingElement(topLevelClass = SafeSettingViewModel.class)
public final class SafeSettingViewModel_HiltModules {
  private SafeSettingViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SafeSettingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SafeSettingViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean is only a marker value. What matters is the key's presence in the set, so
     * returning true here carries no further condition.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SafeSettingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
