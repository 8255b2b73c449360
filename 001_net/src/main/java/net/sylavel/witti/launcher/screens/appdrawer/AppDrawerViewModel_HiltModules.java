package net.sylavel.witti.launcher.screens.appdrawer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppDrawerViewModel_HiltModules {
  private AppDrawerViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppDrawerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses the same class key as KeyModule. If the key is renamed in one map, the other map must
     * follow.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AppDrawerViewModel.class)
    public abstract ViewModel binds(AppDrawerViewModel vm);
  }
}
