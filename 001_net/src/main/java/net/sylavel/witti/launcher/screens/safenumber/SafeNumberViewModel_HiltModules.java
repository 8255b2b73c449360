package net.sylavel.witti.launcher.screens.safenumber;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SafeNumberViewModel_HiltModules {
  private SafeNumberViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds SafeNumberViewModel into the ViewModel map under its class key, so a lookup by that
     * class resolves to this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SafeNumberViewModel.class)
    public abstract ViewModel binds(SafeNumberViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds an entry under the same class key whose value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SafeNumberViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
