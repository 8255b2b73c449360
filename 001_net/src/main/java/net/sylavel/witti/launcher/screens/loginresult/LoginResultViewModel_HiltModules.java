/*
 * Registers LoginResultViewModel with Hilt's view model lookup through two nested modules that
 * share the LoginResultViewModel class key. One supplies the instance in the view model component,
 * and the other records that key in the activity-retained component.
 */
package net.sylavel.witti.launcher.screens.loginresult;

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

@OriginatingElement(topLevelClass = LoginResultViewModel.class)
public final class LoginResultViewModel_HiltModules {
  private LoginResultViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Places the injected LoginResultViewModel, typed as ViewModel, in the Hilt view model map
     * under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LoginResultViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LoginResultViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks the key as present, so the key must stay identical to the one
     * in BindsModule.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LoginResultViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
