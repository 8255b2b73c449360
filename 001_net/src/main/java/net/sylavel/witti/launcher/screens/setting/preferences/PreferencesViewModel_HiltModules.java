package net.sylavel.witti.launcher.screens.setting.preferences;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A generated module to bind {@link net.sylavel.witti.launcher.screens.setting.preferences.PreferencesViewModel} into
 * a Map using {@link dagger.multibindings.IntoMap}.
 */
public final class PreferencesViewModel_HiltModules {
  private PreferencesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts PreferencesViewModel into the ViewModel map under its class key, so a lookup by class
     * finds this type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PreferencesViewModel.class)
    public abstract ViewModel binds(PreferencesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key matters here. The constant true just fills the map entry that marks the class
     * as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PreferencesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
