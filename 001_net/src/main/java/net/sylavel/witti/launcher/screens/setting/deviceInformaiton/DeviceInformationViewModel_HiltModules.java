/*
 * Registers DeviceInformationViewModel with Hilt by adding its class key to two multibound maps.
 * The map in ViewModelComponent supplies the instance, and the map in ActivityRetainedComponent
 * marks the class as one Hilt injects.
 */
package net.sylavel.witti.launcher.screens.setting.deviceInformaiton;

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

@OriginatingElement(topLevelClass = DeviceInformationViewModel.class)
public final class DeviceInformationViewModel_HiltModules {
  private DeviceInformationViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceInformationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DeviceInformationViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * provide is static because KeyModule is final with a private constructor and is never
     * instantiated, so Dagger calls the method directly.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DeviceInformationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
