package net.sylavel.witti.launcher.screens.initialize;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InitializeViewModel_HiltModules {
  private InitializeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds InitializeViewModel to the ViewModel map, keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(InitializeViewModel.class)
    public abstract ViewModel binds(InitializeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the same class key into a second map. The value is always true, so only the key
     * matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(InitializeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
