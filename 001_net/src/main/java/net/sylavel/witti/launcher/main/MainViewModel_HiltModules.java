/*
 * Registers MainViewModel with Hilt's view model lookup through two nested Dagger modules.
 * KeyModule, in the activity-retained component, adds MainViewModel's class key to the key set
 * Hilt uses to know which view models it can inject. BindsModule, in the view model component,
 * maps that same key to an actual MainViewModel instance, built through its injectable
 * constructor.
 */
package net.sylavel.witti.launcher.main;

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
 * Ties these modules back to MainViewModel for Hilt's processing.
 */
@OriginatingElement(topLevelClass = MainViewModel.class)
public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a marker; what counts is the class key this entry adds to the map.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds rather than provides, so Dagger reuses MainViewModel's own construction path and only
     * exposes it as a ViewModel under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
  }
}
