package net.sylavel.witti.launcher.screens.loginresult;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginResultViewModel_HiltModules {
  private LoginResultViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds LoginResultViewModel to the ViewModel map, keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LoginResultViewModel.class)
    public abstract ViewModel binds(LoginResultViewModel vm);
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
    @LazyClassKey(LoginResultViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
