package net.sylavel.witti.launcher.screens.appdrawer;

import dagger.internal.Factory;

public final class AppDrawerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppDrawerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppDrawerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays creating the single shared instance until create() first runs. Class
   * initialization runs it once, even across threads.
   */
  private static final class InstanceHolder {
    private static final AppDrawerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppDrawerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
